// Stand-in for the Paytm payment SDK (com.paytm.pgsdk is not served): there is no payment gateway here, so each payment is cancelled (the callback
// hears onBackPressedCancelTransaction on the main thread). Only a test's own call to answerNext
// makes the next payment succeed with the given response.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    private static Bundle nextSuccess;

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    /** For tests: the next payment succeeds with this response. */
    public static void answerNext(Bundle successResponse) {
        nextSuccess = successResponse;
    }

    public void initialize(PaytmOrder order, PaytmMerchant merchant, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Activity activity, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        PaytmPaymentTransactionCallback callback) {
        final Bundle success = nextSuccess;
        nextSuccess = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success != null) callback.onTransactionSuccess(success);
            else callback.onBackPressedCancelTransaction();
        });
    }
}
