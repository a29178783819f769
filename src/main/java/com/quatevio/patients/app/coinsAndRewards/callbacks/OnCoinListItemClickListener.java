/*
 * Hands the tapped Coin object itself to whoever handles coin taps.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.Coin;

public interface OnCoinListItemClickListener {
    void onCoinClicked(Coin coin);
}
