package com.quatevio.patients;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's file store: attachments, prescriptions, medical records and database backups are put
 * and got over HTTP under the server's "files/" path (Utilities.getBaseUrl() + "files/<owner>/<name>").
 * Every call blocks, so callers run them off the main thread.
 */
public class S3Utilities {

    private static final String TAG = "S3Utilities";
    private static final String FILES_PATH = "files/";

    public interface S3Interface {
        void onFileSaved(String filePath);
    }

    /**
     * Downloads params[0] (a URL) to params[1] (a path) and hands the path to the listener when
     * the file is there.
     */
    public static class SaveFileTask extends AsyncTask<String, Void, String> {
        private final S3Interface s3Interface;

        public SaveFileTask(S3Interface s3Interface) {
            this.s3Interface = s3Interface;
        }

        @Override
        protected String doInBackground(String... params) {
            return download(params[0], params[1]) ? params[1] : null;
        }

        @Override
        protected void onPostExecute(String filePath) {
            if (filePath != null && s3Interface != null) {
                s3Interface.onFileSaved(filePath);
            }
        }
    }

    /** The URL of a stored file of an owner (a patient id, or a folder such as "backups"). */
    private static String fileUrl(String owner, String fileName) {
        return Utilities.getBaseUrl() + FILES_PATH + Uri.encode(owner) + "/" + Uri.encode(fileName);
    }

    /**
     * The URL to get ("download") or put a file of a patient. The extra argument is kept for the
     * callers' signature and not sent.
     */
    public static String requestUploadUrl(String action, String fileName, String patientId, Context context, String extra) {
        Lg.logDebug(TAG, action + " url for " + fileName);
        return fileUrl(patientId, fileName);
    }

    /** A new, unique URL for a medical record file of the patient. */
    public static String requestMedRecordUrl(String patientId, String extension) {
        String suffix = extension == null || extension.isEmpty() ? "" : (extension.startsWith(".") ? extension : "." + extension);
        return fileUrl(patientId, "medicalRecord_" + System.currentTimeMillis() + suffix);
    }

    public static boolean uploadWithProgress(String patientId, File file, String fileName, Context context, boolean isPublic) {
        return upload(fileUrl(patientId, fileName), file);
    }

    /** Uploads the file and answers its URL, or "" when the upload failed. */
    public static String uploadFileAndGetUrl(String patientId, File file, String fileName, Context context, boolean isPublic) {
        String url = fileUrl(patientId, fileName);
        return upload(url, file) ? url : "";
    }

    public static Boolean uploadFileToUrl(String url, String patientId, String filePath, boolean isPublic) {
        return upload(url, new File(filePath));
    }

    public static void uploadContacts(String contactsJson) {
        if (contactsJson == null || ApplicationValues.currentPatient == null) {
            return;
        }
        put(fileUrl(ApplicationValues.currentPatient.getId(), "contacts.json"),
                contactsJson.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    public static void uploadMessageDb(Context context) {
        uploadDatabase(context, "quatevio_message.db");
    }

    public static void uploadConsultDb(Context context) {
        uploadDatabase(context, "quatevio_consults.db");
    }

    public static void uploadDoctorDb(Context context) {
        uploadDatabase(context, "quatevio_doctor.db");
    }

    public static void uploadSyncEventsDb(Context context) {
        uploadDatabase(context, "quatevio_syncevents.db");
    }

    private static void uploadDatabase(Context context, String databaseName) {
        File database = context.getDatabasePath(databaseName);
        if (!database.exists()) {
            Lg.logDebug(TAG, databaseName + " has no file to back up");
            return;
        }
        String owner = ApplicationValues.currentPatient != null ? ApplicationValues.currentPatient.getId() : "anonymous";
        upload(fileUrl(owner, "backup_" + databaseName), database);
    }

    /** Gets the URL into the path, making its folder; a failed download leaves no partial file. */
    public static void downloadFile(String url, String filePath) {
        download(url, filePath);
    }

    private static boolean download(String url, String filePath) {
        HttpURLConnection connection = null;
        File target = new File(filePath);
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                Lg.logDebug(TAG, "download failed " + connection.getResponseCode() + " " + url);
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
            return true;
        } catch (IOException e) {
            Lg.logException(e);
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean upload(String url, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = openPut(url, "application/octet-stream");
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            Lg.logException(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean put(String url, byte[] body, String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = openPut(url, contentType);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            Lg.logException(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection openPut(String url, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
