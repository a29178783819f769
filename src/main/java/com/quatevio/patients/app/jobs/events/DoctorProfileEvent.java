package com.quatevio.patients.app.jobs.events;

import com.quatevio.patients.app.objects.Doctor;

public class DoctorProfileEvent {
    private boolean success;
    private Doctor doctor;

    /**
     * doctor is stored as given and may be null even when success is true.
     */
    public DoctorProfileEvent(boolean success, Doctor doctor) {
        this.success = success;
        this.doctor = doctor;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * True for a success whose doctor is non-null and whose id equals doctorId, ignoring case. A
     * null id on either side never matches.
     */
    public boolean isSuccessFor(String doctorId) {
        return success && doctor != null
                && doctor.getId() != null && doctor.getId().equalsIgnoreCase(doctorId);
    }
}
