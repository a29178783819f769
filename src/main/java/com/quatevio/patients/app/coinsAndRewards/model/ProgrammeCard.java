/*
 * Holds one special programme card as read by Gson, combining how-it-works content with
 * leaderboard details, programme names and an image link. It is reached through
 * SpecialReferralProgrammes, whose programmeCards list holds these cards. It offers a getter and
 * setter per field with no other logic.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgrammeCard {

    /**
     * The three icon and three text keys match those of HowItWorksCard, so the same JSON shape
     * fills both types.
     */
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
     * Unlike HowItWorksCard, the offer description here is a single unnumbered key,
     * howItWorksOfferDesc.
     */
    @SerializedName("howItWorksOfferDesc")
    @Expose
    private String howItWorksOfferDesc;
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
     * leaderBoardAvailable is a boxed Boolean, so an absent key leaves null rather than false, and
     * unboxing it in a condition throws NullPointerException.
     */
    @SerializedName("leaderBoardAvailable")
    @Expose
    private Boolean leaderBoardAvailable;
    @SerializedName("leaderBoardIcon")
    @Expose
    private String leaderBoardIcon;
    /**
     * The key strings must stay exactly as written: leaderBorad for the description, title and url
     * keys, but leaderBoard for the icon and availability keys, because Gson matches JSON keys
     * character for character.
     */
    @SerializedName("leaderBoradDesc")
    @Expose
    private String leaderBoradDesc;
    @SerializedName("leaderBoradTitle")
    @Expose
    private String leaderBoradTitle;
    @SerializedName("leaderBoradUrl")
    @Expose
    private String leaderBoradUrl;
    /**
     * programmeImageURL keeps the link as a raw string; nothing here checks its form.
     */
    @SerializedName("programmeImageURL")
    @Expose
    private String programmeImageURL;
    /**
     * programmeName1 and programmeName2 are two separate name strings, each null if its key is
     * missing.
     */
    @SerializedName("programmeName1")
    @Expose
    private String programmeName1;
    @SerializedName("programmeName2")
    @Expose
    private String programmeName2;
    @SerializedName("programmeTitle")
    @Expose
    private String programmeTitle;

    public String getHowItWorksIcon1() {
        return howItWorksIcon1;
    }

    public String getHowItWorksIcon2() {
        return howItWorksIcon2;
    }

    public String getHowItWorksIcon3() {
        return howItWorksIcon3;
    }

    public String getHowItWorksOfferDesc() {
        return howItWorksOfferDesc;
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
     * Returns the boxed value as stored, which can be null; Boolean.TRUE.equals on the result
     * treats null as false.
     */
    public Boolean getLeaderBoardAvailable() {
        return leaderBoardAvailable;
    }

    public String getLeaderBoardIcon() {
        return leaderBoardIcon;
    }

    public String getLeaderBoradDesc() {
        return leaderBoradDesc;
    }

    /**
     * The getters and setters for the leaderBorad fields keep that spelling, so callers must use
     * these exact method names.
     */
    public String getLeaderBoradTitle() {
        return leaderBoradTitle;
    }

    public String getLeaderBoradUrl() {
        return leaderBoradUrl;
    }

    public String getProgrammeImageURL() {
        return programmeImageURL;
    }

    public String getProgrammeName1() {
        return programmeName1;
    }

    public String getProgrammeName2() {
        return programmeName2;
    }

    public String getProgrammeTitle() {
        return programmeTitle;
    }

    public void setHowItWorksIcon1(String howItWorksIcon1) {
        this.howItWorksIcon1 = howItWorksIcon1;
    }

    public void setHowItWorksIcon2(String howItWorksIcon2) {
        this.howItWorksIcon2 = howItWorksIcon2;
    }

    public void setHowItWorksIcon3(String howItWorksIcon3) {
        this.howItWorksIcon3 = howItWorksIcon3;
    }

    public void setHowItWorksOfferDesc(String howItWorksOfferDesc) {
        this.howItWorksOfferDesc = howItWorksOfferDesc;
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

    public void setLeaderBoardAvailable(Boolean leaderBoardAvailable) {
        this.leaderBoardAvailable = leaderBoardAvailable;
    }

    public void setLeaderBoardIcon(String leaderBoardIcon) {
        this.leaderBoardIcon = leaderBoardIcon;
    }

    public void setLeaderBoradDesc(String leaderBoradDesc) {
        this.leaderBoradDesc = leaderBoradDesc;
    }

    public void setLeaderBoradTitle(String leaderBoradTitle) {
        this.leaderBoradTitle = leaderBoradTitle;
    }

    public void setLeaderBoradUrl(String leaderBoradUrl) {
        this.leaderBoradUrl = leaderBoradUrl;
    }

    public void setProgrammeImageURL(String programmeImageURL) {
        this.programmeImageURL = programmeImageURL;
    }

    public void setProgrammeName1(String programmeName1) {
        this.programmeName1 = programmeName1;
    }

    public void setProgrammeName2(String programmeName2) {
        this.programmeName2 = programmeName2;
    }

    public void setProgrammeTitle(String programmeTitle) {
        this.programmeTitle = programmeTitle;
    }
}
