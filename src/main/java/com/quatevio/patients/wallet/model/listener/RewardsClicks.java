/*
 * Callback contract with one no-argument method, openRewards, for implementers.
 */
package com.quatevio.patients.wallet.model.listener;

public interface RewardsClicks {
    void openRewards();
}
