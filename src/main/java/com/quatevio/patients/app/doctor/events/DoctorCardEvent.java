/*
 * Carries whether a doctor card is expanded and which doctor it belongs to.
 */
package com.quatevio.patients.app.doctor.events;

public class DoctorCardEvent {
    private boolean expanded;
    private String doctorId;

    public DoctorCardEvent(boolean expanded,String doctorId){
    this.expanded = expanded;
    this.doctorId = doctorId;
    }
}
