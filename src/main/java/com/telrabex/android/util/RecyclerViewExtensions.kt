/*
 * Adds a RecyclerItemClickListener to this RecyclerView so taps on its children reach the
 * callbacks, both optional and null by default.
 */
package com.telrabex.android.util

import android.view.View

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.affectOnItemClicks(
        onItemClick: ((position: Int, view: View) -> Unit)? = null,
        onItemSecondClick: ((position: Int, view: View) -> Unit)? = null
) {
    addOnChildAttachStateChangeListener(RecyclerItemClickListener(this, onItemClick, onItemSecondClick))
}
