package com.syleza.sdk;

import android.os.Bundle;

import org.json.JSONException;

/**
 * Registered for Double.class. Copies the value with putDouble.
 */
final class DoubleSetter implements Utility.Setter {
    DoubleSetter() {
    }

    @Override
    public void setValue(Bundle bundle, String key, Object value) throws JSONException {
        bundle.putDouble(key, (Double) value);
    }
}
