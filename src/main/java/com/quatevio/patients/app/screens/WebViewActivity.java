/*
 * Shows a web page whose URL and toolbar title arrive as intent extras, typically launched through
 * openWebView. onCreate reads the extras, sets the toolbar, enables JavaScript, applies a no-cache
 * setup for one configured URL, installs a download listener and the custom client, then loads the
 * page behind a progress dialog. Downloads are written through DownloadManager. If storage
 * permissions are missing, the URL is parked in pendingDownloadUrl while a
 * RequestPermissionFragment asks for them; its callbacks remove the fragment and either download
 * or show a toast. MyWebViewClient decides which links leave the WebView, which become in-app deep
 * links and which load in place.
 */
package com.quatevio.patients.app.screens;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.URLRepository;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.databinding.LayoutWebviewBinding;

import java.util.ArrayList;
import java.util.Locale;

public class WebViewActivity extends BaseActivity implements RequestPermissionFragment.PermissionCallBack {

    /**
     * Data-binding object for layout_webview; the toolbar views are reached through
     * binding.toolbar.
     */
    LayoutWebviewBinding binding;

    /**
     * Both default to empty strings, so a missing extra leaves them empty rather than null.
     */
    String url = "";
    String title = "";
    CustomProgressDialog progressDialog;

    /**
     * A new dialog is created on each call; onPageFinished and onDestroy dismiss whichever one was
     * created last.
     */
    private void showProgressDialog() {
        progressDialog = new CustomProgressDialog(this, false);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
    }

    /**
     * Any exception while starting the activity is printed and swallowed, so the caller sees no
     * failure.
     */
    public static void openWebView(Activity activity, String url, String title) {
        try {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        // The title is compared case-insensitively with four known string resources, and the
        // resource text is displayed on a match. Only the weight management title also reveals the
        // toolbar icon. Any other non-empty title is shown as given; an empty title falls back to
        // the app title.
        if (title.equalsIgnoreCase(getResources().getString(R.string.terms_amp_conditions_text))) {
            binding.toolbar.tvToolbarCounter.setText(getResources().getString(R.string.terms_amp_conditions_text));
        } else if (title.equalsIgnoreCase(getResources().getString(R.string.faq_title))) {
            binding.toolbar.tvToolbarCounter.setText(getResources().getString(R.string.faq_title));
        } else if (title.equalsIgnoreCase(getResources().getString(R.string.privacy_policy))) {
            binding.toolbar.tvToolbarCounter.setText(getResources().getString(R.string.privacy_policy));
        } else if (title.equalsIgnoreCase(getResources().getString(R.string.weight_management))) {
            binding.toolbar.tvToolbarCounter.setText(getResources().getString(R.string.weight_management));
            binding.toolbar.ivToolbarIcon.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                binding.toolbar.tvToolbarCounter.setText(title);
            } else binding.toolbar.tvToolbarCounter.setText(getResources().getString(R.string.Quatevio_title));
        }
        binding.toolbar.ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Holds the URL of the most recent download request, so the download can resume after the
     * permission callback.
     */
    String pendingDownloadUrl = "";

    void downloadFile(String myUrl) {
        try {
            if (!TextUtils.isEmpty(myUrl)) {
                // An empty URL is skipped silently. Otherwise the file is always saved as
                // health_report.pdf in the public Downloads folder with a PDF MIME type, and a
                // notification appears when it completes.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(myUrl));
                request.allowScanningByMediaScanner();
                request.setMimeType("application/pdf");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "health_report.pdf");

                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Any exception while building or enqueuing the request only produces this toast.
            Toast.makeText(getApplicationContext(), "Sorry, can't download file", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermissions, int requestId) {
        try {
            // The fragment is looked up by the same tag used when it was added in onDownloadStart,
            // and removed once it has reported back.
            Fragment frag = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (frag != null) {
                getSupportFragmentManager().beginTransaction().remove(frag).commit();
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        try {
            // Retries the download that was waiting for permission, using the URL stored by
            // onDownloadStart.
            this.downloadFile(this.pendingDownloadUrl);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions, int requestId) {
        try {
            Fragment frag = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (frag != null) {
                getSupportFragmentManager().beginTransaction().remove(frag).commit();
            }
            // A denied request drops the download and tells the user it cannot be done.
            Toast.makeText(getApplicationContext(), "Sorry, can't download file", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissions, int requestCode, int resultCode) {
        // No logic.
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-open progress dialog from outliving the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The url and title extras are read only when present, leaving the empty defaults
        // otherwise.
        Bundle bundle = getIntent().getExtras();
        binding = DataBindingUtil.setContentView(this, R.layout.layout_webview);

        if (bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
        if (bundle.containsKey("title")) {
            title = bundle.getString("title");
        }
        initToolbar();

        try {
            // An ActivityOpen event labelled FAQs is recorded only when the loaded URL matches the
            // FAQ URL, ignoring case.
            if (url.equalsIgnoreCase(URLRepository.faqUrl)) {
                RestAPIUtilsV2.saveEventForSync(new Event("ActivityOpen", "FAQs", "onCreate", ApplicationValues.currentPatient.getId()));
            }
        } catch (Exception ex) {
            Lg.logException(ex);

        }

        WebView myWebView = (WebView) findViewById(R.id.myWebViewActivity);
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        try {
            // For this one configured URL, the cache is cleared and caching is turned off so that
            // the page is always fetched fresh; DOM storage is enabled as well.
            if (url != null && url.equalsIgnoreCase(URLRepository.noCacheUrl)) {
                myWebView.clearCache(true);
                myWebView.getSettings().setAppCacheEnabled(false);
                myWebView.getSettings().setDomStorageEnabled(true);
                myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }

        myWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {
                // The URL is saved before the permission check so that onPermissionsGranted can
                // still find it if the fragment route is taken.
                WebViewActivity.this.pendingDownloadUrl = url;
                try {
                    // Both write and read storage must already be granted to download immediately;
                    // if either is missing, the permission fragment is added instead.
                    if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        WebViewActivity.this.downloadFile(url);
                    } else {
                        RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create()
                                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .setSource("WebViewActivity").build();
                        WebViewActivity.this.getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                    }
                } catch (Exception ex) {

                }
            }
        });

        myWebView.setWebViewClient(new MyWebViewClient());

        // The progress dialog appears after the load starts and stays until onPageFinished or
        // onDestroy dismisses it.
        myWebView.loadUrl(url);
        showProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is a plain substring test on the whole URL, so any URL containing fb, twitter
            // or whatsapp anywhere is handed to an external app. Returning true keeps the WebView
            // from loading it, even when no app can handle it.
            if (url.contains("fb") || url.contains("twitter") || url.contains("whatsapp")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            Uri uri = Uri.parse(url);
            // Scheme and host are lower-cased with a null guard, so a URL with no scheme or host
            // compares as empty and falls through to return false.
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
            String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
            boolean isWeb = scheme.equals("http") || scheme.equals("https");
            if (scheme.equals("quatevio") || (isWeb && host.equals("www.clinic.example"))) {
                ParseDeepLinkActivity.openDeepLink(WebViewActivity.this, uri);
                return true;
            } else if (isWeb && (host.equals("clinic.example") || host.endsWith(".clinic.example"))) {
                // Load in same WebView.
                view.loadUrl(url);
                return true;
            }
            // Returning false lets the WebView load every other URL itself, for example another
            // site's https page.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished may fire for each page loaded in this view; dismissing an already
            // closed dialog again is harmless here.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
