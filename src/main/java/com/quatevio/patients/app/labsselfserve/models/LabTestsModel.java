/*
 * Holds a lab-test prescription that Gson maps to and from JSON and Parceler parcels. Each
 * @SerializedName key equals its field name, so a field can be renamed without changing its JSON
 * key.
 */
package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class LabTestsModel {
    @SerializedName("prescriptionId")
    public int prescriptionId;

    @SerializedName("prescriptionFor")
    public String prescriptionFor;

    @SerializedName("tests")
    public List<TestModel> tests;

    @SerializedName("instructions")
    public List<String> instructions;

    @SerializedName("success")
    public int success;

    @SerializedName("error")
    public String error;
}
