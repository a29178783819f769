/*
 * Mutable bean for an eligibility-check result: a numeric success code, a message and an
 * eligibility id.
 */
package com.quatevio.patients.app.lazypay.model;

public class CheckEligibilityOutput {
    private String eligibilityId;
    private String message;
    /**
     * Boxed, so a result without this value leaves it null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer success;

    public String getEligibilityId() {
        return this.eligibilityId;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getSuccess() {
        return this.success;
    }

    public void setEligibilityId(String eligibilityId) {
        this.eligibilityId = eligibilityId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
