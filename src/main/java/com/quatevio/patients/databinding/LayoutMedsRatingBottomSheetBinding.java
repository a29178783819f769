/*
 * View binding wrapper for a second FrameLayout bottom-sheet layout; getRoot returns the rootView
 * field unchanged.
 */
package com.quatevio.patients.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMedsRatingBottomSheetBinding implements ViewBinding {

    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
