/*
 * Holds one review entry mapped by Gson from the keys rating, review, foundHelpful, patientName
 * and topic, with plain getters and setters and no validation.
 */
package com.quatevio.patients.app.payment.models;

import com.google.gson.annotations.SerializedName;

public class ReviewChatDocDummy {

    /**
     * A primitive float, so a missing rating key leaves 0.
     */
    @SerializedName("rating")
    float rating;

    @SerializedName("review")
    String review;

    /**
     * Kept as text, not as a number or flag, so callers interpret it themselves.
     */
    @SerializedName("foundHelpful")
    String foundHelpful;

    @SerializedName("patientName")
    String patientName;

    @SerializedName("topic")
    String topic;

    public String getFoundHelpful() {
        return foundHelpful;
    }

    public String getPatientName() {
        return patientName;
    }

    public float getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getTopic() {
        return topic;
    }

    public void setFoundHelpful(String foundHelpful) {
        this.foundHelpful = foundHelpful;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

}
