package com.quatevio.patients.opd.model;

/** Body of the request that confirms a held appointment with the patient's details. */
public class UpdateBookingModel {
    private String name;
    private String email;
    private String phone;
    private String age;
    private String gender;
    private String appointmentId;
    private String status;

    public UpdateBookingModel(String name, String email, String phone, String age, String gender, String appointmentId, String status) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.age = age;
        this.gender = gender;
        this.appointmentId = appointmentId;
        this.status = status;
    }

    public String getAppointmentId() {
        return appointmentId;
    }
}
