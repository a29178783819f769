/*
 * Hands push payloads to the CleverTap SDK on one background thread, and fetches images over
 * HTTPS. createNotification filters the bundle and wraps the SDK call in a task for runOnExecutor.
 * runOnExecutor runs a task inline when it is already on the executor's thread, and otherwise
 * submits it to the single-thread pool; runningThreadId is the shared state behind that choice.
 * downloadBitmap does not use the executor and blocks its caller on the network.
 */
package com.quatevio.patients.gcmservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.quatevio.patients.common.Lg;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CleverTapUtils {

    // runs CleverTap notification work on a single thread
    private static final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Id of the thread that last started an executor task. It is 0 until the first task runs, so
     * every call before then is submitted rather than run inline.
     */
    private static long runningThreadId = 0;

    /**
     * Does nothing when extras is null or has no "wzrk_pn" entry. Any throwable from the SDK call
     * is swallowed inside the task, so it never reaches runOnExecutor's warning log.
     */
    static void createNotification(final Context context, final Bundle extras) {
        if (extras != null && extras.get("wzrk_pn") != null) {
            try {
                runOnExecutor("CleverTapAPI#createNotification", new Runnable() {
                    @Override
                    public void run() {
                        try{
                        CleverTapAPI.createNotification(context, extras);}
                        catch (Throwable t){//do nothing
                        }
                    }
                });
            } catch (Throwable t) {

            }
        }
    }

    /**
     * Blocks on the network, so callers must stay off the main thread. Returns null on an
     * IOException, or when decodeStream cannot decode the data.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            if (url.contains("http:")){
                url = url.replace("http:", "https:");
            }
            final HttpURLConnection connection = (HttpURLConnection) new URL(url)
                    .openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                // The stream is closed by try-with-resources before the finally block disconnects.
                try (InputStream in = connection.getInputStream()) {
                    final Bitmap myBitmap = BitmapFactory.decodeStream(in);
                    return myBitmap;
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static void runOnExecutor(String taskName, final Runnable task) {
        try {
            // A task that calls runOnExecutor again runs the nested task at once, in place,
            // instead of queueing it behind itself.
            boolean runOnCallingThread = (Thread.currentThread().getId() == runningThreadId);
            if (runOnCallingThread) {
                task.run();
            } else {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Recorded before the task runs, so nested calls made from inside the task
                        // see a matching id.
                        runningThreadId = Thread.currentThread().getId();
                        try {
                            task.run();
                        } catch (Throwable t) {
                            Lg.logWarning("ClevertapNotification", t.toString());
                        }
                    }
                });
            }
        } catch (Throwable t) {
            Lg.logWarning("ClevertapNotification", t.toString());
        }
    }

}
