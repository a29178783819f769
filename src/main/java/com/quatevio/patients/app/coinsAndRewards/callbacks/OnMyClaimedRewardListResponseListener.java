/*
 * Delivers the fetched claimed-reward list data; only a success path is declared here.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.MyClaimedRewardListData;

public interface OnMyClaimedRewardListResponseListener {
    void onMyClaimedRewardListResponse(MyClaimedRewardListData myClaimedRewardListData);
}
