/*
 * Each of the two constructors sets the event type and one value: either an amount or a success
 * flag.
 */
package com.quatevio.patients.app.payment.events;

public class PaytmEvents {

    PaytmEventsType eventType;
    double amount;
    boolean success;


    /**
     * Leaves success false, so isSuccess() returns false for events built this way.
     */
    public PaytmEvents(PaytmEventsType eventType, double amount) {
        this.eventType = eventType;
        this.amount = amount;
    }

    public PaytmEvents(PaytmEventsType eventType, boolean success) {
        this.eventType = eventType;
        this.success = success;
    }

    public PaytmEventsType getEventType() {
        return eventType;
    }

    public boolean isSuccess() {
        return success;
    }

    public enum PaytmEventsType {REFRESH_BALANCE, PAYMENT_STATUS}
}
