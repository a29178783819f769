/*
 * Implements ViewBinding with a RelativeLayout root; getRoot returns the stored rootView field and
 * holds nothing else.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemPriceInfoOptionBinding implements ViewBinding {
    private RelativeLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
