/*
 * Renders an onboarding doctor card from a chat message inside a RecyclerView. The public
 * loadDataIntoUI stores the message, activity, topic and consultation id, then parses the
 * message's content meta JSON. The "params.doctor" id starts a background database lookup and
 * profile fetch, whose DoctorProfileEvent comes back over the app event bus to
 * onDoctorProfileEvent, which fills in the rating, languages, photo and localized profile text.
 * The same JSON drives the locale-specific "doctor treated" statistics and the how-it-works image.
 * Clicks open the doctor profile or a doctor-choice bottom sheet, so a bind must come before any
 * click or event.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.choice.DoctorChoiceFilterSheet;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.utils.OnboardingUtils;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.google.android.material.card.MaterialCardView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OBFDoctorPriceCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = OBFDoctorPriceCardViewHolder.class.getName();
    private RelativeLayout cardViewUpper;
    private RelativeLayout rlPatientSatisfied;
    private LinearLayout llDrTreated, llLanguages;
    private CardView cvChangeDoctor;

    private MaterialCardView howDoesPhConsultView;
    private AppCompatImageView phoneConsultationWorksImg;
    private AppCompatImageView imgVwDoc;
    private CustomSexyTextView txtVwDocName, txtVwDocExperience;
    private CustomSexyTextView txtVwDocEducation,txtDrCardRatings,tvRating,tvLanguages;
    private CustomSexyTextView tvHowDoesItWork, tvDrTreatedHeading, tvDrTreatedDesc, tvPatientsTreatedCount, tvPatientsTreatedTxt, tvPatientSatisfiedPercent, tvPatientSatisfiedTxt;
    private Activity activity;
    private Doctor doctor;
    private int hide30MinResp;
    /**
     * Stored by the public loadDataIntoUI overload; the adapter position of the last bind.
     */
    private int position = 0;
    /**
     * Message from the last bind; its local and server ids are used to archive the card when
     * another doctor is chosen.
     */
    private Message message;
    /**
     * doctorID comes from "params.doctor" in the message meta and filters which profile events
     * this card accepts; topic is passed to the profile fetch and to the doctor-choice sheet.
     */
    private String doctorID, topic, onBoardingImgUrl;
    private String consultationId;
    private String pricingOptions;
    private RatingBar doctorRatingBar;
    private MaterialCardView degreeRatingCardView;
    /**
     * Passed through unchanged to the doctor profile screen when the card is tapped.
     */
    private String couponCodeFromRewards;
    private Context mContext;
    /**
     * Notified to show progress once an option is picked in the doctor-choice sheet; may be null.
     */
    private AssignNewDoctorLIstener assignNewDoctorLIstener;


    public OBFDoctorPriceCardViewHolder(View itemView, String couponCodeFromRewards, Context context, AssignNewDoctorLIstener doctorAssignListener) {
        super(itemView);
        this.couponCodeFromRewards = couponCodeFromRewards;
        mContext = context;
        assignNewDoctorLIstener = doctorAssignListener;
        initView(itemView);
    }

    /**
     * Joins the items with ", " and no trailing separator, so ["Hindi", "English"] gives "Hindi,
     * English", while a null or empty list gives "".
     */
    private String getCommaString(List<String> content) {
        StringBuilder builder = new StringBuilder();

        if (content != null && content.size() != 0) {
            for (int i = 0; i < content.size(); i++) {
                if (i == content.size() - 1) {
                    builder.append(content.get(i));
                } else {
                    builder.append(content.get(i));
                    builder.append(", ");
                }
            }
        }
        return builder.toString();
    }

    /**
     * The event bus delivers every profile event to each registered card, so the id check
     * (case-insensitive) keeps this card from showing another card's doctor.
     */
    private void getDoctorAndLoadDocInfo(Doctor doctor) {
        if (doctor != null && doctor.getId().equalsIgnoreCase(doctorID)) {
            if (doctor.getRatingData() != null) {
                String rating = doctor.getRatingData().getRating();
                // Truncates rather than rounds: "4.567" becomes "4.5", and that same string feeds
                // both the label and the rating bar.
                if (rating.length() > 3) {
                    rating = rating.substring(0, 3);
                }
                tvRating.setText(rating);
                doctorRatingBar.setRating(Float.parseFloat(rating));
                txtDrCardRatings.setText(doctor.getRatingData().getCount() + " " + activity.getString(R.string.ratings_new));
            } else {
                // Without rating data the count label shows the loading text in place of a number.
                txtDrCardRatings.setText(activity.getString(R.string.loading) + " " + activity.getString(R.string.ratings_new));
            }

            // The name is filled only when empty, so a name already set from the localized profile
            // data is kept.
            if (txtVwDocName.getText().toString().isEmpty())
                txtVwDocName.setText(doctor.getName());

            if (doctor.getLanguages().size() > 0) {
                tvLanguages.setText(getCommaString(doctor.getLanguages()));
                llLanguages.setVisibility(View.VISIBLE);
            } else {
                llLanguages.setVisibility(View.GONE);
            }

            // Glide is only started while the hosting activity is alive; otherwise the old image
            // stays.
            if (activity != null && !activity.isFinishing()) {
                Glide.with(mContext)
                        .load(doctor.getImageLocation())
                        .placeholder(com.quatevio.patients.app.onboardingflow.R.drawable.ic_doctor_place_holder)
                        .into(imgVwDoc);
            }

            // Applies the localized profile after the base fields, which can replace the name and
            // set the experience and education text.
            setSingleDoctorProfile();

            // Qualification is only a fallback for when the localized speciality left the
            // education text empty.
            if (txtVwDocEducation.getText().toString().isEmpty())
                txtVwDocEducation.setText(doctor.getQualification());
        }
    }

    /**
     * Registers this holder on the event bus before starting the fetch, so the resulting event can
     * reach onDoctorProfileEvent. The isRegistered check stops a rebound holder from being
     * registered twice.
     */
    private void getDoctorFromDbOrApi(String mDoctorId) {

        try {
            if (!App.getEventBus().isRegistered(this)) {
                App.getEventBus().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        // A null or empty id starts no fetch, but the holder stays registered from the step above.
        if (mDoctorId != null && mDoctorId.length() > 0) {

            final String mTopic = topic;
            // Runs on the network executor; the result comes back only through the event bus,
            // whose subscriber runs on the main thread.
            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Doctor dbDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(mDoctorId);
                        // Uses the id and topic captured when this bind started.
                        RestAPIUtilsV2.fetchDoctorProfile(mDoctorId, 0, "", mTopic);
                        // The event carries the doctor read from the database before
                        // fetchDoctorProfile was called, not anything that call returns.
                        App.getEventBus().post(new DoctorProfileEvent(true, dbDoctor));
                    } catch (Exception e) {
                        // Any exception from the lookup or the fetch is reported as a failed event
                        // with no doctor.
                        App.getEventBus().post(new DoctorProfileEvent(false, null));
                        Lg.logException(e);
                    }
                }
            });
        }
    }

    private void initView(View itemView) {
        imgVwDoc = (AppCompatImageView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.imgVw_doc);
        txtVwDocName = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.txtVw_docName);
        txtVwDocEducation = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.txtVw_docEducation);
        txtVwDocExperience = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.txtVw_docExperience);
        tvRating = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_rating);
        txtDrCardRatings = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.txt_dr_card_reviews);
        cardViewUpper = (RelativeLayout) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.card_part_upper);
        // Both the upper area and the profile card view open the doctor profile through onClick.
        cardViewUpper.setOnClickListener(this);
        degreeRatingCardView = (MaterialCardView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.obf_doctor_profile_card_view);
        degreeRatingCardView.setOnClickListener(this);
        doctorRatingBar = (RatingBar) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.obf_doctor_rating_bar);
        phoneConsultationWorksImg = (AppCompatImageView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.iv_how_phone_consultation_works);
        tvHowDoesItWork = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_how_does_it_work);
        tvDrTreatedHeading = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_dr_treated_heading);
        tvDrTreatedDesc = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_dr_treated_desc);
        tvPatientsTreatedCount = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_patient_treated_cnt);
        tvPatientsTreatedTxt = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_patient_treated_txt);
        llDrTreated = (LinearLayout) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.ll_dr_treated);
        rlPatientSatisfied = (RelativeLayout) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.rl_patient_satisfaction);
        tvPatientSatisfiedPercent = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_patient_satisfied_percent);
        tvPatientSatisfiedTxt = (CustomSexyTextView) itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_patient_satisfied_txt);
        howDoesPhConsultView = itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.mcv_how_ph_consult_work);
        tvLanguages = itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.tv_languages);
        llLanguages = itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.ll_languages);
        cvChangeDoctor = itemView.findViewById(com.quatevio.patients.app.onboardingflow.R.id.cv_change_doctor);
        cvChangeDoctor.setOnClickListener(this);

        // The change-doctor button's visibility is decided once, when the holder is constructed,
        // not on each bind.
        if (DAExperimentController.isDoctorChoiceInObfandConsultHelpExperimentRunning()) {
            cvChangeDoctor.setVisibility(View.VISIBLE);
        } else {
            cvChangeDoctor.setVisibility(View.GONE);
        }

    }

    /**
     * Takes each field from the current-language profile data and falls back to the
     * default-language data through checkData. Nothing is changed unless the doctor matches
     * doctorID and both data objects exist.
     */
    private void setDoctorProfileDetail() {
        try {

            if (doctor != null && doctor.getId().equalsIgnoreCase(doctorID)) {

                DoctorLanguageData languageData = doctor.getDoctorProfileObject();
                DoctorLanguageData defaultLanguageData = doctor.getDefaultLanguageData();
                String name = "";

                if (languageData != null && defaultLanguageData != null) {
                    name = checkData(languageData.getName(), defaultLanguageData.getName());
                    if (!TextUtils.isEmpty(name)) {
                        txtVwDocName.setText(name);
                    }

                    String exp = checkData(languageData.getExperience(), defaultLanguageData.getExperience());

                    // The experience value replaces the "[YEARS]" placeholder in both the plain
                    // and HTML templates; an experience of "12" would fill both with 12.
                    String years = activity.getResources().getString(R.string.doc_yrs_exp).replace("[YEARS]", exp);
                    String expHtml = activity.getResources().getString(R.string.doc_yrs_exp_html).replace("[YEARS]", exp);
                    if (!TextUtils.isEmpty(years)) {
                        // Stores the filled plain-text experience on the doctor object, which is
                        // what the fallback below shows.
                        doctor.setExperience(years);
                    }

                    // The HTML version is preferred, and the plain experience is used only when
                    // the filled HTML template is empty.
                    if (!TextUtils.isEmpty(expHtml)) {
                        txtVwDocExperience.setText(UiUtils.fromHtml(expHtml));
                    } else {
                        txtVwDocExperience.setText(doctor.getExperience());
                    }

                    String education = checkData(languageData.getSpeciality(), defaultLanguageData.getSpeciality());
                    if (!TextUtils.isEmpty(education)) {
                        txtVwDocEducation.setText(education);
                    }
                }


            }
        } catch (Exception e) {
            // On failure the card keeps whatever text it already had.
            Lg.logException(e);
        }

    }

    /**
     * Called both at bind time and when the profile event arrives. At bind time the doctor field
     * may still be null or belong to an earlier bind, and the id check in setDoctorProfileDetail
     * then makes this only show the upper card.
     */
    private void setSingleDoctorProfile() {
        cardViewUpper.setVisibility(View.VISIBLE);

        try {
            setDoctorProfileDetail();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Does nothing until a doctor profile has arrived for this card.
     */
    private void showDocProfileScreen() {

        if (doctor == null)
            return;

        EventReporterUtilities.reportEvent("drCardClicked", ApplicationValues.currentPatient.getId(), consultationId, DoctorPriceCardActivity.TAG);

        // Opens the profile using the card's doctorID and consultation along with the stored
        // pricing options and coupon code.
        DoctorProfileActivityNew.launchForDoctorWithCoupon(activity, doctorID, consultationId, false, "chat", ChatScreen.sHideWalletDetails, "", pricingOptions, couponCodeFromRewards);
    }

    /**
     * Opens the doctor-choice sheet for the current doctor. Choosing any option archives this
     * card's message both locally and on the server, so the chat refreshes without it.
     */
    private void showDoctorFiltersBottomSheet() {
        if (doctor == null)
            return;

        DoctorChoiceFilterSheet bottomSheet = DoctorChoiceFilterSheet.newInstance(consultationId, topic, doctor.getId());
        // Assumes the activity from the last bind is an AppCompatActivity; the cast fails
        // otherwise.
        bottomSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), DoctorChoiceFilterSheet.class.getSimpleName());
        bottomSheet.setCancelable(false);
        // The callback shows progress and sets how the chat list refreshes. "consult_later" makes
        // it scroll to the bottom, any other non-null option turns scrolling off, and a null
        // option leaves the flag as it was.
        bottomSheet.setCallBack(option -> {
            if (assignNewDoctorLIstener != null) {
                assignNewDoctorLIstener.showProgress(true);
            }
            if (option != null) {
                if(option.equalsIgnoreCase("consult_later")){
                    ChatAdapter.sScrollToBottom = true;
                }else {
                    ChatAdapter.sScrollToBottom = false;
                }
            }
            // Set for every option, so the chat adapter knows a refresh is pending.
            ChatAdapter.sRefreshPending = true;

            // The local archive uses the local message id, while the server call uses the server
            // message id.
            MessageDatabaseManager.getInstance().archiveMessageLocally("" + message.getLocalMessageId());
            RestAPIUtilsV2.archiveMessage(consultationId, message.getServerMessageId());
        });
        ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction().addToBackStack(DoctorChoiceFilterSheet.class.getName()).commit();
        EventReporterUtilities.reportScreenVisit("doctor_choice_started", TAG, consultationId);
    }

    /**
     * Stores the position and shows the upper card, then delegates to the private overload that
     * does the binding.
     */
    public void loadDataIntoUI(Message message, String topic, Activity activity, String consultationId, int position, Consultation consultation) {
        this.position = position;
        cardViewUpper.setVisibility(View.VISIBLE);
        this.consultationId = consultationId;
        loadDataIntoUI(message, topic, activity, consultationId);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one by one because the same listener handles all three clickable views.
        int id = v.getId();
        if (id == com.quatevio.patients.app.onboardingflow.R.id.card_part_upper
                || id == com.quatevio.patients.app.onboardingflow.R.id.obf_doctor_profile_card_view) {
            showDocProfileScreen();
            // The view-profile event is reported even when showDocProfileScreen returned early
            // because no doctor was loaded.
            EventReporterUtilities.reportEvent("card_view_profile", consultationId, ApplicationValues.currentPatient.getId(), TAG);
        } else if (id == com.quatevio.patients.app.onboardingflow.R.id.cv_change_doctor) {
            showDoctorFiltersBottomSheet();
        }
    }

    /**
     * Delivered on the main thread, so the views can be updated directly. Only events that
     * isSuccessFor accepts for this card's doctorID replace the stored doctor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorProfileEvent(DoctorProfileEvent doctorProfileEvent) {
        if (doctorProfileEvent.isSuccessFor(doctorID)) {

            doctor = doctorProfileEvent.getDoctor();
            try {
                getDoctorAndLoadDocInfo(doctor);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Adds the consultation id to the event properties only when one is set, then reports under a
     * fixed source label.
     */
    public void postEvent(String eventName, String eventLabel, String eventProperty) {
        HashMap<String, String> additionalProperties = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(consultationId)) {
                additionalProperties.put("consultationId", consultationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        EventReporterUtilities.reportEventWithMap(eventName, eventLabel, eventProperty, additionalProperties, "chatScreenCustomAdapter");
    }

    /**
     * Stores the bind inputs first, because clicks and the profile event read them later. Then it
     * parses the message meta, filling the doctor-treated section, the doctor profile and the
     * how-it-works image.
     */
    private void loadDataIntoUI(Message message, String topic, Activity activity, String consultationId) {
        try {
            this.message = message;
            this.activity = activity;
            this.topic = topic;
            this.consultationId = consultationId;

            String how = OnboardingUtils.getStringForOnBoardingFlow("how_does_ph_consult_work", mContext);
            if (!TextUtils.isEmpty(how)) {
                tvHowDoesItWork.setText(how);
            }

            // Remember the server message id of the most recently loaded doctor card.
            ChatScreen.priceCardMessageId = message.getServerMessageId();
            try {
                // A missing "params" object or "doctor" key throws a JSONException. That skips the
                // rest of this block, including setSingleDoctorProfile and pricingOptions.
                JSONObject jsonObject = new JSONObject(message.getContentMeta());
                JSONObject params = jsonObject.getJSONObject("params");
                doctorID = params.getString("doctor");
                // The fetch starts before the remaining fields are parsed; its result arrives
                // later through the event bus.
                getDoctorFromDbOrApi(doctorID);
                // optInt yields 0 when "hide_30minresp" is absent.
                hide30MinResp = params.optInt("hide_30minresp");
                JSONObject drTreated = null;
                // Picks the image URL for the locale; optString yields "" when the key is missing,
                // which hides the how-it-works card further down.
                if (LocaleHelper.isHindi(activity)) {
                    onBoardingImgUrl = jsonObject.optString("onboardingImageUrlHindi");
                } else {
                    onBoardingImgUrl = jsonObject.optString("onboardingImageUrlEnglish");
                }

                try {
                    if (jsonObject.has("SMEDetails")) {
                        JSONObject obj = jsonObject.getJSONObject("SMEDetails");
                        // The stats object is chosen by locale. A missing key throws here and is
                        // logged, leaving drTreated null so the stats are hidden.
                        drTreated = obj.getJSONObject(LocaleHelper.isHindi(mContext) ? "doctorTreatedHindi" : "doctorTreatedEnglish");
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }

                try {
                    if (drTreated != null) {
                        // All six keys are required, since getString throws on any missing one and
                        // the exception handler below hides the section.
                        String heading = drTreated.getString("heading");
                        String desc = drTreated.getString("detail");
                        String patientsTreated = drTreated.getString("helpedCount");
                        String patientsTreatedTxt = drTreated.getString("helpedCountText");
                        String patientSatisfied = drTreated.getString("satisfactionNumber");
                        String patientSatisfiedTxt = drTreated.getString("satisfactionText");


                        tvDrTreatedHeading.setText(heading);
                        tvDrTreatedDesc.setText(UiUtils.fromHtml(desc));
                        tvPatientsTreatedCount.setText(patientsTreated);
                        tvPatientsTreatedTxt.setText(patientsTreatedTxt);

                        llDrTreated.setVisibility(View.VISIBLE);
                        // Hidden here, but the image block at the end of this method sets the
                        // final visibility of the how-it-works view.
                        howDoesPhConsultView.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(patientSatisfied)) {
                            // Appends a percent sign, so "92" is shown as "92%".
                            tvPatientSatisfiedPercent.setText(String.format("%s%%", patientSatisfied));
                            tvPatientSatisfiedTxt.setText(patientSatisfiedTxt);
                            rlPatientSatisfied.setVisibility(View.VISIBLE);
                        } else {
                            rlPatientSatisfied.setVisibility(View.GONE);
                        }

                    } else {
                        llDrTreated.setVisibility(View.GONE);
                        rlPatientSatisfied.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                    llDrTreated.setVisibility(View.GONE);
                }

                setSingleDoctorProfile();

                // Set only after a successful parse, and "" when the key is absent; it is later
                // passed to the profile screen.
                pricingOptions = params.optString("pricingOptions");

            } catch (JSONException e) {
                Lg.logException(e);
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            // Shows the how-it-works card only with a non-empty image URL and a live activity;
            // otherwise it is hidden.
            if (!TextUtils.isEmpty(onBoardingImgUrl) && activity != null && !activity.isFinishing()) {
                Glide.with(mContext)
                        .load(onBoardingImgUrl)
                        .placeholder(com.quatevio.patients.app.onboardingflow.R.drawable.ic_how_does_ph_consult)
                        .into(phoneConsultationWorksImg);

                howDoesPhConsultView.setVisibility(View.VISIBLE);
            } else {
                howDoesPhConsultView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Returns primary when non-empty, otherwise secondary as given, even if that is null or empty.
     * For example, ("", "Dr A") gives "Dr A".
     */
    private String checkData(String primary, String secondary) {
        String data = "";
        if (!TextUtils.isEmpty(primary)) {
            data = primary;
        } else {
            data = secondary;
        }

        return data;
    }

    /**
     * The layout the adapter inflates for this card; initView expects the view ids it contains.
     */
    public static int getLayoutResource() {
        return com.quatevio.patients.app.onboardingflow.R.layout.obf_new_doctor_profile;
    }
}
