package com.quatevio.patients.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_white_base.xml file
 */
public final class ToolbarWhiteBaseBinding implements ViewBinding {
    private Toolbar rootView;

    /**
     * This layout's root is the Toolbar itself, returned without a cast.
     */
    @Override
    public Toolbar getRoot() {
        return rootView;
    }
}
