/*
 * Collects the fields of an OTP sign-in request through setters and serializes them to a JSON
 * object. Its keys match the @SerializedName names, so Gson and toJson use the same key set.
 */
package com.quatevio.patients.paytm.objects.oauth;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class SigninOtpRequest {

    /*

    {
        “email”:<String>,
        “phone”:<String>,
        “clientId":<String>,
        “scope":<String>,
        "responseType":<String>
    }

    */

    @SerializedName("email")
    public String email;

    @SerializedName("phone")
    public String phone;

    @SerializedName("clientId")
    public String clientId;

    @SerializedName("scope")
    public String scope;

    @SerializedName("responseType")
    public String responseType;

    /**
     * This no-argument constructor lets Gson build instances, and every field starts null.
     */
    public SigninOtpRequest() {

    }

    public String getClientId() {
        return clientId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getResponseType() {
        return responseType;
    }

    public String getScope() {
        return scope;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * A field that is still null is left out, because put with a null value removes the key. If an
     * exception occurs, an empty object is returned in place of a partial one, and the stack trace
     * is printed.
     */
    public JSONObject toJson() {

        // Serialize the object into a JSON

        try {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("email", getEmail());
            jsonObject.put("phone", getPhone());
            jsonObject.put("clientId", getClientId());
            jsonObject.put("scope", getScope());
            jsonObject.put("responseType", getResponseType());

            return jsonObject;

        } catch (Exception e) {

            e.printStackTrace();

            return new JSONObject();

        }

    }

}
