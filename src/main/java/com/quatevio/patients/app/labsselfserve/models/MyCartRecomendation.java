package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The product that the lab cart recommends in place of the tests in it, with its price.
 */
@Parcel
public class MyCartRecomendation {
    @SerializedName("productName")
    public String productName;
    @SerializedName("productPrice")
    public Double productPrice;

    public String getProductName() {
        return productName;
    }

    public Double getProductPrice() {
        return productPrice;
    }
}
