package com.quatevio.patients.opd.model;

/** Answer to a held slot: the id of the appointment that the confirmation updates. */
public class InitiateBookingResultModel {
    private String id;

    public String getId() {
        return id;
    }
}
