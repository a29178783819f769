package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_doctor_rating.xml file
 */
public final class ViewDoctorRatingBinding implements ViewBinding {
    private LinearLayout rootView;

    /**
     * Returns the root as a LinearLayout, so no cast is needed.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
