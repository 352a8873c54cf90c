/*
 * Gives any Activity a shorthand lookup of the NavController hosted in a view.
 */
package androidx.navigation

import android.app.Activity

fun Activity.findNavController(viewId: Int): NavController =
        Navigation.findNavController(this, viewId)
