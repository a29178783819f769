/*
 * Holds a named discount amount and a default flag and parcels them in the order name, amount,
 * flag, so the Parcel constructor reads back exactly what writeToParcel wrote.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteDiscountModel implements Parcelable {
    private String name;
    private long discountAmount;
    private boolean isDefault;

    /**
     * This is the only constructor; a null name written by writeString reads back as null, so
     * getName can return null.
     */
    protected QuoteDiscountModel(Parcel in) {
        name = in.readString();
        discountAmount = in.readLong();
        // The flag travels as one byte: writeToParcel stores 1 for true and 0 for false, and here
        // any nonzero byte reads back as true.
        isDefault = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(discountAmount);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * QuoteModel and QuoteModelNew hand this CREATOR to createTypedArray to rebuild their discount
     * arrays.
     */
    public static final Creator<QuoteDiscountModel> CREATOR = new Creator<QuoteDiscountModel>() {
        @Override
        public QuoteDiscountModel createFromParcel(Parcel in) {
            return new QuoteDiscountModel(in);
        }

        @Override
        public QuoteDiscountModel[] newArray(int size) {
            return new QuoteDiscountModel[size];
        }
    };

    public long getDiscountAmount() {
        return discountAmount;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setName(String name) {
        this.name = name;
    }
}
