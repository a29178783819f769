/*
 * Shows the gift card web page in a WebView and lets the page's script drive the screen through a
 * bridge object named "Android": it can show a toast, show or hide the progress dialog, or ask to
 * close. One progress dialog is shown when the screen opens. It is dismissed after every page
 * load, when the page asks, and in onDestroy. After each load on the portal host, the current
 * patient id is written into the page. A close request first refreshes gold package info and
 * finishes the activity only when the user is gold or the fetch fails.
 */
package com.quatevio.patients.app.giftcards.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.databinding.ActivityGiftCardsWebViewBinding;

public class GiftCardsWebViewActivity extends AppCompatActivity {
    ActivityGiftCardsWebViewBinding binding;
    CustomProgressDialog progressDialog;
    /**
     * Looks up the shared header views in the inflated layout, so it must run after
     * setContentView; the back area behaves like the system back button.
     */
    private void setHeaderTitle(String title) {
        TextView tvTitle = (TextView)findViewById(R.id.title);
        LinearLayout lloutBack = (LinearLayout)findViewById(R.id.llHelpBack);
        tvTitle.setText(title);
        lloutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gift_cards_web_view);
        binding.giftCardWebView.loadUrl("https://www.patients-portal.example/health/gift-card");
        WebSettings webSettings = binding.giftCardWebView.getSettings();
        // Page script sees this object as window.Android; its annotated methods run off the UI
        // thread, which is why the helpers below post their work with runOnUiThread.
        binding.giftCardWebView.addJavascriptInterface(new WebViewInterface(this),"Android");
        webSettings.setJavaScriptEnabled(true);
        // Covers the first load; onPageFinished dismisses it.
        showProgressDialog();
        binding.giftCardWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
                // After each page of the gift card site finishes loading, writes the current
                // patient id into the page element with id user_id.
                Uri loaded = Uri.parse(url);
                // Restricting to https on the portal host keeps the patient id out of any other
                // page the view navigates to.
                if ("https".equals(loaded.getScheme()) && "www.patients-portal.example".equals(loaded.getHost())) {
                    // The javascript: URL runs the assignment in the current page; the id is
                    // concatenated unquoted into the script.
                    binding.giftCardWebView.loadUrl("javascript:document.getElementById('user_id').value = " + ApplicationValues.currentPatient.getPatId());
                }
            }
        });
        // Title text comes from the nav_home_item16 string resource.
        setHeaderTitle(getResources().getString(R.string.nav_home_item16));


    }
    /**
     * Each method forwards a page call to an activity helper, e.g. Android.closeActivity() in the
     * page leads to checkGoldUpsellAndFinish on the UI thread.
     */
    class WebViewInterface {
        public WebViewInterface(Context context){
        }
        @JavascriptInterface
        public void toast(String text){
            showToast(text);
        }
        @JavascriptInterface
        public void showLoader(){
            showLoader2();
        }
        @JavascriptInterface
        public void dismissLoader(){
            hideLoader();
        }
        @JavascriptInterface
        public void closeActivity(){
            closeWithLoader();
        }
    }
    private void hideLoader() {
        dismissProgressDialog();
    }

    private void closeWithLoader() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkGoldUpsellAndFinish();
            }
        });
    }

    /**
     * The success callback finishes only if GoldUserTypeController.isGold() is true after the
     * fetch; a non-gold user stays on the page, while a fetch error always closes it.
     */
    public void checkGoldUpsellAndFinish(){
        PaymentGoldUpsellController.fetchGoldPackageInfo(false, new PaymentGoldUpsellController.FetchCallback() {
            @Override
            public void onPackageInfoFetched() {
                if(GoldUserTypeController.isGold()){
                    finish();
                }
            }

            @Override
            public void onError() {
                finish();
            }
        }, false, false);
    }

    private void showLoader2() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        });
    }

    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(text);
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy avoids leaving the dialog attached to a destroyed
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * The dialog is created once and reused, so repeated showLoader calls from the page re-show
     * the same instance rather than stacking dialogs.
     */
    private void showProgressDialog() {
        if(progressDialog == null){
            progressDialog = new CustomProgressDialog(this,false);
            progressDialog.setMessage(getString(R.string.please_wait));
        }
        progressDialog.show();
    }
    /**
     * Null check covers dismiss requests arriving before any dialog was created.
     */
    private void dismissProgressDialog() {
        if(progressDialog != null)
            progressDialog.dismiss();
    }
}
