/*
 * Turns user text, summaries, admin notes and gallery files into Message records for the current
 * patient and consultation, stores them through MessageDatabaseManager and triggers message sync.
 * Text and summary paths first check their input in a public method. They then delegate to a
 * private save method that fills consultation, patient and timing fields, marks the message
 * NOT_SENT, stores it and calls ApplicationValues.triggerMessageSync. File paths first store a
 * FILE message built by buildFileMessage. They then either hand it to a FileUploadGallery task or
 * call saveGalleryFile, which copies the file, rebuilds its metadata, posts an upload job and
 * saves the message again. Every path reads ApplicationValues.currentPatient, so a patient must be
 * set before any send call.
 */
package com.quatevio.patients.app.controllers;

import android.content.Context;
import android.content.Intent;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.FileData;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.FileUploadGallery;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class to control the message creation and management
 */

public class MessageController {

    /**
     * Read once when the class is initialized, so later changes to ApplicationValues.userDomain
     * are not seen here.
     */
    public static final String defaultDomain = ApplicationValues.userDomain;

    /**
     * Lazily filled by getInstance; the class keeps no other instance state.
     */
    static MessageController instance = null;

    /**
     * getInstance() method
     */
    public static MessageController getInstance() {
        if (instance == null)
            instance = new MessageController();
        return instance;
    }

    private MessageController() {

    }

    /**
     * saves the text message
     **/
    private void saveSimpleTextMessage(String textMsg, String domain, Consultation consultation, boolean issue, String issueSource) {
        // Passing null server meta leaves the stored meta with only the showDialog entry.
        saveTextMessage(textMsg, domain, consultation, null, issue, issueSource);
    }


    /**
     * sends the text message
     **/
    public void sendSimpleTextMessage(String textMsg, Consultation consultation, boolean issue, String issueSource) {
        sendTextMessage(textMsg, consultation, null, issue, issueSource);
    }

    /**
     * sends the text message, adding the given server meta entries to the message meta
     **/
    public void sendTextMessage(String textMsg, Consultation consultation, Map<String, String> serverMeta, boolean issue, String issueSource) {
        // A null consultation, null text or empty text returns without saving anything. Only
        // length is checked, so whitespace such as "  " (length 2) is still saved.
        if (consultation != null) {
            if (textMsg == null) {
                return;
            }
            if (textMsg.length() > 0) {
                if (serverMeta == null)
                    saveSimpleTextMessage(textMsg, defaultDomain, consultation, issue, issueSource);
                else
                    saveTextMessage(textMsg, defaultDomain, consultation, serverMeta, issue, issueSource);
            }
        }
    }

    /**
     * saves the text message
     * meta always carries "showDialog" = "false" plus any server meta entries
     **/
    private void saveTextMessage(String textMsg, String domain, Consultation consultation, Map<String, String> serverMeta, boolean issue, String issueSource) {
        // Builds, stores and syncs one TEXT message. Consultation fields are copied only when
        // consultation is non-null, though the public callers already guarantee that.
        Message newMessage = new Message();
        newMessage.setContent(textMsg);
        newMessage.setDomain(domain);
        newMessage.setType(Message.Type.TEXT);
        // Text messages take the patient id from getId, while the file paths use getPatId.
        newMessage.setPatientId(ApplicationValues.currentPatient.getId());
        // The boolean is stored as the string "true" or "false".
        newMessage.setIssue(issue ? "true" : "false");
        newMessage.setIssueSource(issueSource);
        if (consultation != null) {
            newMessage.setTopic(consultation.getTopic());
            newMessage.setLocalConsultationId("" + consultation.getLocalConsultationId());
            newMessage.setConsultationId(consultation.getConsultationId());
            // The content id is the server id that the database maps from the consultation's last
            // local message id, which links the new message to the previous one.
            if (consultation.getLastMessageId() != null) {
                String contentId = MessageDatabaseManager.getInstance().getServerMessageIdByLocalMessageId(consultation.getLastMessageId());
                newMessage.setContentId(contentId);
            }
        }
        newMessage.setStatus(Message.Status.NOT_SENT);
        newMessage.setAge(ApplicationValues.currentPatient.getAge());
        newMessage.setGender(ApplicationValues.currentPatient.getSex());
        // Text and summary messages use "1" here; buildFileMessage uses "0".
        newMessage.setNewQuestion("1");
        newMessage.setRead("true");
        newMessage.setUser(ApplicationValues.currentPatient.getId());
        // Two timestamps are kept: an ISO creation time, and the local time as epoch milliseconds
        // in a decimal string.
        newMessage.setContentCreationTime(Utilities.getCurrentIsoTime());
        newMessage.setContentLocalTime("" + System.currentTimeMillis());
        Map<String, String> meta = new HashMap<String, String>();
        // showDialog is put first, so a server meta entry with the same key replaces it. For
        // example, {"showDialog":"true"} yields "true".
        meta.put("showDialog", "false");
        if (serverMeta != null) {
            // If copying the entries throws, the error is printed, and entries copied before the
            // failure stay in meta.
            try {
                for (Map.Entry<String, String> entry : serverMeta.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    meta.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The whole map is serialized, for example {"showDialog":"false","k":"v"}, and stored as
        // the content meta string.
        String jsonMeta = GsonHelper.getGson().toJson(meta);
        newMessage.setContentMeta(jsonMeta);
        // The message is stored before sync is triggered so that sync can find it. The string
        // arguments are labels passed to the callee.
        MessageDatabaseManager.getInstance().addMessage("Message Controller 114", newMessage);
        ApplicationValues.triggerMessageSync("Message Controller 115");
    }


    /**
     * Same null and empty rules as sendTextMessage, but the domain is "Admin", issue is false and
     * the issue source is fixed to ADMIN_TEXT_MESSAGE.
     */
    public void sendAdminMessage(String message, Consultation consultation) {
        if (consultation != null) {
            if (message == null) {
                return;
            }
            if (message.length() > 0) {

                saveSimpleTextMessage(message, "Admin", consultation, false, "ADMIN_TEXT_MESSAGE");
            }
        }
    }

    /**
     * Same null and empty checks as the text path; the extra JSON and the type pass straight
     * through.
     */
    public void sendSummaryMessage(String textMsg, Consultation consultation, JSONObject extraDatametadata, Message.Type type) {
        if (consultation != null) {
            if (textMsg == null) {
                return;
            }
            if (textMsg.length() > 0) {
                saveSummaryMessage(textMsg, defaultDomain, consultation, extraDatametadata, type);
            }
        }
    }

    /**
     * Differs from saveTextMessage in three ways: the type defaults to SUMMARY when null, no issue
     * fields are set, and the meta is the JSONObject's text.
     */
    private void saveSummaryMessage(String textMsg, String domain, Consultation consultation, JSONObject jsonObject, Message.Type type) {
        Message newMessage = new Message();
        newMessage.setContent(textMsg);
        newMessage.setDomain(domain);
        if (type != null) {
            newMessage.setType(type);
        } else {
            newMessage.setType(Message.Type.SUMMARY);
        }
        newMessage.setPatientId(ApplicationValues.currentPatient.getId());
        if (consultation != null) {
            newMessage.setTopic(consultation.getTopic());
            newMessage.setLocalConsultationId("" + consultation.getLocalConsultationId());
            newMessage.setConsultationId(consultation.getConsultationId());
            if (consultation.getLastMessageId() != null) {
                String contentId = MessageDatabaseManager.getInstance().getServerMessageIdByLocalMessageId(consultation.getLastMessageId());
                newMessage.setContentId(contentId);
            }
        }
        newMessage.setStatus(Message.Status.NOT_SENT);
        newMessage.setAge(ApplicationValues.currentPatient.getAge());
        newMessage.setGender(ApplicationValues.currentPatient.getSex());
        newMessage.setNewQuestion("1");
        newMessage.setRead("true");
        newMessage.setUser(ApplicationValues.currentPatient.getId());
        newMessage.setContentCreationTime(Utilities.getCurrentIsoTime());
        newMessage.setContentLocalTime("" + System.currentTimeMillis());
        // With a null JSONObject, no content meta is set on the message at all.
        if (jsonObject != null)
            newMessage.setContentMeta(jsonObject.toString());
        MessageDatabaseManager.getInstance().addMessage("Message Controller 114", newMessage);
        ApplicationValues.triggerMessageSync("Message Controller 115");
    }

    /**
     * saves a gallery file message and uploads it through a FileUploadGallery task
     **/
    public void sendGalleryFileInBackground(String fileName, String filePath, Consultation consultation) {
        // Nothing happens unless the consultation, file name and path are all non-null.
        if (consultation != null) {
            if (fileName != null && filePath != null) {
                // creating fileData
                FileData fileData = new FileData();
                fileData.setFileName(fileName);
                fileData.setUserFilename(fileName);
                fileData.setPatientId(ApplicationValues.currentPatient.getPatId());
                fileData.setDomain(defaultDomain);
                fileData.setFilePath(filePath);
                fileData.setUploadStatus(false);
                fileData.setSource("gallery");
                Gson gson = new Gson();
                String jsonMeta = gson.toJson(fileData);

                // creating message
                String messageContent = "FILE: " + fileName;
                // The content is prefixed "FILE: ", for example "FILE: scan.jpg".
                Message newMessage = buildFileMessage(messageContent, defaultDomain, jsonMeta, Message.Type.FILE, consultation);

                // add the file message to db
                newMessage = MessageDatabaseManager.getInstance().addMessage("Message Controller 55", newMessage);

                // The destination is the app directory plus the file name, for example
                // appDirectory + "/scan.jpg".
                String destFilePath = FileUtils.appDirectory + "/" + fileName;
                boolean needsCompression = true;

                // Compression is requested, and the copy and upload run in the task instead of on
                // the calling thread.
                FileUploadGallery fileUploadGallery = new FileUploadGallery(fileName, filePath, destFilePath, needsCompression, newMessage, consultation);
                fileUploadGallery.execute();
                Utilities.broadcastPatientListRefresh("onActivityResult");
                ApplicationValues.triggerMessageSync("Message Controller 78");
            }
        }
    }

    /**
     * saves a gallery file message and uploads it on the calling thread
     **/
    public void sendGalleryFile(String fileName, String filePath, Consultation consultation) {
        // Same first steps as sendGalleryFileInBackground. The copy and upload then run through
        // saveGalleryFile on the current thread before the refresh and sync calls.
        if (consultation != null) {
            if (fileName != null && filePath != null) {
                // creating fileData
                FileData fileData = new FileData();
                fileData.setFileName(fileName);
                fileData.setUserFilename(fileName);
                fileData.setPatientId(ApplicationValues.currentPatient.getPatId());
                fileData.setDomain(defaultDomain);
                fileData.setFilePath(filePath);
                fileData.setUploadStatus(false);
                fileData.setSource("gallery");
                Gson gson = new Gson();
                String jsonMeta = gson.toJson(fileData);

                // creating message
                String messageContent = "FILE: " + fileName;
                Message newMessage = buildFileMessage(messageContent, defaultDomain, jsonMeta, Message.Type.FILE, consultation);

                // add the file message to db
                newMessage = MessageDatabaseManager.getInstance().addMessage("Message Controller 55", newMessage);

                String destFilePath = FileUtils.appDirectory + "/" + fileName;
                saveGalleryFile(fileName, filePath, destFilePath, newMessage, consultation);
                Utilities.broadcastPatientListRefresh("onActivityResult");
                ApplicationValues.triggerMessageSync("Message Controller 78");
            }
        }
    }

    /***
     * copies the gallery file to the app directory, fills in its metadata and starts the upload
     **/

    private void saveGalleryFile(String fileName, String filePath, String destFilePath, Message newMessage, Consultation consultation) {
        // Fills a fresh FileData for the copied file and rewrites the stored message with it. Each
        // early return leaves the message as first stored.
        FileData fileMeta = new FileData();
        File orgFile = new File(filePath);
        File destFile = new File(destFilePath);
        // If the MIME type lookup throws, the method returns before any copy or upload.
        try {
            String mimeType = FileUtils.getMimeType(orgFile);

            fileMeta.setMimeType(mimeType);
            fileMeta.setUserFilename("");

        } catch (Exception e) {
            return;
        }
        // Taken from the source file, which the copy below duplicates. A missing file reports 0.
        fileMeta.setFileSize("" + orgFile.length());
        fileMeta.setCompressedFileSize((int) (orgFile.length()));

        // The file is copied only when source and destination differ. A failed copy marks the
        // message FAIL but does not stop the method. filePath becomes the destination in either
        // case.
        if (!filePath.equals(destFilePath)) {
            boolean deleteOriginal = false;
            boolean success = FileUtils.copyFile(orgFile, destFile, deleteOriginal);
            if (!success) {
                newMessage.setStatus(Message.Status.FAIL);
            }
            filePath = destFilePath;
        }

        // filePath keeps the original location, while fileLocation below records the app-directory
        // path.
        fileMeta.setFilePath(orgFile.getPath());
        fileMeta.setPatientId(ApplicationValues.currentPatient.getPatId());

        // In debug mode the file is attributed to ApplicationValues.currentDoctor in the Doctor
        // domain, so that doctor must be set.
        if (ApplicationValues.debugMode) {
            fileMeta.setUser(ApplicationValues.currentDoctor.getId());
            fileMeta.setDomain("Doctor");
        } else {
            fileMeta.setUser(ApplicationValues.currentPatient.getPatId());
            fileMeta.setDomain("Patient");
        }

        fileMeta.setFileName(fileName);
        fileMeta.setFileLocation(filePath);
        fileMeta.setFileType(FileData.FileType.IMAGE.toString());
        fileMeta.setSource("gallery");

        // A size of "0", such as from a missing source file, stops here without changing the
        // content or posting an upload.
        if (fileMeta.getFileSize().equalsIgnoreCase("0")) {
            return;
        }

        String messageContent;
        // Any MIME type containing "pdf", in any case, keeps the FILE prefix. For example
        // "application/pdf" gives "FILE: report.pdf", while "image/jpeg" gives "IMAGE: photo.jpg".
        if (fileMeta.getMimeType().toLowerCase().contains("pdf")) {
            messageContent = "FILE: " + fileName;
        } else {
            messageContent = "IMAGE: " + fileName;
        }
        newMessage.setContent(messageContent);

        newMessage.setUploadAttemptNumber(0);

        Gson gson = new Gson();
        String jsonMeta = fileMeta.toJson();
        newMessage.setFileData(jsonMeta);

        // mark the file as ready for upload
        fileMeta.setUploadStatus(true);
        jsonMeta = fileMeta.toJson();
        newMessage.setFileData(jsonMeta);
        // Content meta becomes the Gson form of the final metadata, with upload status true.
        String contentMeta = gson.toJson(fileMeta);

        newMessage.setContentLocalTime("" + System.currentTimeMillis());
        newMessage.setContentMeta(contentMeta);
        if (fileMeta.isUploadStatus()) {
            newMessage.setFileData(gson.toJson(fileMeta));
            // The message is passed to RestAPIUtilsV2 as a reply job labelled FileUploadGallery.
            RestAPIUtilsV2.postReplyJobIfNotDuplicate(FacebookSdk.getApplicationContext(), newMessage, "FileUploadGallery", null);
        }

        // A message that did not fail starts the sync service. After a failed copy, an upload
        // result of false is broadcast instead, carrying the local message id and restricted by
        // the app's private permission.
        if (newMessage.getStatus() != Message.Status.FAIL)
            RestAPIUtilsV2.startMessageSyncService(ApplicationValues.applicationContext);
        else {
            Intent intent = new Intent(Utilities.uploadResultAction);
            intent.putExtra(Utilities.responseSuccessKey, false);
            intent.putExtra("localMessageId", newMessage.getLocalMessageId());
            Context appContext = ApplicationValues.applicationContext;
            appContext.sendBroadcast(intent, appContext.getString(R.string.local_private_permission));
            Utilities.broadcastPatientListRefresh("FileUploadGallery doInBackground");
        }
        // Saves the message again with its new content, metadata and status. The consultation then
        // takes the stored message's creation time as its last message time, with Patient as the
        // last responder.
        Message insertedMessage = MessageDatabaseManager.getInstance().addMessage("ChatScreen file_upload 2400", newMessage);
        if (consultation != null) {
            consultation.setLastMessageTime(insertedMessage.getContentCreationTime());
            consultation.setLastResponseBy("Patient");
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        }
    }

    /**
     * Common implementation of building the file message
     **/
    private Message buildFileMessage(String messageContent, String domain, String jsonMeta, Message.Type messageType, Consultation consultation) {
        // Shared base for file messages: status NOT_SENT, no upload attempts, and the given JSON
        // as content meta. The patient id comes from getPatId, while the user comes from getId.
        Message newMessage = new Message();
        newMessage.setContent(messageContent);
        newMessage.setDomain(domain);
        newMessage.setType(messageType);
        newMessage.setPatientId(ApplicationValues.currentPatient.getPatId());
        newMessage.setPatientId(ApplicationValues.currentPatient.getPatId());

        if (consultation != null) {
            newMessage.setTopic(consultation.getTopic());
            newMessage.setLocalConsultationId("" + consultation.getLocalConsultationId());
            newMessage.setConsultationId(consultation.getConsultationId());
            if (consultation.getLastMessageId() != null) {
                String contentId = MessageDatabaseManager.getInstance().getServerMessageIdByLocalMessageId(consultation.getLastMessageId());
                newMessage.setContentId(contentId);
            }
        }
        newMessage.setStatus(Message.Status.NOT_SENT);
        newMessage.setAge(ApplicationValues.currentPatient.getAge());
        newMessage.setGender(ApplicationValues.currentPatient.getSex());
        // File messages are marked with "0", unlike the "1" used for text.
        newMessage.setNewQuestion("0");
        newMessage.setUploadAttemptNumber(0);
        newMessage.setUser(ApplicationValues.currentPatient.getId());
        newMessage.setContentCreationTime(Utilities.getCurrentIsoTime());
        newMessage.setContentLocalTime("" + System.currentTimeMillis());
        newMessage.setContentMeta(jsonMeta);

        return newMessage;
    }

}
