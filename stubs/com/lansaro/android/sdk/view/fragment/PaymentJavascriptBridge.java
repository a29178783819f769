// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): the "Simpl" bridge that the payment page calls. It hands the
// confirm click over, and delivers the page's result to the global payment listener and closes the screen.
package com.lansaro.android.sdk.view.fragment;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lansaro.android.sdk.Simpl;

class PaymentJavascriptBridge {
    private final SimplPaymentWebViewFragment fragment;

    PaymentJavascriptBridge(SimplPaymentWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void onConfirmClicked(String confirmClicked, boolean clicked) {
        fragment.sendConfirmHandoverStatus(confirmClicked, clicked);
    }

    @JavascriptInterface
    public void onSuccess(String message) {
        fragment.mIsResultSent = true;
        Simpl.getInstance().getGlobalPaymentDueListener().onSuccess(message);
        close();
    }

    @JavascriptInterface
    public void onError(String message) {
        fragment.mIsResultSent = true;
        Simpl.getInstance().getGlobalPaymentDueListener().onError(new Throwable(message));
        close();
    }

    private void close() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(activity::finish);
        }
    }
}
