/*
 * Holds the CHECKSUMHASH, ORDER_ID and payt_STATUS values that Gson fills from a reply; orderId
 * has a setter but no getter, so it can only be read through its public field.
 */
package com.quatevio.patients.paytm.objects.wallet;

import com.google.gson.annotations.SerializedName;

public class CheckSumResponse {

    @SerializedName("CHECKSUMHASH")
    public String checksumHash;

    @SerializedName("ORDER_ID")
    public String orderId;

    @SerializedName("payt_STATUS")
    public String status;

    public CheckSumResponse() {

    }

    public String getChecksumHash() {
        return checksumHash;
    }

    public String getStatus() {
        return status;
    }

    public void setChecksumHash(String checksumHash) {
        this.checksumHash = checksumHash;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
