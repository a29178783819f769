/*
 * Mutable bean for an OTP-resend result: a boxed success code that stays null until set, and a
 * transaction reference string.
 */
package com.quatevio.patients.app.lazypay.model;

public class ResendOTPLazyPayOutPut {
    private Integer success;
    private String txnRefNo;

    public Integer getSuccess() {
        return this.success;
    }

    public String getTxnRefNo() {
        return this.txnRefNo;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public void setTxnRefNo(String txnRefNo) {
        this.txnRefNo = txnRefNo;
    }
}
