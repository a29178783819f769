// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics is not served):
// crash reports go to the log only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal", throwable);
    }
}
