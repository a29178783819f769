// Stand-in for Appsee (com.appsee:appsee-android is not served): events are logged only.
package com.appsee;

import android.util.Log;

import java.util.Map;

public class Appsee {
    public static void addEvent(String name, Map<String, Object> properties) {
        Log.d("Appsee", name + " " + properties);
    }
}
