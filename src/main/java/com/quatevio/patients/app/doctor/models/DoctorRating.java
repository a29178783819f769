package com.quatevio.patients.app.doctor.models;

import java.util.ArrayList;

/**
 * A doctor's rating, how many rated and the reviews, from the doctor details request. It is posted
 * on the event bus with the id of the doctor that was asked for.
 */
public class DoctorRating {

    private String doctorId;
    private float rating;
    private int count;
    private ArrayList<Review> reviews = new ArrayList<>();

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public float getRating() {
        return rating;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }
}
