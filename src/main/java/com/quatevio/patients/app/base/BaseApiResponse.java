package com.quatevio.patients.app.base;

import com.google.gson.annotations.SerializedName;

/**
 * The common part of the doctor API's answers: success is 1 when the call worked.
 */
public class BaseApiResponse {
    @SerializedName("success")
    private int success;
    @SerializedName("message")
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
