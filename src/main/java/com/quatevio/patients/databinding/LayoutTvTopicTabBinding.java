/*
 * Implements ViewBinding with a CustomSexyTextView as the root, and getRoot returns whatever the
 * private rootView field holds.
 */
package com.quatevio.patients.databinding;

import androidx.viewbinding.ViewBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class LayoutTvTopicTabBinding implements ViewBinding {
    private CustomSexyTextView rootView;

    @Override
    public CustomSexyTextView getRoot() {
        return rootView;
    }
}
