/*
 * Opens the chart tab against a TestServer answer for spot_price_service.php. The tests check the
 * request it sends, the labels and line data it draws from the answer, and its snackbars on HTTP
 * and transport errors. They also check how a load ends when a newer one replaces it or when the
 * activity is paused and destroyed. openChart waits until the chart holds data, so each test
 * starts after the first load has finished.
 */
package com.telrabex.android

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.telrabex.android.activity.MainActivity
import com.telrabex.android.api.model.Metal
import com.telrabex.android.chart.format.CurrencyFormatter
import com.telrabex.android.chart.format.DateAxisFormatter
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    @get:Rule
    val server = TestServer()

    @Before
    fun setUp() {
        // Rows arrive newest first. The prices entry gives the low, high, current and last-update
        // values that the label test reads back.
        server.json("spot_price_service.php", """{"status":"ok",
            "rows":[{"c":[{"v":"Date(2026,11,16,12,0,0)"},{"v":"30.00"}]},{"c":[{"v":"Date(2026,11,16,10,0,0)"},{"v":"28.00"}]},
                    {"c":[{"v":"Date(2026,11,16,9,0,0)"},{"v":"29.50"}]}],
            "prices":[{"min":"28.00","max":"30.00","cur":"30.00","last":"2026-12-16T12:00:00+0000","change":"+0.50"}]}""")
    }


    private fun openChart(): MainActivity = launchMain().apply {
        selectTab(R.id.navigation_chart)
        idleUntil { currentFragment().requireView().findViewById<LineChart>(R.id.chart).data != null }
    }

    @Test
    fun choosingMetalAndRangeAsksForThem() {
        val view = openChart().currentFragment().requireView()
        // With no choice made, the first request asks for Gold over the 1-day range. The query
        // string is matched as the server recorded it.
        assertTrue("spot_price_service.php?type=Gold&range=1-day" in server.requests)

        // The spinner position used for a metal is its Metal index.
        view.findViewById<Spinner>(R.id.spinner_metals).setSelection(Metal.PLATINUM.index)
        idleUntil { "spot_price_service.php?type=Platinum&range=1-day" in server.requests }
        val fiveYears = view.findViewById<Button>(R.id.action_range_5years)
        fiveYears.performClick()
        idleUntil { "spot_price_service.php?type=Platinum&range=5-years" in server.requests }

        // The chosen range button is expected in white and the others in the dark grey given here.
        assertEquals(Color.WHITE, fiveYears.currentTextColor)
        assertEquals(Color.rgb(49, 50, 51), view.findViewById<Button>(R.id.action_range_day).currentTextColor)
    }

    @Test
    fun labelsAndChartFollowTheAnswer() {
        val view = openChart().currentFragment().requireView()
        // The rows sit at 9:00, 10:00 and 12:00. With the oldest first, x is 0, then 3600 for one
        // hour later, then 10800 for three hours later, and y is each row's second cell.
        val chart = view.findViewById<LineChart>(R.id.chart)

        assertEquals("Low: 28.00", view.findViewById<TextView>(R.id.chart_minimum_price).text.toString())
        assertEquals("High: 30.00", view.findViewById<TextView>(R.id.chart_maximum_price).text.toString())
        assertEquals("30.00", view.findViewById<TextView>(R.id.current_chart_price).text.toString())
        assertEquals("12/16/2026 12:00 PM GMT", view.findViewById<TextView>(R.id.last_chart_updated_date).text.toString())
        // x counts seconds (the 1-day step) from the oldest row, oldest first
        assertEquals(listOf(0f to 29.5f, 3600f to 28f, 10800f to 30f),
                chart.data.dataSets[0].entries.map { it.x to it.y })
        assertTrue(chart.axisLeft.valueFormatter is CurrencyFormatter)
        assertTrue(chart.xAxis.valueFormatter is DateAxisFormatter)

        // An answer with no rows is expected to leave the chart with no data at all rather than an
        // empty set.
        server.json("spot_price_service.php", """{"status":"ok","rows":[],"prices":[]}""")
        view.findViewById<android.view.View>(R.id.refresh_button).performClick()
        idleUntil { chart.data == null }
    }

    @Test
    fun errorsShowTheirSnackbar() {
        val activity = openChart()
        val view = activity.currentFragment().requireView()

        // The snackbar is expected to show the status line's reason phrase, not the code.
        server.answers["spot_price_service.php"] = MockResponse().setStatus("HTTP/1.1 500 Chart unavailable")
        view.findViewById<android.view.View>(R.id.refresh_button).performClick()
        idleUntil { activity.snackbarText() != null }
        assertEquals("Chart unavailable", activity.snackbarText())

        // Dropping the connection at start makes the call fail in transport. With the network
        // reported as connected, the expected text is error_generic.
        server.answers["spot_price_service.php"] = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        setNetworkConnected(true)
        view.findViewById<android.view.View>(R.id.refresh_button).performClick()
        idleUntil { activity.snackbarText() == activity.getString(R.string.error_generic) }
    }

    @Test
    fun aNewerLoadDropsTheOneItCancels() {
        val view = openChart().currentFragment().requireView()
        val progress = view.findViewById<View>(R.id.progress)
        server.answers["spot_price_service.php"]!!.setBodyDelay(300, TimeUnit.MILLISECONDS)

        // Both clicks fall within the body delay, so the 5-years load replaces the refresh. The
        // progress bar must stay gone after settle, and the last request must be the 5-years one.
        view.findViewById<View>(R.id.refresh_button).performClick()
        view.findViewById<Button>(R.id.action_range_5years).performClick()
        idleUntil { progress.visibility == View.GONE }
        settle()
        assertEquals(View.GONE, progress.visibility)
        assertEquals("spot_price_service.php?type=Gold&range=5-years", server.requests.last())
    }

    @Test
    fun aLoadCutByPauseIsMadeAgainOnResumeAndEndsWithTheScreen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = controller.get().apply { selectTab(R.id.navigation_chart) }.currentFragment().requireView()
        val progress = view.findViewById<View>(R.id.progress)
        idleUntil { view.findViewById<LineChart>(R.id.chart).data != null }
        server.answers["spot_price_service.php"]!!.setBodyDelay(300, TimeUnit.MILLISECONDS)

        view.findViewById<View>(R.id.refresh_button).performClick()
        // Pausing during the delayed load and then resuming must end with the progress bar gone
        // again.
        controller.pause()
        settle()
        controller.resume()
        idleUntil { progress.visibility == View.GONE }

        view.findViewById<View>(R.id.refresh_button).performClick()
        // The last refresh is left pending while the activity is destroyed. settle lets it run
        // out, and the test only needs to finish without an exception.
        controller.pause().stop().destroy()
        settle()
    }
}
