package com.quatevio.patients.app.patientdetails;

/**
 * Callback for edit and delete taps, given the tapped row's position.
 */
public interface PatientEditInterface {
    public void onEditClicked(int position);
    public void onDeleteClicked(int position);

}
