package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_apply_coupon_code.xml file
 */
public final class ViewApplyCouponCodeBinding implements ViewBinding {
    private CardView rootView;

    /**
     * The CardView return type gives callers card methods on the root directly.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
