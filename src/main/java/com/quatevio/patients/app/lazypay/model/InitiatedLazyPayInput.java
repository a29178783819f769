/*
 * Mutable bean carrying an eligibility id, a patient id and a language code, with plain getters
 * and setters and no checks.
 */
package com.quatevio.patients.app.lazypay.model;

public class InitiatedLazyPayInput {
    /**
     * Same name and type as the id CheckEligibilityOutput holds, so a value read from one can be
     * set here unchanged.
     */
    private String eligibilityId;
    private Integer languageCode;
    private String patientId;

    public String getEligibilityId() {
        return this.eligibilityId;
    }

    public Integer getLanguageCode() {
        return this.languageCode;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public void setEligibilityId(String eligibilityId) {
        this.eligibilityId = eligibilityId;
    }

    public void setLanguageCode(Integer languageCode) {
        this.languageCode = languageCode;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
