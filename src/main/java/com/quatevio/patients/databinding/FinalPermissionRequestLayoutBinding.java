package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding exposing only its root RelativeLayout; it declares no child view fields.
 */
public final class FinalPermissionRequestLayoutBinding implements ViewBinding {
    private RelativeLayout root;

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

}
