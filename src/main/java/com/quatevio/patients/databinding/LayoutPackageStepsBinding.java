/*
 * Holds direct references to a card and three image views found under a LinearLayout root, and
 * implements ViewBinding so getRoot returns that root. bind is the only way to build an instance:
 * it looks up each child id in turn. At the first view it cannot find, bind leaves the labeled
 * block and throws with that id's resource name. The container field is filled from the card found
 * by id card_txt_label_2.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;

public final class LayoutPackageStepsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView container;

    @NonNull
    public final ImageView txtLabel1;

    @NonNull
    public final ImageView txtLabel2;

    @NonNull
    public final ImageView txtLabel3;

    private LayoutPackageStepsBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cardTxtLabel, @NonNull ImageView txtLabel1,
            @NonNull ImageView txtLabel2, @NonNull ImageView txtLabel3) {
        this.rootView = rootView;
        this.container = cardTxtLabel;
        this.txtLabel1 = txtLabel1;
        this.txtLabel2 = txtLabel2;
        this.txtLabel3 = txtLabel3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPackageStepsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that after a break it still names the view that was
        // missing; for example, if txt_label_2 is absent, the message names that id rather than
        // txt_label_1.
        missingId: {
            id = R.id.card_txt_label_2;
            CardView cardTxtLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardTxtLabel == null) {
                break missingId;
            }

            id = R.id.txt_label_1;
            ImageView txtLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel1 == null) {
                break missingId;
            }

            id = R.id.txt_label_2;
            ImageView txtLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel2 == null) {
                break missingId;
            }

            id = R.id.txt_label_3;
            ImageView txtLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel3 == null) {
                break missingId;
            }

            // The cast assumes the passed view is a LinearLayout; any other type fails here with a
            // ClassCastException.
            return new LayoutPackageStepsBinding((LinearLayout) rootView, cardTxtLabel, txtLabel1,
                    txtLabel2, txtLabel3);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
