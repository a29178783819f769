/*
 * Hosts the Simpl payment page in a WebView inside the host activity. newInstance packs the
 * transaction, base url and extra params into the argument bundle, and onCreateView reads them
 * back before bindView configures the WebView and loads the page. The chrome client, JavaScript
 * bridge and page client each receive this fragment. sendConfirmHandoverStatus hands a task to the
 * shared executor. onDestroy reports a user cancellation unless mIsResultSent is true by then.
 */
package com.lansaro.android.sdk.view.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom {@link Fragment} class to inject Simpl payment UI into host app.
 */
public class SimplPaymentWebViewFragment extends BaseFragment {

    /**
     * Log tag taken from the class's simple name at run time.
     */
    public static final String TAG = SimplPaymentWebViewFragment.class.getSimpleName();
    /**
     * Argument bundle keys; newInstance writes and onCreateView reads with the same strings, so a
     * change must be made in both places.
     */
    private static final String URL_KEY = "url";
    private static final String TRANSACTION_KEY = "transaction";
    private static final String PARAMS = "params";
    /**
     * onDestroy dismisses this dialog if it is still showing and then drops the reference.
     */
    ProgressDialog mProgressDialog;
    private static final String CONFIRM_CLICK_HANDOVER_BODY_FORMAT = "{\"t\":\"%s\",\"c\":\"%s\"}";
    SimplTransaction mTransaction;
    String mUrl;
    private ArrayList<SimplParam> mParams;
    /**
     * Read in onDestroy: false there means no result was delivered, and the flow is reported as
     * user_cancelled.
     */
    boolean mIsResultSent = false;
        /**
         * Creates a new instance of Web Fragment to load Simpl payment page
         *
     * @param transaction contains user and payment detail
     * @param url         url of merchant payment page
     * @param params      extra query parameters appended to the url
     * @return Fragment instance
     */
    public static SimplPaymentWebViewFragment newInstance(SimplTransaction transaction, String url, ArrayList<SimplParam> params) {
        // Values go through setArguments so the framework keeps them when it re-creates the
        // fragment, which plain fields set on a new instance would not survive.
        SimplPaymentWebViewFragment fragment = new SimplPaymentWebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putParcelable(TRANSACTION_KEY, transaction);
        args.putParcelableArrayList(PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.__fragment_simpl_web_view, container, false);
        // Requires a fragment built by newInstance, since getArguments() is null otherwise; the
        // fields are refilled each time the view is created.
        mUrl = getArguments().getString(URL_KEY);
        mTransaction = getArguments().getParcelable(TRANSACTION_KEY);
        mParams = getArguments().getParcelableArrayList(PARAMS);
        bindView(view);
        return view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface", "LongLogTag"})
    private void bindView(View view) {
        WebView webView = (WebView) view.findViewById(R.id.__simpl_web_view);
        // This static switch exists from API 19 and is process-wide, so it turns off remote
        // debugging for every WebView in the host app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webView.setVerticalScrollBarEnabled(true);

        WebSettings settings = webView.getSettings();
        // The page needs JavaScript and DOM storage enabled, and the bridge below is only
        // reachable from script.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new PaymentWebChromeClient(this));
        // Page scripts see this bridge as the global object Simpl.
        webView.addJavascriptInterface(new PaymentJavascriptBridge(this), "Simpl");
        webView.setWebViewClient(new PaymentWebViewClient(this));

        StringBuilder iFrameUrl = new StringBuilder();
        iFrameUrl.append(mUrl);
        // The '&' separator requires mUrl to already carry a query string. For example,
        // ".../pay?id=5" with param k=v becomes ".../pay?id=5&src=android&k=v". Keys are appended
        // verbatim and values are URL-encoded.
        iFrameUrl.append("&src=android");
        if (mParams != null) {
            for (SimplParam param : mParams) {
                iFrameUrl.append("&").append(param.getKey()).append("=").append(Uri.encode(param.getValue()));
            }
        }
        // The Sdk-Version header goes only with this first request; later navigations inside the
        // WebView do not carry it.
        Map<String,String> webViewHeader = new HashMap<>(); webViewHeader.put("Sdk-Version", "1.1.9");
        webView.loadUrl(iFrameUrl.toString(), webViewHeader);
    }

    void sendConfirmHandoverStatus(final String confirmClicked, final boolean clicked) {
        // The task holds this fragment and the click values and is run by the shared executor from
        // Executor.get().
        Runnable synchonousHandoverTask = new PaymentConfirmHandoverTask(this, confirmClicked, clicked);
        Executor.get().execute(synchonousHandoverTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no activity attached, nothing is reported and the dialog is left as is.
        if (getActivity() != null) {
            if (!mIsResultSent) {
                Map<String, String> tags = new HashMap<>();
                tags.put("user", mTransaction.getUser().toString());
                tags.put("transaction", mTransaction.toString());
                // The Throwable only carries the reason. It is reported with user and transaction
                // tags and then passed to the global payment listener's onError, which requires a
                // non-null mTransaction with a user.
                Throwable t = new Throwable("user_cancelled");
                SimplAirbrakeNotifier.notify(t, tags);
                Simpl.getInstance().getGlobalPaymentDueListener().onError(t);
            }
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = null;
            }
        }
    }
}
