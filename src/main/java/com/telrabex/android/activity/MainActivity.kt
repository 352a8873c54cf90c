/*
 * Hosts the nav host fragment, making the toolbar the action bar and letting the bottom navigation
 * drive navigation between destinations. Each destination change is reported to Firebase Analytics
 * as the current screen. It also receives metal picks from PricesFragment through its listener
 * interface and navigates to the chart, passing the chosen metal along.
 */
package com.telrabex.android.activity

import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.core.os.bundleOf
import com.telrabex.android.R
import com.telrabex.android.api.model.Metal
import com.telrabex.android.binding.ActMainBinding
import com.telrabex.android.fragment.PricesFragment
import com.google.firebase.analytics.FirebaseAnalytics

class MainActivity : AppCompatActivity(), PricesFragment.MetalSelectionListener {

    private lateinit var binding: ActMainBinding

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActMainBinding.inflate(layoutInflater)

        // Creates a Handler on the main thread; the instance is not kept
        Handler()

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // The lookup has to come after setContentView, because the nav host fragment exists only
        // once the layout has been attached.
        val navController = findNavController(R.id.nav_host_fragment)

        val bottomNavigation = binding.bottomNavigation
        bottomNavigation.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                FirebaseAnalytics.getInstance(baseContext).also {
                    // The screen name is the destination's label as text; a destination without a
                    // label is reported with a null name.
                    it.setCurrentScreen(this@MainActivity, destination.label?.toString(), null)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true keeps the options menu enabled, though no items are inflated here.
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    // endregion

    // region Implementation

    override fun onMetalSelected(metal: Metal) {
        // The metal travels under the key "metal", so the chart destination has to read that same
        // key.
        findNavController(R.id.nav_host_fragment)
                .navigate(R.id.action_chart, bundleOf("metal" to metal))
    }

    // endregion

}
