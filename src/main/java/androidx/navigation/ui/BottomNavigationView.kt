/*
 * Adds an extension on BottomNavigationView that passes itself and the given NavController on to
 * NavigationUI.setupWithNavController.
 */
package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Extension form, so callers write bottomNavigation.setupWithNavController(controller).
 */
fun BottomNavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
