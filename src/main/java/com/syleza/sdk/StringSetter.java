package com.syleza.sdk;

import android.os.Bundle;

import org.json.JSONException;

/**
 * Registered for String.class. Copies the value with putString.
 */
final class StringSetter implements Utility.Setter {
    StringSetter() {
    }

    @Override
    public void setValue(Bundle bundle, String key, Object value) throws JSONException {
        bundle.putString(key, (String) value);
    }
}
