// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): a transaction of a user, for an amount in paise. It travels to the
// payment screens as a Parcelable extra and fragment argument.
package com.lansaro.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class SimplTransaction implements Parcelable {
    public static final Creator<SimplTransaction> CREATOR = new Creator<SimplTransaction>() {
        @Override
        public SimplTransaction createFromParcel(Parcel in) {
            return new SimplTransaction(new SimplUser(in.readString(), in.readString()), in.readLong());
        }

        @Override
        public SimplTransaction[] newArray(int size) {
            return new SimplTransaction[size];
        }
    };
    private final SimplUser user;
    private final long amountInPaise;

    public SimplTransaction(SimplUser user, long amountInPaise) {
        this.user = user;
        this.amountInPaise = amountInPaise;
    }

    public SimplUser getUser() {
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user.emailAddress);
        dest.writeString(user.phoneNumber);
        dest.writeLong(amountInPaise);
    }

    @Override
    public String toString() {
        return "SimplTransaction{amountInPaise=" + amountInPaise + "}";
    }
}
