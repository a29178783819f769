/*
 * Result of a claim request: the ClaimedReward on success, or a bare failure signal.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;

public interface OnClaimRewardResponseListener {
    void onClaimRewardSuccess(ClaimedReward claimedReward);

    void onClaimRewardFailed();
}
