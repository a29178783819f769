package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_apply_coupon.xml file
 */
public final class ViewApplyCouponBinding implements ViewBinding {
    private LinearLayout rootView;

    /**
     * Returns the root as a LinearLayout, sparing callers a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
