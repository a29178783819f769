/*
 * Read-only holder of an availability result: an int success code, whether the doctor is available
 * now, and one time slot.
 */
package com.quatevio.patients.app.doctor.models;

public class DoctorAvailabilityResponse {
    private boolean currentlyAvailable;
    private int success;
    private AvailableTimeSlot availableTimeSlot;

    public AvailableTimeSlot getAvailableTimeSlot() {
        return availableTimeSlot;
    }

    public int getSuccess() {
        return success;
    }

    public boolean isCurrentlyAvailable() {
        return currentlyAvailable;
    }
}
