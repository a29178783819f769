package com.quatevio.patients.opd.model;

/** Body of the request that holds a slot for the patient. */
public class InitiateBookingModel {
    private String doctorId;
    private String hospitalId;
    private String slotId;
    private String officeId;
    private String specialization;

    public InitiateBookingModel(String doctorId, String hospitalId, String slotId, String officeId, String specialization) {
        this.doctorId = doctorId;
        this.hospitalId = hospitalId;
        this.slotId = slotId;
        this.officeId = officeId;
        this.specialization = specialization;
    }
}
