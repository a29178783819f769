/*
 * Mutable state for one pay-later attempt. It gathers the consultation, doctor, amount, price and
 * content id, the eligibility and LazyPay record ids, and flags for OTP validation, the help
 * screen, a missing email and whether to check eligibility. Each method reads or writes exactly
 * one field, so callers must keep these values consistent and in order.
 */
package com.quatevio.patients.app.lazypay.model;

public class LazyPayPayLater {
    private String amount;
    private String consultationId;
    private String contentId;
    private String doctorName;
    private String eligibilityId;
    private String email;
    /**
     * Starts true, so an instance with no email reports it as missing until
     * setEmailNotPresent(false) is called.
     */
    private boolean emailNotPresent = true;
    private String firebaseConfig;
    /**
     * Public as well as exposed through accessors, so code can write it directly and skip
     * setHitCheckEligiblity. It defaults to false.
     */
    public boolean hitCheckEligiblity;
    private String languageCode;
    private String lazyPayRecordId;
    /**
     * Package-private and false by default. Outside this package it is reachable only through
     * isOTPIsValidated and setOTPIsValidated.
     */
    boolean OTPIsValidated;

    public String getAmount() {
        return this.amount;
    }

    public String getConsultationId() {
        return this.consultationId;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    public String getEligibilityId() {
        return this.eligibilityId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirebaseConfig() {
        return this.firebaseConfig;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public String getLazyPayRecordId() {
        return this.lazyPayRecordId;
    }

    public boolean isEmailNotPresent() {
        return this.emailNotPresent;
    }

    public boolean isHitCheckEligiblity() {
        return this.hitCheckEligiblity;
    }

    public boolean isOTPIsValidated() {
        return this.OTPIsValidated;
    }

    /**
     * Reads showHelpScreen, which is declared further down with the other trailing fields. Java
     * allows a method to use a field declared later.
     */
    public boolean isShowHelpScreen() {
        return this.showHelpScreen;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setEligibilityId(String eligibilityId) {
        this.eligibilityId = eligibilityId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailNotPresent(boolean emailNotPresent) {
        this.emailNotPresent = emailNotPresent;
    }

    public void setFirebaseConfig(String firebaseConfig) {
        this.firebaseConfig = firebaseConfig;
    }

    public void setHitCheckEligiblity(boolean hitCheckEligiblity) {
        this.hitCheckEligiblity = hitCheckEligiblity;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLazyPayRecordId(String lazyPayRecordId) {
        this.lazyPayRecordId = lazyPayRecordId;
    }

    public void setOTPIsValidated(boolean validated) {
        this.OTPIsValidated = validated;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShowHelpScreen(boolean showHelpScreen) {
        this.showHelpScreen = showHelpScreen;
    }

    /**
     * A String here, while the output models keep success as an Integer, so copying one in needs a
     * conversion.
     */
    public void setSuccess(String success) {
        this.success = success;
    }

    private String patientId;
    private String path;
    private String price;
    private String success;
    /**
     * Public and starts true, so isShowHelpScreen returns true until a caller sets it false,
     * either directly or through setShowHelpScreen.
     */
    public boolean showHelpScreen = true;

    public String getPath() {
        return this.path;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public String getPrice() {
        return this.price;
    }

    public String getSuccess() {
        return this.success;
    }
}
