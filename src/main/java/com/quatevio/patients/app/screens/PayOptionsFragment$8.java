/*
 * Handles the card "pay now" click. It checks card number, name, expiry month, expiry year and CVV
 * in that order, and stops at the first field that is empty or invalid, putting an error on a
 * field and focusing one. Each entered value is copied into the fragment's fields as it is
 * checked, so those fields keep earlier values even when a later check fails. When every check
 * passes, it shows the shared loading bar and disables the button. It then builds the fragment's
 * payment params from PaymentActivity's static order data plus the card details, and starts the
 * fragment's CardPaymentPayU task with a PayOptionsFragment$8$1 callback.
 */
package com.quatevio.patients.app.screens;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quatevio.patients.common.Lg;
import com.payu.india.Model.PaymentParams;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Holds the fragment whose edit fields and payment state it reads and writes, and the button it
 * disables during a payment.
 */
class PayOptionsFragment$8 implements android.view.View.OnClickListener {
    final PayOptionsFragment fragment;
    final Button payNowButton;

    PayOptionsFragment$8(final PayOptionsFragment fragment, final Button payNowButton) {
        this.fragment = fragment;
        this.payNowButton = payNowButton;
    }

    @Override
    public void onClick(final View view) {
        // These are fallback values, used for the expiry comparison only if reading the calendar
        // throws.
        int year = 2016;
        int month = 10;
        try {
            final Calendar instance = Calendar.getInstance();
            // Calendar.MONTH is zero-based, the entered expiry month is not
            month = instance.get(Calendar.MONTH) + 1;
            year = instance.get(Calendar.YEAR);
        }
        catch (Exception e) {
            Lg.logException(e);
        }
        // The text is converted to a String, so an empty field is caught by the isEmpty test
        // below.
        this.fragment.cardNumber = String.valueOf(this.fragment.cardNumberEdit.getText());
        if (this.fragment.cardNumber != null && !this.fragment.cardNumber.isEmpty()) {
            this.fragment.nameOnCard = this.fragment.nameOnCardEdit.getText().toString();
            if (this.fragment.nameOnCard != null && !this.fragment.nameOnCard.isEmpty()) {
                this.fragment.expiryMonth = this.fragment.expiryMonthEdit.getText().toString();
                if (this.fragment.expiryMonth != null && !this.fragment.expiryMonth.isEmpty()) {
                    // A month text that is not a number is logged and marked as an invalid month,
                    // and checks stop there.
                    int expiryMonthValue = 0;
                    try {
                        expiryMonthValue = Integer.parseInt(this.fragment.expiryMonth);
                        // Only 1 to 12 pass: "0" and "13" are rejected, while "07" parses to 7 and
                        // is accepted.
                        if (expiryMonthValue < 1 || expiryMonthValue > 12) {
                            this.fragment.expiryMonthEdit.setError("Invalid month");
                            this.fragment.expiryMonthEdit.requestFocus();
                            return;
                        }
                    }
                    catch (Exception e) {
                        Lg.logException(e);
                        this.fragment.expiryMonthEdit.setError("Invalid month");
                        this.fragment.expiryMonthEdit.requestFocus();
                        return;
                    }
                    this.fragment.expiryYear = this.fragment.expiryYearEdit.getText().toString();
                    if (this.fragment.expiryYear != null && !this.fragment.expiryYear.isEmpty()) {
                        try {
                            // A non-numeric year is logged and marked as an invalid year.
                            final int expiryYearValue = Integer.parseInt(this.fragment.expiryYear);
                            // The year is compared as a whole number against Calendar.YEAR, so an
                            // entry must use the same form; a two-digit entry is smaller than a
                            // four-digit year and is rejected here.
                            if (expiryYearValue < year) {
                                this.fragment.expiryYearEdit.setError("Cannot be less than current year");
                                this.fragment.expiryYearEdit.requestFocus();
                                return;
                            }
                            // The month only matters in the current year: with the current month
                            // at 5, an entered month of 4 fails, while 5 passes, since the card is
                            // still valid this month.
                            if (expiryYearValue == year && expiryMonthValue < month) {
                                this.fragment.expiryYearEdit.setError("Cannot be less than current date");
                                this.fragment.expiryMonthEdit.requestFocus();
                                return;
                            }
                        }
                        catch (Exception e) {
                            Lg.logException(e);
                            this.fragment.expiryYearEdit.setError("Invalid year");
                            this.fragment.expiryYearEdit.requestFocus();
                            return;
                        }
                        this.fragment.cardCvv = this.fragment.cardCvvEdit.getText().toString();
                        // The CVV is only checked for being non-empty; neither its length nor its
                        // digits are checked.
                        if (this.fragment.cardCvv != null && !this.fragment.cardCvv.isEmpty()) {
                            // The loading bar is a static on PaymentActivity and may be null, so
                            // it is only shown when present.
                            if (PaymentActivity.loadingBar != null) {
                                PaymentActivity.loadingBar.setVisibility(View.VISIBLE);
                            }
                            // Disabling the button blocks repeat submissions while the task runs;
                            // only the catch below re-enables it here.
                            this.payNowButton.setEnabled(false);
                            this.payNowButton.setClickable(false);
                            // The new params replace any earlier ones on the fragment, and this
                            // same object is later handed to the task.
                            this.fragment.paymentParams = this.fragment.buildPaymentParams(this.fragment.getActivity(), String.valueOf(PaymentActivity.amount), PaymentActivity.orderId, PaymentActivity.buttonText);
                            this.fragment.paymentParams.j(PaymentActivity.consultId);
                            this.fragment.paymentParams.l(PaymentActivity.getAmountJson());
                            this.fragment.paymentParams.m(PaymentActivity.getDiscountJson());
                            try {
                                // If encoding the topic throws, only a stack trace is printed and
                                // the payment goes on without this value.
                                this.fragment.paymentParams.k(URLEncoder.encode(PaymentActivity.topic));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            Lg.log(this.fragment.tag, "paymentparams TESTING:" + this.fragment.paymentParams.c());
                            this.fragment.paymentParams.p(this.fragment.cardNumber);
                            this.fragment.paymentParams.u(this.fragment.nameOnCard);
                            // The name on card is passed to both u and t.
                            this.fragment.paymentParams.t(this.fragment.nameOnCard);
                            this.fragment.paymentParams.r(this.fragment.expiryMonth);
                            this.fragment.paymentParams.s(this.fragment.expiryYear);
                            this.fragment.paymentParams.q(this.fragment.cardCvv);
                            // Sets the shared static mode field before the task starts; the
                            // net-banking handler writes PAYU_NET_BANKING to the same field.
                            PaymentActivity.payuDebitCreditCardMode = "PAYU_DEBIT_CREDIT_CARD";
                            // CardPaymentPayU is an inner class, so it is created through the
                            // fragment instance; true is passed here, where the net-banking path
                            // passes false.
                            final PayOptionsFragment.CardPaymentPayU cardPaymentPayU = this.fragment.new CardPaymentPayU(this.fragment.getActivity(), this.fragment.paymentParams, this.fragment.payuConfig, true, new PayOptionsFragment$8$1(this));
                            try {
                                cardPaymentPayU.execute(new PaymentParams[] { this.fragment.paymentParams });
                            }
                            catch (Exception e) {
                                Lg.logException(e);
                                // A duration of 0 is Toast.LENGTH_SHORT; the button is made usable
                                // again so the user can retry.
                                Toast.makeText(this.fragment.getContext(), "Payment failed, retry!", 0).show();
                                this.payNowButton.setEnabled(true);
                                this.payNowButton.setClickable(true);
                            }
                        }
                        else {
                            this.fragment.cardCvvEdit.setError("Cannot be empty");
                            this.fragment.cardCvvEdit.requestFocus();
                        }
                    }
                    else {
                        this.fragment.expiryYearEdit.setError("Cannot be empty");
                        this.fragment.expiryYearEdit.requestFocus();
                    }
                }
                else {
                    this.fragment.expiryMonthEdit.setError("Cannot be empty");
                    this.fragment.expiryMonthEdit.requestFocus();
                }
            }
            else {
                this.fragment.nameOnCardEdit.setError("Cannot be empty");
                this.fragment.nameOnCardEdit.requestFocus();
            }
        }
        else {
            this.fragment.cardNumberEdit.setError("Cannot be empty");
            this.fragment.cardNumberEdit.requestFocus();
        }
    }
}
