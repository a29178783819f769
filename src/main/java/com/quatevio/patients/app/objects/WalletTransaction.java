package com.quatevio.patients.app.objects;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the wallet's transaction list, as the server sends it: cash is negative when spent
 * and positive when earned.
 */
public class WalletTransaction {

    /**
     * Lets a screen hand the adapter a listener for the transaction list.
     */
    public interface WalletTransactionInterface {
    }

    @SerializedName("cashInvolved")
    double cashInvolved;

    @SerializedName("consultationId")
    Integer consultationId;

    @SerializedName("createdAt")
    String createdAt;

    @SerializedName("orderId")
    String orderId;

    @SerializedName("topic")
    String topic;

    @SerializedName("type")
    String type;

    public double getCashInvolved() {
        return cashInvolved;
    }

    public Integer getConsultationId() {
        return consultationId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }
}
