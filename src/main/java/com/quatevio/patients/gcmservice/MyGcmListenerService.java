/*
 * Receives Firebase Cloud Messaging pushes and turns each data payload into local actions:
 * CleverTap hand-off, delivery acknowledgements to the backend, sync or wipe commands, rich
 * notifications and incoming voice or video call screens. onMessageReceived copies the payload map
 * into the fcmData Bundle, and every later step reads that Bundle. It returns early for unverified
 * users, for CleverTap pushes and for messages already stored locally, which are acknowledged as
 * duplicates first. It then compares the "type" key against each known command in a row of
 * independent checks, and only the matching branches run. showNotification builds one notification
 * builder and posts image promo, wallet or blog notifications, leaving the last bitmap, message id
 * and blog PendingIntent in static fields.
 */
package com.quatevio.patients.gcmservice;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.S3Utilities;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.GCMAcknowledgement;
import com.quatevio.patients.app.ormlight.BlogAuthorDatabaseManager;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.WalletActivity;
import com.quatevio.patients.app.screens.blog.BlogArticleViewer;
import com.quatevio.patients.app.screens.blog.BlogController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.voip.VideoCallActivity;
import com.quatevio.patients.app.voip.VoiceCallActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.DisplayImage;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.NotificationCreator;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.service.HeadsUpNotificationService;
import com.quatevio.patients.voip.APIClientVoip;
import com.quatevio.patients.voip.APIInterfaceVoip;
import com.quatevio.patients.voip.ConstantApp;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyGcmListenerService extends FirebaseMessagingService {
    /**
     * Type value for wallet pushes. Both showNotification and the dispatch in onMessageReceived
     * compare it case-insensitively against the payload "type".
     */
    public static String walletNotificationType = "walletNotification";
    /**
     * Bitmap of the last image promo, blog promo or wallet notification. It is static, so it
     * outlives the service instance, and each such push overwrites it.
     */
    public static Bitmap promoBitmap;
    /**
     * Used as the notification id in every notify call, so a new notification with the same
     * category replaces the previous one. showNotification sets it from the type: admin 0, doctor
     * 1, patient 2, invisible 3, tips 4, wallet 5, video 6. Any other type leaves the previous
     * value, which starts at 1.
     */
    public static int notificationType = 1;
    /**
     * "messageID" of the most recent promo, blog promo or wallet push.
     */
    public static String messageId;
    /**
     * Assigned inside the article-fetch callback, so it is set only after the blog has been
     * downloaded.
     */
    public static PendingIntent blogPendingIntent;
    /**
     * Holds the getFrom() value of the most recent message.
     */
    String senderId = null;
    /**
     * Rebuilt for each message that has a non-empty data map. All later steps of onMessageReceived
     * read the payload from here.
     */
    private Bundle fcmData;

    /**
     * Returns true only when CleverTap recognises the bundle as one of its own pushes and
     * CleverTapUtils has drawn the notification. Any exception is logged and treated as "not
     * CleverTap", so the push falls through to the app's own handling.
     */
    private boolean handleCleverTapPush(Bundle bundle){
        try{
            if(CleverTapAPI.getNotificationInfo(bundle).fromCleverTap){
                CleverTapUtils.createNotification(getApplicationContext(), bundle);
                return true;
            }
        }catch(Exception e){
            Lg.logException(e);
        }
        return false;
    }

    /**
     * Posts the JSON object to the ack endpoint asynchronously. Nothing is sent when the Retrofit
     * instance or the object is null. Both the response and a failure are ignored, so an ack is
     * never retried.
     */
    private void sendFcmAck(JSONObject obj){
        Retrofit retrofit = APIClientVoip.createRetrofit();
        if(retrofit!=null && obj != null){
            APIInterfaceVoip apiInterface = retrofit.create(APIInterfaceVoip.class);
            Call<ResponseBody> getResponse;
            // Serialises the object to a string and sends it as the request body with content type
            // application/json.
            getResponse = apiInterface.postFcmAck(RequestBody.create(MediaType.parse("application/json"), obj.toString()));
            getResponse.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Chooses a default tap target, maps the type to notificationType, records a
     * NotificationReceived event and prepares a shared builder. It then posts a notification only
     * for imagePromo, wallet and imageBlogPromo. The blog notification is posted later from an
     * asynchronous callback. Callers pass the payload's "message" value as message and the whole
     * payload as data.
     */
    private void showNotification(String message, Bundle data) {

        // A missing type falls back to "admin", which maps to notificationType 0 below.
        String notificationTitle = data.getString("type", "admin");
        NotificationManager notificationManager = (NotificationManager) ApplicationValues.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        PendingIntent pendingIntent = null;
        // The "auto" default keeps the comparison from failing when the payload has no type.
        // Wallet pushes open a wallet screen, and every other type opens the main screen.
        if (data.getString("type", "auto").equalsIgnoreCase(MyGcmListenerService.walletNotificationType)) {
            // The remote-config flag selects the newer wallet screen. It is loaded by class name,
            // so if that class cannot be loaded the exception is caught and the older
            // WalletActivity is used instead.
            if(ApplicationValues.remoteConfig.getBoolean("ENABLE_EARN_BURN")) {
                try{
                    Class cls = Class.forName("com.quatevio.patients.wallet.ui.activity.WalletMainActivity");
                    intent = new Intent(getApplicationContext(), cls);
                }catch(Exception e){
                    Lg.logException(e);
                    intent = new Intent(getApplicationContext(), WalletActivity.class);
                }
            }else{
                intent = new Intent(getApplicationContext(), WalletActivity.class);
            }
            // Marks the wallet screen as opened from a push.
            intent.putExtra(WalletActivity.viaGcmExtraKey, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_IMMUTABLE exists from API 23, so older devices get only FLAG_UPDATE_CURRENT.
            // Every PendingIntent here uses request code 0. With FLAG_UPDATE_CURRENT, a later one
            // for the same activity therefore updates the extras of the earlier one instead of
            // creating a new one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

        } else {
            // Default target for every non-wallet type. The image and blog branches below replace
            // it.
            intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("startBlog", "0");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }


        // Example: type "tips" sets 4. Type "imagePromo" matches none of these, so the id stays at
        // whatever the last recognised type left, or 1 if none has been seen since the class
        // loaded.
        if (notificationTitle.equalsIgnoreCase("admin")) {
            MyGcmListenerService.notificationType = 0;

        } else if (notificationTitle.equalsIgnoreCase("doctor")) {
            MyGcmListenerService.notificationType = 1;

        } else if (notificationTitle.equalsIgnoreCase("patient")) {
            MyGcmListenerService.notificationType = 2;

        } else if (notificationTitle.equalsIgnoreCase("invisible")) {
            MyGcmListenerService.notificationType = 3;

        } else if (notificationTitle.equalsIgnoreCase("tips")) {
            MyGcmListenerService.notificationType = 4;

        } else if (notificationTitle.equalsIgnoreCase(MyGcmListenerService.walletNotificationType)) {
            MyGcmListenerService.notificationType = 5;

        }else if (notificationTitle.equalsIgnoreCase("video")) {
            MyGcmListenerService.notificationType = 6;

        }
        // The payload "message" becomes the notification title, and the message parameter becomes
        // the body and big text.
        String completeMessage = data.getString("message", "QuateVio message received");


        // Reads ApplicationValues.currentPatient, so a patient must be loaded. An exception here
        // is not caught inside this method.
        RestAPIUtilsV2.saveEventForSync(new com.quatevio.patients.app.objects.Event("NotificationReceived", notificationTitle, completeMessage, ApplicationValues.currentPatient.getId()));


        // The builder below posts to the "PRIMARY_CHANNEL" id. On Android 8 and later, a
        // notification posted to a channel that has not been created is not shown, so the channel
        // setup runs before any notify call.
        NotificationCreator.createPrimaryChannel();
        // The sound is addressed as a raw resource of this package by its numeric id inside an
        // android.resource URI.
        Uri sound = Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/2131820546");
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), "PRIMARY_CHANNEL")
                        .setSmallIcon(R.drawable.da1)
                        .setContentTitle(completeMessage)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setSound(sound)
                        .setAutoCancel(true);

        // Any exception in the imagePromo or wallet branch, including a missing "type", is printed
        // here, and execution continues to the blog step.
        try {
            // The bitmap is first fetched straight from promoUrl. If the S3 download then leaves a
            // file at imagePromoPath, the decoded file replaces it. If the file is absent, the
            // bitmap is whatever downloadBitmap returned.
            if (data.getString("type").equalsIgnoreCase("imagePromo")) {

                MyGcmListenerService.promoBitmap = CleverTapUtils.downloadBitmap(data.getString("promoUrl"));
                String promoUrl = data.getString("promoUrl");

                // imageBlogPromo downloads to the same path, so each promo download overwrites the
                // previous file.
                S3Utilities.downloadFile(promoUrl, new File(FileUtils.imagePromoPath).getPath());
                File promoFile = new File(FileUtils.imagePromoPath);

                if (promoFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(promoFile.getAbsolutePath());
                    MyGcmListenerService.promoBitmap = myBitmap;
                }

                MyGcmListenerService.messageId = data.getString("messageID");
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                s.bigPicture(MyGcmListenerService.promoBitmap);
                s.setBigContentTitle("QuateVio");
                s.setSummaryText(data.getString("message", "QuateVio"));
                notificationBuilder.setStyle(s);

                // Sound and maximum priority are set on the builder here and again on the built
                // Notification below. On Android 8 and later, the channel's settings govern both.
                try {
                    Uri sound2 = Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/2131820546");
                    notificationBuilder.setSound(sound2);
                    notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tapping the promo opens DisplayImage with the image URL, replacing the default
                // tap target chosen above.
                Intent imageIntent = new Intent(getApplicationContext(), DisplayImage.class);
                imageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                imageIntent.putExtra("startBlog", "0");
                imageIntent.putExtra("imageUrl", promoUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, imageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, imageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                notificationBuilder.setContentIntent(pendingIntent);
                Notification notification = notificationBuilder.build();
                try {
                    Uri sound2 = Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/2131820546");
                    notification.sound = sound2;
                    notification.priority = Notification.PRIORITY_MAX;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Plain assignment, not a bitwise OR, so the built notification ends with only
                // FLAG_AUTO_CANCEL among its flags.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // imagePromo is not in the type mapping, so this id is the value left over in
                // notificationType.
                notificationManager.notify(MyGcmListenerService.notificationType, notification);
            }

            // Wallet branch. The title prefers the "title" key and otherwise keeps the "message"
            // text. The large image is a bundled drawable rather than a download.
            if (data.getString("type").equalsIgnoreCase(MyGcmListenerService.walletNotificationType)) {

                notificationBuilder.setContentTitle(data.getString("title", completeMessage));
                // The cast expects a bitmap drawable. A ClassCastException would be caught by the
                // surrounding try, and then no wallet notification is posted.
                MyGcmListenerService.promoBitmap = ((BitmapDrawable) ApplicationValues.appContext.getResources().getDrawable(R.drawable.docsppcash_wallet)).getBitmap();

                MyGcmListenerService.messageId = data.getString("messageID");
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                s.bigPicture(MyGcmListenerService.promoBitmap);
                s.setBigContentTitle(data.getString("content", "QuateVio"));
                // There is no default for "message" here, so the summary is null when the key is
                // absent.
                s.setSummaryText(data.getString("message"));
                notificationBuilder.setStyle(s);

                try {
                    Uri sound2 = Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/2131820546");
                    notificationBuilder.setSound(sound2);
                    notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Same reflective choice of wallet screen as above. This intent does not carry the
                // viaGcm extra.
                Intent walletIntent;
                if(ApplicationValues.remoteConfig.getBoolean("ENABLE_EARN_BURN")) {
                    try{
                        Class cls = Class.forName("com.quatevio.patients.wallet.ui.activity.WalletMainActivity");
                        walletIntent = new Intent(getApplicationContext(), cls);
                    }catch(Exception e){
                        Lg.logException(e);
                        walletIntent = new Intent(getApplicationContext(), WalletActivity.class);
                    }
                }else{
                    walletIntent = new Intent(getApplicationContext(), WalletActivity.class);
                }
                walletIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, walletIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, walletIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                notificationBuilder.setContentIntent(pendingIntent);
                Notification notification = notificationBuilder.build();
                try {
                    Uri sound2 = Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/2131820546");
                    notification.sound = sound2;
                    notification.priority = Notification.PRIORITY_MAX;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // The wallet type was mapped above, so this id is 5.
                notificationManager.notify(MyGcmListenerService.notificationType, notification);
            }

            // Pauses the calling thread for ten seconds on every call, whatever the type, before
            // the blog step runs.
            try {
                Thread.sleep(10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Blog promo. The image URL comes from the "action" key, not "promoUrl", and the
            // notification is posted only after the article has been fetched.
            if (data.getString("type").equalsIgnoreCase("imageBlogPromo")) {


                String promoUrl = data.getString("action");
                MyGcmListenerService.promoBitmap = CleverTapUtils.downloadBitmap(promoUrl);
                MyGcmListenerService.messageId = data.getString("messageID");


                S3Utilities.downloadFile(promoUrl, new File(FileUtils.imagePromoPath).getPath());
                File promoFile = new File(FileUtils.imagePromoPath);
                if (promoFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(promoFile.getAbsolutePath());
                    MyGcmListenerService.promoBitmap = myBitmap;
                }

                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                s.bigPicture(MyGcmListenerService.promoBitmap);
                s.setBigContentTitle(data.getString("title", "QuateVio"));
                s.setSummaryText(data.getString("message"));
                notificationBuilder.setStyle(s);

                try {
                    Uri sound2 = Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/2131820546");
                    notificationBuilder.setSound(sound2);
                    notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing "articleId" throws inside the inner try, which logs the error and
                // returns at once, skipping the default intent and the ping below. An empty id
                // posts nothing.
                String articleId = data.getString("articleId");

                try {
                    if (articleId.length() > 0) {
                        // The callback posts the notification only when a non-null blog arrives.
                        // If the fetch yields null, no blog notification is shown.
                        RestAPIUtilsV2.fetchArticle(articleId, new BlogController.BlogRequestInterface() {
                            @Override
                            public void onBlogReceived(Blog blog) {
                                if (blog != null) {
                                    // Both database managers are initialised inside the callback
                                    // before getInstance is used to store the article, so the
                                    // viewer can find it by this id.
                                    BlogAuthorDatabaseManager.init(getApplicationContext());
                                    BlogDatabaseManager.init(getApplicationContext());
                                    String blogId = blog.getId();
                                    BlogDatabaseManager.getInstance().addBlog(blog);

                                    Intent blogIntent = new Intent(getApplicationContext(), BlogArticleViewer.class);
                                    blogIntent.putExtra("blog_article_id", blogId);
                                    blogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                        blogPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, blogIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        blogPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, blogIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    }

                                    // The builder is shared with the enclosing method, so it also
                                    // carries the style, sound and priority set above.
                                    notificationBuilder.setContentIntent(blogPendingIntent);
                                    Notification notification = notificationBuilder.build();
                                    try {
                                        Uri sound2 = Uri.parse("android.resource://" + ApplicationValues.appContext.getPackageName() + "/2131820546");
                                        notification.sound = sound2;
                                        notification.priority = Notification.PRIORITY_MAX;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // FLAG_ONLY_ALERT_ONCE keeps a re-post under the same id from
                                    // sounding again.
                                    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
                                    // notificationType is read when the callback runs, so it can
                                    // differ from its value when the fetch started.
                                    notificationManager.notify(MyGcmListenerService.notificationType, notification);
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                    return;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For imageBlogPromo this usually runs before the fetch callback, which then replaces it
        // with blogPendingIntent. In the other branches the notification has already been built
        // and posted.
        notificationBuilder.setContentIntent(pendingIntent);

        // Sends an alive ping for admin, doctor, patient and invisible ids. notificationType is
        // static, so for imagePromo, which the mapping does not set, the leftover value decides
        // whether the ping is sent: with the initial 1 it is sent.
        if (notificationType == 3 ||
                notificationType == 0 ||
                notificationType == 1 ||
                notificationType == 2) {
            try{
                Event event = new Event();
                event.setElement("aliveping");
                event.setEventType("ping");
                event.setInfo("gcm");
                event.setScreen("MyGcmListenerService");
                EventReporterUtilities.postEventAsync(event);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds an acknowledgement from the payload, using "NA" for each missing key. The setter
     * names differ from the keys: contentId goes to deliveryStatus, messageType goes to
     * recipientId and message goes to messageType. ackToken carries duplicateFlag as "true" or
     * "false". A null bundle skips the post entirely. Exceptions are logged and never reach the
     * caller.
     */
    public void sendGcmAcknowledgement(Bundle data, boolean duplicateFlag) {

        try {

            if (data != null) {
                GCMAcknowledgement gcmAckMessage = new GCMAcknowledgement();
                gcmAckMessage.setDeliveryStatus(data.getString("contentId", "NA"));
                gcmAckMessage.setTimestamp(data.getString("time", "NA"));
                gcmAckMessage.setRecipientId(data.getString("messageType", "NA"));
                gcmAckMessage.setMessageType(data.getString("message", "NA"));
                gcmAckMessage.setMessageId(data.getString("messageID", "NA"));
                gcmAckMessage.setAckToken(String.valueOf(duplicateFlag));
                RestAPIUtilsV2.postGcmAcknowledge(gcmAckMessage);
            }

            if (ApplicationValues.remoteConfig.getBoolean("GCM_MESSAGE_CHANNEL_FLAG")) {
                SharedPrefApp.getBoolean2(getApplicationContext(), "Data Source GCM", true).booleanValue();
            }

        } catch (Exception e) {
            Lg.logException(e);
        }

    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        sendGcmAcknowledgement(null, false);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();


        Lg.logDebug("MyGcmListenerService", "Fcm received ");
        String from = remoteMessage.getFrom();

        senderId = from;
        Lg.logDebug("MyGcmListenerService", "From: " + from);
        Lg.logDebug("MyGcmListenerService", "Message: " + data.toString());
        // Stops unless the phone-verification screen has been shown or the user is verified. Both
        // flags default to false, so on a fresh install every push, including CleverTap ones, is
        // dropped here.
        if (!SharedPrefApp.getBoolean2(getApplicationContext(), Utilities.phoneVerificationShownKey, false) &&
                !SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false)) {
            Lg.logDebug("MyGcmListenerService", "onMessageReceived: user not verified aborting notification");
            return;
        }

        try {
            // Failure here is only logged, so reporting problems never block message handling.
            NotificationCreator.reportNotificationState();
        } catch (Exception e) {
            Lg.logException(e);
        }
        // A message with an empty data map, such as a notification-only push, gets no further
        // handling.
        if (!data.isEmpty()) {
            // The map is copied into a Bundle because CleverTap, showNotification and the heads-up
            // service extra all take a Bundle.
            fcmData = new Bundle();
            Set<Map.Entry<String, String>> entries = data.entrySet();
            for(Map.Entry<String, String> e: entries){
                fcmData.putString(e.getKey(), e.getValue());
            }

            boolean isCleverTapHandled = handleCleverTapPush(fcmData);
            if(isCleverTapHandled) {
                try {
                    // For a CleverTap deep link carrying a blogId, the article is pre-fetched when
                    // it is not stored or has no full content. The fetched article is then saved
                    // locally.
                    String deeplink = fcmData.getString("wzrk_dl");
                    if(!TextUtils.isEmpty(deeplink)) {
                        Uri uri = Uri.parse(deeplink);
                        String blogId = uri.getQueryParameter("blogId");
                        if(!TextUtils.isEmpty(blogId)) {
                            Blog blog = null;
                            BlogDatabaseManager.init(getApplicationContext());
                            try {
                                blog = BlogDatabaseManager.getInstance().getBlog(blogId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (blog == null || blog.getFullContent() == null || blog.getFullContent().isEmpty()) {
                                if (blogId.length() > 0) {
                                    RestAPIUtilsV2.fetchArticle(blogId, new BlogController.BlogRequestInterface() {
                                        @Override
                                        public void onBlogReceived(Blog blog) {
                                            if (blog != null) {
                                                BlogDatabaseManager.getInstance().addBlog(blog);
                                            }

                                        }
                                    });
                                }
                            }
                        }
                    }
                }catch(Exception e) {
                    Lg.logException(e);
                }
            }

            // CleverTap pushes end here, with no acknowledgement and no type dispatch.
            if(isCleverTapHandled){
                return;
            }
            try{
                // The MQTT connection is attempted for each app push. A failure is only logged.
                MqttWrapper.connect("MyGcmListenerService");
            }catch(Exception e){
                Lg.logException(e);
            }

            String message = fcmData.getString("message");
            try {

                // The session is verified here for every type and again below for every type
                // except "invisible".
                SessionUtils.INSTANCE.verifySession(null, "mygcmlistener");

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                MessageDatabaseManager messageManager = MessageDatabaseManager.getInstance();
                // Deduplicates by contentId. If the message is already stored, it is acknowledged
                // as a duplicate and handling stops, so its commands do not run twice. If the
                // lookup throws, no ack is sent and dispatch continues.
                String contentId = fcmData.getString("contentId");
                if (messageManager.isMessageThere(contentId)) {

                    sendGcmAcknowledgement(fcmData, true);
                    return;
                }
                sendGcmAcknowledgement(fcmData, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each type check is independent and uses "auto" as the default, so a payload without
            // a type matches none of these commands.
            if (fcmData.getString("type", "auto").equalsIgnoreCase("syncMessageDb")) {

                try {
                    Context c = ApplicationValues.appContext;
                    S3Utilities.uploadMessageDb(c);
                    S3Utilities.uploadConsultDb(c);
                    S3Utilities.uploadDoctorDb(c);
                    S3Utilities.uploadSyncEventsDb(c);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (fcmData.getString("type", "auto").equalsIgnoreCase("deleteAll")) {
                // lastSyncTime is reset to 0 before local data is cleared, so the next sync starts
                // from the beginning.
                SharedPrefApp.saveLong(getApplicationContext(), "lastSyncTime", 0);
                Utilities.clearLocalData(getApplicationContext(), "GcmListenerDeleteApp");
            }
            if (fcmData.getString("type", "auto").equalsIgnoreCase("logout")) {
                Utilities.clearAppData();
            }
            if (fcmData.getString("type", "auto").equalsIgnoreCase("fullFetch")) {
                SharedPrefApp.saveLong(getApplicationContext(), "lastSyncTime", 0);
                // Resetting lastSyncTime first makes this a full resync rather than a diff.
                RestAPIUtilsV2.syncMessagesSince(getApplicationContext(), "GCMListenerFullFetch", null);

            }
            if (fcmData.getString("type", "auto").equalsIgnoreCase("fetchDiff")) {

                RestAPIUtilsV2.syncFromSource(getApplicationContext(), "GCMListenerFetchDiff");
            }
            // Invisible pushes skip the second session check.
            if (!fcmData.getString("type", "auto").equalsIgnoreCase("invisible")) {

                SessionUtils.INSTANCE.verifySession(null, "mygcmlistener");
            }
            if (fcmData.getString("type", "auto").equalsIgnoreCase("refreshConsult")) {
                ConsultationDatabaseManager.getInstance().updateConsultationData();
            }
            if (fcmData.getString("type", "auto").equalsIgnoreCase("refreshDoctorProfiles")) {
                Utilities.refreshDoctorProfiles("FCM");
            }
            // Only these three types reach showNotification. Every other type posts no
            // notification from this service.
            if (fcmData.getString("type", "auto").equalsIgnoreCase("imageBlogPromo") || fcmData.getString("type", "auto").equalsIgnoreCase("imagePromo") ||
                    fcmData.getString("type", "auto").equalsIgnoreCase(walletNotificationType)) {
                showNotification(message, fcmData);
            }
            if (fcmData.getString("type", "auto").equalsIgnoreCase("promoDialogBox")) {
                String promoDialogUrl = fcmData.getString("promoDialogUrl", "NA");
                // "NA" is the default for a missing URL and skips both the download and the saved
                // preference.
                if (!promoDialogUrl.equalsIgnoreCase("NA")) {

                    S3Utilities.downloadFile(promoDialogUrl, new File(FileUtils.promoDialogImagePath).getPath());
                    SharedPrefApp.saveString(getApplicationContext(), "promoDialogUrl", promoDialogUrl);
                }
            }

            if (fcmData.getString("type", "auto").equalsIgnoreCase("callCancelledByDoctor")) {
                // The heads-up call service is stopped only if it is running.
                boolean isActive = Utilities.isServiceRunning(HeadsUpNotificationService.class, ApplicationValues.appContext);
                if (isActive) {
                    Intent intent = new Intent(ApplicationValues.appContext, HeadsUpNotificationService.class);
                    stopService(intent);
                }
            }
            if (fcmData.getString("type", "auto").equalsIgnoreCase("eventCoinEarnedNotification")) {
                try {
                    // appContext is cast to Activity. If it is not an Activity, the
                    // ClassCastException is caught and logged, and no scratch screen opens.
                    Utilities.openScratchCoins((Activity) ApplicationValues.appContext);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
            /**
             * If the VoIP call feature or video consultation is enabled,
             * handle incoming voip/video call pushes
             */
            try {
                // Call pushes are handled only when either the VoIP or the video-consultation
                // experiment is on.
                if (GlobalExperimentController.isVoipCallFromDoctorEnabled()
                        || GlobalExperimentController.isVideoConsultationAfterPayment("", "")) {
                    // The isEmpty check runs first, so a missing type skips call handling instead
                    // of throwing.
                    if (!TextUtils.isEmpty(fcmData.getString("type")) && (fcmData.getString("type").equalsIgnoreCase("voip")
                            || fcmData.getString("type").equalsIgnoreCase("video"))) {

                        if(fcmData != null){
                            // The ack is sent before the timeout test below, so every voip or
                            // video push is acknowledged even when it arrives too late to ring.
                            JSONObject params = new JSONObject();
                            params.put("doctorName", fcmData.getString("doctorName"));
                            params.put("imageurl", fcmData.getString("imageurl"));
                            params.put("patientId", fcmData.getString("patientId"));
                            params.put("type", fcmData.getString("type"));
                            params.put("consultationId", fcmData.getString("consultationId"));
                            params.put("sessionId", fcmData.getString("sessionId"));
                            params.put("doctorId", fcmData.getString("doctorId"));
                            params.put("message", fcmData.getString("message"));
                            params.put("voipFcmTimeout", GlobalExperimentController.getVoipFcmTimeout());
                            sendFcmAck(params);
                        }

                        // delay between the push's "time" value and now, adjusted by the stored time difference
                        long fcmHitTime = fcmData != null && !TextUtils.isEmpty(fcmData.getString("time")) ? Long.parseLong(fcmData.getString("time")) : 0;
                        // Example: now is 100000 ms, "time" is 70000 and the stored difference is
                        // 5000, so delayTime is 35000 ms, or 35 s. With a 30 s timeout, no call
                        // screen appears. A missing "time" makes fcmHitTime 0, so the delay equals
                        // the current epoch milliseconds and the call is skipped. toSeconds
                        // truncates, so 29999 ms counts as 29 s.
                        long delayTime = (Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() - fcmHitTime) + SharedPrefApp.getTimeDiff();
                        if (TimeUnit.MILLISECONDS.toSeconds(delayTime) < GlobalExperimentController.getVoipFcmTimeout()) {
                            try {
                                if (fcmData.getString("type").equalsIgnoreCase("voip")) {
                                    // From Android 10, apps in the background cannot start
                                    // activities, so the payload is handed to the heads-up service
                                    // instead. In the foreground, or on older versions, the call
                                    // screen opens directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utilities.isProcessRunningForeground(ApplicationValues.appContext, "com.quatevio.patients")) {
                                        Intent intent = new Intent(ApplicationValues.appContext, HeadsUpNotificationService.class);
                                        intent.putExtra("fcmBundle", fcmData);
                                        startService(intent);
                                    } else {
                                        Intent callInUserIntent = new Intent(ApplicationValues.appContext, VoiceCallActivity.class);
                                        // NEW_TASK is required to start an activity from a service
                                        // context.
                                        callInUserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        callInUserIntent.putExtra("ePatientid", fcmData.getString("patientId"));
                                        callInUserIntent.putExtra("eDoctorid", fcmData.getString("doctorId"));
                                        callInUserIntent.putExtra("eDocname", fcmData.getString("doctorName"));
                                        callInUserIntent.putExtra("eCallmodetype", fcmData.getString("type"));
                                        // The channel name joins the doctor id and the patient's
                                        // PatId with no separator, for example "d12" and "p34"
                                        // give "d12p34".
                                        callInUserIntent.putExtra("eChannelname", fcmData.getString("doctorId") + ApplicationValues.currentPatient.getPatId());
                                        callInUserIntent.putExtra("eCallinorcallout", ConstantApp.enabledFlag);
                                        callInUserIntent.putExtra("eDocimage", fcmData.getString("imageurl"));
                                        callInUserIntent.putExtra("eSessionid", fcmData.getString("sessionId"));
                                        startActivity(callInUserIntent);
                                    }
                                } else if (fcmData.getString("type").equalsIgnoreCase("video")) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utilities.isProcessRunningForeground(ApplicationValues.appContext, "com.quatevio.patients")) {
                                        Intent intent = new Intent(ApplicationValues.appContext, HeadsUpNotificationService.class);
                                        intent.putExtra("fcmBundle", fcmData);
                                        startService(intent);
                                    }
                                    else {
                                        // Video calls follow the same path as voice calls but open
                                        // VideoCallActivity.
                                        Intent callInUserIntent = new Intent(ApplicationValues.appContext, VideoCallActivity.class);
                                        callInUserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        callInUserIntent.putExtra("ePatientid", fcmData.getString("patientId"));
                                        callInUserIntent.putExtra("eDoctorid", fcmData.getString("doctorId"));
                                        callInUserIntent.putExtra("eDocname", fcmData.getString("doctorName"));
                                        callInUserIntent.putExtra("eCallmodetype", fcmData.getString("type"));
                                        callInUserIntent.putExtra("eChannelname", fcmData.getString("doctorId") + ApplicationValues.currentPatient.getPatId());
                                        callInUserIntent.putExtra("eCallinorcallout", ConstantApp.enabledFlag);
                                        callInUserIntent.putExtra("eDocimage", fcmData.getString("imageurl"));
                                        callInUserIntent.putExtra("eSessionid", fcmData.getString("sessionId"));
                                        startActivity(callInUserIntent);
                                    }

                                }
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SendGcmTokenJob.enqueueWork();
    }
}
