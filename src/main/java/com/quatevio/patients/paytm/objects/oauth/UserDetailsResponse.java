/*
 * Receives the user details reply through Gson, with keys matching the field names; expires is a
 * long, the rest are strings, and all are read through getters only.
 */
package com.quatevio.patients.paytm.objects.oauth;

import com.google.gson.annotations.SerializedName;

public class UserDetailsResponse {

    /*
    {
        "expires": <Long>,
        "email": <String>,
        "mobile": <String>,
        "status" : <String>,
        "id": <String>,
        "responseCode" : <String>
    }
    */

    @SerializedName("expires")
    public long expires;

    @SerializedName("email")
    public String email;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("status")
    public String status;

    @SerializedName("id")
    public String id;

    @SerializedName("responseCode")
    public String responseCode;

    public UserDetailsResponse() {

    }

    public String getEmail() {
        return email;
    }

    /**
     * This is a primitive long, so a missing expires key reads as 0, not null.
     */
    public long getExpires() {
        return expires;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getStatus() {
        return status;
    }

}
