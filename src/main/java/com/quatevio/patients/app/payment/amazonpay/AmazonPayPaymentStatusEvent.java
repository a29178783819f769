/*
 * Carries one payment result, SUCCESS or ERROR, which cannot change after construction.
 */
package com.quatevio.patients.app.payment.amazonpay;

public class AmazonPayPaymentStatusEvent {
    public enum Status{SUCCESS, ERROR};

    private Status status;

    public AmazonPayPaymentStatusEvent(Status status)
    {
        this.status = status;
    }

    public Status getStatus()
    {
        return status;
    }
}
