/*
 * Schedules a repeating alarm that disconnects the Pusher and MQTT message channels after a delay;
 * when the alarm fires, onReceive disconnects both and cancels the alarm. The PendingIntent and
 * AlarmManager are cached in static fields and built by whichever of schedule or cancel runs
 * first, so both act on the same alarm. Calling schedule again resets the first trigger to a full
 * delay from now.
 */
package com.quatevio.patients.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;

public class PusherStopTimer extends BroadcastReceiver {
    public static String TAG = PusherStopTimer.class.getSimpleName();
    /**
     * Defaults to one minute and is replaced by the remote setting given in minutes, e.g. "5"
     * gives 300000 ms; a value that cannot be parsed keeps the previous delay.
     */
    public static int disconnectDelayMillis = 1000*60;
    private static PendingIntent alarmPendingIntent;
    private static AlarmManager alarmManager;
    public static boolean schedule(Context context) {
        try {
            // While the patient id is "NA" nothing is scheduled and false is returned.
            if (!ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA")) {
                try {
                    disconnectDelayMillis = Integer.parseInt(ApplicationValues.remoteConfig.getString("MSG_CHANNEL_DISCONN_TIME_IN_MINS")) * 60 * 1000;
                } catch (Exception e) {
                    //ignore
                }
                Intent myIntent = new Intent(context, PusherStopTimer.class);
                if (alarmPendingIntent == null) {
                    // Request code 0 and the same intent make schedule and cancel resolve to one
                    // PendingIntent; FLAG_IMMUTABLE exists from Android M on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmPendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        alarmPendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
                    }
                }
                if (alarmManager == null) {
                    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                }
                if (alarmManager != null) {
                    // RTC does not wake the device, so a trigger during sleep is delivered when
                    // the device next wakes.
                    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + disconnectDelayMillis, disconnectDelayMillis, alarmPendingIntent);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the current time under "lastMessageTime" in shared preferences.
     */
    public static void updateLastMessageTime(final String consultationIdOfTheMessse) {
        long now = System.currentTimeMillis();
        SharedPrefApp.saveLong(ApplicationValues.appContext, "lastMessageTime", now);
    }

    private static void cancel(Context context) {
        if (alarmPendingIntent == null) {
            Intent myIntent = new Intent(context, PusherStopTimer.class);
            if (alarmPendingIntent == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmPendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    alarmPendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
                }
            }
        }
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmManager != null) {
            alarmManager.cancel(alarmPendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No messages within the delay: disconnect the message channels
        PusherWrapper.disconnect();
        MqttWrapper.disconnect();
        // Cancelling after the disconnect stops the repeating alarm, so each schedule call leads
        // to at most one disconnect.
        cancel(context);
    }
}
