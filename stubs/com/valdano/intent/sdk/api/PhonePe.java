// Stand-in for the missing API classes of the bundled PhonePe-like intent SDK (com.valdano; outside
// code whose payment app can't be had): the payment app is not installed here, so it is never offered and no payment
// can be started (unpaid).
package com.valdano.intent.sdk.api;

import android.content.Intent;

public class PhonePe {
    public static boolean isAppInstalled() {
        return false;
    }

    public static Intent getTransactionIntent(TransactionRequest request) throws PhonePeInitException {
        throw new PhonePeInitException("The payment app is not installed");
    }
}
