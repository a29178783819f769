/*
 * Request body for adding an item to a cart. Gson maps each public field to the JSON key in its
 * SerializedName. The Parceler annotation pairs the class with AddToCartRequestModel$$Parcelable,
 * which reads and writes the public fields directly. The getters and setters touch those same
 * fields.
 */
package com.quatevio.patients.app.newflow.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AddToCartRequestModel {

    /**
     * Needed by the parcel reader, which creates an empty instance and then assigns every field.
     */
    public AddToCartRequestModel() {

    }

    @SerializedName("itemId")
    public String itemId;
    /**
     * Int fields hold 0 when never set, and that 0 is what gets serialized to JSON and written to
     * a parcel.
     */
    @SerializedName("prescriptionId")
    public int prescriptionId;
    @SerializedName("city")
    public String city;
    @SerializedName("cartId")
    public String cartId;
    @SerializedName("pinCode")
    public int pinCode;
    @SerializedName("consultationId")
    public int consultationId;
    @SerializedName("user")
    public int user;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getPinCode() {
        return pinCode;
    }

    public void setPinCode(int pinCode) {
        this.pinCode = pinCode;
    }

    public int getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }
}
