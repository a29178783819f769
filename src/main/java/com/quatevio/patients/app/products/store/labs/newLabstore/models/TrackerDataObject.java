/*
 * Gson model for one lab order as returned inside OrderDetailsResponse.data and held by
 * StoreTrackerData. Each JSON key named in @SerializedName matches its field name. Dates, prices
 * and order details are kept as the raw strings received, with no parsing here. The order and
 * payment ids are boxed Integers, and status is a nested LabPackageStatus object. Any field whose
 * key is absent from the JSON stays null.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackerDataObject {

    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Held as a String, so any numeric use requires the caller to parse it and handle non-numeric
     * or null values.
     */
    @SerializedName("discountedPrice")
    @Expose
    private String discountedPrice;
    @SerializedName("dueDate")
    @Expose
    private String dueDate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("orderDetails")
    @Expose
    private String orderDetails;
    /**
     * Boxed, so a missing orderId is null, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("orderId")
    @Expose
    private Integer orderId;
    @SerializedName("paymentId")
    @Expose
    private Integer paymentId;
    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;
    /**
     * A nested object whose four counters are each independently nullable Integers.
     */
    @SerializedName("status")
    @Expose
    private LabPackageStatus status;
    @SerializedName("vendor")
    @Expose
    private String vendor;
    /**
     * A String, unlike the Integer orderId, so the two ids cannot be compared without conversion.
     */
    @SerializedName("vendorOrderId")
    @Expose
    private String vendorOrderId;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(String orderDetails) {
        this.orderDetails = orderDetails;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Integer paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public LabPackageStatus getStatus() {
        return status;
    }

    public void setStatus(LabPackageStatus status) {
        this.status = status;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendorOrderId() {
        return vendorOrderId;
    }

    public void setVendorOrderId(String vendorOrderId) {
        this.vendorOrderId = vendorOrderId;
    }

}
