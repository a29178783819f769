// Stand-in for the missing utility classes of the bundled PhonePe-like intent SDK (com.valdano;
// outside code): JSON reading that reports a missing key as a JSONException.
package com.valdano.intent.sdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String getString(JSONObject json, String key) throws JSONException {
        return json.getString(key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) throws JSONException {
        return json.getJSONArray(key);
    }

    /** The object under the key; when it is missing, an empty one if allowed, else a JSONException. */
    public static JSONObject getJsonObject(JSONObject json, String key, boolean emptyIfMissing, boolean allowNull) throws JSONException {
        if (json.has(key) && !json.isNull(key)) return json.getJSONObject(key);
        if (emptyIfMissing) return new JSONObject();
        if (allowNull) return null;
        throw new JSONException("No value for " + key);
    }
}
