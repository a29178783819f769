package com.quatevio.patients.app.onboardingflow.model;

/**
 * A patient's review shown on the onboarding screens, read from a message's content meta by field
 * name.
 */
public class UserReviewsModel {

    private String patientName;
    private String age;
    private String city;
    private String department;
    private String reviewText;
    private String reviewDate;
    private float rating;
    private boolean gold;

    public String getPatientName() {
        return patientName;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getDepartment() {
        return department;
    }

    public String getReviewText() {
        return reviewText;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public float getRating() {
        return rating;
    }

    public boolean isGold() {
        return gold;
    }
}
