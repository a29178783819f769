/*
 * Implements ViewBinding for the valid_rx popup; getRoot returns the ConstraintLayout held in
 * rootView, and no child views are bound.
 */
package com.quatevio.patients.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the valid_rx_popup.xml file
 */
public final class ValidRxPopupBinding implements ViewBinding {
    private ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
