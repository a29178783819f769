/*
 * Implements ViewBinding for the gold pricing item detail; getRoot returns the LinearLayout held
 * in rootView, and no child views are bound.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_gold_pricing_item_detail.xml file
 */
public final class ViewGoldPricingItemDetailBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
