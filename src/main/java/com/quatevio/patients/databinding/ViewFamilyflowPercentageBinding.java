/*
 * Implements ViewBinding for the familyflow percentage view; getRoot returns the ConstraintLayout
 * held in rootView, and no child views are bound.
 */
package com.quatevio.patients.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_familyflow_percentage.xml file
 */
public final class ViewFamilyflowPercentageBinding implements ViewBinding {
    private ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
