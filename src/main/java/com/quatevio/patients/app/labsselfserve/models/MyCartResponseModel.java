/*
 * Wraps a cart in data together with a success code and error text; Gson maps it from JSON and
 * Parceler parcels it. Its getters return the fields unchanged.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MyCartResponseModel {
    @SerializedName("success")
    public int success;

    @SerializedName("data")
    public MyCartModel data;

    @SerializedName("error")
    public String error;

    public MyCartModel getData() {
        return data;
    }

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
