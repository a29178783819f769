package com.quatevio.patients.paytm.objects.oauth;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the OTP validation, read with Gson: the access token on success, else the status and
 * response code; any field absent from the reply stays null.
 */
public class SigninValidateOtpResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("responseCode")
    public String responseCode;

    @SerializedName("access_token")
    public String accessToken;

    public String getStatus() {
        return status;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
