/*
 * Builds an event record. init adds a nested "data" object and an eventTime in milliseconds, then
 * marks intentSupported inside that nested object. putData writes further entries into it and
 * returns this so calls can be chained.
 */
package com.valdano.intent.sdk.payload;

import com.valdano.intent.sdk.core.SdkBundle;

import org.json.JSONObject;

public class EventPayload extends BaseData {
    @Override
    public void init(SdkBundle sdkBundle, SdkBundle.SdkBundleValues sdkBundleValues) {
        super.init(sdkBundle, sdkBundleValues);
        // This must run before putData, which fetches this nested object and casts it.
        putValue("data", SdkBundle.newJsonObject());
        putValue("eventTime", System.currentTimeMillis());
        putData("intentSupported", "true");
    }

    public final <T> EventPayload putData(String key, T value) {
        DataModel.putJsonValue((JSONObject) getValue("data"), this.sessionInfo, key, value);
        return this;
    }
}
