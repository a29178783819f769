// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): told whether a transaction was authorized.
package com.lansaro.android.sdk;

public interface SimplAuthorizeTransactionListener {
    void onSuccess(SimplTransactionAuthorization authorization);

    void onError(Throwable throwable);
}
