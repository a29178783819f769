package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the userprofileview.xml file
 */
public final class UserprofileviewBinding implements ViewBinding {
    private RelativeLayout rootView;

    /**
     * Returns the root as a RelativeLayout, so callers skip a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
