/*
 * Callback contract with one no-argument method, openClaimedRewards, for implementers.
 */
package com.quatevio.patients.wallet.model.listener;

public interface ClaimedRewardsClicks {

    void openClaimedRewards();
}
