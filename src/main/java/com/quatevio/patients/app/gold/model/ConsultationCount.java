/*
 * Gson-mapped consultation counts kept as strings. Only the used count is exposed, and toString
 * prints all three values.
 */
package com.quatevio.patients.app.gold.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConsultationCount implements Serializable {
    @SerializedName("total")
    private String total;
    @SerializedName("pending")
    private String pending;
    @SerializedName("used")
    private String used;

    public String getUsed() {
        return used;
    }

    @Override
    public String toString() {
        return "ClassPojo [total = " + total + ", pending = " + pending + ", used = " + used + "]";
    }
}
