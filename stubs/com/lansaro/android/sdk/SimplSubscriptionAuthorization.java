// The bundled SDK's own file (outside code, as given), kept in stubs/ beside the stand-ins that name it.
package com.lansaro.android.sdk;

import androidx.annotation.NonNull;

public class SimplSubscriptionAuthorization {


    private String mSubscriptionToken;


    public String getSubscriptionToken() {
        return mSubscriptionToken;
    }

    /**
     * Despite its name, this replaces the stored subscription token and returns nothing.
     */
    public void getTransactionToken(String subscriptionToken) {
        this.mSubscriptionToken = subscriptionToken;
    }


    public SimplSubscriptionAuthorization(@NonNull String subscriptionToken) {
        mSubscriptionToken = subscriptionToken;

    }

    /**
     * The output contains the full token value.
     */
    @Override
    public String toString() {
        return "SimplSubscriptionAuthorization{" +
                "mSubscriptionToken='" + mSubscriptionToken + '\'' +
                '}';
    }
}
