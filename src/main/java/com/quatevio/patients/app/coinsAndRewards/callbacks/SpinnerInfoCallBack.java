/*
 * Returns the fetched spinner info on success, or a failure message string.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.SpinnerInfo;

public interface SpinnerInfoCallBack {
    void onFetchSpinnerInfoSuccess(SpinnerInfo spinnerInfo);

    void onFetchSpinnerInfoFailure(String message);
}
