package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_bottomsheet.xml file
 */
public final class ToolbarBottomsheetBinding implements ViewBinding {
    private LinearLayout rootView;

    /**
     * Returns the layout's root as a LinearLayout, so no cast is needed.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
