package com.quatevio.patients.app.objects.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class to parse incoming Read Message
 *
 */
public class ReadMessage implements Serializable {

    /**
     * Read at time
     */
    @Expose
    @SerializedName("readAt")
    private String readAt;

    /**
     * serverMessageId of the message for which the Read status update is received
     */
    @Expose
    @SerializedName("id")
    private String messageId;

    /**
     * The JSON key is "id"; the field name can change freely, but the SerializedName value cannot.
     */
    public String getMessageId() {
        return messageId;
    }

    public String getReadAt() {
        return readAt;
    }
}
