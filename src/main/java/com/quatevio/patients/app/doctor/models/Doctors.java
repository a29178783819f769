package com.quatevio.patients.app.doctor.models;

/**
 * One doctor of the list shown for a topic while a doctor is being assigned.
 */
public class Doctors {

    private String doctorId;
    private String name;
    private String education;
    private String experience;
    private String rating;
    private int reviewCount;
    private String imageUrl;
    private int position;
    private String speciality;

    public String getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getEducation() {
        return education;
    }

    public String getExperience() {
        return experience;
    }

    public String getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getSpeciality() {
        return speciality;
    }
}
