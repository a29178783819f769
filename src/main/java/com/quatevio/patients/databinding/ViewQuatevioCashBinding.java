package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_quatevio_cash.xml file
 */
public final class ViewQuatevioCashBinding implements ViewBinding {
    private CardView rootView;

    /**
     * Returns the root as a CardView so no cast is needed.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
