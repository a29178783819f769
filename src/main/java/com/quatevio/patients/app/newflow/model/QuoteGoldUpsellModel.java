/*
 * Describes a package offer with an id, a name, a type, a payment type, a duration string and two
 * long prices, and moves it between components as a Parcelable. The constructor and writeToParcel
 * use the same order: duration, actual price, discounted price, package id, name, type, payment
 * type. That order is not the order the fields are declared in. A new field must go at the same
 * position in both methods, or every later value is read from the wrong slot.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteGoldUpsellModel implements Parcelable {
    private String packageId;
    private String paymentType;
    private long actualPrice;
    private long discountedPrice;
    private String duration;
    private String packageName;
    private String packageType;

    /**
     * Each read here must line up with the matching write in writeToParcel. Strings and longs are
     * not interchangeable, so swapping two reads shifts every value after them.
     */
    protected QuoteGoldUpsellModel(Parcel in) {
        duration = in.readString();
        actualPrice = in.readLong();
        discountedPrice = in.readLong();
        packageId = in.readString();
        packageName = in.readString();
        packageType = in.readString();
        paymentType = in.readString();
    }

    /**
     * QuoteModel and QuoteModelNew reach this CREATOR through readParcelable, which finds it by
     * the class name that writeParcelable stores ahead of the fields.
     */
    public static final Creator<QuoteGoldUpsellModel> CREATOR = new Creator<QuoteGoldUpsellModel>() {
        @Override
        public QuoteGoldUpsellModel createFromParcel(Parcel in) {
            return new QuoteGoldUpsellModel(in);
        }

        @Override
        public QuoteGoldUpsellModel[] newArray(int size) {
            return new QuoteGoldUpsellModel[size];
        }
    };

    public long getActualPrice() {
        return actualPrice;
    }

    public long getDiscountedPrice() {
        return discountedPrice;
    }

    public String getDuration() {
        return duration;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setActualPrice(long actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setDiscountedPrice(long discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are not used here because every field is a long or a String with no nested
     * Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(duration);
        dest.writeLong(actualPrice);
        dest.writeLong(discountedPrice);
        dest.writeString(packageId);
        dest.writeString(packageName);
        dest.writeString(packageType);
        dest.writeString(paymentType);
    }
}
