/*
 * Mutable holder for one payment's details: status, source, type, amounts, order and merchant ids,
 * and gateway response fields, each set and read through plain accessors. Several accessor pairs
 * keep their value in a field with a different name, so a field name does not always match what it
 * holds. Equality and hashing use only status, source, order type, amount, currency, the bankName
 * field, description and coupon code. Two records that differ only in transaction or payment id
 * therefore compare equal.
 */
package com.quatevio.patients.common;

import com.quatevio.patients.app.payment.models.PaymentDataHolder;

public class PayDetails {
    /**
     * Package-private fields such as this one, amount and currency can be written directly by
     * other classes in this package without going through the setters.
     */
    PaymentStatus paymentStatus;
    PaymentDataHolder.PaymentType paymentType;
    Source source;
    String orderType;
    String description;
    private String merchantName;
    private String merchantKey;
    private String paymentId;
    private String transactionId;
    String amount;
    String currency;
    private String orderId;
    private String paymentMethod;
    String bankName;
    private String email;
    private String customerPhone;
    private String responseCode;
    private String merchantId;
    private String errorMessage;
    private String errorCode;
    private String statusMessage;
    private String cardType;
    String couponCode;

    public PayDetails() {

    }

    /**
     * paymentType and all private fields are left out of the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PayDetails that = (PayDetails) o;
        // Enum constants are singletons, so comparing references is enough for status and source.
        if (paymentStatus != that.paymentStatus) return false;
        if (source != that.source) return false;

        // Each string check treats two nulls as equal and null versus non-null as different.
        if (orderType != null ? !orderType.equals(that.orderType) : that.orderType != null)
            return false;
        if (amount != null ? !amount.equals(that.amount) : that.amount != null)
            return false;
        if (currency != null ? !currency.equals(that.currency) : that.currency != null)
            return false;
        if (bankName != null ? !bankName.equals(that.bankName) : that.bankName != null)
            return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        return couponCode != null ? couponCode.equals(that.couponCode) : that.couponCode == null;

    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal objects hash alike. With every field null
        // the result is 0; with only couponCode set it is couponCode.hashCode(), because 31 times
        // 0 stays 0.
        int result = paymentStatus != null ? paymentStatus.hashCode() : 0;
        result = 31 * result + (source != null ? source.hashCode() : 0);

        result = 31 * result + (orderType != null ? orderType.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        result = 31 * result + (bankName != null ? bankName.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (couponCode != null ? couponCode.hashCode() : 0);
        return result;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * The value is kept in cardType, which getBankName returns, so it plays no part in equals.
     */
    public void setBankName(String bankName) {
        this.cardType = bankName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCustomerPhone(String customerPhone) {
        // The value is kept in refundId, which getCustomerPhone returns.
        this.refundId = customerPhone;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorCode(String errorCode) {
        // The value is kept in statusMessage, which getErrorCode returns.
        this.statusMessage = errorCode;
    }

    public void setStatusMessage(String statusMessage) {
        // The value is kept in customerPhone, which getStatusMessage returns.
        this.customerPhone = statusMessage;
    }

    public void setProductName(String productName) {
        // The value is kept in the bankName field, which equals and hashCode compare and
        // getProductName returns.
        this.bankName = productName;
    }

    public void setCardType(String cardType) {
        // The value is kept in errorCode, which getCardType returns.
        this.errorCode = cardType;
    }

    /**
     * Written only by setCustomerPhone and read only by getCustomerPhone.
     */
    private String refundId;

    /**
     * name() returns these exactly as written, for example "success" in lowercase.
     */
    public enum PaymentStatus {
        fail, success, cancel, notAvailable;
    }

    /**
     * Mixed-case constant names are kept as written, so name() yields strings such as
     * "paytm_wallet" or "PhonePe".
     */
    public enum Source {
        paytm_wallet, amazonPay, PayU, netbanking, card, promoCode, simpl, wallet, PhonePe, ePay, paypal, razorPay, paytm_upi, LazyPay
    }

    public void setPaymentStatus(PaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentType(PaymentDataHolder.PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }


    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getBankName() {
        return cardType;
    }

    public String getEmail() {
        return email;
    }

    public String getCustomerPhone() {
        return refundId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return statusMessage;
    }

    public String getStatusMessage() {
        return customerPhone;
    }

    public String getProductName() {
        return bankName;
    }

    public String getCardType() {
        return errorCode;
    }


    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public PaymentDataHolder.PaymentType getPaymentType() {
        return paymentType;
    }

    public Source getSource() {
        return source;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getDescription() {
        return description;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantKey() {
        return merchantKey;
    }


    public String getPaymentId() {
        return paymentId;
    }
}
