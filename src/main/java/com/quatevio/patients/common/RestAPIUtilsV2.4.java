package com.quatevio.patients.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quatevio.patients.app.handler.RestoreAllMessagesHandler;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.networkService.clients.NetworkClientUtils;
import com.quatevio.patients.networkService.model.BaseResponse;
import com.quatevio.patients.service.PusherStopTimer;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestAPIUtilsV2 {

    public static String logTag = "RestAPIUtils";
    public static String questionUrl = Utilities.getBaseUrl() + "content/question";
    public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary + "labs/medicalRecordConsultUpdate";
    public static String loginPremierUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
    private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
    private static String getAppointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";
    private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";

    private static String gcmCaptureUrl = Utilities.getBaseUrl() + "patient/gcm/capture";
    private static String appsFlyerCaptureUrl2 = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
    private static String callRequestUrl = Utilities.getBaseUrl() + "patient/callrequest";
    private static String allDoctorsUrl = Utilities.getBaseUrl() + "doctor/all";
    public static String payuFailUrl = "https://www.healthapp.example/paymentportal/payuFail";
    public static String insertSalesLeadUrl = Utilities.getBaseUrl() + "salesLeads/insertLead";
    private static String addPatientAddressUrl = Utilities.getBaseUrl() + "admin/addPatientAddress";
    public static String getPatientAddressUrl = Utilities.getBaseUrl() + "admin/getPatientAddress";
    private static String paymentFeedbackUrl = Utilities.getBaseUrl() + "consult/paymentFeedback";
    public static final String loginRefreshUrl = Utilities.getBaseUrl() + "patient/v2/login/refresh";

    private static final String lastSyncTimeAtInstallConsultUrl = Utilities.getBaseUrl() + "content/lastSyncTimeAtInstallForConsult";

    /**
     * Normalizes the flags on a message parsed from server JSON, stores it, refreshes or redirects
     * the open chat, and may raise a local notification. deliverySource is stored on the message;
     * checkNewFlag and multiDeviceNotify are not read here.
     */
    public static Message insertMessageIntoJson(final JSONObject object, final boolean checkNewFlag, final String deliverySource, boolean multiDeviceNotify) {// inserts one message into the DB and returns it
        String topiLink = "";
        String read;
        Message message = new Gson().fromJson(object.toString(), Message.class);
        handleAdminCardMessage(message);

        // A missing gender, and a missing or "0" age, are stored as "NA".
        if (message != null && message.getGender() == null) {
            message.setGender("NA");
        }
        if (message != null && (message.getAge() == null || message.getAge().equals("0"))) {
            message.setAge("NA");
        }
        message = Utilities.validateMessageType(object, message);

        // optString gives "" for an absent key, so a message without "read" becomes "false" below
        // and is treated as new.
        message.setRead(object.optString("read"));

        read = message.getRead();
        if (read != null && (message.getRead().equalsIgnoreCase("null") || message.getRead().equalsIgnoreCase(""))) {
            message.setRead("false");
        }

        message.setContentMeta(object.optString(Utilities.contentMetaKey));

        // Anything other than "true", in any case, becomes "false", so later checks only ever see
        // these two values.
        if (message.getNotificationShown() == null
                || !message.getNotificationShown().equalsIgnoreCase("true")) {
            message.setNotificationShown("false");
        }

        String topicByUser=null;
        try {
            // topicbyuser is captured here and written back after the Facebook block, so the
            // message keeps the value read at this point.
            topicByUser = message.getTopicbyuser();
            message.setAllergies(message.getAllergies());
            message.setPrevDiagnosis(message.getPrevDiagnosis());
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Facebook events attached to undelivered form messages
        try {

            // Facebook events are logged only for form messages not yet delivered locally or by
            // the server. Keys from all entries go into one bundle, so a later entry overwrites an
            // earlier one's key, and one questionSubtopic event is logged per message.
            if(message.getType().equals(Message.Type.FORM)) {
                if (message.getLocalDeliveredAt() == null && message.getDelivered() != null &&!message.getDelivered().equalsIgnoreCase("true")) {
                    JSONObject jsonObject = new JSONObject(message.getContentMeta());
                    if (jsonObject.has("FacebookEvents")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("FacebookEvents"));
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        Bundle bundle = new Bundle();
                        bundle.putString("consultationId", message.getConsultationId());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectFBE = new JSONObject(jsonArray.get(i).toString());
                            Iterator<String> keys = jsonObjectFBE.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                bundle.putString(key, jsonObjectFBE.optString(key));
                            }
                        }
                        // Put after the event keys, so the message topic replaces any "topic" key
                        // from the events.
                        bundle.putString("topic", message.getTopic());
                        logger.logEvent("questionSubtopic", bundle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        message.setTopicbyuser(topicByUser);

        // An unread message takes the notificationShown value of an already stored copy with the
        // same server id, so a re-synced message is not notified twice.
        if (message.getRead().equalsIgnoreCase("false")) {// that is this is a new message
            Message messageTemp = MessageDatabaseManager.getInstance().getMessageForServerId(message.getServerMessageId());
            if (messageTemp != null && messageTemp.getNotificationShown() != null && messageTemp.getNotificationShown() != "") {
                message.setNotificationShown(messageTemp.getNotificationShown());
            }
        } else {
            // Read messages, and below that any message from the Patient domain, are marked shown
            // so they never raise a notification.
            message.setNotificationShown("true");
        }

        if (message.getDomain().equalsIgnoreCase("Patient")) {
            message.setNotificationShown("true");
        }

        message.setDeliverySource(deliverySource);
        MessageDatabaseManager messageDatabaseManager = MessageDatabaseManager.getInstance();
        if (messageDatabaseManager != null) {
            // The message returned by addMessage replaces the local one and is used for everything
            // below.
            message = messageDatabaseManager.addMessage("RestAPIUtils insertmessageintohasmap 2914", message);
        }
        try {
            if (object.optString(Utilities.readKey) != null && (message.getLocalConsultationId() == null || !message.getLocalConsultationId().equalsIgnoreCase(ChatScreen.activeLocalConsultationId))) {
                if (ApplicationValues.isAppVisible() && !message.getRead().equalsIgnoreCase("true") && !message.isPatient() && (message.getNotificationShown() == null || !message.getNotificationShown().equalsIgnoreCase("true"))) {
                    message.setNotificationShown("false");
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // A reassign admin message flags its consultation with reassign "1" and saves it.
        if(isReassignReason(message.getAdminMessageType())){
            Consultation consultationReassign = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(message.getLocalConsultationId());
            if(consultationReassign!=null){
                consultationReassign.setReassign("1");
                ConsultationDatabaseManager.getInstance().addConsultation( consultationReassign);
            }
        }
        if (!TextUtils.isEmpty(ChatScreen.activeLocalConsultationId)) {
            Consultation consultation3 = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(ChatScreen.activeLocalConsultationId);

            //send the broadcast to refresh chat screen
            if (String.valueOf(ChatScreen.activeLocalConsultationId).equalsIgnoreCase(message.getLocalConsultationId())) {
                // The consultation open in the chat also gets the flag written through
                // updateConsultationReassignValue.
                if(isReassignReason(message.getAdminMessageType())){
                    consultation3.setReassign("1");
                    ConsultationDatabaseManager.getInstance().updateConsultationReassignValue(consultation3.getReassign(),consultation3.getLocalConsultationId());
                }
                Utilities.broadcastChatRefresh("insertMessageJsonintoHashmap", message);
            } else {
                //check if someone is waiting for this consultation id
                Consultation consultationTemp = null;
                ConsultationDatabaseManager consultationDatabaseManager = ConsultationDatabaseManager.getInstance();
                if (consultationDatabaseManager != null) {
                    consultationTemp = consultationDatabaseManager.getConsultationFromServerConsultationId(message.getConsultationId());
                    topiLink = (consultationTemp != null) ? consultationTemp.getLink() : topiLink;
                }
                // When the message's server consultation links to the consultation open in the
                // chat screen, the screen is told the consultation id changed and is then
                // refreshed.
                if (consultationTemp != null && String.valueOf(consultation3.getConsultationId()).equalsIgnoreCase(topiLink)) {
                    Intent intent = new Intent(Utilities.consultationIdChangedAction);
                    intent.putExtra(IntentConstants.consultationObject, consultationTemp);
                    // Sent with the app's private permission so only receivers holding it get the
                    // consultation object.
                    ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(com.quatevio.patients.R.string.local_private_permission));
                    Utilities.broadcastChatRefresh("insertMessageJsonintoHashmap", message);
                }
            }
        }

        updateConsultationFromMessage(message);

        PusherStopTimer.updateLastMessageTime(logTag);

        // Notifications are raised only once the phone verification screen has been shown or the
        // user is verified.
        if (message.getNotificationShown().equalsIgnoreCase("false")) {
            if ((SharedPrefApp.getBoolean2(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, Boolean.FALSE)
                    || (SharedPrefApp.getBoolean2(ApplicationValues.appContext, "isVerified", Boolean.FALSE)))) {
                try {
                    message.createNotification();
                    try {
                        // Marked read in the database right after the notification is created. A
                        // failure here is logged and does not undo the notification.
                        MessageDatabaseManager.getInstance().updateReadStatus(message.getServerMessageId());
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }

                // When the app is in the background, the server is told the notification was shown
                // and a localNotification event is posted.
                if (!Utilities.isAppInForeground(ApplicationValues.appContext)) {
                    syncNotificationShown(message.getServerMessageId());
                    Event event = new Event();
                    event.setElement("{localNotification:" + message.getId() + "}");
                    event.setEventType("localNotification");
                    event.setInfo("insertMessageIntoJson");
                    event.setScreen(logTag);
                    EventReporterUtilities.postEventAsync(event);
                }
            }
        }


        try {
            String payMeta = message.getContentMeta();
            // contentMeta of "null" or "undefined" is skipped, as well as null or empty.
            if(payMeta != null && !payMeta.isEmpty() && !payMeta.equals("null")&& !payMeta.equals("undefined")) {

                JSONObject jsonObject = new JSONObject(payMeta);
                if (jsonObject.has("structure")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("structure"));
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each structure entry is parsed on its own, so one malformed entry
                            // does not stop tracking of the rest.
                            try {
                                JSONObject linkJsonObject = jsonArray.getJSONObject(i);
                                // Only button entries whose action is exactly "payment" are
                                // tracked, with their amount string.
                                if (linkJsonObject.optString("type").equalsIgnoreCase("button") && linkJsonObject.optString("action").equals("payment")) {
                                    String amount = linkJsonObject.optString("amount");
                                    PaymentEvents.trackPaymentDelivered(message.getConsultationId(),message.getTopic(),amount,"NA");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Lg.logException(e);
                            }
                        }

                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();

        }

        return message;
    }

    /**
     * Posts the edited record and waits for the reply on the calling thread. Returns true only
     * when the response JSON's success key is the number 1. An empty body, unparsable JSON or a
     * network exception gives false.
     */
    public static boolean editMedicalRecord(String path, String backendrecordId, String label, String type, String docFor, String billDate, String medicalRecordId) {

        boolean success = false;
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair(Utilities.patientIdKey, backendrecordId));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("path", path));
        params.add(new BasicNameValuePair("label", label));
        params.add(new BasicNameValuePair("for", docFor));
        params.add(new BasicNameValuePair("billDate", billDate));
        params.add(new BasicNameValuePair("id", medicalRecordId));
        params.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));

        String url = "https://androidmobileapi.healthapp.example/medrecord/edit";
        try {
            DANetworkResponse response = App.getNetworkClient().postBlocking(url, params);
            String text = response.data;
            if (!TextUtils.isEmpty(text)) {
                try {
                    int resultCode = new JSONObject(text).getInt(Utilities.successKey);
                    success = resultCode == 1;
                } catch (Exception e) {
                    Lg.logException(e);
                }
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            Lg.logException(e);
        }
        return success;
    }

    //sends the paymentfeedback, queueing it as a sync event if the server does not report success
    public static void sendPaymentFeedback(String topic, String consultId, String reason, String comments, String paymentFeedbackType) {
        List<NameValuePair> params = new ArrayList<>();
        // The device id is read from UserData once and kept in ApplicationValues.uuid for later
        // calls. It is sent under both the app IMEI key and the IMEI key.
        if (TextUtils.isEmpty(ApplicationValues.uuid)) {
            ApplicationValues.uuid = UserData.getImei(ApplicationValues.appContext);
            params.add(new BasicNameValuePair(Utilities.appImeiKey,
                    ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        } else {
            params.add(new BasicNameValuePair(Utilities.appImeiKey,
                    ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        }
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey,
                "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey,
                ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.consultationIdKey, consultId));
        params.add(new BasicNameValuePair("issue", ""));
        params.add(new BasicNameValuePair(Utilities.topicFieldKey, topic));
        params.add(new BasicNameValuePair("reason", reason));
        params.add(new BasicNameValuePair("comments", comments));
        params.add(new BasicNameValuePair("type", paymentFeedbackType));

        try {
            // When offline, nothing is sent and nothing is queued.
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().postWithParams(paymentFeedbackUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int responseCode, Object result) {

                        }

                        // Errors reaching onError queue nothing. Only a delivered response without
                        // success "1" is queued for retry.
                        @Override
                        public void onError(int errorCode) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse danResponse) {
                            if (danResponse != null) {
                                String responseString = danResponse.data;
                                JSONObject object = null;

                                try {
                                    object = new JSONObject(
                                            responseString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A body that is not JSON also counts as failure.
                                if (object == null || !object.optString("success").equalsIgnoreCase("1")) {
                                    SyncEvent syncEvents = new SyncEvent();
                                    syncEvents.setType("paymentFeedback");
                                    syncEvents.setAttemptNumber(0);
                                    JSONObject data = new JSONObject();
                                    // The params are flattened into one JSON object keyed by name,
                                    // so a repeated name would keep its last value.
                                    for (NameValuePair pair : params) {
                                        try {
                                            data.put(pair.getName(), pair.getValue());
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    syncEvents.setStatus("notSent");
                                    syncEvents.setData(data.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvents);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * True only when the loggedIn preference is set and the current patient has an id other than
     * null, "na" or "null" in any case. Any exception while checking counts as logged out.
     */
    public static boolean isLoggedIn2() {
        boolean isLoggedIn = SharedPrefApp.getBoolean2(ApplicationValues.appContext, "loggedIn", Boolean.FALSE);
        if (isLoggedIn) {
            try {
                if (ApplicationValues.currentPatient == null || ApplicationValues.currentPatient.getId() == null || ApplicationValues.currentPatient.getId().equalsIgnoreCase("na") || ApplicationValues.currentPatient.getId().equalsIgnoreCase("null")) {
                    isLoggedIn = false;
                }
            } catch (Exception e) {
                isLoggedIn = false;
                e.printStackTrace();
            }
        }
        return isLoggedIn;
    }

    /**
     * Sends several payment feedback entries in one request, with the same device fields as
     * sendPaymentFeedback. The request is queued as a paymentFeedback sync event when the server
     * does not report success.
     */
    public static void sendPaymentFeedbackList(JSONArray jsonArrayFeedback) {
        List<NameValuePair> params = new ArrayList<>();
        if (TextUtils.isEmpty(ApplicationValues.uuid)) {
            ApplicationValues.uuid = UserData.getImei(ApplicationValues.appContext);
            params.add(new BasicNameValuePair(Utilities.appImeiKey,
                    ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        } else {
            params.add(new BasicNameValuePair(Utilities.appImeiKey,
                    ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        }
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey,
                "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey,
                ApplicationValues.platform));
        // The whole array is sent as one string field, and a queued retry keeps it as a string
        // rather than a nested array.
        params.add(new BasicNameValuePair("feedbackList", jsonArrayFeedback.toString()));

        try {
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().postWithParams(paymentFeedbackUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int responseCode, Object result) {

                        }

                        @Override
                        public void onError(int errorCode) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse danResponse) {
                            if (danResponse != null) {
                                String responseString = danResponse.data;
                                JSONObject object = null;

                                try {
                                    object = new JSONObject(
                                            responseString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (object == null || !object.optString("success").equalsIgnoreCase("1")) {
                                    SyncEvent syncEvents = new SyncEvent();
                                    syncEvents.setType("paymentFeedback");
                                    syncEvents.setAttemptNumber(0);
                                    JSONObject data = new JSONObject();
                                    for (NameValuePair pair : params) {
                                        try {
                                            data.put(pair.getName(), pair.getValue());
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    syncEvents.setStatus("notSent");
                                    syncEvents.setData(data.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvents);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    // fetches one page of messages since the last sync time; later pages are requested from the callback
    public static void fetchMessagePage(final String uiLogTag, List<NameValuePair> params,
                                        int pageNo, final RestoreAllMessagesHandler.TaskCompleteCallback taskCompleteCallback) {

        // Holds the page number this call requested. Paging stops when the server echoes that same
        // page back or omits pageNo (-1). For example, requesting page 2 and getting pageNo 3 back
        // fetches page 3, while getting 2 back ends the sync.
        final int[] emptyPageCount = {pageNo};

        // Set before the request and cleared on completion, on a non-success result code and on
        // transport failure, so other code can tell that a multi-page restore is still running.
        ApplicationValues.messagesSyncInProgress = true;

        final String url=lastSyncTimeAtInstallConsultUrl;
        final List<NameValuePair> finalParams=params;

        try {
            Map<String, String> queryParams = new HashMap<String, String>();
            queryParams.put("pageNo", String.valueOf(pageNo));
            // Twenty messages per page.
            queryParams.put("size", String.valueOf(20));
            // Every page reads lastSyncTimeTemp fresh, so the value stored from the previous
            // page's response is what the next page sends. When nothing is stored yet, 0 is sent.
            queryParams.put("lastSyncTime", String.valueOf(SharedPrefApp.getLong2(ApplicationValues.appContext, "lastSyncTimeTemp", 0L)));

            DARetrofitClient.getService().genericPostWithQueryParams(url, NetworkClientUtils.toParamMap(params),queryParams).enqueue(new Callback<BaseResponse<JsonElement>>() {
                @Override
                public void onResponse(Call<BaseResponse<JsonElement>> call, Response<BaseResponse<JsonElement>> response) {
                    String resultCode = "";
                    JSONObject object = null;
                    long lastSyncTime = 0;

                    try {
                        BaseResponse<JsonElement> danResponse = response.body();
                        object = new JSONObject(String.valueOf(danResponse.data));
                        resultCode = object.optString("result_code");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure to read the body, including a null body or data that is not
                        // JSON, is treated as "failure" and falls into the default branch.
                        resultCode = "failure";
                    }

                    switch (resultCode) {
                        case "success":
                            try {
                                // lastSyncTime stays 0 if the field is missing or not a number, so
                                // the stored time is then left unchanged.
                                lastSyncTime = Long.parseLong(object.optString("lastSyncTime"));
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                            if (lastSyncTime != 0) {// kept temporarily so an interrupted sync can resume from this time
                                SharedPrefApp.putLong2(ApplicationValues.appContext,
                                        "lastSyncTimeTemp", lastSyncTime);
                            }

                            try {
                                JSONArray jsonArrayForMessages = object.getJSONArray("messages");
                                for (int i = 0; i < jsonArrayForMessages.length(); i++) {
                                    // Messages are stored one at a time before the next page is
                                    // requested. An exception partway through leaves the earlier
                                    // messages saved and reports allError.
                                    RestAPIUtilsV2.insertMessageIntoJson(
                                            jsonArrayForMessages.getJSONObject(i), false, uiLogTag, false);
                                }

                                int nextPage = object.optInt("pageNo", -1);
                                if (nextPage != -1 && nextPage != emptyPageCount[0]) {//not last page
                                    RestAPIUtilsV2.fetchMessagePage(uiLogTag, finalParams, nextPage, taskCompleteCallback);
                                } else {
                                    ApplicationValues.messagesSyncInProgress = false;
                                    taskCompleteCallback.onSyncComplete();
                                }
                            } catch (Exception e) {
                                ApplicationValues.messagesSyncInProgress = false;
                                taskCompleteCallback.allError();
                                Lg.logException(e);
                            }
                            break;

                        default:
                            ApplicationValues.messagesSyncInProgress = false;
                            taskCompleteCallback.allError();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<JsonElement>> call, Throwable throwable) {
                    taskCompleteCallback.allError();
                    ApplicationValues.messagesSyncInProgress = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }
}
