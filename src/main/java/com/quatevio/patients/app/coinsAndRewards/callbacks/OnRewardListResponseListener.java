/*
 * Delivers fetched reward list data, or a failure signal with no details.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.RewardListData;

public interface OnRewardListResponseListener {
    void onRewardListResponse(RewardListData rewardListData);

    void onRewardListResponseFailed();
}
