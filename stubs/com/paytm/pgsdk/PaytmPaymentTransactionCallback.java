// Stand-in for the Paytm payment SDK (com.paytm.pgsdk is not served): how a payment ended.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void someUIErrorOccurred(String message);

    void onTransactionSuccess(Bundle response);

    void onTransactionFailure(String message, Bundle response);

    void networkNotAvailable();

    void clientAuthenticationFailed(String message);

    void onErrorLoadingWebPage(int errorCode, String message, String failingUrl);

    void onBackPressedCancelTransaction();
}
