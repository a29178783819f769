/*
 * Request body for checking out a cart: the user, cart id, address and chosen appointment date and
 * slot. Gson maps each field to its SerializedName JSON key, and Parceler's @Parcel makes the
 * class parcelable.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class CartCheckoutRequestModel {

    @SerializedName("user")
    public String user;

    @SerializedName("cartId")
    public String cartId;

    /**
     * Parceled through AddressModel$$Parcelable. All fields are public because
     * CartCheckoutRequestModel$$Parcelable reads and writes them directly, so a new field needs
     * matching write and read lines there.
     */
    @SerializedName("address")
    public AddressModel address;

    @SerializedName("appointmentDueDate")
    public String appointmentDueDate;

    @SerializedName("appointmentDueSlot")
    public String appointmentDueSlot;

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setAppointmentDueDate(String appointmentDueDate) {
        this.appointmentDueDate = appointmentDueDate;
    }

    public String getAppointmentDueDate() {
        return appointmentDueDate;
    }

    public String getAppointmentDueSlot() {
        return appointmentDueSlot;
    }

    public void setAppointmentDueSlot(String appointmentDueSlot) {
        this.appointmentDueSlot = appointmentDueSlot;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
