package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the list of rewards that coins can be spent on.
 */
public class RewardListData {

    @SerializedName("rewards")
    private List<Reward> rewards;

    public List<Reward> getRewards() {
        return rewards;
    }
}
