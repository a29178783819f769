/*
 * Wraps the JSON referFriends object, which in turn holds a HowItWorksCard under howItWorksCards;
 * each level is null when its key is absent.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferFriendModel {

    @SerializedName("referFriends")
    @Expose
    private ReferFriends referFriends;

    public ReferFriends getReferFriends() {
        return referFriends;
    }

    public void setReferFriends(ReferFriends referFriends) {
        this.referFriends = referFriends;
    }

}
