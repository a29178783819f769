/*
 * Implements ViewBinding by returning the LinearLayout held in rootView as this layout's root.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutItemHealthPackageBinding implements ViewBinding {
    private LinearLayout rootView;
    @Override
    public LinearLayout   getRoot() {
        return rootView;
    }

}
