/*
 * Tests the price list's pieces on their own. PriceViewHolder's badge and price text are checked
 * on a detached row, and PriceAdapter maps positions to metals, then coins. It also checks
 * DateFormats against the 12/24-hour setting, the two chart axis formatters, and where
 * DividerItemDecoration puts its drawable in a horizontal list.
 */
package com.telrabex.android.prices

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrabex.android.R
import com.telrabex.android.api.model.Coin
import com.telrabex.android.api.model.CoinPrice
import com.telrabex.android.api.model.Metal
import com.telrabex.android.api.model.MetalPriceState
import com.telrabex.android.api.model.Price
import com.telrabex.android.binding.RowPriceBinding
import com.telrabex.android.chart.format.CurrencyFormatter
import com.telrabex.android.chart.format.DateAxisFormatter
import com.telrabex.android.decoration.DividerItemDecoration
import com.telrabex.android.util.DateFormats
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PriceRowTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * 15:07 UTC, which prints as 3:07 PM or 15:07 GMT.
     */
    private val time = DateTime(2026, 12, 16, 15, 7, DateTimeZone.UTC)

    /**
     * Inflates a row with no parent and binds a Gold price at the fixed time, so only price and
     * change vary.
     */
    private fun bind(price: String?, change: String?): RowPriceBinding {
        val binding = RowPriceBinding.inflate(LayoutInflater.from(context), null, false)
        PriceViewHolder(binding).bind(Price("Gold", price, change, time))
        return binding
    }

    /**
     * Pairs the badge text with its background colour. The cast expects the holder to set a
     * ColorDrawable.
     */
    private fun RowPriceBinding.badge() =
            textPriceChange.text.toString() to (textPriceChange.background as ColorDrawable).color

    @Test
    fun badgeAndPriceTextFollowTheRules() {
        val danger = ContextCompat.getColor(context, R.color.colorDanger)
        val success = ContextCompat.getColor(context, R.color.colorSuccess)
        // A zero or missing change gives empty text on a transparent background.
        assertEquals("" to Color.TRANSPARENT, bind("1", "0.00").badge())
        assertEquals("" to Color.TRANSPARENT, bind("1", null).badge())
        assertEquals("-1.25" to danger, bind("1", "-1.25").badge())
        assertEquals("+1.25" to success, bind("1", "+1.25").badge())
        // An unsigned positive change gains a plus sign and the success colour.
        assertEquals("+1.25" to success, bind("1", "1.25").badge())

        // The grouping comma is dropped before the dollar sign is added, and a price already
        // starting with "$" is not given a second one.
        assertEquals("$1234.50", bind("1,234.50", null).textPrice.text.toString())
        assertEquals("$5", bind("$5", null).textPrice.text.toString())
        assertEquals("", bind(null, null).textPrice.text.toString())
    }

    @Test
    fun adapterMapsPositionsToMetalsThenCoins() {
        val adapter = PriceAdapter()
        val state = MetalPriceState("1", "2", "2", time)
        // Palladium is added before Silver, yet Silver takes position 0, so metals are placed in
        // the metals' order, not the order they are added.
        adapter.addMetalPrice(Metal.PALLADIUM, state)
        adapter.addMetalPrice(Metal.SILVER, state)
        // Holds a null entry and a name that matches no Coin, next to a known bar.
        adapter.addCoinPrices(arrayOf(CoinPrice("1 oz Gold Bar", null, null, null, null, "1", time, null), null,
                CoinPrice("Unknown coin", null, null, null, null, "1", time, null)))

        // Two metals and two coins: the null entry is not counted.
        assertEquals(4, adapter.itemCount)
        assertEquals(listOf(Metal.SILVER, Metal.PALLADIUM, null, null), (0..3).map { adapter.getMetal(it) })
        // Position 3 holds the unknown coin, so getCoin gives null. Position 4 is past the end and
        // also gives null.
        assertEquals(listOf(null, null, Coin.GOLD_BAR, null, null), (0..4).map { adapter.getCoin(it) })
        assertNull(adapter.getMetal(-1))
    }

    @Test
    fun dateFormatsFollowTheClockSetting() {
        // By default the clock is 12-hour. Setting TIME_12_24 to "24" switches the same time to
        // 15:07.
        assertEquals("12/16/2026 3:07 PM GMT", DateFormats.formatDateTime(context, time))
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "24")
        assertEquals("12/16/2026 15:07 GMT", DateFormats.formatDateTime(context, time))
        assertEquals("", DateFormats.formatDateTime(context, null))
    }

    @Test
    fun axisFormattersPrintCurrencyAndDates() {
        // Two decimals, no grouping, and a dollar sign.
        assertEquals("$1234.50", CurrencyFormatter().getFormattedValue(1234.5f))
        val start = DateTime(2026, 12, 14, 9, 0)
        // An axis value is a count of units after start: 2 × 86,400,000 ms after Dec 14 9:00 is
        // Dec 16.
        assertEquals("Dec 16", DateAxisFormatter(start.millis, 86_400_000L, "MMM d").getFormattedValue(2f))
        // 5400 × 1000 ms is 1.5 hours after 9:00, so 10:30 AM.
        assertEquals("10:30 AM", DateAxisFormatter(start.millis, 1000L, "hh:mm a").getFormattedValue(5400f))
    }

    @Test
    fun horizontalDividersFillTheGapBeforeEachItem() {
        val recycler = RecyclerView(context)
        recycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(50, 50) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        val decoration = DividerItemDecoration(recycler, R.drawable.divider)
        recycler.addItemDecoration(decoration)
        // Measure and layout place the three 50-pixel items in the 400 × 50 list, so the children
        // have real left edges before drawing.
        recycler.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 400, 50)

        // A single divider drawable is reused for each gap, so after onDraw its bounds are those
        // of the last gap drawn.
        decoration.onDraw(Canvas(), recycler, RecyclerView.State())
        // the last divider drawn, the one before the third item
        val divider = DividerItemDecoration::class.java.getDeclaredField("divider")
                .apply { isAccessible = true }.get(decoration) as Drawable
        val left = recycler.getChildAt(2).left
        // The divider ends at the third item's left edge, is as wide as its intrinsic width, and
        // spans the full 50-pixel height.
        assertEquals(Rect(left - divider.intrinsicWidth, 0, left, 50), divider.bounds)
    }
}
