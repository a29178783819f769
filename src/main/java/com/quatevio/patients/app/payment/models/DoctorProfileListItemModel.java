package com.quatevio.patients.app.payment.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one row of the gold card list: an icon and its (html) text.
 */
public class DoctorProfileListItemModel {

    @SerializedName("iconUrl")
    String iconUrl;

    @SerializedName("text")
    String text;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getText() {
        return text;
    }
}
