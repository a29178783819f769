/*
 * Mutable bean for a payment result: a success code, a message and a transaction id.
 */
package com.quatevio.patients.app.lazypay.model;

public class PayLazyPayOutPut {
    private String message;
    /**
     * Boxed and null until set, so check for null before comparing it as an int.
     */
    private Integer success;
    private String transactionId;

    public String getMessage() {
        return this.message;
    }

    public Integer getSuccess() {
        return this.success;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
