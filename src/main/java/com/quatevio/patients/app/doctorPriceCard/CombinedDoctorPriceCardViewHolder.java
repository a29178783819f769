/*
 * Binds a chat message that describes a doctor's price card into a RecyclerView row.
 * loadDataIntoUI parses the message's JSON "params" into fields such as doctor id, fee, flags,
 * pricing options and package data, then sets up the pay button, the package block and the pricing
 * options panel. The doctor record is loaded off the main thread: getDoctorFromDbOrApi registers
 * the holder on the event bus and posts a DoctorProfileEvent, and onDoctorProfileEvent fills in
 * name, rating, image, hospital and video on the main thread. Clicks lead to a package bottom
 * sheet, the pricing options screen, payment, an intro video or the doctor profile. Fields such as
 * activity, message and consultationId are set only in loadDataIntoUI, so click handlers and event
 * callbacks depend on a prior bind.
 */
package com.quatevio.patients.app.doctorPriceCard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatIllusionDocPagerAdapter;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctor.models.HospitalData;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.PricingOptionsActivity;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the row's views and the state of the message it currently shows. It is its own click
 * listener and also takes profile clicks from the doctor pager adapter.
 */
public class CombinedDoctorPriceCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        ChatIllusionDocPagerAdapter.OnDocViewProfileClickedListener {

    private static final String TAG = CombinedDoctorPriceCardViewHolder.class.getName();
    /**
     * Passed unchanged to the doctor profile launch so that screen knows where it was opened from.
     */
    private final String source;
    Activity activity;
    CircleImageView doctorImage;
    ImageView hospitalLogo;
    CustomSexyTextView doctorName, doctorEducation, doctorExperience, ratingText, reviewsText,
            introVideoText, responseTimeText, privateText, privateSubdesc, hospitalName, hospitalTitle,
            payButton, packageInfoText;
    Doctor doctor;
    String topic;
    /**
     * consultationFees is parsed from the "consultationFees" param and is the payment amount when
     * no pricing option is selected. hide30MinResponse reads "hide_30minresp" and is 0 when the
     * key is missing.
     */
    int consultationFees, hide30MinResponse;
    int caption1NighttimeInvisible, caption2NighttimeInvisible, caption3NighttimeInvisible, caption4NighttimeInvisible;
    String caption1Text, caption2Text, caption3Text, caption4Text;
    String consultationId;
    RelativeLayout videoLayout, prescriptionLayout, privateLayout, timerResponseLayout;
    RelativeLayout hospitalInfo;
    LinearLayout layoutOr, cardUpperLayout, cardMiddleLayout, specialitiesLayout, hospitalLogoContainer, packageFlowLayout;
    boolean hideIso;
    boolean hideCta;
    int layoutResId = R.layout.row_combine_doc_price;
    Message message;
    String doctorId;
    FrameLayout pricingOptionsContainer;
    /**
     * Read in onClick. When it is null the plain consultation fee is charged with no package
     * fields.
     */
    PricingOption selectedPricingOption;
    String pricingOptions;
    /**
     * Passed to the pricing options container. It stays at its last value, 0 at first, when the
     * four-argument bind is called directly.
     */
    int listPosition = 0;

    /**
     * Comes from the profile's video link, or from the remote config list when that link is empty.
     * A video_layout click opens it.
     */
    private String videoUrl;
    private Integer patientId;
    private AppCompatTextView patientsConsultedText;

    /**
     * Each pair is read from a two-element JSON array, [start, end], in the message params.
     */
    private double availableStartTime, availableEndTime, nightStartHour, nightEndHour;
    private JSONArray availableTime;
    private JSONArray nightHours;
    /**
     * Refreshed from the consultation database on every bind.
     */
    private int consultationCount = 0;
    private boolean isConsultationFree = false;
    /**
     * True when the stored consultation has a non-empty accepted-consultation value. It hides the
     * pay button and package block in the package experiment, and it suppresses the pricing
     * options panel.
     */
    private boolean hasAcceptedConsultation = false;
    private Consultation consultation;
    /**
     * From the "hidePricingOption" param. When true, a pay click skips the pricing options screen
     * and goes to direct payment.
     */
    private boolean hidePricingOption = false;

    private AppCompatImageView packageIcon;
    /**
     * Raw JSON string from the "packageData" param. A non-empty value is required before a pay
     * click opens the start-consultation bottom sheet.
     */
    private String packageData;

    /**
     * Views are looked up once here. Content arrives later through loadDataIntoUI, because
     * RecyclerView reuses holders across rows.
     */
    public CombinedDoctorPriceCardViewHolder(View itemView, String source) {
        super(itemView);
        this.source = source;
        initView(itemView);
    }

    /**
     * Runs only when no video URL is set yet. It reads remote config "DOCTOR_VIDEOS" as an object
     * with a "videos" array and takes "videoUrl" from each entry whose "id" equals doctorId. The
     * loop does not stop early, so the last match wins. A malformed config throws JSONException to
     * the caller.
     */
    private void loadVideoUrl() throws JSONException {
        if (TextUtils.isEmpty(videoUrl)) {
            String urls = ApplicationValues.remoteConfig.getString("DOCTOR_VIDEOS");
            JSONObject jsonObject = new JSONObject(urls);
            JSONArray videos = jsonObject.getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                // getString throws when an entry has no "id", which ends the whole lookup. A null
                // doctorId never matches.
                if (video.getString("id").equals(doctorId)) {
                    videoUrl = videos.getJSONObject(i).getString("videoUrl");
                }
            }
        }
    }

    /**
     * Called from a delayed runnable after each bind to draw attention to the pay button. Any
     * failure in loading or starting the animation is only logged.
     */
    private void shakePayButton() {
        try {
            Animation shake = AnimationUtils.loadAnimation(ApplicationValues.appContext, R.anim.shake);
            payButton.startAnimation(shake);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Unlike showDocProfileScreen, this uses the id it is given and does not need the doctor
     * record loaded. A null or empty id does nothing.
     */
    private void openDoctorProfile(String docId) {
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        EventReporterUtilities.reportEvent("drCardClicked",
                ApplicationValues.currentPatient.getId(), consultationId, DoctorPriceCardActivity.TAG);
        DoctorProfileActivityNew.launchForDoctorWithCoupon(activity, docId, consultationId,
                false, "chat", ChatScreen.sHideWalletDetails, String.valueOf(consultationFees),
                pricingOptions, source);
    }

    /**
     * Builds a link share from the "fb*" keys in the message params and shows the share dialog in
     * automatic mode. Any exception, including missing "params", is printed and swallowed, so the
     * user sees nothing.
     */
    private void shareOnFacebook() {

        try {
            JSONObject params = new JSONObject(message.getContentMeta()).getJSONObject("params");
            // Whether the share dialog can be shown for link content.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                String fbTitle = params.optString("fbTitle");
                String fbDescription = params.optString("fbDescription");
                String fbImageUrl = params.optString("fbImageUrl");
                String fbDeepLink = params.optString("fbDeepLink");

                //deep link
                ShareLinkContent content = null;
                // optString yields "" for a missing key, so without an image URL the content is
                // built with only link, title and description.
                if (fbImageUrl.length() > 0 && !fbImageUrl.equals("")) {
                    content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(fbDeepLink))
                            .setContentTitle(fbTitle)
                            .setImageUrl(Uri.parse(fbImageUrl))
                            .setContentDescription(fbDescription)
                            .build();
                } else
                    content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(fbDeepLink))
                            .setContentTitle(fbTitle)
                            .setContentDescription(fbDescription)
                            .build();

                // A new callback manager is created for each share.
                CallbackManager callbackManager = CallbackManager.Factory.create();
                ShareDialog shareDialog = new ShareDialog(activity);
                // Each outcome shows a short toast and reports an event carrying the consultation
                // id and topic through postEvent.
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Lg.logDebug(TAG, "success");
                        Toast.makeText(ApplicationValues.appContext, "Shared", Toast.LENGTH_SHORT).show();
                        postEvent("fbShareSuccess", "consultationId:" + consultationId + ", topic:" + topic, TAG);
                    }

                    @Override
                    public void onCancel() {
                        Lg.logDebug(TAG, "success");
                        Toast.makeText(ApplicationValues.appContext, "Share cancelled", Toast.LENGTH_SHORT).show();
                        postEvent("fbShareCancelled", "consultationId:" + consultationId + ", topic:" + topic, TAG);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Lg.logDebug(TAG, "success");
                        Toast.makeText(ApplicationValues.appContext, "Share failed", Toast.LENGTH_SHORT).show();
                        postEvent("fbShareFailed", "consultationId:" + consultationId + ", topic:" + topic, TAG);
                    }
                });

                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies a loaded doctor only when its id matches this card's doctorId, ignoring case. Events
     * for other doctors and a null doctor are skipped.
     */
    private void getDoctorAndLoadDocInfo(Doctor doctor) {
        if (doctor != null && doctor.getId().equalsIgnoreCase(doctorId)) {

            if (doctor.getRatingData() != null) {
                String rating = doctor.getRatingData().getRating();
                // Ratings are cut to three characters, for example "4.567" becomes "4.5", while
                // "4.5" stays as it is.
                if (rating.length() > 3) {
                    rating = rating.substring(0, 3);
                }
                ratingText.setText(rating);
                reviewsText.setText(doctor.getRatingData().getCount() + " " + activity.getString(R.string.text_reviews));
            } else {
                // With no rating data yet, the reviews line shows the loading text in place of a
                // count.
                reviewsText.setText(activity.getString(R.string.loading) + " " + activity.getString(R.string.text_reviews));
            }

            // The base name is only a fallback. setSingleDoctorProfile below may still replace it
            // with the localized profile name.
            if (doctorName.getText().toString().isEmpty())
                doctorName.setText(doctor.getName());

            introVideoText.setText(activity.getResources().getString(R.string.watch_video) + "  -  " + doctor.getName() + " " + activity.getString(R.string.introduction));

            Utilities.loadDoctorImage(activity, doctor.getImageLocation(), doctorImage);

            // setDoctorProfileDetail reads the doctor field, not this parameter. The field was
            // assigned just before this call in onDoctorProfileEvent.
            setSingleDoctorProfile();

            // Runs after the profile step, so a speciality set there is kept and the qualification
            // fills the view only when it is still empty.
            if (doctorEducation.getText().toString().isEmpty())
                doctorEducation.setText(doctor.getQualification());

        }
    }

    /**
     * Each call registers this holder on the event bus. A registration that throws, for example on
     * a holder already registered, is logged and the lookup still proceeds. With a null or empty
     * id no event is ever posted.
     */
    private void getDoctorFromDbOrApi(final String doctorServerId) {
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        if (doctorServerId != null && doctorServerId.length() > 0) {
            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The locally stored doctor is read before the profile fetch call, and
                        // that stored copy, which may be null, is what the success event carries.
                        Doctor loadedDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);

                        RestAPIUtilsV2.fetchDoctorProfile(doctorServerId, 0, "", topic);

                        App.getEventBus().post(new DoctorProfileEvent(true, loadedDoctor));
                    } catch (Exception e) {
                        // On any failure a failure event with no doctor is posted, and
                        // onDoctorProfileEvent does not act on it.
                        App.getEventBus().post(new DoctorProfileEvent(false, null));
                        Lg.logException(e);
                    }
                }
            });
        }
    }

    /**
     * Only the pay button, the video layout and the upper card get this holder as their click
     * listener here.
     */
    private void initView(View itemView) {
        doctorImage = itemView.findViewById(R.id.imgVw_doc);
        doctorName = itemView.findViewById(R.id.txtVw_docName);
        doctorEducation = itemView.findViewById(R.id.txtVw_docEducation);
        doctorExperience = itemView.findViewById(R.id.txtVw_docExperience);
        ratingText = itemView.findViewById(R.id.tv_rating);
        privateSubdesc = itemView.findViewById(R.id.tv_private_subdesc);
        responseTimeText = itemView.findViewById(R.id.txtVw_responseTime);
        privateText = itemView.findViewById(R.id.tv_private);
        payButton = itemView.findViewById(R.id.btn_clickToPay);
        payButton.setOnClickListener(this);

        videoLayout = itemView.findViewById(R.id.video_layout);
        videoLayout.setOnClickListener(this);

        layoutOr = itemView.findViewById(R.id.layout_or);
        reviewsText = itemView.findViewById(R.id.txt_dr_card_reviews);
        hospitalName = itemView.findViewById(R.id.tv_hospital_name);

        specialitiesLayout = itemView.findViewById(R.id.linear_specialities);

        prescriptionLayout = itemView.findViewById(R.id.linear_prescription);
        privateLayout = itemView.findViewById(R.id.ll_private);
        introVideoText = itemView.findViewById(R.id.txtVw_intro_video);
        cardUpperLayout = itemView.findViewById(R.id.card_part_upper);
        cardUpperLayout.setOnClickListener(this);
        cardMiddleLayout = itemView.findViewById(R.id.card_part_middle);
        timerResponseLayout = itemView.findViewById(R.id.timer_response_time);
        hospitalTitle = itemView.findViewById(R.id.tv_hospital_title);
        hospitalLogoContainer = itemView.findViewById(R.id.ll_hospital_logo);
        hospitalLogo = itemView.findViewById(R.id.iv_hospital_logo);
        hospitalInfo = itemView.findViewById(R.id.rl_hospital_info);
        pricingOptionsContainer = itemView.findViewById(R.id.fl_pricing_options);
        packageFlowLayout = itemView.findViewById(R.id.layout_package_flow);
        packageIcon = itemView.findViewById(R.id.quatevio_package_icon);
        packageInfoText=itemView.findViewById(R.id.quatevio_package_info_text);
        patientsConsultedText = itemView.findViewById(R.id.tv_patients_consulted_count);
    }

    /**
     * Does work only for a doctor whose id matches doctorId. Each value comes from checkData: the
     * current profile data when it is non-empty, otherwise the default-language data. Hospital
     * info is hidden whenever no usable hospital data exists. The pay button is hidden when
     * hideCta is set, whether or not a doctor is present.
     */
    private void setDoctorProfileDetail() throws JSONException {
        if (doctor != null && doctor.getId().equalsIgnoreCase(doctorId)) {
            DoctorLanguageData doctorLanguageData = doctor.getDoctorProfileObject();
            DoctorLanguageData doctorLanguageDataOld = doctor.getDefaultLanguageData();

            if (doctorLanguageData !=null) {
                String name=checkData(doctorLanguageData.getName(),doctorLanguageDataOld.getName());
                if(!TextUtils.isEmpty(name)) {
                    doctorName.setText(name);
                }
                String experience = checkData(doctorLanguageData.getExperience(), doctorLanguageDataOld.getExperience());
                // The "[YEARS]" placeholder in the string resource is replaced, so an experience
                // of "8" puts 8 into that template. A null experience gives "", and the doctor's
                // existing experience text is shown unchanged.
                String doc_yrs_exp = experience == null ? "" : activity.getResources().getString(R.string.doc_yrs_exp).replace("[YEARS]", experience);
                if(!TextUtils.isEmpty(doc_yrs_exp))
                {
                    doctor.setExperience(doc_yrs_exp);
                }
                doctorExperience.setText(doctor.getExperience());

                String spaciality = checkData(doctorLanguageData.getSpeciality(), doctorLanguageDataOld.getSpeciality());
                if (!TextUtils.isEmpty(spaciality)) {
                    doctorEducation.setText(spaciality);
                }

                // The hospital value is a JSON array of HospitalData, which Gson parses below.
                String hospitalTemp=checkData(doctorLanguageData.getHospital(), doctorLanguageDataOld.getHospital());
                // This overwrites any earlier URL. When the result is empty, loadVideoUrl at the
                // end falls back to remote config.
                videoUrl= checkData(doctorLanguageData.getVideolink(), doctorLanguageDataOld.getVideolink());

                if(!TextUtils.isEmpty(hospitalTemp)) {
                    try {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<HospitalData>>() {
                        }.getType();
                        List<HospitalData> hospital = gson.fromJson(hospitalTemp, listType);


                        // A non-empty hospital title means the profile's own title, name and logo
                        // fields are used. Otherwise the first parsed hospital entry supplies
                        // logo, title and address.
                        if (!TextUtils.isEmpty(checkData(doctorLanguageData.getHospitalTitle(), doctorLanguageDataOld.getHospitalTitle()))) {
                            String address = checkData(doctorLanguageData.getHospitalName(), doctorLanguageDataOld.getHospitalName());
                            hospitalName.setText(address);
                            String logo = checkData(doctorLanguageData.getHospitalLogo(), doctorLanguageDataOld.getHospitalLogo());
                            if (!TextUtils.isEmpty(logo)) {
                                ImageHelpers.loadImagePicasso(activity, logo, hospitalLogo, -1);
                                hospitalLogo.setVisibility(View.VISIBLE);
                                hospitalLogoContainer.setVisibility(View.VISIBLE);
                            }else{
                                hospitalLogo.setVisibility(View.GONE);
                                hospitalLogoContainer.setVisibility(View.GONE);
                            }
                            String title=checkData(doctorLanguageData.getHospitalTitle(), doctorLanguageDataOld.getHospitalTitle());
                            hospitalTitle.setText(title);
                        } else {
                            if (hospital != null&&hospital.size()>0) {
                                if (!TextUtils.isEmpty(hospital.get(0).getLogo())) {
                                    ImageHelpers.loadImagePicasso(activity, hospital.get(0).getLogo(), hospitalLogo, -1);
                                    hospitalLogo.setVisibility(View.VISIBLE);
                                    hospitalLogoContainer.setVisibility(View.VISIBLE);
                                }else{
                                    hospitalLogo.setVisibility(View.GONE);
                                    hospitalLogoContainer.setVisibility(View.GONE);
                                }
                                hospitalTitle.setText(hospital.get(0).getHospital());
                                hospitalName.setText(hospital.get(0).getAddress());
                            } else {
                                // The parsed list is empty or null, so the hospital block is
                                // hidden.
                                hospitalInfo.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Malformed hospital JSON, or any error while showing it, hides the block
                        // rather than leaving stale content.
                        Lg.logException(e);
                        hospitalInfo.setVisibility(View.GONE);
                    }
                }else
                {
                    hospitalInfo.setVisibility(View.GONE);
                }
            }else
            {
                hospitalInfo.setVisibility(View.GONE);
            }

            // Runs after the profile video link is set, so remote config is only consulted when
            // the profile gave no link.
            loadVideoUrl();
        }
        // The check sits outside the doctor block, so it also applies at bind time before any
        // doctor has loaded.
        if(hideCta)

        {
            payButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called both during bind and after the doctor loads. It swallows JSON and other failures from
     * the profile step so the rest of the bind carries on.
     */
    private void setSingleDoctorProfile() {
        cardUpperLayout.setVisibility(View.VISIBLE);
        try {
            setDoctorProfileDetail();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Needs a loaded doctor, otherwise the click is ignored. It still launches with the doctorId
     * parsed from the message.
     */
    private void showDocProfileScreen() {
        if (doctor == null)
            return;

        EventReporterUtilities.reportEvent("drCardClicked",
                ApplicationValues.currentPatient.getId(), consultationId, DoctorPriceCardActivity.TAG);
        DoctorProfileActivityNew.launchForDoctorWithCoupon(activity, doctorId, consultationId,
                false, "chat", ChatScreen.sHideWalletDetails, String.valueOf(consultationFees),
                pricingOptions, source);
    }

    /**
     * Sets the list position before binding so the pricing options container receives it. The
     * "shown" events are reported even when the inner bind fails, because that bind catches
     * everything itself.
     */
    public void loadDataIntoUI(Message message, String topic, Activity activity, String consultationId, int listPositionValue, Consultation consultation) {
        this.listPosition = listPositionValue;
        cardUpperLayout.setVisibility(View.VISIBLE);
        loadDataIntoUI(message, topic, activity, consultationId);
        try {
            EventReporterUtilities.reportEvent("newCombinedDrPriceCardShown", consultationId,
                    ApplicationValues.currentPatient.getId(), TAG);
            AppSeeEventReportUtilities.reportEventWithVersion("newCombinedDrPriceCardShown",
                    ApplicationValues.currentPatient.getPatId(), consultationId, ApplicationValues.getAppVersion());
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clickToPay:
                // First route: a free consultation with package data while the remote experiment
                // flag is on opens the confirmation bottom sheet. The cast requires the bound
                // activity to be an AppCompatActivity.
                if(isConsultationFree && !TextUtils.isEmpty(packageData) &&
                        ApplicationValues.remoteConfig.getBoolean("START_CONSULT_PACKAGE_USER_EXPERIMENT")){
                    DialogFragment startConsultConfirmationBottomSheet = StartConsultConfirmationBottomSheet.
                            newInstance(packageData, consultationId, doctorName.getText().toString(),
                                    message.getServerMessageId(), doctorId);
                    startConsultConfirmationBottomSheet.setCancelable(true);
                    startConsultConfirmationBottomSheet.show(((AppCompatActivity)activity).getSupportFragmentManager(),
                            StartConsultConfirmationBottomSheet.class.getSimpleName());
                    // The analytics call runs on the disk I/O executor, off the main thread.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            EventReporterUtilities.reportEvent("click_start_consult_gold", "",
                                    "", "Chat screen");
                        }
                    });
                }else if (Utilities.isPricingFlowBEnabled() && !TextUtils.isEmpty(pricingOptions) && !hidePricingOption) {
                    // Second route: pricing flow B with non-empty, unhidden options opens the
                    // pricing options screen. The try block means a null selected option, whose
                    // toString would throw, skips only the analytics call.
                    try {
                        EventReporterUtilities.reportEvent("click_to_pay_is_clicked", selectedPricingOption.toString(), "", "PriceInfoOptions");
                    } catch (Exception e) {

                    }
                    PricingOptionsActivity.launch(activity, message.getServerMessageId(), "");
                } else {
                    // Third route, direct payment, needs the doctor record loaded. Before it
                    // arrives this click does nothing.
                    if (doctor == null) {
                        return;
                    }

                    try {
                        EventReporterUtilities.reportEvent("click_to_pay_is_clicked", selectedPricingOption.toString(), "", "PriceInfoOptions");
                    } catch (Exception e) {

                    }

                    String originalAmount, couponCode = "";
                    String packageName = null;
                    String packageType = null;
                    String packageId = null;

                    // Without a selected option the flat fee is charged, for example 499 becomes
                    // "499". With an option, its amount and package name, type and id are used.
                    if (selectedPricingOption == null) {
                        originalAmount = String.valueOf(consultationFees);
                    } else {
                        originalAmount = String.valueOf(selectedPricingOption.getAmount());
                        packageName = selectedPricingOption.getPackageName();
                        packageType = selectedPricingOption.getPackageType();
                        packageId = selectedPricingOption.getPackageId();
                        EventReporterUtilities.reportEvent("clickPayWithOptions", selectedPricingOption.getTitle(), "", "PriceInfoOptions");
                    }

                    try {
                        PaymentDataHolder.PaymentType paymentType = PaymentDataHolder.PaymentType.CONSULTATION;

                        // A consultation id of exactly "0" marks the payment as NONCONSULT. Any
                        // other id, empty or null included, keeps CONSULTATION.
                        if (!TextUtils.isEmpty(consultationId) && consultationId.equals("0")) {
                            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;

                        }
                        // Original, net and discounted amounts are all the same string, with zero
                        // cashback and discount. Double.valueOf throws for a non-numeric amount,
                        // which skips payment and logs the error.
                        PaymentDataHolder.PaymentDataBuilder paymentDataBuilder = new PaymentDataHolder.PaymentDataBuilder()
                                .setOriginalAmount(originalAmount)
                                .setAmount(Double.valueOf(originalAmount))
                                .setNetPaidAmount(originalAmount)
                                .setDiscountedAmount(originalAmount)
                                .setWalletAmount("")
                                .setCashbackAmount("0")
                                .setDiscountPercent("0")
                                .setConsultId(consultationId)
                                .setContentId(message.getServerMessageId())
                                .setPaymentType(paymentType)
                                .setPackageName(packageName)
                                .setPackageType(packageType)
                                .setPackageId(packageId);

                        paymentDataBuilder.build(TAG);

                        if (selectedPricingOption != null) {
                            // The coupon is the option's auto-apply code when the option asks for
                            // it, otherwise the empty couponCode.
                            PaymentActivityUtil.launchPayment(pricingOptions, activity, selectedPricingOption.isAutoApplyCoupon() ? selectedPricingOption.getAutoApplyCouponCode() : couponCode, "Pay Now", topic, doctor.getId(), TAG, true);
                        } else {
                            PaymentActivityUtil.launchPayment(pricingOptions, activity, "", "Pay Now", topic, doctor.getId(), TAG, true);
                        }
                        postEvent("AdminButton", "Button", "Button_action_payment_CID_" + consultationId);
                        EventReporterUtilities.reportEvent("click_to_pay", consultationId, ApplicationValues.currentPatient.getId(),
                                TAG);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
                break;

            case R.id.btn_fbShare:
                // Sharing is attempted only when the network is connected, otherwise a toast is
                // shown.
                if (Utilities.isNetworkConnected(activity)) {
                    shareOnFacebook();
                    EventReporterUtilities.reportEvent("card_new_fb_share", consultationId, ApplicationValues.currentPatient.getId(), TAG);
                } else
                    Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                break;
            case R.id.video_layout:
                // The video opens through an ACTION_VIEW intent. An empty URL makes the click a
                // no-op.
                if (!TextUtils.isEmpty(videoUrl)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
                }
                break;
            case R.id.card_part_upper:
                showDocProfileScreen();
                EventReporterUtilities.reportEvent("card_view_profile", consultationId, ApplicationValues.currentPatient.getId(), TAG);
                break;
        }

    }

    /**
     * Delivered on the main thread, so view updates are allowed here. Every registered holder
     * receives every event, so each one keeps only successes for its own doctorId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorProfileEvent(DoctorProfileEvent event) {
        if (event.isSuccessFor(doctorId)) {
            doctor = event.getDoctor();
            getDoctorAndLoadDocInfo(doctor);
        }
    }

    @Override
    public void onViewProfileClicked(String docId) {
        openDoctorProfile(docId);
    }

    /**
     * The consultation id is added as a property only when it is non-empty.
     */
    public void postEvent(String eventName, String eventDetail, String screenName) {
        HashMap<String, String> mapProperties = new HashMap<String, String>();

        try {
            if (!TextUtils.isEmpty(consultationId)) {
                mapProperties.put("consultationId", consultationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventReporterUtilities.reportEventWithMap(eventName, eventDetail, screenName, mapProperties, "chatScreenCustomAdapter");
    }

    /**
     * Main bind. It stores the message context, resolves the stored consultation, parses params
     * and sets up every section in turn. The outer catch logs any failure, and the steps after it
     * are then skipped for this bind.
     */
    public void loadDataIntoUI(Message message, String topic, Activity activity, String consultationId) {
        try {
            this.message = message;
            this.activity = activity;
            this.topic = topic;
            this.consultationId = consultationId;

            try {
                consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
            } catch (Exception e) {
                Lg.logException(e);
            }

            consultationCount = ConsultationDatabaseManager.getInstance().getConsultationListSize();
            // Integer.valueOf throws for a non-numeric patient id, and the outer catch then ends
            // the whole bind.
            patientId = Integer.valueOf(ApplicationValues.currentPatient.getPatId());

            // These sections are hidden on every bind, so a recycled holder never shows them.
            cardMiddleLayout.setVisibility(View.GONE);
            specialitiesLayout.setVisibility(View.GONE);

            JSONObject params = null;
            // A static field shared with the chat screen, so the most recently bound card's
            // message id is the one kept.
            ChatScreen.priceCardMessageId = message.getServerMessageId();
            try {
                JSONObject jsonObject = new JSONObject(message.getContentMeta());
                params = jsonObject.getJSONObject("params");
                // A missing "doctor" key throws JSONException and jumps to the catch that closes
                // this block. The fb-share check and the button shake still run after it.
                doctorId = params.getString("doctor");
                // The doctor lookup starts before the remaining params are read. Its result
                // reaches the UI later through onDoctorProfileEvent.
                getDoctorFromDbOrApi(doctorId);
                // The fee must be an integer string, for example "499" gives 499. "499.5" throws
                // NumberFormatException, which the outer catch handles, ending the bind.
                consultationFees = Integer.valueOf(params.getString("consultationFees"));

                hide30MinResponse = params.optInt("hide_30minresp");

                caption1Text = params.optString("caption_1_text");
                caption2Text = params.optString("caption_2_text");
                caption1NighttimeInvisible = params.optInt("caption_1_nighttime_invisible");
                caption2NighttimeInvisible = params.optInt("caption_2_nighttime_invisible");
                caption3Text = params.optString("caption_3_text");
                caption4Text = params.optString("caption_4_text");
                caption3NighttimeInvisible = params.optInt("caption_3_nighttime_invisible");
                caption4NighttimeInvisible = params.optInt("caption_4_nighttime_invisible");

                // Missing keys leave availableTime null and pricingOptions as "".
                availableTime = params.optJSONArray("available_time");
                pricingOptions = params.optString("pricingOptions");

                try {
                    // Both flags default to false when absent.
                    hideIso = params.optBoolean("hideISO", false);
                    hideCta = params.optBoolean("hideCTA", false);
                } catch (Exception e) {
                    Lg.logException(e);
                }

                //Setting doctor card data
                setSingleDoctorProfile();

                try {
                    String patientsConsulted = params.optString("patientsConsulted");
                    if (!TextUtils.isEmpty(patientsConsulted)) {
                        patientsConsultedText.setText(patientsConsulted);
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }

                // Defaults are false. hasAcceptedConsultation is reset on every bind so that a
                // recycled holder does not carry over the last row's value.
                isConsultationFree = params.optBoolean("isConsultationFree", false);
                hidePricingOption = params.optBoolean("hidePricingOption", false);
                hasAcceptedConsultation = false;
                if (consultation != null) {
                    hasAcceptedConsultation = !TextUtils.isEmpty(consultation.getAcceptedConsultation());
                }
                try {
                    // The package experiment only applies to free consultations while the remote
                    // flag is on. Every other case takes the ordinary "click to pay" branch below.
                    if(isConsultationFree && ApplicationValues.remoteConfig.getBoolean("START_CONSULT_PACKAGE_USER_EXPERIMENT")){
                        // The consultation is already accepted, so there is nothing to start and
                        // both the button and the package block are hidden.
                        if(hasAcceptedConsultation){
                            payButton.setVisibility(View.GONE);
                            packageFlowLayout.setVisibility(View.GONE);
                        }else{
                            payButton.setVisibility(View.VISIBLE);
                            packageFlowLayout.setVisibility(View.VISIBLE);
                            // Activity.getDrawable exists only from Lollipop, and ContextCompat
                            // covers older versions.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                payButton.setBackground(activity.getDrawable(R.drawable.bg_greenfill_gradient_sexy));
                            } else {
                                payButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_greenfill_gradient_sexy));
                            }
                            payButton.setText(activity.getResources().getString(R.string.start_consultation));

                            // Also copied into a static chat screen field, so the last bound card
                            // wins there as well.
                            packageData = params.optString("packageData", "");
                            ChatScreen.packageData=packageData;
                            if(!TextUtils.isEmpty(packageData)){
                                // Malformed package JSON throws here. The surrounding catch logs
                                // it and leaves the styling applied so far.
                                JSONObject object = new JSONObject(packageData);
                                packageFlowLayout.setVisibility(View.VISIBLE);
                                if(!TextUtils.isEmpty(object.optString("subscriptionType"))){
                                    // A subscription type that contains "gold" gets black text,
                                    // gold backgrounds, the gold icon and a "show" analytics
                                    // event. Any other non-empty type gets the green button with
                                    // no icon, and a missing type keeps the green set above.
                                    if(object.optString("subscriptionType").contains("gold")){
                                        payButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
                                        packageIcon.setVisibility(View.VISIBLE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            payButton.setBackground(activity.getDrawable(R.drawable.bg_gold_gradient_sexy));
                                            packageFlowLayout.setBackground(activity.getDrawable(R.drawable.bg_gold_darkborder_sexy));
                                        } else {
                                            payButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_gold_gradient_sexy));
                                            packageFlowLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_gold_darkborder_sexy));
                                        }
                                        packageIcon.setImageResource(R.drawable.ic_gold_plus_big_sexy);
                                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                EventReporterUtilities.reportEvent("show_start_consult_gold", "",
                                                        "", "Chat screen");
                                            }
                                        });
                                    }else{
                                        packageIcon.setVisibility(View.GONE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            payButton.setBackground(activity.getDrawable(R.drawable.bg_greenfill_gradient_sexy));
                                        } else {
                                            payButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_greenfill_gradient_sexy));
                                        }
                                    }
                                }
                                if(!TextUtils.isEmpty(object.optString("text"))){
                                    packageInfoText.setVisibility(View.VISIBLE);
                                    // The text view is made visible in every case, but the package
                                    // text is set only when the app language is not "hi".
                                    if(!LocaleHelper.getLanguage2(activity).equalsIgnoreCase("hi")) {
                                        packageInfoText.setText(object.optString("text"));
                                    }
                                }else{
                                    packageInfoText.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else {
                        // Outside the experiment the button uses the plain green style and the pay
                        // label, and hideCta alone decides whether it shows.
                        packageFlowLayout.setVisibility(View.GONE);
                        payButton.setVisibility(hideCta ? View.GONE : View.VISIBLE);
                        payButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_greenfill_sexy));
                        payButton.setText(activity.getResources().getString(R.string.text_click_to_pay));
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }

                try {
                    // The panel is built only outside the free-package experiment, with no
                    // accepted consultation and non-empty pricing options. That also covers an
                    // experiment card that was already accepted.
                    if ((!isConsultationFree || !ApplicationValues.remoteConfig.getBoolean("START_CONSULT_PACKAGE_USER_EXPERIMENT")) && !hasAcceptedConsultation && !TextUtils.isEmpty(pricingOptions)) {
                        // Cleared first so a recycled holder does not stack a second panel on top
                        // of an old one.
                        pricingOptionsContainer.removeAllViews();
                        View view = new CombinedDocPricePricingOptionsContainer(
                                consultation,
                                activity,
                                message.getServerMessageId(),
                                "DocProfile",
                                activity.getResources().getString(R.string.select_your_plan),
                                listPosition).createView();
                        pricingOptionsContainer.addView(view);
                        // The panel fades in after 500 ms, while the pay button is hidden at once
                        // because the panel offers its own choices.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pricingOptionsContainer != null) {
                                    pricingOptionsContainer.setVisibility(View.VISIBLE);
                                    Animation pricingOptionsViewAnimation = AnimationUtils.loadAnimation(ApplicationValues.appContext, com.quatevio.patients.R.anim.fade_in);
                                    pricingOptionsContainer.startAnimation(pricingOptionsViewAnimation);
                                }
                            }
                        }, 500);
                        payButton.setVisibility(View.GONE);
                    } else {
                        pricingOptionsContainer.removeAllViews();
                        pricingOptionsContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Lg.logError(TAG, e.toString());
                }

                // optDouble returns NaN when an index is missing, so a one-element array leaves
                // the end time as NaN.
                if (availableTime != null) {
                    availableStartTime = availableTime.optDouble(0);
                    availableEndTime = availableTime.optDouble(1);
                }

                nightHours = params.optJSONArray("night_hours");
                if (nightHours != null) {
                    nightStartHour = nightHours.optDouble(0);
                    nightEndHour = nightHours.optDouble(1);
                }

                try {
                    ChatScreen.consultationFee = String.valueOf(consultationFees);
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
                // "expectedSLATime" is in minutes. For example 90 gives 1 hour and 30 minutes and
                // shows "1 hrs 30 mins", 120 shows "2 hrs" and 45 shows "45 mins". Zero, negative
                // or missing values leave the text unchanged.
                int responseTime = params.optInt("expectedSLATime");
                String responseTimeString = "";
                if(responseTime > 0 ) {
                    int hours = responseTime / 60;
                    int minutes = responseTime % 60;

                    if(hours > 0 && minutes > 0 ) {
                        responseTimeString = hours + " hrs " + minutes + " mins";
                    }else if( hours > 0 && minutes == 0) {
                        responseTimeString = hours + " hrs";
                    }else if(hours == 0 && minutes > 0){
                        responseTimeString = minutes + " mins";
                    }
                    responseTimeText.setText(responseTimeString);
                }


                // The broadcast goes out only when a doctor record is already present at bind
                // time. It requires the app's private permission, so only receivers holding that
                // permission get it.
                if(doctor != null)
                {
                Intent intent = new Intent(Utilities.doctorAssignedRefreshAction);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("localConsultationId", message.getLocalConsultationId());
                ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                }
            } catch (JSONException e) {
                Lg.logException(e);
            }

            try {

                if (this.topic.equalsIgnoreCase("General Medicine")) {

                } else if (this.topic.equalsIgnoreCase("Weight Management")) {

                }
            } catch (Exception e) {
                Lg.logException(e);
            }

            try {
                if (this.topic.equalsIgnoreCase("Gastroenterology")) {
                } else if (this.topic.equalsIgnoreCase("Neurology")) {
                } else if (this.topic.equalsIgnoreCase("Orthopedics")) {
                } else if (this.topic.equalsIgnoreCase("Oncology")) {

                }
            } catch (Exception e) {
                Lg.logException(e);
            }

            if(message.getTopic().equals("Psychiatry")){

            }

            try {

                // params is still null when the message JSON failed to parse, which leaves the
                // separator hidden.
                if (params != null && params.optBoolean("fbshare")) {
                    layoutOr.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                Lg.logException(e);
            }

            try {
                String experiment_topics = ApplicationValues.remoteConfig.getString("CSAT_EXPERIMENT_TOPICS");
                String[] topics = experiment_topics.split(",");
                for (String myTopic :
                        topics) {
                    if (!TextUtils.isEmpty(myTopic)) {
                        if (myTopic.trim().equalsIgnoreCase(this.topic)) {


                        }
                    }
                }
            } catch (Exception exception) {
                Lg.logException(exception);
            }

            // Uses the same 500 ms delay as the pricing panel, so the shake fires around the time
            // the panel appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shakePayButton();
                }
            }, 500);

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Prefers the first value whenever it is non-empty. For example ("", "Dr A") and (null, "Dr
     * A") both return "Dr A", and the second value may itself be null.
     */
    private String checkData(String latestData,String olddata) {
        if(!TextUtils.isEmpty(latestData))
        {
            return latestData;
        }else
        {
            return olddata;
        }
    }

    /**
     * Static, so an adapter can inflate the row layout before any holder exists.
     */
    public static int getLayoutResource() {
        return com.quatevio.patients.R.layout.row_combine_doc_price;
    }
}
