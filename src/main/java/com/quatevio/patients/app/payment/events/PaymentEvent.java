/*
 * Carries a payment Status and a success flag, both fixed by the constructor.
 */
package com.quatevio.patients.app.payment.events;

import com.quatevio.patients.app.jobs.App;

public class PaymentEvent {

    public enum Status {
        SUCCESS, ERROR
    }

    boolean successful;
    Status status;

    public PaymentEvent(Status status, boolean successful) {
        this.successful = successful;
        this.status = status;
    }

    /**
     * Posts the given event as a sticky event on the bus returned by App.getEventBus().
     */
    public static void raisePaymentEvent(PaymentEvent event, String source) {
        App.getEventBus().postSticky(
                event);
    }

    public Status getStatus() {
        return status;
    }

}
