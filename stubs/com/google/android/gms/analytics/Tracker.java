// Stand-in for Google Analytics (not served): a tracker that sends nowhere; it keeps its
// fields (screen name, referrer, user id) for the hits it is given.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void setReferrer(String referrer) {
        fields.put("&dr", referrer);
    }

    public void send(Map<String, String> hit) {
    }
}
