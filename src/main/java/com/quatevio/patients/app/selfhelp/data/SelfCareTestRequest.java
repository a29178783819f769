package com.quatevio.patients.app.selfhelp.data;

/**
 * A self-test or package request as the self-help screen builds it: the patient id (type), the test
 * type (name), the test or package (description), the chat deep link (status), the click URL (tag),
 * the domain (category), app version (imageUrl), screen (difficulty), event (language), platform
 * (author) and the local time (notes). RestAPIUtilsV2.submitSelfTest posts it.
 */
public class SelfCareTestRequest {

    private int type;
    private String name;
    private String description;
    private String status;
    private String tag;
    private String imageUrl;
    private String category;
    private String language;
    private String difficulty;
    private String author;
    private String notes;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
