/*
 * Reports which coupon item, from the newrewards model, a user tapped to claim.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

import com.quatevio.patients.app.newrewards.model.MyCouponsItem;

public interface OnClaimCouponItemClickListener {
    void onClaimCouponItemClicked(MyCouponsItem myCouponsItem);
}
