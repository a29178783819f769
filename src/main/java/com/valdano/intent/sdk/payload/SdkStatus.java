/*
 * Status payload stamped at init with the current time in milliseconds and an empty "events" array
 * for callers to fill.
 */
package com.valdano.intent.sdk.payload;

import com.valdano.intent.sdk.core.SdkBundle;

public class SdkStatus extends BaseData {
    @Override
    public void init(SdkBundle sdkBundle, SdkBundle.SdkBundleValues sdkBundleValues) {
        super.init(sdkBundle, sdkBundleValues);
        putValue("currentSdkTime", System.currentTimeMillis());
        putValue("events", SdkBundle.newJsonArray());
    }
}
