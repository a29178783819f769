/*
 * Shows a fixed web page in a WebView with JavaScript enabled, under a toolbar with a back button.
 * onCreate starts loading the page and shows a progress dialog that the WebViewClient's
 * onPageFinished closes. onDestroy closes it too, so the dialog does not outlive the activity
 * window.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.databinding.ActivityGiftCardsWebViewBinding;

public class LeaderBoardWebViewActivity extends AppCompatActivity {
    ActivityGiftCardsWebViewBinding binding;
private final String url = "https://www.healthnest.example" + "/health/referal-board";
    CustomProgressDialog progressDialog;

    /**
     * Null-safe, so onDestroy can call it even when showProgress never ran.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The toolbar views are looked up with findViewById in the inflated layout; the back button
     * acts like the system back action.
     */
    private void setupToolbar(String tandcTitle) {

        TextView mainHeadingText = (TextView) findViewById(R.id.toolbar_main_heading_text);
        LinearLayout backBtn = (LinearLayout) findViewById(R.id.toolbar_back_btn);

        mainHeadingText.setText(tandcTitle);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The dialog is created once and reused, so repeated calls show the same instance.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, Boolean.FALSE);
            progressDialog.setMessage(getString(R.string.please_wait));
        }
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gift_cards_web_view);
        binding.giftCardWebView.loadUrl(url);
        binding.giftCardWebView.getSettings().setJavaScriptEnabled(true);
        showProgress();
        binding.giftCardWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                dismissProgress();
            }

        });
        // The heading comes from the terms_amp_conditions string resource.
        setupToolbar(getResources().getString(R.string.terms_amp_conditions));

    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }
}
