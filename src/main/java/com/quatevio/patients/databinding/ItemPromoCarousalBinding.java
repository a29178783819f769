/*
 * Implements ViewBinding with a CardView root; getRoot returns the rootView field as stored and
 * holds nothing else.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemPromoCarousalBinding implements ViewBinding {
    private CardView rootView;

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }
}
