// Stand-in for the missing core classes of the bundled PhonePe-like intent SDK (com.valdano; outside
// code): the session's key-value store, in memory.
package com.valdano.intent.sdk.core;

import java.util.HashMap;
import java.util.Map;

public class KeyValueStore {
    private final Map<String, String> values = new HashMap<>();

    public synchronized String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }
}
