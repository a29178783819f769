/*
 * Delivers a fetched CoinsListData result; no failure path is declared.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;

public interface OnCoinListResponseListener {
    void onCoinListResponse(CoinsListData coinsListData);
}
