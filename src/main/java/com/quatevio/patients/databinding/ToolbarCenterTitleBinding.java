package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_center_title.xml file
 */
public final class ToolbarCenterTitleBinding implements ViewBinding {
    private CardView rootView;

    /**
     * Returned as CardView so callers get card methods without casting the root.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
