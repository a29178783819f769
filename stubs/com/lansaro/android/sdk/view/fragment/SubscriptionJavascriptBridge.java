// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): the "Simpl" bridge that the subscription page calls. It hands the
// confirm click and the token over, and delivers the page's result to the global subscription listener and
// closes the screen.
package com.lansaro.android.sdk.view.fragment;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.lansaro.android.sdk.Simpl;
import com.lansaro.android.sdk.SimplSubscriptionAuthorization;

class SubscriptionJavascriptBridge {
    private final SimplSubscriptionWebViewFragment fragment;

    SubscriptionJavascriptBridge(SimplSubscriptionWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void onConfirmClicked(String confirmClicked, boolean clicked) {
        fragment.sendConfirmHandoverStatus(confirmClicked, clicked);
    }

    @JavascriptInterface
    public void onSuccess(String subscriptionToken) {
        fragment.mIsResultSent = true;
        fragment.sendTokenHandoverStatus(subscriptionToken, true);
        Simpl.getInstance().getGlobalVerifySubscriptionListener().onSuccess(new SimplSubscriptionAuthorization(subscriptionToken));
        close();
    }

    @JavascriptInterface
    public void onError(String message) {
        fragment.mIsResultSent = true;
        Simpl.getInstance().getGlobalVerifySubscriptionListener().onError(new Throwable(message));
        close();
    }

    private void close() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(activity::finish);
        }
    }
}
