/*
 * Renders a message's HTML content in a WebView inside a chat row and sends each link the user
 * follows out to another app. loadDataIntoUI runs the base binding, then loadContent loads the
 * rewritten HTML, turns on JavaScript and installs MyWebViewClient.
 */
package com.quatevio.patients.app.chat.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Message;

public class ChatWebViewHolder extends BaseViewHolder {

    WebView webView;

    public ChatWebViewHolder(Context context, View itemView) {
        super(context, itemView);
        webView = (WebView)itemView.findViewById(R.id.wv_message);
    }

    private void loadContent(){
        // Each inline handler starting with onclick="navigator.app.loadUrl is rewritten so that,
        // when navigator is falsy, it first defines navigator.app.loadUrl as a function opening
        // the URL in the same window, and then makes the original call.
        webView.loadDataWithBaseURL(null, message.getContent().replace("onclick=\"navigator.app.loadUrl","onclick=\"if(!navigator){var navigator={};navigator.app={};navigator.app.loadUrl=function(url,json){window.open(url,'_self');}}navigator.app." +
                "loadUrl"), "text/html", "UTF-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
    }

    //Fill UI with data from message
    @Override
    public void loadDataIntoUI(Message message) {
        super.loadDataIntoUI(message);
        loadContent();
    }

    @Override
    public void onClick(View v) {

    }

    public static int getLayoutResource(){
        return R.layout.row_chat_webview;
    }

    /**
     * Because shouldOverrideUrlLoading returns true, no navigation loads inside the WebView;
     * FLAG_ACTIVITY_NEW_TASK lets the VIEW intent start from a context that is not an activity,
     * and a URL that no app handles is dropped.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Context context = view.getContext();

            // starts corresponding app for url using ACTION_VIEW intent
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                // no app can handle this url
            }

            // return true to specify that we are handling URL on our own.
            return true;
        }
    }
}
