/*
 * Hosts the Simpl subscription verification page in a WebView and can pass an SMS one-time code
 * into it. newInstance stores the merchant id, transaction, url, params and first-transaction flag
 * in the argument bundle. onCreateView restores them, then bindView sets up the SMS receiver, the
 * WebView clients and the "Simpl" bridge before loading the url. callJavaScript runs a named page
 * function with escaped arguments. Confirm-click and token handover tasks go to the shared
 * executor, and onDestroy unregisters the receiver and reports a cancellation if no result was
 * sent.
 */
package com.lansaro.android.sdk.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lansaro.android.sdk.R;
import com.lansaro.android.sdk.Simpl;
import com.lansaro.android.sdk.SimplAirbrakeNotifier;
import com.lansaro.android.sdk.SimplParam;
import com.lansaro.android.sdk.SimplTransaction;
import com.lansaro.android.sdk.executor.Executor;
import com.lansaro.android.sdk.receiver.SmsBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom {@link Fragment} class to inject Simpl subscription verification UI into host app.
 */
public class SimplSubscriptionWebViewFragment extends BaseFragment {

    /**
     * Argument bundle keys shared by newInstance and onCreateView; both must use the same strings.
     */
    private static final String URL_KEY = "url";
    private static final String TRANSACTION_KEY = "transaction";
    private static final String MERCHANT_ID_KEY = "merchant_id";
    private static final String IS_FIRST_TRANSACTION = "first_transaction";
    private static final String PARAMS = "params";
    /**
     * onDestroy dismisses this dialog if it is still showing and then clears it.
     */
    ProgressDialog mProgressDialog;
    private static final String CONFIRM_CLICK_HANDOVER_BODY_FORMAT = "{\"t\":\"%s\",\"c\":\"%s\"}";
    private static final String TRANSACTION_HANDOVER_BODY_FORMAT = "{\"t\":\"%s\",\"h\":\"%s\"}";
    SimplTransaction mTransaction;
    String mUrl;
    private ArrayList<SimplParam> mParams;
    /**
     * Checked in onDestroy: false there triggers an empty token handover and a user_cancelled
     * report.
     */
    boolean mIsResultSent = false;
    private String mMerchantId;
    /**
     * Kept in a field so a later bindView or onDestroy can unregister the same receiver instance.
     */
    private SmsBroadcastReceiver smsBroadcastReceiver;
    private boolean mIsFirstTransaction;

    /**
     * Creates a new instance of Web Fragment to load Simpl payment page
     *
     * @param merchantId         id of the merchant
     * @param transaction        contains user and payment detail
     * @param url                url of merchant payment page
     * @param params             extra query parameters appended to the url
     * @param isFirstTransaction whether this is the first transaction
     * @return Fragment instance
     */
    public static SimplSubscriptionWebViewFragment newInstance(String merchantId, SimplTransaction transaction, String url, ArrayList<SimplParam> params,
                                                               boolean isFirstTransaction) {
        // Arguments go through setArguments so they survive the framework re-creating the
        // fragment.
        SimplSubscriptionWebViewFragment fragment = new SimplSubscriptionWebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putParcelable(TRANSACTION_KEY, transaction);
        args.putString(MERCHANT_ID_KEY, merchantId);
        args.putBoolean(IS_FIRST_TRANSACTION, isFirstTransaction);
        args.putParcelableArrayList(PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.__fragment_simpl_web_view, container, false);
        // Needs the bundle from newInstance, because getArguments() is null for a fragment created
        // any other way.
        mUrl = getArguments().getString(URL_KEY);
        mTransaction = getArguments().getParcelable(TRANSACTION_KEY);
        mMerchantId = getArguments().getString(MERCHANT_ID_KEY);
        mIsFirstTransaction = getArguments().getBoolean(IS_FIRST_TRANSACTION);
        mParams = getArguments().getParcelableArrayList(PARAMS);
        bindView(view);
        return view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface", "LongLogTag"})
    private void bindView(View view) {
        WebView webView = (WebView) view.findViewById(R.id.__simpl_web_view);
        // This static, process-wide switch (API 19 and up) disables remote debugging for every
        // WebView in the app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webView.setVerticalScrollBarEnabled(true);

        // A receiver left from an earlier view of this fragment is unregistered before a new one is made.
        if (smsBroadcastReceiver != null) {
            getActivity().unregisterReceiver(smsBroadcastReceiver);
            smsBroadcastReceiver = null;
        }
        // Listen for incoming SMS to auto-fill the OTP when the host app holds the permission
        if (getActivity().getPackageManager().checkPermission(Manifest.permission.RECEIVE_SMS, getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            // Registration happens only when the host app's own package holds RECEIVE_SMS;
            // otherwise the code must be entered on the page.
            smsBroadcastReceiver = new SmsBroadcastReceiver();
            // The receiver is registered on the activity, not the view, so it stays active until
            // it is explicitly unregistered.
            getActivity().registerReceiver(smsBroadcastReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
            // The listener gets this fragment and the same WebView that is loaded below, so a
            // received code can be passed to that page.
            smsBroadcastReceiver.setOtpReceivedListener(new SubscriptionOtpListener(this, webView));
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new SubscriptionWebChromeClient(this));
        // Page scripts reach this bridge as the global object Simpl.
        webView.addJavascriptInterface(new SubscriptionJavascriptBridge(this), "Simpl");
        webView.setWebViewClient(new SubscriptionWebViewClient(this));

        StringBuilder iFrameUrl = new StringBuilder();
        iFrameUrl.append(mUrl);
        // Parts are joined with '&', so a url like ".../verify?id=7" with no params loads as
        // ".../verify?id=7&src=android".
        iFrameUrl.append("&src=android");
        if (mParams != null) {
            for (SimplParam param : mParams) {
                iFrameUrl.append("&").append(param.getKey()).append("=").append(Uri.encode(param.getValue()));
            }
        }
        // The header goes only with this initial request, not with later navigations.
        Map<String,String> webViewHeader = new HashMap<>(); webViewHeader.put("Sdk-Version", "1.1.9");
        webView.loadUrl(iFrameUrl.toString(), webViewHeader);
    }

    @SuppressLint("LongLogTag")
    final void callJavaScript(WebView webView, String methodName, Object... params) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:try{");
        sb.append(methodName);
        sb.append("(");
        String sep = "";
        // The first argument gets an empty separator, and every later one is preceded by a comma.
        for (Object param : params) {
            sb.append(sep);
            sep = ",";

            if (param instanceof String) {
                sb.append(toJsStringLiteral((String) param));
            } else {
                // Non-String values are appended through String.valueOf, so numbers and booleans
                // become JavaScript literals and null becomes null.
                sb.append(param);
            }
        }
        // The try/catch turns a missing or throwing page function into a console error instead of
        // an uncaught script error.
        sb.append(")}catch(error){console.error(error.message);}");

        webView.loadUrl(sb.toString());
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // The c < 128 test is needed because isLetterOrDigit is also true for non-ASCII
            // letters, which would then pass through unescaped.
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append("'").toString();
    }

    public static final String TAG = "##SimplSubscriptionWebView##";

    void sendConfirmHandoverStatus(final String confirmClicked, final boolean clicked) {
        // The task holds this fragment and the click values and runs on the shared executor.
        Runnable synchonousHandoverTask = new SubscriptionConfirmHandoverTask(this, confirmClicked,
                clicked);
        Executor.get().execute(synchonousHandoverTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Any exception from unregistering is caught and reported with user and transaction
            // tags, so cleanup still continues.
            try {
                getActivity().unregisterReceiver(smsBroadcastReceiver);
            } catch (Exception e) {
                Map<String, String> tags = new HashMap<>();
                tags.put("user", mTransaction.getUser().toString());
                tags.put("transaction", mTransaction.toString());
                SimplAirbrakeNotifier.notify(e, tags);
            }
            if (!mIsResultSent) {
                // An empty token with clicked false is handed over before the cancellation is
                // reported and passed to the global verify-subscription listener's onError.
                sendTokenHandoverStatus("",false);
                Map<String, String> tags = new HashMap<>();
                tags.put("user", mTransaction.getUser().toString());
                tags.put("transaction", mTransaction.toString());
                Throwable t = new Throwable("user_cancelled");
                SimplAirbrakeNotifier.notify(t, tags);
                Simpl.getInstance().getGlobalVerifySubscriptionListener().onError(t);
            }
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = null;
            }
        }
    }

    void sendTokenHandoverStatus(String confirmClicked, boolean clicked) {
        // Same pattern as sendConfirmHandoverStatus, but it builds a token handover task;
        // onDestroy calls it with an empty token on cancellation.
        Runnable synchonousHandoverTask = new SubscriptionTokenHandoverTask(this, confirmClicked,
                clicked);
        Executor.get().execute(synchonousHandoverTask);
    }

}
