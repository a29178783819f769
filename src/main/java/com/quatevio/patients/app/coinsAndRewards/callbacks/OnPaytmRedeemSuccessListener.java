/*
 * Signals a completed Paytm redemption, carrying no data.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface OnPaytmRedeemSuccessListener {
    void onPaytmRedeemSuccess();
}
