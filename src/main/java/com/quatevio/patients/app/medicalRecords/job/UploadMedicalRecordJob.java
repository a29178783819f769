/*
 * Background WorkManager worker that uploads a medical record file and registers it with the
 * backend. buildUploadRequest packs a key-value map into a request that needs a network connection
 * and uses linear backoff. enqueueUpload hands that request to WorkManager, and doWork reads the
 * same keys back. With a local filePath, doWork gets an upload URL for the current patient,
 * uploads the file, then edits or creates the record using the URL's path. With only s3Path and
 * recordId, it edits the record directly. Any false outcome becomes a retry.
 */
package com.quatevio.patients.app.medicalRecords.job;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.S3Utilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UploadMedicalRecordJob extends Worker {

    public static String TAG = "UploadMedicalRecordJob";


    public UploadMedicalRecordJob(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }



    @NonNull
    @Override
    public Result doWork() {
        // Stays false on every failure path, and the end of doWork turns false into a retry.
        Boolean isSuccess = false;

        // Every value is read with a String cast, so callers must store strings under these keys
        // or the cast throws.
        Map<String, Object> data = getInputData().getKeyValueMap();

        // Optional fields that are absent are sent to the API as empty strings.
        String label = "";
        if(data.containsKey("label")){
            label = (String) data.get("label");
        }
        String billDate = "";
        if(data.containsKey("billDate")){
            billDate = (String) data.get("billDate");
        }
        String type = "";
        if(data.containsKey("type")){
            type = (String) data.get("type");
        }
        String recordFor = "";
        if(data.containsKey("recordFor")){
            recordFor = (String) data.get("recordFor");
        }
        String patientId = "";
        if(data.containsKey("patientId")){
            patientId = (String) data.get("patientId");
        }

        // A non-empty local filePath takes priority. The file is uploaded first and the record
        // then points at the new object, even if s3Path is also present.
        if(data.containsKey("filePath") && !TextUtils.isEmpty((String)data.get("filePath"))){

            String filePath = (String) data.get("filePath");
            String extension = FileUtils.getFileExtension(filePath);

            // Both the URL request and the upload use ApplicationValues.currentPatient as the
            // owner, not the patientId input.
            String s3URL = S3Utilities.requestMedRecordUrl(ApplicationValues.currentPatient.getId(), extension);

            Boolean uploadSuccess = S3Utilities.uploadFileToUrl(
                    s3URL,
                    ApplicationValues.currentPatient.getId(),
                    filePath,
                    true
            );

            if(uploadSuccess){
                Lg.logDebug(TAG, "Upload File Success to url ===> " + s3URL);
                try {
                    // Only the URL's path is sent to the backend. For example, a URL with path
                    // /records/a.pdf plus a query string sends just /records/a.pdf.
                    URL url = new URL(s3URL);
                    // A non-empty recordId means the record already exists, so its file reference
                    // is replaced through the edit call; otherwise a new record is captured.
                    if ((data.containsKey("recordId")) && !TextUtils.isEmpty((String)data.get("recordId"))) {
                        isSuccess = RestAPIUtilsV2.editMedicalRecord(
                                url.getPath(),
                                patientId,
                                label,
                                type,
                                recordFor,
                                billDate,
                                (String) data.get("recordId")
                        );
                        Lg.logDebug(TAG,"Edit API response ==>>" + isSuccess);
                    } else {
                        isSuccess = RestAPIUtilsV2.captureMedicalRecord(
                                url.getPath(),
                                patientId,
                                label,
                                type,
                                recordFor,
                                billDate
                        );
                        Lg.logDebug(TAG, "Capture API response ==>>" + isSuccess);
                    }
                } catch (MalformedURLException e) {
                    Lg.logException(e);
                }
            }
        }
        else if (data.containsKey("s3Path") && !TextUtils.isEmpty((String)data.get("s3Path"))
                && (data.containsKey("recordId")) && !TextUtils.isEmpty((String)data.get("recordId"))) {
            isSuccess = RestAPIUtilsV2.editMedicalRecord(
                    (String) data.get("s3Path"),
                    patientId,
                    label,
                    type,
                    recordFor,
                    billDate,
                    (String) data.get("recordId")
            );
            Lg.logDebug(TAG,"Edit API response ==>>" + isSuccess);
        } else {
            // This branch also ends in a retry, because isSuccess is still false.
            Lg.logDebug(TAG, "Missing Parameters in Bundle");
        }

        // Under the linear 30-second backoff from buildUploadRequest, retry n waits about 30 times
        // n seconds: 30, 60, 90 and so on.
        if(isSuccess){
            return Result.success();
        }else{
            return Result.retry();
        }
    }

    public static void enqueueUpload(OneTimeWorkRequest oneTimeWorkRequest){
        // Silently skips enqueueing when no WorkManager instance is returned.
        if(WorkManager.getInstance() != null) {
            WorkManager.getInstance().enqueue(oneTimeWorkRequest);
        }
    }

    /**
     * Builds the request but does not enqueue it; pass the result to enqueueUpload. The map must
     * hold only value types that Data accepts, or putAll throws.
     */
    public static OneTimeWorkRequest buildUploadRequest(Map<String, Object> data){

        // The work runs only while a network connection is available.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data actualData = new Data.Builder()
                .putAll(data)
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(UploadMedicalRecordJob.class)
                .setConstraints(constraints)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .setInputData(actualData)
                .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        30,
                        TimeUnit.SECONDS)
                .build();
        return oneTimeWorkRequest;

    }
}
