/*
 * Runs as a foreground IntentService that keeps retrying uploads of stored messages and queued
 * sync events until nothing is pending, the network drops, or about ten seconds have passed. Each
 * pass works in three steps. First it finds server consultation ids for text, prescription and
 * summary messages and posts them. Then it uploads file attachments before posting their messages.
 * Last, it enqueues or publishes sync events, but only once no text or prescription message is
 * pending. The static isRunning flag, shared with start, keeps runs from overlapping, and the
 * per-pass localToServerConsultationIds map lets messages reuse a consultation id learned from an
 * earlier post callback.
 */
package com.quatevio.patients.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.PostDataToUrlJob;
import com.quatevio.patients.app.jobs.PostReplyJob;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.FileData;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MessageSyncService extends IntentService {
    /**
     * Pause between passes of the retry loop; with 1000 ms and the ten-second limit on a run, one
     * run makes at most about ten passes, and fewer when posting takes time.
     */
    public static long loopIntervalMillis= 1000;
    /**
     * Wall-clock start time of the most recent pass, updated at the top of each pass.
     */
    public static long lastLoopTime = 0;
    /**
     * True while onHandleIntent is looping; start skips launching the service and onHandleIntent
     * returns at once while it is set, and it is cleared on both the normal and the exception exit
     * of the loop.
     */
    public static boolean isRunning= false;
    /**
     * Maps a local consultation id to the server id returned by a post that had no consultation
     * id; it is replaced with an empty map at the start of every pass, so only lookups made later
     * in the same pass see an entry.
     */
    HashMap<String , String> localToServerConsultationIds;
    public static String SERVICE_NAME = MessageSyncService.class.getSimpleName();

    private static MessageSyncService instance;
    /**
     * Lazily creates the static instance on first call; start stores the result back into
     * instance.
     */
    public static MessageSyncService getInstance() {
        if (instance == null){
            instance     = new MessageSyncService();
        }
        return instance;
    }

    /**
     * Builds an ongoing notification and promotes the service to the foreground with it, which a
     * service launched through startForegroundService must do soon after starting. On Android O
     * and later a notification needs a channel, so the "background" channel is created with low
     * importance, no lights and no sound; creating a channel that already exists is harmless.
     */
    private void showForegroundNotification(){
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mbuilder = new NotificationCompat.Builder(this,"background" )
                .setColor(ContextCompat.getColor(ApplicationValues.appContext, R.color.mc_green))
                .setOngoing(true)
                .setSmallIcon(R.drawable.da1)
                .setTicker("MediChat is checking for new messages")
                .setContentTitle("Checking for new messages")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "background";
            String channelName = "Messaging Service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            chan.enableLights(false);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            chan.setSound(null,null);
            mbuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(chan);
            }

        }

        // The same fixed id is used on every run, so repeated runs update one notification rather
        // than adding new ones.
        int notificationId = 675756;
        startForeground(notificationId,mbuilder.build());

    }


    /**
     * IntentService needs a name for its worker thread; the class's simple name is used.
     */
    public MessageSyncService() {
        super(SERVICE_NAME);
    }

    /**
     * Launches the service as a foreground service unless a run is in progress; intents that do
     * get through are handled one after another on the service's single worker thread.
     */
    public static void start(Context context){
        instance = MessageSyncService.getInstance();
        if (!isRunning) {
            ContextCompat.startForegroundService(context, new Intent(context, MessageSyncService.class));
        }
    }


    /**
     * Called on the IntentService worker thread for each start. It goes to the foreground first,
     * and each return path calls stopForeground(true) to remove the notification again.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        showForegroundNotification();
        if (ApplicationValues.currentPatient.getPatId().equalsIgnoreCase("NA")){
            // Patient not registered yet, nothing can be synced
            if (Utilities.isNetworkConnected(getApplicationContext())) {
                // When online, the session check is started instead of syncing; the string
                // identifies this caller.
                SessionUtils.INSTANCE.verifySession(null, "msgsyncservice");
            }

            stopForeground(true);
            return;
        }
        // isRunning is only set after this check, inside the try below, so an overlapping run
        // leaves without touching the database.
        if (isRunning){
            stopForeground(true);
            return;
        }
        Gson gson = new Gson();
        MessageDatabaseManager dbInstance = MessageDatabaseManager.getInstance();
        SyncEventDatabaseManager eventDBInstance = SyncEventDatabaseManager.getInstance();
        // Start of the ten-second budget used by both the loop condition and the sync-event
        // section.
        long runStartTime = System.currentTimeMillis();
        try {
            isRunning = true;
            do {
                logDebug(getApplicationContext(),"Starting loop once");
                lastLoopTime = System.currentTimeMillis();
                if (dbInstance != null) {
                    //Retry posting for Text Messages
                    List<Message> pendingMsgs = dbInstance.getUnsyncedMessages(Message.Type.TEXT);

                    // Prescription and summary messages are merged into the text list so that one
                    // loop and one attempt limit cover all three types.
                    List<Message> pendingPrescriptionMsgs = dbInstance.getUnsyncedMessages(Message.Type.PRESCRIPTION);
                    List<Message> pendingSummaryMsgs = dbInstance.getUnsyncedMessages(Message.Type.SUMMARY);
                    // getUnsyncedMessages may return null; a fresh list gives the addAll calls
                    // below a target.
                    if (pendingMsgs == null) {
                        pendingMsgs = new ArrayList<>();
                    }
                    if (pendingPrescriptionMsgs != null) {
                        pendingMsgs.addAll(pendingPrescriptionMsgs);
                    }
                    if (pendingSummaryMsgs != null) {
                        pendingMsgs.addAll(pendingSummaryMsgs);
                    }
                    // Replaced each pass, so ids learned in an earlier pass come only from the
                    // consultation table.
                    localToServerConsultationIds = new HashMap<>();
                    if (pendingMsgs.size() > 0) {
                        for (Message pendingMsg : pendingMsgs) {
                            if (!Utilities.isNetworkConnected(getApplicationContext())) {
                                break;
                            }

                            try {
                                // The attempt is counted and saved before the post, so a post that
                                // throws still counts toward the limit.
                                pendingMsg.incrementUploadAttemptNumber();
                                logDebug(getApplicationContext(),pendingMsg.getContent()+" "+pendingMsg.getUploadAttemptNumber()+" "+pendingMsg.getStatus() );
                                dbInstance.addMessage("mss_incremented", pendingMsg);
                                // A server id learned earlier in this pass takes precedence;
                                // otherwise the consultation table is asked, and if it has no
                                // server id the message keeps whatever consultation id it already
                                // holds.
                                if (localToServerConsultationIds.containsKey(pendingMsg.getLocalConsultationId())) {
                                    pendingMsg.setConsultationId(localToServerConsultationIds.get(pendingMsg.getLocalConsultationId()));
                                    MessageDatabaseManager.getInstance().addMessage("MessageSyncService 91",pendingMsg);
                                }else {
                                    Consultation consult = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(pendingMsg.getLocalConsultationId());
                                    if (consult != null && consult.getConsultationId() != null) {
                                        pendingMsg.setConsultationId(consult.getConsultationId());
                                    }
                                    MessageDatabaseManager.getInstance().addMessage("MessageSyncService 91.1",pendingMsg);
                                }

                                // Traced from a counter of 0: attempts 1 to 5 are posted, and the
                                // check after the try marks the message failed once the counter
                                // reaches 5, so this branch catches only counters that were
                                // already 5 or more.
                                if (pendingMsg.getUploadAttemptNumber() > 5){
                                    pendingMsg.setStatus(Message.Status.FAIL);
                                    MessageDatabaseManager.getInstance().addMessage("MessageSyncService 241",pendingMsg);
                                    continue;
                                }else if (pendingMsg.getConsultationId()!= null){
                                    // With a known server consultation id the reply is posted to
                                    // that consultation, tagged with this caller; the callback
                                    // runs when the reply has been posted.
                                    RestAPIUtilsV2.postReplyJobIfNotDuplicate(getApplicationContext(), pendingMsg,MessageSyncService.class.getSimpleName() + " 106", new PostReplyJob.PostReplyJobInterface() {
                                        @Override
                                        public void onReplyPosted(String s) {
                                            // Makes sure a local consultation row exists for the
                                            // message's local id and carries the server id the
                                            // message was posted with: a missing row is created
                                            // with the message topic, a different server id is
                                            // overwritten and a missing one is filled in.
                                            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(pendingMsg.getLocalConsultationId());
                                            if (consultation == null){
                                                consultation = new Consultation();
                                                consultation.setConsultationId(pendingMsg.getConsultationId());
                                                consultation.setLocalConsultationId(Integer.parseInt(pendingMsg.getLocalConsultationId()));
                                                consultation.setTopic(pendingMsg.getTopic());
                                                ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                                            }
                                            if (consultation.getConsultationId() != null && !consultation.getConsultationId().equalsIgnoreCase(pendingMsg.getConsultationId())) {
                                                consultation.setConsultationId(pendingMsg.getConsultationId());
                                                ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                                            }

                                            if (consultation.getConsultationId() == null) {
                                                consultation.setConsultationId(pendingMsg.getConsultationId());
                                                ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                                            }

                                        }
                                    });
                                }else{
                                    // No server consultation id yet: post with the topic given by the user
                                    if ( (pendingMsg.getTopicbyuser() != null) && (pendingMsg.getTopicbyuser().length() > 1)){
                                        // A message whose topicbyuser is null or one character
                                        // long is not posted here and waits for a later pass;
                                        // otherwise the callback receives the new server
                                        // consultation id.
                                        RestAPIUtilsV2.postReplyJobIfNotDuplicate(getApplicationContext(), pendingMsg,MessageSyncService.class.getSimpleName() + " 142", new PostReplyJob.PostReplyJobInterface() {
                                            @Override
                                            public void onReplyPosted(String newConsultationId) {
                                                // Ids of length 0 or 1 are ignored. A usable id is
                                                // put in the pass map so later messages of the same
                                                // local consultation take the known-id branch, then
                                                // saved on the message, marked SENT, and on the
                                                // consultation row before the patient list is asked
                                                // to refresh.
                                                if (newConsultationId != null && newConsultationId.length() > 1 && pendingMsg.getLocalConsultationId() != null) {
                                                    localToServerConsultationIds.put(pendingMsg.getLocalConsultationId(), newConsultationId);
                                                    pendingMsg.setConsultationId(newConsultationId);
                                                    pendingMsg.setStatus(Message.Status.SENT);
                                                    MessageDatabaseManager.getInstance().addMessage("MessageSyncService 151",pendingMsg);
                                                    ConsultationDatabaseManager.getInstance().updateConsultationServerId(pendingMsg.getLocalConsultationId(), newConsultationId);
                                                    Utilities.broadcastPatientListRefresh("MessageSyncService onHandleIntent");
                                                }
                                            }
                                        });


                                    }

                                }
                            }catch (Exception e){
                                // A failure for one message is logged and the loop moves on to the
                                // next one.
                                e.printStackTrace();
                                Lg.logException(e);
                            }
                            // Runs even when the try threw, so a message whose post keeps throwing
                            // still reaches FAIL once its counter hits 5.
                            if (pendingMsg.getUploadAttemptNumber() >= 5) {
                                pendingMsg.setStatus(Message.Status.FAIL);
                                MessageDatabaseManager.getInstance().addMessage("MessageSyncService 172",pendingMsg);
                            }
                        }

                        // Sent once per pass after the whole batch, and only when there were
                        // pending messages.
                        Utilities.broadcastConsultationListRefresh("MessageSyncService onHandleIntent");

                    }

                    // we also retry posting for FileMessages
                    List<Message> unsynFileMsgs = dbInstance.getUnsyncedMessages(Message.Type.FILE);
                    // File messages come after text messages so they can use server ids already
                    // put in the pass map.
                    if (unsynFileMsgs != null && unsynFileMsgs.size() > 0) {
                        for (Message unsyncedMsg : unsynFileMsgs) {
                            if (!Utilities.isNetworkConnected(getApplicationContext())) {
                                break;
                            }

                            try {
                                if (localToServerConsultationIds.containsKey(unsyncedMsg.getLocalConsultationId())) {
                                    unsyncedMsg.setConsultationId(localToServerConsultationIds.get(unsyncedMsg.getLocalConsultationId()));
                                }else {
                                    Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(unsyncedMsg.getLocalConsultationId());
                                    // An empty server id counts as missing; the message is saved
                                    // only when a usable id was found.
                                    if (consultation != null && consultation.getConsultationId() != null && !"".equals(consultation.getConsultationId())){
                                        unsyncedMsg.setConsultationId(ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(unsyncedMsg.getLocalConsultationId()).getConsultationId());
                                        MessageDatabaseManager.getInstance().addMessage("MessageSyncService 196",unsyncedMsg);
                                    }


                                }

                                // Here the counter is incremented after the id lookup and checked
                                // with >= 5 before posting, so from a counter of 0 a file message
                                // is tried on attempts 1 to 4 and marked failed on the fifth.
                                unsyncedMsg.incrementUploadAttemptNumber();
                                if (unsyncedMsg.getUploadAttemptNumber() >= 5) {
                                    unsyncedMsg.setStatus(Message.Status.FAIL);
                                    unsyncedMsg = MessageDatabaseManager.getInstance().addMessage("MessageSyncService 207",unsyncedMsg);
                                } else {
                                    // The copy returned by addMessage replaces the local reference
                                    // for the rest of this iteration.
                                    unsyncedMsg = MessageDatabaseManager.getInstance().addMessage("MessageSyncService 210",unsyncedMsg);

                                    // contentMeta holds the FileData as JSON; a patient id of "NA"
                                    // there is replaced by the current patient's id before the
                                    // upload.
                                    FileData fileData = gson.fromJson(unsyncedMsg.getContentMeta(), FileData.class);
                                    if (fileData != null && fileData.getPatientId().equalsIgnoreCase("NA")){
                                        fileData.setPatientId(ApplicationValues.currentPatient.getPatId());
                                    }
                                    // The file is uploaded through FileUtils.syncFile2 only when
                                    // the metadata says it has not been uploaded yet; the result
                                    // decides below whether the message is posted.
                                    if (!fileData.isUploadStatus()) {
                                        boolean syncStatus = FileUtils.syncFile2(fileData);
                                        fileData.setUploadStatus(syncStatus);
                                    }


                                    // String.replace swaps every occurrence of "NA" in the names
                                    // for the current patient id.
                                    fileData.setFileName(fileData.getFileName().replace("NA", ApplicationValues.currentPatient.getPatId()));
                                    fileData.setUserFilename(fileData.getUserFilename().replace("NA", ApplicationValues.currentPatient.getPatId()));

                                    // Content, patient id and contentMeta are rewritten only when
                                    // the content still contains "NA", so the updated FileData
                                    // JSON is stored back only in that case.
                                    if (unsyncedMsg.getContent().contains("NA")) {
                                        unsyncedMsg.setPatientId(ApplicationValues.currentPatient.getPatId());
                                        unsyncedMsg.setContent(unsyncedMsg.getContent().replace("NA", ApplicationValues.currentPatient.getPatId()));
                                        unsyncedMsg.setContentMeta(gson.toJson(fileData));
                                    }

                                    if (fileData.isUploadStatus()) {
                                        unsyncedMsg.setFileData(gson.toJson(fileData));
                                        // Posted with the FileData JSON attached and no callback,
                                        // and only after the file upload has succeeded; otherwise
                                        // the message waits for the next pass.
                                        RestAPIUtilsV2.postReplyJobIfNotDuplicate(getApplicationContext(), unsyncedMsg,MessageSyncService.class.getSimpleName() + " 232",null);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Mirrors the text-message check so an exception in the try still
                            // leads to FAIL at a counter of 5.
                            if (unsyncedMsg.getUploadAttemptNumber() >=5) {
                                unsyncedMsg.setStatus(Message.Status.FAIL);
                                MessageDatabaseManager.getInstance().addMessage("MessageSyncService 241",unsyncedMsg);
                            }
                        }
                    }
                }
                SyncEventDatabaseManager syncEventInstance = eventDBInstance;
                // Service events are enqueued only when the app is verified and the current
                // patient has an id other than "NA".
                List<SyncEvent> unsyncedEvents = syncEventInstance.getAllServiceEvents();
                if (unsyncedEvents != null && unsyncedEvents.size() > 0) {
                    boolean verified = SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified",false);
                    if (verified && !ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA")) {
                        for (SyncEvent event : unsyncedEvents) {
                            JSONObject dataJSON = new JSONObject(event.getData());
                            String recordId = dataJSON.optString(Utilities.recordIdKey);
                            // A record id that is missing, "na" or shorter than 3 characters is
                            // replaced with the current patient id, e.g. "ab" becomes the patient
                            // id.
                            if (recordId == null || recordId.equalsIgnoreCase("na") || recordId.length() < 3) {
                                recordId = ApplicationValues.currentPatient.getId();
                            }
                            dataJSON.remove(Utilities.recordIdKey);
                            dataJSON.put(Utilities.recordIdKey, recordId);
                            event.setDataOnly(dataJSON.toString());
                            RestAPIUtilsV2.enqueueSyncEvent(event);
                        }
                    }
                }
                // we also retry posting for SyncEvents.
                unsyncedEvents = syncEventInstance.getAllValidEvents();
                // Events are retried only while the run is still inside its first ten seconds.
                if (unsyncedEvents.size() > 0 && (System.currentTimeMillis() - runStartTime < 10000)) {
                    for (SyncEvent syncEvent : unsyncedEvents) {

                        // If a sync event has failed more than 5 times, do not consider it for sync
                        if (syncEvent.getAttemptNumber() > 5) {
                            // The failed status is saved and then the row is deleted, so the event
                            // drops out of later queries.
                            syncEvent.setStatus("fail");
                            syncEventInstance.addSyncEvent(syncEvent);
                            syncEventInstance.deleteSyncEventById(syncEvent.getId());
                            continue;
                        }

                        // Pending text and prescription messages are queried again for every
                        // event, so events go out only after all of those are uploaded; summaries
                        // and files do not hold events back.
                        List<Message> pendingTextMsgs = dbInstance.getUnsyncedMessages(Message.Type.TEXT);
                        List<Message> pendingPrescriptionMsgs = dbInstance.getUnsyncedMessages(Message.Type.PRESCRIPTION);
                        int unsyncedTextMessages = 0;

                        try {
                            if (pendingPrescriptionMsgs != null && pendingTextMsgs != null) {
                                pendingTextMsgs.addAll(pendingPrescriptionMsgs);
                            } else if (pendingPrescriptionMsgs != null && pendingTextMsgs == null) {
                                pendingTextMsgs = pendingPrescriptionMsgs;
                            }

                            if (pendingTextMsgs != null) {
                                unsyncedTextMessages = pendingTextMsgs.size();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Events wait until no network is missing and no messages are pending
                        if (!Utilities.isNetworkConnected(getApplicationContext()) || unsyncedTextMessages != 0) {
                            // break, not continue: one blocked event ends event sending for this
                            // pass.
                            break;
                        }

                        boolean enqueue = true;
                        // For a patient id of "na" or "0" nothing is sent, and the event stays
                        // stored for a later pass.
                        if (!ApplicationValues.currentPatient.getPatId().equalsIgnoreCase("na") && !ApplicationValues.currentPatient.getPatId().equalsIgnoreCase("0")){

                            JSONObject dataJSON = new JSONObject(syncEvent.getData());
                            String recordId = dataJSON.optString(Utilities.recordIdKey);
                            if (recordId == null || recordId.equalsIgnoreCase("na") || recordId.length() < 3) {
                                recordId = ApplicationValues.currentPatient.getId();
                            }
                            dataJSON.remove(Utilities.recordIdKey);
                            dataJSON.put(Utilities.recordIdKey, recordId);
                            syncEvent.setDataOnly(dataJSON.toString());

                            // Decide whether to post event through websocket
                            if (ApplicationValues.remoteConfig.getBoolean("EVENTS_VIA_MQTT") && syncEvent.getType().equals("event") && !syncEvent.isCriticalEvent()){
                                // Non-critical events of type "event" go over MQTT only when the
                                // remote flag is on, the app is in the foreground and the client
                                // is connected; all others go to the REST queue.
                                if (ApplicationValues.isAppInForeground() && MqttWrapper.isConnected()){
                                    MqttWrapper.publishSyncEvent(syncEvent);
                                    enqueue = false;
                                }
                            }

                            if (enqueue){
                                RestAPIUtilsV2.enqueueSyncEvent(syncEvent);
                            }
                        }




                        // Stops sending events once more than 10 posts are in flight in
                        // PostDataToUrlJob, e.g. the 11th in-flight post ends this pass.
                        if (PostDataToUrlJob.currentPosts != null && PostDataToUrlJob.currentPosts.size() > 10) {
                            break;
                        }
                    }
                }
                try {
                    // The sleep comes before the loop condition, so every run lasts at least one
                    // interval.
                    Thread.sleep(loopIntervalMillis);
                }catch (Exception e2){
                    e2.printStackTrace();
                }
                logDebug(getApplicationContext(),"Ending loop once");
            }
            //Do loop as long as there are unsynced messages or events, the network is up and less than 10 seconds have passed
            while ((dbInstance.isUnsyncedMessagesThere(Message.Type.TEXT) || dbInstance.isUnsyncedMessagesThere(Message.Type.PRESCRIPTION) ||
                    dbInstance.isUnsyncedMessagesThere(Message.Type.FILE)||eventDBInstance.getNumberOfEvents() > 0) && Utilities.isNetworkConnected(getApplicationContext())
                    && (System.currentTimeMillis() - runStartTime < 10000));
            isRunning = false;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Cleared again here so an exception inside the loop does not leave the flag set and block
        // later runs.
        isRunning = false;
        stopForeground(true);
    }

    public static void logDebug(Context context , String message){
    }
}
