// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): the pay-later payment screen. There is no pay-later service here, so the
// payment is not made: the screen closes at once and the waiting listener hears an error.
package com.lansaro.android.sdk.view.activity;

import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;

import com.lansaro.android.sdk.Simpl;

public class BaseSimplScreen extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Exception cancelled = new Exception("Pay later is not available");
        if (Simpl.getInstance().getGlobalPaymentDueListener() != null) {
            Simpl.getInstance().getGlobalPaymentDueListener().onError(cancelled);
        }
        if (Simpl.getInstance().getGlobalVerifySubscriptionListener() != null) {
            Simpl.getInstance().getGlobalVerifySubscriptionListener().onError(cancelled);
        }
        finish();
    }
}
