package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_add_card_holder.xml file
 */
public final class ViewAddCardHolderBinding implements ViewBinding {
    private CardView rootView;

    /**
     * The root is typed as a CardView, so callers need no cast.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
