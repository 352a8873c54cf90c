/*
 * Checks the bottom navigation of MainActivity. Each tab shows its fragment type, marks its item
 * selected and checked, and logs a screen event. The about screen's two buttons start a website
 * view intent and a dialer intent.
 */
package com.telrabex.android

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrabex.android.fragment.AboutFragment
import com.telrabex.android.fragment.ArticlesFragment
import com.telrabex.android.fragment.ChartsFragment
import com.telrabex.android.fragment.PricesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule
    val server = TestServer()

    @Test
    fun eachItemShowsItsDestinationChecksItAndLogsTheScreen() {
        val activity = launchMain()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)

        // The list ends on prices, the tab selected at start, so returning to the first tab is
        // checked too.
        for ((item, type, label) in listOf(
                Triple(R.id.navigation_news, ArticlesFragment::class.java, "News"),
                Triple(R.id.navigation_chart, ChartsFragment::class.java, "Chart"),
                Triple(R.id.navigation_about, AboutFragment::class.java, "About"),
                Triple(R.id.navigation_prices, PricesFragment::class.java, "Prices"))) {
            activity.selectTab(item)
            assertEquals(type, activity.currentFragment().javaClass)
            assertEquals(item, navigation.selectedItemId)
            assertTrue(navigation.menu.findItem(item).isChecked)
            // The analytics screen event is read from the last log line under the
            // FirebaseAnalytics tag, in the form screen: label (MainActivity).
            assertEquals("screen: $label (MainActivity)", ShadowLog.getLogsForTag("FirebaseAnalytics").last().msg)
        }
    }

    @Test
    fun aboutButtonsOpenTheWebsiteAndTheDialer() {
        val activity = launchMain()
        activity.selectTab(R.id.navigation_about)
        val view = activity.currentFragment().requireView()

        view.findViewById<View>(R.id.url_link_button).performClick()
        // nextStartedActivity takes started intents in order, so the website intent is read before
        // the dial intent is started.
        val website = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, website.action)
        assertEquals(Uri.parse(activity.getString(R.string.app_url)), website.data)

        view.findViewById<View>(R.id.call_button).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse(activity.getString(R.string.app_phone)), dial.data)
        // app_phone must parse with the tel scheme for the dialer intent.
        assertEquals("tel", dial.data!!.scheme)
    }
}
