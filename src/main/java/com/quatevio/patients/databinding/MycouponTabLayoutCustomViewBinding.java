/*
 * Implements ViewBinding whose root is a CustomSexyTextView; getRoot returns the rootView field
 * with that type, so callers need no cast.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class MycouponTabLayoutCustomViewBinding implements ViewBinding {
    @NonNull
    private CustomSexyTextView rootView;

    @Override
    @NonNull
    public CustomSexyTextView getRoot() {
        return rootView;
    }

}
