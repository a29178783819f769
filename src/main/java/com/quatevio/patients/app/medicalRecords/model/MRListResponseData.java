/*
 * Gson payload holding a url string and the list of records. The list stays null when the JSON
 * omits it.
 */
package com.quatevio.patients.app.medicalRecords.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MRListResponseData {

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("list")
    @Expose
    private List<MRObject> list = null;

    public List<MRObject> getList() {
        return list;
    }

    public String getUrl() {
        return url;
    }
}
