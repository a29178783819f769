/*
 * Holds request fields set one at a time through setters; Gson serializes it using the
 * @SerializedName keys and Parceler parcels it. Nothing enforces which fields must be set, so
 * unset strings and the array stay null and the booleans stay false.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MyCartRequestBodyModel {
    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setRecommendation(boolean recommendation) {
        this.recommendation = recommendation;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    /**
     * Named setGoldCustomer, but it writes the isGoldCustomer field, whose JSON key is also
     * isGoldCustomer.
     */
    public void setGoldCustomer(boolean goldCustomer) {
        isGoldCustomer = goldCustomer;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show up in this
     * model.
     */
    public void setItemNames(String[] itemNames) {
        this.itemNames = itemNames;
    }

    public void setGoldUserType(String goldUserType) {
        this.goldUserType = goldUserType;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @SerializedName("prescriptionId")
    public String prescriptionId;

    @SerializedName("goldUserType")
    public String goldUserType;

    @SerializedName("city")
    public String city;

    @SerializedName("pinCode")
    public String pinCode;

    @SerializedName("recommendation")
    public boolean recommendation;

    @SerializedName("consultationId")
    public String consultationId;

    @SerializedName("isGoldCustomer")
    public boolean isGoldCustomer;

    @SerializedName("itemNames")
    public String[] itemNames;

    @SerializedName("user")
    public String user;
}
