/*
 * Top-level package detail reply: a success code and a list of Datum entries, each read by Gson
 * from its key; data stays null when absent and the boxed success can be null.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabPackageDetailResponse {


    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("success")
    @Expose
    private Integer success;

    public List<Datum> getData() {
        return data;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
