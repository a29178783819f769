/*
 * Holds a day and a time slot string behind read-only getters.
 */
package com.quatevio.patients.app.doctor.models;

public class AvailableTimeSlot {
    private String day;
    private String slot;

    public String getDay() {
        return day;
    }

    public String getSlot() {
        return slot;
    }

}
