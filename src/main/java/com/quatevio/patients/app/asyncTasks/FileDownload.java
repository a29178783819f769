/*
 * Downloads a remote file to a local path on a background thread, then hands that local path to an
 * optional listener on the main thread. The URL is either passed in directly or, when the task is
 * built from a Message, looked up at run time through FileUtils.downloadFileForMessage.
 */
package com.quatevio.patients.app.asyncTasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.S3Utilities;
import com.quatevio.patients.app.objects.Message;

public class FileDownload extends AsyncTask<Void, Void, Void> {

    private String localPath;
    private String fileUrl;
    private Message message;

    public interface OnFileDownloadCompleteListener {
        void onDownloadComplete(String path);
    }

    private OnFileDownloadCompleteListener listener;

    public FileDownload(Message message, String localPath) {
        this.message = message;
        this.localPath = localPath;
    }

    public FileDownload(String fileUrl, String localPath) {
        this.fileUrl = fileUrl;
        this.localPath = localPath;
    }

    public void setListener(OnFileDownloadCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (message != null) {
            // A message, when given, takes precedence and overwrites any fileUrl set before.
            fileUrl = FileUtils.downloadFileForMessage(message, null);
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing URL skips the download without
        // an error.
        if (!TextUtils.isEmpty(fileUrl) && Uri.parse(fileUrl) != null) {
            try {
                S3Utilities.downloadFile(fileUrl, localPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (listener != null) {
            // The listener gets localPath whether or not a download took place or succeeded.
            listener.onDownloadComplete(localPath);
        }
    }
}
