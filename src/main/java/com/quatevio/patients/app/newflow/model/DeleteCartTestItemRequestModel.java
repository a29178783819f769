/*
 * Holds a user number and cart and item id strings; @SerializedName fixes their JSON keys for
 * Gson, and @Parcel marks the class for Parceler, whose wrapper reads and writes the public fields
 * directly.
 */
package com.quatevio.patients.app.newflow.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DeleteCartTestItemRequestModel {

    @SerializedName("user")
    public int user;

    @SerializedName("cartId")
    public String cartId;


    @SerializedName("itemId")
    public String itemId;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }
}
