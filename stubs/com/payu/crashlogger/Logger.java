// Stand-in for the missing classes of the bundled PayU crash logger (com.payu.crashlogger; outside
// code): its debug log, to the Android log.
package com.payu.crashlogger;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("PayUCrashLogger", message);
    }
}
