/*
 * Mutable bean holding an amount, consultation id, email, language code and patient id, all as
 * Strings, with plain getters and setters and no validation.
 */
package com.quatevio.patients.app.lazypay.model;

public class LazyPayInitiatePayment {
    /**
     * The amount and language code are Strings here but Integers in CheckEligabilityInput, so
     * moving values between the two needs Integer.parseInt or String.valueOf.
     */
    private String amount;
    private String consultationId;
    private String email;
    private String languageCode;
    private String patientId;

    public String getAmount() {
        return this.amount;
    }

    public String getConsultationId() {
        return this.consultationId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
