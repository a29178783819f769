package com.syleza.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts the JSON body once, with no retry. Malformed URL and I/O failures are only logged and
 * added to QG's error count.
 */
final class PostRequestTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final String url;
    final JSONObject payload;

    PostRequestTask(
            Context context,
            String url,
            JSONObject payload
    ) {
        this.context = context;
        this.url = url;
        this.payload = payload;
    }

    @Override
    protected Void doInBackground(Void... params) {
        QG qg = QG.getInstance(context);
        HttpURLConnection urlConnection = null;
        try {
            URL baseUrl = new URL(this.url);
            urlConnection = (HttpURLConnection) baseUrl.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            // The Host header is always the backend host, whatever the url is.
            urlConnection.setRequestProperty("Host", "api.sdk-backend.example");
            // Connect and read each give up after 5000 ms, and the failure goes to the IOException
            // branch.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
            out.write(payload.toString());
            out.close();

            Utility.log(LoggingBehavior.INCLUDE_LOCAL_DEBUG, Utility.TAG, "Response of request ");
            // getResponseCode waits for the server reply, so read timeouts surface here.
            Utility.logFormatted(LoggingBehavior.INCLUDE_LOCAL_DEBUG, Utility.TAG, "responseCode %s", urlConnection.getResponseCode());
            Utility.logFormatted(LoggingBehavior.INCLUDE_LOCAL_DEBUG, Utility.TAG, "responseMessage %s", urlConnection.getResponseMessage());

        } catch (MalformedURLException e) {
            Utility.logFormatted(LoggingBehavior.GCM, Utility.TAG, "MalformedURLException: %s", e);
            qg.incrementErrorCount();
        } catch (IOException e) {
            Utility.logFormatted(LoggingBehavior.GCM, Utility.TAG, "IOException: %s", e);
            qg.incrementErrorCount();
        } finally {
            // Runs on both success and failure so the connection is always released once it was
            // opened.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}
