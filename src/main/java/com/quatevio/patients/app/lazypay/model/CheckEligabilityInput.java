/*
 * Mutable bean holding the request values for an eligibility check: an amount, consultation and
 * patient ids, and a language code, with plain getters and setters and no validation.
 */
package com.quatevio.patients.app.lazypay.model;

public class CheckEligabilityInput {
    /**
     * A boxed Integer that stays null until set, while LazyPayInitiatePayment keeps the amount as
     * a String.
     */
    private Integer amount;
    private String consultationId;
    private Integer languageCode;
    private String patientId;

    public Integer getAmount() {
        return this.amount;
    }

    public String getConsultationId() {
        return this.consultationId;
    }

    public Integer getLanguageCode() {
        return this.languageCode;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setLanguageCode(Integer languageCode) {
        this.languageCode = languageCode;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
