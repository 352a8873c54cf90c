/*
 * Tests ApiClient against TestServer. The first test checks the path and query each call sends.
 * The second stores JSON answers and checks that each is read into its model, with times turned
 * into Joda DateTime values. Banners are fetched through the client's private service field.
 */
package com.telrabex.android.api

import com.telrabex.android.App
import com.telrabex.android.TestServer
import com.telrabex.android.api.model.Metal
import com.telrabex.android.api.model.Range
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @get:Rule
    val server = TestServer()
    /**
     * This is a getter, so each use reads the client of the application that Robolectric set up
     * for the current test.
     */
    private val client get() = (RuntimeEnvironment.getApplication() as App).apiClient
    /**
     * Reflection reads the private "service" field, so getBanners can be called on the service
     * itself.
     */
    private val service get() = ApiClient::class.java.getDeclaredField("service")
            .apply { isAccessible = true }.get(client) as BlanchardInterface

    /**
     * Gives epoch millis for year, month, day, hour, minute and second in UTC. Joda months are
     * one-based, so 12 is December.
     */
    private fun utc(vararg fields: Int) =
            DateTime(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], DateTimeZone.UTC).millis


    @Test
    fun eachCallAsksForItsPathAndQuery() {
        // No answers are stored here, so each call gets TestServer's 404. Only the recorded
        // requests are checked.
        client.fetchCoinPrices().execute()
        client.fetchMetalPrices(Metal.GOLD).execute()
        client.fetchMetalPricesForRange(Metal.SILVER, Range.SIX_MONTHS).execute()
        client.fetchArticles().execute()
        service.getBanners().execute()

        // "?null" marks a call with no query. The one-day metal call sends range before type,
        // while the range call sends type first.
        assertEquals(listOf("coin_price_service.php?null", "spot_price_service.php?range=1-day&type=Gold",
                "spot_price_service.php?type=Silver&range=6-months", "news_service.php?null", "banner_service.php?null"),
                server.requests)
    }

    @Test
    fun gsonReadsEachAnswerIntoItsModel() {
        // The third coin's null lastUpdate must stay null, and the second coin's missing price
        // must read as null.
        server.json("coin_price_service.php", """{"status":"ok","coins":[
            {"name":"1 oz Gold Bar","price":"2702.15","last":"2026-12-16T14:30:00+0000","change":"-3.10"},
            {"name":"British Gold Sovereign","lastUpdate":"2026-12-16T14:30:00+0000"},{"name":"x","lastUpdate":null}]}""")
        // This key has no "?type", so the dispatcher's fallback serves it for any metal.
        server.json("spot_price_service.php", """{"status":"ok","rows":[{"c":[{"v":"Date(2026,11,16,9,0,0)"},{"v":"29.50"}]}],
            "prices":[{"min":"28.00","max":"30.00","cur":"30.00","last":"2026-12-16T12:00:00+0000","change":"+0.50"}]}""")
        server.json("news_service.php", """{"status":"ok","message":"m","items":[{"title":"t","link":"l","author":"a",
            "thumbnail":"th","pubDate":"2026-12-15T09:00:00+0000"}]}""")
        server.json("banner_service.php", """{"banners":[{"url":"u","target":"t","duration":5}]}""")

        val coins = client.fetchCoinPrices().execute().body()!!.coinsPrices!!
        assertEquals(listOf("2702.15", null, null), coins.map { it!!.price })
        assertEquals(utc(2026, 12, 16, 14, 30, 0), coins[0]!!.lastUpdate!!.millis)
        assertEquals(utc(2026, 12, 16, 14, 30, 0), coins[1]!!.lastUpdate!!.millis)
        assertNull(coins[2]!!.lastUpdate)

        val metal = client.fetchMetalPricesForRange(Metal.GOLD, Range.ONE_DAY).execute().body()!!
        // Index 0 of a row holds the Date literal and index 1 holds the price.
        assertEquals("29.50", metal.priceRows!![0].priceValues!![1].value)
        // state is the first entry of "prices".
        assertEquals("30.00", metal.state!!.current)
        assertEquals(utc(2026, 12, 16, 12, 0, 0), metal.state!!.lastUpdate!!.millis)

        val article = client.fetchArticles().execute().body()!!.articles!![0]
        assertEquals("l", article.link)
        assertEquals(utc(2026, 12, 15, 9, 0, 0), article.publishedAt!!.millis)
        assertEquals(5, service.getBanners().execute().body()!!.banners!![0].duration)
    }
}
