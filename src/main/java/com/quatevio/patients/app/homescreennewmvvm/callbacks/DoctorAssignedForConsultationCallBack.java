/*
 * Callback that reports, as one boolean, whether a doctor is assigned.
 */
package com.quatevio.patients.app.homescreennewmvvm.callbacks;

public interface DoctorAssignedForConsultationCallBack {
    void onDoctorAssigned(boolean doctorAssigned);
}
