/*
 * Holds the howItWorksCards key as one HowItWorksCard; despite the plural key, the JSON value must
 * be an object, since Gson fails when it meets an array here.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferFriends {

    @SerializedName("howItWorksCards")
    @Expose
    private HowItWorksCard howItWorksCards;

    public HowItWorksCard getHowItWorksCards() {
        return howItWorksCards;
    }

    public void setHowItWorksCards(HowItWorksCard howItWorksCards) {
        this.howItWorksCards = howItWorksCards;
    }
}
