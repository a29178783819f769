// Stand-in for Loggliest (com.inrista.loggliest is not served): log entries go to the Android
// log instead of the log service. The method carries the name the app calls it by.
package com.inrista.loggliest;

import android.util.Log;

public class Loggly {
    public static void p(String key, Object value) {
        Log.i("Loggly", key + ": " + value);
    }
}
