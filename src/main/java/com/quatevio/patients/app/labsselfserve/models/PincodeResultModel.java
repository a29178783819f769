/*
 * Holds a success code and error text that Gson maps from JSON and Parceler parcels. Both getters
 * return the fields unchanged.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PincodeResultModel {
    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    @SerializedName("success")
    public int success;

    @SerializedName("error")
    public String error;

}
