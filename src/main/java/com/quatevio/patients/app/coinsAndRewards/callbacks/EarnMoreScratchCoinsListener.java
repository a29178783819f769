/*
 * Receives taps on the scratch-coins entry and on its info control.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface EarnMoreScratchCoinsListener {
    void onScratchCoinsClicked();

    void onScratchCoinsInfoClicked();
}
