// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): the SDK's crash notifier. There is no crash-report service here, so a
// notice goes to the log, with its tags.
package com.lansaro.android.sdk;

import android.util.Log;

import java.util.Map;

public final class SimplAirbrakeNotifier {
    private static final String TAG = "SimplAirbrakeNotifier";

    private SimplAirbrakeNotifier() {
    }

    public static void notify(Throwable throwable, Map<String, String> tags) {
        Log.w(TAG, String.valueOf(tags), throwable);
    }
}
