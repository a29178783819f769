/*
 * Wraps one LabTest with its profile test mapping id, forming the innermost level under
 * LabProfile; both fields are null when their keys are absent, so readers of getLabTest must check
 * first.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabProfileTestMapping {


    @SerializedName("labTest")
    @Expose
    private LabTest labTest;
    @SerializedName("profileTestMappingId")
    @Expose
    private Integer profileTestMappingId;

    public LabTest getLabTest() {
        return labTest;
    }

    public Integer getProfileTestMappingId() {
        return profileTestMappingId;
    }

    public void setLabTest(LabTest labTest) {
        this.labTest = labTest;
    }

    public void setProfileTestMappingId(Integer profileTestMappingId) {
        this.profileTestMappingId = profileTestMappingId;
    }
}
