/*
 * Reports a Paytm reward outcome, with each branch carrying a message string.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface OnPaytmRewardResponseListener {
    void onPaytmRewardFailure(String message);

    void onPaytmRewardSuccess(String message);
}
