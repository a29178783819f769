/*
 * Returns one spinner option holding coupon details, or a failure message.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.coinsAndRewards.model.SpinnerInfoOption;

public interface SpinnerCouponDetaislCallBack {
    void onFetchCouponSuccess(SpinnerInfoOption spinnerInfoOption);

    void onFetchCouponFailure(String message);
}
