package com.syleza.sdk;

import android.os.Bundle;

import org.json.JSONException;

/**
 * Registered for Boolean.class. Copies the value with putBoolean.
 */
final class BooleanSetter implements Utility.Setter {
    BooleanSetter() {
    }

    @Override
    public void setValue(Bundle bundle, String key, Object value) throws JSONException {
        bundle.putBoolean(key, (Boolean) value);
    }
}
