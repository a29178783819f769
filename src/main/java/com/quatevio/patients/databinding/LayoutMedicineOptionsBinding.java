/*
 * View binding wrapper for a LinearLayout options layout, whose getRoot returns the stored
 * rootView field as it is.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMedicineOptionsBinding implements ViewBinding {

    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
