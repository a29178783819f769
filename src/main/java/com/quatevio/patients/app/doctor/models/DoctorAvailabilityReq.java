/*
 * Holds only the doctor id passed to its constructor.
 */
package com.quatevio.patients.app.doctor.models;

public class DoctorAvailabilityReq {

    private String doctorId;

    public DoctorAvailabilityReq(String doctorId){
        this.doctorId = doctorId;
    }
}
