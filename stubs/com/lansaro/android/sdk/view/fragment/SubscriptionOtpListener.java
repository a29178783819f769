// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): fills an OTP read from an incoming SMS into the subscription
// page, through the page's onOtpReceived function.
package com.lansaro.android.sdk.view.fragment;

import android.webkit.WebView;

import com.lansaro.android.sdk.receiver.SmsBroadcastReceiver;

class SubscriptionOtpListener implements SmsBroadcastReceiver.OtpReceivedListener {
    private final SimplSubscriptionWebViewFragment fragment;
    private final WebView webView;

    SubscriptionOtpListener(SimplSubscriptionWebViewFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public void onOtpReceived(String otp) {
        webView.post(() -> fragment.callJavaScript(webView, "onOtpReceived", otp));
    }
}
