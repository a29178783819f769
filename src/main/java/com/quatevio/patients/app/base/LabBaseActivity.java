/*
 * Runs a lab-report consultation request and attaches a downloaded report file to it.
 * LabConsultJob fills the activity's public fields and questionJson, then in onRun stores a
 * patient text message and a local consultation, posting ask-query events on the app event bus.
 * The activity listens on that bus only between onStart and onStop and passes ASK_FINISHED to the
 * onAskFinished hook. When a download completes, uploadSelectedFile copies the file into the app
 * directory, wraps it as a message for the consultation that onRun created, starts an upload and
 * shows a confirmation dialog through showQueryConfirmation.
 */
package com.quatevio.patients.app.base;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.AskQueryEvent;
import com.quatevio.patients.app.medicalRecords.common.DownloadInterface;
import com.quatevio.patients.app.medicalRecords.model.MRDoctorContent;
import com.quatevio.patients.app.medicalRecords.model.MRObject;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.FileData;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.FileUploadGallery;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.dialogbox.QueryConfirmationDialogBox;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses override onAskFinished and supply downloads through the DownloadInterface callbacks;
 * the public fields below are shared between the activity and its inner job.
 */
public class LabBaseActivity extends AppCompatActivity implements DownloadInterface{
    public String question = "";
    public String topic = "";
    public String topicByUser = "";
    public String domain = "";
    public String forWhom = "";
    public String age = "";
    public String sex = "";
    public String contentMeta = "";
    /**
     * Stays null until a LabConsultJob is constructed, and showQueryConfirmation calls toString on
     * it, so a job must exist before that method runs.
     */
    public JSONObject questionJson;
    public String source = "";
    public String link="";
    public String pendingPayload = "";
    /**
     * Set by the LabConsultJob constructor and handed back to onAskFinished when ASK_FINISHED
     * arrives.
     */
    public int pendingIndex;
    public String title = "";
    public String doctorId = "";
    /**
     * onRun treats null, empty or the literal text "null" as no order, which means payment is
     * required.
     */
    public String reportOrderId=null;
    /**
     * Assigned in LabConsultJob.onRun and read by uploadSelectedFile, so a file uploaded before a
     * job has run has no consultation to attach to.
     */
    private Consultation consultation;

    /**
     * Returns an extension without the dot, or null when the type cannot be mapped or any step
     * throws, for example when the URI has no scheme.
     */
    private String getFileExtension(Uri uri) {
        String type = null;
        try {

            // Content URIs carry no usable file name, so the extension is mapped from the MIME
            // type the resolver reports.
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cR = getContentResolver();
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getExtensionFromMimeType(cR.getType(uri));
            } else {
                //If scheme is a File
                String realPath = Uri.fromFile(new File(uri.getPath())).toString();
                type = MimeTypeMap.getFileExtensionFromUrl(realPath);

            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        return type;
    }

    /**
     * Copies the URI's content into the app directory under a generated name, then builds the
     * message and starts the upload. Any failure before the dialog is logged and the remaining
     * steps are skipped.
     */
    private void uploadSelectedFile(Uri uri) {
        try {
            FileUtils.createAppDirectories();
            String extension = getFileExtension(uri);
            String fileName;
            // Only a case-insensitive "pdf" keeps its extension; every other extension, and an
            // unknown one, is saved as .jpg. For patient id 42 a PDF becomes "PAT42_" plus the
            // timestamp plus ".pdf".
            if (extension!=null) {

                if (extension.equalsIgnoreCase("pdf")) {
                    fileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".pdf";
                } else {
                    fileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";
                }
            }else{
                fileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";

            }
            String localFilePath = FileUtils.appDirectory + "/" + fileName;
            File localFile=new File(localFilePath);
            InputStream in = getContentResolver().openInputStream(uri);
            FileUtils.writeStreamToFile(in,localFile);
            // The file metadata is serialized with Gson into the message payload, flagged as not
            // yet uploaded and sourced from the gallery.
            FileData fileData = new FileData();
            fileData.setFileName(fileName);
            fileData.setUserFilename(fileName);
            fileData.setPatientId(ApplicationValues.currentPatient.getPatId());
            fileData.setDomain(ApplicationValues.defaultUserType);
            fileData.setUploadStatus(false);
            fileData.setSource("gallery");
            Gson gson=new Gson();
            Message fileMessage = null;
            // Only PDF messages are written to the message database here; image messages are
            // passed to the upload task as built.
            if (!TextUtils.isEmpty(localFilePath) && localFilePath.toLowerCase().contains(".pdf")) {
                fileMessage = MiscHelpers.createMessage("FILE: " + fileName, gson.toJson(fileData), Message.Type.FILE, ApplicationValues.currentPatient.getPatId(), this.consultation);
                fileMessage = MessageDatabaseManager.getInstance().addMessage("MedicalRecord 2132", fileMessage);
            } else {
                fileMessage = MiscHelpers.createMessage("IMAGE: " + fileName, gson.toJson(fileData), Message.Type.FILE, ApplicationValues.currentPatient.getPatId(), this.consultation);
            }
            // Both path arguments receive the same string, the file in the app directory.
            new FileUploadGallery(fileName, localFilePath, FileUtils.appDirectory + "/" + fileName, true, fileMessage,this.consultation).execute();
            // Analytics failures are caught separately so the confirmation still runs after a
            // successful upload start.
            try {
                    ApxorEvents.getInstance().trackEvent(new Event.Builder()
                            .setEventType("DoctorWindowChatMessage")
                            .addParameter("index", "0")
                            .addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext))
                            .addParameter("type", "file/image")
                            .addParameter("topic", consultation.getTopic())
                            .addParameter("consultId", consultation.getConsultationId())
                            .addParameter("createdAt",fileMessage.getContentCreationTime())
                            .addParameter("paymentInfo", consultation.getPaymentStatus())
                            .build());
            }catch (Exception e){
                e.printStackTrace();
                Lg.logException(e);
            }
            showQueryConfirmation();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Lg.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    @Override
    public void onDownloadComplete(String filePath) {
        // The download callback hands over a plain path, so the URI built here is a file URI and
        // getFileExtension takes the path branch.
        uploadSelectedFile(Uri.fromFile(new File(filePath)));
    }

    @Override
    public void onDownloadFailed(String url) {

    }


    /**
     * Inner class, so its constructor and onRun read and write the enclosing activity's fields
     * directly rather than holding copies.
     */
    public class LabConsultJob extends Job{
        Context context;


        public LabConsultJob(Context context, MRObject mrObject,int pendingIndex){
            // Params(5) sets the job's priority in the job queue.
            super(new Params(5));
            this.context = context;
            // Qualified with the outer class because the constructor parameter has the same name.
            LabBaseActivity.this.pendingIndex=pendingIndex;
            topic = "Lab Report Analysis";
            topicByUser = "Lab Report Analysis";
            question = getString(R.string.lab_report_query);
            forWhom = mrObject.getRecordFor();
            age = ApplicationValues.currentPatient.getAge();
            sex = ApplicationValues.currentPatient.getSex();
            reportOrderId=String.valueOf(mrObject.getOrderId());
            // doctorId is only overwritten when the record has content with a user; otherwise it
            // keeps its earlier value, "" by default.
            if (mrObject.getContent() != null){
                try {
                    MRDoctorContent mrDoctorContent = mrObject.getContent();
                    if (mrDoctorContent != null) {
                        doctorId = mrDoctorContent.getUser();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
            try {
                // An existing questionJson is reused, so keys from an earlier job stay unless one
                // of the three keys below overwrites them.
                if(questionJson==null){
                    questionJson = new JSONObject();
                }
                questionJson.put("question", question);
                questionJson.put("topic", topic);
                questionJson.put("topicByUser", topicByUser);
            }catch (JSONException e){
                Lg.logException(e);
            }
            // Report id and order id are kept in default preferences, separate from the activity
            // fields.
            SharedPrefApp.saveDefaultString("reportId",String.valueOf(mrObject.getId()));
            SharedPrefApp.saveDefaultString("reportOrderId",String.valueOf(mrObject.getOrderId()));
       }

        @Override
        public void onAdded() {
            // Posted when the job is queued, before onRun.
            App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASK_STARTED));
        }

        @Override
        public void onRun() throws Throwable {
            App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASKING));
            ApplicationValues.message = new Message();
            ApplicationValues.message.setContent(question);
            ApplicationValues.message.setDomain("Patient");
            ApplicationValues.message.setType(Message.Type.TEXT);
            ApplicationValues.message.setValid("false");
            ApplicationValues.message.setForwhom(forWhom);
            ApplicationValues.message.setPatientId(ApplicationValues.currentPatient.getId());
            ApplicationValues.message.setTopic(topic);
            ApplicationValues.message.setAge(age);
            ApplicationValues.message.setGender(sex);
            ApplicationValues.message.setNewQuestion("1");
            ApplicationValues.message.setDoctorId(doctorId);
            consultation = new Consultation();
            consultation.setTopic(topic);
            consultation.setForwhom(forWhom);
            consultation.setCreatedAt(Utilities.getCurrentIsoTime());
            consultation.setLastResponseTime(Utilities.getCurrentIsoTime());
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            // Reloads the stored copy by local id; this relies on addConsultation having set the
            // local id on the object passed in.
            consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(consultation.getLocalConsultationId().toString());
            String localConsultationId = consultation.getLocalConsultationId().toString();
            ApplicationValues.message.setStatus(Message.Status.NOT_SENT);
            ApplicationValues.message.setLocalConsultationId(localConsultationId);
            ApplicationValues.message.setImei(UserData.getImei(getApplication()));
            ApplicationValues.message.setTopicbyuser(topicByUser);
            ApplicationValues.message.setMemberId("1");
            ApplicationValues.message.setRelation("self");
            ApplicationValues.message.setUser(ApplicationValues.currentPatient.getId());
            ApplicationValues.message.setContentCreationTime(Utilities.getCurrentIsoTime());
            ApplicationValues.message.setContentLocalTime("" + System.currentTimeMillis());
            ApplicationValues.message.setContentMeta(contentMeta);
            ApplicationValues.message.setEmail(ApplicationValues.currentPatient.getEmail());
            ApplicationValues.message.setPhonenumber(ApplicationValues.currentPatient.getPhonenumber());
            ApplicationValues.message.setName(ApplicationValues.currentPatient.getName());
            // The returned message replaces the global one so its stored id can be written into
            // the consultation below.
            ApplicationValues.message = MessageDatabaseManager.getInstance().addMessage("AskQuery onRun 774", ApplicationValues.message);
            consultation.setLastMessageTime(ApplicationValues.message.getContentCreationTime());
            consultation.setLastMessageId(ApplicationValues.message.getId());
            try {
                // Marked as a follow-up only when the source equals "followUpButton" ignoring case
                // and a link is set.
                if(!TextUtils.isEmpty(source) && source.equalsIgnoreCase("followUpButton") && link!=null){
                    consultation.setLink(link);
                    consultation.setFollowup("1");
                }
            }catch (Exception e){
                Lg.logException(e);
            }

            // Saved a second time so the last-message fields and follow-up flags set after the
            // first insert are stored.
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked", true);
            try {
                questionJson.put("age", age);
                questionJson.put("sex", sex);
                questionJson.put("topic", topic);
                questionJson.put("localConsultationId", localConsultationId);
                questionJson.put("buttonstate", "SUBMIT");
                questionJson.put("contentLocalTime",ApplicationValues.message.getContentLocalTime());
            }catch (JSONException e){
                Lg.logException(e);
            }
            try {
                EventReporterUtilities.reportEvent("AskQuerySource", LabBaseActivity.this.source, LabBaseActivity.this.questionJson.toString(), "LabConsultation");
            }catch (Exception e){
                e.printStackTrace();
                Lg.logException(e);
            }
            new StringBuilder().append("Message is getting posted: ").append(ApplicationValues.message.toString());
                SharedPrefApp.saveDefaultBoolean("isConsultFromLab", true);
            // A record whose order id prints as "17" sets paymentRequired false; a null order id,
            // which String.valueOf turns into "null", sets it true.
            if(!TextUtils.isEmpty(reportOrderId) && !reportOrderId.equalsIgnoreCase("null")){
                SharedPrefApp.commitBoolean("paymentRequired", false);
            }else{
                SharedPrefApp.commitBoolean("paymentRequired", true);
            }
            // Delivered to onEvent on the main thread, which passes it on to onAskFinished.
            App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASK_FINISHED));
        }

        @Override
        protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

        }

        @Override
        protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
            return new RetryConstraint(false);
        }

    }

    /**
     * Starts message sync, reports analytics and deep links, then shows the confirmation dialog
     * built from questionJson.
     */
    public void showQueryConfirmation() {
        try {
            MessageSyncService.start(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        EventReporterUtilities.reportEvent("firstscreen", LabBaseActivity.this.questionJson.toString(), "Button", "AskQuery");
        Map<String, String> askquerySource = new HashMap<>();
        askquerySource.put(Utilities.queryKey, question);
        askquerySource.put(Utilities.topicFieldKey, topic);
        askquerySource.put(Utilities.topicByUserKey, topicByUser);
        askquerySource.put(Utilities.forWhomKey, forWhom);
        askquerySource.put("activity_source", source);

        Utilities.handleDeepLinks(LabBaseActivity.this.getApplicationContext(), LabBaseActivity.this);
        EventReporterUtilities.logFacebookEvent(this, "LabReportsConsultation");
        RestAPIUtilsV2.startMessageSyncService(LabBaseActivity.this);
        try {
            Dialog queryConfirmationDialogBox = new QueryConfirmationDialogBox(this, this.questionJson, title,topic, "");
            // Not cancelable, so the back key cannot dismiss the dialog.
            queryConfirmationDialogBox.setCancelable(false);
            queryConfirmationDialogBox.show();
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AskQueryEvent event) {
        switch (event.getEvent()){
            case ASK_FINISHED:onAskFinished(pendingIndex);
                break;
        }
    }

    /**
     * Empty hook for subclasses, called with the pendingIndex stored by the last constructed job.
     */
    public void onAskFinished(int pendingIndex) {

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only while the activity is started, so ASK_FINISHED posted while it
        // is stopped does not reach onEvent.
        App.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart so the bus holds no reference to a stopped
        // activity.
        App.getEventBus().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
