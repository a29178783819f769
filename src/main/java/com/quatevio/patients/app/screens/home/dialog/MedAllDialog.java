/*
 * A dialog offering a lab-report consultation to users whose stored source preference equals
 * "MedAll", ignoring case. shouldShow decides from stored preferences, and onCreate records that
 * the dialog was shown and when. The consult button builds a small JSON metadata string and runs
 * ConsultAskQueryTask. That task writes a new consultation and its first message to the local
 * database through the shared ApplicationValues.message. Back on the main thread it starts message
 * syncing, opens ChatScreen, dismisses the dialog and finishes the owner activity. The "later"
 * action sets a flag that allows the dialog to reappear after a day.
 */
package com.quatevio.patients.app.screens.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MedAllDialog extends Dialog {
    /**
     * Must be assigned before onCreate runs, because onCreate hands its current value to the later
     * button; if it is null, that button gets no click handler.
     */
    View.OnClickListener laterClickListener;
    CustomRobotoTextViewMedium laterButton;
    Activity ownerActivity;

    /**
     * Returns true when the source is MedAll and either the dialog was never shown, or "later" was
     * chosen and more than a day has passed since it was last shown. A shown dialog without the
     * later flag never returns true again.
     */
    public static boolean shouldShow() {
        boolean shown = SharedPrefApp.getBoolean2(ApplicationValues.appContext, "PREF_SOURCE_SHOWN", Boolean.FALSE);
        String source = SharedPrefApp.getDefaultString("PREF_SOURCE", "");
        if (!TextUtils.isEmpty(source)) {
            if (source.equalsIgnoreCase("MedAll")) {
                if (shown) {
                    boolean showLater = SharedPrefApp.getBoolean2(ApplicationValues.appContext, "PREF_SOURCE_SHOW_LATER", Boolean.FALSE);
                    if (showLater) {
                        long lastShown = SharedPrefApp.getLong2(ApplicationValues.appContext, "PREF_SOURCE_LAST_SHOWN", 0);
                        long now = System.currentTimeMillis();
                        // The window is 86,400,000 ms and fits in an int. Example: last shown at
                        // T, so now = T + 86,400,001 gives true and now = T + 86,400,000 gives
                        // false. A missing timestamp defaults to 0, which makes the difference
                        // large and returns true.
                        if (now - lastShown > 1000 * 60 * 60 * 24 * 1) {
                            return true;
                        }
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, so this order must be kept.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        setContentView(R.layout.custom_medall_dialog);
        Button consultButton = (Button) findViewById(R.id.btn_consult_lab_report);
        consultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("screen", "MedAllDialog");
                parameters.put("source", "MedAllDialog");

                // The map is copied into JSON key by key. A failing put is printed and that key is
                // left out.
                JSONObject jsonObject = new JSONObject();
                Set<String> keys = parameters.keySet();
                for (String k : keys) {
                    try {
                        jsonObject.put(k, parameters.get(k));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Reads age and gender from ApplicationValues.currentPatient, which must be set.
                // The task runs on the thread-pool executor, so it is not queued behind other
                // AsyncTasks.
                new ConsultAskQueryTask(MedAllDialog.this.ownerActivity,
                    "Lab Report Analysis",
                    "I need my lab test analysed.",
                ApplicationValues.currentPatient.getAge(),
                ApplicationValues.currentPatient.getGender(),
                    jsonObject.toString() + "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                try {
                    // Track event for consult CTA
                    EventReporterUtilities.reportEvent("event_medall_dialog_consult_cta", ApplicationValues.currentPatient.getId(), "", MedAllDialog.class.getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        laterButton = (CustomRobotoTextViewMedium) findViewById(R.id.txt_medall_later);
        laterButton.setPaintFlags(laterButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Clicking the underlined "later" text runs whatever listener was stored in
        // laterClickListener.
        laterButton.setOnClickListener(laterClickListener);
        // The shown flag and timestamp are written every time the dialog is created. The one-day
        // window in shouldShow therefore counts from the most recent creation.
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_SOURCE_SHOWN", Boolean.TRUE);
        SharedPrefApp.saveLong(ApplicationValues.appContext, "PREF_SOURCE_LAST_SHOWN", System.currentTimeMillis());
        try {
            // Track event for dialog shown
            EventReporterUtilities.reportEvent("event_medall_dialog_shown", ApplicationValues.currentPatient.getId(), "", MedAllDialog.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected MedAllDialog(Activity ownerActivity) {
        super(ownerActivity);
        this.ownerActivity = ownerActivity;
    }

    /**
     * An inner, non-static class, so onPostExecute can dismiss the enclosing dialog.
     */
    class ConsultAskQueryTask extends AsyncTask<Void, Void, String> {
        private Activity activity;
        private String age;
        private String contentMeta;
        /**
         * The constructor does not set this field, so it is null when copied into the message and
         * the consultation.
         */
        private String forWhom;
        private String gender;
        /**
         * Created on the main thread in onPreExecute, extended in doInBackground, and read in
         * onPostExecute.
         */
        private JSONObject jsonParams;
        private String question;
        private String topic;
        private String topicByUser;

        public ConsultAskQueryTask(Activity activity, String topic, String question, String age, String gender, String contentMeta) {
            this.activity = activity;
            this.topic = topic;
            // topicByUser starts equal to topic and changes only for the "Select speciality"
            // placeholder. That placeholder becomes "General Medicine", with topicByUser set to
            // "Did not select".
            this.topicByUser = topic;
            this.age = age;
            this.gender = gender;
            this.question = question;
            this.contentMeta = contentMeta;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.jsonParams = new JSONObject();
            if (this.topic.equalsIgnoreCase("Select speciality")) {
                this.topic = "General Medicine";
                this.topicByUser = "Did not select";
            }
            try {
                this.jsonParams.put("question", this.question);
                this.jsonParams.put("topic", this.topic);
                this.jsonParams.put("topicByUser", this.topicByUser);
            } catch (JSONException e) {
            }
        }

        protected String doInBackground(Void... params) {
            // Runs off the main thread and replaces the shared global ApplicationValues.message.
            ApplicationValues.message = new Message();
            ApplicationValues.message.setContent(this.question);
            ApplicationValues.message.setDomain("Patient");
            ApplicationValues.message.setType(Message.Type.TEXT);
            ApplicationValues.message.setValid("false");
            ApplicationValues.message.setForwhom(this.forWhom);
            ApplicationValues.message.setPatientId(ApplicationValues.currentPatient.getId());
            ApplicationValues.message.setTopic(this.topic);
            ApplicationValues.message.setAge(this.age);
            ApplicationValues.message.setGender(this.gender);
            ApplicationValues.message.setNewQuestion("1");
            Consultation consultation = new Consultation();
            consultation.setTopic(this.topic);
            consultation.setForwhom(this.forWhom);
            consultation.setCreatedAt(Utilities.getCurrentIsoTime());
            consultation.setLastResponseTime(Utilities.getCurrentIsoTime());
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);

            // The consultation is re-read by its local id, which relies on addConsultation having
            // set that id on the object. Otherwise toString() throws here.
            consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(consultation.getLocalConsultationId().toString());
            String localConsultationId = consultation.getLocalConsultationId().toString();
            ApplicationValues.message.setStatus(Message.Status.NOT_SENT);
            ApplicationValues.message.setLocalConsultationId(localConsultationId);
            ApplicationValues.message.setImei(UserData.getImei(this.activity.getApplication()));
            ApplicationValues.message.setTopicbyuser(this.topicByUser);
            ApplicationValues.message.setMemberId("1");
            ApplicationValues.message.setRelation("self");
            ApplicationValues.message.setUser(ApplicationValues.currentPatient.getId());
            ApplicationValues.message.setContentCreationTime(Utilities.getCurrentIsoTime());
            ApplicationValues.message.setContentLocalTime("" + System.currentTimeMillis());
            ApplicationValues.message.setContentMeta(this.contentMeta);
            ApplicationValues.message.setEmail(ApplicationValues.currentPatient.getEmail());
            ApplicationValues.message.setPhonenumber(ApplicationValues.currentPatient.getPhonenumber());
            ApplicationValues.message.setName(ApplicationValues.currentPatient.getName());
            // The global is replaced by the message that addMessage returns. Its id and creation
            // time are then copied into the consultation.
            ApplicationValues.message = MessageDatabaseManager.getInstance().addMessage("AskQueryDialog 280", ApplicationValues.message);
            consultation.setLastMessageTime(ApplicationValues.message.getContentCreationTime());
            consultation.setLastMessageId(ApplicationValues.message.getId());
            // The consultation is saved a second time so it carries the last-message fields.
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked", Boolean.TRUE);
            try {
                this.jsonParams.put("age", this.age);
                this.jsonParams.put("sex", this.gender);
                this.jsonParams.put("topic", this.topic);
                this.jsonParams.put("localConsultationId", localConsultationId);
                this.jsonParams.put("buttonstate", "SUBMIT");
                // Both branches return "done"; a JSON failure only leaves some params missing.
                return "done";
            } catch (JSONException e) {
                return "done";
            }
        }

        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread after the database writes.
            EventReporterUtilities.reportEvent("secondscreen", this.jsonParams.toString(), "Button", MedAllDialog.class.getSimpleName());
            try {
                MessageSyncService.start(ApplicationValues.appContext);
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
            EventReporterUtilities.reportEvent("firstscreen", "Button", this.jsonParams.toString(), MedAllDialog.class.getSimpleName());

            Utilities.handleDeepLinks(this.activity.getApplicationContext(), this.activity);
            EventReporterUtilities.logFacebookEvent(this.activity.getApplicationContext(), MedAllDialog.class.getSimpleName());
            RestAPIUtilsV2.startMessageSyncService(this.activity.getApplicationContext());
            Intent i = new Intent(this.activity, ChatScreen.class);
            // optString returns an empty string for any key that was not put, so ChatScreen still
            // gets all four extras.
            i.putExtra("topic", this.jsonParams.optString("topic"));
            i.putExtra("age", this.jsonParams.optString("age"));
            i.putExtra("sex", this.jsonParams.optString("sex"));
            i.putExtra("localConsultationId", this.jsonParams.optString("localConsultationId"));
            this.activity.startActivity(i);
            // The dialog is dismissed and the owner activity finished after ChatScreen starts, so
            // the user cannot go back to the screen that showed the dialog.
            MedAllDialog.this.dismiss();
            this.activity.finish();
        }
    }

    /**
     * The dialog field must be set before a click, because onClick dismisses through it without a
     * null check.
     */
    static class LaterClickListener implements View.OnClickListener {
        MedAllDialog dialog;

        LaterClickListener() {
        }

        public void onClick(View v) {
            try {
                EventReporterUtilities.reportEvent("event_medall_dialog_consult_cta", ApplicationValues.currentPatient.getId(), "", MedAllDialog.class.getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // shouldShow requires this flag to bring the dialog back once it has been shown.
            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_SOURCE_SHOW_LATER", Boolean.valueOf(true));
            this.dialog.dismiss();
        }
    }
}
