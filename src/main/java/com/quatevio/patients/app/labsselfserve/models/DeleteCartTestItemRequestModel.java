/*
 * Request body naming the user, cart and item to remove from the cart. It is written to JSON
 * through Gson SerializedName keys and made parcelable through Parceler.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DeleteCartTestItemRequestModel {
    @SerializedName("user")
    public String user;

    @SerializedName("cartId")
    public String cartId;

    @SerializedName("itemId")
    public String itemId;

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
