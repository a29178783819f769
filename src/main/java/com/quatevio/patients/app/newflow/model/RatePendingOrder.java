/*
 * Holds an id, a type and a creation text with read-only getters; this class has no setter or
 * constructor that assigns them, so within it they keep their defaults of 0 and null.
 */
package com.quatevio.patients.app.newflow.model;

public class RatePendingOrder {
    private long id;
    private String type;
    private String createdAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
