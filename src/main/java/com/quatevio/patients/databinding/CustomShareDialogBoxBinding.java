/*
 * Returns the RelativeLayout kept in rootLayout as the root view of this ViewBinding, narrowing
 * getRoot's return type.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class CustomShareDialogBoxBinding implements ViewBinding {

    private RelativeLayout rootLayout;

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

}
