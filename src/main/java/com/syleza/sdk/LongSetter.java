package com.syleza.sdk;

import android.os.Bundle;

import org.json.JSONException;

/**
 * Registered for Long.class. Copies the value with putLong.
 */
final class LongSetter implements Utility.Setter {
    LongSetter() {
    }

    @Override
    public void setValue(Bundle bundle, String key, Object value) throws JSONException {
        bundle.putLong(key, (Long) value);
    }
}
