package com.quatevio.patients.app.payment.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one bullet of a pricing option: its text and the image or icon shown beside it.
 */
public class PricingInfoBullet {

    @SerializedName("text")
    String text;

    @SerializedName("img")
    String img;

    @SerializedName("icon")
    String icon;

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }
}
