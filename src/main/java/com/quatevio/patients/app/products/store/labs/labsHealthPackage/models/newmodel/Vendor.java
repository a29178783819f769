package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The lab that serves a package at a pincode.
 */
public class Vendor {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("vendorName")
    @Expose
    private String vendorName;

    public Integer getId() {
        return id;
    }

    public String getVendorName() {
        return vendorName;
    }
}
