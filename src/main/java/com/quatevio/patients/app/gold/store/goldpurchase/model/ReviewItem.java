/*
 * Holds one review (image URL, reviewer name, location, rating, review text and topic, all as
 * strings) and maps it to and from a flat JSONObject keyed by the field names. A missing key
 * leaves its field null, and any read or write error is swallowed, returning the object filled up
 * to that point.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class ReviewItem {

    String imageUrl;
    String patientName;
    String location;
    /**
     * Kept as text; nothing here parses it or checks it as a number.
     */
    String rating;
    String review;
    String topic;

    public ReviewItem() {
    }

    /**
     * The arguments run imageUrl, location, patientName, which is not the field order, so
     * positional callers must pass location before the name.
     */
    public ReviewItem(String imageUrl, String location, String patientName, String rating, String review, String topic) {
        this.imageUrl = imageUrl;
        this.location = location;
        this.patientName = patientName;
        this.rating = rating;
        this.review = review;
        this.topic = topic;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public static ReviewItem getModelFromJson(JSONObject jsonObject) {
        ReviewItem reviewItem = new ReviewItem();
        try {
            // Keys are read in a fixed order: imageUrl, location, patientName, rating, review,
            // topic. One that fails to read as a string ends parsing and leaves the later fields
            // null.
            if (jsonObject.has("imageUrl")) {
                reviewItem.setImageUrl(jsonObject.getString("imageUrl"));
            }
            if (jsonObject.has("location")) {
                reviewItem.setLocation(jsonObject.getString("location"));
            }
            if (jsonObject.has("patientName")) {
                reviewItem.setPatientName(jsonObject.getString("patientName"));
            }
            if (jsonObject.has("rating")) {
                reviewItem.setRating(jsonObject.getString("rating"));
            }
            if (jsonObject.has("review")) {
                reviewItem.setReview(jsonObject.getString("review"));
            }
            if (jsonObject.has("topic")) {
                reviewItem.setTopic(jsonObject.getString("topic"));
            }
        } catch (Throwable t) {
        }
        return reviewItem;
    }

    public static JSONObject getJSONObjectFromModel(ReviewItem reviewItem) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null field produces no key, because JSONObject.put with a null value removes the
            // entry, so a round trip gives null back through the has checks.
            jsonObject.put("imageUrl", reviewItem.getImageUrl());
            jsonObject.put("location", reviewItem.getLocation());
            jsonObject.put("patientName", reviewItem.getPatientName());
            jsonObject.put("rating", reviewItem.getRating());
            jsonObject.put("review", reviewItem.getReview());
            jsonObject.put("topic", reviewItem.getTopic());
        } catch (Throwable t) {
        }
        return jsonObject;
    }
}
