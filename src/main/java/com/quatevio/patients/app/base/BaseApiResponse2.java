package com.quatevio.patients.app.base;

import com.google.gson.annotations.SerializedName;

/**
 * The common part of the voip API's answers.
 */
public class BaseApiResponse2 {
    @SerializedName("success")
    private boolean success;
    @SerializedName("errorMessage")
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
