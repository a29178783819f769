/*
 * Parcelable payload whose "key" and "value" entries UrlInfo reads to build query strings. It adds
 * no state, so its Parcel layout is exactly BaseData's. Its own CREATOR makes unparcelling produce
 * a KeyValueParam rather than a BaseData.
 */
package com.valdano.intent.sdk.payload;

import android.os.Parcel;

public class KeyValueParam extends BaseData {
    public static final Creator<KeyValueParam> CREATOR = new Creator<KeyValueParam>() {
        @Override
        public final KeyValueParam createFromParcel(Parcel in) {
            return new KeyValueParam(in);
        }

        @Override
        public final KeyValueParam[] newArray(int size) {
            return new KeyValueParam[size];
        }
    };

    public KeyValueParam() {
        // No-op
    }

    protected KeyValueParam(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
