/*
 * Gson-mapped description of one doctor in a doctor-choice response: identity, profile text,
 * specialization, education and language lists, availability, ratings and an affinity flag. Every
 * field has a getter and a setter, and each JSON key is fixed by @SerializedName rather than by
 * the Java field name. Primitive fields fall back to false or 0 when their key is missing from the
 * JSON, while object fields stay null.
 */
package com.quatevio.patients.app.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DoctorChoice {

    /**
     * This getter reads the affinity field declared just below it, because field order does not
     * matter to Java or Gson.
     */
    public boolean isAffinity() {
        return affinity;
    }

    @SerializedName("affinity")
    private boolean affinity;


    @SerializedName("name")
    private String name;

    /**
     * The JSON key "specialization" holds a list of strings, separate from the single "speciality"
     * string further down.
     */
    @SerializedName("specialization")
    private ArrayList<String> specializationList;

    @SerializedName("experience")
    private String experience;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("availability")
    private String availability;

    @SerializedName("availabilityText")
    private String availabilityText;

    @SerializedName("consultationType")
    private String consultationType;


    /**
     * The JSON key is plain "id", so JSON that uses a "doctorId" key would leave this field at 0.
     */
    @SerializedName("id")
    private long doctorId;

    public ArrayList<String> getEducationList() {
        return educationList;
    }

    public ArrayList<String> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(ArrayList<String> languageList) {
        this.languageList = languageList;
    }

    public void setEducationList(ArrayList<String> educationList) {
        this.educationList = educationList;
    }

    /**
     * If the JSON has no "education" array, this list stays null, so callers must check it before
     * iterating; the same applies to the other lists.
     */
    @SerializedName("education")
    private ArrayList<String> educationList;

    /**
     * The annotation still applies across the blank line, so the key "languages" maps to
     * languageList.
     */
    @SerializedName("languages")

    private ArrayList<String> languageList;

    @SerializedName("speciality")
    private String speciality;

    /**
     * Ratings is a float and reviews is an int, so a JSON value such as 4.5 fits ratings but would
     * not fit reviews.
     */
    @SerializedName("ratings")
    private float ratings;

    @SerializedName("reviews")
    private int reviews;

    /**
     * This is kept separately from ratings under its own "userRatings" key.
     */
    @SerializedName("userRatings")
    private float userRatings;

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public float getRatings() {
        return ratings;
    }

    public void setRatings(float ratings) {
        this.ratings = ratings;
    }

    public int getReviews() {
        return reviews;
    }

    public void setReviews(int reviews) {
        this.reviews = reviews;
    }

    public float getUserRatings() {
        return userRatings;
    }

    public void setUserRatings(float userRatings) {
        this.userRatings = userRatings;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getSpecializationList() {
        return specializationList;
    }

    public void setSpecializationList(ArrayList<String> specializationList) {
        this.specializationList = specializationList;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getAvailabilityText() {
        return availabilityText;
    }

    public void setAvailabilityText(String availabilityText) {
        this.availabilityText = availabilityText;
    }

    public String getConsultationType() {
        return consultationType;
    }

    public void setConsultationType(String consultationType) {
        this.consultationType = consultationType;
    }

    public void setAffinity(boolean affinity) {
        this.affinity = affinity;
    }
}
