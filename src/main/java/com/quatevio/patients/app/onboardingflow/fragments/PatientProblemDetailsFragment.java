/*
 * Runs the question-asking onboarding screen, where the patient types a question, picks a
 * speciality from a three-column grid built from a remote-config topic list, and submits. A submit
 * either shows an audio/video consultation-type dialog, whose choice then queues an AskQueryJob,
 * or queues the job directly, depending on an experiment check for the topic. The job runs in a
 * background job queue. It either shows a bottom sheet for an open repeated consultation, or
 * stores a new consultation and its first message locally and posts a sticky ASK_FINISHED event.
 * The fragment listens on the event bus between onStart and onStop, and on ASK_FINISHED it starts
 * message sync and opens the chat screen. The UI callbacks and the job share the fragment fields
 * topic, topicbyuser, query and queryJson.
 */
package com.quatevio.patients.app.onboardingflow.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.CommunicationPodExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.AskQueryEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity;
import com.quatevio.patients.app.onboardingflow.OBFSelectSpecialityActivity;
import com.quatevio.patients.app.onboardingflow.adapter.PatientProblemDetailsAdapter;
import com.quatevio.patients.app.onboardingflow.model.OBFSpeciality;
import com.quatevio.patients.app.onboradingflowchange.NewAskQueryEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.askquery.ConsultedDoctorBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.videoconsultation.fragment.PermissionType;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDialogTypes;
import com.quatevio.patients.app.videoconsultation.fragment.VideoSelectConsultationDialogFragment;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.GoogleAnalyticsEventsReporter;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.ToolTipUtil;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives grid taps through the adapter listener and the consultation-type choice through the
 * video dialog listener. The host context must implement OnTopicSelectedListener, because onAttach
 * casts it to that type.
 */
public class PatientProblemDetailsFragment extends Fragment implements PatientProblemDetailsAdapter.SpecialitySelectedListener, VideoConsultationDialogListener {

    private static final String TAG = PatientProblemDetailsFragment.class.getSimpleName();

    /**
     * Event names queued when the screen's view is created and when the "View more" cell is
     * tapped.
     */
    private static final String ON_BOARDING_SHOW_PROBLEM_DETAILS_AQ_EVENT = "onboardingShowAQ2";
    private static final String VIEW_MORE_AQ_EVENT = "viewMoreAQ";

    private CustomSexyTextView btn_start_consultation;
    private RelativeLayout layoutAskQuery;
    private CustomSexyEditText question;
    private Context context;
    private RecyclerView rvSpecialityList;
    private ArrayList<OBFSpeciality> specialityList;

    /**
     * Time in milliseconds of the last accepted submit tap. Taps within 2000 ms of it are ignored.
     */
    private long lastClicked = 0;
    /**
     * Holds the question text copied at submit. It stays "NA" until a non-blank question is
     * submitted with a topic.
     */
    private String query = "NA";

    private String mconsultationId;
    private String sourceData = "";
    /**
     * Filled from the fragment arguments in onCreate. They flow into the stored message, the
     * consultation and the analytics events.
     */
    private String user, sex, age;
    private String topic = "";
    private String topicbyuser;

    /**
     * Started on submit, partly filled in the job constructor and completed in
     * createNewConsultation. onEvent reads it back to fill the chat screen extras.
     */
    private JSONObject queryJson;

    private ScrollView svAskQuery;
    private LinearLayout llQueryDetails;

    private VideoSelectConsultationDialogFragment videoSelectConsultationDialogFragment;
    /**
     * Set to "voip" or "video" by the dialog choice. It stays null when the job is queued without
     * the dialog, and it is written into the message content metadata.
     */
    private String callRequestType;
    /**
     * phoneNumber comes from the arguments. localConsultationId is assigned by the job after the
     * new consultation is stored.
     */
    private String phoneNumber, localConsultationId;
    /**
     * Set by the job in onRun. It is non-null only for gold or basic-gold users who already have
     * an open consultation for the same user and topic.
     */
    private Consultation openConsultation = null;
    private PatientProblemDetailsAdapter patientProblemDetailsAdapter;
    /**
     * The host activity, cast in onAttach. It is told about specialities chosen from the full
     * list.
     */
    private OnTopicSelectedListener topicSelectedListener;
    /**
     * Speciality passed in the arguments. onViewCreated uses it to preselect a grid cell.
     */
    private OBFSpeciality selectedOBFSpeciality;

    /**
     * Builds the parameters for the "AskQuery" app event from the current field values plus the
     * current patient's id, so ApplicationValues.currentPatient must be set.
     */
    private Bundle createParametersFb() {
        Bundle parameters = new Bundle();
        parameters.putString("topic", topic);
        parameters.putString("gender", sex);
        parameters.putString("age", age);
        parameters.putString("user", user);
        parameters.putString("patientId", ApplicationValues.currentPatient.getId());
        return parameters;
    }

    /**
     * Parses the "topics" array of the remote config value into OBFSpeciality objects with Gson.
     * Only when at least five parse does it copy the first five into the grid list. A parse
     * failure is caught and logged, and the "View more" entry is appended either way. For example,
     * eight topics give five cells plus "View more", which is two rows of three. Three topics give
     * only the "View more" cell.
     */
    private void getListOfSpecialities() {
        specialityList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("CSAT_ONBOARDING_FLOW_TOPICS_V2"));
            JSONArray jsonArray = jsonObject.getJSONArray("topics");

            for (int i = 0; i < jsonArray.length(); i++){
                Gson gson = new Gson();
                OBFSpeciality speciality = gson.fromJson(jsonArray.getJSONObject(i).toString(), OBFSpeciality.class);
                specialityList.add(speciality);

            }

            // Only the first five topics are shown directly. The rest are reachable through the
            // "View more" cell.
            if (specialityList.size()>=5){
                for (int i = 0; i < 5; i++) {
                    filteredSpecialityList.add(specialityList.get(i));
                }
            }

        } catch (Exception e) {
            Lg.logException(e);
        }

        // Synthetic last cell. Its type "more" is what onSpecialitySelected checks before opening
        // the full speciality list instead of selecting a topic.
        OBFSpeciality moreSpeciality = new OBFSpeciality();
        moreSpeciality.setTopic("more");
        moreSpeciality.setType("more");
        moreSpeciality.setTopicTitleShown_en("View more");
        moreSpeciality.setTopicTitleShown_hi("और देखिए");
        filteredSpecialityList.add(moreSpeciality);
    }

    public PatientProblemDetailsFragment() {
        // Required empty public constructor
    }

    public static PatientProblemDetailsFragment newInstance() {
        return new PatientProblemDetailsFragment();
    }

    /**
     * Looks up the views of the inflated layout, using ids from the onboarding module's R class.
     * The button views are looked up before the text watcher is attached, because the watcher's
     * callbacks change those views.
     */
    private void initViewsAndListeners(View view){
        btn_start_consultation = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.btn_start_consultation);
        layoutAskQuery = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.layout_askQuery);
        question = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.query);
        question.addTextChangedListener(questionTextWatcher);
        rvSpecialityList = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.rv_onboarding_speciality);
        layoutAskQuery.setOnClickListener(askQueryClickListener);
        svAskQuery = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.scroll_view_ask_query);
        llQueryDetails = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.ll_query_details);
    }

    /**
     * Shows the grid in three columns. The adapter is handed filteredSpecialityList and this
     * fragment, so tap positions index that same list.
     */
    private void setRecyclerViewAdapter(){
        patientProblemDetailsAdapter = new PatientProblemDetailsAdapter(getContext(), filteredSpecialityList, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvSpecialityList.setLayoutManager(gridLayoutManager);
        rvSpecialityList.setAdapter(patientProblemDetailsAdapter);
    }

    /**
     * Shows a non-cancelable dialog whose listener is this fragment, so the user's choice arrives
     * in onConfirmPermissionClicked. Nothing happens while the fragment is detached from an
     * activity.
     */
    private void showSelectConsultationTypeDialog() {
        if (getActivity() != null) {
            videoSelectConsultationDialogFragment = VideoSelectConsultationDialogFragment.Companion.newInstance(VideoPermissionDialogTypes.SELECT_YOUR_CONSULATATION_TYPE.ordinal());
            videoSelectConsultationDialogFragment.setCancelable(false);
            videoSelectConsultationDialogFragment.setVideoConsultationDialogListener(PatientProblemDetailsFragment.this);
            videoSelectConsultationDialogFragment.show(getActivity().getSupportFragmentManager(), VideoSelectConsultationDialogFragment.Companion.getTag());
            EventReporterUtilities.queueReport("audioVideoPopUpShown", "Select Your Consultation Type", mconsultationId, PatientProblemDetailsFragment.class.getName());
        }
    }

    /**
     * Submit handler. It checks the gold fair-policy gate and debounces the tap, then validates
     * the question and topic. It then either shows the consultation-type dialog or queues the job,
     * and it reports analytics for every accepted tap.
     */
    View.OnClickListener askQueryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Context context = PatientProblemDetailsFragment.this.context;
            Activity activity = PatientProblemDetailsFragment.this.getActivity();
            // When the fair-policy check returns true, the home screen opens and the tap is
            // dropped before the debounce timestamp is updated.
            if (Utilities.showGoldFairPolicy(context, activity)) {
                Utilities.openHomeScreen(activity);
                return;
            }

            // Example: a tap at 10000 ms is accepted and stored. A tap at 11500 ms is ignored
            // because 12000 is not below 11500. A tap at 12001 ms is accepted.
            if (lastClicked + 2000 < System.currentTimeMillis()) {
                lastClicked = System.currentTimeMillis();

                try {
                    EventReporterUtilities.reportEvent("SubmitButtonClicked", topic, "", TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stays "na" unless the question is blank. It feeds the "error" and "success"
                // parameters of the tracking event below.
                String err = "na";
                // The trimmed check also rejects whitespace-only text. The inner equality then
                // picks between the empty-question message and the no-question message for the
                // spaces-only case.
                if (TextUtils.isEmpty(question.getText().toString()) || TextUtils.isEmpty(question.getText().toString().trim())) {
                    err = "empty question";
                    question.requestFocus();
                    if (question.getText().toString().equalsIgnoreCase("")) {
                        question.setError(getString(R.string.error_empty_question), question, ViewTooltip.Position.BOTTOM);
                    } else {
                        question.setError(getString(R.string.error_no_question), question, ViewTooltip.Position.BOTTOM);
                    }
                } else {
                    // Without a topic, a report is sent and a tooltip is shown under the grid. No
                    // job is queued and query is left unchanged.
                    if (topic == null || topic.isEmpty()) {
                        EventReporterUtilities.reportEvent("StartConsultationClicked",
                                ApplicationValues.currentPatient.getId(), "NoDepartmentFirstAttempt", "AskQueryScreen");
                        ToolTipUtil.getInstance().showToolTip(getContext(), getString(R.string.no_speciality_text), rvSpecialityList, ViewTooltip.Position.BOTTOM);
                    } else {
                        query = question.getText().toString();
                        queryJson = new JSONObject();
                        if (topic == null || topic.isEmpty()) {
                            topic = "General Medicine";
                            topicbyuser = "Did not select";
                        }
                        // The experiment decision for the topic chooses the dialog path, where the
                        // job is queued later from the user's choice, or an immediate job. The job
                        // constructor copies query, topic and topicbyuser into queryJson when it
                        // is built.
                        if (CommunicationPodExperimentController.iBelongToExperiment("AUDIO_VIDEO_CONSULT_POPUP_V1", topic)) {
                            showSelectConsultationTypeDialog();
                        } else {
                            App.addJob(new AskQueryJob(getActivity().getApplicationContext()));
                        }
                        try {
                            AppEventsLogger.newLogger(ApplicationValues.appContext).logEvent("AskQuery",
                                    createParametersFb());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventReporterUtilities.reportEvent("StartConsultationClicked",
                                ApplicationValues.currentPatient.getId(), topic, "AskQueryScreen");
                        GoogleAnalyticsEventsReporter.sendAskedQuestion(topic, user, age, sex);
                        BranchIOWrapper.getInstance().logAskQuestion(TAG, topic, sex, age);
                    }
                }
                // Runs for every accepted tap, including validation failures, so each submit
                // attempt is tracked with its error string.
                try {
                    ApxorEvents.getInstance().trackEvent(
                            (new Event.Builder())
                                    .setEventType("AskQuerySubmit")
                                    .addParameter("source", "")
                                    .addParameter("topic", topic)
                                    .addParameter("age", age)
                                    .addParameter("gender", sex)
                                    .addParameter("language",
                                            LocaleHelper.getLanguage2(getContext()))
                                    .addParameter("patient", user)
                                    .addParameter("error", err)
                                    .addParameter("success",
                                            err.equalsIgnoreCase("na") ? "success" : "failure")
                                    .build()
                    );
                    Analytics.logScreenEvent("AskQueryScreen", "SubmitButtonClicked", topic);
                    ApxorEvents.getInstance().trackNamedEvent("Speciality", topicbyuser);
                    ApxorEvents.getInstance().trackNamedEvent("Patient_Type", user);
                    ApxorEvents.getInstance().trackNamedEvent("Patient_Age", age);
                    ApxorEvents.getInstance().trackNamedEvent("Patient_Gender", sex);
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
        }
    };

    /**
     * Items shown in the grid. Positions match the adapter positions passed to
     * onSpecialitySelected, and each item carries its own selected flag.
     */
    private ArrayList<OBFSpeciality> filteredSpecialityList = new ArrayList<>();
    /**
     * Clears the error tooltip and recomputes the button background on every phase of each edit.
     */
    private TextWatcher questionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            question.setError(null);
            updateSubmitButtonStatus();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButtonStatus();
            question.setError(null);
        }
    };

    /**
     * Marks the item whose topic matches the given speciality, ignoring case, and clears all
     * others. If none matches, the given speciality is selected and replaces the first cell, which
     * keeps "View more" at the end. For example, [A,B,C,D,E,more] with F chosen becomes
     * [F,B,C,D,E,more]. A null argument only refreshes the adapter.
     */
    private void updateSelectedTopicFromList(OBFSpeciality speciality){
        if (speciality != null){

            Boolean topicInList = false;

            for (int i = 0; i < filteredSpecialityList.size(); i++){
                if (filteredSpecialityList.get(i).getTopic().equalsIgnoreCase(speciality.getTopic())){
                    filteredSpecialityList.get(i).setSelected(true);
                    topicInList = true;
                } else {
                    filteredSpecialityList.get(i).setSelected(false);
                }
            }

            if (!topicInList){
                speciality.setSelected(true);
                filteredSpecialityList.remove(0);
                filteredSpecialityList.add(0, speciality);
            }
        }
        patientProblemDetailsAdapter.updateList(filteredSpecialityList);
    }

    /**
     * Both branches keep the button enabled, so validation happens in the click handler. Only the
     * background changes: gray while the question is blank or the topic is empty, green once both
     * are present.
     */
    private void updateSubmitButtonStatus() {
        try {
            // Returns early when detached, because the text watcher can still fire after the
            // fragment leaves its context.
            if (null != getContext()) {

                if (null == question.getText() || question.getText().toString().trim().isEmpty() || TextUtils.isEmpty(topic)) {
                    layoutAskQuery.setEnabled(true);
                    btn_start_consultation.setEnabled(true);
                    btn_start_consultation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_grayfill_sexy));
                } else {
                    layoutAskQuery.setEnabled(true);
                    btn_start_consultation.setEnabled(true);
                    btn_start_consultation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_greenfill_sexy));
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * This method set the Recyclerview when choosing the view more option from the List of Specialities
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the full speciality list, using the data extras rather than
        // resultCode. The "speciality" string sets topic with the same mapping onCreate uses. The
        // "specialityObj" object updates the grid and notifies the host.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OBFAskQueryActivity.SELECT_SPECIALITY_ASK_QUERY) {
            if (data != null && data.getStringExtra("speciality") != null) {
                topic = data.getStringExtra("speciality");
                topicbyuser = topic;
                if (topic.equalsIgnoreCase("I do not know")) {
                    topicbyuser = "I do not know";
                    topic = "General Medicine";
                }
                if (topic.equalsIgnoreCase("Others")) {
                    topicbyuser = "Others";
                    topic = "General Medicine";
                }
            }
            if (data != null && data.hasExtra("specialityObj")){
                updateSelectedTopicFromList((OBFSpeciality) data.getSerializableExtra("specialityObj"));
                if (topicSelectedListener!=null)
                    topicSelectedListener.onTopicSelectedUpdate(topic, (OBFSpeciality) data.getSerializableExtra("specialityObj"));
            }
            updateSubmitButtonStatus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Views are wired up in onViewCreated once the view exists.
        View view = inflater.inflate(com.quatevio.patients.app.onboardingflow.R.layout.fragment_patient_problem_details, container, false);
        return view;
    }

    /**
     * Handles a tap on an item of the speciality grid: "more" opens the full list, any other item becomes the selected topic.
     * @param position position of the tapped item
     */
    @Override
    public void onSpecialitySelected(int position) {
        // Position indexes filteredSpecialityList, the same list the adapter displays.
        OBFSpeciality speciality = filteredSpecialityList.get(position);
        if (speciality.getType().equalsIgnoreCase("more")) {
            // The "View more" cell does not change the topic. It reports the tap and opens the
            // full list, whose result is handled in onActivityResult.
            EventReporterUtilities.queueReport(VIEW_MORE_AQ_EVENT, ApplicationValues.currentPatient.getId(), "", OBFAskQueryActivity.TAG);
            startActivityForResult(new Intent(getActivity(), OBFSelectSpecialityActivity.class), OBFAskQueryActivity.SELECT_SPECIALITY_ASK_QUERY);
        } else {
            topic = speciality.getTopic();
            topicbyuser = topic;
            // Leaves exactly the tapped index selected and clears every other cell.
            for (int i=0;i<filteredSpecialityList.size();i++){
                if (position == i){
                    filteredSpecialityList.get(i).setSelected(true);
                } else {
                    filteredSpecialityList.get(i).setSelected(false);
                }
            }
            patientProblemDetailsAdapter.updateList(filteredSpecialityList);
        }
        updateSubmitButtonStatus();
    }

    /**
     * Inner class that reads and writes the fragment's fields, so it sees whatever the fragment
     * holds when each step runs. Its constructor runs on the caller's thread at queue time. It
     * copies the question, topic and user-chosen topic into queryJson then, and resets two
     * shared-preference flags. Params(5) sets the job's priority.
     */
    class AskQueryJob extends Job {

        Context context;

        public AskQueryJob(Context context) {
            super(new Params(5));
            this.context = context;

            try {
                if (queryJson == null) {
                    queryJson = new JSONObject();
                }
                queryJson.put("question", query);
                queryJson.put("topic", topic);
                queryJson.put("topicByUser", topicbyuser);
            } catch (JSONException e) {

            }

            SharedPrefApp.saveDefaultBoolean("isConsultFromLab", false);
            SharedPrefApp.saveDefaultBoolean("paymentRequired", false);
        }

        /**
         * Builds the global ApplicationValues.message, stores a new consultation, and reads it
         * back by local id to link the message to it. It then stores the message and writes the
         * message id and time back onto the consultation. Order matters: the consultation must be
         * stored before its local id is read, and the message stored before its id is copied.
         * Finally it completes queryJson and posts a sticky ASK_FINISHED.
         */
        private void createNewConsultation() {

            openConsultation = null;

            ApplicationValues.message = new Message();
            ApplicationValues.message.setContent(query);
            ApplicationValues.message.setDomain("Patient");
            ApplicationValues.message.setType(Message.Type.TEXT);
            ApplicationValues.message.setValid("false");
            ApplicationValues.message.setForwhom(user);
            ApplicationValues.message.setPatientId(ApplicationValues.currentPatient.getId());
            ApplicationValues.message.setTopic(topic);
            ApplicationValues.message.setAge(age);
            ApplicationValues.message.setGender(sex);
            ApplicationValues.message.setNewQuestion("1");

            final Consultation consultation = new Consultation();
            consultation.setTopic(topic);
            consultation.setForwhom(user);
            consultation.setCreatedAt(Utilities.getCurrentIsoTime());
            consultation.setLastResponseTime(Utilities.getCurrentIsoTime());
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            // The row read back here is the instance updated and saved again once the message
            // exists.
            Consultation consultationCheck = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(consultation.getLocalConsultationId().toString());
            localConsultationId = consultationCheck.getLocalConsultationId().toString();
            ApplicationValues.message.setStatus(Message.Status.NOT_SENT);
            ApplicationValues.message.setLocalConsultationId(localConsultationId);
            ApplicationValues.message.setImei(UserData.getImei(getActivity()));

            ApplicationValues.message.setTopicbyuser(topicbyuser);
            ApplicationValues.message.setMemberId("1");
            ApplicationValues.message.setRelation("self");
            ApplicationValues.message.setUser(ApplicationValues.currentPatient.getId());

            ApplicationValues.message.setContentCreationTime(Utilities.getCurrentIsoTime());
            ApplicationValues.message.setContentLocalTime("" + System.currentTimeMillis());

            // When callRequestType or phoneNumber is null, JSONObject.put removes that key, so it
            // is absent from the metadata.
            try {
                JSONObject contentMetaJson = new JSONObject();
                contentMetaJson.put("consultationPhoneNumber", phoneNumber);
                contentMetaJson.put("sourceData", sourceData);
                contentMetaJson.put("callRequestType", callRequestType);
                contentMetaJson.put("platformVersion", UserData.getOsVersion());
                contentMetaJson.put("deviceName", UserData.getDeviceName());
                contentMetaJson.put("androidVersion", UserData.getOsVersion());
                contentMetaJson.put("androidBuildVersion", UserData.getSdkVersion());
                contentMetaJson.put("androidModelName", UserData.getModel());
                contentMetaJson.put("androidProductName", UserData.getProduct());
                contentMetaJson.put("appVersion", Utilities.getAppVersionName(getContext()));
                ApplicationValues.message.setContentMeta(contentMetaJson.toString());
            } catch (Exception e) {
                Lg.logException(e);
            }

            ApplicationValues.message.setEmail(ApplicationValues.currentPatient.getEmail());
            ApplicationValues.message.setPhonenumber(ApplicationValues.currentPatient.getPhonenumber());
            ApplicationValues.message.setName(ApplicationValues.currentPatient.getName());
            // addMessage returns the stored message, which replaces the global. Its id is copied
            // onto the consultation below.
            ApplicationValues.message = MessageDatabaseManager.getInstance().addMessage("AskQuery onRun 774", ApplicationValues.message);
            consultationCheck.setLastMessageTime(ApplicationValues.message.getContentCreationTime());

            consultationCheck.setLastMessageId(ApplicationValues.message.getId());
            ConsultationDatabaseManager.getInstance().addConsultation(consultationCheck);

            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked", true);

            try {
                queryJson.put("age", age);
                queryJson.put("sex", sex);
                queryJson.put("topic", topic);
                queryJson.put("localConsultationId", localConsultationId);
                queryJson.put("buttonstate", "SUBMIT");
                queryJson.put("contentLocalTime", ApplicationValues.message.getContentLocalTime());
            } catch (JSONException e) {
                Lg.logException(e);
            }
            // Posted sticky so the fragment still receives it if it registers on the bus after the
            // post. onEvent removes it once handled.
            App.getEventBus().postSticky(new NewAskQueryEvent(NewAskQueryEvent.Events.ASK_FINISHED));
        }

        @Override
        public void onAdded() {
            // Called when the job is added to the queue. It signals that asking has started.
            App.getEventBus().post(new NewAskQueryEvent(NewAskQueryEvent.Events.ASK_STARTED));
        }

        @Override
        public void onRun() throws Throwable {
            App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASKING));
            // Only gold or basic-gold users are checked for an open repeated consultation with the
            // same user and topic.
            if(GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()) {
                openConsultation = ConsultationDatabaseManager.getInstance().getConsultationForOpenRepeatedCase(user, topic);
            } else {
                openConsultation = null;
            }
            // With the waiting flag on and an accepted open consultation, the bottom sheet is
            // shown instead of creating a consultation, and no ASK_FINISHED is posted. Showing is
            // posted to the main looper because onRun runs on a job thread. It is skipped once the
            // activity is gone or its state is saved, since showing after the state is saved
            // throws.
            if(GlobalExperimentController.isWaitingFlagEnabled() && openConsultation!=null && !TextUtils.isEmpty(openConsultation.getAcceptedConsultation())) {
                final DialogFragment dialogFragment = ConsultedDoctorBottomSheet.newInstance(openConsultation);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentActivity activity = getActivity();
                        if (activity != null && !activity.getSupportFragmentManager().isStateSaved()) {
                            dialogFragment.show(activity.getSupportFragmentManager(), ConsultedDoctorBottomSheet.class.getSimpleName());
                        }
                    }
                });
            } else {
                createNewConsultation();
            }
        }

        @Override
        protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

        }

        /**
         * Never retries. A throw from onRun ends the job, and onCancel does nothing.
         */
        @Override
        protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
            return new RetryConstraint(false);
        }
    }

    @Override
    public void onAllowClicked(VideoPermissionDialogTypes videoPermissionDialogTypes) {

    }

    @Override
    public void onGoToSettingsClicked() {
    }

    @Override
    public void onDenyClicked(VideoPermissionDialogTypes videoPermissionDialogTypes) {

    }

    /**
     * Audio and video each record the chosen call type and then queue the job, whose constructor
     * captures the current question and topic. Other permission types are ignored.
     */
    @Override
    public void onConfirmPermissionClicked(PermissionType permissionType) {
        switch (permissionType) {
            case TYPE_AUDIO:
                EventReporterUtilities.queueReport("audioOptionSelected", "", mconsultationId, PatientProblemDetailsFragment.class.getName());
                callRequestType = "voip";
                App.addJob(new AskQueryJob(getActivity().getApplicationContext()));
                break;
            case TYPE_VIDEO:
                EventReporterUtilities.queueReport("videoOptionSelected", "", mconsultationId, PatientProblemDetailsFragment.class.getName());
                callRequestType = "video";
                App.addJob(new AskQueryJob(getActivity().getApplicationContext()));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the grid list before the arguments are read, so it exists when onViewCreated
        // creates the adapter.
        getListOfSpecialities();
        if (getArguments() != null) {
            user = getArguments().getString("user");
            age = getArguments().getString("age");
            sex = getArguments().getString("sex");
            phoneNumber = getArguments().getString("consultationPhoneNumber");
            mconsultationId = getArguments().getString("consultationId");
            topic = getArguments().getString("selectedTopic");
            if(!TextUtils.isEmpty(topic)){
                topicbyuser = topic;
                if (topic.equalsIgnoreCase("I do not know")) {
                    topicbyuser = "I do not know";
                    topic = "General Medicine";
                }
                if (topic.equalsIgnoreCase("Others")) {
                    topicbyuser = "Others";
                    topic = "General Medicine";
                }
            }
            selectedOBFSpeciality = (OBFSpeciality) getArguments().getSerializable("selectedObjSpeciality");
        }
    }

    /**
     * Delivered on the main thread, including a sticky event posted before registration. Removing
     * the sticky event first means it is handled once. Only ASK_FINISHED is acted on: it starts
     * message syncing, handles deep links, opens the chat screen with values from queryJson, and
     * finishes the host activity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewAskQueryEvent event) {
        App.getEventBus().removeStickyEvent(event);
        if (event.getEvents() == null) {
            return;
        }
        switch (event.getEvents()) {
            case ASK_FINISHED:
                try {
                    MessageSyncService.start(FacebookSdk.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
                Utilities.handleDeepLinks(FacebookSdk.getApplicationContext(), getActivity());
                if (getContext() != null)
                    RestAPIUtilsV2.startMessageSyncService(getContext());
                try {
                    Intent chatIntent = new Intent(getActivity(), ChatScreen.class);
                    // optString returns an empty string for keys that queryJson lacks.
                    chatIntent.putExtra("topic", queryJson.optString("topic"));
                    chatIntent.putExtra("age", queryJson.optString("age"));
                    chatIntent.putExtra("sex", queryJson.optString("sex"));
                    chatIntent.putExtra("localConsultationId", queryJson.optString("localConsultationId"));
                    chatIntent.putExtra("localConsultationId", queryJson.optString("localConsultationId"));
                    chatIntent.putExtra(IntentConstants.couponCode, "");
                    getActivity().startActivity(chatIntent);
                    if (getActivity() != null)
                        getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
                break;
        }
    }

    /**
     * Order matters: the views, then the adapter, then the preselection, because
     * updateSelectedTopicFromList calls the adapter. With a preset topic, the question gets focus.
     * The keyboard is requested after 300 ms, and the scroll view moves to the bottom of the
     * details block 300 ms after that.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndListeners(view);
        setRecyclerViewAdapter();
        updateSelectedTopicFromList(selectedOBFSpeciality);

        if (!TextUtils.isEmpty(topic)){
            question.requestFocus();
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.showSoftInput(question, InputMethodManager.SHOW_IMPLICIT);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                svAskQuery.smoothScrollTo(0, llQueryDetails.getBottom());
                            }
                        }, 300);
                    }
                }, 300);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

        try {
            EventReporterUtilities.queueReport(ON_BOARDING_SHOW_PROBLEM_DETAILS_AQ_EVENT, ApplicationValues.currentPatient.getId(), "", OBFAskQueryActivity.TAG);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Keeps the context, which the click handler and the keyboard code use. It casts the context
     * to OnTopicSelectedListener, so a host that does not implement it throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        topicSelectedListener = (OnTopicSelectedListener) context;
    }

    /**
     * Implemented by the host activity. It is called with the mapped topic and the speciality
     * object after a choice from the full list.
     */
    public interface OnTopicSelectedListener {
        void onTopicSelectedUpdate(String topic, OBFSpeciality speciality);
    }

    /**
     * Registers for bus events while started. A sticky ASK_FINISHED posted while stopped is still
     * delivered on the next registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters when stopped, so events posted while the fragment is stopped are not delivered
     * to it.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
