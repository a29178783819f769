/*
 * Holds coupon data and also serves as the coupon request body. The request setters store patient
 * id, topic, consultation id, package id and description in the same fields as title, validity,
 * start date, end date and status. On one instance, a request setter and its matching display
 * setter therefore overwrite each other, and the display getters return the request values.
 */
package com.quatevio.patients.app.objects;

public class Coupon {

    /**
     * These package-private fields carry no annotations, so a Gson mapping uses their names as
     * JSON keys.
     */
    String type, startDate, code, status, endDate, title, amount, note, validity;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }


    /*
     * The coupon request of the payment and lab screens: who applies which code, to what. The code,
     * patient, topic, package, consultation and order go into the fields that the coupon request
     * (ApplyCouponJob, RestAPIUtilsV2.applyCoupon) sends.
     */
    String paymentType, cartId, source, originalAmount, couponType, orderId;

    /**
     * Writes the title field, so getTitle returns the patient id afterwards and a later setTitle
     * replaces it.
     */
    public void setPatientId(String patientId) {
        this.title = patientId;
    }

    public void setTopic(String topic) {
        this.validity = topic;
    }

    /**
     * Writes startDate, so getStartDate returns the consultation id.
     */
    public void setConsultId(String consultId) {
        this.startDate = consultId;
    }

    /**
     * getCouponCode and getCode read the same field, and getPackageId and getEndDate likewise
     * share endDate.
     */
    public String getCouponCode() {
        return code;
    }

    public void setCouponCode(String couponCode) {
        this.code = couponCode;
    }

    public String getPackageId() {
        return endDate;
    }

    public void setPackageId(String packageId) {
        this.endDate = packageId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    /**
     * Writes status, so getStatus returns the description.
     */
    public void setDescription(String description) {
        this.status = description;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public interface CouponCodeInterface {

    }
}
