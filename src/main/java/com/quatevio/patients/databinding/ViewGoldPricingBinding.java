package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_gold_pricing.xml file
 */
public final class ViewGoldPricingBinding implements ViewBinding {
    private CardView rootView;

    /**
     * The CardView return type gives callers card methods without a cast.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
