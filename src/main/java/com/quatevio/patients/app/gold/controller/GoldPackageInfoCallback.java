/*
 * Turns a package-info fetch into a plain completion signal: success and error both call onDone,
 * and nothing happens while callback is null.
 */
package com.quatevio.patients.app.gold.controller;

import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;

class GoldPackageInfoCallback implements PaymentGoldUpsellController.FetchCallback {

    GoldCallbacks.GoldSimpleInterface callback;
    @Override
    public void onPackageInfoFetched() {
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public void onError() {
        if (callback != null) {
            callback.onDone();
        }
    }
}
