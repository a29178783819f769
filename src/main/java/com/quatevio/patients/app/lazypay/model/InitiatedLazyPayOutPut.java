/*
 * Mutable bean for a result holding a success code, a message and a LazyPay record id.
 */
package com.quatevio.patients.app.lazypay.model;

public class InitiatedLazyPayOutPut {
    /**
     * Same name and type as the record id that PayLazyPayInput carries and LazyPayPayLater stores.
     */
    private String lazyPayRecordId;
    private String message;
    private Integer success;

    public String getLazyPayRecordId() {
        return this.lazyPayRecordId;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getSuccess() {
        return this.success;
    }

    public void setLazyPayRecordId(String lazyPayRecordId) {
        this.lazyPayRecordId = lazyPayRecordId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
