package com.telrabex.android.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * {@link RecyclerView.ItemDecoration} that draws separators between items in a {@link
 * LinearLayoutManager}.
 */
class DividerItemDecoration : RecyclerView.ItemDecoration {

    private val divider: Drawable?

    private val orientation: Int

    /**
     * Both flags stay false unless the four-argument constructor is used.
     */
    private var showFirst = false

    private var showLast = false

    companion object {
        /**
         * Returns the orientation of the specified {@link RecyclerView} if its {@link
         * #getLayoutManager() layout manager} is an instance of {@link LinearLayoutManager}. Throws
         * {@link IllegalStateException} otherwise.
         *
         * @param recyclerView The recycler view to check orientation for.
         *
         * @return orientation Orientation of given {@link RecyclerView}'s {@link LinearLayoutManager}.
         *
         * @throws IllegalStateException if layout manager of given {@link RecyclerView} is not a {@link
         * LinearLayoutManager}.
         */
        private fun orientationOf(recyclerView: RecyclerView): Int {
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                return layoutManager.orientation
            }

            throw IllegalStateException(
                "DividerItemDecoration can only be used with a " + "LinearLayoutManager."
            )
        }
    }

    /**
     * Insets the divider from both ends across the list. For example, width 1080, no padding and
     * offset 16 give a divider spanning 16 to 1064.
     */
    private var offset: Int = 0

    constructor(recyclerView: RecyclerView, dividerId: Int) {
        // The divider may be null; then no space is reserved and nothing extra is drawn.
        divider = ContextCompat.getDrawable(recyclerView.context, dividerId)
        // Orientation is read once here and throws unless the layout manager is a
        // LinearLayoutManager.
        orientation = orientationOf(recyclerView)
    }

    constructor(recyclerView: RecyclerView, dividerId: Int, showFirst: Boolean,
                showLast: Boolean) : this(recyclerView, dividerId) {
        this.showFirst = showFirst
        this.showLast = showLast
    }

    /**
     * Sets the offset of the divider in pixels.
     *
     * @param offset The offset in pixels.
     */
    fun setOffset(offset: Int) {
        this.offset = offset
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val divider = this.divider ?: return

        val itemPosition = parent.getChildAdapterPosition(view)
        // Every item except the first reserves room before itself, so dividers fall between items.
        // showFirst adds one before item 0.
        if (itemPosition == RecyclerView.NO_POSITION || (itemPosition == 0 && !showFirst)) {
            return
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.intrinsicHeight
            // With showLast, the item at state.itemCount - 1 also reserves the same room after itself
            // for a trailing divider.
            if (showLast && itemPosition == state.itemCount - 1) {
                outRect.bottom = outRect.top
            }
        } else {
            outRect.left = divider.intrinsicWidth
            if (showLast && itemPosition == state.itemCount - 1) {
                outRect.right = outRect.left
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = this.divider

        if (divider == null) {
            super.onDraw(canvas, parent, state)
            return
        }

        // A stored -1 falls back to the parent's current orientation, which throws for a
        // non-linear layout manager.
        val orientation =
            if (this.orientation == -1) {
                orientationOf(parent)
            }
            else {
                this.orientation
            }

        val childCount = parent.childCount

        var left = 0
        var top = 0
        var right: Int
        var bottom = 0
        val size: Int

        // The divider spans the padded width, or the padded height when horizontal, minus offset
        // at each end.
        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.intrinsicHeight
            left = parent.paddingLeft + offset
            right = parent.width - parent.paddingRight - offset
        } else {
            size = divider.intrinsicWidth
            top = parent.paddingTop + offset
            bottom = parent.height - parent.paddingBottom - offset
            // Placeholder only; every child sets its own right edge below.
            right = 0
        }

        // Counts attached children, not item positions. Without showFirst, no divider is drawn
        // before the first attached child.
        for (i in (if (showFirst) 0 else 1) until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills the space above the child's top margin. For example, top 200, margin 8 and
                // size 2 give 190 to 192.
                top = child.top - params.topMargin - size
                bottom = top + size
            } else {
                left = child.left - params.leftMargin - size
                right = left + size
            }

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }

        // The trailing divider is drawn only when the last attached child sits at state.itemCount - 1.
        if (showLast && childCount > 0) {
            val child = parent.getChildAt(childCount - 1)

            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) {
                val params = child.layoutParams as RecyclerView.LayoutParams

                if (orientation == LinearLayoutManager.VERTICAL) {
                    top = child.bottom + params.bottomMargin
                    bottom = top + size
                } else {
                    left = child.right + params.rightMargin
                    right = left + size
                }

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }
}
