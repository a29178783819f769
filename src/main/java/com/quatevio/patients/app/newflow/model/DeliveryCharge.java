/*
 * Exposes three long amounts through getters only; nothing in this class assigns them, so a plain
 * new instance returns 0 for each.
 */
package com.quatevio.patients.app.newflow.model;

public class DeliveryCharge {
    public long getNormalUser() {
        return normalUser;
    }

    public long getGoldUser() {
        return goldUser;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    private long normalUser;
    private long goldUser;
    private long maxAmount;
}
