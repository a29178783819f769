/*
 * Wraps another payload. init reserves a "data" entry as null, and setData replaces it with the
 * given object's JSON, so the argument must be non-null and already initialised.
 */
package com.valdano.intent.sdk.payload;

import com.valdano.intent.sdk.core.SdkBundle;

public class NestedData<T extends BaseData> extends BaseData {
    @Override
    public void init(SdkBundle sdkBundle, SdkBundle.SdkBundleValues sdkBundleValues) {
        super.init(sdkBundle, sdkBundleValues);
        putValue("data", null);
    }

    public final void setData(T object) {
        putValue("data", object.data);
    }
}
