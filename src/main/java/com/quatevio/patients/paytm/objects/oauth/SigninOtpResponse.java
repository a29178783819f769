/*
 * Receives the OTP sign-in reply through Gson, which fills the public fields from the status,
 * responseCode, state and message keys. All four are kept as strings, there are no setters, and an
 * absent key leaves its field null.
 */
package com.quatevio.patients.paytm.objects.oauth;

import com.google.gson.annotations.SerializedName;

public class SigninOtpResponse {

    /*

    {
        “status” : <String> ,
        "responseCode" : <String>,
        "message" : <String>,
        "state" : <String>
    }

     */

    @SerializedName("status")
    public String status;

    @SerializedName("responseCode")
    public String responseCode;

    @SerializedName("state")
    public String state;

    @SerializedName("message")
    public String message;

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

}
