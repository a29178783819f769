/*
 * Implements ViewBinding with a CardView root only; getRoot returns the rootView field and does
 * nothing else.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemPaymentWalletBinding implements ViewBinding {
    private CardView rootView;

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }
}
