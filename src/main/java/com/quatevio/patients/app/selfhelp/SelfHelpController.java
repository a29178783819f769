/*
 * Starts self tests and package requests and reports related analytics events. For a self test,
 * startSelfTest builds a JSON of event properties and a chat question, then runs
 * SelfTestAskQueryTask on the thread pool. In the background, that task stores a local
 * consultation and message and saves the test status and id to shared preferences. Once it
 * finishes, it logs analytics, starts MessageSyncService and opens ChatScreen. Each package
 * request builds a SelfCareTestRequest with a code-specific deep link and click URL, submits it
 * through RestAPIUtils, then notifies the listener. One static instance is shared, and each
 * getInstance call replaces its activity and listener.
 */
package com.quatevio.patients.app.selfhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import androidx.annotation.NonNull;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.HomeScreenActivity;
import com.quatevio.patients.app.selfhelp.data.SelfCareTestRequest;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.logging.SharedPrefApp;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfHelpController {


    /**
     * getTestStatus derives these values from the latest consultation, while saveTestStatus only
     * writes the enum name to preferences.
     */
    public enum TestStatus {
        NOT_STARTED,
        STARTED,
        FINISHED
    }

    /**
     * Replaced on every getInstance call; saveTestStatus and saveTestId use it for the application
     * context, even when called from a task.
     */
    private Activity activity;
    private SelfHelpInterface listener;
    /**
     * Package-private static holder; startSelfTest reports through it rather than through this.
     */
    static SelfHelpController instance = null;

    /**
     * onTestStarted fires right after the self-test task is queued, before it completes;
     * onPackageSelected fires after the package request is submitted.
     */
    public interface SelfHelpInterface {
        void onTestStarted(String testName);
        void onPackageSelected(String packageName);
    }

    private SelfHelpController(Activity activity, SelfHelpInterface listener){
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Each call stores its activity and listener on the shared object. Later calls return the same
     * object.
     */
    public static SelfHelpController getInstance(Activity activity, SelfHelpInterface listener) {
        // Only the first call constructs the controller, and later calls reuse that object.
        if (instance == null)
            instance = new SelfHelpController(activity, listener);
        // Overwriting on every call sends callbacks to the most recent caller and drops the
        // earlier activity reference.
        instance.activity = activity;
        instance.listener = listener;
        return instance;
    }

    /**
     * Reports a selfHelpStart event with empty content; the overload below puts the opened
     * argument into the content.
     */
    public void startSelfHelp() {
        try {
            reportTestEvent("selfHelpStart", SelfHelpActivity.SCREEN_TAG, "", SelfHelpActivity.SCREEN_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void startSelfHelp(String opened) {
        try {
            reportTestEvent("selfHelpStart", SelfHelpActivity.SCREEN_TAG, opened, SelfHelpActivity.SCREEN_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startWeightManagement() {
        startSelfTest("Weight management");
    }


    /**
     * Code "5" goes into both links: the deep link becomes status and the quoted click URL becomes
     * tag, as traced in buildDeepLink and buildClickUrl.
     */
    public void requestFirstAidKit() {
        SelfCareTestRequest test = createTestRequest();
        test.setName("Package");
        test.setDescription("First Aid Kit");
        test.setStatus(buildDeepLink("5"));
        test.setTag(buildClickUrl("5"));
        RestAPIUtils.submitSelfTest(test);
        if (listener != null)
            listener.onPackageSelected("First Aid Kit");
    }

    /**
     * Same flow as requestFirstAidKit, with code "4".
     */
    public void requestPreventivePackage() {
        SelfCareTestRequest test = createTestRequest();
        test.setName("Package");
        test.setDescription("Preventive Package");
        test.setStatus(buildDeepLink("4"));
        test.setTag(buildClickUrl("4"));
        RestAPIUtils.submitSelfTest(test);
        if (listener != null)
            listener.onPackageSelected("Preventive Package");
    }

    /**
     * Same flow as requestFirstAidKit, with code "9".
     */
    public void requestPregnancyPackage() {
        SelfCareTestRequest test = createTestRequest();
        test.setName("Package");
        test.setDescription("Pregnancy package");
        test.setStatus(buildDeepLink("9"));
        test.setTag(buildClickUrl("9"));
        RestAPIUtils.submitSelfTest(test);
        if (listener != null)
            listener.onPackageSelected("Pregnancy package");
    }

    /**
     * Same flow as requestFirstAidKit, with code "14".
     */
    public void requestThyroidPackage() {
        SelfCareTestRequest test = createTestRequest();
        test.setName("Package");
        test.setDescription("Thyroid package");
        test.setStatus(buildDeepLink("14"));
        test.setTag(buildClickUrl("14"));
        RestAPIUtils.submitSelfTest(test);
        if (listener != null)
            listener.onPackageSelected("Thyroid package");
    }

    /**
     * Shared path for every start*Test method: build metadata, pick the question text, queue the
     * task, notify the listener, then report the click.
     */
    private void startSelfTest(String topic) {
        HashMap<String, String> eventProperties = new HashMap<>();
        eventProperties.put("screen", "SelfTest");
        // Spaces are stripped before wrapping, e.g. "Weight management" gives source
        // "startWeightmanagementTest".
        eventProperties.put("source", "start" + topic.replace(" ", "") + "Test");
        eventProperties.put("testType", "Self Test");
        eventProperties.put("testName", topic);
        eventProperties.put("selfTest", "1");
        JSONObject json = new JSONObject();
        // HashMap iteration order is unspecified, so the key order in the resulting JSON is not
        // fixed.
        for (String key : eventProperties.keySet()) {
            Log.d("AskQuery", "key " + key + " value " + eventProperties.get(key));
            try {
                json.put(key, eventProperties.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The serialized properties become the task's contentMeta, which is stored on the message
        // and sent to analytics as activity_source.
        String jsonString = "";
        if (json != null) {
            jsonString = "";
            jsonString += json.toString();
        }
        // The percent-encoded default is kept only for a topic that matches none of the cases
        // below; every start method in this class uses a topic that has a case.
        String message = "Hey,I%20want%20to%20take%20a%20"+topic.replace(" ", "%20");
        switch (topic) {
            case "Diabetes Self Test": message = "I want to do a Diabetes self test to assess my risk of diabetes."; break;
            case "Cardiac Risk Self Test": message = "I want to do a Cardiac self test to assess my risk of cardiac trouble."; break;
            case "Thyroid Self Test": message = "I want to do a Thyroid self test to assess my risk of Thyroid issues."; break;
            case "Depression Self Test": message = "I want to do a Depression self test to assess my risk of Depression."; break;
            case "Weight management": message = "I want to get a customized diet chart from an expert dietician."; break;
            case "Life Style Advice": message = "I want some advice on Sex issues"; break;
        }
        // The thread pool can run several tasks at once; doInBackground serializes the database
        // work.
        new SelfTestAskQueryTask(activity, topic, message, jsonString).executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR);
        if (listener != null)
            listener.onTestStarted(topic);
        // Content is a comma-separated string, e.g. "patientId:<id>,test:Diabetes Self
        // Test,action:START_TEST"; it reads ApplicationValues.patient directly.
        instance.reportTestEvent("testClicked", "SelfTest",
                "patientId:"+ ApplicationValues.patient.getPatId() +",test:" + topic + ",action:START_TEST", "SelfTest");
    }

    public void startDiabetesTest() {
        startSelfTest("Diabetes Self Test");
    }

    public void startCardiacTest() {
        startSelfTest("Cardiac Risk Self Test");
    }

    public void startDepressionTest() {
        startSelfTest("Depression Self Test");
    }

    public void startThyroidTest() {
        startSelfTest("Thyroid Self Test");
    }

    public void startLifeStyleAdvice() {
        startSelfTest("Life Style Advice");
    }

    /**
     * Spaces become underscores, e.g. "Diabetes Self Test" gives key "pref_Diabetes_Self_Test"
     * with value "STARTED".
     */
    public void saveTestStatus(String testName, TestStatus status) {
        String key = "pref_" + testName.replace(" ", "_");
        SharedPrefApp.putString(activity.getApplicationContext(), key, status.toString());
    }

    /**
     * Uses only the first consultation returned. FINISHED needs selfTestEnded longer than 4
     * characters, so null or a short value counts as STARTED. A null or empty list gives
     * NOT_STARTED.
     */
    public TestStatus getTestStatus(String testName) {
        List<Consultation> consultationList = ConsultationDatabaseManager.getInstance().getLatestSelfTests(testName);
        if (consultationList != null && consultationList.size()>0) {
            Consultation consultation = consultationList.get(0);
            if (consultation.getSelfTestEnded()!=null && consultation.getSelfTestEnded().length() > 4)
                return TestStatus.FINISHED;
            else
                return TestStatus.STARTED;
        } else {
            return TestStatus.NOT_STARTED;
        }
    }

    /**
     * Key example: "Thyroid Self Test" gives "pref_id_Thyroid_Self_Test"; the task stores its
     * whole request JSON here.
     */
    public void saveTestId(String testName, String id) {
        String key = "pref_id_" + testName.replace(" ", "_");
        SharedPrefApp.putString(activity.getApplicationContext(), key, id);
    }

    /**
     * Returns null when no self-test consultation exists, so callers must check for null.
     */
    public Consultation getLatestSelfTest(String testName) {
        List<Consultation> consultationList = ConsultationDatabaseManager.getInstance().getLatestSelfTests(testName);
        if (consultationList!=null && consultationList.size() > 0)
            return consultationList.get(0);
        else
            return null;
    }

    /**
     * Inner (non-static) so that submitQuestion can call the enclosing controller's saveTestStatus
     * and saveTestId.
     */
    class SelfTestAskQueryTask extends AsyncTask<Void,Void,String> {
        private String age;
        private String sex;
        private Activity activity;
        private String forWhom;
        private String topic;
        private String topicByUser;
        private String question;
        private JSONObject json;
        private String contentMeta;

        /**
         * Age and sex are captured at construction, so later changes to ApplicationValues.patient
         * do not affect this task.
         */
        public SelfTestAskQueryTask(@NonNull Activity activity, @NonNull String topic, @NonNull String question, @NonNull String contentMeta)  {
            this.activity = activity;
            this.topic = topic;
            this.topicByUser = topic;
            this.question=question;
            this.contentMeta = contentMeta;
            this.sex = ApplicationValues.patient.getSex();
            this.age = ApplicationValues.patient.getAge();
        }

        @Override
        protected void onPreExecute(){
            // Runs on the main thread before doInBackground, so json exists before submitQuestion
            // adds fields to it.
            super.onPreExecute();
            json = new JSONObject();
            // The placeholder topic "Select speciality" is stored as "General Medicine", and
            // topicByUser records "Did not select".
            if (topic.equalsIgnoreCase("Select speciality")){
                topic="General Medicine";
                topicByUser = "Did not select";
            }
            try {
                json.put("question",question);
                json.put("topic",topic);
                json.put("topicByUser",topicByUser);
            } catch (JSONException e) {
                Log.d("AskQuery", "Error build json object");
            }
        }

        /**
         * Order matters. The consultation is saved first and read back by its local id, and that
         * id is written onto the message. The message is saved, and the id returned by addMessage
         * is written back onto the consultation, which is saved again. Only then are the status
         * and id preferences written.
         */
        protected String submitQuestion(Void... params) {
            // Builds the outgoing question in the global ApplicationValues.currentMessage, which
            // other tasks share; this is why doInBackground locks on the class.
            ApplicationValues.currentMessage = new Message();
            ApplicationValues.currentMessage.setContent(question);
            ApplicationValues.currentMessage.setDomain("Patient");
            ApplicationValues.currentMessage.setType(Message.Type.TEXT);
            ApplicationValues.currentMessage.setValid("false");
            ApplicationValues.currentMessage.setForwhom(forWhom);
            ApplicationValues.currentMessage.setPatientId(ApplicationValues.patient.getId());
            ApplicationValues.currentMessage.setTopic(topic);
            ApplicationValues.currentMessage.setAge(age);
            ApplicationValues.currentMessage.setGender(sex);
            ApplicationValues.currentMessage.setNewQuestion("1");
            Consultation consultation = new Consultation();
            consultation.setTopic(topic);
            consultation.setForwhom(forWhom);
            consultation.setSelfTestConsult("true");
            consultation.setCreatedAt(Utilities.getCurrentTimestamp());
            consultation.setLastResponseTime(Utilities.getCurrentTimestamp());
            consultation.setAge(age);
            consultation.setGender(sex);
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            // The stored copy fetched here, not the local object, is the one updated and saved
            // again below.
            Consultation consultationFromLocalConsultationId = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(consultation.getLocalConsultationId().toString());
            String localConsultationId = consultationFromLocalConsultationId.getLocalConsultationId().toString();
            ApplicationValues.currentMessage.setStatus(Message.Status.NOT_SENT);
            ApplicationValues.currentMessage.setLocalConsultationId(localConsultationId);
            ApplicationValues.currentMessage.setImei(UserData.getImei(activity.getApplication()));
            ApplicationValues.currentMessage.setTopicbyuser(topicByUser);
            ApplicationValues.currentMessage.setMemberId("1");
            ApplicationValues.currentMessage.setRelation("self");
            ApplicationValues.currentMessage.setUser(ApplicationValues.patient.getId());
            ApplicationValues.currentMessage.setContentCreationTime(Utilities.getCurrentTimestamp());
            ApplicationValues.currentMessage.setContentLocalTime(System.currentTimeMillis() + "");
            ApplicationValues.currentMessage.setContentMeta(contentMeta);
            ApplicationValues.currentMessage.setEmail(ApplicationValues.patient.getEmail());
            ApplicationValues.currentMessage.setPhonenumber(ApplicationValues.patient.getPhonenumber());
            ApplicationValues.currentMessage.setName(ApplicationValues.patient.getName());
            // The object returned by addMessage replaces the global, so the getId call below reads
            // from that returned message.
            ApplicationValues.currentMessage = MessageDatabaseManager.getInstance().addMessage("SelfHelpController 462", ApplicationValues.currentMessage);
            consultationFromLocalConsultationId.setLastMessageTime(ApplicationValues.currentMessage.getContentCreationTime());
            consultationFromLocalConsultationId.setLastMessageId(ApplicationValues.currentMessage.getId());
            ConsultationDatabaseManager.getInstance().addConsultation(consultationFromLocalConsultationId);
            // Sets the app-wide "QuestionAsked" flag as soon as the message is stored locally.
            SharedPrefApp.putBoolean(ApplicationValues.appContext, "QuestionAsked", true);
            try {
                // These fields feed the ChatScreen extras and the saved test id, so they must be
                // set before saveTestId serializes json.
                json.put("age",age);
                json.put("sex",sex);
                json.put("topic",topic);
                json.put("localConsultationId",localConsultationId);
                json.put("buttonstate","SUBMIT");
            } catch (JSONException e) {
                Log.d("AskQuery", "Error build json object");
            }
            saveTestStatus(topic, TestStatus.STARTED);
            saveTestId(topic, json.toString());
            return "done";
        }

        @Override
        protected String doInBackground(Void... params) {
            // The lock is the class object, so at most one task at a time builds and stores a
            // question, whatever controller or activity started it.
            synchronized (SelfHelpController.class) {
                return submitQuestion(params);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("age", age);
            eventValue.put("sex", sex);
            eventValue.put("buttonstate", "CONTINUE");
            AppsFlyerLib.getInstance().trackEvent(ApplicationValues.appContext, "QueryDetailsScreen", eventValue);
            EventReporterUtilities.logEvent("secondscreen", json.toString(), "Button", "SelfTest");
            // The service start is caught so that a failure there still lets the chat screen open
            // below.
            try {
                Intent intent = new Intent(activity.getApplicationContext(), MessageSyncService.class);
                activity.getApplicationContext().startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventReporterUtilities.logEvent("firstscreen", "Button", json.toString(), "AskQuery");
            Map<String, Object> eventValueForAppsFlyer = new HashMap<>();
            eventValueForAppsFlyer.put(Utilities.AF_QUESTION, question);
            eventValueForAppsFlyer.put(Utilities.AF_TOPIC, topic);
            eventValueForAppsFlyer.put(Utilities.AF_TOPIC_BY_USER, topicByUser);
            eventValueForAppsFlyer.put(Utilities.AF_FOR_WHOM, forWhom);
            eventValueForAppsFlyer.put("activity_source", contentMeta);
            AppsFlyerLib.getInstance().trackEvent(ApplicationValues.appContext, "AskQueryScreen", eventValueForAppsFlyer);
            HomeScreenActivity.initAppLinks(activity.getApplicationContext(), activity);
            EventReporterUtilities.reportScreenEvent("ScreenView", "AskQuery");
            RestAPIUtils.startMessageSyncService(activity.getApplicationContext());
            // open chat activity
            Intent intent = new Intent(ApplicationValues.appContext, ChatScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("MainActivity", "Starting Chatscreen activity");
            // optString returns "" for a missing key, so the extras are never null even if
            // building the JSON failed.
            intent.putExtra("topic",json.optString("topic"));
            intent.putExtra("age",json.optString("age"));
            intent.putExtra("sex",json.optString("sex"));
            intent.putExtra("localConsultationId",json.optString("localConsultationId"));
            // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added
            // above.
            ApplicationValues.appContext.startActivity(intent);
        }
    }

    /**
     * Fills the fields shared by all package requests; each request* method then sets name,
     * description, status and tag.
     */
    private SelfCareTestRequest createTestRequest() {
        SelfCareTestRequest test = new SelfCareTestRequest();
        try {
            // A patient id that is not an integer is caught here, and the type is then left unset.
            test.setType(Integer.parseInt(ApplicationValues.patient.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        test.setImageUrl(ApplicationValues.imageUrl);
        test.setCategory(ApplicationValues.category);
        test.setLanguage("deepLink");
        test.setDifficulty(SelfHelpActivity.SCREEN_TAG);
        test.setAuthor(ApplicationValues.author);
        test.setNotes(Utilities.getCurrentTimestamp());
        return test;
    }

    private String buildDeepLink(String code) {
        return "GCM:/chat:http://app.example/click?code=[CODE]".replace("[CODE]", code);
    }

    private String buildClickUrl(String code) {
        return "\"http://app.example/click?code=[CODE]\"".replace("[CODE]", code);
    }

    /** Records that a package's details were asked for; the request itself goes with request*Package. */
    public void requestPackageDetails(String packageName) {
        // The source is the literal "SelfHelpController", unlike the screen-tag source used by
        // startSelfHelp.
        reportTestEvent("requestPackageDetails", SelfHelpActivity.SCREEN_TAG, packageName, "SelfHelpController");
    }

    /**
     * Every caller uses this method; any exception while building or sending the event is printed
     * and swallowed, so reporting never interrupts the caller.
     */
    public void reportTestEvent(String action, String screen, String content, String source){
        try{
            Event event = new Event();
            event.setContent(content);
            event.setAction(action);
            event.setSource(source);
            event.setScreen(screen);
            EventReporterUtilities.sendEvent(event);
        }catch (Exception e)
        {e.printStackTrace();}
    }
}
