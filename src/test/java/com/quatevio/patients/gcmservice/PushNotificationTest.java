package com.quatevio.patients.gcmservice;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quatevio.patients.app.screens.WalletActivity;
import com.quatevio.patients.app.screens.blog.BlogArticleViewer;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** J06: the pushes that show a notification (the wallet's and a blog's, here). */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** A wallet push shows a notification that opens the wallet. */
    @Test
    public void walletPushShowsANotificationThatOpensTheWallet() throws InterruptedException {
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "walletNotification")
                .addData("contentId", "c-j06-4").addData("title", "HealthCash added").addData("message", "50 added to your wallet").build();
        Thread delivery = new Thread(() -> service.onMessageReceived(message));
        delivery.start();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = await(() -> shadowOf(notifications).getNotification(5), 200);
        // the service waits 10 s after notifying before it ends the push
        delivery.join(15000);
        assertEquals("HealthCash added", shadowOf(shown).getContentTitle().toString());
        assertEquals(WalletActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A blog push shows a notification whose tap opens the viewer on that article. */
    @Test
    public void blogPushShowsANotificationThatOpensTheArticle() throws InterruptedException {
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefApp.saveBoolean(app, "isVerified", true);
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "imageBlogPromo")
                .addData("contentId", "c-j06-7").addData("articleId", "A101").addData("action", "https://images.quatevio.example/blog.png")
                .addData("title", "Heart health").addData("message", "Five habits").build();
        Thread delivery = new Thread(() -> service.onMessageReceived(message));
        delivery.start();

        // the service waits 10 s before it fetches the article
        delivery.join(15000);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = await(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? null : shadowOf(notifications).getAllNotifications().get(0), 200);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(BlogArticleViewer.class.getName(), tap.getComponent().getClassName());
        assertEquals("A101", tap.getStringExtra("blog_article_id"));
    }
}
