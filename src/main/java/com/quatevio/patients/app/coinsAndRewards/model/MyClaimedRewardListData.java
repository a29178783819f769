/*
 * Receives the claimedRewards array as a list of ClaimedReward objects. With no initial value, the
 * list is null when the key is absent.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyClaimedRewardListData {

    @SerializedName("claimedRewards")
    private List<ClaimedReward> claimedRewards;

    public List<ClaimedReward> getClaimedRewards() {
        return claimedRewards;
    }

    public void setClaimedRewards(List<ClaimedReward> claimedRewards) {
        this.claimedRewards = claimedRewards;
    }
}
