package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_gold_renewal_layout.xml file
 */
public final class ViewGoldRenewalLayoutBinding implements ViewBinding {
    private LinearLayout rootView;

    /**
     * LinearLayout return type lets callers use the root without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
