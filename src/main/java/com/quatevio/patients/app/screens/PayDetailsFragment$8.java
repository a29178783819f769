/*
 * Handles removing an applied discount: it makes discountLayout visible and hides promoLayout (8
 * is GONE), then zeroes the discount values in the fragment and PaymentActivity and re-enables the
 * apply button.
 */
package com.quatevio.patients.app.screens;

import android.view.View;

class PayDetailsFragment$8 implements View.OnClickListener {
    final PayDetailsFragment fragment;

    PayDetailsFragment$8(final PayDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        PayDetailsFragment.discountLayout.setVisibility(0);
        PayDetailsFragment.promoLayout.setVisibility(8);
        this.fragment.discountValue = 0.0;
        PaymentActivity.discountPercent = "0";
        PaymentActivity.discountedAmount = "0";
        // Runs after the resets, so the totals are recomputed with a zero discount.
        this.fragment.updateTotals();
        PayDetailsFragment.applyButton.setEnabled(true);
        PayDetailsFragment.applyButton.setClickable(true);
    }
}
