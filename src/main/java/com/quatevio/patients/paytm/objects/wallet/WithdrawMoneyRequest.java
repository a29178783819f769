/*
 * Holds the fields of a wallet withdraw request and turns them into JSON in two forms that differ
 * only in the checksum key: CHECKSUMHASH from toChecksumHashJson and CheckSum from toJson. Fields
 * are plain strings set one at a time, nothing checks them, and a field left null is omitted. Both
 * serializers also read remote config and the shared payment data holder to decide whether to add
 * PROMO_CAMP_ID, so their output can change between calls even when the fields have not.
 */
package com.quatevio.patients.paytm.objects.wallet;

import android.text.TextUtils;

import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class WithdrawMoneyRequest {

    @SerializedName("MID")
    public String mid;

    @SerializedName("ReqType")
    public String reqType;

    /**
     * The amount is sent as text exactly as set; the cashback check does not read it and uses the
     * payment data holder's net paid amount instead.
     */
    @SerializedName("TxnAmount")
    public String txnAmount;

    @SerializedName("AppIP")
    public String appIp;

    @SerializedName("OrderId")
    public String orderId;

    @SerializedName("Currency")
    public String currency;

    @SerializedName("DeviceId")
    public String deviceId;

    @SerializedName("SSOToken")
    public String ssoToken;

    @SerializedName("PaymentMode")
    public String paymentMode;

    @SerializedName("CustId")
    public String custId;

    @SerializedName("IndustryType")
    public String industryType;

    @SerializedName("Channel")
    public String channel;

    @SerializedName("AuthMode")
    public String authMode;

    @SerializedName("CheckSum")
    public String checkSum;

    public WithdrawMoneyRequest() {

    }

    public String getAppIp() {
        return appIp;
    }

    public String getAuthMode() {
        return authMode;
    }

    public String getChannel() {
        return channel;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCustId() {
        return custId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIndustryType() {
        return industryType;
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

    public String getReqType() {
        return reqType;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setAppIp(String appIp) {
        this.appIp = appIp;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    /**
     * The object is created before the try, so if any step throws, the keys already put are kept
     * and the partial object is returned after the stack trace is printed.
     */
    public JSONObject toChecksumHashJson() {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("MID", getMid());
            jsonObject.put("ReqType", getReqType());
            jsonObject.put("TxnAmount", getTxnAmount());
            jsonObject.put("AppIP", getAppIp());
            jsonObject.put("OrderId", getOrderId());
            jsonObject.put("Currency", getCurrency());
            jsonObject.put("DeviceId", getDeviceId());
            jsonObject.put("SSOToken", getSsoToken());
            jsonObject.put("PaymentMode", getPaymentMode());
            jsonObject.put("CustId", getCustId());
            jsonObject.put("IndustryType", getIndustryType());
            jsonObject.put("Channel", getChannel());
            jsonObject.put("AuthMode", getAuthMode());
            jsonObject.put("CHECKSUMHASH", getCheckSum());
            // Attach the cashback campaign when cashback is enabled and the amount exceeds the minimum
            String paytm_cashback = ApplicationValues.remoteConfig.getString("PAYTM_CASHBACK");
            // TextUtils.isEmpty treats null and the empty string alike, so a missing, empty or "0"
            // value disables the promo, while any other text, such as "1", enables it.
            if (!TextUtils.isEmpty(paytm_cashback) && !"0".equalsIgnoreCase(paytm_cashback)) {
                PaymentDataHolder paymentDataHolder = PaymentDataHolder.getInstance();
                // The net paid amount is turned into text and parsed back to a double; text that
                // is not a number throws NumberFormatException into the catch, and no promo is
                // added.
                double netPaidAmount = Double.parseDouble(String.valueOf(paymentDataHolder.getNetPaidAmount()));
                // An empty or non-numeric PAYTM_CASHBACK_MOV throws here as well, which skips the
                // promo but keeps every earlier key.
                double paytm_min_cashback = Double.parseDouble(String.valueOf(ApplicationValues.remoteConfig.getString("PAYTM_CASHBACK_MOV")));
                // The comparison is strict: with a minimum of 200, a net paid amount of 250 gets
                // the campaign id, but exactly 200 does not.
                if(netPaidAmount>paytm_min_cashback){
                    jsonObject.put("PROMO_CAMP_ID", ApplicationValues.remoteConfig.getString("PAYTM_CASHBACK_COUPON"));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        // The object is returned even after a caught failure, so callers cannot tell a complete
        // object from a partial one.
        return jsonObject;

    }

    /**
     * Uses the same fields and promo rule as toChecksumHashJson but puts the checksum under
     * CheckSum, so any field added to one method needs adding to the other.
     */
    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("MID", getMid());
            jsonObject.put("ReqType", getReqType());
            jsonObject.put("TxnAmount", getTxnAmount());
            jsonObject.put("AppIP", getAppIp());
            jsonObject.put("OrderId", getOrderId());
            jsonObject.put("Currency", getCurrency());
            jsonObject.put("DeviceId", getDeviceId());
            jsonObject.put("SSOToken", getSsoToken());
            jsonObject.put("PaymentMode", getPaymentMode());
            jsonObject.put("CustId", getCustId());
            jsonObject.put("IndustryType", getIndustryType());
            jsonObject.put("Channel", getChannel());
            jsonObject.put("AuthMode", getAuthMode());
            jsonObject.put("CheckSum", getCheckSum());

            // Attach the cashback campaign when cashback is enabled and the amount exceeds the minimum
            String paytm_cashback = ApplicationValues.remoteConfig.getString("PAYTM_CASHBACK");
            // Config is read again on every call, so the two serializers can disagree if the
            // config changes between them.
            if (!TextUtils.isEmpty(paytm_cashback) && !"0".equalsIgnoreCase(paytm_cashback)) {
                PaymentDataHolder paymentDataHolder = PaymentDataHolder.getInstance();
                double netPaidAmount = Double.parseDouble(String.valueOf(paymentDataHolder.getNetPaidAmount()));
                double paytm_min_cashback = Double.parseDouble(String.valueOf(ApplicationValues.remoteConfig.getString("PAYTM_CASHBACK_MOV")));
                if(netPaidAmount>paytm_min_cashback){
                    jsonObject.put("PROMO_CAMP_ID", ApplicationValues.remoteConfig.getString("PAYTM_CASHBACK_COUPON"));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return jsonObject;

    }

}
