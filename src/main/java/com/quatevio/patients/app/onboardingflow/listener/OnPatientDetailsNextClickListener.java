package com.quatevio.patients.app.onboardingflow.listener;

public interface OnPatientDetailsNextClickListener {
    /**
     * All four values arrive as strings, including the age.
     */
    void onNextClicked(String selectedUser, String selectedAge, String selectedSex, String selectedPhoneNumber);
}
