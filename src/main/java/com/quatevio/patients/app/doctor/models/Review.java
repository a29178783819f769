package com.quatevio.patients.app.doctor.models;

/**
 * One patient's review of a doctor or a lab package, as the server and the database send it.
 */
public class Review {

    private String patientName;
    private float rating;
    private String review;
    private String location;
    private String imageUrl;

    public String getPatientName() {
        return patientName;
    }

    public float getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getLocation() {
        return location;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
