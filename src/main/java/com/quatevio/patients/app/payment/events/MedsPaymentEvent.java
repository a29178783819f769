/*
 * Reports a medicines payment outcome: status, PayDetails and a time value are fixed by the
 * constructor, while the optional Coin is attached later through setCoin.
 */
package com.quatevio.patients.app.payment.events;

import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.common.PayDetails;

public class MedsPaymentEvent {
    private Status status;
    private PayDetails payDetails;
    private long timeMillis;
    /**
     * Not set by the constructor, so getCoin() returns null unless setCoin was called.
     */
    Coin coin;
    public MedsPaymentEvent(Status status, PayDetails payDetails, long timeMillis) {
        this.status = status;
        this.payDetails = payDetails;
        this.timeMillis = timeMillis;
    }

    public Coin getCoin() {
        return coin;
    }

    public PayDetails getPayDetails() {
        return payDetails;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public Status getStatus() {
        return status;
    }

    public void setCoin(Coin coin) {
        this.coin = coin;
    }

    public enum Status {
        SUCCESS, ERROR
    }

}
