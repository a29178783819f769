/*
 * Receives the JSON events array as a list of EarnCoinItem. The list has no initial value, so it
 * is null when the key is absent.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarnCoinResponse {

    @SerializedName("events")
    @Expose
    private List<EarnCoinItem> earnCoinItemList;

    public List<EarnCoinItem> getEarnCoinItemList() {
        return earnCoinItemList;
    }

    public void setEarnCoinItemList(List<EarnCoinItem> earnCoinItemList) {
        this.earnCoinItemList = earnCoinItemList;
    }

}
