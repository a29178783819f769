/*
 * Binds one blog row per item: author name, signature and photo, title, summary and image, plus
 * handlers for the author tab, the content area and a share button. The author comes from the
 * author table when it has one, and otherwise from the blog itself. Tapping the content notifies
 * the item listener, records an event and, when connected, opens BlogArticleViewer. Tapping the
 * author opens a doctor profile. The share button builds the share text and a local image path,
 * passes them to the ReturnIntentDetails listener, then starts an image download that reports to
 * the DownloadImageInterface listener. So setShareDetails always runs before that listener's
 * onDownloaded.
 */
package com.quatevio.patients.app.screens.blog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.app.helpers.DownloadImageInterface;
import com.quatevio.patients.app.helpers.DownloadImageLocalStorage;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.BlogAuthor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.BlogAuthorDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.facebook.FacebookSdk;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogListAdapter extends RecyclerView.Adapter<BlogListAdapter.ViewHolder> implements DownloadImageInterface {

    /**
     * Rows in display order. The positions given to the click handlers index into this list.
     */
    List<Blog> blogs;
    OnItemClickListener itemClickListener;
    private FragmentActivity activity;
    private JSONArray shareArray;

    /**
     * shareListener receives the share details and downloadListener the download completion.
     * BlogFragment passes itself for both.
     */
    private ReturnIntentDetails shareListener;
    private DownloadImageInterface downloadListener;

    // data is passed into the constructor
    public BlogListAdapter(FragmentActivity activity, List<Blog> blogs, JSONArray shareArray, ReturnIntentDetails shareListener, DownloadImageInterface downloadListener) {

        this.activity = activity;
        this.blogs = blogs;
        this.shareArray = shareArray;
        this.shareListener = shareListener;
        this.downloadListener = downloadListener;
    }

    /**
     * Loads imageUrl through ImageHelpers when it is usable. A null or empty value, or the literal
     * text null or undefined, clears the image instead, so a recycled row does not keep the
     * previous blog's picture.
     */
    private void loadImage(ImageView blogImage, String imageUrl, Context context) {
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("null") && !imageUrl.equals("undefined") && !imageUrl.isEmpty()) {
            ImageHelpers.loadImageGlide(context, imageUrl, blogImage, -1);
        } else {
            blogImage.setImageDrawable(null);
        }
    }

    /**
     * Uses the same usability rule as loadImage, but falls back to doctor_dummy, which is also the
     * placeholder while loading. author must be non-null.
     */
    private void loadAuthorImage(CircleImageView blogImage, BlogAuthor author, Context context) {


        if (author.getImageUrl() != null && !author.getImageUrl().equalsIgnoreCase("null") && !author.getImageUrl().equals("undefined") && !author.getImageUrl().isEmpty()) {
            ImageHelpers.loadImageGlide(context, author.getImageUrl(), blogImage, R.mipmap.doctor_dummy);
        } else {
            blogImage.setImageResource(R.mipmap.doctor_dummy);
        }
    }

    /**
     * Opens the article only when the network is connected; otherwise it shows a toast. The row
     * position is sent as blog_local_id in string form, alongside the article id and title.
     */
    private void openBlogArticle(String blog_article_id, String blog_local_id, String blog_name) {

        // open article in fragment
        if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {

            BlogArticleViewer.activityInstance = this.activity;
            Intent blogIntent = new Intent(this.activity, BlogArticleViewer.class);


            blogIntent.putExtra("blog_local_id", "" + blog_local_id);
            blogIntent.putExtra("blog_article_id", blog_article_id);
            blogIntent.putExtra("blog_name", blog_name);
            this.activity.startActivity(blogIntent);
        } else {
            Toast.makeText(ApplicationValues.appContext, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.blog_card, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the text view in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The author table takes precedence over the author attached to the blog. The code below
        // assumes one of the two is non-null.
        final Blog item = blogs.get(position);

        BlogAuthor author;
        if (BlogAuthorDatabaseManager.getInstance().getAuthor(item.getAuthorId()) != null) {
            author = BlogAuthorDatabaseManager.getInstance().getAuthor(item.getAuthorId());
        } else {
            author = item.getAuthor();
        }

        // For the hi locale, name and signature go through translateToHindi before localizeText;
        // other locales show them as stored.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
            holder.authorName.setText(localizeText(ApplicationValues.translateToHindi(author.getName())));
            holder.authorSpecialty.setText(localizeText(ApplicationValues.translateToHindi(author.getSignature())));
        } else {
            holder.authorName.setText(localizeText(author.getName()));
            holder.authorSpecialty.setText(localizeText(author.getSignature()));
        }

        holder.blogQuestion.setText(item.getTitle());
        holder.blogSummary.setText(item.getDescription());

        loadAuthorImage(holder.authorPhoto, author, activity);
        loadImage(holder.blogImage, item.getImageUrl(), activity);

        // A new listener is built on each bind, so it captures this row's item.
        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {

                }

                Blog shareData = item;
                if (shareData != null) {
                    try {
                        String url;
                        // shareText starts as the description and is either extended with a link
                        // or replaced by the wpurl link below.
                        String shareText = shareData.getDescription();
                        String title = "";
                        String shareImageUrl = "";

                        // Without a wpurl, the share text is the description plus a link. With
                        // one, the text becomes only the wpurl with blogId, user and
                        // source=whatsapp. The title is set either way.
                        if (TextUtils.isEmpty(shareData.getWpurl())) {
                            title = shareData.getTitle();
                            shareImageUrl = shareData.getImageUrl();
                            shareText += "\n"
                                    + "http://health-articles.example/blog.html?id=" + shareData.getId()
                                    + "&user=" + ApplicationValues.currentPatient.getId()
                                    + "\n\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation." + "\nDownload HealthChat https://links.example/get-app";
                        } else {
                            url = shareData.getWpurl()
                                    + "?blogId=" + shareData.getId()
                                    + "&user=" + ApplicationValues.currentPatient.getId()
                                    + "&source=whatsapp";

                            title = shareData.getTitle();
                            if (shareData.getShareInfoObject() != null && !shareData.getShareInfoObject().equals("")) {
                                try {
                                    JSONObject share = new JSONObject(shareData.getShareInfoObject());
                                    if (share.has("imageUrl")) {
                                        shareImageUrl = share.getString("imageUrl");
                                    } else {
                                        shareImageUrl = shareData.getImageUrl();
                                    }
                                } catch (Exception e) {
                                    Lg.d(e);
                                    shareImageUrl = shareData.getImageUrl();
                                }
                            } else {
                                shareImageUrl = shareData.getImageUrl();
                            }

                            shareText = url;
                        }

                        // The saved file is named by the md5 of the image URL plus the text from
                        // its last dot. For example, a URL ending in photo.jpg gives /blogImages/
                        // followed by the hash and .jpg. A URL with no dot makes substring throw,
                        // which the outer catch reports as Could not share.
                        String mediaFilePath = "/blogImages/" + MiscHelpers.md5(shareImageUrl) + shareImageUrl.substring(shareImageUrl.lastIndexOf("."));
                        // The title heads the text in both branches. For example, title T and link
                        // text U give T, a blank line, then U.
                        shareText = title + "\n\n" + shareText;

                        // Since the title was already prepended, shareText is never empty here, so
                        // in effect this check only stops a null or empty title.
                        if (title != null && title.length() > 0 && shareText != null && shareText.length() > 0) {
                            // Details are stored before the download starts because the download
                            // listener's onDownloaded reads them.
                            shareListener.setShareDetails(shareImageUrl, mediaFilePath, "com.whatsapp", shareText, shareData);
                            new DownloadImageLocalStorage(activity, shareImageUrl, mediaFilePath, downloadListener).execute();
                        } else {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Could not share", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Could not share", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // The share button is wired only if getApplicationIcon finds the com.whatsapp package.
        // Otherwise that lookup throws, drawable stays null and the button is hidden.
        try {
            Drawable drawable = null;
            try {
                drawable = activity.getPackageManager().getApplicationIcon("com.whatsapp");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (drawable != null) {
                holder.whatsappButton.setOnClickListener(shareClickListener);
            } else {
                holder.whatsappButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }

        // Reads the author from the table at click time. No profile opens when the author is
        // missing, the docId is null or equals 1, or the name is admin_doctor.
        holder.authorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Blog blog = blogs.get(position);
                BlogAuthor author = BlogAuthorDatabaseManager.getInstance().getAuthor(blog.getAuthorId());
                if (author != null) {
                    String docId = author.getDocId();
                    if (docId != null && !docId.equals("1") && !(author.getName() != null && author.getName().equalsIgnoreCase("admin_doctor"))) {
                        DoctorProfileActivityNew.launchForDoctor(activity, docId, null, true, "blog");
                    }
                }
            }
        });

        // itemClickListener must have been set, as BlogFragment does, before this runs. After
        // notifying it, the handler records a BlogListItemClick event with the blog id and
        // position for sync, then opens the article.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
                RestAPIUtilsV2.saveEventForSync(new Event("BlogListItemClick", "BlogFragment", "blogId:" + item.getId(), String.valueOf(position)));
                openBlogArticle(item.getId(), "" + position, item.getTitle());
            }
        });



    }

    /**
     * Only delegates to Utilities.blankIfNullOrNa; no other lookup is done.
     */
    private String localizeText(String key) {
        return Utilities.blankIfNullOrNa(key);
    }

    /**
     * Intentionally empty here: share completion goes to downloadListener, not to the adapter.
     */
    @Override
    public void onDownloaded() {

    }

    // total number of cells
    @Override
    public int getItemCount() {
        return blogs.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout contentLayout;
        LinearLayout authorTab;
        CircleImageView authorPhoto;
        CustomSexyTextView authorName;
        CustomSexyTextView authorSpecialty;
        CustomSexyTextView blogQuestion;
        CustomSexyTextView blogSummary;
        ImageView blogImage;
        AppCompatImageView whatsappButton;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.blogcontent);
            authorTab = (LinearLayout) itemView.findViewById(R.id.blogauthortab);
            authorPhoto = (CircleImageView) itemView.findViewById(R.id.author_photo);
            authorName = (CustomSexyTextView) itemView.findViewById(R.id.author_name);
            authorSpecialty = (CustomSexyTextView) itemView.findViewById(R.id.author_splty);
            blogQuestion = (CustomSexyTextView) itemView.findViewById(R.id.blog_question);
            blogSummary = (CustomSexyTextView) itemView.findViewById(R.id.blog_content_summary);
            blogImage = (ImageView) itemView.findViewById(R.id.blog_image);
            whatsappButton = (AppCompatImageView) itemView.findViewById(R.id.layout_blog_viewer_wa);

            // Whole-row clicks go through onClick to itemClickListener; contentLayout gets its own
            // handler in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition reads the holder's position when the click happens, not at bind time.
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, getPosition());
        }
    }

    // allows clicks events to be caught
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called by the share button before the image download starts. mediaFilePath is the
     * /blogImages/ path where the download is written, and packageName is the app that
     * onDownloaded should share to.
     */
    public interface ReturnIntentDetails {

        /**
         * imageUrl is the URL of the image to download and share.
         */
        public void setShareDetails(String imageUrl, String mediaFilePath, String packageName, String shareText, Blog shareData);
    }
}
