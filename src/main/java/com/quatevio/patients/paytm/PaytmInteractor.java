/*
 * Starts a wallet payment by storing the listener and payment details in shared static fields,
 * then opening the phone number screen.
 */
package com.quatevio.patients.paytm;

import android.app.Activity;
import android.content.Intent;

import com.quatevio.patients.paytm.views.PaytmPhoneNumberActivity;

public class PaytmInteractor {

    /**
     * Static so later screens can reach the callbacks. Each startPayment replaces the previous
     * listener.
     */
    public static PaytmPaymentInterface paymentListener;

    public void startPayment(Activity activity, double amount,String consultId1,String topic1,PaytmPaymentInterface paymentInterface) {
        paymentListener = paymentInterface;
        PaytmController.consultId = consultId1;
        PaytmController.amount = amount;
        PaytmController.topic = topic1;
        Intent intent = new Intent(activity, PaytmPhoneNumberActivity.class);
        activity.startActivity(intent);
    }
}
