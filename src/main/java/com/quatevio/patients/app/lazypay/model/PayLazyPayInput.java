/*
 * Mutable bean holding the values for a payment step: patient id, language code, a LazyPay record
 * id and an OTP, with plain getters and setters.
 */
package com.quatevio.patients.app.lazypay.model;

public class PayLazyPayInput {
    private Integer languageCode;
    private String lazyPayRecordId;
    /**
     * Kept as a String, so leading zeros in the code stay intact.
     */
    private String otp;
    private String patientId;

    public Integer getLanguageCode() {
        return this.languageCode;
    }

    public String getLazyPayRecordId() {
        return this.lazyPayRecordId;
    }

    public String getOtp() {
        return this.otp;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public void setLanguageCode(Integer languageCode) {
        this.languageCode = languageCode;
    }

    public void setLazyPayRecordId(String lazyPayRecordId) {
        this.lazyPayRecordId = lazyPayRecordId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
