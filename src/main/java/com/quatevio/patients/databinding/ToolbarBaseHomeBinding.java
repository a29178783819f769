package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_base_home.xml file
 */
public final class ToolbarBaseHomeBinding implements ViewBinding {
    private CardView rootView;

    /**
     * Narrowed return type lets callers use CardView members without a cast.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
