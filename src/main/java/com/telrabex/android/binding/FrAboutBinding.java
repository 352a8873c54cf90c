/*
 * Binds the fr_about layout, a ScrollView holding a call button and a link button, to an object
 * exposing both buttons. inflate builds the view tree, and bind finds the children by id and
 * throws if either is absent.
 */
package com.telrabex.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.telrabex.android.R;

public final class FrAboutBinding {
    private final ScrollView rootView;

    public final Button callButton;

    public final Button urlLinkButton;

    private FrAboutBinding(final ScrollView rootView, final Button callButton,
                         final Button urlLinkButton) {
        this.rootView = rootView;
        this.callButton = callButton;
        this.urlLinkButton = urlLinkButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FrAboutBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                       final boolean attachToParent) {
        // Inflated without attaching so that bind runs on the layout's own root. parent, when
        // given, only supplies layout params, and it must be non-null if attachToParent is true.
        final var view = inflater.inflate(R.layout.fr_about, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FrAboutBinding bind(final View view) {
        int id;
        missingId: {
            // Lookups run in field order. The first null ends the block with id still set to that
            // child, which the error message then uses.
            id = R.id.call_button;
            final var callButton = (Button) view.findViewById(id);
            if (callButton == null) {
                break missingId;
            }
            id = R.id.url_link_button;
            final var urlLinkButton = (Button) view.findViewById(id);
            if (urlLinkButton == null) {
                break missingId;
            }
            return new FrAboutBinding((ScrollView) view, callButton, urlLinkButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view
                .getResources().getResourceName(id)));
    }
}
