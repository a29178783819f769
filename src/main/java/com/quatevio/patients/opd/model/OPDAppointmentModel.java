package com.quatevio.patients.opd.model;

/** The patient's OPD appointments summary: how many free visits are left. */
public class OPDAppointmentModel {
    private int freeAppointmentsLeft;

    public int getFreeAppointmentsLeft() {
        return freeAppointmentsLeft;
    }
}
