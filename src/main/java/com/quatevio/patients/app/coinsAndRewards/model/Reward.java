/*
 * Maps one reward entry from JSON through Gson, with getters and setters only. It implements
 * Serializable so an instance can be carried whole, for example as an extra between Android
 * screens. All its fields are strings, ints or a Boolean, which serialize without extra work.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only java.io serialization is set up here; unlike ClaimedReward, this class is not a Parcelable.
 */
public class Reward implements Serializable {

    @SerializedName("action")
    private String action;

    /**
     * active is a boxed Boolean, so a missing key gives null, while the int fields amount,
     * claimedCount, rewardId and usageLimit fall back to 0.
     */
    @SerializedName("active")
    private Boolean active;

    @SerializedName("amount")
    private int amount;

    /**
     * claimedCount and usageLimit are stored side by side, but no check in this class keeps
     * claimedCount at or below usageLimit.
     */
    @SerializedName("claimedCount")
    private int claimedCount;

    @SerializedName("colourCode")
    private String colourCode;

    @SerializedName("description")
    private String description;

    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * imageUrl and redirectUrl are kept as given, unchecked.
     */
    @SerializedName("redirectUrl")
    private String redirectUrl;

    @SerializedName("rewardId")
    private int rewardId;

    @SerializedName("title")
    private String title;

    @SerializedName("usageLimit")
    private int usageLimit;

    /**
     * validFrom and validTill stay raw strings; nothing here parses them or compares them with the
     * current time.
     */
    @SerializedName("validFrom")
    private String validFrom;

    @SerializedName("validTill")
    private String validTill;

    public String getAction() {
        return action;
    }

    /**
     * Can return null when the JSON had no active key.
     */
    public Boolean getActive() {
        return active;
    }

    public int getAmount() {
        return amount;
    }

    public int getClaimedCount() {
        return claimedCount;
    }

    public String getColourCode() {
        return colourCode;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getRewardId() {
        return rewardId;
    }

    public String getTitle() {
        return title;
    }

    public int getUsageLimit() {
        return usageLimit;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setClaimedCount(int claimedCount) {
        this.claimedCount = claimedCount;
    }

    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsageLimit(int usageLimit) {
        this.usageLimit = usageLimit;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }
}
