/*
 * Shows one blog article in a WebView. The article is looked up through BlogController by the
 * article id and local id passed in the launching Intent's extras. When the blog arrives, its URL,
 * title and description are stored, and the URL is loaded with JavaScript enabled. When the page
 * finishes, the spinner is hidden, the API client connects and an app-indexing view action is
 * started from those stored fields; onStop ends that action and disconnects. Links tapped inside
 * the page are sent out as ACTION_VIEW intents rather than loaded in place.
 */
package com.quatevio.patients.app.screens.blog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Blog;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

public class BlogViewerStandAloneActivity extends AppCompatActivity {

    BlogController blogController;
    private Toolbar toolbar;
    private String blogLocalId;
    private String blogArticleId;

    private WebView webView;
    private ProgressBar progressBar;
    private GoogleApiClient apiClient;
    private Uri blogUri;
    private String blogTitle;
    private String blogDescription;

    /**
     * Builds a completed VIEW action from blogUri, blogTitle and blogDescription, which stay null
     * until onBlogLoaded sets them; any builder exception is printed and null is returned, so both
     * callers test for null first.
     */
    private Action buildViewAction()
    {
        try {
            final Uri BLOG_URL = blogUri;
            Thing object = new Thing.Builder()
                    .setName(blogTitle)
                    .setDescription(blogDescription)
                    .setUrl(BLOG_URL).build();

            return new Action.Builder(Action.TYPE_VIEW)
                    .setObject(object)
                    .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                    .build();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_viewer_stand_alone);
        blogController = BlogController.getInstance(this);
        // The client is only built here; it is connected in onPageFinished and disconnected in
        // onStop.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        progressBar = findViewById(R.id.progress_blog_viewer);
        // The spinner stays visible until the first page finishes loading, so it keeps showing if
        // the blog never loads.
        progressBar.setVisibility(View.VISIBLE);
        toolbar = findViewById(R.id.blogViewertoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("CareViewer");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.web_blog_viewer);
        Bundle extras = getIntent().getExtras();
        // A missing key falls back to "NA", and that value is passed to loadBlog unchanged.
        blogLocalId = extras.getString("blog_local_id","NA");
        blogArticleId = extras.getString("blog_article_id","NA");

        // A null blog leaves the WebView empty and the spinner showing.
        blogController.loadBlog(blogArticleId, blogLocalId, new BlogController.BlogInterface() {
            @Override
            public void onBlogLoaded(Blog blog) {
                if(blog != null) {
                    String url = blog.getUrl();
                    try
                    {
                        // Parsing sits in its own try so that a failure here still lets the page
                        // load in the block below.
                        blogUri = Uri.parse(url);
                        blogTitle = blog.getTitle();
                        blogDescription = blog.getDescription();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    try {
                        // Only a non-empty URL is loaded; otherwise no client is attached, so no
                        // page-finished callback or view action follows.
                        if (url != null && !url.isEmpty() && !url.equalsIgnoreCase("")) {
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.loadUrl(url);
                            // This client is what hides the spinner, starts indexing and routes
                            // link taps out of the WebView.
                            webView.setWebViewClient(new MyWebViewClient());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // Connects on every page finish.
            apiClient.connect();
            if(buildViewAction()!=null)
            {
                AppIndex.AppIndexApi.start(apiClient, buildViewAction());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation is handed to whatever app handles the URL; returning true stops the
            // WebView from loading it. If no app matches, the exception is printed and nothing
            // opens.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Means we have handled the url redirection
            return true;
        }
    }

    @Override
    public void onStop() {
        // The action is rebuilt from the stored fields so it matches the one started. The client
        // is disconnected only when an action can be built.
        Action blogViewAction = buildViewAction();
        if(blogViewAction!=null) {
            AppIndex.AppIndexApi.end(apiClient, blogViewAction);
            try {
                apiClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
