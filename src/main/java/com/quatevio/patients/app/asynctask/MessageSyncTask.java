/*
 * Applies a sync payload held in response, stores the payload's lastSyncTime in shared
 * preferences, and then marks old messages as restored and notifies a callback. doInBackground
 * returns lastSyncTime as a string on success or null on failure, and onPostExecute reports
 * finished only for a non-null result. The progress dialog, response and callback are
 * package-private fields set before execution.
 */
package com.quatevio.patients.app.asynctask;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.quatevio.patients.app.handler.RestoreAllMessagesHandler;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkResponse;

import org.json.JSONObject;

public class MessageSyncTask extends AsyncTask<String, String, String> {
    ProgressDialog progressDialog;
    DANetworkResponse response;
    RestoreAllMessagesHandler.TaskCompleteCallback callback;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Payloads of three characters or fewer skip handleSyncPayload but are still parsed.
            // For example, "{}" (length 2) is skipped, then getLong finds no key and the inner
            // catch reports onFailed.
            if (response.data.length() > 3) {
                RestAPIUtilsV2.handleSyncPayload("MessageSyncTask", response.data, false);
            }
            try {
                JSONObject jsonObject = new JSONObject(response.data);
                // getLong throws when lastSyncTime is missing or not numeric, which routes to the
                // inner catch.
                long lastSyncTime = jsonObject.getLong("lastSyncTime");
                SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", lastSyncTime);
                return String.valueOf(lastSyncTime);
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (callback != null) {
                    callback.onFailed();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (callback != null) {
                callback.onFailed();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String aVoid) {
        super.onPostExecute(aVoid);
        try {
            // The restored flag is saved even when doInBackground returned null.
            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "oldMessagesRestored", true);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // The consultation list refresh is broadcast only when the dialog was still
                // showing.
                Utilities.broadcastConsultationListRefresh("HomeScreen");
            }

            if (callback != null && aVoid != null) {
                // Only a run that stored its lastSyncTime reports finished; a failure has already
                // been reported from doInBackground.
                callback.onFinished();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed();
            }
            e.printStackTrace();
        }
    }
}
