/*
 * Returns a fetched coin count as an int on success, or signals failure.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface OnDynamicCoinCallBack {
    void onFetchSucessDynamicCoin(int earnCoin);

    void onFetchFailureDynamicCoin();

}
