/*
 * Collects who a consultation is for, that person's gender, age and phone number on an onboarding
 * screen, and hands them to the host activity through OnPatientDetailsNextClickListener.
 * onCreateView first finds the views and fills them from ApplicationValues.currentPatient, then
 * reads the arguments, then registers the relation listener, and only then checks the requested
 * relation, so the listener fires for that relation and not for the default "Me" check. Choosing a
 * relation drives gender and age: some relations force a gender and load a saved family member's
 * age, and "Me" restores the patient's own values. The sex, age and phone fields are shared by the
 * click handlers, the text watcher and the submit path.
 */
package com.quatevio.patients.app.onboardingflow.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.experiments.ConversionPodExperimentController;
import com.quatevio.patients.app.experiments.Experiment;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity;
import com.quatevio.patients.app.onboardingflow.listener.OnPatientDetailsNextClickListener;
import com.quatevio.patients.app.onboardingflow.view.AgeSelectPopup;
import com.quatevio.patients.app.onboardingflow.view.WomensDayOfferBottomSheet;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.AppConstants;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ToolTipUtil;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.util.Iterator;
import java.util.List;

public class PatientDetailsFragment extends Fragment {

    /**
     * Stored in onAttach; gender drawables, the age popup and tooltips all need it, so every view
     * handler assumes the fragment is attached.
     */
    private Context context;
    private static final String EVENT_CLICK_AGE = "clickAge";
    private static final String PHONE_NUMBER_UPDATE_AQ = "phoneNumberUpdateAQ";
    private static final String ON_BOARDING_SHOW_AQ_EVENT = "onboardingShowAQ";
    /**
     * Static, so the two second click debounce in askQueryClickListener is shared by every
     * instance of this fragment, not reset per screen.
     */
    private static long lastClicked = 0L;
    private static final int DEFAULT_AGE = 26;
    private HorizontalScrollView relationScrollView;
    private ScrollView scrollView;
    private LinearLayout llAge, genderWrap;
    private CustomSexyTextView tvAge;
    private CustomSexyTextView btnNext;
    private AppCompatImageView maleImage, femaleImage, bannerImage;
    private CustomSexyEditText phoneNumber;
    private RadioGroup radioButtonGroup;
    private RadioButton radioButtonMe, radioButtonWife, radioButtonFather, radioButtonMother, radioButtonFriend, radioButtonHusband, radioButtonPartner, radioButtonBrother, radioButtonSister, radioButtonSon, radioButtonDaugther, radioButtonOther;
    private CustomSexyTextView bannerText;
    private CustomSexyTextView talkToDoctorText;
    private OnPatientDetailsNextClickListener nextClickListener;
    /**
     * Starts at 26 and falls back to 26 whenever a parsed age throws; set by the age popup, the
     * patient's own age or a saved family member's age.
     */
    private int age = DEFAULT_AGE;
    /**
     * sex holds "Male", "Female", "" after unselectGender, or the raw patient gender copied in
     * initUI. updatedPhoneNumber is sent as "" when the typed number equals existingPhNumber,
     * which is set only when the patient has a stored number.
     */
    private String sex = "", selectedFamilyText = "", user, forWhom = "", source = "", existingPhNumber, updatedPhoneNumber;
    private RelativeLayout layoutAskQuery;
    /**
     * Limits the offer bottom sheet in selectFemale to one showing per fragment instance.
     */
    private boolean isWomensDayOfferShown;

    /**
     * Fragments are recreated through this public no-argument constructor, so inputs arrive only
     * through newInstance's arguments bundle.
     */
    public PatientDetailsFragment() {
        this.isWomensDayOfferShown = false;
    }

    /**
     * Reads the keys written by newInstance; a missing bundle or key leaves forWhom and source as
     * "".
     */
    private void getFragmentArguments() {
        Bundle extrasBundle = getArguments();
        if (extrasBundle != null) {
            if (extrasBundle.containsKey("for_whom")) {
                forWhom = extrasBundle.getString("for_whom");
            }
            if (extrasBundle.containsKey("extra_source")) {
                source = extrasBundle.getString("extra_source");
            }
        }
    }

    /**
     * Submit handler: checks gender, then the phone, and only when both pass calls the listener
     * with the relation, age text, sex and a phone value that is "" when unchanged.
     */
    View.OnClickListener askQueryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Debounce: a click at 10000 ms sets lastClicked, a click at 11500 is ignored since
            // 12000 is not below it, and a click at 12001 goes through.
            if (lastClicked + 2000 < System.currentTimeMillis()) {
                lastClicked = System.currentTimeMillis();
                // For another person the relation comes from the checked button's position,
                // lowercased, e.g. index 2 gives "father".
                if (!radioButtonMe.isChecked()) {
                    user = getfamilyselection().toLowerCase();
                } else {
                    user = "me";
                    // Only the "Me" path writes the chosen sex back onto the current patient.
                    if (!TextUtils.isEmpty(sex)) {
                        ApplicationValues.currentPatient.setSex(sex);
                        Analytics.flushCleverTap();
                    }
                }
                // Empty sex, as left by unselectGender for Friend, Partner or Other, or a stored
                // "NA" or "null" gender, blocks submit and scrolls to the gender row with a
                // tooltip.
                if (TextUtils.isEmpty(sex) || sex.equalsIgnoreCase("null")
                        || sex.equalsIgnoreCase("NA")) {
                    scrollView.smoothScrollTo(0, genderWrap.getBottom());
                    ToolTipUtil.getInstance().showToolTip(context, getString(R.string.error_gender_empty), maleImage, ViewTooltip.Position.BOTTOM);
                } else {
                    // The age is likewise saved to the current patient only when the consultation
                    // is for the user.
                    if (radioButtonMe.isChecked()) {
                        ApplicationValues.currentPatient.setAge(String.valueOf(age));
                        Analytics.flushCleverTap();
                    }
                    // validatePhone also shows the error and focuses the field, so an invalid
                    // number stops here with visible feedback.
                    if (validatePhone()) {
                        try {
                            updatedPhoneNumber = phoneNumber.getText().toString();
                            // A case-insensitive match with the stored number means nothing
                            // changed; if no number was stored, existingPhNumber is null, the
                            // comparison is false and the update event is queued.
                            if (updatedPhoneNumber.equalsIgnoreCase(existingPhNumber)) {
                                updatedPhoneNumber = "";
                            } else {
                                EventReporterUtilities.queueReport(PHONE_NUMBER_UPDATE_AQ, ApplicationValues.currentPatient.getId(), "", OBFAskQueryActivity.TAG);
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        // Normally set in onAttach, since a host that does not implement the
                        // listener makes that cast throw.
                        if (nextClickListener != null) {
                            nextClickListener.onNextClicked(user, String.valueOf(age), sex, updatedPhoneNumber);
                        }
                    }
                }
            }
        }
    };
    private View.OnClickListener ageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup opens at the current age; valueEntered parses its text, and non-numeric
            // input resets age to 26 before the label is redrawn as the age followed by the years
            // string.
            AgeSelectPopup agePopup = new AgeSelectPopup(context, getString(R.string.select_age), context.getString(R.string.years), age, new AgeSelectPopup.AgePopupInterface() {
                @Override
                public void valueEntered(String val) {
                    try {
                        age = Integer.valueOf(val);
                    } catch (Exception e) {
                        Lg.logException(e);
                        age = DEFAULT_AGE;
                    }
                    tvAge.setText(String.format("%s %s", age, getString(R.string.years)));
                }
            });
            agePopup.show();
            EventReporterUtilities.queueReport(EVENT_CLICK_AGE, ApplicationValues.currentPatient.getId(), "", OBFAskQueryActivity.TAG);
        }
    };
    /**
     * Only afterTextChanged is used, so every edit, including setText calls from initUI and
     * setageforfamily, revalidates the number and restyles the submit button.
     */
    private TextWatcher phoneNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            validatePhone();
            updateSubmitButtonStatus();
        }
    };

    /**
     * Accepts exactly ten digits after trimming: "9876543210" passes, while "98765 43210" or a
     * leading "+" fails. On failure it marks the field red, sets an error tooltip and takes focus;
     * it returns false when the field has not been found yet.
     */
    private boolean validatePhone() {
        if (phoneNumber != null) {
            String mob = phoneNumber.getText().toString().trim();
            if (mob.matches("\\d{10}")) {
                phoneNumber.setError(null);
                phoneNumber.setTextColor(getResources().getColor(R.color.tc_black));
                return true;
            }
            phoneNumber.setError(getString(R.string.phone_error), phoneNumber, ViewTooltip.Position.BOTTOM);
            phoneNumber.setTextColor(getResources().getColor(R.color.mc_red));
            phoneNumber.setFocusableInTouchMode(true);
            phoneNumber.setFocusable(true);
            phoneNumber.requestFocus();
            return false;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement OnPatientDetailsNextClickListener; otherwise this cast throws
        // ClassCastException during attach.
        this.nextClickListener = (OnPatientDetailsNextClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.quatevio.patients.app.onboardingflow.R.layout.fragment_patient_details, container, false);
        initUI(view);
        getFragmentArguments();
        // Registered after initUI has checked "Me", so that default check does not run the
        // relation logic; the check in autoPopulateUI does.
        setupfamilyselection();
        autoPopulateUI();
        // Report failures, such as a missing current patient, are logged so they cannot stop the
        // view from being returned.
        try {
            EventReporterUtilities.queueReport(ON_BOARDING_SHOW_AQ_EVENT, ApplicationValues.currentPatient.getId(), "", OBFAskQueryActivity.TAG);
            AppSeeEventReportUtilities.reportEvent(ON_BOARDING_SHOW_AQ_EVENT, ApplicationValues.currentPatient.getId(), "");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return view;
    }

    private void autoPopulateUI() {
        // Runs after the listener is set, so a forWhom like a female relation immediately forces
        // female gender and loads the saved age.
        selectRelationForConsultation(forWhom);
    }

    private void initUI(View view) {
        bannerImage = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.iv_doctor_call);
        bannerText = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.banner_text);
        talkToDoctorText = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_talk_to_doctor);
        // Must come right after the three banner views are found, since it writes to them.
        settingFirebaseConfigViews();
        scrollView = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.scroll_view_ask_query);
        btnNext = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.btn_next);
        layoutAskQuery = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.layout_askQuery);
        layoutAskQuery.setOnClickListener(askQueryClickListener);
        radioButtonGroup = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_family_v2_radiogroup);
        genderWrap = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.genderWrap);
        llAge = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.ll_age);
        tvAge = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_age);
        llAge.setOnClickListener(ageClickListener);
        maleImage = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.maleImage);
        femaleImage = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.femaleImage);
        phoneNumber = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.etPhoneNumber);
        radioButtonMe = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_me);
        radioButtonWife = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_wife);
        radioButtonFather = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_father);
        radioButtonMother = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_mother);
        radioButtonFriend = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_friend);
        radioButtonHusband = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_husband);
        radioButtonPartner = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_partner);
        radioButtonBrother = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_brother);
        radioButtonSister = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_sister);
        radioButtonDaugther = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_daughter);
        radioButtonSon = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_son);
        radioButtonOther = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.askq_other);
        relationScrollView = view.findViewById(com.quatevio.patients.app.onboardingflow.R.id.relation_scroll_container);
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
        // The patient's own age is shown first, because "Me" is the initial relation.
        setageformyself();
        radioButtonMe.setChecked(true);
        // A stored gender that is neither "male" nor "female", e.g. "NA", selects neither image
        // but stays in sex; the submit handler treats "NA" and "null" as missing.
        if (TextUtils.isEmpty(sex)) sex = ApplicationValues.currentPatient.getGender();
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equalsIgnoreCase("male")) {
                selectMale();
            } else if (sex.equalsIgnoreCase("female")) {
                selectFemale();
            }
        } else {
            selectMale();
        }
        // The watcher is attached before the field is filled, so the initial text is validated at
        // once; an empty field already shows the phone error.
        phoneNumber.addTextChangedListener(phoneNumberTextWatcher);
        // "NA" and "null" are treated as no stored number, leaving existingPhNumber null and the
        // field empty.
        if (ApplicationValues.currentPatient.getPhonenumber() != null
                && !ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("NA")
                && !ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("null")) {
            existingPhNumber = ApplicationValues.currentPatient.getPhonenumber();
            phoneNumber.setText(ApplicationValues.currentPatient.getPhonenumber());
        } else {
            phoneNumber.setText("");
        }
    }

    public void scrollToSelectedView(View selectedRadioButton) {
        // Asking the parent to focus the button lets the enclosing scroll views bring a button
        // that starts off screen into view.
        final ViewParent parentView = selectedRadioButton.getParent();
        parentView.requestChildFocus(selectedRadioButton, selectedRadioButton);
    }

    private void selectRelationForConsultation(final String relation) {
        // Null or one-character relations fall back to "Me"; a longer string matching none of the
        // twelve AppConstants.relations entries changes nothing, leaving the earlier selection.
        if (relation != null && relation.length() > 1) {
            if (relation.equalsIgnoreCase(AppConstants.relations[0])) {
                radioButtonMe.setChecked(true);
                scrollToSelectedView(radioButtonMe);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[1])) {
                radioButtonWife.setChecked(true);
                scrollToSelectedView(radioButtonWife);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[2])) {
                radioButtonFather.setChecked(true);
                scrollToSelectedView(radioButtonFather);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[3])) {
                radioButtonMother.setChecked(true);
                scrollToSelectedView(radioButtonMother);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[4])) {
                radioButtonHusband.setChecked(true);
                scrollToSelectedView(radioButtonHusband);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[5])) {
                radioButtonBrother.setChecked(true);
                scrollToSelectedView(radioButtonBrother);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[6])) {
                radioButtonSister.setChecked(true);
                scrollToSelectedView(radioButtonSister);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[7])) {
                radioButtonSon.setChecked(true);
                scrollToSelectedView(radioButtonSon);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[8])) {
                radioButtonDaugther.setChecked(true);
                scrollToSelectedView(radioButtonDaugther);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[9])) {
                radioButtonFriend.setChecked(true);
                scrollToSelectedView(radioButtonFriend);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[10])) {
                radioButtonPartner.setChecked(true);
                scrollToSelectedView(radioButtonPartner);
            } else if (relation.equalsIgnoreCase(AppConstants.relations[11])) {
                radioButtonOther.setChecked(true);
                scrollToSelectedView(radioButtonOther);
            }
        } else {
            radioButtonMe.setChecked(true);
            scrollToSelectedView(radioButtonMe);
        }
    }

    /**
     * Maps the checked button's position in the group, not its id or text, to a relation label, so
     * this switch must follow the child order in the layout. A position outside 0 to 11 keeps
     * "Myself". Each call also logs a screen event named after the label.
     */
    private String getfamilyselection() {
        String family = "Myself";
        int selectedId = radioButtonGroup.getCheckedRadioButtonId();
        View radioButton = radioButtonGroup.findViewById(selectedId);
        int radioId = radioButtonGroup.indexOfChild(radioButton);
        RadioButton btn = (RadioButton) radioButtonGroup.getChildAt(radioId);
        switch (radioId) {
            case 0:
                family = "Myself";
                break;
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
        }
        Analytics.logScreenEvent("AskQueryScreen", family + "Clicked", "");
        return family;
    }

    private void setupfamilyselection() {
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The displayed text of the checked button, compared with string resources below,
                // decides which gender and age rules apply.
                View radioButton = radioButtonGroup.findViewById(checkedId);
                int radioId = radioButtonGroup.indexOfChild(radioButton);
                RadioButton btn = (RadioButton) radioButtonGroup.getChildAt(radioId);
                if (btn != null) {
                    selectedFamilyText = btn.getText().toString();
                }
                // Female relations lock the male image, load that relation's saved age and phone,
                // then select female, which may open the offer sheet.
                if (selectedFamilyText.equalsIgnoreCase(getString(R.string.familylist_daughter))
                        || selectedFamilyText.equalsIgnoreCase(getString(R.string.familylist_mother))
                        || selectedFamilyText.equalsIgnoreCase(getString(R.string.familylist_sister))
                        || selectedFamilyText.equalsIgnoreCase(getString(R.string.familylist_wife))) {
                    maleImage.setEnabled(false);
                    setageforfamily();
                    selectFemale();
                } else if (selectedFamilyText.equalsIgnoreCase(getString(R.string.familylist_father))
                        || selectedFamilyText.equalsIgnoreCase(getString(R.string.familylist_husband))
                        || selectedFamilyText.equalsIgnoreCase(getString(R.string.familylist_son))
                        || selectedFamilyText.equalsIgnoreCase(getString(R.string.familylist_brother))) {
                    femaleImage.setEnabled(false);
                    setageforfamily();
                    selectMale();
                } else if (selectedFamilyText.equalsIgnoreCase(getString(R.string.familylist_me))) {
                    maleImage.setEnabled(true);
                    femaleImage.setEnabled(true);
                    if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getGender())) {
                        if (ApplicationValues.currentPatient.getGender().equalsIgnoreCase("Female")) {
                            selectFemale();
                            setageformyself();
                        } else {
                            selectMale();
                            setageformyself();
                        }
                    } else {
                        selectMale();
                        setageformyself();
                    }
                } else {
                    // Friend, Partner, Other and any unmatched text clear the gender, so the user
                    // must tap one before submitting.
                    unselectGender();
                }
            }
        });
    }

    /**
     * Looks up the saved family member whose relation equals the text of the button just checked.
     * The first match with a positive age wins. If nothing matches, age keeps its
     * previous value.
     */
    private void setageforfamily() {
        // A non-numeric saved age or a null relation throws here, and the catch resets age to 26
        // instead of continuing the search.
        try {
            List<FamilyMember> familyMembers = FamilyMemberManager.getInstance().getAllFamilyMem();
            if (familyMembers != null && familyMembers.size() > 0) {
                for (FamilyMember familyMember : familyMembers) {
                    if (familyMember.getRelation().equalsIgnoreCase(selectedFamilyText)) {
                        if (familyMember.getAge() != null && Integer.parseInt(familyMember.getAge()) > 0) {
                            age = Integer.parseInt(familyMember.getAge());
                            if (age > 0) {
                                tvAge.setText(String.format("%s %s", age, getString(R.string.years)));
                                age = Integer.parseInt(familyMember.getAge());
                            }
                            // A saved mobile longer than nine characters replaces the phone field
                            // and also becomes updatedPhoneNumber; setText fires the watcher, so a
                            // non-ten-digit value shows the phone error.
                            if (familyMember.getMobile() != null && familyMember.getMobile().length() > 9) {
                                updatedPhoneNumber = familyMember.getMobile();
                                phoneNumber.setText(familyMember.getMobile());
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
            age = DEFAULT_AGE;
        }
        // Runs on every path, so the label shows the previous age when nothing matched and 26
        // after an exception.
        tvAge.setText(String.format("%s %s", age, getString(R.string.years)));
    }

    private void setageformyself() {
        // A missing, "NA" or "null" patient age keeps the current value of age; only a present but
        // non-numeric age resets it to 26.
        if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getAge())
                && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("NA")
                && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("null")
                && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("")) {
            try {
                age = Integer.parseInt(ApplicationValues.currentPatient.getAge());
            } catch (Exception e) {
                Lg.logException(e);
                age = DEFAULT_AGE;
            }
        }
        tvAge.setText(String.format("%s %s", age, getString(R.string.years)));
    }

    private void unselectGender() {
        // Both images go grey and both are re-enabled, undoing a lock set by a gendered relation.
        maleImage.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_circle_sexy));
        femaleImage.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_circle_sexy));
        sex = "";
        femaleImage.setEnabled(true);
        maleImage.setEnabled(true);
    }

    private void selectFemale() {
        maleImage.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_circle_sexy));
        femaleImage.setBackground(ContextCompat.getDrawable(context, com.quatevio.patients.app.onboardingflow.R.drawable.bg_circle_onboarding_gender_selection));
        sex = "Female";
        Analytics.logScreenEvent("AskQueryScreen", "FemaleClicked", "");
        updateSubmitButtonStatus();
        // Shown at most once per instance, only for users in the offer experiment who are neither
        // gold nor basic gold, and only while the activity is alive; if the sheet is already
        // visible this call dismisses it instead.
        if (!isWomensDayOfferShown
                && ConversionPodExperimentController.iBelongToExperiment("WOMENS_DAY_OFFER")
                && !GoldUserTypeController.isGold()
                && !GoldUserTypeController.isBasicGold()) {
            isWomensDayOfferShown = true;
            WomensDayOfferBottomSheet offerSheet = WomensDayOfferBottomSheet.getInstance();
            if (offerSheet != null && getActivity() != null && !getActivity().isFinishing()) {
                if (!offerSheet.isVisible())
                    offerSheet.show(getChildFragmentManager(), "womensdaybottomsheet");
                else
                    offerSheet.dismiss();
            }
        }
    }

    private void selectMale() {
        maleImage.setBackground(ContextCompat.getDrawable(context, com.quatevio.patients.app.onboardingflow.R.drawable.bg_circle_onboarding_gender_selection));
        femaleImage.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_circle_sexy));
        sex = "Male";
        Analytics.logScreenEvent("AskQueryScreen", "MaleClicked", "");
        updateSubmitButtonStatus();
    }

    /**
     * Writes the same two keys that getFragmentArguments reads; either value may be null, and a
     * null forWhom selects "Me".
     */
    public static PatientDetailsFragment newInstance(String source, String for_whom) {
        PatientDetailsFragment fragment = new PatientDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_source", source);
        bundle.putString("for_whom", for_whom);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateSubmitButtonStatus() {
        try {
            // Both branches leave the button and its layout enabled and only swap the background,
            // green when gender and phone are valid, grey otherwise; real validation happens in
            // the click handler.
            if (!TextUtils.isEmpty(sex) && isValidPhone()) {
                layoutAskQuery.setEnabled(true);
                btnNext.setEnabled(true);
                btnNext.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_greenfill_sexy));
            } else {
                layoutAskQuery.setEnabled(true);
                btnNext.setEnabled(true);
                btnNext.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grayfill_sexy));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Same ten-digit rule as validatePhone but with no error display or focus change, so it can
     * run on every gender change; any exception counts as invalid.
     */
    private boolean isValidPhone() {
        boolean valid = false;
        try {
            String mobile = phoneNumber.getText() != null && !phoneNumber.getText().toString().trim().isEmpty() ? phoneNumber.getText().toString().trim() : "";
            valid = mobile.matches("\\d{10}");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return valid;
    }

    private void settingFirebaseConfigViews() {
        try {
            // Only when the "VIDEO_CONSULT_PROMOTION" experiment is running is the banner
            // replaced: its image loads with a fallback drawable, the banner text is hidden and
            // the talk-to-doctor text becomes the experiment's HTML meta. Otherwise the layout's
            // defaults stay, and errors are only logged.
            Experiment promotionBanner = GrowthPodExperimentController.getBaseLevelExperiment("VIDEO_CONSULT_PROMOTION");
            if (promotionBanner != null && promotionBanner.isRunning()) {
                ImageHelpers.loadImageGlideFromView(bannerImage, promotionBanner.getImageBanner(), com.quatevio.patients.app.onboardingflow.R.drawable.ic_img_phone);
                bannerText.setVisibility(View.GONE);
                talkToDoctorText.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, context);
                talkToDoctorText.setText(Html.fromHtml(promotionBanner.getMeta()));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
