/*
 * Runs when the net-banking payment task reports its result. It makes the net-banking button
 * usable again and closes the hosting activity if the fragment is still attached. It then records
 * an analytics event and a payment-attempt log for the consult.
 */
package com.quatevio.patients.app.screens;

import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentEvents;

class PayOptionsFragment$9$1 implements PayOptionsFragment.CardPaymentPayUInterface {
    final PayOptionsFragment$9 clickListener;

    PayOptionsFragment$9$1(final PayOptionsFragment$9 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPaymentResult() {
        this.clickListener.fragment.payNetBankingButton.setEnabled(true);
        this.clickListener.fragment.payNetBankingButton.setClickable(true);
        // getActivity returns null once the fragment is detached, so finish is skipped then.
        if (this.clickListener.fragment.getActivity() != null) {
            this.clickListener.fragment.getActivity().finish();
        }
        this.clickListener.fragment.trackPayEvent("paymentAttempt", "paymentNBnow", "consultId:" + PaymentActivity.consultId);
        try {
            // Any failure while logging the attempt is caught and logged, so it cannot break the
            // result handling.
            PaymentEvents.logPaymentAttempt(PaymentActivity.consultId, PaymentActivity.topic, PaymentActivity.amount + "", "PAYU_NET_BANKING");
        }
        catch (Exception e) {
            Lg.logException(e);
        }
    }
}
