/*
 * Parses a JSON string and builds its UrlInfo from the nested "urlConfig" object. fromJson never
 * returns null. If the lookup yields null or parsing throws, the exception (if any) is logged and
 * urlInfo stays null.
 */
package com.valdano.intent.sdk.payload;

import com.valdano.intent.sdk.core.SdkBundle;
import com.valdano.intent.sdk.util.JsonUtils;
import com.valdano.intent.sdk.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlConfigData {
    public UrlInfo urlInfo;

    public static UrlConfigData fromJson(String json, SdkBundle sdkBundle) {
        UrlConfigData urlConfigData = new UrlConfigData();
        try {
            JSONObject configJson = JsonUtils.getJsonObject(new JSONObject(json), "urlConfig", true, true);
            if (configJson != null) {
                // Passes an object parsed afresh from the config's text, so UrlInfo works on its
                // own JSONObject.
                urlConfigData.urlInfo = UrlInfo.fromJson(new JSONObject(configJson.toString()), sdkBundle);
            }
        } catch (JSONException e) {
            Logger2.logException("UrlConfigData", String.format("JSONException caught with message = {%s}", e.getMessage()), e);
        }
        return urlConfigData;
    }
}
