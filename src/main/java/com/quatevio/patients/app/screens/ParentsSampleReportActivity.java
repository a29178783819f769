/*
 * Logs a screen-opened event for the current patient, then shows one fixed remote image in a
 * zoomable WebView; other screens open it through the static launch helper.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;

public class ParentsSampleReportActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The event is queued before any view setup and reads ApplicationValues.currentPatient, so
        // a patient must already be set when this screen opens.
        RestAPIUtilsV2.saveEventForSync(new Event("ScreenOpened", "ParentsSampleReportActivity", ApplicationValues.getAppVersion(), ApplicationValues.currentPatient.getId()));
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            // Clearing the cache first makes the image load fresh on every open; any exception
            // from the settings calls or the load is only logged through Lg, and the screen stays
            // open.
            webView.clearCache(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDisplayZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // Setting a plain WebViewClient keeps page navigation inside this WebView.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.setInitialScale(100);
            webView.loadUrl("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/family_package_exit%2Ffamily_report_heavy.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * No extras are added because onCreate reads none.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ParentsSampleReportActivity.class));
    }


}
