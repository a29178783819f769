/*
 * Plain mutable holder of five strings: two image references plus patient info, text and location.
 * Each is written and read through a paired setter and getter with no validation.
 */
package com.quatevio.patients.app.onboardingflow.model;

public class BeforeAfterImageModel {

    /**
     * Every field starts null until its setter runs, and each getter returns whatever was last
     * set, so callers must handle null.
     */
    private String beforeImage;
    private String afterImage;
    private String patientInfo;
    private String text;
    private String location;

    public String getAfterImage() {
        return afterImage;
    }

    public String getBeforeImage() {
        return beforeImage;
    }

    public String getLocation() {
        return location;
    }

    public String getPatientInfo() {
        return patientInfo;
    }

    public String getText() {
        return text;
    }

    public void setAfterImage(String afterImage) {
        this.afterImage = afterImage;
    }

    public void setBeforeImage(String beforeImage) {
        this.beforeImage = beforeImage;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPatientInfo(String patientInfo) {
        this.patientInfo = patientInfo;
    }

    public void setText(String text) {
        this.text = text;
    }
}
