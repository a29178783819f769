/*
 * Implements ViewBinding whose root is one TextView; getRoot returns the rootView field as stored.
 */
package com.quatevio.patients.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemSmallTextBinding implements ViewBinding {
    private TextView rootView;

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }
}
