/*
 * Delivers the fetched list of earn-coin items to the requester on success.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.EarnCoinItem;

import java.util.ArrayList;

public interface EarnCoinCallBack {
    void onFetchEarnCoinSuccess(ArrayList<EarnCoinItem> earnCoinItems);
}
