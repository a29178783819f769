/*
 * Implements ViewBinding whose root is a single ImageView; getRoot returns the stored rootView
 * field unchanged.
 */
package com.quatevio.patients.databinding;

import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ItemSmallImageBinding implements ViewBinding {
    private ImageView rootView;

    @Override // androidx.viewbinding.ViewBinding
    public ImageView getRoot() {
        return this.rootView;
    }
}
