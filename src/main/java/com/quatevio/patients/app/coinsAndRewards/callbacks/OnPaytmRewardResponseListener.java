package com.quatevio.patients.app.coinsAndRewards.callbacks;

/**
 * Both success and failure hand back a message string.
 */
public interface OnPaytmRewardResponseListener {
    void onPaytmRewardSuccess(String message);

    void onPaytmRewardFailure(String message);
}
