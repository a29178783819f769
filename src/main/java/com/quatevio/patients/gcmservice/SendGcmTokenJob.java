/*
 * WorkManager job that fetches the Firebase instance-id token and sends it to the app's server, to
 * CleverTap and to shared preferences. enqueueWork builds a one-time request that needs a network
 * and registers it as unique work, so only the latest request under this name survives. doWork
 * acts only for a logged-in user: it blocks on the token task, then calls sendTokenToServer and
 * then pushTokenToCleverTap. The Result it returns decides whether WorkManager retries.
 */
package com.quatevio.patients.gcmservice;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.clevertap.android.sdk.CleverTapAPI;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.concurrent.TimeUnit;

public class SendGcmTokenJob extends Worker {
    /**
     * Name of the unique work; it is also the prefix of the empty-token log message.
     */
    private static String workName = "SendGcmTokenJob";
    public SendGcmTokenJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The work waits for any connected network. Retries use linear backoff from 30 seconds, so the
     * delays are 30, 60, 90 seconds and so on.
     */
    public static OneTimeWorkRequest buildWorkRequest(){
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        return new OneTimeWorkRequest.Builder(SendGcmTokenJob.class)
                .setConstraints(constraints)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        30,
                        TimeUnit.SECONDS)
                .build();
    }

    /**
     * REPLACE cancels any pending or running request with this name and enqueues the new one, so
     * repeated RegisterGCM constructions collapse into a single job.
     */
    public static void enqueueWork(){
        if(WorkManager.getInstance()!=null) {
            WorkManager.getInstance().
                    beginUniqueWork(workName, ExistingWorkPolicy.REPLACE, buildWorkRequest())
                    .enqueue();
        }
    }

    /**
     * Failures are only logged, so a CleverTap error never changes the job result.
     */
    private void pushTokenToCleverTap(String token){
        try {
            CleverTapAPI.getDefaultInstance(getApplicationContext()).pushFcmRegistrationId(token, true);
        }catch (Exception e){
            Lg.logException(e);
        }
    }
    /**
     * The token is saved with its sent marker reset to "false" before the server update. An empty
     * token skips these three steps, but the profile fetch and the advertising-id lookup still
     * run.
     */
    private void sendTokenToServer(String token) {
        if (!TextUtils.isEmpty(token)) {
            SharedPrefApp.saveString(getApplicationContext(), Utilities.fcmIdKey, token);
            SharedPrefApp.saveString(getApplicationContext(), Utilities.fcmIdSentKey, "false");
            RestAPIUtilsV2.updateGcmToken(token);
        }

        RestAPIUtilsV2.fetchDoctorProfile("1",0,"","");

        try {
            // The advertising-id lookup can throw. Its failure is logged and does not undo the
            // token already saved.
            SharedPrefApp.saveDefaultString("adId", AdvertisingIdClient.getAdvertisingIdInfo(ApplicationValues.appContext).getId());
        } catch (Exception e){
            e.printStackTrace();
            Lg.logException(e);
        }

    }

    @NonNull
    @Override
    public Result doWork() {
        // A logged-out user falls through to success with no work done, so the job is not retried.
        try {
            if (RestAPIUtilsV2.isLoggedIn2()) {
                final Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
                // blocks until the token task completes
                try {
                    // An await exception is only logged; the task's own success state decides the
                    // outcome below.
                    Tasks.await(instanceIdTask);
                } catch (Exception e){
                    Lg.logException(e);
                }
                // A failed task is retried with the linear backoff. A null result is only logged
                // and ends in success, so WorkManager does not retry it.
                if(instanceIdTask.isSuccessful()) {
                    if(instanceIdTask.getResult() != null) {
                        String token = instanceIdTask.getResult().getToken();

                        if (TextUtils.isEmpty(token)) {
                            Lg.logException(new Exception(workName + " Empty FireBase Token"));
                            // An empty token is treated as a transient failure and retried with
                            // the linear backoff.
                            return Result.retry();
                        }
                        // send the token to the server
                        sendTokenToServer(token);
                        //push FCM token to CleverTap
                        pushTokenToCleverTap(token);
                    } else {
                        Lg.logException(new Exception("Unable to get FireBase Token Result. task.getResult() is null."));
                    }
                } else {
                    if(instanceIdTask.getException()!=null) {
                        Lg.logException(instanceIdTask.getException());
                    } else {
                        Lg.logException(new Exception("Unable to get FireBase Token Result"));
                    }
                    return Result.retry();
                }
            }
        }catch (Exception e){
            // Any other exception ends in failure, so the job does not run again until it is
            // enqueued anew.
            Lg.logException(e);
            return Result.failure();
        }
        return Result.success();
    }
}
