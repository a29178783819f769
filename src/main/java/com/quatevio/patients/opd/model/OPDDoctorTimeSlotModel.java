package com.quatevio.patients.opd.model;

import java.util.List;

/** A doctor's slots, one entry a day. */
public class OPDDoctorTimeSlotModel {
    private List<TimeSlots> timeslots;

    public List<TimeSlots> getTimeslots() {
        return timeslots;
    }
}
