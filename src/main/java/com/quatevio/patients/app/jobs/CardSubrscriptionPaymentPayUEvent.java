/*
 * Carries the outcome of the subscription hash request, with the caller's requestCode and the
 * paymentParams the job prepared.
 */
package com.quatevio.patients.app.jobs;

import com.payu.india.Model.PaymentParams;

public class CardSubrscriptionPaymentPayUEvent {
    boolean success;
    int requestCode;
    PaymentParams paymentParams;

    public CardSubrscriptionPaymentPayUEvent(boolean pSuccess,int pRequestCode,PaymentParams pPaymentParams){
        success=pSuccess;
        this.requestCode=pRequestCode;
        this.paymentParams=pPaymentParams;
    }
}
