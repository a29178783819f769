/*
 * Carries the outcome of a Simpl approval check, posted on the app event bus.
 */
package com.quatevio.patients.app.simpl;

public class SimplEvent {

    public Status status;

    public SimplEvent(Status status) {
        this.status = status;
    }

    public enum Status {
        ALLOWED,
        NO_ALLOWED,
        FAILED
    }
}
