/*
 * Links a package to one LabProfile through a profile mapping id; a package's profile list holds
 * one of these per profile, and the LabProfile in turn lists its tests, giving the path package to
 * profile to test.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabPackageProfileMapping {


    @SerializedName("labProfile")
    @Expose
    private LabProfile labProfile;
    @SerializedName("packageProfileMappingId")
    @Expose
    private Integer packageProfileMappingId;

    public LabProfile getLabProfile() {
        return labProfile;
    }

    public Integer getPackageProfileMappingId() {
        return packageProfileMappingId;
    }

    public void setLabProfile(LabProfile labProfile) {
        this.labProfile = labProfile;
    }

    public void setPackageProfileMappingId(Integer packageProfileMappingId) {
        this.packageProfileMappingId = packageProfileMappingId;
    }
}
