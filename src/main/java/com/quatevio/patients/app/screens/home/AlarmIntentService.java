/*
 * Polls for new messages on a timer. Each handled intent first books the next one-shot alarm for
 * this same service, then starts CheckMessageService, so the chain repeats for as long as alarms
 * keep firing. The delay comes from the ALARM_POLLING_INTERVAL remote config value.
 */
package com.quatevio.patients.app.screens.home;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.quatevio.patients.common.ApplicationValues;

@Deprecated
public class AlarmIntentService extends IntentService {

    public AlarmIntentService() {
        super("AlarmIntentService");
    }

    /**
     * The alarm targets this service itself with request code 0. FLAG_UPDATE_CURRENT therefore
     * reuses one PendingIntent, and rescheduling replaces the pending alarm rather than stacking a
     * second one.
     */
    private void scheduleAlarm() {
        Intent alarmIntent = new Intent(ApplicationValues.appContext, AlarmIntentService.class);
        alarmIntent.setAction("com.quatevio.alarm");
        PendingIntent alarmPendingIntent;
        // From API 23 the PendingIntent is marked immutable. Older versions get no flags because
        // FLAG_IMMUTABLE did not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmPendingIntent = PendingIntent.getService(ApplicationValues.appContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            alarmPendingIntent = PendingIntent.getService(ApplicationValues.appContext, 0, alarmIntent, 0);
        }

        long pollingInterval;
        // The interval is added to elapsedRealtime, so it is taken as milliseconds. A zero value
        // makes the alarm due at once.
        pollingInterval = ApplicationValues.remoteConfig.getLong("ALARM_POLLING_INTERVAL");

        AlarmManager mgr = (AlarmManager) ApplicationValues.appContext.getSystemService(
                Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time spent asleep but does not wake the device, so the alarm is
        // delivered when the device next wakes.
        mgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + pollingInterval,
                alarmPendingIntent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The next alarm is booked before the check starts, so the polling chain continues even if
        // starting the check service fails.
        scheduleAlarm();
        Intent messageIntent = new Intent(this, CheckMessageService.class);
        messageIntent.setAction("com.quatevio.checkMessageService");
        startService(messageIntent);
    }
}
