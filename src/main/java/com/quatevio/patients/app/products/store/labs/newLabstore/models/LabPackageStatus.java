/*
 * Gson model for an order's status: four Integer counters read from the JSON keys named in
 * @SerializedName. The fields are boxed, so a key absent from the JSON leaves its field null
 * rather than 0, and callers must check for null before unboxing. @Expose only matters when the
 * Gson instance excludes fields without that annotation. The getters and setters read and write
 * the fields directly.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabPackageStatus {

    @SerializedName("appointmentDue")
    @Expose
    private Integer appointmentDue;
    @SerializedName("pickupDue")
    @Expose
    private Integer pickupDue;
    @SerializedName("reportSent")
    @Expose
    private Integer reportSent;


    @SerializedName("bookingDone")
    @Expose
    private Integer bookingDone;

    public Integer getAppointmentDue() {
        return appointmentDue;
    }

    public void setAppointmentDue(Integer appointmentDue) {
        this.appointmentDue = appointmentDue;
    }

    public Integer getPickupDue() {
        return pickupDue;
    }

    public void setPickupDue(Integer pickupDue) {
        this.pickupDue = pickupDue;
    }

    public Integer getReportSent() {
        return reportSent;
    }

    public void setReportSent(Integer reportSent) {
        this.reportSent = reportSent;
    }

    public Integer getBookingDone() {
        return bookingDone;
    }

    public void setBookingDone(Integer bookingDone) {
        this.bookingDone = bookingDone;
    }
}
