/*
 * Returns the won prize as a spinner option, or a failure message.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.SpinnerInfoOption;

public interface SpinnerPrizeCallback {
    void onFetchPrizeSuccess(SpinnerInfoOption spinnerInfoOption);

    void onFetchPrizeFailure(String message);
}
