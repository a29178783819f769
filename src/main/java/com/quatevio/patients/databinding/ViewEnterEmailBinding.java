package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_enter_email.xml file
 */
public final class ViewEnterEmailBinding implements ViewBinding {
    private LinearLayout rootView;

    /**
     * Returns the root as a LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
