// Stand-in for the missing core classes of the bundled PhonePe-like intent SDK (com.valdano; outside
// code): the SDK session that payload objects belong to; it holds the SDK's components (a
// key-value store) and makes the JSON containers.
package com.valdano.intent.sdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdkBundle implements Parcelable {
    /** The values a payload object is set up with ("AbstractJson": its JSON). */
    public static class SdkBundleValues extends HashMap<String, Object> {
    }

    private final KeyValueStore keyValueStore = new KeyValueStore();

    public SdkBundle() {
    }

    /** The session's component registered for this type: the key-value store for ComponentRegistry. */
    public Object getInstance(Class<?> type) {
        return type == ComponentRegistry.class ? keyValueStore : null;
    }

    public static JSONObject newJsonObject() {
        return new JSONObject();
    }

    public static JSONArray newJsonArray() {
        return new JSONArray();
    }

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }

    /** The JSON object of the text, or an empty one when the text is not one. */
    public static JSONObject parseJsonObject(String json) {
        try {
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SdkBundle> CREATOR = new Creator<SdkBundle>() {
        @Override
        public SdkBundle createFromParcel(Parcel in) {
            return new SdkBundle();
        }

        @Override
        public SdkBundle[] newArray(int size) {
            return new SdkBundle[size];
        }
    };
}
