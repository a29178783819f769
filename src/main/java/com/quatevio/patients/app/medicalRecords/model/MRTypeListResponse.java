/*
 * Gson model for the record-type list response. Its data list matches what
 * MedicalRecordMapping.addRecordTypes takes, and it is null when absent.
 */
package com.quatevio.patients.app.medicalRecords.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MRTypeListResponse {
    @SerializedName("data")
    @Expose
    private List<MedicalRecordType> data = null;
    @SerializedName("success")
    @Expose
    private Integer success;

    public List<MedicalRecordType> getData() {
        return data;
    }

    public Integer getSuccess() {
        return success;
    }


}
