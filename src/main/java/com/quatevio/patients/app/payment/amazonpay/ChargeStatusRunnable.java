/*
 * A delayed task that resubmits the callback's saved encrypted request through its handler; each
 * run is one poll of a pending charge.
 */
package com.quatevio.patients.app.payment.amazonpay;

class ChargeStatusRunnable implements Runnable {

    final ChargeStatusCallback callback;

    ChargeStatusRunnable(ChargeStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.chargeStatusHandler.submitRequest(callback.request);
    }
}
