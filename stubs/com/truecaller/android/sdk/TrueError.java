// Stand-in for the Truecaller SDK (com.truecaller.android.sdk is not served): sign-in through
// the Truecaller app is not rebuilt; an error of a profile request.
package com.truecaller.android.sdk;

public class TrueError {
    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
