/*
 * Gives each RecyclerView child a click listener when it attaches and removes its click and
 * long-click listeners when it detaches. A click maps the view to its adapter position and calls
 * both callbacks in turn.
 */
package com.telrabex.android.util

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(
        private val recyclerView: RecyclerView,
        private val onItemClick: ((position: Int, view: View) -> Unit)?,
        private val onItemSecondClick: ((position: Int, view: View) -> Unit)?
) : RecyclerView.OnChildAttachStateChangeListener {

    private fun notifyItemClick(v: View?) {
        v ?: return
        val position = recyclerView.getChildAdapterPosition(v)
        // A view that is no longer bound reports a negative position, so its clicks are dropped.
        if (position >= 0) {
            onItemClick?.invoke(position, v)
            onItemSecondClick?.invoke(position, v)
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {
        view.setOnClickListener { notifyItemClick(it) }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        view.setOnClickListener(null)
        view.setOnLongClickListener(null)
    }

}
