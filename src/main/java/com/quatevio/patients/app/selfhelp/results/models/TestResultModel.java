package com.quatevio.patients.app.selfhelp.results.models;

/**
 * The result of a self-help risk test as the server sends it: the headline, the info and
 * description texts, and the testimonials as JSON array text (each entry with "text" and "info").
 */
public class TestResultModel {
    private String content;
    private String info;
    private String description;
    private String testimonials;

    public String getContent() {
        return content;
    }

    public String getInfo() {
        return info;
    }

    public String getDescription() {
        return description;
    }

    public String getTestimonials() {
        return testimonials;
    }
}
