package com.quatevio.patients.app.payment.events;

import com.quatevio.patients.common.PayDetails;

/**
 * Posted (sticky) by PostPaymentEventJob once a lab order payment is posted: the payment status,
 * its details, the lab lead (order) id and the payment id that the server returned.
 */
public class LabsPaymentEvent {
    private Status status;
    private PayDetails data;
    private long leadId;
    private long paymentId;

    public LabsPaymentEvent(Status status, PayDetails data, long leadId, long paymentId) {
        this.status = status;
        this.data = data;
        this.leadId = leadId;
        this.paymentId = paymentId;
    }

    public Status getStatus() {
        return status;
    }

    public PayDetails getData() {
        return data;
    }

    public long getOrderId() {
        return leadId;
    }

    public long getLeadId() {
        return leadId;
    }

    public long getPaymentId() {
        return paymentId;
    }

    public long getTransactionId() {
        return paymentId;
    }

    public enum Status {
        SUCCESS, ERROR
    }
}
