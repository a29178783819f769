/*
 * Opens a URL from the launching intent in a WebView with JavaScript enabled, under a toolbar
 * whose title depends on the title extra. MyWebViewClient routes each navigation: social links go
 * to an external viewer and quatevio site or scheme links go to the deep-link parser. Other
 * quatevio.in URLs load in place, and everything else is left to the WebView. Each resume
 * schedules a check 2.5 seconds later that shows a non-cancelable gold payment success dialog for
 * gold users, and onPause removes it. startWebView launches this activity with the url and title
 * extras.
 */
package com.quatevio.patients.app.gold.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldmembership.view.PaymentGoldSuccessDialog;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.URLRepository;
import com.quatevio.patients.databinding.LayoutWebviewBinding;

public class GoldWebView extends AppCompatActivity {
    LayoutWebviewBinding binding;
    String url = "";
    String title = "";
    String placeholder = "";
    /**
     * Created with the constructing thread's looper and used only for the delayed success-dialog
     * check.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(GoldWebView.this, R.layout.layout_webview);

        Bundle bundle = getIntent().getExtras();
        // getExtras is null when the activity is launched without extras, so callers must supply
        // them, as startWebView does.
        if (bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
        if (bundle.containsKey("title")) {
            title = bundle.getString("title");
        }
        initToolbar();

        try {
            // Only the gold page URL records an ActivityOpen event for sync.
            if (url.equalsIgnoreCase(URLRepository.goldPageUrl)) {
                RestAPIUtilsV2.saveEventForSync(new Event("ActivityOpen", "GoldWebView", "onCreate", ApplicationValues.patient.getId()));
            }

        } catch (Exception e) {

            Lg.logException(e);
        }
        WebView myWebView = (WebView) findViewById(R.id.myWebViewActivity);
        myWebView.setWebViewClient(new MyWebViewClient());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(url);

        EventReporterUtilities.reportEvent("GoldWebView", "opened", url, GoldWebView.class.getSimpleName());
    }

    private void initToolbar() {
        // Only a title equal to "Terms & Conditions", ignoring case, gets its own string; any
        // other title, including empty, shows the app name.
        if (title.equalsIgnoreCase("Terms & Conditions")) {

            binding.toolbar.tvToolbarCounter.setText(R.string.terms_amp_conditions_text);
        } else {
            binding.toolbar.tvToolbarCounter.setText(R.string.app_name);
        }
        binding.toolbar.ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // Manages the behavior when URLs are loaded
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            EventReporterUtilities.reportEvent("GoldWebView", "urlClicked", url, GoldWebView.class.getSimpleName());

            // This is a plain substring match on the whole URL, query included. Any URL containing
            // "fb", "twitter" or "whatsapp" leaves for an external ACTION_VIEW. Because this check
            // runs first, it wins over quatevio links.
            if (url.contains("fb") ||
                    url.contains("twitter") ||
                    url.contains("whatsapp")) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.contains("quatevio://") || url.contains("http://www.quatevio.in") || url.contains("https://www.quatevio.in") || url.contains("http://quatevio.in")) {
                Uri uri = Uri.parse(url);
                ParseDeepLinkActivity.openDeepLink(GoldWebView.this, uri);
                return true;
            } else if(url.contains("quatevio.in")){
                // Loading the URL and returning true keeps the page inside this WebView.
                view.loadUrl(url);
                return true;
            }
            // Returning false lets the WebView load the URL itself.
            return false;
        }
    }

    public static void startWebView(Activity context, String url, String title) {

        // A failure to start the activity is printed and swallowed, so the caller gets no signal.
        try {
            Intent i = new Intent(context, GoldWebView.class);
            i.putExtra("url", url);
            i.putExtra("title", title);

            context.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check is posted again on every resume. Because onPause removes it, leaving within
        // 2.5 seconds cancels the dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!GoldUserTypeController.isGold()) return;
                EventReporterUtilities.reportEvent("GoldWebView", "PaymentSuccessDialog", "", GoldWebView.class.getSimpleName());

                PaymentGoldSuccessDialog dialog =
                        new PaymentGoldSuccessDialog(GoldWebView.this, new PaymentGoldSuccessDialog.OnInteractionListener() {

                            @Override
                            public void onPaymentAcknowledged(boolean isAcknowledged) {
                            }

                        }, true);
                // Non-cancelable, so back or an outside tap does not close it; its acknowledgement
                // callback does nothing.
                dialog.setCancelable(false);
                dialog.show();
            }
        }, 2500);
    }

    @Override
    protected void onPause() {
        // Removing every pending callback before super drops any success-dialog check that has not
        // yet run.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
