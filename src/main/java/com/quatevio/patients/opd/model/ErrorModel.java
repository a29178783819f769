package com.quatevio.patients.opd.model;

/** Body of an HTTP 400 answer of the OPD api: a machine-readable slug and a message to show. */
public class ErrorModel {
    private String slug;
    private String message;

    public String getSlug() {
        return slug;
    }

    public String getMessage() {
        return message;
    }
}
