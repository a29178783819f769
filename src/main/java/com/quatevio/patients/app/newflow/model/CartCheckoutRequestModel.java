/*
 * Request body for checking out a cart with a delivery address, appointment date and slot, cart id
 * and user. Gson uses the SerializedName keys, so address becomes a nested JSON object.
 * CartCheckoutRequestModel$$Parcelable reads and writes the public fields in a fixed order.
 */
package com.quatevio.patients.app.newflow.model;

import com.google.gson.annotations.SerializedName;

import com.quatevio.patients.app.labsselfserve.models.AddressModel;

import org.parceler.Parcel;

@Parcel
public class CartCheckoutRequestModel {

    /**
     * Required because the parcel reader constructs an empty instance and then assigns each field.
     */
    public CartCheckoutRequestModel() {

    }

    /**
     * Nested model; it is parceled through AddressModel$$Parcelable, which shares the outer
     * identity map.
     */
    @SerializedName("address")
    public AddressModel address;
    @SerializedName("appointmentDueDate")
    public String appointmentDueDate;
    @SerializedName("cartId")
    public String cartId;
    /**
     * Holds 0 until set, and 0 is then what gets sent.
     */
    @SerializedName("user")
    public int user;
    @SerializedName("appointmentDueSlot")
    public String appointmentDueSlot;

    public AddressModel getAddress() {
        return address;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public String getAppointmentDueDate() {
        return appointmentDueDate;
    }

    public void setAppointmentDueDate(String appointmentDueDate) {
        this.appointmentDueDate = appointmentDueDate;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getAppointmentDueSlot() {
        return appointmentDueSlot;
    }

    public void setAppointmentDueSlot(String appointmentDueSlot) {
        this.appointmentDueSlot = appointmentDueSlot;
    }
}
