// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): the web view client of SimplPaymentWebViewFragment. A progress dialog shows
// while a page loads.
package com.lansaro.android.sdk.view.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PaymentWebViewClient extends WebViewClient {
    private final SimplPaymentWebViewFragment fragment;

    PaymentWebViewClient(SimplPaymentWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.mProgressDialog == null) {
            fragment.mProgressDialog = new ProgressDialog(fragment.getActivity());
            fragment.mProgressDialog.setCancelable(false);
        }
        fragment.mProgressDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
    }
}
