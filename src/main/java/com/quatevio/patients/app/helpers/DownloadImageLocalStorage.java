/*
 * Background task that downloads a remote file into the app's internal files directory, unless a
 * file already exists at that path. It then notifies the listener on the main thread.
 */
package com.quatevio.patients.app.helpers;

import android.app.Activity;
import android.os.AsyncTask;

import com.quatevio.patients.S3Utilities;

import java.io.File;

public class DownloadImageLocalStorage extends AsyncTask<Void, Void, Void> {
    private String url;
    private String filePath;
    private String relativePath;
    private DownloadImageInterface listener;
    private Activity activity;

    public DownloadImageLocalStorage(Activity activity, String url, String relativePath, DownloadImageInterface listener) {
        this.activity = activity;
        this.url = url;
        this.relativePath = relativePath;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        File file = new File(filePath);
        if (!file.exists()) {
            S3Utilities.downloadFile(url, filePath);
        }


        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Called whether the download succeeded or not; it runs only after doInBackground has
        // returned.
        listener.onDownloaded();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // filePath is built here on the main thread, before doInBackground reads it. relativePath
        // is appended as is, so it needs its own leading slash: for example, /data/x/files plus
        // /img/a.jpg gives /data/x/files/img/a.jpg.
        String filesDir = activity.getFilesDir().getAbsolutePath();
        filePath = filesDir + relativePath;
    }
}
