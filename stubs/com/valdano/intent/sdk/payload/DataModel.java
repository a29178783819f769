// Stand-in for the missing base class of the bundled PhonePe-like intent SDK's payloads
// (com.valdano; outside code): a payload object is a JSON object of its session; values are put
// into and read from it by key.
package com.valdano.intent.sdk.payload;

import com.valdano.intent.sdk.core.SdkBundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataModel {

    protected abstract JSONObject getData();

    protected abstract SdkBundle getSessionInfo();

    /** Sets the object up in its session; the subclasses take their JSON from the values. */
    public void init(SdkBundle sdkBundle, SdkBundle.SdkBundleValues sdkBundleValues) {
    }

    public void putValue(String key, Object value) {
        putJsonValue(getData(), getSessionInfo(), key, value);
    }

    public Object getValue(String key) {
        return getData() == null ? null : getData().opt(key);
    }

    public static void putJsonValue(JSONObject json, SdkBundle sdkBundle, String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Can't put " + key, e);
        }
    }

    public static Object getArrayItem(JSONArray array, int index) {
        return array.opt(index);
    }

    /** A new payload object of the type, set up in the session with the JSON. */
    public static <T extends DataModel> T fromJson(String json, SdkBundle sdkBundle, Class<T> type) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            SdkBundle.SdkBundleValues values = new SdkBundle.SdkBundleValues();
            values.put("AbstractJson", SdkBundle.parseJsonObject(json));
            model.init(sdkBundle, values);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't create " + type.getName(), e);
        }
    }
}
