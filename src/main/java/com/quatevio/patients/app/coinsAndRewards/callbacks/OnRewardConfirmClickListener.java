/*
 * Passes along the Reward whose claim the user confirmed.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.Reward;

public interface OnRewardConfirmClickListener {
    void onRewardConfirmClicked(Reward reward);
}
