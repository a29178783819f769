/*
 * Implements ViewBinding whose root is a single TextView; getRoot returns the stored rootView
 * field unchanged.
 */
package com.quatevio.patients.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemPaymentsDiscountBinding implements ViewBinding {
    private TextView rootView;

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }
}
