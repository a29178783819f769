/*
 * Gson model for the record list response: a numeric success value plus the payload holding the
 * list and a URL.
 */
package com.quatevio.patients.app.medicalRecords.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MRListResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("data")
    @Expose
    private MRListResponseData data;

    public Integer getSuccess() {
        return success;
    }

    public MRListResponseData getData() {
        return data;
    }
}
