package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the address calls: success is "1" when the server saved the address, and address
 * is its copy of it.
 */
public class AddressResponseModel {
    @SerializedName("success")
    public String success;
    @SerializedName("address")
    public AddressModel address;

    public String getSuccess() {
        return success;
    }

    public AddressModel getAddress() {
        return address;
    }
}
