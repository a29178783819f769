/*
 * Reports a tapped reward row by position; CoinsRewardsListAdapter hands it to RewardViewHolder.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface OnRewardListItemClickListener {
    void onRewardItemClicked(int pos);
}
