/*
 * Works as a short-lived foreground service started by AlarmIntentService's polling chain. It
 * triggers a data sync, shows a notification while doing so and stops itself after five seconds. A
 * START intent with the STOP action ends it at once instead.
 */
package com.quatevio.patients.app.screens.home;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.common.RestAPIUtilsV2;

@Deprecated
public class CheckMessageService extends Service
{
    public CheckMessageService()
    {
    }

    /**
     * Returns null, so the service cannot be bound and is only started.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent or a null action skips this check and runs a normal sync, so a sticky
        // restart triggers another sync.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.quatevio.checkMessageService.STOP"))
        {
            stopForeground(true);
            stopSelf();
            return START_STICKY;
        }

        Intent homeIntent = new Intent(this, HomeScreenNewActivity.class);
        homeIntent.setAction(Intent.ACTION_MAIN);
        // Tapping the notification clears the existing task and opens the home screen fresh, with
        // a Source extra marking it as coming from polling.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.putExtra("Source", "AlarmPolling");

        PendingIntent resultPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPendingIntent = PendingIntent.getActivity(this, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivity(this, 0, homeIntent, 0);
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

        Notification notification;
        notification = new NotificationCompat.Builder(this, "PRIMARY_CHANNEL")
                .setContentTitle("CareTalk")
                .setTicker("CareTalk is checking for new messages")
                .setContentText("Checking for new Messages")
                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(Bitmap.createScaledBitmap(largeIcon, 128, 128, false))
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .build();

        // The sync is started before the service goes foreground. Its last-sync bookkeeping is
        // keyed under the AlarmPollingLastSync label.
        RestAPIUtilsV2.syncFromSource(this, "AlarmPollingLastSync");

        // Fixed id 101 means a repeated start replaces the same notification instead of adding
        // another.
        startForeground(101, notification);
        // The Handler binds to the main looper because onStartCommand runs there. Each start posts
        // its own stop, so overlapping starts each schedule one.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                stopForeground(true);
                stopSelf();
            }
        }, 5000);//MILLISECONDS after which service will stop
        // START_STICKY asks the system to restart the service with a null intent if it is killed,
        // which runs the sync path again.
        return START_STICKY;
    }

}
