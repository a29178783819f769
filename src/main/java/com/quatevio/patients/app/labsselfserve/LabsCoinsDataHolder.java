/*
 * Holds one Coin for the labs flow in a single shared instance, which getInstance creates on its
 * first call; the coin stays null until setCoin stores one.
 */
package com.quatevio.patients.app.labsselfserve;

import com.quatevio.patients.app.coinsAndRewards.model.Coin;

public class LabsCoinsDataHolder {

    private static LabsCoinsDataHolder instance;
    private Coin coin = null;

    private LabsCoinsDataHolder() {
    }

    public Coin getCoin() {
        return coin;
    }

    public void setCoin(Coin coin) {
        this.coin = coin;
    }

    public static LabsCoinsDataHolder getInstance() {
        if (null == instance) {
            instance = new LabsCoinsDataHolder();
        }
        return instance;
    }
}
