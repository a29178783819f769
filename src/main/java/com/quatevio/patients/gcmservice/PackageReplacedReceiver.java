/*
 * Resets push-notification state after the app itself is updated. On ACTION_MY_PACKAGE_REPLACED it
 * verifies the session, deletes the named channels and cancels shown notifications, and clears the
 * stored FCM data and flags. It then starts a new token registration through RegisterGCM on a
 * separate thread and re-posts the patient info. The stored FCM id stays empty until
 * SendGcmTokenJob writes a fresh one.
 */
package com.quatevio.patients.gcmservice;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.Utilities;

public class PackageReplacedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        // Only the self-update broadcast is handled; any other action leaves all state untouched.
        if (intent != null && intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)){

            SessionUtils.INSTANCE.verifySession(null, "PackageReplacedReceiver");



            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26 (O), so older devices skip the
            // deletion; cancelAll runs on all versions.
            if (notificationManager != null && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel("video_channel");
                notificationManager.deleteNotificationChannel("Message Channel");
                notificationManager.deleteNotificationChannel("PRIMARY_CHANNEL");
                notificationManager.deleteNotificationChannel("SILENT_CHANNEL");
            }
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            // After these writes, the token and contacts are treated as not yet sent. The FCM id
            // is emptied, and its sent marker is set to the string "false", not a boolean.
            SharedPrefApp.saveBoolean(context, "newUserType", false);
            SharedPrefApp.saveString(context, Utilities.fcmIdKey,"");
            SharedPrefApp.saveString(context, Utilities.fcmIdSentKey,"false");
            SharedPrefApp.saveBoolean(context, "contactsUploaded", false);
            //refresh gcm token
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new RegisterGCM(ApplicationValues.appContext);
                }
            }).start();
            // Upload exceptions are logged and do not stop the receiver; the token thread has
            // already started by this point.
            try {
                RestAPIUtilsV2.postPatientInfo(ApplicationValues.currentPatient);
            } catch (Exception e){
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }
}
