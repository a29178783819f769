package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_sme.xml file
 */
public final class ToolbarSmeBinding implements ViewBinding {
    private CardView rootView;

    /**
     * Returns the root as a CardView, so card methods need no cast.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
