package com.quatevio.patients.app.jobs.events;

/**
 * Posted by ApplyCouponJob: whether the server applied the coupon, its answer (or the error
 * text), and the request tag that the coupon was sent with, so that a screen can
 * ignore answers to another screen's request.
 */
public class ApplyCouponEvent {
    private boolean success;
    private String response;
    private String requestId;

    public ApplyCouponEvent(boolean success, String response, String orderId, String requestId) {
        this.success = success;
        this.response = response;
        this.requestId = requestId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponse() {
        return response;
    }

    public String getResult() {
        return response;
    }

    public String getMessage() {
        return response;
    }

    public String getDetails() {
        return response;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCode() {
        return requestId;
    }
}
