/*
 * Pairs a job kind (VALIDATE_OTP, SIGN_IN or CONFIRM_USER) with its raw OkHttp Response for event
 * bus subscribers; the response is null when a job reports failure.
 */
package com.quatevio.patients.paytm.jobs;

import okhttp3.Response;

public class PaytmJobEvent {

    private PaytmJobEventType type;
    private Response response;

    public enum PaytmJobEventType {
        VALIDATE_OTP, SIGN_IN, CONFIRM_USER
    }

    public PaytmJobEvent(PaytmJobEventType type, Response response) {
        this.type = type;
        this.response = response;
    }

    public PaytmJobEventType getType() {
        return type;
    }

    public Response getResponse() {
        return response;
    }
}
