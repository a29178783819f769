/*
 * Implements ViewBinding around one CardView; getRoot returns rootView unchanged, and the class
 * keeps no other views.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemPromoCarousalNewBinding implements ViewBinding {
    private CardView rootView;

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }
}
