/*
 * Maps one coin entry from a JSON response onto fields through Gson, with a plain getter and
 * setter for each. Most fields are bound to JSON keys by @SerializedName, and the date fields
 * arrive and stay as unparsed strings.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.SerializedName;

public class Coin {

    @SerializedName("bottomText")
    private String bottomText;

    @SerializedName("coin")
    private int coin;

    @SerializedName("coinId")
    private int coinId;

    /**
     * The JSON key status is stored as coinUsageStatus; a missing key leaves it at 0, as with the
     * other int fields.
     */
    @SerializedName("status")
    private int coinUsageStatus;

    @SerializedName("coinValue")
    private int coinValue;

    @SerializedName("header")
    private String header;

    @SerializedName("purpose")
    private String purpose;

    /**
     * updatedAt, validFrom and validTill hold the server's strings with no date parsing here, so
     * any date comparison must parse them first.
     */
    @SerializedName("updatedAt")
    private String updatedAt;

    @SerializedName("validFrom")
    private String validFrom;

    @SerializedName("validTill")
    private String validTill;

    private boolean goToRewardsPage;

    public String getBottomText() {
        return bottomText;
    }

    public int getCoin() {
        return coin;
    }

    public int getCoinId() {
        return coinId;
    }

    public int getCoinUsageStatus() {
        return coinUsageStatus;
    }

    public int getCoinValue() {
        return coinValue;
    }

    public String getHeader() {
        return header;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public boolean isGoToRewardsPage() {
        return goToRewardsPage;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }

    public void setCoinUsageStatus(int coinUsageStatus) {
        this.coinUsageStatus = coinUsageStatus;
    }

    public void setCoinValue(int coinValue) {
        this.coinValue = coinValue;
    }

    public void setGoToRewardsPage(boolean goToRewardsPage) {
        this.goToRewardsPage = goToRewardsPage;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }
}
