// Stand-in for the Truecaller SDK (com.truecaller.android.sdk is not served): sign-in through
// the Truecaller app is not rebuilt; the callback that gets the profile or the error.
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile profile);

    void onFailureProfileShared(TrueError error);

    void onVerificationRequired();
}
