package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_chat_screen.xml file
 */
public final class ToolbarChatScreenBinding implements ViewBinding {
    private RelativeLayout rootView;

    /**
     * The root is typed as RelativeLayout, so callers can use it without casting.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
