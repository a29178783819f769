/*
 * Carries a doctor-profile load result; unlike DoctorProfileEvent it has no id-matching check.
 */
package com.quatevio.patients.app.jobs.events;

import com.quatevio.patients.app.objects.Doctor;

public class DoctorProfileEventNew {
    private boolean success;
    private Doctor doctor;

    public DoctorProfileEventNew(boolean success, Doctor doctor) {
        this.success = success;
        this.doctor = doctor;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public boolean isSuccess() {
        return success;
    }
}
