/*
 * Holds one lab test's item number and name, which Gson maps from JSON and Parceler parcels.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TestModel {
    @SerializedName("itemNumber")
    public int itemNumber;

    @SerializedName("testName")
    public String testName;
}
