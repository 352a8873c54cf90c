/*
 * Tests the model classes without any network. It checks the values they derive: the first price
 * state, chart points taken from rows, and Price built from a coin or a metal. It also checks that
 * each model comes back equal after being written to a Parcel and read with its CREATOR.
 */
package com.telrabex.android.api.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    /**
     * Built in the default time zone, matching what the Date literals below are read into.
     */
    private val time = DateTime(2026, 12, 16, 12, 0)
    private val state = MetalPriceState("28.00", "30.00", "30.00", time, "+0.50")

    /**
     * Each value is wrapped in a PriceValue, and a null stays a PriceValue holding null.
     */
    private fun row(vararg values: String?) = PriceRow(values.map { PriceValue(it) }.toTypedArray())

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, then recycles
     * the parcel after reading.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun stateIsTheFirstOfTheStates() {
        // The state is the first element, whatever follows it. An empty or null array gives null.
        assertEquals(state, MetalPricesList("ok", null, null, null, arrayOf(state, state.copy(min = "1"))).state)
        assertNull(MetalPricesList("ok", null, null, null, arrayOf()).state)
        assertNull(MetalPricesList("ok", null, null, null, null).state)
    }

    @Test
    fun chartDataKeepsRowsOfTwoValues() {
        val list = MetalPricesList("ok", Metal.GOLD, Range.ONE_DAY, arrayOf(
                row("Date(2026,11,16,12,0,0)", "30.00"), row("Date(2026,11,16,11,0,0)"), PriceRow(null),
                row("Date(2026,11,16,10,0,0)", "n/a")), arrayOf(state))

        val data = list.chartData
        // Kept: the 12:00 row as (time, 30) and the 10:00 row as two hours earlier with "n/a" read
        // as 0. Dropped: the row with one value and the null row. Month 11 in a Date literal is
        // December.
        assertEquals(listOf(ChartValue(time, 30f), ChartValue(time.minusHours(2), 0f)), data.chartValues!!.toList())
        assertEquals(state, data.metalPriceState)
    }

    @Test
    fun priceComesFromACoinOrAMetal() {
        val coin = CoinPrice("1 oz Gold Bar", "Bar", "2026", "1 oz", "BU", "2702.15", time, "-3.10")
        // A coin gives its name, price, change and lastUpdate.
        assertEquals(Price("1 oz Gold Bar", "2702.15", "-3.10", time), Price(coin))
        // A metal gives its own name, with the price, change and time taken from the state's
        // current value.
        assertEquals(Price("Silver", "30.00", "+0.50", time), Price(Metal.SILVER, state))
    }

    @Test
    fun nestedModelsSurviveAParcel() {
        val metals = MetalPricesList("ok", Metal.PLATINUM, Range.FIVE_YEARS, arrayOf(row("a", "1"), PriceRow(null)), arrayOf(state))
        assertEquals(metals, roundTrip(metals, MetalPricesList.CREATOR))
        // A null element in the coin array must come back as null.
        val coins = CoinPricesList("ok", arrayOf(CoinPrice("n", null, "y", "w", "g", "1", null, "0.00"), null))
        assertEquals(coins, roundTrip(coins, CoinPricesList.CREATOR))
        val articles = ArticlesList("ok", null, arrayOf(Article("t", "l", null, "th", time)))
        assertEquals(articles, roundTrip(articles, ArticlesList.CREATOR))
        val chart = ChartData(arrayOf(ChartValue(time, 1f), ChartValue(null, 2f)), null)
        assertEquals(chart, roundTrip(chart, ChartData.CREATOR))
        val banners = BannersList(arrayListOf(Banner("u", "t", 5), Banner(null, null, null)))
        assertEquals(banners, roundTrip(banners, BannersList.CREATOR))
        assertEquals(Price(null, "1", null, time), roundTrip(Price(null, "1", null, time), Price.CREATOR))
    }
}
