/*
 * Holds a patient id and a blood group for Gson, whose SerializedName annotations set the JSON
 * keys to patient_id and group whatever the Java field names are.
 */
package com.quatevio.patients.app.screens.bloodgroup.model;

import com.google.gson.annotations.SerializedName;

public class BloodGroupInput {

    @SerializedName("patient_id")
    private String patientId;

    @SerializedName("group")
    private String group;

    public String getGroup() {
        return group;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    @Override
    public String toString() {
        // Builds a readable string for logs that reuses the JSON key names, but it is not JSON:
        // values are quoted with single quotes.
        return "BloodGroupInput{" +
                "patient_id = '" + patientId + '\'' +
                ",group = '" + group + '\'' +
                "}";
    }
}
