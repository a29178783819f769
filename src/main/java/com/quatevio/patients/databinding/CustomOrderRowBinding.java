/*
 * getRoot returns the rootLayout field, a LinearLayout, as the root view this ViewBinding
 * implementation promises.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class CustomOrderRowBinding implements ViewBinding {

    private LinearLayout rootLayout;

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

}
