/*
 * Groups a pincode mapping id with its list of vendor price rows, each a
 * LabPackageVendorPincodeMapping, forming the middle level between a package and its per-vendor
 * prices.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabPackagePincodeMapping {



    /**
     * This list is null rather than empty when the key is missing, so walking from a package down
     * to vendor prices needs a null check here as well as on the package's own pincode list.
     */
    @SerializedName("labPackageVendorPincodeMappings")
    @Expose
    private List<LabPackageVendorPincodeMapping> labPackageVendorPincodeMappings = null;
    @SerializedName("packagePincodeMappingId")
    @Expose
    private Integer packagePincodeMappingId;

    public List<LabPackageVendorPincodeMapping> getLabPackageVendorPincodeMappings() {
        return labPackageVendorPincodeMappings;
    }

    public Integer getPackagePincodeMappingId() {
        return packagePincodeMappingId;
    }

    public void setLabPackageVendorPincodeMappings(List<LabPackageVendorPincodeMapping> labPackageVendorPincodeMappings) {
        this.labPackageVendorPincodeMappings = labPackageVendorPincodeMappings;
    }

    public void setPackagePincodeMappingId(Integer packagePincodeMappingId) {
        this.packagePincodeMappingId = packagePincodeMappingId;
    }
}
