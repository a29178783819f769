package com.quatevio.patients.app.objects.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class to parse incoming Delivered Message
 *
 */
public class DeliveredMessage implements Serializable {

    /**
     * Delivered at time
     */
    @Expose
    @SerializedName("deliveredAt")
    private String deliveredAt;

    /**
     * serverMessageId of the message for which the Delivered update is received
     */
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Source through which the message was delivered
     */
    @Expose
    @SerializedName("deliverySource")
    private String deliverySource;

    /**
     * Returned as the raw string from the payload, with no parsing or validation.
     */
    public String getDeliveredAt() {
        return deliveredAt;
    }

    /**
     * Backed by the JSON key "id"; null when the payload lacks it, since Gson leaves absent fields
     * unset.
     */
    public String getMessageId() {
        return id;
    }
}
