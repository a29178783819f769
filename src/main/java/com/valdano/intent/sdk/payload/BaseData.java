/*
 * Holds a JSON payload together with the session bundle it was built in, and lets that pair cross
 * process boundaries as a Parcelable. DataModel reads both through the two final getters. init
 * fills them from the bundle values, and the Parcel constructor restores them in the same order
 * that writeToParcel wrote them.
 */
package com.valdano.intent.sdk.payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdano.intent.sdk.core.SdkBundle;

import org.json.JSONObject;

public class BaseData extends DataModel implements Parcelable {
    public static final Creator<BaseData> CREATOR = new Creator<BaseData>() {
        @Override
        public final BaseData createFromParcel(Parcel in) {
            return new BaseData(in);
        }

        @Override
        public final BaseData[] newArray(int size) {
            return new BaseData[size];
        }
    };

    protected SdkBundle sessionInfo;
    public JSONObject data;

    public BaseData() {
        // No-op
    }

    @Override
    protected final JSONObject getData() {
        return this.data;
    }

    @Override
    protected final SdkBundle getSessionInfo() {
        return this.sessionInfo;
    }

    @Override
    public void init(SdkBundle sdkBundle, SdkBundle.SdkBundleValues sdkBundleValues) {
        super.init(sdkBundle, sdkBundleValues);
        sessionInfo = sdkBundle;
        // Reuses the JSON passed under "AbstractJson" when it is present. With null values or no
        // such key, a fresh empty object is created instead, so data is never null after init.
        data = (sdkBundleValues == null || !sdkBundleValues.containsKey("AbstractJson")) ? SdkBundle.newJsonObject()
                : (JSONObject) sdkBundleValues.get("AbstractJson");
    }

    protected BaseData(Parcel in) {
        sessionInfo = in.readParcelable(BaseData.class.getClassLoader());
        data = SdkBundle.parseJsonObject(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sessionInfo, flags);
        dest.writeString(data.toString());
    }
}
