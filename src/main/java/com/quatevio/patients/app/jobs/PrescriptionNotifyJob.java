/*
 * Shows a delayed local notification offering medicines or lab tests for a doctor's message, using
 * WorkManager. schedulePrescriptionNotification enqueues one unique request per server message id,
 * delayed by a remote-config number of minutes. doWork loads that message, reads the doctor name
 * and the prescription and lab lists from its content meta JSON, shows one of three texts, and
 * then sets the bot response to "CTAClicked". That same marker makes later runs return early, so
 * the notification is not shown twice.
 */
package com.quatevio.patients.app.jobs;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.NotificationCreator;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrescriptionNotifyJob extends Worker {
    /**
     * Also used as the source label when the message is saved again.
     */
    public static String TAG = "PrescriptionNotifyJob";

    private static OneTimeWorkRequest buildWorkRequest(String messageId) {
        // No network constraint is set, since the work only reads local data and posts a
        // notification.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build();

        //provide data(if required) using the Data Object
        Data data = new Data.Builder()
                .putString("messageId", messageId)
                .build();

        // The delay comes from remote config and is read in minutes, so a value of 30
        // waits half an hour.
        long initialDelay = ApplicationValues.remoteConfig.getLong("SHOW_PRESCRIPTION_NOTIFICATION_DELAY");

        return new OneTimeWorkRequest.Builder(PrescriptionNotifyJob.class)
                .setConstraints(constraints)
                .setInitialDelay(initialDelay, TimeUnit.MINUTES)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
                .build();
    }

    /**
     * The unique work name is the message id, with KEEP, so a second call for the same id while
     * the first request is still pending or running is ignored.
     */
    public static void schedulePrescriptionNotification(String messageId) {
        if (WorkManager.getInstance() != null) {
            WorkManager.getInstance().beginUniqueWork(messageId, ExistingWorkPolicy.KEEP, buildWorkRequest(messageId)).enqueue();
        }
    }

    public PrescriptionNotifyJob(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        try {
            Data inputData = getInputData();
            String messageId = inputData.getString("messageId");

            // A missing id fails the work with no retry.
            if (TextUtils.isEmpty(messageId))
                return Result.failure();

            Message message = MessageDatabaseManager.getInstance().getMessageForServerId(messageId);

            // A message already marked "CTAClicked" ends successfully without a notification.
            if (!TextUtils.isEmpty(message.getBotResponse()) && message.getBotResponse().equalsIgnoreCase("CTAClicked")) {
                return Result.success();
            }

            String contentMeta = message.getContentMeta();
            String doctorName;
            boolean hasPrescirption = false;
            boolean hasLabs = false;

            try {
                // The content meta holds nested JSON strings: prescriptionJson has a
                // "prescription" field that is itself an array string, and labTestJson has a
                // "labs" array string. Any parse error fails the work, and the message is not
                // marked.
                JSONObject jsonContentMeta = new JSONObject(contentMeta);
                doctorName = jsonContentMeta.optString("doctorName");
                String prescriptionJson = jsonContentMeta.optString("prescriptionJson");

                if (!TextUtils.isEmpty(prescriptionJson)) {
                    String prescriptionString = new JSONObject(prescriptionJson).optString("prescription");
                    JSONArray jsonArrayPrescription = new JSONArray(prescriptionString);
                    hasPrescirption = jsonArrayPrescription.length() > 0;
                }

                String labTestJsonString = jsonContentMeta.optString("labTestJson");

                if (!TextUtils.isEmpty(labTestJsonString)) {
                    String labs = new JSONObject(labTestJsonString).optString("labs");
                    JSONArray labTestArray = new JSONArray(labs);
                    hasLabs = labTestArray.length() > 0 ? true : false;
                }

            } catch (Exception e) {
                Lg.logException(e);
                return Result.failure();
            }

            // An empty doctor name falls back to "Dr".
            if (TextUtils.isEmpty(doctorName))
                doctorName = "Dr";

            // Both lists set means the combined text, otherwise labs only, otherwise medicines
            // only; when neither list is set, no notification is shown.
            if (hasLabs && hasPrescirption) {
                NotificationCreator.showPrescriptionNotification(doctorName + " has suggested medicines & lab tests. Home delivery of medicines in 24 hours. Upto 40% off. Home sample pickup for Lab tests","Check Prices",messageId);

            } else if (hasLabs) {
                NotificationCreator.showPrescriptionNotification(doctorName + " has suggested Lab tests. Home sample pickup. Upto 40% discount.  NABL, ISO certified. Online Report.","Book Lab tests",messageId);

            } else if (hasPrescirption) {
                NotificationCreator.showPrescriptionNotification(doctorName + " has suggested medicines. QuateVio delivers at home in 24 hours @ 20% discount","Buy Now",messageId);
            }

            // The marker is saved even when no notification was shown, so later runs for this id
            // exit early.
            message.setBotResponse("CTAClicked");
            MessageDatabaseManager.getInstance().addMessage(TAG, message);

            return Result.success();
        } catch (Exception e) {
            Lg.logException(e);
            return Result.failure();
        }
    }
}
