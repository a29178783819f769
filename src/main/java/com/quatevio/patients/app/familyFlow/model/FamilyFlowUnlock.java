/*
 * Carries an app version and a patient id, both as strings. The Gson annotations fix the JSON keys
 * as appversion and patientId, so renaming either field leaves the payload unchanged.
 */
package com.quatevio.patients.app.familyFlow.model;

import com.google.gson.annotations.SerializedName;

public class FamilyFlowUnlock {

    @SerializedName("appversion")
    String appversion;
    @SerializedName("patientId")
    String patientId;

    public FamilyFlowUnlock(String appversion, String patientId) {
        this.appversion = appversion;
        this.patientId = patientId;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
