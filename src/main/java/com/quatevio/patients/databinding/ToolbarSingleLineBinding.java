package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_single_line.xml file
 */
public final class ToolbarSingleLineBinding implements ViewBinding {
    private RelativeLayout rootView;

    /**
     * RelativeLayout return type spares callers a cast on the root view.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
