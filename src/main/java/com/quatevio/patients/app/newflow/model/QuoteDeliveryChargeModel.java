/*
 * Carries a pair of long values, a maximum amount and a charge, across Android Parcel boundaries,
 * with plain getters and setters. The Parcel constructor and writeToParcel must keep the same
 * order, maxAmount then charge, because a Parcel stores values by position and not by name.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteDeliveryChargeModel implements Parcelable {
    private long maxAmount;
    private long charge;

    /**
     * This is the only constructor, and it needs a Parcel, so instances come from CREATOR or from
     * code in this package or a subclass.
     */
    protected QuoteDeliveryChargeModel(Parcel in) {
        maxAmount = in.readLong();
        charge = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(maxAmount);
        dest.writeLong(charge);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild instances; QuoteModel and QuoteModelNew pass it to
     * createTypedArray to restore their delivery-charge arrays.
     */
    public static final Creator<QuoteDeliveryChargeModel> CREATOR = new Creator<QuoteDeliveryChargeModel>() {
        @Override
        public QuoteDeliveryChargeModel createFromParcel(Parcel in) {
            return new QuoteDeliveryChargeModel(in);
        }

        @Override
        public QuoteDeliveryChargeModel[] newArray(int size) {
            return new QuoteDeliveryChargeModel[size];
        }
    };

    public long getCharge() {
        return charge;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public void setCharge(long charge) {
        this.charge = charge;
    }

    public void setMaxAmount(long maxAmount) {
        this.maxAmount = maxAmount;
    }
}
