package com.syleza.sdk;

import android.os.Bundle;

import org.json.JSONException;

/**
 * Registered for Integer.class. Copies the value with putInt.
 */
final class IntegerSetter implements Utility.Setter {
    IntegerSetter() {
    }

    @Override
    public void setValue(Bundle bundle, String key, Object value) throws JSONException {
        bundle.putInt(key, (Integer) value);
    }
}
