/*
 * Implements ViewBinding for the small gold pricing item; getRoot returns the ConstraintLayout
 * held in rootView, and no child views are bound.
 */
package com.quatevio.patients.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_gold_pricing_item_small.xml file
 */
public final class ViewGoldPricingItemSmallBinding implements ViewBinding {
    private ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
