/*
 * Lets the user share a blog post through one of six app tiles. onCreate binds each tile's icon
 * and label to onClick and puts the installed app's own icon and name on four of them. onClick
 * picks the target package from the tapped view, builds the share text and a local image path,
 * shows the progress bar and starts a DownloadImageLocalStorage task with this dialog as its
 * callback. That task calls onDownloaded, which records the first share, passes text and image to
 * Utilities.shareToSocialApp and closes the dialog. The fields imageUrl, imagePath, shareText and
 * targetPackage carry state from onClick to onDownloaded.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.DownloadImageInterface;
import com.quatevio.patients.app.helpers.DownloadImageLocalStorage;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.screens.blog.BlogController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import org.json.JSONObject;

public class CustomBlogShareDialogBox extends Dialog implements
        android.view.View.OnClickListener, DownloadImageInterface {

    /**
     * Tag passed to Utilities.shareToSocialApp with every share made from this dialog.
     */
    public static String shareTag = "CustomBlogShareDialog";

    TextView titleView;
    TextView messageView;

    TextView gmailLabel;
    TextView whatsappLabel;
    TextView smsLabel;
    TextView facebookLabel;
    TextView instagramLabel;
    TextView twitterLabel;

    ImageView gmailIcon;
    ImageView whatsappIcon;
    ImageView smsIcon;
    ImageView facebookIcon;
    ImageView instagramIcon;
    ImageView twitterIcon;

    public Activity activity;
    Blog blog;

    /**
     * The image URL chosen in onClick, later handed to shareToSocialApp together with the local
     * path.
     */
    private String imageUrl;

    /**
     * Relative storage path that the download writes to and that onDownloaded shares. It is
     * derived from imageUrl in onClick.
     */
    private String imagePath;

    /**
     * Title and link text built in onClick and read in onDownloaded.
     */
    private String shareText;

    /**
     * Package of the app chosen by the last tap. onDownloaded reads it after the download
     * finishes.
     */
    private String targetPackage;

    /**
     * Visible only while a download runs. onClick ignores taps during that time, and onDownloaded
     * hides the bar again.
     */
    ProgressBar progressBar;

    /**
     * This constructor leaves blog null, so onClick only sets targetPackage and never starts a
     * share.
     */
    protected CustomBlogShareDialogBox(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public CustomBlogShareDialogBox(Activity activity, Blog blog) {
        super(activity);
        this.activity = activity;
        this.blog = blog;
    }

    @Override
    public void onClick(View view) {
        // Ignoring taps during a download keeps a second tap from overwriting the fields that the
        // pending onDownloaded call will read.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // These defaults apply when the tapped view matches none of the six tile ids.
        String via = "whatsapp";
        targetPackage = "com.whatsapp";
        switch (view.getId()) {
            case R.id.imageView1:
            case R.id.appName1:
                targetPackage = "com.google.android.gm";
                via = "gmail";
                break;
            case R.id.imageView2:
            case R.id.appName2:
                targetPackage = "com.whatsapp";
                via = "whatsapp";
                break;
            case R.id.imageView3:
            case R.id.appName3:
                targetPackage = "com.google.android.apps.messaging";
                via = "sms";
                break;
            case R.id.imageView4:
            case R.id.appName4:
                targetPackage = "com.facebook.katana";
                via = "facebook";
                break;
            case R.id.imageView5:
            case R.id.appName5:
                targetPackage = "com.instagram.android";
                via = "instagram";
                break;
            case R.id.imageView6:
            case R.id.appName6:
                targetPackage = "com.twitter.android";
                via = "twitter";
                break;
        }

        if(blog!=null){
            try {
                String blogUrl = "";
                String message = "";
                // With no wpurl the share links to the blog's page and uses the blog's own image.
                if (TextUtils.isEmpty(blog.getWpurl())) {
                    // In this branch the text holds the description, a blog link carrying the blog
                    // id and current patient id, and a promotion. The via value is not included.
                    blogUrl = blog.getDescription() + "\nhttp://healthconnect.example/blog.html?id=" + blog.getId() + "&user=" + ApplicationValues.currentPatient.getId() + "\n\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthConnect https://link.example/download";
                    message = blog.getTitle();
                    imageUrl = blog.getImageUrl();
                }else {
                    // For blog 7, patient 3 and the Gmail tile, this gives the wpurl followed by
                    // "?blogId=7&user=3&source=gmail", so the link records which app the share
                    // went through.
                    blogUrl = blog.getWpurl()+"?blogId="+blog.getId()+"&user="+ApplicationValues.currentPatient.getId()+"&source="+via;
                    message = blog.getTitle();
                    // The share info is a JSON string. Its "imageUrl" key replaces the blog's
                    // image. A missing key, an empty string or a parse failure falls back to
                    // blog.getImageUrl().
                    if(blog.getShareInfoObject()!=null && !blog.getShareInfoObject().equals("")) {
                        try {
                            JSONObject shareInfo = new JSONObject(blog.getShareInfoObject());
                            if(shareInfo.has("imageUrl")) {
                                imageUrl = shareInfo.getString("imageUrl");
                            }else {
                                imageUrl = blog.getImageUrl();
                            }
                        }catch (Exception e){
                            Lg.logException(e);
                            imageUrl = blog.getImageUrl();
                        }
                    }else {
                        imageUrl = blog.getImageUrl();
                    }
                }
                
                // image path
                imagePath =  "/blogImages/" + MiscHelpers.md5(imageUrl) + imageUrl.substring(imageUrl.lastIndexOf("."));
                // The shared text is the title, a blank line, and then the link text built above.
                shareText = message + "\n\n" + blogUrl;

                // An empty or null title stops the share with a toast and no download.
                if ((message != null && message.length() > 0) && (blogUrl != null && blogUrl.length() > 0)) {
                    // progressBar is set in onCreate, so this relies on onCreate having run. That
                    // holds for clicks, because they come from views bound there.
                    progressBar.setVisibility(View.VISIBLE);
                    // The task receives this dialog as its DownloadImageInterface, and its
                    // onDownloaded call continues the share.
                    new DownloadImageLocalStorage(activity, imageUrl, imagePath, CustomBlogShareDialogBox.this).execute();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Could not share", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), "Could not share", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which is the order Window
        // feature requests need.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_share_dialog_box);

        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText("Share HealthConnect");


        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setText("Share the App with your friends and family via ...");

        messageView.setVisibility(View.VISIBLE);

        titleView.setTypeface(ApplicationValues.captionTypeface);

        messageView.setTypeface(ApplicationValues.captionTypeface);

        // Package names are listed in tile order, from 1 for Gmail to 6 for Twitter. Only indices
        // 1, 3, 4 and 5 are looked up below, so the Gmail and SMS tiles keep the icon and label
        // from the layout.
        String[] apps = {"com.google.android.gm","com.whatsapp","com.google.android.apps.messaging","com.facebook.katana","com.instagram.android","com.twitter.android"};

        gmailIcon = (ImageView) findViewById(R.id.imageView1);
        whatsappIcon = (ImageView) findViewById(R.id.imageView2);
        smsIcon = (ImageView) findViewById(R.id.imageView3);
        facebookIcon = (ImageView) findViewById(R.id.imageView4);
        instagramIcon = (ImageView) findViewById(R.id.imageView5);
        twitterIcon = (ImageView) findViewById(R.id.imageView6);

        gmailLabel = (TextView) findViewById(R.id.appName1);
        whatsappLabel = (TextView) findViewById(R.id.appName2);
        smsLabel = (TextView) findViewById(R.id.appName3);
        facebookLabel = (TextView) findViewById(R.id.appName4);
        instagramLabel = (TextView) findViewById(R.id.appName5);
        twitterLabel = (TextView) findViewById(R.id.appName6);

        progressBar = (ProgressBar) findViewById(R.id.image_download_progress_bar);


        gmailIcon.setOnClickListener(this);
        gmailLabel.setOnClickListener(this);
        gmailLabel.setTypeface(ApplicationValues.captionTypeface);
        whatsappIcon.setOnClickListener(this);
        whatsappLabel.setOnClickListener(this);
        whatsappLabel.setTypeface(ApplicationValues.captionTypeface);
        smsIcon.setOnClickListener(this);
        smsLabel.setOnClickListener(this);
        smsLabel.setTypeface(ApplicationValues.captionTypeface);
        facebookIcon.setOnClickListener(this);
        facebookLabel.setOnClickListener(this);
        facebookLabel.setTypeface(ApplicationValues.captionTypeface);

        instagramIcon.setOnClickListener(this);
        instagramLabel.setOnClickListener(this);
        instagramLabel.setTypeface(ApplicationValues.captionTypeface);

        twitterIcon.setOnClickListener(this);
        twitterLabel.setOnClickListener(this);
        twitterLabel.setTypeface(ApplicationValues.captionTypeface);


        try {
            Drawable dr = null;

            // getApplicationIcon throws NameNotFoundException for a package that is not installed.
            // The catch then skips this block, and the tile stays as the layout defines it.
            PackageManager packageManager = getContext().getPackageManager();

            dr = packageManager.getApplicationIcon(apps[1]);
            if (dr == null)
                findViewById(R.id.share_app2).setVisibility(View.GONE);
            else {
                findViewById(R.id.share_app2).setVisibility(View.VISIBLE);
                whatsappIcon.setImageDrawable(dr);
                whatsappLabel.setText("WhatsApp");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Drawable dr = null;

            PackageManager packageManager = getContext().getPackageManager();

            dr = packageManager.getApplicationIcon(apps[3]);
            if (dr == null)
                findViewById(R.id.share_app4).setVisibility(View.GONE);
            else {
                findViewById(R.id.share_app4).setVisibility(View.VISIBLE);
                facebookIcon.setImageDrawable(dr);
                facebookLabel.setText("Facebook");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Drawable dr = null;

            PackageManager packageManager = this.getContext().getPackageManager();
            dr = packageManager.getApplicationIcon(apps[4]);
            if (dr == null)
                findViewById(R.id.share_app5).setVisibility(View.GONE);
            else {
                findViewById(R.id.share_app5).setVisibility(View.VISIBLE);
                instagramIcon.setImageDrawable(dr);
                instagramLabel.setText("Instagram");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Drawable dr = null;

            PackageManager packageManager = this.getContext().getPackageManager();
            dr = packageManager.getApplicationIcon(apps[5]);
            if (dr == null)
                findViewById(R.id.share_app6).setVisibility(View.GONE);
            else {
                findViewById(R.id.share_app6).setVisibility(View.VISIBLE);
                twitterIcon.setImageDrawable(dr);
                twitterLabel.setText("Twitter");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs once the image is stored. A first share is reported and the blog marked shared and saved
     * before the app is launched. A failure in that step is only logged and does not block the share.
     */
    @Override
    public void onDownloaded() {
        // Hiding the bar first clears the busy state that onClick checks.
        progressBar.setVisibility(View.GONE);
        try {
            BlogController.recordFirstShare(blog);
        } catch (Exception e) {
            Lg.logException(e);
        }
        // Uses the target, path, URL and text that the onClick which started this download stored.
        Utilities.shareToSocialApp(activity,targetPackage,imagePath,imageUrl,shareText,shareTag);
        dismiss();
    }
}
