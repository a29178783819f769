/*
 * Reports a tapped claimed-reward row by its list position, not by object.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface OnClaimedRewardItemClickListener {
    void onClaimedRewardItemClick(int position);
}
