/*
 * Loads a URL passed in the launch extras into an embedded WebView with JavaScript enabled, under
 * an optional action bar title. The static start helper builds that intent; the FAQ URL also posts
 * an ActivityOpen event, and the campaign URL is loaded with caching turned off and a fixed title.
 * MyWebViewClient decides which followed links leave the app.
 */
package com.quatevio.patients.app.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.URLRepository;

public class WebView extends AppCompatActivity {
    String url = "";
    String title = "";

    /**
     * Launch failures are printed and swallowed, so callers get no signal that the screen did not
     * open.
     */
    public static void start(Context currentActivity, String url,String title)
    {

        try {
                Intent intent = new Intent(currentActivity, WebView.class);
                intent.putExtra("url",url);
                intent.putExtra("title",title);
                currentActivity.startActivity(intent);

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Without a url extra the empty default is what gets loaded.
        if (extras.containsKey("url")) {
            url = extras.getString("url");
        }

        if (extras.containsKey("title")) {
            title = extras.getString("title");
        }

        if(title != null && title.length() > 0) {
            getSupportActionBar().setTitle(title);
        }

        try {
            // Compared with URLRepository.faqUrl ignoring case; posting the event is best-effort
            // and errors are only logged.
            if(url.equalsIgnoreCase(URLRepository.faqUrl)){
                RestAPIUtils.postEvent(new Event("ActivityOpen","FAQs", "onCreate", ApplicationValues.currentPatient.getId()));
            }
        } catch(Exception e){
            Lg.logException(e);
        }


        setContentView(R.layout.webview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        android.webkit.WebView mWebView = (android.webkit.WebView) findViewById(R.id.myWebViewActivity);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        try {
            // For the campaign page the cache is cleared and both the app cache and HTTP cache are
            // bypassed, so each open fetches fresh content; the fixed title replaces any title
            // extra.
            if (url != null && url.equalsIgnoreCase(URLRepository.campaignUrl)) {
                getSupportActionBar().setTitle("Campaigns");

                mWebView.clearCache(true);

                mWebView.getSettings().setAppCacheEnabled(false);

                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            }
        }catch(Exception e){
            Lg.logException(e);
        }

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(url);


    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
                                                String url) {
            boolean subVal = false;
            Log.e("WebView", url);
            // Matching is by substring anywhere in the URL: links containing fb, twitter or
            // whatsapp go to an external app and are not loaded here; links to the app's own site
            // are loaded in this view; all others return false and the WebView loads them itself.
            if (url.contains("fb") || url.contains("twitter")
                    || url.contains("whatsapp")) {
                subVal = true;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.contains("medibridge.example")) {
                subVal = true;
                view.loadUrl(url);
            }
            return subVal;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed; other items use the superclass result.
        boolean isHandled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }
}
