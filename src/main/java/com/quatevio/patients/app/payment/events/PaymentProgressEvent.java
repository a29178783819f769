/*
 * Carries one in-progress flag, fixed when the event is constructed.
 */
package com.quatevio.patients.app.payment.events;

public class PaymentProgressEvent {

    private boolean inProgress;

    public PaymentProgressEvent(boolean inProgress) {
        this.inProgress = inProgress;
    }
}
