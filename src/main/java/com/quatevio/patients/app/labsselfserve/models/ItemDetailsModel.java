/*
 * Holds an item's name, description and test count, all strings as received in JSON, nested inside
 * CartDetailsModel. testCount is kept as text, not a number.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ItemDetailsModel {
    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;
    @SerializedName("testCount")
    public String testCount;

    public String getDescription() {
        return description;
    }

    public String getTestCount() {
        return testCount;
    }

    public String getName() {
        return name;
    }
}
