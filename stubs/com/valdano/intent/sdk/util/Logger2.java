// Stand-in for the missing utility classes of the bundled PhonePe-like intent SDK (com.valdano;
// outside code): logging to the Android log.
package com.valdano.intent.sdk.util;

import android.util.Log;

public class Logger2 {
    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
