/*
 * Gson envelope for an order details reply: an Integer success value and a list of
 * TrackerDataObject. Both stay null when their key is missing from the JSON.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("data")
    @Expose
    private List<TrackerDataObject> data = null;

    public List<TrackerDataObject> getData() {
        return data;
    }

    public void setData(List<TrackerDataObject> data) {
        this.data = data;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
