/*
 * Polls the server for sync data in the background through WorkManager and reschedules itself
 * after each successful fetch. schedulePolling reads a poll counter kept in shared preferences,
 * cancels pending work tagged jobName and enqueues one delayed request that needs a network
 * connection. doWork fetches, hands the payload to RestAPIUtilsV2, bumps the counter and calls
 * schedulePolling again. The stored counter is the only state carried between runs, and it sets
 * how long the next wait is.
 */
package com.quatevio.patients.app.jobs;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.networkService.DANetworkResponse;

import java.util.concurrent.TimeUnit;

public class SchedulePollingJob extends Worker {
    public static String jobName = "SchedulePollingJob";
    public static String tagSourceKey = "tag_source";

    /**
     * Delay in seconds is the remote value times 120, times 2^pollCounter: with
     * EXP_POLLING_START_TIME "5" and pollCounter 3 it is 600 * 8 = 4800. Integer.parseInt throws
     * NumberFormatException if the remote value is not an integer.
     */
    private static WorkRequest buildPollingRequest(int pollCounter, String source) {
        // The delay doubles with every completed poll
        int initialDelay = (Integer.parseInt(ApplicationValues.remoteConfig.getString("EXP_POLLING_START_TIME")) * 60 * 2) * (int) Math.pow(2, pollCounter);


        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Records the caller; a reschedule from doWork passes jobName, giving
        // "SchedulePollingJob-SchedulePollingJob".
        Data data = new Data.Builder()
                .putString(tagSourceKey, jobName + "-" + source)
                .build();

        // Backoff only applies after Result.retry, starting at one minute regardless of
        // initialDelay.
        return new OneTimeWorkRequest.Builder(SchedulePollingJob.class)
                .setInitialDelay(initialDelay, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(jobName)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                .build();
    }


    public SchedulePollingJob(Context context, WorkerParameters params) {
        super(context, params);
    }

    private void incrementPollCounter(Context context) {
        int pollCounter = SharedPrefApp.getInt2(context, "PREF_POLL_COUNTER", 0);
        int nextPollCounter = pollCounter;
        // Stops at 6, so the delay factor tops out at 2^6 = 64; the value is saved even when
        // unchanged.
        if (nextPollCounter < 6) {
            nextPollCounter = pollCounter + 1;
        }
        SharedPrefApp.saveInt(context, "PREF_POLL_COUNTER", nextPollCounter);
    }

    public static void cancelPolling() {
        if (WorkManager.getInstance() != null) {
            WorkManager.getInstance().cancelAllWorkByTag(jobName);
        }
    }

    public static void schedulePolling(Context context, String source) {
        int pollCounter = SharedPrefApp.getInt2(context, "PREF_POLL_COUNTER", 0);
        if (WorkManager.getInstance() != null) {
            // Cancelling first lets the new request replace any pending polls with the same tag.
            cancelPolling();
            WorkManager.getInstance().enqueue(buildPollingRequest(pollCounter, source));
        }
    }

    @Override
    public Result doWork() {
        // Returning success without rescheduling ends the polling chain.
        if (ApplicationValues.pollingDisabled) {
            return Result.success();
        }

        String source = getInputData().getString(tagSourceKey);
        Context context = getApplicationContext();
        DANetworkResponse result = RestAPIUtilsV2.fetchSyncData(source);

        // A null response, a success other than 1 or empty data all return retry without touching
        // the counter, so the next attempt follows the backoff, not the doubling delay.
        if (result != null && result.success == 1 && !TextUtils.isEmpty(result.data)) {
            RestAPIUtilsV2.handleSyncPayload(jobName, result.data, false);
            incrementPollCounter(context);
            schedulePolling(context, jobName);
            return Result.success();
        }

        return Result.retry();
    }
}
