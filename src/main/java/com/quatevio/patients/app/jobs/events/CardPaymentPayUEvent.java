/*
 * Carries a PayU card-payment outcome: success flag, numeric code and the payment parameters built
 * for it.
 */
package com.quatevio.patients.app.jobs.events;

import com.payu.india.Model.PaymentParams;

public class CardPaymentPayUEvent {

    boolean success;
    int code;
    PaymentParams paymentParams;


    /**
     * Every value is stored as given; null paymentParams is kept and returned by getPaymentParams.
     */
    public CardPaymentPayUEvent(boolean success, int code, PaymentParams paymentParams) {
        this.success = success;
        this.code = code;
        this.paymentParams = paymentParams;
    }

    public PaymentParams getPaymentParams() {
        return paymentParams;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
