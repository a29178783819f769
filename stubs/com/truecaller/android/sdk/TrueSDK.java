// Stand-in for the Truecaller SDK (com.truecaller.android.sdk is not served): sign-in through
// the Truecaller app is not rebuilt; no Truecaller app shares a profile here, so a profile request asks the app to verify the
// number itself.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;

public class TrueSDK {
    private static TrueSDK instance;

    private final TrueSdkScope scope;

    private TrueSDK(TrueSdkScope scope) {
        this.scope = scope;
    }

    public static void init(TrueSdkScope scope) {
        instance = new TrueSDK(scope);
    }

    public static TrueSDK getInstance() {
        return instance;
    }

    public void setLocale(Locale locale) {
    }

    public void getUserProfile(Activity activity) {
        scope.callback.onVerificationRequired();
    }

    public boolean onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        return false;
    }
}
