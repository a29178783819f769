/*
 * Runs self-help tests. It decides from remote config whether a topic is enabled for the current
 * patient, reads a test's status and latest result from the local consultation database, and
 * starts tests. Starting a test builds an opening message and tracking JSON, then runs
 * SelfTestAskQueryTask. In the background that task creates a self-test consultation and a text
 * message, stores both, and records the status and parameters in shared preferences; afterwards it
 * starts message sync and opens ChatScreen. The task and controller share ApplicationValues
 * globals: current patient, message and app context. FileDownload is a separate static task that
 * downloads a file behind a progress dialog and reports to a DownloadInterface.
 */
package com.quatevio.patients.app.selfhelp.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quatevio.patients.R;
import com.quatevio.patients.S3Utilities;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.medicalRecords.common.DownloadInterface;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.selfhelp.activity.SelfHelpActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.URLRepository;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfHelpController {

    private Activity activity;

    /**
     * Told when a test start has been scheduled; may be null.
     */
    private SelfHelpController.SelfHelpInterface listener;

    public interface SelfHelpInterface {

        public void onTestStarted(String testName);

    }

    /**
     * Remote-config key. Its value is a JSON object with isRunning and an enabled_topics array of
     * entries holding topic, start, end and mod, as read by isTopicEnabled.
     */
    static String configKey = "V99_SELF_HELP_TEST_CARDS";

    static String topicKey = "topic";

    static String startKey = "start";

    static String endKey = "end";

    static String modKey = "mod";

    public SelfHelpController(Activity activity, SelfHelpController.SelfHelpInterface listener) {

        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Returns true when the config is running, a topic entry matches ignoring case, and the
     * patient's bucket falls in range. Only the first matching entry is checked. A missing key, a
     * non-numeric patient id, a parse error or a mod of zero throws, is logged and gives false.
     */
    public static boolean isTopicEnabled(String topic) {

        try {

            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString(configKey));

            if (jsonObject.getBoolean("isRunning")) {

                JSONArray enabledTopics = jsonObject.getJSONArray("enabled_topics");

                for (int i = 0; i < enabledTopics.length(); i++) {

                    // Reuses jsonObject for the array entry, since the outer config is no longer
                    // needed.
                    jsonObject = enabledTopics.getJSONObject(i);

                    if (jsonObject.getString(topicKey).equalsIgnoreCase(topic)) {

                        int patientId = Integer.parseInt(ApplicationValues.currentPatient.getPatId());

                        int start = jsonObject.getInt(startKey);

                        int end = jsonObject.getInt(endKey);

                        // Example: patient id 1234 with mod 10 gives bucket 4, which is enabled
                        // for start 0 and end 4 but not for start 5 and end 9.
                        int mod = jsonObject.getInt(modKey);

                        // Enabled when the patient's bucket (patientId % mod) lies within [start, end]
                        return ((patientId % mod) >= start && (patientId % mod) <= end);

                    }

                }
            }
        } catch (Exception e) {

            Lg.logException(e);

        }

        return false;
    }

    /**
     * Returns the first consultation that getLatestSelfTests gives for the topic, or null when
     * there are none, so callers must handle null.
     */
    public Consultation getLatestTest(String topic) {

        List<Consultation> consultations = ConsultationDatabaseManager.getInstance().getLatestSelfTests(topic);

        if (consultations != null && consultations.size() > 0) {

            return consultations.get(0);

        }

        return null;

    }

    /**
     * Status comes only from the consultation database. No rows means NOT_STARTED. A first row
     * whose dashboardClose equals "true" in any case is FINISHED. Any other value, null or empty
     * included, is STARTED. The preference written by saveTestStatus is not read here.
     */
    public TestStatus getTestStatus(String topic) {

        List<Consultation>
                consultations = ConsultationDatabaseManager.getInstance().getLatestSelfTests(topic);

        if (consultations != null && consultations.size() > 0) {

            Consultation consultation = consultations.get(0);

            return !TextUtils.isEmpty(consultation.getDashboardClose())
                    && consultation.getDashboardClose().equalsIgnoreCase("true")
                    ? TestStatus.FINISHED : TestStatus.STARTED;

        }

        return TestStatus.NOT_STARTED;

    }

    /**
     * Downloads a file off the main thread with S3Utilities. Back on the main thread it dismisses
     * the dialog, passes the file to FileHelpers.scanMediaFile, may open the file, and reports
     * success or failure. The context is held weakly so that a finished activity is not kept alive
     * by the running download.
     */
    public static class FileDownload extends AsyncTask<Void, Void, Void> {

        String sourceUrl;

        String fileName;

        DownloadInterface listener;

        WeakReference<Context> contextRef;

        ProgressDialog progressDialog;

        /**
         * Defaults to false. onPostExecute opens the file only when this is false and the context
         * is still alive.
         */
        boolean openWhenDone;

        /**
         * Written on the background thread and read in onPostExecute. AsyncTask orders these two
         * steps, so no extra synchronization is needed.
         */
        boolean downloadFailed;

        /**
         * Short form with no listener and openWhenDone false, so a completed file is opened.
         */
        public FileDownload(String sourceUrl, String fileName, Context context) {

            this.sourceUrl = sourceUrl;

            this.fileName = fileName;

            this.contextRef = new WeakReference<>(context);

        }

        public FileDownload(String sourceUrl, String fileName, Context context, boolean openWhenDone, DownloadInterface listener) {

            this.sourceUrl = sourceUrl;

            this.fileName = fileName;

            this.contextRef = new WeakReference<>(context);

            this.openWhenDone = openWhenDone;

            this.listener = listener;

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // The dialog is tied to the passed context, so that context must be an activity that
            // is still showing.
            progressDialog = new ProgressDialog(contextRef.get());

            progressDialog.setMessage(ApplicationValues.appContext.getString(R.string.file_downloading));

            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // An empty URL skips the download without setting downloadFailed, so onPostExecute
            // takes the success path.
            if (!TextUtils.isEmpty(this.sourceUrl) && Uri.parse(this.sourceUrl) != null) {

                try {

                    S3Utilities.downloadFile(sourceUrl, fileName);

                } catch (Exception ex) {

                    Lg.logException(ex);

                    // The failure is reported from onPostExecute on the main thread.
                    downloadFailed = true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {

                // Dismissed first so that both the failure path and the success path close it.
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();

                }

                if (downloadFailed) {

                    if (listener != null) {

                        listener.onDownloadFailed(fileName);

                    }

                    return;

                }

                // Exceptions from scanning, opening or the listener fall into the catch below and
                // are reported as a failure.
                FileHelpers.scanMediaFile(this.fileName);

                if (!openWhenDone && contextRef.get() != null)

                    FileHelpers.openFile(this.fileName, contextRef.get(), false);

                if (listener != null) {

                    listener.onDownloadComplete(fileName);

                }

            } catch (Exception ex) {

                Lg.logException(ex);

                if (listener != null) {

                    listener.onDownloadFailed(fileName);

                }
            }
        }
    }

    /**
     * Creates a self-test consultation and its first message, then opens the chat. onPreExecute
     * prepares the params JSON on the main thread. doInBackground writes the database and
     * preferences. onPostExecute reports events, starts syncing and launches ChatScreen with
     * values read back from params.
     */
    class SelfTestAskQueryTask extends AsyncTask<Void, Void, String> {

        /**
         * age and sex are copied from the current patient when the task is built, so later changes
         * to the patient do not affect this task.
         */
        private String age;

        private String sex;

        private String forWhom;

        private String topic;

        private String topicByUser;

        private String question;

        private String contentMeta;

        /**
         * The task's own activity, separate from the controller's. It is used for the device IMEI,
         * deep links and starting ChatScreen.
         */
        private Activity activity;

        private JSONObject params;

        public SelfTestAskQueryTask(Activity activity, String topic, String question, String contentMeta) {

            this.activity = activity;

            this.topic = topic;

            this.topicByUser = topic;

            this.question = question;

            this.contentMeta = contentMeta;

            this.sex = ApplicationValues.currentPatient.getSex();

            this.age = ApplicationValues.currentPatient.getAge();

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            params = new JSONObject();

            // The placeholder choice "Select speciality" is sent as General Medicine, and
            // topicByUser records that nothing was chosen.
            if (topic.equalsIgnoreCase("Select speciality")) {

                topic = "General Medicine";

                topicByUser = "Did not select";

            }

            // A JSONException here leaves params partly filled; doInBackground puts topic again in
            // any case.
            try {

                params.put("question", question);

                params.put("topic", topic);

                params.put("topicByUser", topicByUser);

            } catch (JSONException e) {
            }
        }

        @Override
        protected String doInBackground(Void... voids) {

            // Serializes tasks running on the thread pool, because each one rebuilds and reassigns
            // the shared ApplicationValues.message.
            synchronized (SelfHelpController.class) {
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

            Consultation newConsultation = new Consultation();

            newConsultation.setTopic(topic);

            newConsultation.setForwhom(forWhom);

            newConsultation.setSelfTestConsult("true");

            newConsultation.setCreatedAt(Utilities.getCurrentIsoTime());

            newConsultation.setLastResponseTime(Utilities.getCurrentIsoTime());

            newConsultation.setAge(age);

            newConsultation.setGender(sex);

            // The consultation is stored first, then read back by its local id. That id links the
            // message to the consultation.
            ConsultationDatabaseManager.getInstance().addConsultation(newConsultation);

            Consultation selectedConsultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(newConsultation.getLocalConsultationId().toString());

            String localConsultationId = selectedConsultation.getLocalConsultationId().toString();

            ApplicationValues.message.setStatus(Message.Status.NOT_SENT);

            ApplicationValues.message.setLocalConsultationId(localConsultationId);

            ApplicationValues.message.setImei(UserData.getImei(activity.getApplication()));

            ApplicationValues.message.setTopicbyuser(topicByUser);

            ApplicationValues.message.setMemberId("1");

            ApplicationValues.message.setRelation("self");

            ApplicationValues.message.setUser(ApplicationValues.currentPatient.getId());

            ApplicationValues.message.setContentCreationTime(Utilities.getCurrentIsoTime());

            ApplicationValues.message.setContentLocalTime(System.currentTimeMillis() + "");

            ApplicationValues.message.setContentMeta(contentMeta);

            ApplicationValues.message.setEmail(ApplicationValues.currentPatient.getEmail());

            ApplicationValues.message.setPhonenumber(ApplicationValues.currentPatient.getPhonenumber());

            ApplicationValues.message.setName(ApplicationValues.currentPatient.getName());

            // addMessage returns a message that replaces the global, so its id and creation time
            // can be copied onto the consultation next.
            ApplicationValues.message = MessageDatabaseManager.getInstance().addMessage("SelfHelpController 462", ApplicationValues.message);

            selectedConsultation.setLastMessageTime(ApplicationValues.message.getContentCreationTime());

            selectedConsultation.setLastMessageId(ApplicationValues.message.getId());

            // Saved again so the consultation records the message just added.
            ConsultationDatabaseManager.getInstance().addConsultation(selectedConsultation);

            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked", Boolean.TRUE);

            try {

                params.put("age", age);

                params.put("sex", sex);

                params.put("topic", topic);

                // This localConsultationId is the value ChatScreen receives later.
                params.put("localConsultationId", localConsultationId);

                params.put("buttonstate", "SUBMIT");

            } catch (JSONException e) {

            }

            // Both preference writes key on the topic with spaces turned to underscores; "Thyroid
            // Self Test" becomes Thyroid_Self_Test.
            saveTestStatus(topic, TestStatus.STARTED);

            saveTestId(topic, params.toString());
            }

            return "done";
        }

        @Override
        protected void onPostExecute(String result) {

            // meta feeds only the AppsFlyer event. Its buttonstate CONTINUE differs from the
            // SUBMIT stored in params.
            Map meta = new HashMap<String, Object>();

            meta.put("age", age);

            meta.put("sex", sex);

            meta.put("buttonstate", "CONTINUE");

            EventReporterUtilities.reportEvent("secondscreen", params.toString(), "Button", "SelfHelpController");

            try {

                MessageSyncService.start(ApplicationValues.appContext);

            } catch (Exception e) {

                e.printStackTrace();

                Lg.logException(e);

            }

            EventReporterUtilities.reportEvent("firstscreen", "Button", params.toString(), "AskQuery");

            Map<String, String>
                    eventParams = new HashMap<>();

            eventParams.put(Utilities.queryKey, question);

            eventParams.put(Utilities.topicFieldKey, topic);

            eventParams.put(Utilities.topicByUserKey, topicByUser);

            eventParams.put(Utilities.forWhomKey, forWhom);

            eventParams.put("activity_source", contentMeta);

            Utilities.handleDeepLinks(activity.getApplicationContext(), activity);

            EventReporterUtilities.logFacebookEvent(activity.getApplicationContext(), "AskQuery");

            try {

                Map<String, String> params = new HashMap<>();

                params.put("topic", topic);

                params.put("localConsultationId", this.params.optString("localConsultationId"));

                EventReporterUtilities.logAppsFlyerEvent("SelfTest Started", meta);

            } catch (Exception e) {

                e.printStackTrace();

            }
            RestAPIUtilsV2.startMessageSyncService(activity.getApplicationContext());

            // Outside the try block, params again means the JSONObject field, so the extras carry
            // the topic, age, sex and local consultation id put there earlier.
            Intent i = new Intent(activity, ChatScreen.class);

            i.putExtra("selfCareTopic", params.optString("topic"));

            i.putExtra("topic", params.optString("topic"));

            i.putExtra("age", params.optString("age"));

            i.putExtra("sex", params.optString("sex"));

            i.putExtra("localConsultationId", params.optString("localConsultationId"));

            activity.startActivity(i);

        }
    }

    /**
     * Builds an Event from the four values and posts it asynchronously. Any exception is printed
     * and dropped.
     */
    public void reportEvent(String eventType, String screen, String element, String info){

        try {

            Event selfCareStart = new Event();

            selfCareStart.setElement(element);

            selfCareStart.setEventType(eventType);

            selfCareStart.setInfo(info);

            selfCareStart.setScreen(screen);

            EventReporterUtilities.postEventAsync(selfCareStart);
        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void reportStart() {

        try {

            reportEvent("selfHelpStart", SelfHelpActivity.TAG, "", SelfHelpActivity.TAG);


        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Stores the test params JSON under pref_id_ plus the topic with spaces as underscores. For
     * example, "Diabetes Self Test" becomes pref_id_Diabetes_Self_Test.
     */
    public void saveTestId(String topic, String params) {

        String key = "pref_id_"+topic.replace(" ","_");

        SharedPrefApp.saveString(activity.getApplicationContext(), key, params);

    }

    /**
     * Stores the status name under pref_ plus the topic with spaces as underscores. For example,
     * pref_Diabetes_Self_Test holds STARTED.
     */
    public void saveTestStatus(String topic, TestStatus status) {

        String key = "pref_"+topic.replace(" ","_");

        SharedPrefApp.saveString(activity.getApplicationContext(), key, status.toString());

    }

    /**
     * NOT_STARTED means no self-test consultation, STARTED means one not closed on the dashboard,
     * and FINISHED means one closed; getTestStatus derives these.
     */
    public enum TestStatus {

        NOT_STARTED,

        STARTED,

        FINISHED

    }

    /**
     * Starts a chat-style test with less tracking data than startTest. The JSON holds screen and
     * source, for example source startSexologyTest for "Sexology", with key order following
     * HashMap iteration. Weight Management and Sexology get fixed openers; any other name gets a
     * URL-encoded default. The task is queued on the thread pool, so the listener call and the
     * testClicked event can fire before the consultation exists.
     */
    public void startTestChat(String testName) {

        Map<String, String> map = new HashMap<>();

        map.put("screen", "SelfHelpController");

        map.put("source", "start" + testName.replace(" ", "") + "Test");

        JSONObject JSONmap = new JSONObject();

        String customDataInJson = "";

        for (String key : map.keySet()) {

            try {

                JSONmap.put(key, map.get(key));

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

        customDataInJson += JSONmap.toString();

        String cardiac = "Hey,I%20want%20to%20take%20a%20" + testName.replace(" ", "%20");

        switch (testName) {

            case "Weight Management":

                cardiac = "I want to get a customized diet chart from an expert dietitian.";

                break;

            case "Sexology":

                cardiac = "I want some advice on Sex issues";

                break;

            default:
                // Example: "Blood Sugar" gives Hey,I%20want%20to%20take%20a%20Blood%20Sugar.
                cardiac = "Hey,I%20want%20to%20take%20a%20" + testName.replace(" ", "%20");
                break;
        }

        new SelfTestAskQueryTask(activity, testName, cardiac, customDataInJson)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        if (listener != null) {

            listener.onTestStarted(testName);

        }

        reportEvent("testClicked", "SelfHelpController", "patientId:" + ApplicationValues.currentPatient.getPatId() + ",test:" + testName + ",action:START_TEST", "SelfHelpController");
    }

    /**
     * Same flow as startTestChat, with testType, testName and selfTest added to the tracking JSON.
     * Known names get a plain-text opener. Overall Health Check instead opens the health-check web
     * page and returns with no task, no listener call and no event.
     */
    public void startTest(String testName) {

        Map<String, String> map = new HashMap<>();

        map.put("screen", "SelfHelpController");

        map.put("source", "start" + testName.replace(" ", "") + "Test");

        map.put("testType", "Self Test");

        map.put("testName", testName);

        map.put("selfTest", "1");

        JSONObject JSONmap = new JSONObject();

        String customDataInJson = "";

        for (String key : map.keySet()) {

            try {

                JSONmap.put(key, map.get(key));

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

        customDataInJson += JSONmap.toString();

        String cardiac = "Hey,I%20want%20to%20take%20a%20" + testName.replace(" ", "%20");

        // A String switch is case-sensitive. "Weight management" here matches startWeightTest,
        // while startTestChat expects "Weight Management".
        switch (testName) {

            case "Cardiac Risk Self Test":

                cardiac = "I want to do a Cardiac self test to assess my risk of cardiac trouble.";

                break;

            case "Thyroid Self Test":

                cardiac = "I want to do a Thyroid self test to assess my risk of Thyroid issues.";

                break;

            case "Weight management":

                cardiac = "I want to get a customized diet chart from an expert dietitian.";

                break;

            case "Diabetes Self Test":

                cardiac = "I want to do a Diabetes self test to assess my risk of diabetes.";

                break;

            case "Depression Self Test":

                cardiac = "I want to do a Depression self test to assess my risk of Depression.";

                break;

            case "Life Style Advice":

                cardiac = "I want some advice on Sex issues";

                break;

            case "Overall Health Check":

                WebViewActivity.openWebView(this.activity, URLRepository.healthCheckUrl, this.activity.getString(R.string.Health_Check));

                return;

        }

        // Names with no case here keep the URL-encoded default opener.
        new SelfTestAskQueryTask(activity, testName, cardiac, customDataInJson)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        if (listener != null) {

            listener.onTestStarted(testName);

        }

        reportEvent("testClicked", "SelfHelpController", "patientId:" + ApplicationValues.currentPatient.getPatId() + ",test:" + testName + ",action:START_TEST", "SelfHelpController");

    }

    /**
     * Each start method passes the exact case label that the switch in startTest expects.
     */
    public void startCardiacTest() {

        startTest("Cardiac Risk Self Test");

    }

    public void startThyroidTest() {

        startTest("Thyroid Self Test");

    }

    public void startWeightTest() {

        startTest("Weight management");

    }


    public void startDiabetesTest() {

        startTest("Diabetes Self Test");

    }

    public void startDepressionTest() {

        startTest("Depression Self Test");

    }

    /**
     * Life Style Advice gets the same opener that Sexology gets in startTestChat.
     */
    public void startLifestyleAdvice() {

        startTest("Life Style Advice");

    }

}
