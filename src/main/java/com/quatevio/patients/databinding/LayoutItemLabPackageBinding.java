/*
 * Implements ViewBinding by returning the FrameLayout held in rootView as this layout's root.
 */
package com.quatevio.patients.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutItemLabPackageBinding implements ViewBinding {
    private FrameLayout   rootView;
    @Override
    public FrameLayout   getRoot() {
        return rootView;
    }

}
