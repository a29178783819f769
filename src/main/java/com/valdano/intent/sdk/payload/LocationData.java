/*
 * Stores a coordinate pair twice: in plain double fields used for parcelling and, through
 * putValue, in the inherited JSON payload. The Parcel layout is the BaseData part followed by
 * latitude and then longitude.
 */
package com.valdano.intent.sdk.payload;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationData extends BaseData {
    public static final Parcelable.Creator<LocationData> CREATOR = new Parcelable.Creator<LocationData>() {
        @Override
        public final LocationData createFromParcel(Parcel in) {
            return new LocationData(in);
        }

        @Override
        public final LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };

    /**
     * Both stay 0.0 until the matching setter runs.
     */
    private double latitude;
    private double longitude;

    public LocationData() {
        // No-op
    }

    protected LocationData(Parcel in) {
        super(in);
        // The read order must match writeToParcel: base fields first, then latitude, then
        // longitude. Swapping the two reads would silently exchange the values.
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
        putValue("latitude", latitude);
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
        putValue("longitude", longitude);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }
}
