/*
 * Holds one key/value string pair and makes it Parcelable, so a list of pairs can travel as an
 * Intent extra. `create` builds a pair from two strings. `CREATOR` and the Parcel constructor
 * rebuild a pair by reading back what `writeToParcel` wrote.
 */
package com.lansaro.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class SimplParam implements Parcelable {
    public static final Creator<SimplParam> CREATOR = new Creator<SimplParam>() {
        @Override
        public SimplParam createFromParcel(Parcel in) {
            return new SimplParam(in);
        }

        @Override
        public SimplParam[] newArray(int size) {
            return new SimplParam[size];
        }
    };
    private String mKey;
    private String mValue;

    public final String getKey() {
        return mKey;
    }

    public final String getValue() {
        return mValue;
    }

    private SimplParam(@NonNull String key, @NonNull String value) {
        mKey = key;
        mValue = value;
    }

    public static SimplParam create(@NonNull String key, @NonNull String value) {
        return new SimplParam(key, value);
    }

    /**
     * Reads the key first and then the value, matching the order in `writeToParcel`. If either
     * side changes its order, the key and value swap when the pair is rebuilt.
     */
    protected SimplParam(Parcel in) {
        mKey = in.readString();
        mValue = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mValue);
    }
}
