package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_doctor_profile_top.xml file
 */
public final class ViewDoctorProfileTopBinding implements ViewBinding {
    private LinearLayout rootView;

    /**
     * LinearLayout return type spares callers a cast on the root.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
