/*
 * Holds the OTP and state for validation, set through setters, and turns them into a JSON object
 * that uses the same keys as Gson.
 */
package com.quatevio.patients.paytm.objects.oauth;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class SigninValidateOtpRequest {

    /*

    {
   "otp":<String>,
   "state":<String>
   }

    */

    @SerializedName("otp")
    public String otp;

    @SerializedName("state")
    public String state;

    public SigninValidateOtpRequest() {

    }

    public String getOtp() {
        return otp;
    }

    public String getState() {
        return state;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Null fields are omitted; if an exception occurs, an empty object is returned and nothing is
     * logged.
     */
    public JSONObject toJson() {

        try {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("otp", getOtp());
            jsonObject.put("state", getState());

            return jsonObject;

        } catch (Exception e) {

            return new JSONObject();

        }
    }

}
