package com.syleza.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Sends an upstream GCM message carrying url and info. The caller must set the fields before
 * execute, and a null info throws.
 */
final class CcsMessageTask extends AsyncTask<Void, Void, Void> {

    Context context;
    String senderId;
    String url;
    JSONObject info;

    @Override
    protected Void doInBackground(Void... params) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        QG.getInstance(context);
        // Ids come from a shared counter, so each message in this process gets a distinct one.
        String id = Integer.toString(QG.messageIdCounter.incrementAndGet());
        Utility.log(LoggingBehavior.GCM, Utility.TAG, "CCS");
        Utility.logFormatted(LoggingBehavior.GCM, Utility.TAG, "senderId" , senderId);
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("info", info.toString());

        try {
            // The upstream address is the sender id followed by "@gcm.googleapis.com".
            gcm.send(senderId + "@gcm.googleapis.com", id, data);
        } catch (IOException e) {
            Utility.logFormatted(LoggingBehavior.DEVELOPER_ERRORS, "Requests", "IOException: %s", e);
        }
        return null;
    }
}
