package com.quatevio.patients.app.screens.blog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ParseDeepLinkActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/** J41: a blog link opens the article viewer, which fetches the article, keeps it and shows its shares. */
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
        for (int i = 0; i < 200 && !expected.contentEquals(shares.getText()); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertEquals(expected, shares.getText().toString());
        Blog stored = BlogDatabaseManager.getInstance().getBlog("A101");
        assertEquals("Five habits for a healthy heart", stored.getTitle());
        assertEquals("https://blog.medapp.example/healthy-heart", shadowOf(viewer.webView).getLastLoadedUrl());
    }
}
