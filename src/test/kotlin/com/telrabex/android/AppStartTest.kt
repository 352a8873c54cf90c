/*
 * Launches MainActivity under Robolectric with the TestServer rule in place and checks the first
 * screen. The application is App, the toolbar is shown, and the bottom navigation has four items
 * with prices selected. The navigation host shows a PricesFragment whose recycler is visible.
 */
package com.telrabex.android

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrabex.android.activity.MainActivity
import com.telrabex.android.fragment.PricesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val server = TestServer()

    @Test
    fun startsWithToolbarBottomNavigationAndPrices() {
        // setup drives the activity through create, start, resume and visible, so its views can
        // report isShown.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(activity.application is App)
        assertTrue(activity.findViewById<View>(R.id.toolbar).isShown)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(4, navigation.menu.size())
        assertEquals(R.id.navigation_prices, navigation.selectedItemId)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The destination lives in the host's child fragment manager, and its primary navigation
        // fragment is the one on screen.
        val fragment = host.childFragmentManager.primaryNavigationFragment
        assertTrue(fragment is PricesFragment)
        assertTrue(fragment!!.requireView().findViewById<RecyclerView>(R.id.recycler).isShown)
    }
}
