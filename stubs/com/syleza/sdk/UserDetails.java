// Stand-in for the missing classes of the bundled push/marketing SDK (com.syleza; outside code whose
// server can't be had): the device details that go with a profile.
package com.syleza.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

class UserDetails {
    /** No advertising-id service here. */
    static JSONObject getAdvertisingInfo(Context context) {
        return null;
    }

    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static JSONObject getDeviceInfo() {
        try {
            return new JSONObject().put("model", Build.MODEL).put("manufacturer", Build.MANUFACTURER)
                    .put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            return null;
        }
    }
}
