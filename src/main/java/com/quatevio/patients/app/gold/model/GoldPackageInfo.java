/*
 * Gson-mapped description of the patient's gold package, with its consultation counts nested as a
 * ConsultationCount. GoldUserTypeController reads isExpired and isDisplayRenewal through
 * GoldPreferences. The boolean flags read as false when they are absent from the JSON, and
 * toString leaves them out.
 */
package com.quatevio.patients.app.gold.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoldPackageInfo implements Serializable {

    @SerializedName("packageId")
    private String packageId;
    /**
     * A nested object holding the total, pending and used counts.
     */
    @SerializedName("count")
    private ConsultationCount count;
    @SerializedName("active")
    private String active;
    @SerializedName("startsAt")
    private String startsAt;
    @SerializedName("text")
    private String text;
    @SerializedName("priority")
    private String priority;
    @SerializedName("type")
    private String type;
    @SerializedName("endsAt")
    private String endsAt;
    @SerializedName("savedAmount")
    private String savedAmount;
    /**
     * Drives isBasicGoldPrefActive, and through it isRenewalAllowed, in GoldUserTypeController.
     */
    @SerializedName("displayRenewal")
    private boolean displayRenewal;


    public String getActive() {
        return active;
    }

    public ConsultationCount getCount() {
        return count;
    }
    @SerializedName("displaySaving")
    private boolean displaySaving;
    /**
     * Read by GoldUserTypeController.isGoldExpired.
     */
    @SerializedName("expired")
    private boolean expired;

    public boolean isDisplaySaving() {
        return displaySaving;
    }

    public String getEndsAt() {
        return endsAt;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getPackageId() {
        return packageId;
    }

    public boolean isDisplayRenewal() {
        return displayRenewal;
    }

    public String getSavedAmount() {
        return savedAmount;
    }

    @Override
    public String toString() {
        return "ClassPojo [packageId = " + packageId + ", count = " + count + ", active = " + active + ", startsAt = " + startsAt + ", text = " + text + ", priority = " + priority + ", type = " + type + ", endsAt = " + endsAt + ", savedAmount = " + savedAmount + "]";
    }
}
