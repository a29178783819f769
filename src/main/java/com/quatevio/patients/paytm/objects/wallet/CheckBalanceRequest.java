/*
 * Holds the MID and TOKEN values for a balance check and serializes them to JSON under those
 * upper-case keys.
 */
package com.quatevio.patients.paytm.objects.wallet;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CheckBalanceRequest {

    @SerializedName("MID")
    public String mid;

    @SerializedName("TOKEN")
    public String token;

    public CheckBalanceRequest() {

    }

    public String getMid() {
        return mid;
    }

    public String getToken() {
        return token;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The object exists before the try, so a failure still returns whatever was already put; a
     * null field is simply omitted.
     */
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("MID", getMid());
            jsonObject.put("TOKEN", getToken());

        } catch (Exception e) {

            e.printStackTrace();

        }

        return jsonObject;

    }

}
