/*
 * Binds the fr_list layout, a CoordinatorLayout root holding a swipe-to-refresh container, a
 * message text, a progress bar and a recycler, to one object whose public fields give direct
 * access to those four children. Callers get an instance through inflate, which builds and can
 * attach the tree, or through bind on an existing view. Both paths end in bind, which checks each
 * child in turn and throws if any is absent. getRoot returns the root view to place on screen.
 */
package com.telrabex.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrabex.android.R;

public final class FrListBinding {
    private final CoordinatorLayout rootView;

    public final SwipeRefreshLayout layoutRefresh;

    public final TextView message;

    public final ProgressBar progress;

    public final RecyclerView recycler;

    private FrListBinding(
            final CoordinatorLayout rootView,
            final SwipeRefreshLayout layoutRefresh,
            final TextView message,
            final ProgressBar progress,
            final RecyclerView recycler
    ) {
        this.rootView = rootView;
        this.layoutRefresh = layoutRefresh;
        this.message = message;
        this.progress = progress;
        this.recycler = recycler;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FrListBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // With attachToRoot false, inflate returns the layout root itself rather than parent,
        // which is what bind expects. Any attaching is done by hand afterwards.
        final var view = inflater.inflate(R.layout.fr_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FrListBinding bind(final View view) {
        int id;
        // id records which child is being looked up. If message is missing, the block exits with
        // id equal to R.id.message, and the exception names that resource.
        missingId: {
            id = R.id.layout_refresh;
            final SwipeRefreshLayout layoutRefresh = view.findViewById(id);
            if (layoutRefresh == null) {
                break missingId;
            }
            id = R.id.message;
            final TextView message = view.findViewById(id);
            if (message == null) {
                break missingId;
            }
            id = R.id.progress;
            final ProgressBar progress = view.findViewById(id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.recycler;
            final RecyclerView recycler = view.findViewById(id);
            if (recycler == null) {
                break missingId;
            }
            return new FrListBinding((CoordinatorLayout) view, layoutRefresh, message, progress, recycler);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view
                .getResources().getResourceName(id)));
    }
}
