/*
 * Carries one vendor's prices and pickup details for a package at a pincode, plus the Vendor
 * object itself. All money values are Strings taken as sent, so arithmetic needs parsing first,
 * and any of them may be null when its key is absent.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabPackageVendorPincodeMapping {


    /**
     * b2bprice and vendorprice have getters but no setters, so their values come only from Gson
     * writing the fields by reflection during deserialization.
     */
    @SerializedName("b2bprice")
    @Expose
    private String b2bprice;
    @SerializedName("goldPrice")
    @Expose
    private String goldPrice;
    /**
     * Kept apart from the price fields, so a home pickup total has to add this to a chosen price
     * after parsing both; for example, "500" plus "100" joined as Strings gives "500100" unless
     * they are parsed first.
     */
    @SerializedName("homePickupCharges")
    @Expose
    private String homePickupCharges;
    @SerializedName("labPrice")
    @Expose
    private String labPrice;
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("pickupType")
    @Expose
    private String pickupType;
    @SerializedName("vendor")
    @Expose
    private Vendor vendor;
    @SerializedName("vendorprice")
    @Expose
    private String vendorprice;

    public String getB2bprice() {
        return b2bprice;
    }

    public String getGoldPrice() {
        return goldPrice;
    }

    public String getHomePickupCharges() {
        return homePickupCharges;
    }

    public String getLabPrice() {
        return labPrice;
    }

    public String getMrp() {
        return mrp;
    }

    public String getPickupType() {
        return pickupType;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public String getVendorprice() {
        return vendorprice;
    }

    public void setGoldPrice(String goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setHomePickupCharges(String homePickupCharges) {
        this.homePickupCharges = homePickupCharges;
    }

    public void setLabPrice(String labPrice) {
        this.labPrice = labPrice;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }
}
