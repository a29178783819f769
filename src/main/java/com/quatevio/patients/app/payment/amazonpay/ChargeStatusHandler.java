/*
 * Handles the backend GET_CHARGE_STATUS reply. A successful reply becomes an EncryptedRequest
 * built from its "payload", "key" and "iv" strings, which is submitted to the Amazon Pay SDK. A
 * failed reply ends the completion activity through showErrorAndFinish.
 */
package com.quatevio.patients.app.payment.amazonpay;

import amazonpay.silentpay.AmazonPay;
import amazonpay.silentpay.EncryptedRequest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ChargeStatusHandler implements Handler.Callback {
    final APayCompletionActivity completionActivity;

    ChargeStatusHandler(APayCompletionActivity activity) {
        this.completionActivity = activity;
    }

    @Override
    public boolean handleMessage(Message inputMessage) {
        final Bundle bundle = inputMessage.getData();
        if (bundle.getBoolean("backendApiStatus", false)) {
            EncryptedRequest request = new EncryptedRequest(bundle.getString("payload"),
                    bundle.getString("key"), bundle.getString("iv"), false);
            submitRequest(request);
        } else {
            this.completionActivity.showErrorAndFinish();
        }
        return true;
    }

    /**
     * ChargeStatusRunnable also calls this to re-poll; each call attaches a fresh
     * ChargeStatusCallback holding the same request.
     */
    final void submitRequest(EncryptedRequest request) {
        AmazonPay.d(this.completionActivity, request,
                new ChargeStatusCallback(this, request));
    }
}
