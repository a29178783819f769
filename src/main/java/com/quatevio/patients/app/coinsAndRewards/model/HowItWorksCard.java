/*
 * Holds the text and icon strings of a how-it-works card, read from JSON by Gson and reached
 * through ReferFriends. It has three icons, three texts and two offer descriptions, each bound to
 * a key of the same name and given a getter and setter.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HowItWorksCard {

    @SerializedName("howItWorksIcon1")
    @Expose
    private String howItWorksIcon1;
    @SerializedName("howItWorksIcon2")
    @Expose
    private String howItWorksIcon2;
    @SerializedName("howItWorksIcon3")
    @Expose
    private String howItWorksIcon3;
    /**
     * Only two offer descriptions exist, numbered 1 and 2, unlike the three icons and three texts;
     * ProgrammeCard carries a single unnumbered howItWorksOfferDesc instead.
     */
    @SerializedName("howItWorksOfferDesc1")
    @Expose
    private String howItWorksOfferDesc1;
    @SerializedName("howItWorksOfferDesc2")
    @Expose
    private String howItWorksOfferDesc2;
    @SerializedName("howItWorksText1")
    @Expose
    private String howItWorksText1;
    @SerializedName("howItWorksText2")
    @Expose
    private String howItWorksText2;
    @SerializedName("howItWorksText3")
    @Expose
    private String howItWorksText3;

    /**
     * Each getter returns null for a key the JSON lacked, since no field has an initial value.
     */
    public String getHowItWorksIcon1() {
        return howItWorksIcon1;
    }

    public String getHowItWorksIcon2() {
        return howItWorksIcon2;
    }

    public String getHowItWorksIcon3() {
        return howItWorksIcon3;
    }

    public String getHowItWorksOfferDesc1() {
        return howItWorksOfferDesc1;
    }

    public String getHowItWorksOfferDesc2() {
        return howItWorksOfferDesc2;
    }

    public String getHowItWorksText1() {
        return howItWorksText1;
    }

    public String getHowItWorksText2() {
        return howItWorksText2;
    }

    public String getHowItWorksText3() {
        return howItWorksText3;
    }

    /**
     * Setters only replace the stored string; nothing validates the value given.
     */
    public void setHowItWorksIcon1(String howItWorksIcon1) {
        this.howItWorksIcon1 = howItWorksIcon1;
    }

    public void setHowItWorksIcon2(String howItWorksIcon2) {
        this.howItWorksIcon2 = howItWorksIcon2;
    }

    public void setHowItWorksIcon3(String howItWorksIcon3) {
        this.howItWorksIcon3 = howItWorksIcon3;
    }

    public void setHowItWorksOfferDesc1(String howItWorksOfferDesc1) {
        this.howItWorksOfferDesc1 = howItWorksOfferDesc1;
    }

    public void setHowItWorksOfferDesc2(String howItWorksOfferDesc2) {
        this.howItWorksOfferDesc2 = howItWorksOfferDesc2;
    }

    public void setHowItWorksText1(String howItWorksText1) {
        this.howItWorksText1 = howItWorksText1;
    }

    public void setHowItWorksText2(String howItWorksText2) {
        this.howItWorksText2 = howItWorksText2;
    }

    public void setHowItWorksText3(String howItWorksText3) {
        this.howItWorksText3 = howItWorksText3;
    }
}
