/*
 * Implements ViewBinding for the empty-state view; getRoot returns the ConstraintLayout held in
 * rootView, and no child views are bound.
 */
package com.quatevio.patients.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_empty.xml file
 */
public final class ViewEmptyBinding implements ViewBinding {
    private ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
