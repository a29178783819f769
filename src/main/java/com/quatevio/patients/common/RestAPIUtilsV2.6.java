package com.quatevio.patients.common;
import android.content.Intent;
import android.text.TextUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.chat.DeliveredMessage;
import com.quatevio.patients.app.objects.chat.ReadMessage;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class RestAPIUtilsV2 {

    /**
     * These URLs are built once, when the class is first loaded, so a later change to the base URL
     * does not reach them.
     */
    public static String questionUrl = Utilities.getBaseUrl() + "content/question";
    private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
    public static String patientEventUrl = Utilities.getBaseUrl() + "patient/event";
    private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";
    private static String gcmCaptureUrl = Utilities.getBaseUrl() + "patient/gcm/capture";
    private static String appsFlyerCaptureUrl2 = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
    public static String doctorReviewsV2Url = Utilities.getBaseUrl() + "doctor/v2/doctorReviews";
    private static String checkServiceabilityUrl = Utilities.getBaseUrl() + "meds/checkServiceability";
    private static String getMyOrdersUrl = Utilities.getBaseUrl() + "meds/getMyOrders";
    private static final String otpLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/otp";
    public static final String storeAutoOrderUrl = Utilities.getBaseUrl() + "medicines/storeAutoOrderDetails/v2";
    public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";

    /**
     * Applies one sync response in a fixed order: consultations, read receipts, delivered
     * receipts, control messages, messages, the saved lastSyncTime, then the list refresh. Each
     * stage has its own try, so a failure in one stage does not stop the later ones.
     * ApplicationValues.currentPatient must be non-null, because the failure reports read its
     * patId.
     */
    public static void handleSyncPayload(final String callingFunction, String response, boolean copyAllMessagesFlag) {

        Gson gson = new Gson();
        JSONObject jsonObject = null;
        JSONArray messageArray = null;
        if (response != null && !response.isEmpty()) {
            // A response that starts with '[' is never parsed. jsonObject stays null and only the
            // flag reset and list refresh at the end run.
            if (response.charAt(0) != '[') {
                try {
                    jsonObject = new JSONObject(response);
                    //read status in success
                    String read = jsonObject.optString("success");
                    // "success" equal to "0" returns before anything is applied. lastSyncTime is
                    // left unchanged and no list refresh is broadcast. A missing "success" key
                    // gives "", so processing continues.
                    if (read.equals("0")) {
                        return;
                    } else {
                        String messages = jsonObject.optString("questions");
                        if (messages != null && messages != "") {
                            messageArray = new JSONArray(messages);
                        }
                        if (messageArray != null && messageArray.length() > 0){
                            // Set only when at least one question arrived. An empty array leaves
                            // the stored value as it was.
                            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked",true);
                        }
                    }
                } catch (Exception e) {
                    Lg.d(e);
                    // If the object parsed but "questions" did not, jsonObject is already set and
                    // messageArray is null. The consultation and receipt stages still run and no
                    // messages are inserted.
                    EventReporterUtilities.reportEvent("messageInsertFailed", callingFunction, ApplicationValues.currentPatient.getPatId(), response);
                }
            }
        }

        /**
         * reading consultations tag from the json and updating the consultations
         */

        JSONArray consultationArray = null;

        try {

            // contains() searches the whole serialized object, so it can match the text anywhere.
            // optString returns "" for an absent key, and the isEmpty check then skips parsing.
            if (jsonObject != null && jsonObject.toString().contains("consults")) {
                String consultations = jsonObject.optString("consults");
                if (!TextUtils.isEmpty(consultations)) {
                    consultationArray = new JSONArray(consultations);
                }
            }

            if (consultationArray != null) {
                ConsultationDatabaseManager consultationDatabaseManager;
                consultationDatabaseManager = ConsultationDatabaseManager.getInstance();

                for (int i = 0; i < consultationArray.length(); i++) {

                    try {
                        JSONObject jsonObjectConsultation = consultationArray.getJSONObject(i);
                        Utilities.isFeatureDisabled();

                        Consultation consultation = gson.fromJson(jsonObjectConsultation.toString(), Consultation.class);

                        // Keeps a local spam mark of "1" even when the server copy lacks it.
                        // Without this, the save at 154 would overwrite the mark with the server's
                        // value.
                        if (consultation != null
                                && consultation.getConsultationId() != null
                                && !consultation.getConsultationId().isEmpty()
                                &&
                                consultationDatabaseManager
                                        .getConsultationFromServerConsultationId(consultation.getConsultationId()) != null &&
                                consultationDatabaseManager
                                        .getConsultationFromServerConsultationId(consultation.getConsultationId()).getSpam() != null
                                && consultationDatabaseManager
                                .getConsultationFromServerConsultationId(consultation.getConsultationId())
                                .getSpam().equalsIgnoreCase("1")) {

                            consultation.setSpam("1");

                        }


                        String localID = MessageDatabaseManager.getInstance().getLocalConsultationIdFromServerConsultaionId(consultation.getConsultationId());
                        if (localID != null && !localID.equalsIgnoreCase("")) {
                            // A non-numeric local id throws here. The catch at 168 then skips this
                            // consultation, so it is not saved or broadcast.
                            consultation.setLocalConsultationId(Integer.parseInt(localID));
                        }

                        // This is null when no chat is active. The resulting exception at 123 is
                        // caught by the inner try, so the save at 154 still runs.
                        Consultation consult = consultationDatabaseManager.getConsultationFromLocalConsultationId(ChatScreen.activeLocalConsultationId);

                        try {
                            if (ChatScreen.isOpen) {
                                // The open chat's consultation had no doctor and is this one, so
                                // the doctor has just been assigned.
                                if (consult.getDoctor() == null && consultation.getConsultationId().equals(consult.getConsultationId())) {    //if consult is new then send local broadcast

                                    if (consultation.getDoctor() != null && consultation.getDoctor().length() > 0) {
                                        Intent intent = new Intent(Utilities.doctorAssignedRefreshAction);
                                        intent.putExtra("doctorId", consultation.getDoctor());
                                        intent.putExtra("localConsultationId", localID);
                                        ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                                    }

                                } else {
                                    // A consultation whose link equals the open chat's
                                    // consultation id has got a doctor, so the open chat is
                                    // refreshed too.
                                    String link = consultation.getLink();
                                    if (String.valueOf(consult.getConsultationId()).equalsIgnoreCase(link) && consultation.getDoctor() != null && consultation.getDoctor().length() > 0) {
                                        Intent intent = new Intent(Utilities.doctorAssignedRefreshAction);
                                        intent.putExtra("doctorId", consultation.getDoctor());
                                        intent.putExtra("localConsultationId", localID);
                                        ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                                    }
                                }

                                // The stored row is read at 119, before addConsultation at 154
                                // saves the server copy. That order is what makes this fire only
                                // the first time a response time appears. Saving first would make
                                // the stored value non-null and stop the broadcast.
                                if (consult.getDoctorResponseTime() == null && consultation.getDoctorResponseTime() != null) {

                                    Intent intent = new Intent(Utilities.doctorResponseTimeAction);
                                    intent.putExtra("doctorResponseTime", consultation.getDoctorResponseTime());
                                    intent.putExtra("localConsultationId", localID);
                                    ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The server copy is saved after the spam and local-id adjustments above
                        // it.
                        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

                        /**
                         * if doctor is absent in the doctor table then fetch the doctor profile
                         */
                        try {
                            // The profile is fetched only when the doctor is missing locally. A
                            // failure here does not undo the save at 154.
                            if (consultation.getDoctor() != null
                                    && DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor()) == null) {
                                fetchDoctorProfile(consultation.getDoctor(), 0, "", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            Lg.d(e);
            EventReporterUtilities.reportEvent("messageInsertFailed", callingFunction, ApplicationValues.currentPatient.getPatId(), response);
        }

        /**
         * reading read tag from the json and updating the messages
         */

        JSONArray readArray = null;

        // Every receipt updates the database, but only receipts for a message in the active
        // consultation are broadcast. Receivers must hold the local_private_permission permission.
        if (jsonObject != null && jsonObject.toString().contains("read")) {

            try {

                String readMessages = jsonObject.optString("read");
                if (!TextUtils.isEmpty(readMessages)) {
                    readArray = new JSONArray(readMessages);

                    ReadMessage[] readMessagesArray = gson.fromJson(readArray.toString(), ReadMessage[].class);

                    if (readMessagesArray != null && readMessagesArray.length > 0) {
                        for (ReadMessage readMessage : readMessagesArray) {

                            /** UPDATING READ TIMESTAMP OF OUR READ */
                            MessageDatabaseManager.getInstance().updateRecipientReadTimestamp(readMessage);

                            /** SENDING LOCAL BROADCAST OF READ RECEIPTS */
                            Message message = MessageDatabaseManager.getInstance().getMessageForServerId(readMessage.getMessageId());

                            if (message != null) {
                                if (!TextUtils.isEmpty(ChatScreen.activeConsultationId) && ChatScreen.activeConsultationId.equalsIgnoreCase(message.getConsultationId())) {
                                    Intent intent = new Intent(Utilities.readMessageStatusAction);
                                    intent.putExtra("messageId", readMessage.getMessageId());
                                    intent.putExtra("readAt", readMessage.getReadAt());
                                    ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * reading delivered tag from the json and updating the messages
         */

        if (jsonObject != null && jsonObject.toString().contains("delivered")) {

            try {

                JSONArray deliveredArray = null;

                String deliveredMessages = jsonObject.optString("delivered");
                if (!TextUtils.isEmpty(deliveredMessages)) {
                    deliveredArray = new JSONArray(deliveredMessages);

                    DeliveredMessage[] deliveredMessagesArray = gson.fromJson(deliveredArray.toString(), DeliveredMessage[].class);

                    if (deliveredMessagesArray != null && deliveredMessagesArray.length > 0) {
                        for (DeliveredMessage deliveredMessage : deliveredMessagesArray) {

                            /** UPDATING DELIVERED TIMESTAMP OF OUR MESSAGE */
                            MessageDatabaseManager.getInstance().updateRecipientDeliveredTimestamp(deliveredMessage);

                            /** SENDING LOCAL BROADCAST OF DELIVERED RECEIPTS */
                            Message message = MessageDatabaseManager.getInstance().getMessageForServerId(deliveredMessage.getMessageId());


                            // Same rule as for read receipts. callingFunction is passed along as
                            // the delivery source.
                            if (message != null && !TextUtils.isEmpty(ChatScreen.activeConsultationId) && ChatScreen.activeConsultationId.equalsIgnoreCase(message.getConsultationId())) {
                                Intent intent = new Intent(Utilities.deliveredMessageStatusAction);
                                intent.putExtra("messageId", deliveredMessage.getMessageId());
                                intent.putExtra("deliveredAt", deliveredMessage.getDeliveredAt());
                                intent.putExtra("deliverySource", callingFunction);
                                ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Control messages sent by the server
         */
        if (jsonObject != null && jsonObject.toString().contains("controlMessages")) {
            try {

                // Commands run in array order and duplicates run again. Unknown strings map to -1
                // and are ignored.
                JSONArray commandsArray = new JSONArray(jsonObject.optString("controlMessages"));
                String[] commandArr = gson.fromJson(commandsArray.toString(), String[].class);

                if (commandArr != null && commandArr.length > 0) {

                    for (String commandStr : commandArr) {

                        // 0: delete all data, 1: full fetch, 2: fetch difference, 3: invisible, 4: refresh consultations
                        int command;

                        switch (commandStr) {

                            case "invisible":
                                command = 3;
                                break;

                            case "fullFetch":
                                command = 1;
                                break;

                            case "fetchDiff":
                                command = 2;
                                break;

                            case "refreshConsult":
                                command = 4;
                                break;

                            case "deleteAll":
                                command = 0;
                                break;

                            default:
                                command = -1;
                                break;
                        }

                        switch (command) {

                            case 0:
                                // This resets lastSyncTime to 0 before clearing data. If the same
                                // payload carries a non-zero lastSyncTime, the save at 426
                                // replaces the 0.
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", 0L);
                                Utilities.clearLocalData(ApplicationValues.appContext, "controlMessages");
                                break;

                            case 1:
                                // With lastSyncTime at 0, the sync started next fetches
                                // everything.
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", 0L);
                                syncFromSource(ApplicationValues.appContext, "GCMListenerFullFetch");
                                break;

                            case 2:
                                syncFromSource(ApplicationValues.appContext, "GCMListenerFetchDiff");
                                break;

                            case 3:
                                SessionUtils.instance.verifySession(null, "restApi");
                                break;

                            case 4:
                                ConsultationDatabaseManager.getInstance().updateConsultationData();
                                break;

                            default:
                                break;

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            // Over 50 messages go in one bulk insert, followed by a single consultation refresh.
            // For example, 51 messages are bulk inserted and 50 are inserted one at a time.
            if (messageArray != null && messageArray.length() > 50) {
                List<Message> messageList = parseMessages(messageArray, callingFunction);

                MessageDatabaseManager.getInstance().bulkInsetMessage(messageList, callingFunction);

                // Runs once for the whole bulk insert instead of once per message.
                ConsultationDatabaseManager.getInstance().updateConsultationData();

                for (Message message : messageList){
                    // The remote flag is read again for each message. Reminder extraction is
                    // skipped while the flag is off.
                    boolean getLabReminderPopup = ApplicationValues.remoteConfig.isEnabled("LAB_REMINDER_POPUP");
                    if (getLabReminderPopup && message != null){
                        try {
                            if (!TextUtils.isEmpty(message.getContentMeta()) && !message.getContentMeta().equals("null") && !message.getContentMeta().equals("undefined")) {
                                String contentMeta = message.getContentMeta();
                                if (!TextUtils.isEmpty(contentMeta) && !contentMeta.equals("null") && !contentMeta.equals("undefined") && Utilities.isValidJson(contentMeta)) {
                                    JSONObject jsonObject2 = new JSONObject(contentMeta);
                                    String notificationType = jsonObject2.optString("notifiactionType","");
                                    // Only messages whose contentMeta type equals "reminder",
                                    // ignoring case, are added as lab reminders.
                                    if (!TextUtils.isEmpty(notificationType) && notificationType.equalsIgnoreCase("reminder")) {
                                        SharedPrefApp.addLabReminder(message.getContent(), jsonObject2.optString("dueDate",""), jsonObject2.optString("vendor"));
                                    }
                                }
                            }
                        } catch (OutOfMemoryError | Exception e){
                            Lg.d(e);
                        }
                    }
                }
            }

            /** up to 50 messages are inserted one by one */
            else if (messageArray != null) {
                int i = 0;
                // "0" means no sync time is stored, either never set or reset by a control
                // message. The first message always gets true as its second argument. The later
                // ones get true as the last argument only when a sync time exists.
                String lastSyncTime = SharedPrefApp.getLong2(ApplicationValues.appContext, "lastSyncTime", 0L) + "";
                for (i = 0; i < messageArray.length(); i++) {
                    JSONObject jsonObj1 = null;
                    try {
                        jsonObj1 = messageArray.getJSONObject(i);
                        if (i == 0) {
                            // The message at index 0 always gets true as its second argument,
                            // whatever the stored sync time.
                            insertMessageIntoJson(jsonObj1, true, callingFunction, true);
                        } else {
                            if (!lastSyncTime.equalsIgnoreCase("0")) {
                                insertMessageIntoJson(jsonObj1, false, callingFunction, true);
                            } else {
                                insertMessageIntoJson(jsonObj1, false, callingFunction, false);
                            }
                        }
                        boolean getLabReminderPopup = ApplicationValues.remoteConfig.isEnabled("LAB_REMINDER_POPUP");
                        if (getLabReminderPopup && jsonObj1 != null){
                            try {
                                if (jsonObj1.has("contentMeta") && !TextUtils.isEmpty(jsonObj1.getString("contentMeta")) && !jsonObj1.getString("contentMeta").equalsIgnoreCase("null") && !jsonObj1.getString("contentMeta").equalsIgnoreCase("undefined")) {
                                    JSONObject jsonObject2 = new JSONObject(jsonObj1.getString("contentMeta"));
                                    String notificationType = jsonObject2.optString("notifiactionType","");
                                    if (TextUtils.isEmpty(notificationType)) {

                                    } else {
                                        if (notificationType.equalsIgnoreCase("reminder")) {
                                            SharedPrefApp.addLabReminder(jsonObj1.getString("content"), jsonObject2.optString("dueDate"),jsonObject2.optString("vendor"));
                                        }
                                    }
                                }
                            } catch (Exception e){
                                Lg.d(e);
                            }
                        }
                        // getString throws when consultationId or topic is absent. The message is
                        // already inserted by then, yet the catch still reports
                        // messageInsertFailed with the whole response.
                        String serverconsultationId = jsonObj1.getString("consultationId");
                        String topic = jsonObj1.getString("topic");
                        ConsultationDatabaseManager.getInstance().updateServerConsultationData(serverconsultationId, topic);
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventReporterUtilities.reportEvent("messageInsertFailed", callingFunction, ApplicationValues.currentPatient.getPatId(), response);
                    }
                }
            }
        } catch (Exception e) {
            Lg.d(e);
            EventReporterUtilities.reportEvent("messageInsertFailed", callingFunction, ApplicationValues.currentPatient.getPatId(), response);
        }
        try {
            long lastSyncTime = 0;
            if (jsonObject != null) {
                // Only a non-zero lastSyncTime is stored; an absent value or 0 keeps the old one.
                // Insert failures above are caught, so this save still happens after a failed
                // insert.
                lastSyncTime = jsonObject.optLong("lastSyncTime", 0);
            }
            if (lastSyncTime != 0) {
                lastSyncTime = jsonObject.getLong("lastSyncTime");
                SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", lastSyncTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            if (ApplicationValues.remoteConfig.isEnabled("LAST_SYNC_FLAG")) {
                // flagE is cleared only while LAST_SYNC_FLAG is enabled; otherwise it is left as
                // it was.
                ApplicationValues.flagE = false;
            }
        } catch (Exception e){
            Lg.d(e);
        }

        // The refresh broadcast is skipped when copyAllMessagesFlag is true, and also after the
        // early return at 53.
        if (!copyAllMessagesFlag) {
            Utilities.broadcastConsultationListRefresh("loadData");
        }
    }

    public static void redeemReward(int coinId, int redeemId, DANetworkInterface daNetworkInterface) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("patientId", ApplicationValues.currentPatient.getId());
        jsonObject.addProperty("coinId", coinId);
        jsonObject.addProperty("redeemId", redeemId);

        try {

            String url = rewardSystemUrl + "event/redeem";

            App.getNetworkClient().postRequest(url, jsonObject, daNetworkInterface);

        } catch (Exception e) {
            Lg.d(e);
        }

    }

    /**
     * Builds rewardSystemUrl + "event/list/" + the patient id; an id of 42 gives
     * ".../rewardSystem/event/list/42". Returns null when an exception is caught, so callers must
     * check for null before subscribing.
     */
    public static Single<DANetworkResponse> getEventList() {

        try {
            StringBuilder stringBuilder = new StringBuilder(rewardSystemUrl);
            stringBuilder.append("event/list").append("/").append(ApplicationValues.currentPatient.getId());

            String url = stringBuilder.toString();

            return App.getNetworkClient().getRequest(url);

        } catch (Exception e){
            e.printStackTrace();
            Lg.d(e);
        }

        return null;
    }

}
