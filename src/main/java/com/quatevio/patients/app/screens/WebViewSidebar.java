/*
 * Shows a web page from the url intent extra and keeps a button for asking a question. The button
 * and every way of leaving the screen start AskQuery, each with its own source label: back press,
 * the home up arrow and any other menu item. Every leaving path also finishes this activity. A
 * button tap also logs an event for sync.
 */
package com.quatevio.patients.app.screens;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;


public class WebViewSidebar extends AppCompatActivity {

    Button askQuestionButton;

    /**
     * Maps the arguments onto the event as category to event type, action to info and label to
     * element, with the screen fixed as WebViewSidebar.
     */
    private void logEvent(String category, String action, String label) {
        Event event = new Event();
        event.setElement(label);
        event.setEventType(category);
        event.setInfo(action);
        event.setScreen("WebViewSidebar");
        RestAPIUtilsV2.saveEventForSync(event);
    }


    @Override
    public void onBackPressed() {
        // Back does not just close the screen; it opens AskQuery first, then finishes.
        AskQuery.startAskQueryForSource(WebViewSidebar.this, "WebViewSidebar_" + "backPressed", false);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The url extra is read without a presence check, so the extras bundle must exist when
        // this screen starts.
        String url = bundle.getString("url");

        setContentView(R.layout.webviewsidebar);
        // Enabling the home button makes the up arrow send android.R.id.home to
        // onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        askQuestionButton = (Button) findViewById(R.id.askAQuestionButton);
        askQuestionButton.setTypeface(ApplicationValues.bodyTypeface);
        askQuestionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The button is dimmed to half opacity on touch-down and restored on touch-up.
                // Returning false lets the click listener still receive the tap.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    askQuestionButton.setAlpha(1);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    askQuestionButton.setAlpha((float) 0.5);
                }
                return false;
            }
        });
        askQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskQuery.startAskQueryForSource(WebViewSidebar.this, "WebViewSidebar_" + "askAQuestion", false);
                logEvent("onboardingWhatWeTreat", "Button", "AskAQuestion");
            }
        });

        WebView myWebView = (WebView) findViewById(R.id.myWebViewActivity);
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        myWebView.loadUrl(url);
        // The plain WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        myWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AskQuery.startAskQueryForSource(WebViewSidebar.this, "WebViewSidebar_" + "homeOptionsItem", false);
                finish();
                return true;
            default:
                // Any other menu item also opens AskQuery and finishes before deferring to the
                // superclass.
                AskQuery.startAskQueryForSource(WebViewSidebar.this, "WebViewSidebar_" + "askAQuestiondefault", false);
                finish();
                return super.onOptionsItemSelected(item);
        }

    }
}
