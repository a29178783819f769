package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_delete_item.xml file
 */
public final class ToolbarDeleteItemBinding implements ViewBinding {
    private RelativeLayout rootView;

    /**
     * Exposes the root as a RelativeLayout so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
