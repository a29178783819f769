package com.quatevio.patients.app.onboardingflow.listener;

public interface OnPatientDetailsNextClickListener {
    /**
     * All four values arrive as strings, including age and height.
     */
    void onNextClicked(String maritalStatus, String obstetricHistory, String age, String height);
}
