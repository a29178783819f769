/*
 * Holds the values sent in a cart request: city as text, and pinCode, itemNumbers, consultationId,
 * prescriptionId and user as ints, each mapped to its Gson key by @SerializedName. @Parcel pairs
 * it with MyCartRequestBodyModel$$Parcelable, which accesses these public fields directly and
 * needs the no-argument constructor. Any field change must be mirrored in that wrapper's write and
 * read order.
 */
package com.quatevio.patients.app.newflow.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MyCartRequestBodyModel {
    @SerializedName("city")
    public String city;
    @SerializedName("consultationId")
    public int consultationId;
    @SerializedName("itemNumbers")
    public int itemNumbers;
    /**
     * Held as an int, so the pin code is carried as its numeric value.
     */
    @SerializedName("pinCode")
    public int pinCode;
    @SerializedName("prescriptionId")
    public int prescriptionId;
    @SerializedName("user")
    public int user;

    public String getCity() {
        return city;
    }

    public int getConsultationId() {
        return consultationId;
    }

    public int getItemNumbers() {
        return itemNumbers;
    }

    public int getPinCode() {
        return pinCode;
    }

    public int getPrescriptionId() {
        return prescriptionId;
    }

    public int getUser() {
        return user;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    public void setItemNumbers(int itemNumbers) {
        this.itemNumbers = itemNumbers;
    }

    public void setPinCode(int pinCode) {
        this.pinCode = pinCode;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setUser(int user) {
        this.user = user;
    }
}
