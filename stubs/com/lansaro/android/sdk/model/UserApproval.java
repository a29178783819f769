// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): the approval of the session's user.
package com.lansaro.android.sdk.model;

public class UserApproval {
    private final boolean firstTransaction;

    public UserApproval(boolean firstTransaction) {
        this.firstTransaction = firstTransaction;
    }

    public boolean isFirstTransaction() {
        return firstTransaction;
    }
}
