package com.quatevio.patients.common;

import android.app.Activity;
import android.net.Uri;

import com.quatevio.patients.app.screens.WebViewActivity;

/**
 * Opens a deep link that was checked to answer (HTTP 200) in the in-app web view, titled with the
 * link's host.
 */
public class WebViewForDeepLinks {

    public static void open(Activity activity, String url) {
        if (activity == null || url == null || activity.isFinishing()) {
            return;
        }
        String host = Uri.parse(url).getHost();
        WebViewActivity.openWebView(activity, url, host == null ? "" : host);
    }
}
