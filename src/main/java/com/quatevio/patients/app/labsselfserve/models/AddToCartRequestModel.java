package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that adds a test item, prescribed in a consultation, to a lab cart.
 */
public class AddToCartRequestModel {
    @SerializedName("itemId")
    public String itemId;
    @SerializedName("prescriptionId")
    public String prescriptionId;
    @SerializedName("city")
    public String city;
    @SerializedName("cartId")
    public String cartId;
    @SerializedName("pinCode")
    public String pinCode;
    @SerializedName("consultationId")
    public String consultationId;
    @SerializedName("user")
    public String user;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
