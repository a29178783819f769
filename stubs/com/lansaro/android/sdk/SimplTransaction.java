// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): a transaction of a user, for an amount in paise.
package com.lansaro.android.sdk;

import java.io.Serializable;

public class SimplTransaction implements Serializable {
    private final SimplUser user;
    private final long amountInPaise;

    public SimplTransaction(SimplUser user, long amountInPaise) {
        this.user = user;
        this.amountInPaise = amountInPaise;
    }

    public SimplUser getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "SimplTransaction{amountInPaise=" + amountInPaise + "}";
    }
}
