// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): the SDK's preferences (user key, referrer flags, user email).
package com.cyveria.android;

import android.content.Context;
import android.content.SharedPreferences;

class PrefsManager {
    private final SharedPreferences preferences;

    PrefsManager(Context context) {
        preferences = context.getSharedPreferences("cyveria", Context.MODE_PRIVATE);
    }

    String getString(String key) {
        return preferences.getString(key, null);
    }

    boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
