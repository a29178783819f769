/*
 * Pairs a category mapping id with the LabPackage it points to, giving Datum's category list one
 * nested package per entry; both fields stay null when their JSON keys are missing, so callers of
 * getLabPackage must check before reading package fields.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabCategoryPackageMapping {


    @SerializedName("categoryPackageMappingId")
    @Expose
    private Integer categoryPackageMappingId;
    @SerializedName("labPackage")
    @Expose
    private LabPackage labPackage;

    public Integer getCategoryPackageMappingId() {
        return categoryPackageMappingId;
    }

    public LabPackage getLabPackage() {
        return labPackage;
    }

    public void setCategoryPackageMappingId(Integer categoryPackageMappingId) {
        this.categoryPackageMappingId = categoryPackageMappingId;
    }

    public void setLabPackage(LabPackage labPackage) {
        this.labPackage = labPackage;
    }
}
