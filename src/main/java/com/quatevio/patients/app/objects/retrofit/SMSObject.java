/*
 * Gson-mapped holder for SMS-related fields with no constructor, getters or setters, so its
 * private fields can only be filled or read through reflection such as Gson's.
 */
package com.quatevio.patients.app.objects.retrofit;

import com.google.gson.annotations.SerializedName;

public class SMSObject {
    @SerializedName("domain")
    private String domain;

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("phonenumber")
    private String phonenumber;

    @SerializedName("message")
    private String message;

    @SerializedName("imei")
    private String imei;

    @SerializedName("app_imei")
    private String app_imei;

    @SerializedName("appversion")
    private String appversion;

    @SerializedName("platform")
    private String platform;

    @SerializedName("docsMateDoctor")
    private String docsMateDoctor;

    @SerializedName("thyrocare")
    private String thyrocare;


    /**
     * session has no SerializedName, so Gson uses the field name itself as its JSON key.
     */
    private String session;

    @SerializedName("success")
    private String success;
}
