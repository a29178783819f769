package com.quatevio.patients.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quatevio.patients.R;

/**
 * Rings a doctor's call as a heads-up notification when the app is in the background: Accept and
 * Decline go to HeadsUpNotificationActionReceiver with the push's data. It runs until stopped
 * (answered, declined, or cancelled by the doctor).
 */
public class HeadsUpNotificationService extends Service {

    private static final String CHANNEL_ID = "video_channel";
    private static final int NOTIFICATION_ID = 120;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent != null ? intent.getBundleExtra("fcmBundle") : null;
        if (data == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Calls", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(data.getString("doctorName"))
                .setContentText(data.getString("message"))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true)
                .addAction(0, "Accept", actionIntent("receiveAction", data, 1))
                .addAction(0, "Decline", actionIntent("cancelCallNotification", data, 2));
        startForeground(NOTIFICATION_ID, builder.build());
        return START_NOT_STICKY;
    }

    private PendingIntent actionIntent(String action, Bundle data, int requestCode) {
        Intent intent = new Intent(this, HeadsUpNotificationActionReceiver.class);
        intent.putExtra("action", action);
        intent.putExtra("fcmBundle", data);
        return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
