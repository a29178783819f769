package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_doctor_profile.xml file
 */
public final class ViewDoctorProfileBinding implements ViewBinding {
    private LinearLayout rootView;

    /**
     * Returns the root as a LinearLayout so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
