/*
 * Collects what a consultation question needs: topic, question text, age, gender and who the
 * patient is. It then submits by one of two paths. When launched with a paid initial message,
 * saveAndSendInitialMessage fills that message, stores it and sends it through RestAPIUtilsV2,
 * opening ChatScreen on success. Otherwise an AskQueryJob on the app job queue stores a new local
 * Consultation and Message, and onEvent reacts to the job's event-bus posts by showing progress
 * and then opening ChatScreen. Form state lives in activity fields that the watchers, the submit
 * listener, the job and the event handler all read and write, so onCreate must read the extras
 * before initViews uses them.
 */
package com.quatevio.patients.app.onboradingflowchange;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.AskQueryEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.GoogleAnalyticsEventsReporter;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.ToolTipUtil;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.facebook.appevents.AppEventsLogger;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAskQueryDataUpdationActivity extends AppCompatActivity implements RequestPermissionFragment.PermissionCallBack, RationaleDialogCallBack {

    /**
     * Static, so one value is shared by every instance. onCreate resets it to null,
     * AskQueryJob.onRun sets it to the stored consultation's id, and onEvent and the five-minute
     * timer read it.
     */
    public static String localConsultationId;
    /**
     * Passed as the source tag to event reports and to the location permission request in onAllow.
     */
    private static final String className = NewAskQueryDataUpdationActivity.class.getName();
    /**
     * The gender.
     */
    String gender = "";
    /**
     * The age.
     */
    String age = "";
    /**
     * The source.
     */
    String source;
    /**
     * The age edit text.
     */
    CustomSexyEditText ageEditText;
    /**
     * The query json.
     */
    JSONObject queryJson;
    /**
     * The activity.
     */
    Activity activity;
    /**
     * The context.
     */
    Context context;
    /**
     * The app values.
     */
    ApplicationValues appValues;
    /**
     * The toolbar.
     */
    public Toolbar toolbar;
    /**
     * The layout id.
     */
    int layoutId = R.layout.activity_ask_query_new_data_updation;
    /**
     * The age is set.
     */
    private boolean isAgeSet = false;
    /**
     * The cta text.
     */
    private String ctaText = "Consult a Doctor For";
    /**
     * The query.
     */
    private String query;
    /**
     * The topic.
     */
    private String topic;
    /**
     * The topic by user.
     */
    private String topicByUser;
    /**
     * The forWhom.
     */
    private String forWhom;

    /**
     * These two images are the gender selector: the purple background marks the chosen one.
     * setEnabled(false) on one of them locks gender while a gender-specific relation is checked.
     */
    private ImageView maleImage;
    private ImageView femaleImage;

    /**
     * doctorName is filled only by readDoctorExtras; initViews falls back to the default
     * call-to-action string while it is empty.
     */
    private String doctorTopic = "";
    private String doctorName = "";
    /**
     * The relation.
     */
    private String relation = "";
    /**
     * Copied unchanged into both the paid initial message and the job's message.
     */
    String contentMeta = "";

    /**
     * Read from the "isPaymentDone" extra. It picks the submit path, lets the question text be
     * empty, and makes back open the exit dialog instead of finishing.
     */
    private boolean paymentDone = false;
    /**
     * Passed in by launch as a Serializable extra. Only the paid path fills and sends it, and the
     * timer prefers its local consultation id when it is present.
     */
    private Message initialMessage;
    /**
     * The consultation id.
     */
    String consultationId;

    /**
     * The speciality text view.
     */
    private CustomSexyTextView specialityTextView;
    /**
     * Only its enabled state and background reflect readiness. The submit listener is attached to
     * askQueryLayout, not to this view.
     */
    private CustomSexyTextView startConsultationButton;

    private ImageView specialityIcon;
    /**
     * The self radio button.
     */
    private RadioButton selfRadioButton;

    /**
     * The query edit text.
     */
    private CustomSexyEditText queryEditText;
    /**
     * The family radio group.
     */
    private RadioGroup familyRadioGroup;
    /**
     * The consult label.
     */
    private TextView consultLabel;
    /**
     * The ask query layout.
     */
    private RelativeLayout askQueryLayout;
    /**
     * Started at the end of onCreate and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    private ProgressBar progressBar;
    // Prevent multiple clicks on submit button
    static long lastClickTime;

    /**
     * getListOfSpecialities assigns an empty list before parsing, so setSpecialityTitle can
     * iterate it even when parsing fails.
     */
    private ArrayList<NewSpeciality> specialities;

    /**
     * Needs initToolbar to have run first, because the back arrow is looked up on toolbar. It also
     * needs the extras already read, because it uses doctorName, age, query, gender and
     * paymentDone.
     */
    private void initViews() {
        askQueryLayout = findViewById(R.id.layout_askQuery);
        progressBar = findViewById(R.id.progress_asking);
        progressBar.setVisibility(View.GONE);
        familyRadioGroup = findViewById(R.id.askq_family_v2_radiogroup);

        if (TextUtils.isEmpty(doctorName))
            ctaText = getString(R.string.askq_consult_cta);

        LinearLayout leftImage = toolbar.findViewById(R.id.toolbar_left_image);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SharedPrefApp.getBoolean2(ApplicationValues.appContext, "QuestionAsked", false);
        specialityTextView = findViewById(R.id.tv_speciality);
        startConsultationButton = findViewById(R.id.btn_start_consultation);
        // Starts disabled. It is enabled by the first call to updateSubmitButtonStatus, which
        // happens on the first text change or gender selection.
        startConsultationButton.setEnabled(false);
        specialityIcon = findViewById(R.id.iv_speciality_icon);
        selfRadioButton = findViewById(R.id.askq_me);
        final ScrollView view = findViewById(R.id.scroll_view_ask_query);

        queryEditText = findViewById(R.id.query);
        queryEditText.addTextChangedListener(queryAnalyticsWatcher);
        // On each touch, the ScrollView is scrolled to the bottom of the dummy view 100 ms later,
        // after the touch has been handled. Returning false lets the EditText still receive the
        // touch and take focus.
        queryEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View dummy = findViewById(R.id.dummy);
                        view.smoothScrollTo(0, dummy.getBottom());
                    }
                }, 100);
                return false;
            }
        });

        consultLabel = findViewById(R.id.textView4);
        consultLabel.setText(ctaText);

        ageEditText = findViewById(R.id.age);
        // The watcher is attached before the age is prefilled below, so a prefilled age fires it
        // and logs "AgeTyped" once. The query watcher added above does the same for a prefilled
        // query.
        ageEditText.addTextChangedListener(ageWatcher);
        maleImage = findViewById(R.id.maleImage);
        femaleImage = findViewById(R.id.femaleImage);

        maleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale();
            }
        });

        femaleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFemale();

            }
        });

        // An age passed in the extras is used only if it is not empty, "null" or "na" in any case.
        // For example, an extra of "NA" falls through to prefillAge, which reads the patient
        // profile.
        if (!TextUtils.isEmpty(age) && !age.equalsIgnoreCase("") && !age.equalsIgnoreCase("null") && !age.equalsIgnoreCase("na"))
            ageEditText.setText(age);
        else
            prefillAge();

        // Besides setting the title and icon, this may remap topic to "General Medicine", so every
        // later reader sees the mapped value.
        setSpecialityTitle();

        if (!TextUtils.isEmpty(query)) queryEditText.setText(query);

        // The family change listener is set only after initViews returns, so checking "me" here
        // does not trigger its gender and age logic.
        selfRadioButton.setChecked(true);

        // Fall back to the patient's saved gender
        if (TextUtils.isEmpty(gender))
            gender = ApplicationValues.currentPatient.getGender();

        // Only "male" or "female" in any case selects an image. Any other value leaves both grey
        // while gender keeps that text.
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equalsIgnoreCase("male")) {
                selectMale();
            } else if (gender.equalsIgnoreCase("female")) {
                selectFemale();
            }
        }

        queryEditText.addTextChangedListener(queryErrorWatcher);

        // On the paid path the label reads "send to doctor", since the question may be left empty.
        if (paymentDone) {
            startConsultationButton.setText(getString(R.string.send_to_doctor));
        }
        // The whole layout is the submit target; tapping it runs submitClickListener.
        askQueryLayout.setOnClickListener(submitClickListener);
    }

    /**
     * Highlights female, greys male, stores "Female", logs the click and recomputes the button.
     * Validation later compares gender ignoring case.
     */
    private void selectFemale() {
        maleImage.setImageResource(R.drawable.ic_male_sexy);
        maleImage.setBackground(ContextCompat.getDrawable(NewAskQueryDataUpdationActivity.this, R.drawable.bg_grey_circle_sexy));

        femaleImage.setImageResource(R.drawable.ic_female_sexy);
        femaleImage.setBackground(ContextCompat.getDrawable(NewAskQueryDataUpdationActivity.this, R.drawable.bg_purple_circle_sexy));


        gender = "Female";
        Analytics.logScreenEvent("AskQueryScreen", "FemaleClicked", "");
        updateSubmitButtonStatus();
    }

    private void selectMale() {
        maleImage.setImageResource(R.drawable.ic_male_sexy);
        maleImage.setBackground(ContextCompat.getDrawable(NewAskQueryDataUpdationActivity.this, R.drawable.bg_purple_circle_sexy));

        femaleImage.setImageResource(R.drawable.ic_female_sexy);
        femaleImage.setBackground(ContextCompat.getDrawable(NewAskQueryDataUpdationActivity.this, R.drawable.bg_grey_circle_sexy));


        gender = "Male";

        Analytics.logScreenEvent("AskQueryScreen", "MaleClicked", "");
        updateSubmitButtonStatus();
    }

    private void setSpecialityTitle() {
        String topicShown="";
        for (NewSpeciality speciality : specialities) {
            if (topic.equalsIgnoreCase(speciality.getTopic())) {

                if (LocaleHelper.isHindi(context)) {


                    topicShown = speciality.getTopicTitleShown_hi();
                } else {
                    topicShown = speciality.getTopicTitleShown_en();
                }
                break;
            }

        }

        specialityTextView.setText(topicShown);
        try {
            // A failed icon lookup is only logged, so the view keeps whatever image the layout
            // gave it.
            specialityIcon.setImageResource(Utilities.getServiceDrawableNew(topic));
        } catch (Exception e) {
            Lg.logException(e);

        }
        topicByUser = topic;
        if (topic.equalsIgnoreCase("I do not know")) {
            topicByUser = "I do not know";
            topic = "General Medicine";
        }
        if (topic.equalsIgnoreCase("Others")) {
            topicByUser = "Others";
            topic = "General Medicine";
        }

    }

    /**
     * Used when a different relation is checked, so the patient's own age is not submitted for
     * someone else. The ageWatcher then recomputes the button.
     */
    private void clearAge() {
        age = "";
        ageEditText.setText("");
    }

    /**
     * Copies the profile age unless it is empty, "NA" or "null". Focus moves to the age field in
     * either case.
     */
    private void prefillAge() {
        if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getAge()) && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("NA") && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("null") && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("")) {
            age = ApplicationValues.currentPatient.getAge();
            ageEditText.setText(age);
        }
        ageEditText.requestFocus();
    }


    /**
     * Reads the doctor related extras passed to this activity.
     *
     * @param extras The {@link Bundle} containing the extras passed to this activity.
     */
    private void readDoctorExtras(Bundle extras) {
        // Sets ctaText to "Consult <name> for" only when "fdCheck" is true and "fdName" is
        // present. doctorTopic takes "fdTopic" only when it is non-blank after trimming. Every
        // other case, including an exception, leaves the default call-to-action string.
        try {
            boolean isDoctorFD = extras.containsKey("fdCheck") && extras.getBoolean("fdCheck");
            if (isDoctorFD) {
                if (extras.containsKey("fdName")) {
                    doctorName = extras.getString("fdName");
                    ctaText = "Consult " + doctorName + " for";
                    if (extras.containsKey("fdTopic")) {
                        String initialTopic = extras.getString("fdTopic");
                        if (initialTopic != null && !TextUtils.isEmpty(initialTopic.trim())) {
                            doctorTopic = initialTopic;
                        } else {
                            doctorTopic = "";
                        }
                    } else {
                        doctorTopic = "";
                    }
                } else {
                    ctaText = getString(R.string.askq_consult_cta);
                }
            } else {
                ctaText = getString(R.string.askq_consult_cta);
            }
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
            ctaText = getString(R.string.askq_consult_cta);
        }
    }

    /**
     * Sets only isPaymentDone, extra_topic and extra_initial_message. The age, gender, query,
     * source and consultation id extras that onCreate also reads stay absent, so those fields keep
     * their defaults.
     */
    public static void launch(Activity activity, String topic, boolean isPaymentDone, Message initialMessage) {
        Intent questionBufferIntent = new Intent(activity, NewAskQueryDataUpdationActivity.class);
        questionBufferIntent.putExtra("isPaymentDone", isPaymentDone);
        questionBufferIntent.putExtra("extra_topic", topic);
        questionBufferIntent.putExtra("extra_initial_message", initialMessage);
        activity.startActivity(questionBufferIntent);
    }

    /**
     * Used for relations with no fixed gender. Both images turn grey and enabled, and gender is
     * cleared, so submit will ask for a gender again.
     */
    private void resetGender() {
        maleImage.setImageResource(R.drawable.ic_male_sexy);
        maleImage.setBackground(ContextCompat.getDrawable(NewAskQueryDataUpdationActivity.this, R.drawable.bg_grey_circle_sexy));

        femaleImage.setImageResource(R.drawable.ic_female_sexy);
        femaleImage.setBackground(ContextCompat.getDrawable(NewAskQueryDataUpdationActivity.this, R.drawable.bg_grey_circle_sexy));

        gender = "";
        femaleImage.setEnabled(true);
        maleImage.setEnabled(true);
    }

    /**
     * The paid submit path. It fills the passed-in message from the form and the current patient,
     * then stores it. It sends it through RestAPIUtilsV2.updateConsultMessage with the progress
     * bar shown. On success ChatScreen opens on the message's own local consultation id and this
     * screen finishes. On failure only a toast appears and the form stays, so the user can submit
     * again. The who-for choice travels in forwhom, while relation and memberId are always "self"
     * and "1".
     */
    private void saveAndSendInitialMessage() {
        initialMessage.setAge(age);
        initialMessage.setContent(query);
        initialMessage.setDomain("Patient");
        initialMessage.setType(Message.Type.TEXT);
        initialMessage.setValid("false");
        initialMessage.setForwhom(forWhom);
        initialMessage.setPatientId(ApplicationValues.currentPatient.getId());
        initialMessage.setTopic(topic);
        initialMessage.setAge(age);
        initialMessage.setGender(gender);
        initialMessage.setStatus(Message.Status.SENT);
        initialMessage.setImei(UserData.getImei(getApplication()));
        initialMessage.setTopicbyuser(topicByUser);
        initialMessage.setMemberId("1");
        initialMessage.setRelation("self");
        initialMessage.setUser(ApplicationValues.currentPatient.getId());
        initialMessage.setContentCreationTime(Utilities.getCurrentIsoTime());
        initialMessage.setContentLocalTime(System.currentTimeMillis() + "");
        initialMessage.setContentMeta(contentMeta);
        initialMessage.setEmail(ApplicationValues.currentPatient.getEmail());
        initialMessage.setPhonenumber(ApplicationValues.currentPatient.getPhonenumber());
        initialMessage.setName(ApplicationValues.currentPatient.getName());

        // Stored before the network call, so a failed update still leaves the message in the local
        // database with status SENT.
        MessageDatabaseManager.getInstance(). addMessage("AskQuery onRun 774", initialMessage);

        progressBar.setVisibility(View.VISIBLE);
        RestAPIUtilsV2.updateConsultMessage(initialMessage, new ConsultInitialMsgUpdateCallback() {
            @Override
            public void onInitialMsgUpdated() {
                progressBar.setVisibility(View.GONE);
                Intent consult = null;
                consult = new Intent(activity, ChatScreen.class);
                consult.putExtra("topic", topic);
                consult.putExtra("age", age);
                consult.putExtra("sex", gender);
                consult.putExtra("localConsultationId", initialMessage.getLocalConsultationId());
                activity.startActivity(consult);
                finish();
            }

            @Override
            public void onInitialMsgUpdateFailed() {
                progressBar.setVisibility(View.GONE);
                UiUtils.showToast(getString(R.string.oops_something_went_wrong));
            }
        });
    }


    /**
     * Creates a {@link Bundle} of parameters for Facebook analytics.
     *
     * @return The parameters' bundle.
     */
    private Bundle createParametersFb() {
        // Note the crossed keys: "forWhom" gets relation, the checked radio button's visible
        // label, and "user" gets forWhom, the lowercased English name or "me". consultationId is
        // null unless the extra was passed.
        Bundle parameters = new Bundle();
        parameters.putString("topic", topic);
        parameters.putString("forWhom", relation);
        parameters.putString("gender", gender);
        parameters.putString("age", age);
        parameters.putString("user", forWhom);
        parameters.putString("consultId", consultationId);
        parameters.putString("patientId", ApplicationValues.currentPatient.getId());

        return parameters;
    }


    /**
     * Parses the list of specialities from the stored topics JSON.
     */

    private void getListOfSpecialities() {


        // Parses the "topics" array of the remote-config JSON, and Gson maps each element to a
        // NewSpeciality. If an element fails, the exception is logged and the ones parsed before
        // it stay in the list.
        specialities = new ArrayList<>();
        try {


            String jsonString = ApplicationValues.remoteConfig.getString("NEW_TOPICS_LIST_V2_4_41");

            JSONObject reasonsJson = new JSONObject(jsonString);


            JSONArray reasonsArray = reasonsJson.getJSONArray("topics");

            if (reasonsArray != null) {
                for (int i = 0; i < reasonsArray.length(); i++) {

                    NewSpeciality speciality = new Gson().fromJson((reasonsArray.getJSONObject(i)).toString(), NewSpeciality.class);
                    specialities.add(speciality);

                }
            }
        } catch (Exception e) {
            Lg.logException(e);

        }
    }

    /**
     * Must run before initViews, which reads toolbar.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar_sexy);
        // TITLE
        CustomSexyTextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title_sexy);

        toolbarTitle.setText(getString(R.string.app_name));
    }

    /**
     * The form counts as ready when age is non-blank and gender and topic are set. Off the paid
     * path, a non-blank question is also required. Both branches leave the layout and button
     * enabled, and only the green or grey background differs; the real checks happen in
     * submitClickListener. For example, with paymentDone true, age "30", gender "Male" and an
     * empty question, the button turns green.
     */
    private void updateSubmitButtonStatus() {

        try {

            if (paymentDone) {

                if (ageEditText.getText() != null && !ageEditText.getText().toString().trim().isEmpty() && !TextUtils.isEmpty(gender) && !TextUtils.isEmpty(topic)) {
                    askQueryLayout.setEnabled(true);
                    startConsultationButton.setEnabled(true);
                    startConsultationButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_greenfill_sexy));
                } else {
                    askQueryLayout.setEnabled(true);
                    startConsultationButton.setEnabled(true);
                    startConsultationButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grayfill_sexy));
                }
            } else {
                if (ageEditText.getText() != null && !ageEditText.getText().toString().trim().isEmpty() && queryEditText.getText() != null && !queryEditText.getText().toString().trim().isEmpty() && !TextUtils.isEmpty(gender) && !TextUtils.isEmpty(topic)) {
                    askQueryLayout.setEnabled(true);
                    startConsultationButton.setEnabled(true);
                    startConsultationButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_greenfill_sexy));
                } else {
                    askQueryLayout.setEnabled(true);
                    startConsultationButton.setEnabled(true);
                    startConsultationButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grayfill_sexy));
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    /**
     * Maps the checked button's position in the group to a fixed English label, so it depends on
     * the child order in the layout. Index 0, or -1 when the checked view is not a child, gives
     * "Myself". For example, the child at index 2 gives "Father", which the submit listener
     * lowercases to "father". It also logs "<label>Clicked".
     */
    private String getRelationName() {
        // get selected radio button from radioGroup
        int selectedId = familyRadioGroup.getCheckedRadioButtonId();

        // find the radiobutton by returned id
        View radioButton = familyRadioGroup.findViewById(selectedId);
        int selectedindex = familyRadioGroup.indexOfChild(radioButton);

        RadioButton radiolist = (RadioButton) familyRadioGroup.getChildAt(selectedindex);
        String family = "Myself";
        switch (selectedindex) {
            case 1:
                family = "Wife";
                break;
            case 2:
                family = "Father";
                break;
            case 3:
                family = "Mother";
                break;
            case 4:
                family = "Friend";
                break;
            case 5:
                family = "Husband";
                break;
            case 6:
                family = "Partner";
                break;
            case 7:
                family = "Brother";
                break;
            case 8:
                family = "Sister";
                break;
            case 9:
                family = "Daughter";
                break;
            case 10:
                family = "Son";
                break;
            case 11:
                family = "Other";
                break;
            default:
                family = "Myself";
                break;
        }

        Analytics.logScreenEvent("AskQueryScreen", family + "Clicked", "");
        return family;
    }

    /**
     * Clears the error tooltip as soon as editing starts and recomputes the button on each change.
     */
    TextWatcher queryErrorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            queryEditText.setError(null);
            updateSubmitButtonStatus();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {
            queryEditText.setError(null);
        }
    };

    /**
     * ageTyped is per watcher instance, so "AgeTyped" is logged at most once per screen.
     */
    TextWatcher ageWatcher = new TextWatcher() {
        boolean ageTyped = false;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            ageEditText.setError(null);
            updateSubmitButtonStatus();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence != null && charSequence.toString() != null && !TextUtils.isEmpty(charSequence.toString()) && !ageTyped) {
                Analytics.logScreenEvent("AskQueryScreen", "AgeTyped", "");
                ageTyped = true;
            }
            updateSubmitButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ageEditText.setError(null);
        }
    };

    /**
     * Like ageWatcher: logs "QueryTyped" once per screen, and recomputes the button before and
     * during each change.
     */
    TextWatcher queryAnalyticsWatcher = new TextWatcher() {

        private boolean queryTyped = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s != null && !TextUtils.isEmpty(s.toString()) && !queryTyped) {
                Analytics.logScreenEvent("AskQueryScreen", "QueryTyped", "");
                queryTyped = true;
            }
            updateSubmitButtonStatus();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            updateSubmitButtonStatus();
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The submit click listener.
     */
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        // Runs in this order: the policy gate, the debounce, resolving forWhom, normalising the
        // question, validation, submit, then analytics. The analytics event is sent for every
        // click that passes the debounce, with "success" only when errorType is still "na".
        public void onClick(View v) {


            // If this check returns true, the form is abandoned and the home screen opens, before
            // the debounce or any validation.
            if (Utilities.showGoldFairPolicyForActivity(NewAskQueryDataUpdationActivity.this)) {
                Utilities.openHomeScreen(NewAskQueryDataUpdationActivity.this);
                return;
            }

            // lastClickTime is static and is set before validation, so any accepted click, even
            // one that fails validation, blocks clicks for 2000 ms. For example, after an accepted
            // click at 10,000 ms, a click at 11,500 is ignored and one at 12,001 proceeds.
            if (lastClickTime + 2000 < System.currentTimeMillis()) {
                lastClickTime = System.currentTimeMillis();
            } else {
                return;
            }

            // forWhom becomes the lowercased relation name, or "me". Only for "me" is the chosen
            // gender written to the current patient.
            if (!selfRadioButton.isChecked()) {
                forWhom = getRelationName().toLowerCase();

            } else {
                forWhom = "me";
                if (!TextUtils.isEmpty(gender)) {
                    ApplicationValues.currentPatient.setSex(gender);
                    // to add the gender in local
                    Analytics.flushCleverTap();
                }
            }

            String errorType = "na";

            Gson gson = new Gson();

            if (queryEditText.getText() != null) {
                query = queryEditText.getText().toString();
            }

            // On the paid path an empty question is replaced by "NA", so it passes the check
            // below.
            if (paymentDone && TextUtils.isEmpty(query)) {
                query = "NA";
            }

            // A question of only spaces fails here; the else branch shows a different error for
            // empty text than for blank text.
            if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {

                // Age is checked for empty, "null" or out of range. For example, "130" gives
                // "invalid age", while "125" passes on to the gender check.
                if (TextUtils.isEmpty(ageEditText.getText().toString()) || ageEditText.getText().toString().equals(" ") || ageEditText.getText().toString().equals(' ') || ageEditText.getText().toString().equalsIgnoreCase("null")) {
                    ageEditText.requestFocus();
                    ageEditText.setText("");
                    ageEditText.setError(getString(R.string.error_empty_age), ageEditText, ViewTooltip.Position.BOTTOM);
                    errorType = "empty age";
                } else if (!TextUtils.isEmpty(ageEditText.getText()) && (Integer.parseInt(ageEditText.getText().toString()) > 125)) {
                    ageEditText.requestFocus();
                    ageEditText.setError(getString(R.string.enter_valid_age), ageEditText, ViewTooltip.Position.BOTTOM);
                    errorType = "invalid age";
                } else if (TextUtils.isEmpty(gender) || gender.equalsIgnoreCase("null") || gender.equalsIgnoreCase("NA")) {
                    ToolTipUtil.getInstance().showToolTip(NewAskQueryDataUpdationActivity.this, getString(R.string.error_gender_empty), maleImage, ViewTooltip.Position.BOTTOM);
                    errorType = "empty gender";
                } else {
                    // age is copied from the field only once all checks pass, so analytics for a
                    // failed click report the earlier value.
                    age = ageEditText.getText().toString();

                    if (selfRadioButton.isChecked() && age != "") {
                        ApplicationValues.currentPatient.setAge(age);//setting the age in local
                        Analytics.flushCleverTap();
                    }

                    // Reset here; the AskQueryJob constructor then fills in question, topic and
                    // topicByUser.
                    queryJson = new JSONObject();
                    progressBar.setVisibility(View.VISIBLE);

                    // With no topic, the question goes to "General Medicine" and topicByUser
                    // records "Did not select".
                    if (topic == null || topic.isEmpty()) {
                        topic = "General Medicine";
                        topicByUser = "Did not select";
                    }

                    // On API 23 and above, if Utilities.shouldShowPermissionRationale(2) is true
                    // and the "locationRationaleShown" flag is still true (its default), a
                    // non-cancelable rationale dialog is shown once and the flag is cleared.
                    // Submission then continues from onDismiss or from the permission callbacks
                    // reached through onAllow, not here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Utilities.shouldShowPermissionRationale(2) && SharedPrefApp.getBoolean2(context, "locationRationaleShown", true)) {
                        DialogFragment fragment = RationaleDialogFragment.newInstance(2);
                        fragment.setCancelable(false);
                        fragment.show(getSupportFragmentManager(), "RationaleDialogFragment");
                        SharedPrefApp.saveBoolean(context, "locationRationaleShown", false);
                    } else {
                        // The paid path sends only when an initial message was passed in. The
                        // unpaid path queues an AskQueryJob, whose constructor snapshots query and
                        // topic into queryJson.
                        if (paymentDone) {
                            if (initialMessage != null) {
                                saveAndSendInitialMessage();
                            }
                        } else {
                            App.addJob(new AskQueryJob(getApplicationContext()));
                        }
                    }

                    // These reports run after any valid submit, even when the rationale dialog has
                    // postponed the actual sending.
                    try {
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        logger.logEvent("AskQuery", createParametersFb());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        EventReporterUtilities.reportEvent("detailedInfoScSubmitted", ApplicationValues.currentPatient.getId(), topic, className);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    GoogleAnalyticsEventsReporter.sendAskedQuestion(topic, forWhom, age, gender);
                    BranchIOWrapper.getInstance().logAskQuestion(NewAskQueryDataUpdationActivity.class.getSimpleName(), topic, gender, age);
                }
            } else {
                queryEditText.requestFocus();
                if (query.equalsIgnoreCase("")) {
                    queryEditText.setError(getString(R.string.error_empty_question), queryEditText, ViewTooltip.Position.BOTTOM);
                } else {
                    queryEditText.setError(getString(R.string.error_no_question), queryEditText, ViewTooltip.Position.BOTTOM);
                }
                errorType = "empty question";
            }

            try {
                ApxorEvents.getInstance().trackEvent(new Event.Builder()
                        .setEventType("AskQuerySubmit")
                        .addParameter("source", source)
                        .addParameter("topic", topic)
                        .addParameter("age", age)
                        .addParameter("gender", gender)
                        .addParameter("language", LocaleHelper.getLanguage(NewAskQueryDataUpdationActivity.this))
                        .addParameter("patient", forWhom)
                        .addParameter("error", errorType)
                        .addParameter("success", errorType.equalsIgnoreCase("na") ? "success" : "failure")
                        .build());
                Analytics.logScreenEvent("AskQueryScreen", "SubmitButtonClicked", topic);
                ApxorEvents.getInstance().trackNamedEvent("Speciality", topicByUser);
                ApxorEvents.getInstance().trackNamedEvent("Patient_Type", forWhom);
                ApxorEvents.getInstance().trackNamedEvent("Patient_Age", age);
                ApxorEvents.getInstance().trackNamedEvent("Patient_Gender", gender);
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    };

    /**
     * Public and static; true between onResume and onStop of the most recent instance.
     */
    public static boolean resumed = false;

    /**
     * An inner class, so it reads and writes the activity's fields. onRun therefore sees age,
     * gender and forWhom as they are when it runs. Params(5) gives it priority 5 on the job queue.
     * It posts ASK_STARTED when added, and ASKING then ASK_FINISHED when it runs; onEvent turns
     * these into screen changes.
     */
    class AskQueryJob extends Job {

        Context appContext;

        public AskQueryJob(Context context) {
            super(new Params(5));
            this.appContext = context;

            // Runs on the caller's thread when the job is created, capturing question, topic and
            // topicByUser into queryJson.
            try {
                if (queryJson == null)
                    queryJson = new JSONObject();
                queryJson.put("question", query);
                queryJson.put("topic", topic);
                queryJson.put("topicByUser", topicByUser);
            } catch (JSONException e) {
                Lg.logException(e);
            }

        }

        @Override
        public void onAdded() {
            App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASK_STARTED));


        }

        @Override
        public void onRun() throws Throwable {


            // onEvent has no case for ASKING, so this post changes nothing on screen.
            App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASKING));

            Message.Status messageStatus;
            // Built in the static ApplicationValues.message, which is then replaced by the
            // instance that addMessage returns.
            ApplicationValues.message = new Message();
            ApplicationValues.message.setContent(query);
            ApplicationValues.message.setDomain("Patient");
            ApplicationValues.message.setType(Message.Type.TEXT);
            ApplicationValues.message.setValid("false");
            ApplicationValues.message.setForwhom(forWhom);
            ApplicationValues.message.setPatientId(ApplicationValues.currentPatient.getId());
            ApplicationValues.message.setTopic(topic);
            ApplicationValues.message.setAge(age);
            ApplicationValues.message.setGender(gender);
            ApplicationValues.message.setNewQuestion("1");


            // The consultation is saved first so it gets a local consultation id. It is then read
            // back by that id, and the stored record's id goes to localConsultationId and onto the
            // message.
            Consultation consultation = new Consultation();
            consultation.setTopic(topic);
            consultation.setForwhom(forWhom);
            consultation.setCreatedAt(Utilities.getCurrentIsoTime());
            consultation.setLastResponseTime(Utilities.getCurrentIsoTime());
            ConsultationDatabaseManager.getInstance(). addConsultation(consultation);
            Consultation storedConsultation = ConsultationDatabaseManager.getInstance(). getConsultationFromLocalConsultationId(consultation.getLocalConsultationId().toString());
            localConsultationId = storedConsultation.getLocalConsultationId().toString();


            // The message is stored as NOT_SENT; onEvent starts MessageSyncService after
            // ASK_FINISHED.
            messageStatus = Message.Status.NOT_SENT;



            ApplicationValues.message.setStatus(messageStatus);
            ApplicationValues.message.setLocalConsultationId(localConsultationId);

            ApplicationValues.message.setImei(UserData.getImei(getApplication()));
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
            ApplicationValues.message = MessageDatabaseManager.getInstance(). addMessage("AskQuery onRun 774", ApplicationValues.message);


            // Links the consultation to the stored message, and saves it again with
            // addConsultation below.
            storedConsultation.setLastMessageTime(ApplicationValues.message.getContentCreationTime());
            storedConsultation.setLastMessageId(ApplicationValues.message.getId());

            try {
                // Marks the consultation as a follow-up of consultationId only when source is
                // "followUpButton" ignoring case and an id was passed.
                if (!TextUtils.isEmpty(source) && source.equalsIgnoreCase("followUpButton")) {
                    if (consultationId != null) {
                        storedConsultation.setLink(consultationId);
                        storedConsultation.setFollowup("1");
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }

            ConsultationDatabaseManager.getInstance(). addConsultation(storedConsultation);

            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked", true);
            try {
                // Completes queryJson. onEvent reads topic, age, sex and localConsultationId from
                // it to open ChatScreen.
                queryJson.put("age", age);
                queryJson.put("sex", gender);
                queryJson.put("topic", topic);
                queryJson.put("localConsultationId", localConsultationId);
                queryJson.put("buttonstate", "SUBMIT");
                queryJson.put("contentLocalTime", ApplicationValues.message.getContentLocalTime());
            } catch (JSONException e) {
                Lg.logException(e);
            }

            // Posted last, so ChatScreen opens only after the consultation and message are stored.
            App.getEventBus().post(new AskQueryEvent(AskQueryEvent.Events.ASK_FINISHED));

        }

        @Override
        protected void onCancel(int cancelReason, Throwable throwable) {

        }

        /**
         * Returns a constraint that does not retry, so a throw in onRun ends the job without
         * ASK_FINISHED being posted.
         */
        @Override
        protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
            return new RetryConstraint(false);
        }
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, when this activity is
     * registered. ASK_STARTED disables the submit layout to stop a second submission. ASK_FINISHED
     * starts the sync services, handles deep links, then opens ChatScreen with the values stored
     * in queryJson and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AskQueryEvent event) {
        switch (event.getEvent()) {
            case ASK_STARTED:
                progressBar.setVisibility(View.VISIBLE);
                askQueryLayout.setEnabled(false);
                askQueryLayout.setClickable(false);
                break;
            case ASK_FINISHED:
                progressBar.setVisibility(View.GONE);
                Intent consult = null;
                Map<String, String> dtmMap = new HashMap<String, String>();
                dtmMap.put(Utilities.KEY_TOPIC, topic);
                dtmMap.put("localConsultationId", localConsultationId);
                Lg.logDebug("MainActivity", queryJson.toString());



                try {
                    MessageSyncService.start(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }

                Map<String, String> variables = new HashMap<String, String>();
                variables.put(Utilities.KEY_QUESTION, query);
                variables.put(Utilities.KEY_TOPIC, topic);
                variables.put(Utilities.KEY_TOPIC_BY_USER, topicByUser);
                variables.put(Utilities.KEY_FOR_WHOM, forWhom);
                variables.put("activity_source", source);
                Utilities.handleDeepLinks(getApplicationContext(), NewAskQueryDataUpdationActivity.this);
                RestAPIUtilsV2.startMessageSyncService(context);
                try {
                    consult = new Intent(activity, ChatScreen.class);
                    consult.putExtra("topic", queryJson.optString("topic"));
                    consult.putExtra("age", queryJson.optString("age"));
                    consult.putExtra("sex", queryJson.optString("sex"));
                    consult.putExtra("localConsultationId", queryJson.optString("localConsultationId"));
                    activity.startActivity(consult);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }

                break;
        }
    }

    /**
     * The user accepted the rationale. This adds a RequestPermissionFragment for coarse and fine
     * location under a tag, so the result callbacks can find and remove it.
     */
    @Override
    public void onAllow() {
        RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create()
                .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .setSource(className)
                .build();
        getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
    }

    /**
     * Declining the rationale still submits the question by the same path as a normal submit.
     */
    @Override
    public void onDismiss() {
        if (paymentDone) {
            saveAndSendInitialMessage();
        } else {
            App.addJob(new AskQueryJob(getApplicationContext()));
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissions, int source, int result) {

    }

    /**
     * Removes the permission fragment and then submits. The denied callback does the same, so the
     * permission outcome does not change what is sent.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, int source) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        if (paymentDone) {
            saveAndSendInitialMessage();
        } else {
            App.addJob(new AskQueryJob(getApplicationContext()));
        }
    }

    @Override
    public void onPermissionsDenied(ArrayList<String> permissions, int source) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        if (paymentDone) {
            saveAndSendInitialMessage();
        } else {
            App.addJob(new AskQueryJob(getApplicationContext()));
        }
    }


    /**
     * On the paid path back opens the exit dialog; otherwise the screen simply finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            if (paymentDone) {
                showExitDialog();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: specialities and the toolbar must exist before initViews, and the extras
     * must be read before it. The family listener is set after initViews so its initial selection
     * does not trigger it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_query_new_data_updation);

        activity = this;
        context = this;
        appValues = (ApplicationValues) getApplication();
        getListOfSpecialities();
        initToolbar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //To check if is payment done or not
            if (bundle.containsKey("isPaymentDone")){
                paymentDone = bundle.getBoolean("isPaymentDone", false);
            }
            if (bundle.containsKey("extra_initial_message")){
                initialMessage = (Message) bundle.getSerializable("extra_initial_message");
            }

            // Called before initViews, which shows ctaText and replaces it with the default string
            // when doctorName is empty.
            readDoctorExtras(bundle);

            if (bundle.containsKey("extra_topic")){
                topic = bundle.getString("extra_topic");
            }
            if (bundle.containsKey("extra_age"))
                age = bundle.getString("extra_age");
            if (bundle.containsKey("extra_gender"))
                gender = bundle.getString("extra_gender");
            if (bundle.containsKey("extra_query"))
                query = bundle.getString("extra_query");
            if (bundle.containsKey("extra_source"))
                source = bundle.getString("extra_source");
            if (bundle.containsKey("extra_consultation_id"))
                consultationId = bundle.getString("extra_consultation_id");


        }
        initViews();
        setFamilyChangeListener();
        PusherWrapper.reconnect();
        MqttWrapper.connect("AskQuery");
        RestAPIUtilsV2.syncFromSource(this, "NewAskQueryDataUpdationActivity");

        // After 5 minutes (300000 ms, 1 s ticks) the screen gives up on the form and opens
        // ChatScreen with age "0" and sex "NA", on the initial message's consultation, or else on
        // the one that this form's AskQueryJob saved the question in, if any. It is cancelled in
        // onDestroy.
        localConsultationId = null;
        timer = new CountDownTimer(300000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Uses the field values at the moment the timer expires, with a fixed age "0" and
                // sex "NA".
                Intent consult = new Intent(activity, ChatScreen.class);
                consult.putExtra("topic", topic);
                consult.putExtra("age", "0");
                consult.putExtra("sex", "NA");
                consult.putExtra("localConsultationId", initialMessage != null ? initialMessage.getLocalConsultationId() : localConsultationId);
                activity.startActivity(consult);
                finish();
            }
        }.start();

        try {
            EventReporterUtilities.reportEvent("detailedInfoScShown", ApplicationValues.currentPatient.getId(), topic, className);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the timer stops onFinish from opening ChatScreen after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
    }

    /**
     * "Yes" only dismisses the dialog and leaves the form open; "No" dismisses it and opens the
     * home screen.
     */
    public void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.new_ask_query_exit_dialog, null);
        builder.setView(dialogView);

        final Button yesPressed = (CustomSexyButton) dialogView.findViewById(R.id.btn_yes);
        final Button noPressed = (CustomSexyButton) dialogView.findViewById(R.id.btn_no);
        final AlertDialog dialog = builder.create();

        yesPressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        noPressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utilities.openHomeScreen(NewAskQueryDataUpdationActivity.this);
            }
        });

        dialog.show();

    }

    /**
     * The back key is logged, routed through onBackPressed and consumed. The home key is only
     * logged, and then passed on to the default handling.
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

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        MainActivity.checkDevice(this);
    }

    /**
     * Registers for AskQueryEvent posts. PREF_IS_LOCALE_SENT is set to true the first time the
     * current input method subtype is non-null; the subtype itself is not used further.
     */
    @Override
    protected void onStart() {
        super.onStart();
        App.getEventBus().register(this);
        try {
            if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "PREF_IS_LOCALE_SENT", false)) {
                InputMethodManager immanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                InputMethodSubtype subtype = immanager.getCurrentInputMethodSubtype();
                if (subtype != null) {
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_IS_LOCALE_SENT", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters, so job events posted while stopped are not delivered here.
     */
    @Override
    protected void onStop() {
        resumed = false;
        App.getEventBus().unregister(this);
        super.onStop();
    }

    /**
     * Wraps the base context with LocaleHelper.onAttach, so this screen's resources and strings
     * are looked up through the context it returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * relation holds the checked button's visible label and is compared with the localized family
     * strings. Female relations lock male, clear age and select female; male relations do the
     * reverse. "Me" re-enables both images and restores the profile gender and age, with any
     * gender other than "Male" selecting female. Other relations reset gender.
     */
    private void setFamilyChangeListener() {

        familyRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find the radiobutton by returned id

                View radioButton = familyRadioGroup.findViewById(checkedId);
                int selectedindex = familyRadioGroup.indexOfChild(radioButton);

                RadioButton radiolist = (RadioButton) familyRadioGroup.getChildAt(selectedindex);
                // When no button is found, relation keeps its previous value, so the branches
                // below act on the last relation.
                if (radiolist != null) {
                    relation = radiolist.getText().toString();
                }

                if (relation.equalsIgnoreCase(getString(R.string.familylist_daughter)) || relation.equalsIgnoreCase(getString(R.string.familylist_mother)) || relation.equalsIgnoreCase(getString(R.string.familylist_sister)) || relation.equalsIgnoreCase(getString(R.string.familylist_wife)))
                {
                    maleImage.setEnabled(false);
                    clearAge();
                    selectFemale();
                }
                else if (relation.equalsIgnoreCase(getString(R.string.familylist_father)) || relation.equalsIgnoreCase(getString(R.string.familylist_husband)) || relation.equalsIgnoreCase(getString(R.string.familylist_son)) || relation.equalsIgnoreCase(getString(R.string.familylist_brother)))
                {
                    femaleImage.setEnabled(false);
                    clearAge();
                    selectMale();
                }
                else if (relation.equalsIgnoreCase(getString(R.string.familylist_me)))
                {
                    maleImage.setEnabled(true);
                    femaleImage.setEnabled(true);
                    if (ApplicationValues.currentPatient.getGender() != null) {
                        if (ApplicationValues.currentPatient.getGender().equalsIgnoreCase("Male")) {
                            selectMale();
                            prefillAge();
                        } else {
                            selectFemale();
                            prefillAge();
                        }
                    }

                } else {
                    resetGender();
                }
            }
        });
    }

}
