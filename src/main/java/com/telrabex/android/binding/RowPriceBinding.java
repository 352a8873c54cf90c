/*
 * Binds the row_price layout, a LinearLayout row with four text views for date, metal, price and
 * price change, to an object exposing each of them. inflate builds the row, can add it to parent,
 * and passes it to bind. bind finds the four children by id in field order and throws
 * NullPointerException naming the first one not found.
 */
package com.telrabex.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrabex.android.R;

public final class RowPriceBinding {
    private final LinearLayout rootView;

    public final TextView textDate;

    public final TextView textMetal;

    public final TextView textPrice;

    public final TextView textPriceChange;

    private RowPriceBinding(
            final LinearLayout rootView,
            final TextView textDate,
            final TextView textMetal,
            final TextView textPrice,
            final TextView textPriceChange
    ) {
        this.rootView = rootView;
        this.textDate = textDate;
        this.textMetal = textMetal;
        this.textPrice = textPrice;
        this.textPriceChange = textPriceChange;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RowPriceBinding inflate(
            final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The view returned here is the row itself because attachToRoot is false. parent must be
        // non-null when attachToParent is true.
        final var view = inflater.inflate(R.layout.row_price, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowPriceBinding bind(final View view) {
        int id;
        // Each lookup overwrites id before searching. So when text_price is absent, the exception
        // reports text_price even though text_date and text_metal were found.
        missingId: {
            id = R.id.text_date;
            final TextView textDate = view.findViewById(id);
            if (textDate == null) {
                break missingId;
            }
            id = R.id.text_metal;
            final TextView textMetal = view.findViewById(id);
            if (textMetal == null) {
                break missingId;
            }
            id = R.id.text_price;
            final TextView textPrice = view.findViewById(id);
            if (textPrice == null) {
                break missingId;
            }
            id = R.id.text_price_change;
            final TextView textPriceChange = view.findViewById(id);
            if (textPriceChange == null) {
                break missingId;
            }

            // The cast of the root throws ClassCastException if row_price is not rooted in a
            // LinearLayout.
            return new RowPriceBinding((LinearLayout) view, textDate, textMetal, textPrice,
                    textPriceChange);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view
                .getResources().getResourceName(id)));
    }
}
