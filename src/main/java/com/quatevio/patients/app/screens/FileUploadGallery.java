/*
 * Runs one background job that checks a file picked from the gallery, copies it to a destination
 * path, fills a FileData record, uploads it and then saves the chat message that refers to it. The
 * constructor only stores the inputs, and doInBackground does all the work in one fixed order:
 * validate the source, build the metadata, upload, update the message, then persist the message
 * and the consultation. The uploadSucceeded and failed fields record the outcome. Every early
 * return happens before the message is saved, so a rejected file leaves nothing stored or
 * broadcast.
 */
package com.quatevio.patients.app.screens;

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
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.io.File;

public class FileUploadGallery extends AsyncTask<Void, Void, Void> {
  public String destinationPath;
  public Boolean shouldCompress;
  public String fileName;
  /**
   * Holds the result of FileUtils.syncFile2, and is false after any early exit.
   */
  boolean uploadSucceeded;
  FileData fileData;
  Message message;
  /**
   * Set to true only on the early exits (null source path, mime type check, zero size); a failed
   * copy marks the message FAIL instead.
   */
  boolean failed = false;
  Consultation consultation;
  String sourcePath;

  /**
   * fileData starts empty and is filled in doInBackground; message and consultation are changed in
   * place by the task.
   */
  public FileUploadGallery(String fileName, String sourcePath, String destinationpath, Boolean shouldCompress, Message message,
                           Consultation consultation) {
    this.shouldCompress = shouldCompress;
    this.destinationPath = destinationpath;
    this.fileName = fileName;
    fileData = new FileData();
    this.message = message;
    this.consultation = consultation;
    this.sourcePath = sourcePath;
  }

  @Override
  protected Void doInBackground(Void... params) {

    /*
     * Check if sourcePath is not null. If its not null then get file object and copy it
     * into destination path. Then set metadata and upload. Else, just set uploadSucceeded to false.
     */
    if (sourcePath == null) {
      // With no source path the task returns before touching the message, so no broadcast or
      // database write happens.
      uploadSucceeded = false;
      failed = true;
      return null;
    }

    // Create file object from source path.
    File sourceFile = new File(sourcePath);

    // Check the mime type
    try {
      fileData.setMimeType(FileUtils.getMimeType(sourceFile));
      fileData.setUserFilename("");
      // Only mime types containing jpeg, jpg, png or pdf, in any case, pass; "image/gif", for
      // example, exits here. A null mime type throws on toLowerCase and ends up in the catch
      // below.
      if (!(fileData.getMimeType().toLowerCase().contains("jpeg") || fileData.getMimeType().toLowerCase().contains("jpg") || fileData.getMimeType().toLowerCase().contains("png") || fileData.getMimeType().toLowerCase().contains("pdf"))) {
        failed = true;
        uploadSucceeded = false;
        return null;
      }
    } catch (Exception e) {
      failed = true;
      uploadSucceeded = false;
      return null;
    }
    // PDFs are not compressed.
    if (fileData.getMimeType().toLowerCase().contains("pdf")) {
      shouldCompress = false;
    }
    // The byte length is stored as a string for the size check below, and the compressed size
    // starts as the same length.
    fileData.setFileSize(String.valueOf(sourceFile.length()));
    fileData.setCompressedFileSize((int) sourceFile.length());

    // The file is copied only when the paths differ. A failed copy marks the message FAIL but does
    // not stop the upload; that status later selects the failure broadcast instead of the sync
    // service.
    if (!(sourcePath.equals(destinationPath))) {
      if (!FileUtils.copyFile(sourceFile, new File(destinationPath), false)) {
        message.setStatus(Message.Status.FAIL);
      }
    } else {
      destinationPath = sourcePath;
    }

    // filePath keeps the original source file, while fileLocation holds the copy destination.
    fileData.setFilePath(sourceFile.getPath());
    fileData.setPatientId(ApplicationValues.currentPatient.getPatId());
    // In debug mode the upload is attributed to the current doctor; otherwise the patient id is
    // both the patient and the user.
    if (ApplicationValues.debugMode) {
      fileData.setUser(ApplicationValues.currentDoctor.getId());
      fileData.setDomain("Doctor");
    } else {
      fileData.setUser(ApplicationValues.currentPatient.getPatId());
      fileData.setDomain("Patient");
    }
    fileData.setFileName(fileName);
    fileData.setFileLocation(destinationPath);
    fileData.setFileType(FileData.FileType.IMAGE.toString());
    fileData.setSource("gallery");

    // A source that does not exist also lands here, because File.length returns 0 for a missing
    // file.
    if (fileData.getFileSize().equalsIgnoreCase("0")) {
      failed = true;
      uploadSucceeded = false;
      return null;
    }

    // The content prefix tells PDFs ("FILE: name") apart from images ("IMAGE: name").
    if (fileData.getMimeType().toLowerCase().contains("pdf")) {
      message.setContent("FILE: " + fileName);
    } else {
      message.setContent("IMAGE: " + fileName);
    }

    //Upload file
    message.setUploadAttemptNumber(0);
    Gson gson = new Gson();
    message.setFileData(fileData.toJson());
    sourcePath = destinationPath;
    uploadSucceeded = FileUtils.syncFile2(fileData);
    fileData.setUploadStatus(uploadSucceeded);
    message.setFileData(fileData.toJson());
    message.setContentLocalTime("" + System.currentTimeMillis());
    message.setContentMeta(gson.toJson(fileData));

    if (fileData.isUploadStatus()) {
      message.setFileData(gson.toJson(fileData));
      // A reply job is posted only after a successful upload.
      RestAPIUtilsV2.postReplyJobIfNotDuplicate(FacebookSdk.getApplicationContext(), message, "FileUploadGallery", null);
    }
    // A message that is not FAIL triggers the sync service. A FAIL message is broadcast with the
    // app's private permission, so only receivers holding that permission get the local message
    // id.
    if (message.getStatus() != Message.Status.FAIL) {
      RestAPIUtilsV2.startMessageSyncService(ApplicationValues.appContext);
    } else {
      // Broadcast the failure with the local message id so the UI can update
      Intent intent = new Intent(Utilities.fileUploadStatusAction);
      intent.putExtra(Utilities.responseSuccessKey, false);
      intent.putExtra("localMessageId", message.getLocalMessageId());
      ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
      Utilities.broadcastPatientListRefresh("FileUploadGallery doInBackground");
    }
    // The message is replaced by the instance that addMessage returns, so the creation time used
    // below comes from the stored message.
    message = MessageDatabaseManager.getInstance().addMessage("ChatScreen file_upload 2400", message);
    // The consultation is updated only when one was given, and it is always marked as last
    // answered by "Patient", even in debug mode.
    if (consultation != null) {
      consultation.setLastMessageTime(message.getContentCreationTime());
      consultation.setLastResponseBy("Patient");
      ConsultationDatabaseManager.getInstance().addConsultation(consultation);
    }

    return null;
  }
}
