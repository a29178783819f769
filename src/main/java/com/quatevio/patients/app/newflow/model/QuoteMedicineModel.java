/*
 * Represents one medicine line: name, drug code, two long prices, a discount percentage, a
 * quantity and its maximum, an availability text, a prescription flag and a support text.
 * writeToParcel and the Parcel constructor walk the ten fields in the same order, using ints,
 * longs, strings and one byte for the flag, so both methods must change together. The setters
 * store values as given, with no check that quantity stays within maxQuantity or that the
 * percentage stays in any range. The prescription flag is set only by the Parcel constructor.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteMedicineModel implements Parcelable {
    private String name;
    private long actualPrice;
    private int discountPercentage;
    private int quantity;
    private long discountedPrice;
    private String drugCode;
    private int maxQuantity;
    private String availabilityStatus;
    private boolean prescriptionRequired;
    private String supportString;

    /**
     * Reads the fields in write order: string, long, int, int, long, string, int, string, byte,
     * string. The mix of widths means one misplaced read corrupts every field after it.
     */
    protected QuoteMedicineModel(Parcel in) {
        name = in.readString();
        actualPrice = in.readLong();
        // The int percentage sits between the two long prices. Its position must match writeInt in
        // writeToParcel, or quantity and discountedPrice would be read from shifted slots.
        discountPercentage = in.readInt();
        quantity = in.readInt();
        discountedPrice = in.readLong();
        drugCode = in.readString();
        maxQuantity = in.readInt();
        availabilityStatus = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        prescriptionRequired = in.readByte() != 0;
        supportString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(actualPrice);
        dest.writeInt(discountPercentage);
        dest.writeInt(quantity);
        dest.writeLong(discountedPrice);
        dest.writeString(drugCode);
        dest.writeInt(maxQuantity);
        dest.writeString(availabilityStatus);
        dest.writeByte((byte) (prescriptionRequired ? 1 : 0));
        dest.writeString(supportString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * QuoteModel and QuoteModelNew pass this CREATOR to createTypedArray to rebuild their medicine
     * arrays item by item.
     */
    public static final Creator<QuoteMedicineModel> CREATOR = new Creator<QuoteMedicineModel>() {
        @Override
        public QuoteMedicineModel createFromParcel(Parcel in) {
            return new QuoteMedicineModel(in);
        }

        @Override
        public QuoteMedicineModel[] newArray(int size) {
            return new QuoteMedicineModel[size];
        }
    };

    public String getSupportString() {
        return supportString;
    }

    public long getActualPrice() {
        return actualPrice;
    }

    public String getAvailabilityStatus() {
        return availabilityStatus;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public long getDiscountedPrice() {
        return discountedPrice;
    }

    public String getDrugCode() {
        return drugCode;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isPrescriptionRequired() {
        return prescriptionRequired;
    }

    public void setActualPrice(long actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAvailabilityStatus(String availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    public void setDiscountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setDiscountedPrice(long discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Ignores the given value; the field is left unchanged.
    public void setPrescriptionRequired(boolean prescriptionRequired) {
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSupportString(String supportString) {
        this.supportString = supportString;
    }
}
