/*
 * Runs the ask-a-question onboarding: a patient-details fragment comes first, then one of two
 * topic flows depending on an experiment group. In the auto-topic flow, the typed question is
 * debounced and sent to a classifier endpoint that reorders the topic grid and may pick a topic.
 * In the other flow, a preselected topic opens a problem-details fragment; without one, a
 * speciality-picker activity opens for a result. On submit, the question and topic are checked, an
 * optional consultation-type dialog may appear, and then AskQueryJob is queued. The job writes the
 * local consultation and message, fills obj, and posts ASK_FINISHED, which the sticky subscriber
 * turns into a chat-screen launch. Fields such as topic, topicbyuser, query and the selected
 * patient details are shared between the UI callbacks and that background job.
 */
package com.quatevio.patients.app.onboardingflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;
import com.quatevio.patients.app.coinsAndRewards.view.ReferralPopupNewUserDialog;
import com.quatevio.patients.app.experiments.CommunicationPodExperimentController;
import com.quatevio.patients.app.experiments.ConversionPodExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.AskQueryEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.adapter.OBFSelectSpecialityListAdapter;
import com.quatevio.patients.app.onboardingflow.events.OBFAskQueryEvent;
import com.quatevio.patients.app.onboardingflow.fragments.PatientDetailsFragment;
import com.quatevio.patients.app.onboardingflow.fragments.PatientProblemDetailsFragment;
import com.quatevio.patients.app.onboardingflow.listener.OnPatientDetailsNextClickListener;
import com.quatevio.patients.app.onboardingflow.model.OBFSpeciality;
import com.quatevio.patients.app.onboardingflow.view.OBFCustomSexyEditText;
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
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.service.MessageSyncService;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the patient-details and problem-details fragments in fl_ask_query_container and also owns
 * the auto-topic screen built from coordinator_atc. It receives callbacks from those fragments,
 * the speciality adapter, the consultation-type dialog and the coin-list request.
 */
public class OBFAskQueryActivity extends AppCompatActivity implements OnPatientDetailsNextClickListener, PatientProblemDetailsFragment.OnTopicSelectedListener, OBFSelectSpecialityListAdapter.OnSpecialityItemClickListener, VideoConsultationDialogListener, OnCoinListResponseListener {
    /**
     * Used as the fragment back-stack name for both fragment transactions and as the screen name
     * in reported events.
     */
    public static final String TAG = "com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity";
    /**
     * Intent extra keys read in onCreate; any key that is absent simply leaves its field at the
     * default.
     */
    static final String EXTRA_TOPIC = "extra_topic";
    static final String EXTRA_SOURCE = "extra_source";
    static final String EXTRA_CONSULTATION_ID = "extra_consultation_id";
    static final String EXTRA_AGE = "extra_age";
    static final String EXTRA_GENDER = "extra_gender";
    static final String EXTRA_QUERY = "extra_query";
    static final String EXTRA_FOR_WHOM = "for_whom";

    /**
     * Request code for OBFSelectSpecialityActivity, matched in onActivityResult to read back the
     * chosen speciality.
     */
    public static final int SELECT_SPECIALITY_ASK_QUERY = 1001;
    /**
     * Static flag that is true only between onResume and onStop, so other code can tell whether
     * this screen is in the foreground.
     */
    public static boolean isAskQueryScreen = false;

    /**
     * Shared-preference key set to true as soon as an unscratched referee coin is found in the
     * coin list.
     */
    private final static String KEY_INITIAL_SCRATCH_COIN = "initial_scratch_coin_popup";

    private static final String[] daughterTopics = new String[]{"Pediatrics", "Dermatology", "General Medicine",
            "Cold and Fever", "Hair Scalp Care", "Gynecology", "Gastroenterology", "Neurology", "Psychiatry", "Orthopedics",
            "Lactation consultation", "Weight management", "Lab Report Analysis", "Cardiology",
            "Sexology", "Oncology", "Pregnancy issues", "Diabetes Consult", "Infertility",
            "I do not know"};

    /**
     * Preferred topic order when the patient is a son. It is resolved the same way as
     * daughterTopics.
     */
    private static final String[] sonTopics = {"Pediatrics", "Dermatology", "General Medicine", "Cold and Fever",
            "Hair Scalp Care", "Orthopedics", "Gastroenterology", "Psychiatry", "Neurology", "Weight management",
            "Lab Report Analysis", "Lactation consultation", "Sexology", "Cardiology", "Oncology",
            "Diabetes Consult", "Gynecology", "Pregnancy issues", "Infertility",
            "I do not know"};

    /**
     * Preferred topic order when the patient is "me" and the sex is Female, so Gynecology comes
     * first.
     */
    private static final String[] mySelfFemaleTopics = {"Gynecology", "General Medicine", "Dermatology", "Cold and Fever", "Pregnancy issues",
            "Psychiatry", "Weight management", "Hair Scalp Care", "Gastroenterology", "Sexology",
            "Orthopedics", "Pediatrics", "Infertility", "Neurology", "Lab Report Analysis",
            "Cardiology", "Lactation consultation", "Diabetes Consult", "Oncology",
            "I do not know"};

    /**
     * Preferred topic order when the patient is "me" and the sex is Male, so General Medicine and
     * Sexology lead.
     */
    private static final String mySelfMaleTopics[] = {"General Medicine", "Sexology", "Dermatology", "Cold and Fever",
            "Gastroenterology", "Hair Scalp Care", "Psychiatry", "Weight management", "Orthopedics",
            "Lab Report Analysis", "Neurology", "Cardiology", "Pediatrics", "Diabetes Consult",
            "Infertility", "Oncology", "Gynecology", "Pregnancy issues", "Lactation consultation",
            "I do not know"
    };

    String consultationId;
    Activity activity;
    String source;
    Context context;
    /**
     * Layout inflated in onCreate; it contains both the fragment container and the auto-topic
     * coordinator layout.
     */
    int ref = R.layout.activity_obf_ask_query;
    /**
     * JSON payload for the submission. The submit click creates it fresh, the AskQueryJob
     * constructor adds the question and topic, and createNewConsultation adds age, sex and the
     * local id. onEvent reads it to build the chat-screen intent.
     */
    JSONObject obj;
    /**
     * Written into the message's content meta as sourceData; nothing shown in this class changes
     * it from the empty string.
     */
    String sourceData = "";
    /**
     * Topic for the non-classifier flow. It is set from the launch extra, the speciality picker
     * result or the problem-details fragment, and onNextClicked reads it to decide which screen
     * follows.
     */
    public String selectedTopic = "";
    private String selectedUser;
    private String selectedPhoneNumber;
    private String selectedAge;
    private String selectedSex;
    private String forWhom;
    /**
     * Static, so the two-second submit guard also holds across a newly created instance of this
     * activity.
     */
    static long lastClicked;
    private CustomSexyTextView btnStartConsultation;
    private RelativeLayout rlStartConsultation;
    private OBFCustomSexyEditText question;
    private RecyclerView rvTopics;
    private NestedScrollView nsvTopics;
    private AppBarLayout appbar;
    private CoordinatorLayout coordinatorLayoutAtc;
    private LinearLayout toolBarBack, llObfToolbar;
    /**
     * Once the user taps a topic, this is true and classifier results and error resets no longer
     * overwrite the list. onBackPressed clears it.
     */
    private boolean isTopicSelectedManually = false, isFromHomeScreen;
    private OBFSelectSpecialityListAdapter specialityListAdapter;
    private ArrayList<OBFSpeciality> specialityList;
    private HashMap<String, OBFSpeciality> mappedTopics;
    private ArrayList<OBFSpeciality> orderedSpecialityList;
    /**
     * Set when the classifier auto-selects a topic; createNewConsultation then records the first
     * ordered topic as suggestedTopic.
     */
    private boolean isTopicAutoSelected = false;
    /**
     * The handler and runnable together form the typing debounce; the runnable always holds the
     * most recently scheduled classifier check so it can be cancelled.
     */
    private Handler handler;
    private Runnable runnable;
    private FrameLayout fmContainer, flQueryBottom;
    private ProgressBar pbTopicFinding;
    /**
     * Department actually submitted; the empty string means no topic has been chosen and keeps the
     * submit button gray.
     */
    private String topic = "";
    private String topicbyuser;
    /**
     * Set by AskQueryJob.onRun to an open repeated consultation for gold users, otherwise null.
     */
    private Consultation openConsultation = null;
    private CompositeDisposable disposable;
    /**
     * Static copy of the local id of the most recently created consultation, assigned in
     * createNewConsultation.
     */
    public static String localConsultationId;
    private CustomSexyTextView tvSelectYourHealthProblem;
    /**
     * Question text captured at submit time; the job reads it, so it must be set before the job is
     * constructed.
     */
    private String query = "NA";
    /**
     * Quiet period in milliseconds that must pass after the last edit before the classifier is
     * called.
     */
    private final long textChangeDelay = 2000;
    /**
     * Time of the most recent edit; -1 means there has been no edit since the last reset, which
     * blocks a pending classifier run.
     */
    private long textChangedTimeInMillis = -1;
    /**
     * Guarantees the auto-selection tooltip appears at most once per activity instance, because
     * back navigation does not reset it.
     */
    private boolean isTopicToolTipShown = false;
    private VideoSelectConsultationDialogFragment videoSelectConsultationDialogFragment;
    /**
     * "voip" or "video" when chosen in the consultation-type dialog, otherwise null; it is sent as
     * callRequestType in the content meta.
     */
    private String callRequestType;
    private OBFSpeciality selectedOBFSpeciality;
    public Toolbar mToolbar;

    /**
     * Last coin list received from the rewards controller.
     */
    private CoinsListData coinsListData;

    /**
     * Ties edits of the question box to the submit button colour and to the classifier debounce.
     */
    private TextWatcher questionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Clears any tooltip error as soon as the user starts editing.
            question.setError(null);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Records the edit time that the delayed runnable compares against to confirm the
            // pause.
            textChangedTimeInMillis = System.currentTimeMillis();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recolours the submit button on every edit, because whether the question is blank
            // decides gray versus green.
            updateSubmitButtonStatus();
            question.setError(null);
            // Auto classification runs only until the user picks a topic by hand, and never for
            // empty text.
            if (!isTopicSelectedManually) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    checkAndCallAutoTopicClassifierAPI(content);
                }
            }
        }
    };

    /**
     * Debounces classifier calls by cancelling the previous runnable and scheduling a new one
     * textChangeDelay ms ahead. For example, edits at t=0 and t=1500 ms cancel the first check and
     * leave one run near t=3500, about 2000 ms after the last edit.
     */
    private void checkAndCallAutoTopicClassifierAPI(String content) {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Only query the classifier once typing has paused for the delay
        runnable = new Runnable() {
            @Override
            public void run() {
                // The -1 check lets onBackPressed stop a run that is already queued. The
                // elapsed-time check drops a run if another edit came in after it was scheduled.
                if (textChangedTimeInMillis != -1 && (System.currentTimeMillis() - textChangedTimeInMillis) > textChangeDelay) {
                    getTopicsByQueryAndUpdateUI(content);
                }
            }
        };
        // handler is created in onCreate before the views and watcher are wired, so it exists by
        // the time any text change arrives.
        handler.postDelayed(runnable, textChangeDelay);
    }

    /**
     * Re-parses the remote-config topic JSON on every call and returns the first entry whose topic
     * matches ignoring case. It returns null when nothing matches or when parsing throws.
     */
    private OBFSpeciality checkForExistingTopic(String topic) {
        try {
            // The config value is a JSON object with a "topics" array; each element is
            // deserialized into OBFSpeciality with Gson.
            JSONObject extras = new JSONObject(ApplicationValues.remoteConfig.getString("CSAT_ONBOARDING_FLOW_TOPICS_V2"));
            JSONArray jsonArray = extras.getJSONArray("topics");
            if (jsonArray != null) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    OBFSpeciality speciality = new Gson().fromJson(jsonArray.getJSONObject(index).toString(), OBFSpeciality.class);
                    if (speciality != null && speciality.getTopic().equalsIgnoreCase(topic)) {
                        return speciality;
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }

    /**
     * Resolves the EXTRA_TOPIC launch value against the configured topics. selectedTopic takes the
     * configured spelling only on a match, which lets the non-classifier flow skip the speciality
     * picker.
     */
    private void checkForSelectedTopic() {
        if (topic != null) {
            selectedOBFSpeciality = checkForExistingTopic(topic);
            if (selectedOBFSpeciality != null) {
                selectedTopic = selectedOBFSpeciality.getTopic();
            }
        }
    }

    /**
     * Builds the parameter bundle for the app-events logger in the submit handler, using the
     * current topic and the patient details from onNextClicked.
     */
    private Bundle createParametersFb() {
        Bundle parameters = new Bundle();
        parameters.putString("topic", topic);
        parameters.putString("gender", selectedSex);
        parameters.putString("age", selectedAge);
        parameters.putString("user", selectedUser);
        parameters.putString("patientId", ApplicationValues.currentPatient.getId());
        return parameters;
    }

    /**
     * Loads the configured topics once, both as an ordered list and as a map keyed by exact topic
     * name. The map feeds the fixed orderings and the list is the fallback order. If parsing
     * fails, both keep whatever was added before the exception.
     */
    private void getListOfSpecialities() {
        specialityList = new ArrayList<>();
        mappedTopics = new HashMap<>();
        OBFSpeciality speciality;
        try {
            JSONObject extras = new JSONObject(ApplicationValues.remoteConfig.getString("CSAT_ONBOARDING_FLOW_TOPICS_V2"));
            JSONArray jsonArray = extras.getJSONArray("topics");
            if (jsonArray != null) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    speciality = new Gson().fromJson(jsonArray.getJSONObject(index).toString(), OBFSpeciality.class);
                    specialityList.add(speciality);
                    // A repeated topic name replaces the earlier map entry, while the list keeps
                    // both entries.
                    mappedTopics.put(speciality.getTopic(), speciality);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Sends the patient's age, sex, relation and question text to the classifier on the io
     * scheduler and handles the reply on the main thread. A reply shaped like
     * {"autoSelect":true,"topicList":[...]} replaces the grid order. With autoSelect it also marks
     * and applies the first topic.
     */
    private void getTopicsByQueryAndUpdateUI(String content) {
        pbTopicFinding.setVisibility(View.VISIBLE);
        // Swaps the heading to the "identifying" text while the request is pending; every success
        // or error path restores it.
        tvSelectYourHealthProblem.setText(getString(com.quatevio.patients.R.string.identifying_your_health_problem));
        Single<DANetworkResponse> singleObservable = RestAPIUtilsV2.submitPatientDetails(selectedAge, selectedSex, selectedUser, content);
        singleObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DANetworkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription goes into the composite so onDestroy can dispose it,
                        // and a late reply then no longer touches views.
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(DANetworkResponse response) {
                        pbTopicFinding.setVisibility(View.INVISIBLE);
                        tvSelectYourHealthProblem.setText(getString(com.quatevio.patients.R.string.select_your_health_problem));
                        if (response != null) {
                            try {
                                // A topic tapped while the request was in flight wins, and the
                                // reply is ignored.
                                if (!isTopicSelectedManually) {
                                    String data = response.data;
                                    Lg.logDebug("topic onSuccess response", data);
                                    JSONObject jsonObject = new JSONObject(data);
                                    // A missing autoSelect flag counts as false, so the list is
                                    // only reordered and nothing is selected.
                                    boolean autoSelect = jsonObject.optBoolean("autoSelect", false);
                                    JSONArray jsonArray = jsonObject.getJSONArray("topicList");
                                    orderedSpecialityList.clear();
                                    for (int index = 0; index < jsonArray.length(); index++) {
                                        OBFSpeciality speciality = new Gson().fromJson(jsonArray.getJSONObject(index).toString(), OBFSpeciality.class);
                                        orderedSpecialityList.add(speciality);
                                    }
                                    if (autoSelect) {
                                        isTopicAutoSelected = true;
                                        if (!isTopicToolTipShown) {
                                            isTopicToolTipShown = true;
                                            ToolTipUtil.getInstance().showColoredToolTip(activity, getString(com.quatevio.patients.R.string.topic_selected_hint),
                                                    rvTopics, ViewTooltip.Position.TOP, com.quatevio.patients.R.color.mc_purple, 5000);
                                        }
                                        // An empty topicList combined with autoSelect throws here;
                                        // the catch block below then restores the default order.
                                        orderedSpecialityList.get(0).setSelected(true);
                                        // Passing false keeps isTopicSelectedManually off, so
                                        // further typing can still reclassify and change the
                                        // auto-selected topic.
                                        onSpecialityClicked(orderedSpecialityList.get(0).getTopic(), orderedSpecialityList.get(0), false);
                                    }
                                    if (specialityListAdapter != null) {
                                        // Position 0 is handed to the adapter as the previous
                                        // position before the list swap, matching the item just
                                        // marked selected at index 0.
                                        specialityListAdapter.setPreviousPosition(0);
                                        specialityListAdapter.updateSpecialities(orderedSpecialityList);
                                        // Scrolls the grid back to the top so the reordered first
                                        // topic is visible.
                                        nsvTopics.scrollTo(0, 0);
                                    }
                                }
                            } catch (Exception e) {
                                // A malformed reply falls back to the default order; onError then
                                // logs the exception and repeats the same reset.
                                handleErrorCase();
                                onError(e);
                            }
                        } else {
                            onError(new Throwable("Null DANetworkResponse"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleErrorCase();
                        Lg.logException(e);
                    }
                });
    }

    /**
     * Hides the spinner and restores the heading text. Unless the user picked a topic manually, it
     * also rebuilds the default order for the current patient and pushes it to the adapter.
     */
    private void handleErrorCase() {
        pbTopicFinding.setVisibility(View.INVISIBLE);
        tvSelectYourHealthProblem.setText(getString(com.quatevio.patients.R.string.select_your_health_problem));
        if (!isTopicSelectedManually) {
            updateSpecialityList();
            if (specialityListAdapter != null) {
                specialityListAdapter.updateSpecialities(orderedSpecialityList);
            }
        }
    }

    /**
     * Back arrow of the auto-topic screen. It hides the keyboard from the question box first and
     * then runs the same reset path as the system back key.
     */
    private void initAtcToolbar() {
        LinearLayout toolBarAtc = findViewById(R.id.layout_atc_toolbar_back);
        toolBarAtc.setOnClickListener(view -> {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(question.getWindowToken(), 0);
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
            onBackPressed();
        });
    }

    /**
     * Sets up the shared toolbar. The home icon logs an event, opens home and finishes this
     * screen. The back arrow starts hidden and appears only after onNextClicked.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar_sexy);
        CustomSexyTextView toolbarTitle = mToolbar.findViewById(com.quatevio.patients.onboardingflow.R.id.tv_toolbar_title);
        toolbarTitle.setText(getString(com.quatevio.patients.R.string.enter_patient_details));
        AppCompatImageView imgHome = mToolbar.findViewById(com.quatevio.patients.onboardingflow.R.id.iv_home);
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logScreenEvent("AskQueryScreen", "HomeButtonClicked", "");
                Utilities.openHomeScreen(OBFAskQueryActivity.this);
                finish();
            }
        });
        toolBarBack = mToolbar.findViewById(com.quatevio.patients.onboardingflow.R.id.layout_toolbar_back);
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolBarBack.setVisibility(View.GONE);
    }

    /**
     * Looks up the views and wires the submit listener and text watcher; it must run before any
     * callback that uses these fields.
     */
    private void initView() {
        llObfToolbar = findViewById(R.id.obfhometoolbar);
        coordinatorLayoutAtc = findViewById(R.id.coordinator_atc);
        appbar = findViewById(R.id.app_atc_bar);
        rlStartConsultation = findViewById(R.id.layout_atc_askQuery);
        btnStartConsultation = findViewById(R.id.obf_btn_start_consultation);
        btnStartConsultation.setOnClickListener(askQueryClickListener);
        rvTopics = findViewById(R.id.rv_topics);
        fmContainer = findViewById(R.id.fl_ask_query_container);
        question = findViewById(R.id.obf_question);
        question.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // setRawInputType changes only the keyboard's input type, not the view's line settings, so
        // the keyboard can offer the Done action set just above.
        question.setRawInputType(InputType.TYPE_CLASS_TEXT);
        question.addTextChangedListener(questionTextWatcher);
        nsvTopics = findViewById(R.id.nsv_topics);
        flQueryBottom = findViewById(R.id.fl_query_bottom_dummy);
        pbTopicFinding = findViewById(R.id.pb_topic_finding);
        tvSelectYourHealthProblem = findViewById(R.id.tv_select_your_health_prob);
        // After the topic list scrolls more than 50 px, the bottom placeholder becomes visible.
        // INVISIBLE rather than GONE keeps its space in the layout while it is hidden.
        nsvTopics.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (nsvTopics.getScrollY() > 50) {
                    flQueryBottom.setVisibility(View.VISIBLE);
                } else {
                    flQueryBottom.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Passes the patient details, the topic and the consultation id as arguments and swaps the
     * problem-details fragment into the container. Adding it to the back stack makes it the second
     * entry, which onBackPressed pops in the non-classifier flow.
     */
    private void launchPatientProblemDetailsFragment(String selectedUser, String selectedAge, String selectedSex, String selectedPhoneNumber, String selectedTopic, OBFSpeciality obfSpeciality) {
        Fragment patientProblemDetailsFragment;
        FragmentTransaction transaction;
        Bundle localBundle = new Bundle();
        localBundle.putString("user", selectedUser);
        localBundle.putString("age", selectedAge);
        localBundle.putString("sex", selectedSex);
        localBundle.putString("consultationPhoneNumber", selectedPhoneNumber);
        localBundle.putString("selectedTopic", selectedTopic);
        localBundle.putSerializable("selectedObjSpeciality", obfSpeciality);
        localBundle.putString("consultationId", consultationId);

        patientProblemDetailsFragment = PatientProblemDetailsFragment.newInstance();
        patientProblemDetailsFragment.setArguments(localBundle);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_ask_query_container, patientProblemDetailsFragment).addToBackStack(TAG);
        transaction.commit();
    }

    /**
     * Shows the non-cancelable audio/video choice dialog and reports that it was shown. The choice
     * comes back through onConfirmPermissionClicked, which then queues the job.
     */
    private void showSelectConsultationTypeDialog() {
        videoSelectConsultationDialogFragment = VideoSelectConsultationDialogFragment.Companion.newInstance(VideoPermissionDialogTypes.SELECT_YOUR_CONSULATATION_TYPE.ordinal());
        videoSelectConsultationDialogFragment.setCancelable(false);
        videoSelectConsultationDialogFragment.setVideoConsultationDialogListener(this);
        videoSelectConsultationDialogFragment.show(getSupportFragmentManager(), VideoSelectConsultationDialogFragment.Companion.getTag());
        EventReporterUtilities.queueReport("audioVideoPopUpShown", "Select Your Consultation Type", consultationId, OBFAskQueryActivity.class.getName());
    }

    /**
     * Rebuilds orderedSpecialityList for the current patient. For example, user "me" with sex
     * "Female" gives the mySelfFemaleTopics order, so Gynecology comes first. Any other
     * combination copies the configured order. selectedUser must already be set by onNextClicked,
     * because equalsIgnoreCase is called on it.
     */
    private void updateSpecialityList() {
        if (orderedSpecialityList == null) {
            orderedSpecialityList = new ArrayList<>();
        } else {
            orderedSpecialityList.clear();
        }

        // The relation comparisons ignore case; sex is only checked when the relation is "me".
        if (selectedUser.equalsIgnoreCase("Daughter")) {
            updateTopicOrderBased(daughterTopics);
        } else if (selectedUser.equalsIgnoreCase("Son")) {
            updateTopicOrderBased(sonTopics);
        } else if (selectedUser.equalsIgnoreCase("me") && selectedSex.equalsIgnoreCase("Female")) {
            updateTopicOrderBased(mySelfFemaleTopics);
        } else if (selectedUser.equalsIgnoreCase("me") && selectedSex.equalsIgnoreCase("Male")) {
            updateTopicOrderBased(mySelfMaleTopics);
        } else {
            orderedSpecialityList = new ArrayList<>(specialityList);
        }
    }

    /**
     * Only the background colour changes: gray while the question is blank or no topic is set,
     * green when both are present. Both branches leave the button enabled, so every tap reaches
     * askQueryClickListener, which does the real validation and shows the tooltips.
     */
    private void updateSubmitButtonStatus() {
        try {
            if (question.getText() == null || question.getText().toString().trim().isEmpty() || TextUtils.isEmpty(topic)) {
                rlStartConsultation.setEnabled(true);
                btnStartConsultation.setEnabled(true);
                btnStartConsultation.setBackground(ContextCompat.getDrawable(OBFAskQueryActivity.this, com.quatevio.patients.R.drawable.bg_grayfill_sexy));
            } else {
                rlStartConsultation.setEnabled(true);
                btnStartConsultation.setEnabled(true);
                btnStartConsultation.setBackground(ContextCompat.getDrawable(OBFAskQueryActivity.this, com.quatevio.patients.R.drawable.bg_greenfill_sexy));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Appends configured specialities in the order given by the name array, looking each one up in
     * mappedTopics.
     */
    private void updateTopicOrderBased(String[] topics) {
        for (String topic : topics) {
            orderedSpecialityList.add(mappedTopics.get(topic));
        }
    }

    /**
     * Starts an asynchronous coin-list fetch for the current patient; the result arrives in
     * onCoinListResponse because this activity is passed as the listener.
     */
    public void fetchCoinsData(){
        try {
            CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
            coinsRewardsDataController.fetchCoinList(ApplicationValues.currentPatient.getId(),this);
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result that carries both a speciality name and its object opens the
        // problem-details fragment. Otherwise the user stays on the patient-details fragment.
        if (requestCode == SELECT_SPECIALITY_ASK_QUERY) {
            if (intent != null && intent.getStringExtra("speciality") != null) {
                selectedTopic = intent.getStringExtra("speciality");
            }

            if (intent != null && intent.hasExtra("specialityObj")) {
                selectedOBFSpeciality = (OBFSpeciality) intent.getSerializableExtra("specialityObj");
            }

            if (!TextUtils.isEmpty(selectedTopic) && selectedOBFSpeciality != null) {
                launchPatientProblemDetailsFragment(selectedUser, selectedAge, selectedSex, selectedPhoneNumber, selectedTopic, selectedOBFSpeciality);
            }
        }
    }

    /**
     * Two behaviours, chosen by the auto-topic experiment. Outside it, a back stack deeper than
     * one pops the problem-details fragment; otherwise the screen finishes. Inside it, leaving the
     * topic screen cancels the pending classifier run, shows the details fragment again and clears
     * the topic, question and flags. In both modes, finishing opens home first unless the screen
     * was started from home.
     */
    @Override
    public void onBackPressed() {
        if (!ConversionPodExperimentController.iBelongToAutoTopicClassifierExperiment()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
                toolBarBack.setVisibility(View.GONE);
            } else {
                if (!isFromHomeScreen) {
                    Utilities.openHomeScreen(this);
                }
                finish();
            }
        } else {
            if (coordinatorLayoutAtc.getVisibility() == View.VISIBLE) {
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                // Restores the details view that onNextClicked hid, so the patient can edit their
                // details and press Next again.
                coordinatorLayoutAtc.setVisibility(View.GONE);
                rlStartConsultation.setVisibility(View.GONE);
                llObfToolbar.setVisibility(View.VISIBLE);
                fmContainer.setVisibility(View.VISIBLE);
                if (specialityListAdapter != null && specialityListAdapter.getPreviousPosition() != -1) {
                    // The adapter's previous position indexes both lists, and clearing the
                    // selected flag in each means the grid starts unselected next time.
                    specialityList.get(specialityListAdapter.getPreviousPosition()).setSelected(false);
                    orderedSpecialityList.get(specialityListAdapter.getPreviousPosition()).setSelected(false);
                    specialityListAdapter.setPreviousPosition(-1);
                }
                topic = "";
                topicbyuser = "";
                // Clearing the text runs the watcher, which skips the classifier because the
                // content is empty. Resetting the time to -1 afterwards overrides the timestamp
                // that this setText just wrote.
                question.setText("");
                textChangedTimeInMillis = -1;
                isTopicAutoSelected = false;
                isTopicSelectedManually = false;
            } else {
                if (!isFromHomeScreen) {
                    Utilities.openHomeScreen(this);
                }
                finish();
            }
        }
    }

    /**
     * Counts coins by usage status: 1 is unscratched, 2 is scratched and anything else counts as
     * expired. The loop stops at the first unscratched coin whose purpose is "referee", so the
     * logged counts cover only coins visited up to that point. For example, statuses 2, then 1 as
     * a referee coin, then 3 log scratched 1, unscratched 1, expired 0.
     */
    @Override
    public void onCoinListResponse(CoinsListData coinsListData) {
        this.coinsListData = coinsListData;
        int scratchedCoin = 0;
        int notScratchedCoin = 0;
        int expiredCoin = 0;
        if (this.coinsListData != null && this.coinsListData.getCoins() != null && this.coinsListData.getCoins().size() > 0) {
            for (Coin coin : this.coinsListData.getCoins()) {
                if (coin.getCoinUsageStatus() == 1) {
                    ++notScratchedCoin;
                } else if (coin.getCoinUsageStatus() == 2) {
                    ++scratchedCoin;
                } else {
                    ++expiredCoin;
                }
                if (!TextUtils.isEmpty(coin.getPurpose()) && coin.getPurpose().equalsIgnoreCase("referee")
                        && coin.getCoinUsageStatus() == 1) {
                    // The pref is saved even when the popup is not shown below.
                    SharedPrefApp.saveBoolean(OBFAskQueryActivity.this, KEY_INITIAL_SCRATCH_COIN, true);
                    // The referral popup appears only when the coin has a validFrom value that is
                    // not in the future.
                    if (!TextUtils.isEmpty(coin.getValidFrom()) && !CoinUtil.isFuture(coin.getValidFrom())) {
                        ReferralPopupNewUserDialog.show3(OBFAskQueryActivity.this, OBFAskQueryActivity.this, coin);
                    }
                    break;
                }
            }

            CleverTapEvents.getInstance().logEarnBurn("OBFAskQueryActivity", "onCoinsFetch", "scratched coins:" + scratchedCoin + " ,unscratched coins:" + notScratchedCoin + " ,expired coins:" + expiredCoin);

        }
    }

    /**
     * Records which call type was chosen and queues the ask job. Permission types other than audio
     * and video are ignored, and no job is queued for them.
     */
    @Override
    public void onConfirmPermissionClicked(PermissionType permissionType) {
        switch (permissionType) {
            case TYPE_AUDIO:
                EventReporterUtilities.queueReport("audioOptionSelected", "", consultationId, OBFAskQueryActivity.class.getName());
                callRequestType = "voip";
                App.addJob(new AskQueryJob(getApplicationContext()));
                break;
            case TYPE_VIDEO:
                EventReporterUtilities.queueReport("videoOptionSelected", "", consultationId, OBFAskQueryActivity.class.getName());
                callRequestType = "video";
                App.addJob(new AskQueryJob(getApplicationContext()));
                break;
        }
    }

    /**
     * Order matters here. Topics load before any list is built, the handler exists before the text
     * watcher can fire, and the extras are read before showPatientDetailsFragment uses source and
     * forWhom and before checkForSelectedTopic uses topic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ref);
        activity = this;
        context = this;
        disposable = new CompositeDisposable();
        handler = new Handler();
        getListOfSpecialities();
        initToolbar();
        initAtcToolbar();
        initView();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey(EXTRA_TOPIC)) {
                    topic = bundle.getString(EXTRA_TOPIC);
                }
                if (bundle.containsKey(EXTRA_SOURCE)) {
                    source = bundle.getString(EXTRA_SOURCE);
                }
                if (bundle.containsKey(EXTRA_CONSULTATION_ID)) {
                    consultationId = bundle.getString(EXTRA_CONSULTATION_ID);
                }
                if (bundle.containsKey(EXTRA_FOR_WHOM)) {
                    forWhom = bundle.getString(EXTRA_FOR_WHOM);
                }
                if (bundle.containsKey("isFromHome")) {
                    isFromHomeScreen = bundle.getBoolean("isFromHome", false);
                }
            }
        }

        // Puts the first fragment on the back stack, which is why the non-classifier back logic
        // treats one entry as the root.
        showPatientDetailsFragment();
        checkForSelectedTopic();

        // Reconnects the realtime socket wrappers and requests a wallet balance refresh as the
        // screen opens.
        PusherWrapper.reconnect();
        MqttWrapper.connect("AskQuery");
        RestAPIUtilsV2.refreshWalletBalance(false, 4);
        try {
            EventReporterUtilities.reportEvent("detailedInfoScShown", ApplicationValues.currentPatient.getId(), topic, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Coin data is fetched only for users in the new-user referral experiment.
        if(GrowthPodExperimentController.iBelongToExperiment("REFERRAL_EXP_NEW_USERS")){
            fetchCoinsData();
        }
    }

    /**
     * Disposes pending classifier requests so their callbacks do not run against a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Sticky delivery lets an ASK_FINISHED posted while the activity was stopped arrive at the
     * next register in onStart. Removing it first stops it from being delivered again. Only
     * ASK_FINISHED is handled; other event values fall through the switch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OBFAskQueryEvent event) {
        App.getEventBus().removeStickyEvent(event);

        if (event.getEvent() != null) {
            switch (event.getEvent()) {
                case ASK_FINISHED:
                    try {
                        MessageSyncService.start(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                    // Deep links are processed before the chat screen is opened.
                    Utilities.handleDeepLinks(getApplicationContext(), activity);

                    if (context != null) {
                        RestAPIUtilsV2.startMessageSyncService(this.context);
                    }
                    try {
                        // obj was filled by createNewConsultation on the job thread before
                        // ASK_FINISHED was posted, so the topic, age, sex and local id are
                        // available here.
                        Intent intent = new Intent(OBFAskQueryActivity.this, ChatScreen.class);
                        intent.putExtra("topic", obj.optString("topic"));
                        intent.putExtra("age", obj.optString("age"));
                        intent.putExtra("sex", obj.optString("sex"));
                        intent.putExtra("localConsultationId", obj.optString("localConsultationId"));
                        intent.putExtra("localConsultationId", obj.optString("localConsultationId"));
                        intent.putExtra(IntentConstants.couponCode, "");
                        startActivity(intent);
                        // Finishing removes the ask screen, so back from the chat does not return
                        // to a submitted form.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                    break;
            }
        }
    }

    /**
     * The back key is consumed after logging so that onBackPressed's custom reset runs; the home
     * key is only logged and then passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                Analytics.logScreenEvent("AskQueryScreen", "HardwareHomeClicked", "");
                break;
            case KeyEvent.KEYCODE_BACK:
                Analytics.logScreenEvent("AskQueryScreen", "HardwareBackClicked", "");
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the patient details from the details fragment and then chooses the next step. In the
     * experiment, the auto-topic screen is shown with the grid ordered for this patient and the
     * keyboard raised. Otherwise a known topic goes straight to the problem-details fragment, and
     * no topic opens the speciality picker for a result.
     */
    @Override
    public void onNextClicked(String selectedUser, String selectedAge, String selectedSex, String selectedPhoneNumber) {
        toolBarBack.setVisibility(View.VISIBLE);
        this.selectedUser = selectedUser;
        this.selectedAge = selectedAge;
        this.selectedSex = selectedSex;
        this.selectedPhoneNumber = selectedPhoneNumber;
        if (ConversionPodExperimentController.iBelongToAutoTopicClassifierExperiment()) {
            // With ADJUST_NOTHING the keyboard overlays the screen instead of resizing it, so the
            // topic grid keeps its layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            llObfToolbar.setVisibility(View.GONE);
            fmContainer.setVisibility(View.GONE);
            rlStartConsultation.setVisibility(View.VISIBLE);
            coordinatorLayoutAtc.setVisibility(View.VISIBLE);
            if (behavior != null) {
                // Expand the app bar fully
                behavior.onNestedPreScroll(coordinatorLayoutAtc, appbar, null, 0, -1000, new int[]{0, 0}, 1);
            }
            // Starts the topic grid at the top each time the screen is entered.
            nsvTopics.scrollTo(0, 0);
            updateSpecialityList();
            // A new adapter is created on every Next press, so it always wraps the freshly ordered
            // list.
            specialityListAdapter = new OBFSelectSpecialityListAdapter(OBFAskQueryActivity.this, orderedSpecialityList, OBFAskQueryActivity.this, true);
            // Topics are laid out in a two-column grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(OBFAskQueryActivity.this, 2);
            rvTopics.setLayoutManager(gridLayoutManager);
            rvTopics.setAdapter(specialityListAdapter);
            question.requestFocus();
            InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imgr != null) {
                imgr.showSoftInput(question, InputMethodManager.SHOW_IMPLICIT);
            }
            EventReporterUtilities.reportEvent("autoTopicSelectionPage", ApplicationValues.currentPatient.getId(), "", TAG);
        } else if (!TextUtils.isEmpty(selectedTopic)) {
            launchPatientProblemDetailsFragment(selectedUser, selectedAge, selectedSex, selectedPhoneNumber, selectedTopic, selectedOBFSpeciality);
        } else {
            Intent intent = new Intent(OBFAskQueryActivity.this, OBFSelectSpecialityActivity.class);
            intent.putExtra("directSelectSpecialityScreenShown", true);
            startActivityForResult(intent, SELECT_SPECIALITY_ASK_QUERY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAskQueryScreen = true;
        // Registers this activity as the current one with MainActivity whenever it returns to the
        // foreground.
        MainActivity.setCurrentActivity(OBFAskQueryActivity.this);
    }

    @Override
    public void onSpecialityClicked(String topicName, OBFSpeciality obfSpeciality, boolean isTopicSelectedManually) {
        this.isTopicSelectedManually = isTopicSelectedManually;
        topic = topicName;
        topicbyuser = topic;
        if (topic.equalsIgnoreCase("I do not know")) {
            topicbyuser = "I do not know";
            topic = "General Medicine";
        }

        if (topic.equalsIgnoreCase("Others")) {
            topicbyuser = "Others";
            topic = "General Medicine";
        }

        // Refreshes the button colour because the topic has just changed from or to empty.
        updateSubmitButtonStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here, paired with unregistering in onStop, means bus events reach the screen
        // only while it is visible.
        App.getEventBus().register(this);
        try {
            // The flag is saved once the keyboard reports a current subtype; nothing else is done
            // with the subtype here.
            if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "PREF_IS_LOCALE_SENT", false)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();
                if (ims != null) {
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_IS_LOCALE_SENT", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Clears the foreground flag and stops event delivery before the superclass stop.
        isAskQueryScreen = false;
        App.getEventBus().unregister(this);
        super.onStop();
    }

    /**
     * The problem-details fragment reports its topic here, so a later onNextClicked can reopen
     * that fragment with the same choice.
     */
    @Override
    public void onTopicSelectedUpdate(String selectedTopic, OBFSpeciality selectedOBFSpeciality) {
        this.selectedTopic = selectedTopic;
        this.selectedOBFSpeciality = selectedOBFSpeciality;
    }

    /**
     * Builds the patient-details fragment from source and forWhom and puts it on the back stack as
     * the root entry under TAG.
     */
    public void showPatientDetailsFragment() {
        PatientDetailsFragment patientDetailsFragment = PatientDetailsFragment.newInstance(source, forWhom);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_ask_query_container, patientDetailsFragment).addToBackStack(TAG);
        transaction.commit();
    }

    /**
     * Submit handler. It may redirect home, ignores taps within two seconds of the last accepted
     * one, rejects a blank question, asks for a topic when none is set, and otherwise starts the
     * ask job either directly or through the consultation-type dialog. For example, taps at 0 ms
     * and 1500 ms run once, while a tap at 2100 ms is accepted.
     */
    View.OnClickListener askQueryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Utilities.shouldRedirectToHome(OBFAskQueryActivity.this)) {
                Utilities.openHomeScreen(OBFAskQueryActivity.this);
                return;
            }
            // Ignore repeated taps within two seconds
            if (lastClicked + 2000 < System.currentTimeMillis()) {
                lastClicked = System.currentTimeMillis();
                try {
                    EventReporterUtilities.reportEvent("SubmitButtonClicked", topic, "", TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String error = "na";
                // A question that is empty or only whitespace is rejected. An empty box and a
                // whitespace-only box get different error texts, but both record "empty question".
                if (question.getText() != null && (TextUtils.isEmpty(question.getText().toString()) || TextUtils.isEmpty(question.getText().toString().trim()))) {
                    question.requestFocus();
                    if (question.getText().toString().equalsIgnoreCase("")) {
                        question.setError(getString(com.quatevio.patients.R.string.error_empty_question), question, ViewTooltip.Position.BOTTOM);
                        error = "empty question";
                    } else {
                        question.setError(getString(com.quatevio.patients.R.string.error_no_question), question, ViewTooltip.Position.BOTTOM);
                        error = "empty question";
                    }
                } else {
                    // With no topic, a tooltip is pointed at the grid and no job is queued.
                    if (topic == null || topic.isEmpty()) {
                        EventReporterUtilities.reportEvent("StartConsultationClicked", ApplicationValues.currentPatient.getId(), "NoDepartmentFirstAttempt", "AskQueryScreen");
                        ToolTipUtil.getInstance().showToolTip(activity, getString(com.quatevio.patients.R.string.no_speciality_text), rvTopics, ViewTooltip.Position.TOP);
                    } else {
                        // query and a fresh obj must be set before AskQueryJob is constructed,
                        // because its constructor writes them into obj.
                        query = question.getText().toString();
                        obj = new JSONObject();
                        if (topic == null || topic.isEmpty()) {
                            topic = "General Medicine"; //Here the topic will be General Medicine by Default
                            topicbyuser = "Did not select";
                        }

                        // This experiment is evaluated per topic. When it applies, the job is
                        // queued only after the user picks audio or video.
                        if (CommunicationPodExperimentController.iBelongToExperiment("AUDIO_VIDEO_CONSULT_POPUP_V1", topic)) {
                            showSelectConsultationTypeDialog();
                        } else {
                            App.addJob(new AskQueryJob(getApplicationContext()));
                        }
                        try {
                            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                            logger.logEvent("AskQuery", createParametersFb());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventReporterUtilities.reportEvent("StartConsultationClicked", ApplicationValues.currentPatient.getId(), topic, "AskQueryScreen");
                        GoogleAnalyticsEventsReporter.sendAskedQuestion(topic, selectedUser, selectedAge, selectedSex);
                        BranchIOWrapper.getInstance().logAskQuestion(TAG, topic, selectedSex, selectedAge);
                    }
                }
                // The submit analytics event is sent on every accepted tap. The error value "na"
                // means success, and any other value means failure.
                try {
                    ApxorEvents.getInstance().trackEvent(new Event.Builder().setEventType("AskQuerySubmit")
                            .addParameter("source", "")
                            .addParameter("topic", topic)
                            .addParameter("age", selectedAge)
                            .addParameter("gender", selectedSex)
                            .addParameter("language", LocaleHelper.getLanguage2(OBFAskQueryActivity.this))
                            .addParameter("patient", selectedUser)
                            .addParameter("error", error)
                            .addParameter("success", error.equalsIgnoreCase("na") ? "success" : "failure").build());
                    Analytics.logScreenEvent("AskQueryScreen", "SubmitButtonClicked", topic);
                    ApxorEvents.getInstance().trackNamedEvent("Speciality", topicbyuser);
                    ApxorEvents.getInstance().trackNamedEvent("Patient_Type", selectedUser);
                    ApxorEvents.getInstance().trackNamedEvent("Patient_Age", selectedAge);
                    ApxorEvents.getInstance().trackNamedEvent("Patient_Gender", selectedSex);
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }

            }
        }
    };

    /**
     * Background job that creates the consultation from the activity's current fields. Its
     * constructor runs on the calling thread and copies query, topic and topicbyuser into obj at
     * that moment. onRun reads the same fields later from the job-queue thread.
     */
    class AskQueryJob extends Job {
        Context context;

        public AskQueryJob(Context context) {
            // Params(5) sets the job's priority in the job queue.
            super(new Params(5));
            this.context = context;
            try {
                if (obj == null) {
                    obj = new JSONObject();
                }
                obj.put("question", query);
                obj.put("topic", topic);
                obj.put("topicByUser", topicbyuser);
            } catch (JSONException je) {

            }
            // Both defaults are reset to false for every new ask.
            SharedPrefApp.saveDefaultBoolean("isConsultFromLab", false);
            SharedPrefApp.saveDefaultBoolean("paymentRequired", false);
        }

        /**
         * Announces on the event bus that the ask has started; this activity's subscriber only
         * acts on ASK_FINISHED.
         */
        @Override
        public void onAdded() {
            App.getEventBus().post(new OBFAskQueryEvent(OBFAskQueryEvent.Events.ASK_STARTED));
        }

        /**
         * Builds the first patient message and a new local consultation, then links the two. The
         * consultation is stored and read back by its local id, and that id is put on the message.
         * The stored message's id and time are written back to the consultation, and the
         * submission details are added to obj. ASK_FINISHED is posted last, so obj is complete
         * when onEvent reads it.
         */
        private void createNewConsultation() {
            openConsultation = null;
            ApplicationValues.message = new Message();
            ApplicationValues.message.setContent(query);
            ApplicationValues.message.setDomain("Patient");
            ApplicationValues.message.setType(Message.Type.TEXT);
            ApplicationValues.message.setValid("false");
            ApplicationValues.message.setForwhom(selectedUser);
            ApplicationValues.message.setPatientId(ApplicationValues.currentPatient.getId());
            ApplicationValues.message.setTopic(topic);
            ApplicationValues.message.setAge(selectedAge);
            ApplicationValues.message.setGender(selectedSex);
            ApplicationValues.message.setNewQuestion("1");
            Consultation consultation = new Consultation();
            consultation.setTopic(topic);
            consultation.setForwhom(selectedUser);
            consultation.setCreatedAt(Utilities.getCurrentIsoTime());
            consultation.setLastResponseTime(Utilities.getCurrentIsoTime());
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            Consultation consult = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(consultation.getLocalConsultationId().toString());
            localConsultationId = consult.getLocalConsultationId().toString();
            ApplicationValues.message.setStatus(Message.Status.NOT_SENT);
            ApplicationValues.message.setLocalConsultationId(localConsultationId);
            ApplicationValues.message.setImei(UserData.getImei(OBFAskQueryActivity.this));
            ApplicationValues.message.setTopicbyuser(topicbyuser);
            ApplicationValues.message.setMemberId("1");
            ApplicationValues.message.setRelation("self");
            ApplicationValues.message.setUser(ApplicationValues.currentPatient.getId());
            ApplicationValues.message.setContentCreationTime(Utilities.getCurrentIsoTime());
            ApplicationValues.message.setContentLocalTime(System.currentTimeMillis() + "");
            try {
                JSONObject contentMetaJson = new JSONObject();
                contentMetaJson.put("consultationPhoneNumber", selectedPhoneNumber);
                contentMetaJson.put("sourceData", sourceData);
                // suggestedTopic is the first ordered topic only when the classifier auto-selected
                // one; otherwise it is empty.
                contentMetaJson.put("suggestedTopic", isTopicAutoSelected ? orderedSpecialityList.get(0).getTopic() : "");
                contentMetaJson.put("selectedTopic", topicbyuser);
                contentMetaJson.put("callRequestType", callRequestType);

                contentMetaJson.put("platformVersion", UserData.getOsVersion());
                contentMetaJson.put("deviceName", UserData.getDeviceName());
                contentMetaJson.put("androidVersion", UserData.getOsVersion());
                contentMetaJson.put("androidBuildVersion", UserData.getSdkVersion());
                contentMetaJson.put("androidModelName", UserData.getModel());
                contentMetaJson.put("androidProductName", UserData.getProduct());
                contentMetaJson.put("appVersion", Utilities.getAppVersion(OBFAskQueryActivity.this));
                ApplicationValues.message.setContentMeta(contentMetaJson.toString());
            } catch (Exception e) {
                Lg.logException(e);
            }
            ApplicationValues.message.setEmail(ApplicationValues.currentPatient.getEmail());
            ApplicationValues.message.setPhonenumber(ApplicationValues.currentPatient.getPhonenumber());
            ApplicationValues.message.setName(ApplicationValues.currentPatient.getName());
            // The stored message returned by addMessage replaces the global one, and its id is
            // linked to the consultation just below.
            ApplicationValues.message = MessageDatabaseManager.getInstance().addMessage("AskQuery onRun 774", ApplicationValues.message);
            consult.setLastMessageTime(ApplicationValues.message.getContentCreationTime());
            consult.setLastMessageId(ApplicationValues.message.getId());
            ConsultationDatabaseManager.getInstance().addConsultation(consult);
            // Marks in preferences that this user has asked a question.
            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked", true);
            try {
                obj.put("age", selectedAge);
                obj.put("sex", selectedSex);
                obj.put("topic", topic);
                obj.put("localConsultationId", localConsultationId);
                obj.put("buttonstate", "SUBMIT");
                obj.put("contentLocalTime", ApplicationValues.message.getContentLocalTime());
            } catch (JSONException e) {
                Lg.logException(e);
            }
            App.getEventBus().post(new OBFAskQueryEvent(OBFAskQueryEvent.Events.ASK_FINISHED));
        }

        /**
         * Gold and basic-gold users are first checked for an open repeated consultation on the
         * same topic. If the waiting flag is on and that consultation was accepted, a bottom sheet
         * about the consulted doctor is shown instead of creating a new consultation, and
         * ASK_FINISHED is not posted. Every other case creates the consultation.
         */
        @Override
        public void onRun() throws Throwable {
            App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASKING));
            if (GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()) {
                openConsultation = ConsultationDatabaseManager.getInstance().getConsultationForOpenRepeatedCase(selectedUser, topic);
            } else {
                openConsultation = null;
            }
            if (GlobalExperimentController.isWaitingFlagEnabled() && openConsultation != null && !TextUtils.isEmpty(openConsultation.getAcceptedConsultation())) {
                final DialogFragment fragment = ConsultedDoctorBottomSheet.newInstance(openConsultation);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Showing the dialog after the activity has saved its state would throw,
                        // so the sheet is skipped in that case.
                        if (!getSupportFragmentManager().isStateSaved()) {
                            fragment.show(getSupportFragmentManager(), ConsultedDoctorBottomSheet.class.getSimpleName());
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

        @Override
        protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
            // A failing run is never retried.
            return new RetryConstraint(false);
        }
    }

    /**
     * Only the confirm callback is acted on; the allow, deny and settings callbacks from the
     * dialog do nothing here.
     */
    @Override
    public void onAllowClicked(@Nullable VideoPermissionDialogTypes videoPermissionDialogTypes) {

    }

    @Override
    public void onDenyClicked(@Nullable VideoPermissionDialogTypes videoPermissionDialogTypes) {

    }

    @Override
    public void onGoToSettingsClicked() {

    }

    /**
     * Wraps the base context with the app's chosen locale so that resources and strings on this
     * screen load in that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }
}
