/*
 * Pairs a relation id with a patient id as integers. Gson reads and writes them under relationId
 * and patientId whatever the Java fields are called, and setters can change either after
 * construction.
 */
package com.quatevio.patients.app.familyFlow.model;

import com.google.gson.annotations.SerializedName;

public class FamilyId {
    @SerializedName("relationId")
    int relationId;

    @SerializedName("patientId")
    int patientId;

    public FamilyId(int relationId, int patientId) {
        this.relationId = relationId;
        this.patientId = patientId;
    }

    public int getPatientId() {
        return patientId;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }
}
