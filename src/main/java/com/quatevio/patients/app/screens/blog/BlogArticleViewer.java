/*
 * Displays one blog article in a WebView, with share and consult buttons beneath it. onCreate
 * reads the launch extras and styles the buttons from a remote-config JSON experiment. It then
 * reveals the buttons and asks BlogController for the article. The onBlogLoaded callback stores
 * the article in the blog field, loads its URL and may swap the primary button for the article's
 * own call-to-action link. A share click builds the share text and downloads the share image in
 * the background, and onDownloaded finishes the share from fields that shareTo left behind.
 * Page-load callbacks drive the progress bar and start app indexing, which onStop ends.
 */
package com.quatevio.patients.app.screens.blog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.helpers.DownloadImageInterface;
import com.quatevio.patients.app.helpers.DownloadImageLocalStorage;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.BlogAuthor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.BlogAuthorDatabaseManager;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.LayoutArticleCardBinding;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Class BlogArticleViewer : This class is for rendering Blog Article from backend
 */

public class BlogArticleViewer extends BaseActivity implements DownloadImageInterface {
    WebView webView;
    ProgressBar articleProgressBar;
    public static Activity activityInstance;
    /** The last article fetched by RestAPIUtilsV2: its id, content, title, the JSON received and its url. */
    public static String pendingTitle, pendingSubject, pendingSource, pendingImage, pendingTag;
    String localBlogId;
    boolean fromNotification = false;
    String articleId = "";
    /**
     * App-indexing client built in onCreate. It is connected when a page finishes loading and
     * disconnected in onStop.
     */
    private GoogleApiClient apiClient;
    boolean fromGcm = false;
    /**
     * Set in onCreate. onOptionsItemSelected subtracts it from the current time to report
     * milliseconds spent on the article.
     */
    long startTime = 0;
    /**
     * imageLocalPath, imageUrl and shareText are written by shareTo and read later by onDownloaded
     * when the background download ends, so they always describe the most recent share attempt.
     */
    private String imageLocalPath;
    private String imageUrl;
    private String shareText;
    /**
     * Only shareClickListener assigns this, and only the toolbar share link reads it. It stays
     * null until one of the share buttons has been clicked.
     */
    private String shareSource = null;
    /**
     * Package of the target app chosen in shareTo and passed to Utilities.shareToSocialApp in
     * onDownloaded.
     */
    private String sharePackage = "";
    BlogController blogController;
    /**
     * Null until BlogController delivers the article. The share, consult and toolbar paths each
     * check for null before reading it.
     */
    Blog blog;
    private String blogName = null;
    private Uri blogUri;
    /**
     * blogUri, blogTitle and blogDescription are filled in onBlogLoaded and feed
     * buildAppIndexAction. While blogTitle is null, app indexing is neither started nor ended.
     */
    private String blogTitle;
    BlogAuthor author = null;
    private String blogDescription;
    /**
     * Installed flags for the share apps. Only styleShareButton sets them, when the app's icon can
     * be loaded, and isShareButtonAvailable reads them; an app the experiment never names keeps
     * its flag false.
     */
    private boolean whatsappInstalled = false;
    private boolean facebookInstalled = false;
    private boolean instagramInstalled = false;
    private boolean messengerInstalled = false;
    Button sharePrimaryButton;
    Button shareSecondary1Button;
    Button shareSecondary2Button;
    Button shareSecondary3Button;
    TextView shareNowText;
    CustomSexyButton consultButton;
    ProgressBar imageDownloadProgressBar;
    LayoutArticleCardBinding binding;

    /**
     * Styles the primary and secondary share buttons from the experiment config
     */
    private void applyCtaButtons(JSONObject experimentJSON) {
        if (experimentJSON != null) {
            try {
                // The primary button is styled first. If primaryCta is missing, getString throws
                // and no secondary button is styled either.
                styleShareButton(sharePrimaryButton, experimentJSON.getString("primaryCta"), true);
                int secondaryCTAArrayLen = experimentJSON.getJSONArray("secondaryCtas").length();
                // The cases fall through on purpose, so a length of n styles the first n secondary
                // buttons. For a length of 2, button 2 gets index 1 and button 1 gets index 0. A
                // length of 0 or above 3 styles none.
                switch (secondaryCTAArrayLen) {
                    case 3:
                        styleShareButton(shareSecondary3Button, experimentJSON.getJSONArray("secondaryCtas")
                                .getString(2), false);
                    case 2:
                        styleShareButton(shareSecondary2Button, experimentJSON.getJSONArray("secondaryCtas")
                                .getString(1), false);
                    case 1:
                        styleShareButton(shareSecondary1Button, experimentJSON.getJSONArray("secondaryCtas")
                                .getString(0), false);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Binding the views(UI) to the class variables
     *
     */
    private void bindViews() {
        // Every view used by the share and consult logic is looked up here, so this must run
        // before applyCtaButtons, setShareClickListeners and showAvailableShareButtons.
        blogController = BlogController.getInstance(this);
        webView = findViewById(R.id.webView);
        consultButton = findViewById(R.id.blog_action_consult_doctor);
        articleProgressBar = findViewById(R.id.article_card_progress_bar);
        sharePrimaryButton = findViewById(R.id.share_primary);
        shareSecondary1Button = findViewById(R.id.share_secondary_1);
        shareSecondary2Button = findViewById(R.id.share_secondary_2);
        shareSecondary3Button = findViewById(R.id.share_secondary_3);
        shareNowText = findViewById(R.id.share_now_content);
        imageDownloadProgressBar = findViewById(R.id.image_download_progress_bar);
    }

    /**
     * Setting listener to the buttons(UI) for different events such as click,touch etc
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View viewClicked) {
            // Set before dispatch whichever button was pressed.
            shareSource = "whatsapp";
            // Dispatches on the visible label in lower case. That label is the text
            // styleShareButton set from a string resource, so it only reaches a share case when
            // its lowercase form equals one of shareTo's keys.
            switch (viewClicked.getId()) {
                case R.id.share_primary:
                    shareTo(sharePrimaryButton.getText().toString().toLowerCase());
                    break;
                case R.id.share_secondary_1:
                    shareTo(shareSecondary1Button.getText().toString().toLowerCase());
                    break;
                case R.id.share_secondary_2:
                    shareTo(shareSecondary2Button.getText().toString().toLowerCase());
                    break;
                case R.id.share_secondary_3:
                    shareTo(shareSecondary3Button.getText().toString().toLowerCase());
                    break;
                default:
                    break;
            }
        }
    };

    /* Dims a button while it is pressed */
    View.OnTouchListener buttonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false leaves the event unconsumed, so click handling still runs after the
            // alpha change.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.setAlpha(1.0f);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.setAlpha(0.5f);
            }
            return false;
        }
    };

    /**
     * Turns a lowercase button label into either a share or the consult flow. A share records its
     * target package, share text and image path in fields, then starts an asynchronous image
     * download whose completion is handled by onDownloaded.
     */
    private void shareTo(String shareType) {
        boolean legalShare = false;
        String source = "whatsapp";
        String shareUrl = "";
        String shareTitle = "";
        // A label that matches no case leaves legalShare false, just like the consult labels, so
        // it ends in the consult branch below.
        switch (shareType) {
            case "messenger":
                legalShare = true;
                sharePackage = "com.facebook.orca";
                source = "messenger";
                break;
            case "consult":
            /* These are the expected consult doctor strings */
            case "डॉक्टर से परामर्श करें":
            case "परामर्श करें":
            case "consult doctor":
                legalShare = false;
                break;
            case "facebook":
                legalShare = true;
                source = "facebook";
                sharePackage = "com.facebook.katana";
                break;
            case "instagram":
                legalShare = true;
                sharePackage = "com.instagram.android";
                source = "instagram";
                break;
            case "whatsapp":
                legalShare = true;
                sharePackage = "com.whatsapp";
                break;

        }
        // With a share label but a null blog, neither branch runs and the click does nothing.
        if (blog != null && legalShare) {
            try {
                // Without a wpurl, the article description, a built link and a promotional message
                // are shared instead of the article's own page link.
                if (TextUtils.isEmpty(blog.getWpurl())) {
                    shareUrl = blog.getDescription() + "\nhttp://health-blog.example/blog.html?id=" + blog.getId() + "&user="
                            + ApplicationValues.currentPatient.getId() + "\n\nConsult a specialist Doctor in 30 " +
                            "minutes from your mobile! No Appointment, No travel, No wait to get " +
                            "Consultation.\nDownload HealthApp https://download.example/app";
                    shareTitle = blog.getTitle();
                    imageUrl = blog.getImageUrl();
                } else {
                    shareUrl = blog.getWpurl() + "?blogId=" + blog.getId()
                            + "&user=" + ApplicationValues.currentPatient.getId() + "&source=" + source;
                    shareTitle = blog.getTitle();
                    /*Get The image URL From the Backend JSON String  */
                    if (blog.getShareInfoObject() != null && !blog.getShareInfoObject().equals("")) {
                        try {
                            JSONObject shareInforParameters = new JSONObject(blog.getShareInfoObject());
                            if (shareInforParameters.has("imageUrl")) {
                                imageUrl = shareInforParameters.getString("imageUrl");
                            } else {
                                imageUrl = blog.getImageUrl();
                            }
                        } catch (Exception ex) {
                            Lg.logException(ex);
                            imageUrl = blog.getImageUrl();
                        }
                    } else {
                        imageUrl = blog.getImageUrl();
                    }
                }
                // The local name is the md5 of the URL plus its extension, so "…/pic.jpg" becomes
                // "/blogImages/<md5>.jpg" and the same URL always maps to the same file. A URL
                // with no dot makes substring throw, and the outer catch shows the failure toast.
                String imageFileName = "/blogImages/" + MiscHelpers.md5(imageUrl) + imageUrl.substring(imageUrl.lastIndexOf("."));
                imageLocalPath = imageFileName;
                shareText = shareTitle + "\n\n" + shareUrl;
                // The download only starts when both title and link are non-empty. The share
                // itself waits for the onDownloaded callback.
                if (shareTitle != null && shareTitle.length() > 0 && shareUrl != null && shareUrl.length() > 0) {
                    imageDownloadProgressBar.setVisibility(View.VISIBLE);//show progress bar
                    //background task to download the image
                    new DownloadImageLocalStorage(this, imageUrl, imageFileName, this).execute();
                } else {
                    Toast.makeText(this, "Could not share", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not share", Toast.LENGTH_SHORT).show();
            }
        } else if (!legalShare) {
            // to consult
            String consultReason = "Blog Consult doctor article id";
            // Consult path: opens the ask-query screen for this screen's TAG and queues an event
            // for later sync.
            AskQuery.startAskQueryForSource(BlogArticleViewer.this, TAG, false);
            Event consultEvent = new Event();
            consultEvent.setElement("Ask Question");
            consultEvent.setEventType("Button");
            // The event info ends with the blog id. When blog is null it ends with shareTitle
            // instead, which is still "" at this point.
            consultEvent.setInfo(consultReason + ((blog != null) ? "" + blog.getId() : shareTitle));
            consultEvent.setScreen(TAG);
            RestAPIUtilsV2.saveEventForSync(consultEvent);
        }
    }

    private void setShareClickListeners() {
        sharePrimaryButton.setOnClickListener(shareClickListener);
        shareSecondary1Button.setOnClickListener(shareClickListener);
        shareSecondary2Button.setOnClickListener(shareClickListener);
        shareSecondary3Button.setOnClickListener(shareClickListener);
    }

    /* this method is for styling the buttons */
    private void styleShareButton(Button button, String shareButtonType, boolean isPrimaryButton) {
        // Zero ids mean "leave that property of the button unchanged", so an unknown type changes
        // nothing.
        int assetId = 0, stringResourceId = 0, buttonResourceId = 0;
        Drawable shareIcon = null;
        try {
            // getApplicationIcon throws for a package that is not installed. The catch then
            // returns before the button is touched, so the button keeps its old look and the app's
            // installed flag stays false.
            switch (shareButtonType) {
                case "consult":
                    buttonResourceId = R.drawable.background_capsule_style_green_color;
                    stringResourceId = R.string.consult;
                    if (isPrimaryButton) {
                        // The primary consult button uses a different string resource from the
                        // secondary ones.
                        stringResourceId = R.string.consult_doctor_small;
                    }
                    break;
                case "whatsapp":
                    shareIcon = getPackageManager().getApplicationIcon("com.whatsapp");
                    if (shareIcon != null) whatsappInstalled = true;
                    buttonResourceId = R.drawable.custom_btn_quatevio_v2_whatsapp_green;
                    stringResourceId = R.string.whatsapp;
                    break;
                case "instagram":
                    shareIcon = getPackageManager().getApplicationIcon("com.instagram.android");
                    if (shareIcon != null) instagramInstalled = true;
                    buttonResourceId = R.drawable.custom_btn_quatevio_v2_instagram;
                    stringResourceId = R.string.instagram;
                    break;
                case "facebook":
                    shareIcon = getPackageManager().getApplicationIcon("com.facebook.katana");
                    if (shareIcon != null) facebookInstalled = true;
                    buttonResourceId = R.drawable.custom_btn_quatevio_v2_fb_blue;
                    stringResourceId = R.string.facebook;
                    break;
                case "messenger":
                    shareIcon = getPackageManager().getApplicationIcon("com.facebook.orca");
                    if (shareIcon != null) messengerInstalled = true;
                    buttonResourceId = R.drawable.custom_btn_quatevio_v2_fb_messenger_blue;
                    stringResourceId = R.string.messenger;
                    break;
            }
        } catch (Exception ex) {
            return;
        }
        try {
            if (shareIcon != null) {
                // The app icon is converted through Utilities.drawableToBitmapDrawable with 70 by
                // 70 and placed to the left of the text.
                Drawable newShareIcon = Utilities.drawableToBitmapDrawable(BlogArticleViewer.this, shareIcon, 70, 70);
                button.setCompoundDrawablesWithIntrinsicBounds(newShareIcon, null, null, null);
                button.setCompoundDrawablePadding(30);
            }
            if (buttonResourceId != 0) {
                button.setBackground(getResources().getDrawable(buttonResourceId));
            }
            if (stringResourceId != 0) {
                button.setText(getString(stringResourceId));
            }
        } catch (Exception exception) {
            Lg.logException(exception);
        }
    }

    /* This is to show relevant share buttons*/
    private void showAvailableShareButtons(JSONObject experimentJSON) {
        // primary button enabled
        articleProgressBar.setVisibility(View.VISIBLE);
        // Relies on applyCtaButtons having already set the labels and the installed flags. With a
        // null experiment, every share button keeps its layout visibility.
        if (experimentJSON != null) {
            try {
                int secondaryCTAArrayLen = experimentJSON.getJSONArray("secondaryCtas").length();
                // Falls through like applyCtaButtons. A secondary button is shown only if its
                // label maps to an installed app or to consult.
                switch (secondaryCTAArrayLen) {
                    case 3:
                        if (isShareButtonAvailable(shareSecondary3Button.getText().toString().toLowerCase()))
                            shareSecondary3Button.setVisibility(View.VISIBLE);
                    case 2:
                        if (isShareButtonAvailable(shareSecondary2Button.getText().toString().toLowerCase()))
                            shareSecondary2Button.setVisibility(View.VISIBLE);

                    case 1:
                        if (isShareButtonAvailable(shareSecondary1Button.getText().toString().toLowerCase()))
                            shareSecondary1Button.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // The primary button is shown whatever its label, but only if secondaryCtas
                // parsed. A missing array throws before this line and leaves the primary button as
                // laid out.
                sharePrimaryButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /*
     * this is to check availability of the socail apps
     * */
    private boolean isShareButtonAvailable(String appString) {
        boolean isAvailable = false;
        // Consult needs no app, so it is always available. Any label not listed here is treated as
        // unavailable.
        switch (appString) {
            case "consult":
                isAvailable = true;
                break;
            case "whatsapp":
                if (whatsappInstalled) isAvailable = true;
                break;
            case "facebook":
                if (facebookInstalled) isAvailable = true;
                break;
            case "instagram":
                if (instagramInstalled) isAvailable = true;
                break;
            case "messenger":
                if (messengerInstalled) isAvailable = true;
                break;
        }
        return isAvailable;

    }

    /**
     * Opens the article viewer for the given article id
     */
    public static void start(Activity context, String articleId, boolean isFromNotification, String blogName) {
        // The local id is passed empty so the article is looked up by articleId.
        // isFromNotification makes back navigation open the home screen.
        Intent starter = new Intent(context, BlogArticleViewer.class);
        starter.putExtra("blog_local_id", "");
        starter.putExtra("blog_article_id", articleId);
        starter.putExtra("EXTRA_BLOG_IS_FROM_NOTIF", isFromNotification);
        starter.putExtra("blog_name", blogName);
        context.startActivity(starter);
    }

    @Override
    public void onDownloaded() {
        // Called by DownloadImageLocalStorage once the image is saved. It uses the package, paths
        // and text left by the latest shareTo call.
        imageDownloadProgressBar.setVisibility(View.GONE);//hide progress bar

        try {
            // A failure to record the share is logged and does not stop the share below.
            BlogController.recordFirstShare(blog);
        } catch (Exception e) {
            Lg.logException(e);
        }

        //share to platform
        Utilities.shareToSocialApp(BlogArticleViewer.this, sharePackage, imageLocalPath, imageUrl, shareText, TAG);
    }

    /* This is for parsing JSON */
    private JSONObject loadShareExperiment() {
        try {
            // Returns null when the config key is missing or is not valid JSON. Callers treat null
            // as "no experiment" and skip styling.
            return new JSONObject(ApplicationValues.remoteConfig.getString("BLOG_SHARE_EXPERIMENT"));
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }

    private void setupToolbar() {
        // Title comes from the blog_name extra. It is null when the intent did not carry one.
        binding.toolbar.tvToolbarCounter.setText(blogName);
        binding.toolbar.ivShare.setVisibility(View.VISIBLE);
        binding.toolbar.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share is recorded before the blog null check, so it still happens when no
                // article has loaded.
                BlogController.recordFirstShare(blog);
                try {
                    EventReporterUtilities.reportEvent("ShareBlog", "", "Toolbar", TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // query the icons of common share apps on the device
                String[] packages = new String[]{"com.google.android.gm", "com.whatsapp", "com.google.android.apps.messaging", "com.facebook.katana", "com.instagram.android", "com.twitter.android"};
                // The icons are fetched and then discarded. Each uninstalled package throws, and
                // that exception is caught per package so the loop continues.
                for (String aPackage : packages) {
                    try {
                        getApplicationContext().getPackageManager().getApplicationIcon(aPackage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (blog == null) {
                    return;
                }

                String shareUrl = "";
                if (TextUtils.isEmpty(blog.getWpurl())) {
                    shareUrl = blog.getDescription() + "\nhttp://health-blog.example/blog.html?id=" + blog.getId() + "&user=" + ApplicationValues.currentPatient.getId() + "\n\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthApp https://download.example/app";
                } else {
                    // shareSource is only set by the share buttons' listener, so before any such
                    // click it is null here.
                    shareUrl = blog.getWpurl() + "?blogId=" + blog.getId() + "&user=" + ApplicationValues.currentPatient.getId() + "&source=" + shareSource;

                }


                // Plain-text share through the system chooser, with the article title in the
                // subject.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "HealthApp -" + blog.getTitle());
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });


        binding.toolbar.ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public static String TAG = "BlogArticleViewer";

    @Override
    public void onBackPressed() {
        // The home screen opens only when the article was reached from a notification, so back
        // does not leave the user outside the app.
        super.onBackPressed();
        if (fromNotification) {
            Utilities.openHomeScreen(BlogArticleViewer.this);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupToolbar, which reads its toolbar views.
        binding = DataBindingUtil.setContentView(this, R.layout.layout_article_card);
        blogController = BlogController.getInstance(this);

        try {
            apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        startTime = System.currentTimeMillis();

        // If the intent has no extras, extras is null and the first containsKey throws. The catch
        // below then sets localBlogId to "0".
        Bundle extras = getIntent().getExtras();
        try {
            // for stats record
            RestAPIUtilsV2.saveEventForSync(new Event("ActivityOpen", TAG, "onCreate", ApplicationValues.currentPatient.getId()));
        } catch (Exception e) {
            Lg.logException(e);
        }


        try {

            if (extras.containsKey("blog_local_id")) {
                localBlogId = extras.getString("blog_local_id", "NA");
            }
            if (extras.containsKey("blog_article_id")) {
                articleId = extras.getString("blog_article_id", "NA");
            }
            if (extras.containsKey("EXTRA_BLOG_IS_FROM_NOTIF")) {
                fromNotification = extras.getBoolean("EXTRA_BLOG_IS_FROM_NOTIF", false);

            }
            if (extras.containsKey("fromgcm")) {
                fromGcm = true;
            }

            if (extras.containsKey("blog_name")) {
                blogName = extras.getString("blog_name", "Blog Article");
            }
            HashMap<String, String> firebaseDeepLinkBundle = new HashMap<>();
            // Only present keys are reported. An intent built by start always carries
            // blog_local_id and blog_article_id, so the deep-link event is always sent for it.
            String[] bundleKeys = new String[]{"startBlog", "fromgcm", "blog_local_id", "blog_article_id", "messageId"};
            for (String bundleKey : bundleKeys) {
                if (extras.containsKey(bundleKey)) {
                    firebaseDeepLinkBundle.put(bundleKey, extras.getString(bundleKey));
                }
            }

            if (firebaseDeepLinkBundle.size() > 0) {
                EventReporterUtilities.reportEvent("deepLinkAppOpenEvent", firebaseDeepLinkBundle.toString(), "GCM", TAG);
            }

        } catch (Exception e) {
            e.printStackTrace();
            localBlogId = "0";
        }

        // Order matters here: the toolbar and experiment come first, then bindViews before any
        // button styling, listeners before visibility, and the article load last.
        setupToolbar();
        JSONObject experimentJSONObject = loadShareExperiment();

        bindViews();
        applyCtaButtons(experimentJSONObject);
        setShareClickListeners();
        showAvailableShareButtons(experimentJSONObject);

        loadBlog();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Despite its name, endTime is the elapsed milliseconds since onCreate.
                long endTime = System.currentTimeMillis() - startTime;
                EventReporterUtilities.reportEvent("blogTimeSpent", "diff:" + endTime, "diff:" + endTime + "blogId:" + articleId, TAG);
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Pairs with the start call in onPageFinished. A null blogTitle means the article never
        // loaded, so indexing is skipped.
        if (apiClient != null && blogTitle != null) {
            try {
                AppIndex.AppIndexApi.end(apiClient, buildAppIndexAction());
                apiClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Describes the viewed article for app indexing from the fields filled in onBlogLoaded. The
     * same description is used to start and to end the indexing action.
     */
    private Action buildAppIndexAction() {
        Thing object = new Thing.Builder()
                .setName(blogTitle)
                .setDescription(blogDescription)
                .setUrl(blogUri)
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * This method is to Load the Blog
     **/
    private void loadBlog() {
        // BlogController looks the article up by article id and local id and answers through the
        // callback below.
        blogController.loadBlog(articleId, localBlogId, new BlogController.BlogInterface() {

            /**
             * Opens the blog's call-to-action link
             */
            private void openCtaLink(View view) {
                try {
                    // A null or unusable CTA link, or no app to open it, is caught and shown as a
                    // generic error toast.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(blog.getCtaLink()));
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    Lg.logException(ex);
                }
            }

            @Override
            public void onBlogLoaded(Blog mBlog) {
                // The progress bar is hidden even when mBlog is null, and blog is overwritten with
                // that null.
                articleProgressBar.setVisibility(View.GONE);
                blog = mBlog;
                if (mBlog != null) {
                    String blogUrl = mBlog.getUrl();

                    try {
                        blogUri = Uri.parse(blogUrl);
                        blogTitle = blog.getTitle();
                        blogDescription = blog.getDescription();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // a blog with its own call to action replaces the primary share button
                    if (Utilities.isNullOrBlankOrEmptyJson(blog.getCtaName()) == false && Utilities.isNullOrBlankOrEmptyJson(blog.getCtaLink()) == false) {
                        sharePrimaryButton.setText(blog.getCtaName());
                        // This listener replaces shareClickListener, so the primary button opens
                        // the CTA link instead of sharing.
                        sharePrimaryButton.setOnClickListener(view -> openCtaLink(view));
                    }
                    // The WebView is set up and loaded only when the article has a non-empty URL.
                    if (blogUrl != null && !blogUrl.isEmpty() && !blogUrl.equalsIgnoreCase("")) {
                        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setAllowFileAccessFromFileURLs(false);
                        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.loadUrl(blogUrl);
                        // The client set here switches the progress bar and WebView visibility for
                        // each page load.
                        webView.setWebViewClient(new MyWebViewClient());
                        webView.setWebChromeClient(new WebChromeClient());

                    }
                }
                try {
                    // A locally stored author is preferred over the one embedded in the blog. When
                    // blog is null, the exception is caught and author stays unchanged.
                    author = BlogAuthorDatabaseManager.getInstance().getAuthor(blog.getAuthorId()) != null ? BlogAuthorDatabaseManager.getInstance().getAuthor(blog.getAuthorId()) : blog.getAuthor();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (blog == null) {
                    return;
                }
                // A count of "12" shows "12 " followed by the shares-now text. A count of "0"
                // shows the share-now caption instead.
                if (Integer.parseInt(blog.getShareCount()) > 0) {
                    shareNowText.setText(blog.getShareCount().toString() + " " + getString(R.string.shares_now));
                } else {
                    shareNowText.setText(getString(R.string.sharenow_caps));
                }
                // Submits the current patient's id with this article id through RestAPIUtilsV2.
                RestAPIUtilsV2.submitWithPrimaryFlag(ApplicationValues.currentPatient.getPatId(), blog.getId());
            }
        });


    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false keeps every link navigation inside this WebView.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reverses onPageStarted: the progress bar is hidden and the page is revealed once
            // loading ends.
            articleProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            try {
                // The client is connected before the indexing action starts, and only once the
                // article title is known.
                if (apiClient != null && blogTitle != null) {
                    apiClient.connect();
                    AppIndex.AppIndexApi.start(apiClient, buildAppIndexAction());
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The WebView is hidden while a page loads, so a half-rendered page is not shown.
            articleProgressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }


    }
}
