/*
 * Copies an image to filePath, optionally compresses it, fills FileData with sizes, owner, type
 * and source, attempts an upload through FileUtils.syncFile2, and saves the resulting Message to
 * the local database, all in one background step. The package-private fields file, filePath,
 * caption, message, fileData and compress are read without null checks, so they have to be set
 * before execute(). After saving, a message not marked FAIL starts the message sync service; a
 * failed one is broadcast as a failed upload. A non-null consultation is then stamped with the
 * message time and saved.
 */
package com.quatevio.patients.app.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.FileData;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.google.gson.Gson;

import java.io.File;

/**
 * Uploads an image file in the background.
 */

public class FileUpload extends AsyncTask<Void, Void, Void> {
    File file;
    String filePath, caption;
    Message message;
    public Boolean compress;
    FileData fileData;
    Consultation consultation;
    /**
     * Holds the syncFile2 result, which is also copied into fileData's upload status.
     */
    boolean uploadSucceeded;


    @Override
    protected Void doInBackground(Void... params) {
        File newFile = new File(filePath);
        Lg.logDebug("File upload", " Filepath -->" + filePath + " " + newFile.getAbsolutePath());
        boolean result = FileUtils.copyFile(this.file, newFile, false);
        // A failed copy marks the message FAIL, but the method carries on. The status travels with
        // the message into the database and the status check after saving.
        if (!result) {
            // file copy error occurred
            message.setStatus(Message.Status.FAIL);
        }

        // The original size is stored as text from the source file. The compressed size is cast to
        // int, which would wrap for files larger than Integer.MAX_VALUE bytes.
        fileData.setFileSize(this.file.length() + "");
        // compress is a boxed Boolean, so it must be non-null here or unboxing throws.
        File uploadFile = compress ? FileUtils.compressFile(file) : file;
        fileData.setCompressedFileSize((int) uploadFile.length());
        Gson gson = new Gson();
        // fileData is serialized into the message several times. Only the write after the upload
        // status is set is the one that gets saved.
        message.setFileData(gson.toJson(fileData));
        fileData.setPatientId(ApplicationValues.currentPatient.getPatId());
        // debugMode decides whether the file is attributed to the current doctor or to the current
        // patient.
        if (ApplicationValues.debugMode) {
            fileData.setUser(ApplicationValues.currentDoctor.getId());
            fileData.setDomain("Doctor");
        } else {
            fileData.setUser(ApplicationValues.currentPatient.getPatId());
            fileData.setDomain("Patient");
        }
        fileData.setFileName(caption);
        fileData.setFileLocation(uploadFile.getPath());
        fileData.setFileType(FileData.FileType.IMAGE.toString());
        try {
            // The MIME type is read from the copied file at filePath, not from the possibly
            // compressed upload file.
            fileData.setMimeType(FileUtils.getMimeType(newFile));

            // just set it to blank
            fileData.setUserFilename("");
        } catch (Exception e) {
            Lg.logWarning("FileUpload", "setting mimetype and userfilename Exception: " + e.getMessage());
        }

        fileData.setSource("camera");
        message.setContent("IMAGE: " + caption);
        message.setUploadAttemptNumber(0);

        gson = new Gson();
        message.setFileData(fileData.toJson());
        uploadSucceeded = FileUtils.syncFile2(fileData);
        fileData.setUploadStatus(uploadSucceeded);
        message.setFileData(gson.toJson(fileData));
        message.setContentLocalTime(System.currentTimeMillis() + "");
        message.setContentMeta(gson.toJson(this.fileData));

        // addMessage returns the instance to use from here on, and its status, not the one set
        // earlier, decides the branch below.
        message = MessageDatabaseManager.getInstance().addMessage("ChatScreen file_upload 2400", message);
        if (message.getStatus() != Message.Status.FAIL) {
            RestAPIUtilsV2.startMessageSyncService(ApplicationValues.appContext);
        } else {
            // the message could not be saved
            Intent statusIntent = new Intent(Utilities.ACTION_FILE_UPLOAD_STATUS);
            statusIntent.putExtra(Utilities.EXTRA_UPLOAD_SUCCESS, false);
            statusIntent.putExtra("localMessageId", message.getLocalMessageId());
            // Only receivers holding the app's local private permission get this broadcast.
            ApplicationValues.appContext.sendBroadcast(statusIntent, ApplicationValues.appContext.getString(R.string.local_private_permission));
        }

        if (consultation != null) {
            consultation.setLastMessageTime(message.getContentCreationTime());
            consultation.setLastResponseBy("Patient");
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
    }
}//class FileUpload
