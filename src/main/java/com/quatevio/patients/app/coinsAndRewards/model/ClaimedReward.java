/*
 * Holds one claimed reward as read from JSON by Gson and passed between Android components as a
 * Parcelable. Gson fills the fields after creating the object through the no-argument constructor.
 * The Parcel constructor and writeToParcel rebuild and flatten the same seven fields in one fixed
 * order. Getters and setters give plain access, and CREATOR is the hook Android calls to recreate
 * single instances or arrays from a parcel.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimedReward implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("rewardId")
    private int rewardId;

    /**
     * The JSON key is claimedDate, but the value lands in date and is read back through getDate;
     * it is kept as the raw string.
     */
    @SerializedName("claimedDate")
    private String date;

    @SerializedName("colourCode")
    private String colourCode;

    @SerializedName("steps")
    private String steps;

    @SerializedName("title")
    private String title;

    @SerializedName("couponCode")
    private String couponCode;

    public ClaimedReward() {

    }

    /**
     * Writes the two ints first, then the five strings; the Parcel constructor must read them back
     * in this same order, or every later field shifts into the wrong member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(rewardId);
        dest.writeString(date);
        dest.writeString(colourCode);
        dest.writeString(steps);
        dest.writeString(title);
        dest.writeString(couponCode);
    }

    public ClaimedReward(Parcel parcel) {
        id = parcel.readInt();
        rewardId = parcel.readInt();
        date = parcel.readString();
        colourCode = parcel.readString();
        steps = parcel.readString();
        title = parcel.readString();
        couponCode = parcel.readString();
    }

    public static final Creator<ClaimedReward> CREATOR = new Creator<ClaimedReward>() {
        @Override
        public ClaimedReward createFromParcel(Parcel in) {
            return new ClaimedReward(in);
        }

        @Override
        public ClaimedReward[] newArray(int size) {
            return new ClaimedReward[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getColourCode() {
        return colourCode;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getRewardId() {
        return rewardId;
    }

    public String getSteps() {
        return steps;
    }

    public String getTitle() {
        return title;
    }

    public void setColourCode(String colourCode) {
        this.colourCode = colourCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
