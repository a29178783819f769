/*
 * Checks internet reachability by sending an HTTP GET to a fixed public URL from an AsyncTask. It
 * records the time of the last successful ping and reports each failure through
 * EventReporterUtilities. The internetAvailable flag is written only through its setter; the task
 * returns its result without touching the flag.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.os.AsyncTask;
import android.speech.tts.Voice;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkUtils {

    /**
     * Epoch milliseconds of the last ping that got status 200; it stays 0 until one succeeds.
     */
    static long lastPingTime = 0;
    private static boolean internetAvailable = false;

    public static void setInternetAvailable(boolean internetAvailable) {
        NetworkUtils.internetAvailable = internetAvailable;
    }

    /**
     * doInBackground does not read the Context arguments, and the Voice progress type is never
     * used.
     */
    static class TryInternetConnection extends AsyncTask<Context, Voice, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet("http://www.google.com");

                HttpResponse response = client.execute(get);
                int clientResponse = response.getStatusLine().getStatusCode();
                // Only exactly 200 counts as reachable; any other code, such as 301, is reported
                // as text ("301") and returns false.
                if (clientResponse == 200) {
                    lastPingTime = System.currentTimeMillis();
                    return true;
                } else {
                    try {
                        EventReporterUtilities.reportEvent("pingRequestFailed", "http://www.google.com", clientResponse + "", "NetworkUtils");
                    } catch (Exception e) {
                        // If the first report throws, this fallback report sends an empty code
                        // instead.
                        EventReporterUtilities.reportEvent("pingRequestFailed", "http://www.google.com", "", "NetworkUtils");
                        e.printStackTrace();
                    }
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // "-1" marks a request that failed before any status code was read, such as a
                // connection or lookup error.
                EventReporterUtilities.reportEvent("pingRequestFailed", "http://www.google.com", "-1", "NetworkUtils");
                return false;
            } finally {
                // Shutting down the connection manager in finally releases the client's
                // connections on success, failure or exception.
                client.getConnectionManager().shutdown();
            }
        }
    }

}
