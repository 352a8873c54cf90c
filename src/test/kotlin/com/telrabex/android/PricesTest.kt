/*
 * Robolectric tests of MainActivity's prices screen, run against TestServer, which answers for the
 * four metal spot-price calls and the single coin call. Most tests launch the activity, wait with
 * idleUntil until the list has six rows (four metals, then two coins), and read or tap those rows
 * through helpers that look up the current fragment's recycler each time. The tests cover row
 * order and text, pull to refresh, prices kept across a tab switch, error snackbars, taps that
 * open the chart or a shop page, and calls made during pause and destroy.
 */
package com.telrabex.android

import android.content.Intent
import android.net.Uri
import android.widget.Spinner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrabex.android.activity.MainActivity
import com.telrabex.android.api.model.Coin
import com.telrabex.android.api.model.Metal
import com.telrabex.android.fragment.ChartsFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class PricesTest {
    /**
     * The rule starts the server on app_url's port before each test and shuts it down after, so
     * the answers that setUp stores apply to one test only.
     */
    @get:Rule
    val server = TestServer()

    /**
     * A spot-price answer with no chart rows and one price state. Its min, max and last are fixed,
     * so every metal row shows the same 3:00 PM GMT date.
     */
    private fun metal(cur: String, change: String) = """{"status":"ok","rows":[],"prices":[{"min":"1.00","max":"2.00",
        "cur":"$cur","last":"2026-12-16T15:00:00+0000","change":"$change"}]}"""

    @Before
    fun setUp() {
        // Keys of the form "file?type" are looked up before the bare file name, so each metal gets
        // its own answer.
        server.json("spot_price_service.php?Gold", metal("2650.00", "+63.82"))
        server.json("spot_price_service.php?Silver", metal("31.31", "0.00"))
        server.json("spot_price_service.php?Platinum", metal("948.44", "-2.00"))
        // The comma-grouped price is shown as "$1010.57": the row drops the grouping comma before
        // adding the dollar sign.
        server.json("spot_price_service.php?Palladium", metal("1,010.57", "5.50"))
        // Gold answers last and Silver late, so the rows come in another order than the metals'.
        server.answers["spot_price_service.php?Gold"]!!.setBodyDelay(400, TimeUnit.MILLISECONDS)
        server.answers["spot_price_service.php?Silver"]!!.setBodyDelay(200, TimeUnit.MILLISECONDS)
        // The first coin gives its time under "lastUpdate" and the second under "last". Both rows
        // show 2:30 PM, so both keys are read as the update time.
        server.json("coin_price_service.php", """{"status":"ok","coins":[
            {"name":"1 oz Gold Bar","price":"2702.15","lastUpdate":"2026-12-16T14:30:00+0000","change":"-3.10"},
            {"name":"British Gold Sovereign","price":"648.25","last":"2026-12-16T14:30:00+0000","change":"1.20"}]}""")
    }


    /**
     * Six children means the four metals and both coins are bound. idleUntil fails the test if
     * this takes more than ten seconds.
     */
    private fun launchLoaded(): MainActivity = launchMain().also { activity ->
        idleUntil { activity.currentFragment().requireView().recycler().childCount == 6 }
    }

    /**
     * This looks up the fragment again on each call, because a tab switch replaces the fragment
     * and its view.
     */
    private fun MainActivity.rows() = currentFragment().requireView().recycler().rowTexts()

    /**
     * The text must equal one whole field of a row. If no row has it, indexOfFirst gives -1 and no
     * child is found.
     */
    private fun MainActivity.clickRow(text: String) {
        val recycler = currentFragment().requireView().recycler()
        recycler.getChildAt(rows().indexOfFirst { text in it }).performClick()
    }

    @Test
    fun showsMetalsInOrderThenCoins() {
        val activity = launchLoaded()

        // Gold answers last, yet it comes first, so rows follow the metals' order rather than
        // arrival order. A "0.00" change shows as an empty badge, and "5.50" gains a plus sign.
        assertEquals(listOf(
                listOf("Gold", "$2650.00", "12/16/2026 3:00 PM GMT", "+63.82"),
                listOf("Silver", "$31.31", "12/16/2026 3:00 PM GMT", ""),
                listOf("Platinum", "$948.44", "12/16/2026 3:00 PM GMT", "-2.00"),
                listOf("Palladium", "$1010.57", "12/16/2026 3:00 PM GMT", "+5.50"),
                listOf("1 oz Gold Bar", "$2702.15", "12/16/2026 2:30 PM GMT", "-3.10"),
                listOf("British Gold Sovereign", "$648.25", "12/16/2026 2:30 PM GMT", "+1.20")),
                activity.rows())
    }

    @Test
    fun pullToRefreshReloadsTheList() {
        val activity = launchLoaded()
        // Only Gold's answer is replaced. The other services keep their answers, so only Gold's
        // price can change after the reload.
        server.json("spot_price_service.php?Gold", metal("2700.00", "+50.00"))
        activity.currentFragment().requireView().pullToRefresh()

        // The old list already has six rows, so the wait also needs the new Gold price to know the
        // reload has finished.
        idleUntil { activity.rows().size == 6 && activity.rows()[0][1] == "$2700.00" }
        assertEquals(listOf("Gold", "Silver", "Platinum", "Palladium", "1 oz Gold Bar", "British Gold Sovereign"),
                activity.rows().map { it[0] })
    }

    @Test
    fun recreatedViewShowsHeldPricesWithoutAsking() {
        val activity = launchLoaded()
        val rows = activity.rows()
        // The request count before the tab switch. The checks below show the new view reuses the
        // held prices without calling the server again.
        val asked = server.requests.size

        activity.selectTab(R.id.navigation_about)
        activity.selectTab(R.id.navigation_prices)
        idleUntil { activity.currentFragment().requireView().recycler().childCount == 6 }
        assertEquals(rows, activity.rows())
        assertEquals(asked, server.requests.size)
    }

    @Test
    fun coinServerErrorShowsItsText() {
        // The snackbar shows the reason phrase from this status line, not the 503 code.
        server.answers["coin_price_service.php"] = MockResponse().setStatus("HTTP/1.1 503 Prices unavailable")
        val activity = launchMain()

        idleUntil { activity.snackbarText() != null }
        assertEquals("Prices unavailable", activity.snackbarText())
    }

    @Test
    fun failedConnectionWithoutNetworkShowsNoInternet() {
        // The coin call fails to connect. With no active network reported, the snackbar shows the
        // no-internet string instead of the connection error.
        server.answers["coin_price_service.php"] = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        setNetworkConnected(false)
        val activity = launchMain()

        idleUntil { activity.snackbarText() != null }
        assertEquals(activity.getString(R.string.error_no_internet), activity.snackbarText())
    }

    @Test
    fun metalTapOpensItsChart() {
        val activity = launchLoaded()
        activity.clickRow("Platinum")

        idleUntil { activity.currentFragment() is ChartsFragment }
        val spinner = activity.currentFragment().requireView().findViewById<Spinner>(R.id.spinner_metals)
        // The spinner can reach Platinum after the charts fragment appears, so this waits for it
        // separately.
        idleUntil { spinner.selectedItem == Metal.PLATINUM }
        // The tap also moves the bottom navigation to the chart tab, not just the fragment.
        assertEquals(R.id.navigation_chart, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun coinTapOpensItsShopPage() {
        val activity = launchLoaded()
        activity.clickRow("British Gold Sovereign")

        // Robolectric records intents started by the activity, and this takes the next one.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(Coin.BRITISH_GOLD_SOVEREIGN.url), intent.data)
        // The Custom Tabs session extra shows the page is opened through a custom tab intent, not
        // a plain browser intent.
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun pausingMidLoadKeepsTheCallsAndLeavingCancelsThem() {
        // setup() runs create, start and resume, so the price calls are already in flight when the
        // activity is paused.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.pause()
        // Lets in-flight answers arrive while paused, and moves the clock past the 1 s retry
        // delay.
        settle()
        controller.resume()
        idleUntil { controller.get().rows().size == 6 }
        // Five requests (four metals and one coin list) show that pausing mid-load neither
        // repeated nor retried a call.
        assertEquals(5, server.requests.size)
        assertNull(controller.get().snackbarText())

        // A refresh starts new calls just before the activity is destroyed. No assertion follows,
        // so the test fails only if a late answer or cancellation throws.
        controller.get().currentFragment().requireView().pullToRefresh()
        controller.pause().stop().destroy()
        settle()
    }
}
