package com.quatevio.patients.app.newflow.activity;

import android.view.View;

import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.common.Lg;
import com.squareup.picasso.Callback;

/**
 * Image load callback for the offer banner. The activity field must be set before the load
 * finishes.
 */
class OrderDetailsActivity$2 implements Callback {

    OrderDetailsActivity activity;

    @Override
    public void onSuccess() {
        // On success with no cart, no visibility is changed.
        if (activity.cart != null) {
            // The gold offer is hidden for gold users or when gold is already in the cart.
            if (GoldUserTypeController.isGold() || activity.cart.isGoldInCart()) {
                activity.goldOfferBannerLayout.setVisibility(View.GONE);
            } else activity.goldOfferBannerLayout.setVisibility(View.VISIBLE);

            activity.goldBannerLayout.setVisibility(View.VISIBLE);
            activity.offerImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Exception e) {
        // A failed load hides the banner and the image.
        activity.goldBannerLayout.setVisibility(View.GONE);
        activity.offerImage.setVisibility(View.GONE);
        Lg.logException(e);
    }
}
