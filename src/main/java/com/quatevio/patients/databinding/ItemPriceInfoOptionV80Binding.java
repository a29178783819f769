/*
 * Implements ViewBinding with a LinearLayout root; getRoot returns the rootView field and keeps no
 * child views.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemPriceInfoOptionV80Binding implements ViewBinding {
    private LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
