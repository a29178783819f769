/*
 * Implements ViewBinding with a LinearLayout root; getRoot returns the stored rootView field and
 * holds no child views.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemPaymentCertifiedBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
