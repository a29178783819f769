/*
 * Wraps the coin list found under the JSON key coinsList, together with a currentDate string. The
 * list starts as an empty ArrayList, so an absent coinsList key gives an empty list rather than
 * null.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CoinsListData {

    @SerializedName("currentDate")
    private String currentDate;

    @SerializedName("coinsList")
    private List<Coin> coins = new ArrayList<>();

    public List<Coin> getCoins() {
        return coins;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCoins(List<Coin> coins) {
        this.coins = coins;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
