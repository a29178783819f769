/*
 * Handles the tap that applies a promo code on the payment details screen. It rejects a blank
 * code, shows a progress dialog and toggles the soft keyboard. It then builds a Coupon from
 * payment values held in static PaymentActivity fields plus the current patient, and posts it so
 * that the fragment's couponCodeListener receives the reply.
 */
package com.quatevio.patients.app.screens;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtils;

class PayDetailsFragment$7 implements View.OnClickListener {
    final PayDetailsFragment fragment;

    PayDetailsFragment$7(final PayDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // Spaces are stripped before the check, so a code made only of spaces counts as missing
        // and no request is sent.
        if (PayDetailsFragment.promoCodeInput.getText().toString().replace(" ", "").equalsIgnoreCase("")) {
            Toast.makeText(this.fragment.getActivity(), R.string.str_error_promo_code, 0).show();
            return;
        }
        this.fragment.progressDialog.setMessage("Applying Discount Code");
        this.fragment.progressDialog.show();
        // A keyboard failure is only printed, so it never stops the coupon request.
        try {
            ((InputMethodManager) this.fragment.getActivity().getSystemService("input_method")).toggleSoftInput(1, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The code is stored as typed, with its spaces, in the shared static field that the Coupon
        // reads below.
        PaymentActivity.couponCode = PayDetailsFragment.promoCodeInput.getText().toString();
        final Coupon coupon = new Coupon();
        coupon.setAmount(PaymentActivity.amountText);
        coupon.setOrderId(PaymentActivity.orderId);
        coupon.setType("consult");
        coupon.setPatientId(ApplicationValues.currentPatient.getPatId());
        coupon.setTopic(PaymentActivity.topic);
        coupon.setConsultId(PaymentActivity.consultId);
        coupon.setCouponCode(PaymentActivity.couponCode);
        RestAPIUtils.postCoupon(coupon, this.fragment.couponCodeListener);
        PaymentActivity.trackEvent("paymentAttempt", "couponCode", "consult:" + PaymentActivity.consultId);
        try {
            PaymentEvents.logPromoCode(PaymentActivity.consultId, PaymentActivity.topic, "" + PaymentActivity.amount, "PROMO_CODE");
        } catch (Exception ex2) {
            Lg.logException(ex2);
        }
    }
}
