// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): the web chrome of SimplPaymentWebViewFragment's page. It keeps the WebView's
// default handling of dialogs and progress.
package com.lansaro.android.sdk.view.fragment;

import android.webkit.WebChromeClient;

class PaymentWebChromeClient extends WebChromeClient {

    PaymentWebChromeClient(SimplPaymentWebViewFragment fragment) {
    }
}
