package com.quatevio.patients.opd.model;

/** Answer to a confirmation: success is "1" when the appointment is booked. */
public class UpdateBookingResultModel {
    private String success;

    public String getSuccess() {
        return success;
    }
}
