/*
 * Handles the net-banking pay click. If no bank is selected, only a toast is shown. Otherwise it
 * shows the loading bar, disables the button and builds payment params from PaymentActivity's
 * static order data plus the selected bank. It then starts CardPaymentPayU with false and a
 * PayOptionsFragment$9$1 callback. If starting the task throws, the button is re-enabled and the
 * activity is closed.
 */
package com.quatevio.patients.app.screens;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PostData;

import java.net.URLEncoder;

class PayOptionsFragment$9 implements android.view.View.OnClickListener {
    final PayOptionsFragment fragment;

    PayOptionsFragment$9(final PayOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // An empty selectedBank means no bank was picked, so nothing is disabled or sent.
        if (this.fragment.selectedBank.equalsIgnoreCase("")) {
            Toast.makeText(this.fragment.getActivity().getApplicationContext(), "Please select a bank", 0).show();
        }
        else {
            if (PaymentActivity.loadingBar != null) {
                PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
            }
            // The button stays disabled until the PayOptionsFragment$9$1 callback or the catch
            // below re-enables it.
            this.fragment.payNetBankingButton.setEnabled(false);
            this.fragment.payNetBankingButton.setClickable(false);
            Log.d(this.fragment.tag, "NB Order id" + PaymentActivity.orderId + " " + PaymentActivity.consultId);
            this.fragment.paymentParams = this.fragment.buildPaymentParams(this.fragment.getActivity(), String.valueOf(PaymentActivity.amount), PaymentActivity.orderId, PaymentActivity.buttonText);
            this.fragment.paymentParams.j(PaymentActivity.consultId);
            this.fragment.paymentParams.l(PaymentActivity.getAmountJson());
            this.fragment.paymentParams.m(PaymentActivity.getDiscountJson());
            try {
                // If encoding the topic throws, only a stack trace is printed and the payment
                // continues without this value.
                this.fragment.paymentParams.k(URLEncoder.encode(PaymentActivity.topic));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // The chosen bank takes the place of the card details that the card path sets.
            this.fragment.paymentParams.w(this.fragment.selectedBank);
            new PostData();
            // This is the same shared static field the card path sets to PAYU_DEBIT_CREDIT_CARD.
            PaymentActivity.payuDebitCreditCardMode = "PAYU_NET_BANKING";
            final PayOptionsFragment.CardPaymentPayU cardPaymentPayU = this.fragment.new CardPaymentPayU(this.fragment.getActivity(), this.fragment.paymentParams, this.fragment.payuConfig, false, new PayOptionsFragment$9$1(this));
            try {
                cardPaymentPayU.execute(new PaymentParams[] { this.fragment.paymentParams });
            }
            catch (Exception e) {
                // Unlike the card path, which shows a toast and stays on screen, a failed start
                // here closes the activity after re-enabling the button.
                e.printStackTrace();
                Crashlytics.logException(e);
                this.fragment.payNetBankingButton.setEnabled(true);
                this.fragment.payNetBankingButton.setClickable(true);
                this.fragment.getActivity().finish();
            }
        }
    }
}
