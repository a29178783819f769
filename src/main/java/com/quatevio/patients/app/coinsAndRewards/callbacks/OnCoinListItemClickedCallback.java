/*
 * Reports a tapped coin row by position; CoinsAdapter implements it to resolve the Coin.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface OnCoinListItemClickedCallback {
    void onCoinItemClicked(int pos);
}
