/*
 * Sends one chat reply to the server as a queued background job and records the outcome in the
 * local message store. Jobs share a group id equal to the message's local consultation id, so
 * replies in one consultation run one at a time, and each job waits for a network connection.
 * onRun turns the Message into form parameters and posts them; the response callback either saves
 * the server's copy and broadcasts ACTION_POST_REPLY, or calls handleSendFailure, which counts
 * attempts and re-queues the message or marks it FAIL. The send and failure paths remove this
 * message's local id from the shared static pendingMessageIds list.
 */
package com.quatevio.patients.app.jobs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queue never re-runs this job after a thrown error (see shouldReRunOnThrowable); resends go
 * through handleSendFailure instead, which allows three sends in total before the message is
 * marked FAIL.
 */
public class PostReplyJob extends Job {

    /**
     * Shared by every instance and holds local message ids as strings; this class only removes
     * entries, and it tolerates the list being null.
     */
    public static ArrayList<String> pendingMessageIds;
    /**
     * Reassigned to the copy returned by the database manager in handleSendFailure and on a null
     * response body, so later steps work on the stored copy.
     */
    Message message;
    PostReplyJobInterface callback;
    Context context;

    /**
     * Both flags are set in onRun only when the lab pre-payment experiment is active and stay null
     * otherwise; the response callback reads isConsultFromLab only under the same experiment
     * check.
     */
    Boolean paymentRequired;
    Boolean isConsultFromLab;

    /**
     * The priority argument is not passed on; Params is always built with priority 4. Grouping by
     * local consultation id keeps replies in one conversation in order.
     */
    public PostReplyJob(Context context, Message message, int priority, PostReplyJobInterface callback) {
        super(new Params(4)
                .setGroupId(message.getLocalConsultationId())
                .requireNetwork());
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        DefaultHttpClient mHttpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String read = "true"; // By default true in Consultation Message Objects
        message.setRead(read);
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_READ, message.getRead()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_CONTENT, message.getContent()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_TOPIC, message.getTopic()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_USER, message.getUser()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_DOMAIN, message.getDomain()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_PATIENT_ID, message.getPatientId()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_CONTENT_ID, message.getContentId()));
        // Both content id keys carry the same value, as do the two gender keys below.
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_REPLY_CONTENT_ID, message.getContentId()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_MEMBER_ID, message.getMemberId()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_RELATION, message.getRelation()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_CONSULTATION_ID, message.getConsultationId()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_GENDER, message.getGender()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_PATIENT_GENDER, message.getGender()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_AGE, message.getAge()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_TOPIC_BY_USER, message.getTopicbyuser()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_FOR_WHOM, message.getForwhom()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_ALLERGIES, message.getAllergies()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_PREV_DIAGNOSIS, message.getPrevDiagnosis()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_IMEI, message.getImei()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_DOCTOR_ID, message.getDoctorId()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_PHONE_NUMBER, message.getPhonenumber()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_EMAIL, message.getEmail()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_MESSAGE_TYPE, message.getType().toString()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION, ApplicationValues.getAppVersion()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_CLIENT_INFO, ApplicationValues.clientInfo));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_DEVICE_ID, ApplicationValues.deviceId));

        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_CONTENT_META, message.getContentMeta()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_CONTENT_LOCAL_TIME, message.getContentLocalTime()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_ISSUE, message.getIssue()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_ISSUE_SOURCE, message.getIssueSource()));
        // Sent as decimal text, so the server sees 0 on the first send and 1 or 2 on resends.
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_UPLOAD_ATTEMPT_NUMBER, message.getUploadAttemptNumber() + ""));

        // Under the lab pre-payment experiment, two flags are read from shared preferences, with
        // paymentRequired defaulting to true and isConsultFromLab to false; lab fields are added
        // only for lab consults.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)) {

            paymentRequired = SharedPrefApp.getBoolean("paymentRequired", true);
            isConsultFromLab = SharedPrefApp.getBoolean("isConsultFromLab", false);

            if (isConsultFromLab) {
                // The boolean is encoded as "1" or "0".
                nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_PAYMENT_REQUIRED, paymentRequired ? "1":"0"));
                nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_LAB_DOCTOR_ID, message.getDoctorId()));
            }
        }

        try {
            // timeToSync is the clock minus contentLocalTime; for example, a contentLocalTime of
            // "1000" with a clock of 4500 gives "3500". If contentLocalTime is not a number,
            // parseLong throws and the parameter is left out while the post still goes ahead.
            nameValuePairs.add(new BasicNameValuePair("timeToSync", (System.currentTimeMillis() - Long.parseLong(message.getContentLocalTime())) + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        App.getNetworkClient().postWithParams(RestAPIUtilsV2.URL_POST_REPLY, nameValuePairs, new DANetworkInterface() {
            @Override
            public void onResult(int errorCode, Object result) {

            }

            @Override
            public void onResponse(DANetworkResponse response) {
                // A null response does nothing here: the status stays unchanged, no broadcast is
                // sent and the pending id stays in the list.
                if (response != null) {
                    String result = response.data;

                    // The lab order update is sent for any non-null response, before the body is
                    // checked for success.
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)) {
                        if (isConsultFromLab) {
                            sendConsultOpenStatus();
                        }
                    }

                    if (result != null) {
                        try {
                            EventReporterUtilities.reportEvent("MESSAGE_SYNC_TIME", ApplicationValues.patient.getPatId() + "_" + message.getServerMessageId(), "" + (System.currentTimeMillis() - Long.parseLong(message.getContentLocalTime())), message.getConsultationId());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A null body stores the message as it is; the check further down then sends
                    // it to handleSendFailure.
                    if (result == null) {
                        message = MessageDatabaseManager.getInstance().addMessage("PostReplyJob 138", message);
                    }
                    // An empty body also counts as a failed send and goes to handleSendFailure.
                    if (result != null && !result.equalsIgnoreCase("")) {
                        boolean replyOperationSuccess = true;
                        // Bodies of ten characters or fewer are not parsed and count as failure;
                        // for example, "{}" has length 2, so a broadcast with success false goes
                        // out and the message is not re-queued.
                        if (result.length() > 10) {
                            JSONObject jObj = new JSONObject();
                            try {
                                // Local ids and time are added to the server JSON so the Message
                                // built from it keeps its link to the local record. A body that is
                                // not valid JSON goes through handleSendFailure and stops here.
                                jObj = new JSONObject(result);
                                jObj.put("localConsultationId", message.getLocalConsultationId());
                                jObj.put("topic", message.getTopic());
                                jObj.put("localMessageId", message.getLocalMessageId());
                                jObj.put("contentLocalTime", message.getContentLocalTime());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                replyOperationSuccess = false;
                                handleSendFailure();
                                return;
                            }
                            // optString returns "" when "session" is missing, so only an explicit
                            // "fail" value is treated as a rejected session; that case broadcasts
                            // failure without re-queuing.
                            if (!jObj.optString("session").equalsIgnoreCase("fail")) {
                                try {
                                    jObj.put("localConsultationId", message.getLocalConsultationId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // On a first send, a new Message is built from the server JSON and
                                // stored, then control falls through to the shared broadcast,
                                // refresh and optional sync below; a resend instead updates the
                                // existing message and returns early.
                                if (message.getUploadAttemptNumber() == 0) {
                                    try {
                                        jObj.put("localConsultationId", message.getLocalConsultationId());
                                        jObj.put("localMessageId", message.getLocalMessageId());
                                        jObj.put("topic", message.getTopic());
                                        jObj.put("contentLocalTime", message.getContentLocalTime());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Message m = RestAPIUtilsV2.insertMessageIntoJson(jObj, false, "PostReplyJob 253", false);
                                    MessageDatabaseManager.getInstance().addMessage("PostReplyJob 253", m);
                                    JSONObject ob = new JSONObject();
                                    try {
                                        ob.put("message_id", m.getId());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // Retried message: update the stored copy, notify and finish here
                                    if(Utilities.isLoggingEnabled()) {
                                        try {
                                            long TIME_OF_CALL_TO_SERVER = System.currentTimeMillis();
                                            long MESSAGE_CREATION_TIME = Long.valueOf(message.getContentLocalTime());
                                            long SYNC_TIME = TIME_OF_CALL_TO_SERVER - MESSAGE_CREATION_TIME;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Missing keys in the response become empty strings through
                                    // optString.
                                    message.setStatus(Message.Status.SENT);
                                    message.setConsultationId(jObj.optString("consultationId"));
                                    message.setServerMessageId(jObj.optString("id"));
                                    message.setContentCreationTime(jObj.optString("createdAt"));
                                    MessageDatabaseManager.getInstance().addMessage("PostReplyJob 230", message);

                                    Intent postReplyEvent = new Intent(Utilities.ACTION_POST_REPLY);
                                    postReplyEvent.putExtra(Utilities.EXTRA_REPLY_SUCCESS, replyOperationSuccess);
                                    postReplyEvent.putExtra("localMessageId", message.getLocalMessageId());
                                    // Only receivers that hold the app's local private permission
                                    // get this broadcast.
                                    ApplicationValues.appContext.sendBroadcast(postReplyEvent, ApplicationValues.appContext.getString(R.string.local_private_permission));

                                    removePendingMessageId();

                                    if (callback != null) {
                                        // On a resend, the callback gets the server's
                                        // consultationId; the first-send path passes "".
                                        callback.onReplyPosted(jObj.optString("consultationId"));
                                    }
                                    return;
                                }

                            } else {
                                replyOperationSuccess = false;
                            }
                        } else {
                            replyOperationSuccess = false;
                        }
                        // Reached after a first-send success, a session "fail" or a short body,
                        // with replyOperationSuccess telling them apart.
                        Intent postReplyEvent = new Intent(Utilities.ACTION_POST_REPLY);
                        postReplyEvent.putExtra(Utilities.EXTRA_REPLY_SUCCESS, replyOperationSuccess);
                        postReplyEvent.putExtra("localMessageId", message.getLocalMessageId());
                        ApplicationValues.appContext.sendBroadcast(postReplyEvent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                        Utilities.notifyMessageUpdated("PostReply doInBackground 1462");


                        // When the global syncAfterReply flag is set, the sync waits three
                        // seconds, blocking this callback's thread, and then clears the flag, so
                        // one setting of the flag causes one sync.
                        if (ApplicationValues.syncAfterReply) {

                            try {
                                Thread.sleep(3000, 0);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            RestAPIUtilsV2.syncFromSource(ApplicationValues.appContext, "PostReplyJob");
                            ApplicationValues.syncAfterReply = false;
                        }

                        removePendingMessageId();

                        if (callback != null) {
                            callback.onReplyPosted("");
                        }
                    } else {
                        handleSendFailure();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                handleSendFailure();
            }
        });
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // A cancelled job is handled as a failed send, so cancellation uses up an attempt and may
        // re-queue the message.
        handleSendFailure();
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // RetryConstraint(false) tells the queue not to run the job again after a throw, so
        // control goes to onCancel and then handleSendFailure.
        return new RetryConstraint(false);
    }

    /**
     * Posts a ConsultOpen update for the lab order saved in shared preferences. The body is {id:
     * reportOrderId, patientId, update: {status, medicalRecordId, source, isConsult}}, and the
     * response is ignored.
     */
    private void sendConsultOpenStatus() {
        try {
            String reportId = SharedPrefApp.getString("reportId", "");
            String reportOrderId = SharedPrefApp.getString("reportOrderId", "");
            // An empty order id or the literal text "null" is sent as "".
            reportOrderId = TextUtils.isEmpty(reportOrderId) || reportOrderId.equalsIgnoreCase("null") ? "" : reportOrderId;

            JsonObject finalJsonObject = new JsonObject();
            JsonObject updateJson = new JsonObject();

            updateJson.addProperty("status", "ConsultOpen");
            updateJson.addProperty("medicalRecordId", reportId);
            updateJson.addProperty("source", "");
            updateJson.addProperty("isConsult", 1);

            finalJsonObject.addProperty("id", reportOrderId);
            finalJsonObject.addProperty("patientId", ApplicationValues.patient.getId());
            finalJsonObject.add("update", updateJson);

            App.getNetworkClient().postJson(RestAPIUtilsV2.labsUpdateOrderUrl, finalJsonObject, new DANetworkInterface() {
                @Override
                public void onResult(int errorCode, Object result) {
                }

                @Override
                public void onResponse(DANetworkResponse response) {
                }

                @Override
                public void onError(int errorCode) {
                }
            });

        } catch (Exception e) {
            // Errors are logged and not rethrown, so the reply handling that called this method
            // goes on.
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    private void removePendingMessageId() {
        // Ids are compared as strings from the local message id; remove drops only the first
        // matching entry.
        if (pendingMessageIds != null && pendingMessageIds.contains(String.valueOf(message.getLocalMessageId()))) {
            pendingMessageIds.remove(String.valueOf(message.getLocalMessageId()));
        }
    }

    /**
     * Counts one more attempt and marks the message FAIL once the count reaches 3; below that, it
     * stores the message as not sent and queues it again. Example: uploadAttemptNumber 0 becomes 1
     * and is re-queued, 1 becomes 2 and is re-queued, and 2 becomes 3, which gives FAIL.
     */
    private void handleSendFailure() {
        message.setStatus(Message.Status.NOT_SENT);

        int attempts = message.getUploadAttemptNumber();
        attempts++;
        if (attempts >= 3) {
            message.setStatus(Message.Status.FAIL);
            // The FAIL path keeps the old attempt number, because setUploadAttemptNumber is called
            // only on the re-queue path.
            message = MessageDatabaseManager.getInstance().addMessage("PostReplyJob 163", message);
            Utilities.notifyMessageUpdated("PostReply doInBackground 1462");
        } else {
            message.setUploadAttemptNumber(attempts);
            message = MessageDatabaseManager.getInstance().addNotSentMessage(message);
            RestAPIUtilsV2.queueNotSentMessage(message);
        }
        removePendingMessageId();
    }

    /**
     * Receives the server consultation id after a resend, or "" after a first send.
     */
    public interface PostReplyJobInterface {
        void onReplyPosted(String consultationId);
    }
}
