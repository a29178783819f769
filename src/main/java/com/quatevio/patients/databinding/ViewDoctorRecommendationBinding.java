/*
 * Implements ViewBinding for the doctor recommendation view; getRoot returns the LinearLayout held
 * in rootView, and no child views are bound.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_doctor_recommendation.xml file
 */
public final class ViewDoctorRecommendationBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
