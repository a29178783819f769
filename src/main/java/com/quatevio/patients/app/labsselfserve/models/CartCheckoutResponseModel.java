/*
 * Checkout result received as JSON: a success code, the cart id, the integer actual and discounted
 * totals, and the discount amount and percentage, with Gson key names given by SerializedName.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class CartCheckoutResponseModel {

    @SerializedName("success")
    public int success;

    @SerializedName("cartId")
    public String cartId;

    @SerializedName("cartActualTotal")
    public int cartActualTotal;

    @SerializedName("cartDiscountedTotal")
    public int cartDiscountedTotal;

    @SerializedName("cartDiscountPercentage")
    public int cartDiscountPercentage;

    @SerializedName("cartDiscountAmount")
    public int cartDiscountAmount;
}
