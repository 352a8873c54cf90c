/*
 * Wraps the act_main layout in an object holding typed references to its bottom navigation bar and
 * toolbar, so callers avoid repeated view lookups. Both inflate overloads build the view tree and
 * pass it to bind, which finds each required child by id and throws if one is absent. getRoot
 * returns the root for the caller to show.
 */
package com.telrabex.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrabex.android.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActMainBinding {

    private final ConstraintLayout rootView;

    public final BottomNavigationView bottomNavigation;

    public final Toolbar toolbar;

    private ActMainBinding(final ConstraintLayout rootView,
                           final BottomNavigationView bottomNavigation,
                           final ConstraintLayout root,
                           final Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ActMainBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActMainBinding inflate(final LayoutInflater inflater,
                                         final ViewGroup parent,
                                         final boolean attachToParent) {
        // Always inflates detached, so a non-null parent only supplies layout params and attaching
        // happens next. When attachToParent is true, parent must be non-null.
        final var view = inflater.inflate(R.layout.act_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActMainBinding bind(final View view) {
        int id;
        // id holds the lookup in progress, so breaking out of this block names the first missing
        // child in the exception. Casting view to ConstraintLayout throws ClassCastException if
        // the layout root is another type.
        missingId: {
            id = R.id.bottom_navigation;
            final BottomNavigationView bottomNavigation = view.findViewById(id);
            if (bottomNavigation == null) {
                break missingId;
            }
            var root = (ConstraintLayout) view;
            id = R.id.toolbar;
            final Toolbar toolbar = view.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            return new ActMainBinding((ConstraintLayout) view, bottomNavigation, root, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
