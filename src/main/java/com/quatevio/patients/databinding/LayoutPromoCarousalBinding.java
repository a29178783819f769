/*
 * Gives callers the layout root as a FrameLayout through getRoot, reading the private rootView
 * field.
 */
package com.quatevio.patients.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutPromoCarousalBinding implements ViewBinding {

    private FrameLayout rootView;

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
