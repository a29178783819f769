package com.quatevio.patients.app.screens.blog;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.FragmentContainerActivity;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.constants.FirebaseConstants;

import java.util.Collections;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** J41: health blogs, read from a blog link (the server keeps the read) or from the home screen's list. */
@RunWith(RobolectricTestRunner.class)
public class BlogArticleViewerTest {

    @Before
    public void signIn() {
        BackendServer.start();
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isVerified", true);
        SharedPrefApp.saveDefaultString("access_token", "token-1");
    }

    @Test
    public void blogLinkShowsTheFetchedArticle() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quatevio://app/blog?blogId=A101"));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get();
        Intent viewerIntent = shadowOf(parser).getNextStartedActivity();
        assertEquals(BlogArticleViewer.class.getName(), viewerIntent.getComponent().getClassName());
        assertEquals("A101", viewerIntent.getStringExtra("blog_article_id"));

        BlogArticleViewer viewer = Robolectric.buildActivity(BlogArticleViewer.class, viewerIntent).setup().get();
        TextView shares = viewer.findViewById(R.id.share_now_content);
        String expected = "12 " + viewer.getString(R.string.shares_now);
        await(() -> expected.contentEquals(shares.getText()) ? true : null, 200);
        assertEquals(expected, shares.getText().toString());
        Blog stored = BlogDatabaseManager.getInstance().getBlog("A101");
        assertEquals("Five habits for a healthy heart", stored.getTitle());
        assertEquals("https://blog.medapp.example/healthy-heart", shadowOf(viewer.webView).getLastLoadedUrl());
        // the server keeps that the article was read
        assertEquals("1", await(() -> BackendServer.store().latest("articleImpressions", "articleId", "A101"), 100).get("read").getAsString());
    }

    /** J41: the home screen fetches the blogs; its first blog card opens that article, its "view all" lists them. */
    @Test
    public void homeBlogsOpenTheArticleAndViewAllListsThem() throws InterruptedException {
        RestAPIUtilsV2.fetchBlogs(blogs -> { });
        await(() -> BlogDatabaseManager.getInstance().getBlogCount() == 2 ? true : null, 200);
        ApplicationValues.remoteConfig.setDefaults(Collections.singletonMap(FirebaseConstants.newHomeScreenOrdering, "{\"ordering\":[\"BLOGS\"]}"));
        HomeScreenNewActivity home = Robolectric.buildActivity(HomeScreenNewActivity.class).setup().get();
        ApplicationValues.remoteConfig.setDefaults(Collections.emptyMap());
        await(() -> home.<View>findViewById(R.id.blog_card_one), 100).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(BlogArticleViewer.class.getName(), article.getComponent().getClassName());
        assertEquals("A101", article.getStringExtra("blog_article_id"));
        home.onPackagesViewAllClicked();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        FragmentContainerActivity list = Robolectric.buildActivity(FragmentContainerActivity.class, next).setup().get();
        RecyclerView blogs = list.findViewById(R.id.recycler_view);
        assertEquals(2, blogs.getAdapter().getItemCount());
    }

    /** An article kept with its content opens from the phone, without asking the server (which lacks it). */
    @Test
    public void keptArticleOpensWithoutTheServer() throws Exception {
        Blog kept = new Blog();
        kept.jsonPopulateBlog(new JSONObject("{\"id\":\"K7\",\"title\":\"Kept\",\"content\":\"<p>Kept</p>\",\"shareCount\":\"3\"}"));
        BlogDatabaseManager.getInstance().addBlog(kept);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BlogArticleViewer.start(home, "K7", false, null);
        BlogArticleViewer viewer = Robolectric.buildActivity(BlogArticleViewer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("3 " + viewer.getString(R.string.shares_now), ((TextView) viewer.findViewById(R.id.share_now_content)).getText().toString());
    }

    /** A link to the blog site names its article by blogId and opens the article viewer. */
    @Test
    public void blogSiteLinkOpensItsArticle() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.medapp.example/sleep?blogId=A102"));
        Activity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).create().get();
        Intent viewerIntent = shadowOf(parser).getNextStartedActivity();
        assertEquals(BlogArticleViewer.class.getName(), viewerIntent.getComponent().getClassName());
        assertEquals("A102", viewerIntent.getStringExtra("blog_article_id"));
    }
}
