/*
 * Holds a quote result: a flag for whether everything is available, the quoted lines, a price and
 * the lines that are not available, all read-only through getters. It moves through a Parcel as
 * the flag byte, the lines array, the price and then the non-available array, with each array
 * built back using DashboardFormInfo.CREATOR. The protected Parcel constructor is the only
 * constructor, and CREATOR calls it.
 */
package com.quatevio.patients.app.newflow.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MedicineQuote implements Parcelable {
    private boolean allAvailable;
    private DashboardFormInfo[] dashboardFormInfo;
    private double price;

    public DashboardFormInfo[] getNonAvailableItems() {
        return nonAvailableItems;
    }

    private DashboardFormInfo[] nonAvailableItems;

    public boolean isAllAvailable() {
        return allAvailable;
    }

    public DashboardFormInfo[] getDashboardFormInfo() {
        return dashboardFormInfo;
    }

    public double getPrice() {
        return price;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.allAvailable ? (byte) 1 : (byte) 0);
        // writeTypedArray writes a null array as a length of -1, and createTypedArray reads that
        // back as null, so a missing array survives the round trip.
        dest.writeTypedArray(this.dashboardFormInfo, flags);
        dest.writeDouble(this.price);
        dest.writeTypedArray(this.nonAvailableItems, flags);
    }

    protected MedicineQuote(Parcel in) {
        // Reads back in write order; a non-zero byte means every item is available.
        this.allAvailable = in.readByte() != 0;
        this.dashboardFormInfo = in.createTypedArray(DashboardFormInfo.CREATOR);
        this.price = in.readDouble();
        this.nonAvailableItems = in.createTypedArray(DashboardFormInfo.CREATOR);
    }

    public static final Creator<MedicineQuote> CREATOR = new Creator<MedicineQuote>() {
        @Override
        public MedicineQuote createFromParcel(Parcel source) {
            return new MedicineQuote(source);
        }

        @Override
        public MedicineQuote[] newArray(int size) {
            return new MedicineQuote[size];
        }
    };
}
