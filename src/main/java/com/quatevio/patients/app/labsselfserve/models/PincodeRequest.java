package com.quatevio.patients.app.labsselfserve.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body that logs where the user is: the resolved locality, coordinates, pincode and state, the
 * screen that asked, and the whole address as meta.
 */
public class PincodeRequest {
    @SerializedName("patientId")
    private String patientId;
    @SerializedName("city")
    private String city;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("pincode")
    private String pincode;
    @SerializedName("screen")
    private String screen;
    @SerializedName("state")
    private String state;
    @SerializedName("meta")
    private String meta;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }
}
