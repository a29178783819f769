/*
 * Implements ViewBinding for a layout whose root is a single CustomSexyTextView, returned as that
 * type from rootText.
 */
package com.quatevio.patients.databinding;

import androidx.viewbinding.ViewBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class CustomTextviewBorderLayoutBinding implements ViewBinding {

    private CustomSexyTextView rootText;

    @Override
    public CustomSexyTextView getRoot() {
        return rootText;
    }
}
