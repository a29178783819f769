/*
 * Receives a withdraw reply through Gson into string fields named by their JSON keys and can copy
 * them into an Android Bundle. All values, including amounts and codes, stay as the text received,
 * and the class has getters but no setters.
 */
package com.quatevio.patients.paytm.objects.wallet;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class WithdrawMoneyResponse {

    @SerializedName("TxnId")
    public String txnId;

    @SerializedName("MID")
    public String mid;

    @SerializedName("OrderId")
    public String orderId;

    @SerializedName("TxnAmount")
    public String txnAmount;

    @SerializedName("BankTxnId")
    public String bankTxnId;

    @SerializedName("ResponseCode")
    public String responseCode;

    @SerializedName("ResponseMessage")
    public String responseMessage;

    @SerializedName("Status")
    public String status;

    @SerializedName("PaymentMode")
    public String paymentMode;

    @SerializedName("BankName")
    public String bankName;

    @SerializedName("CustId")
    public String custId;

    @SerializedName("MBID")
    public String mbid;

    @SerializedName("CheckSum")
    public String checkSum;

    /**
     * This no-argument constructor is for Gson, and every field stays null until it is filled.
     */
    public WithdrawMoneyResponse() {}

    /**
     * Each value goes in under its JSON key name, so Bundle readers use the same strings as the
     * reply. Unlike JSONObject.put, putString stores a null value as an entry instead of dropping
     * it. A new Bundle is built on each call.
     */
    public Bundle toBundle() {

        Bundle bundle = new Bundle();

        bundle.putString("TxnId", getTxnId());
        bundle.putString("MID", getMid());
        bundle.putString("OrderId", getOrderId());
        bundle.putString("TxnAmount", getTxnAmount());
        bundle.putString("BankTxnId", getBankTxnId());
        bundle.putString("ResponseCode", getResponseCode());
        bundle.putString("ResponseMessage", getResponseMessage());
        bundle.putString("Status", getStatus());
        bundle.putString("PaymentMode", getPaymentMode());
        bundle.putString("BankName", getBankName());
        bundle.putString("CustId", getCustId());
        bundle.putString("MBID", getMbid());
        bundle.putString("CheckSum", getCheckSum());

        return bundle;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankTxnId() {
        return bankTxnId;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public String getCustId() {
        return custId;
    }

    public String getMbid() {
        return mbid;
    }

    public String getMid() {
        return mid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getTxnId() {
        return txnId;
    }

}
