/*
 * Binds the row_news layout, a LinearLayout row with a date text and a title text, to an object
 * holding both views. A row can then be filled without searching its tree again. inflate creates
 * the row and passes it to bind, which requires both children.
 */
package com.telrabex.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrabex.android.R;

public final class RowNewsBinding {
    private final LinearLayout rootView;

    public final TextView textDate;

    public final TextView textTitle;

    private RowNewsBinding(final LinearLayout rootView, final TextView textDate,
                           final TextView textTitle) {
        this.rootView = rootView;
        this.textDate = textDate;
        this.textTitle = textTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RowNewsBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                         final boolean attachToParent) {
        // Passing parent with attachToParent false gives the row the parent's layout params
        // without adding it. Passing true adds the row right after inflation.
        final var view = inflater.inflate(R.layout.row_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowNewsBinding bind(final View view) {
        int id;
        // If text_date is missing, the block exits before text_title is checked, so only the first
        // absent id is reported.
        missingId: {
            id = R.id.text_date;
            final TextView textDate = view.findViewById(id);
            if (textDate == null) {
                break missingId;
            }
            id = R.id.text_title;
            final TextView textTitle = view.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }
            return new RowNewsBinding((LinearLayout) view, textDate, textTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view
                .getResources().getResourceName(id)));
    }
}
