/*
 * Holds no fields; an instance carries meaning only through its type.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

public class EarnMoreScratchCoins {

    public EarnMoreScratchCoins() {
    }
}
