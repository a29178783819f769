/*
 * Describes one medicine line of a quote, with its drug code, name, schedule, dosage, pack and
 * quantity counts, prices and availability, and carries it through a Parcel. getDiscountInInt
 * picks a whole-number discount from Utilities by schedule, while the discount string is a
 * separate field that is stored and returned as is. writeToParcel and the protected Parcel
 * constructor list the fields in the same order, and CREATOR builds instances through that
 * constructor, the only one declared.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatevio.patients.common.Utilities;

public class DashboardFormInfo implements Parcelable {
    private String Schedule;
    private String drugCode;
    private String name;
    private String type;
    private int noOfPacks;
    private String dosageDuration;
    private String dosagePattern;
    private String AvailableStatus;

    // Schedule "o" marks an over-the-counter item, which has its own discount
    public int getDiscountInInt(){
        // Calling equalsIgnoreCase on the literal means a null Schedule raises no exception and
        // takes the medicine discount; both "o" and "O" select the over-the-counter one.
        String sch = Schedule;
        int discount = "o".equalsIgnoreCase(sch) ? Utilities.getOtcDiscount() : Utilities.getMedicineDiscount();
        return discount;
    }

    /**
     * Returns the stored text, which getDiscountInInt neither reads nor updates.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    private String discount;
    private double actualPrice;
    private int MaxQty;
    /**
     * quantity and noOfPacksOrdered have no accessors in this class; they are only read from and
     * written to a Parcel.
     */
    private int quantity;

    private int packSize;
    private int noOfPacksOrdered;
    private String durationNumber;
    private String durationUnit;
    private double price;

    public String getSchedule() {
        return Schedule;
    }

    public void setSchedule(String schedule) {
        Schedule = schedule;
    }

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDosageDuration() {
        return dosageDuration;
    }

    public void setDosageDuration(String dosageDuration) {
        this.dosageDuration = dosageDuration;
    }

    public String getDosagePattern() {
        return dosagePattern;
    }

    public void setDosagePattern(String dosagePattern) {
        this.dosagePattern = dosagePattern;
    }

    public String getAvailableStatus() {
        return AvailableStatus;
    }

    public void setAvailableStatus(String availableStatus) {
        AvailableStatus = availableStatus;
    }

    public int getNoOfPacks() {
        return noOfPacks;
    }

    public void setNoOfPacks(int noOfPacks) {
        this.noOfPacks = noOfPacks;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getMaxQty() {
        return MaxQty;
    }

    public void setMaxQty(int maxQty) {
        MaxQty = maxQty;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Takes a long and widens it into the double field, so 120 is stored as 120.0, while
     * setActualPrice accepts a double directly.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    public String getDurationNumber() {
        return durationNumber;
    }

    public void setDurationNumber(String durationNumber) {
        this.durationNumber = durationNumber;
    }

    public String getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(String durationUnit) {
        this.durationUnit = durationUnit;
    }


    public int getPackSize() {
        return packSize;
    }

    public void setPackSize(int packSize) {
        this.packSize = packSize;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.quantity);
        dest.writeInt(this.noOfPacks);
        dest.writeInt(this.MaxQty);
        dest.writeInt(this.packSize);
        dest.writeInt(this.noOfPacksOrdered);
        dest.writeString(this.durationNumber);
        dest.writeString(this.drugCode);
        dest.writeDouble(this.price);
        dest.writeString(this.name);
        dest.writeString(this.dosageDuration);
        dest.writeString(this.durationUnit);
        dest.writeString(this.dosagePattern);
        dest.writeString(this.discount);
        dest.writeDouble(this.actualPrice);
        dest.writeString(this.type);
        dest.writeString(this.AvailableStatus);
        dest.writeString(this.Schedule);
    }

    /**
     * Must read the same types in the same order as writeToParcel, or the fields shift, for
     * example price would be taken from the bytes of a string.
     */
    protected DashboardFormInfo(Parcel in) {
        this.quantity = in.readInt();
        this.noOfPacks = in.readInt();
        this.MaxQty = in.readInt();
        this.packSize = in.readInt();
        this.noOfPacksOrdered = in.readInt();
        this.durationNumber = in.readString();
        this.drugCode = in.readString();
        this.price = in.readDouble();
        this.name = in.readString();
        this.dosageDuration = in.readString();
        this.durationUnit = in.readString();
        this.dosagePattern = in.readString();
        this.discount = in.readString();
        this.actualPrice = in.readDouble();
        this.type = in.readString();
        this.AvailableStatus = in.readString();
        this.Schedule = in.readString();
    }

    public static final Creator<DashboardFormInfo> CREATOR = new Creator<DashboardFormInfo>() {
        @Override
        public DashboardFormInfo createFromParcel(Parcel source) {
            return new DashboardFormInfo(source);
        }

        @Override
        public DashboardFormInfo[] newArray(int size) {
            return new DashboardFormInfo[size];
        }
    };
}
