package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_search_layout.xml file
 */
public final class ToolbarSearchLayoutBinding implements ViewBinding {
    private RelativeLayout rootView;

    /**
     * Returns the root as a RelativeLayout, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
