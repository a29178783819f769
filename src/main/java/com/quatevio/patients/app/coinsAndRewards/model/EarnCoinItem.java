/*
 * Describes one item of the events list that Gson reads into EarnCoinResponse, with a getter and
 * setter per field.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.SerializedName;

public class EarnCoinItem {

    /**
     * The no-argument constructor lets Gson create the instance before it fills fields from the
     * JSON keys.
     */
    public EarnCoinItem() {
        // empty constructor
    }

    @SerializedName("title")
    private String title;

    /**
     * id, coinCount, upto and claimCount are boxed Integers, so they stay null when their key is
     * absent, and unboxing such a getter's result into an int then throws NullPointerException.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("coinCount")
    private Integer coinCount;

    /**
     * redirect, code and icon are kept as raw strings; nothing here checks or interprets them.
     */
    @SerializedName("redirect")
    private String redirect;

    @SerializedName("upto")
    private Integer upto;

    @SerializedName("code")
    private String code;

    @SerializedName("icon")
    private String icon;

    /**
     * canClaim is a primitive, so a missing key reads as false rather than null.
     */
    @SerializedName("canClaim")
    private boolean canClaim;

    @SerializedName("claimCount")
    private Integer claimCount;

    public Integer getClaimCount() {
        return claimCount;
    }

    public String getCode() {
        return code;
    }

    public Integer getCoinCount() {
        return coinCount;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUpto() {
        return upto;
    }

    public boolean isCanClaim() {
        return canClaim;
    }

    public void setCanClaim(boolean canClaim) {
        this.canClaim = canClaim;
    }

    public void setClaimCount(Integer claimCount) {
        this.claimCount = claimCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoinCount(Integer coinCount) {
        this.coinCount = coinCount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpto(Integer upto) {
        this.upto = upto;
    }
}
