/*
 * Binds one chat message's doctor price card. It reads the message's content-meta "params" JSON,
 * fills in the doctor's profile details, and picks one of three actions: a start-consultation
 * button, an embedded pricing-options view, or a plain pay button. The six-argument bind first
 * loads the consultation row on the disk executor, then runs the four-argument bind on the main
 * thread, which parses the card and starts a background doctor lookup. That lookup posts a
 * DoctorProfileEvent on the event bus, which this registered holder receives on the main thread to
 * store the doctor and refill the profile views. Clicks then route to pricing, payment, video or
 * profile screens using the fields the bind stored.
 */
package com.quatevio.patients.app.doctorPriceCard.improved4rdoctorpricecard;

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
import com.quatevio.patients.app.doctorPriceCard.DbCallBack;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.doctorPriceCard.view.GoldPricingOptionView;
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
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.EventBusAttachListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImprovedDoctorPriceCardViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener, ChatIllusionDocPagerAdapter.OnDocViewProfileClickedListener {
    private static final String TAG = ImprovedDoctorPriceCardViewHolder.class.getName();
    /**
     * Read only by onClick. When null, payment uses consultationFee and no package fields;
     * otherwise its amount, package details and auto-apply coupon feed the payment launch.
     */
    PricingOption pricingOption;
    CircleImageView doctorImage;
    CustomSexyTextView doctorName, doctorEducation, doctorExperience, reviewsText, introVideoText,
            ratingText, responseTimeText, privateText, privateSubdescText, hospitalTitle,
            packageInfoText;
    private AppCompatTextView patientsConsultedText;
    private CustomSexyTextView verticalSeparator;
    CustomSexyTextView payButton;
    RelativeLayout prescriptionLayout, timerResponseLayout, privateLayout;
    private RelativeLayout videoLayout;
    LinearLayout upperCardLayout, middleCardLayout, orLayout, packageFlowLayout;

    /**
     * Filled by the bind from its arguments and from "params". Doctor data is applied only when
     * the doctor's id equals doctorId ignoring case, so a holder rebound to another doctor ignores
     * a late doctor for the old id.
     */
    String consultationId, topic, doctorId, pricingOptions;
    Activity activity;
    FrameLayout pricingOptionsContainer;

    Message message;
    /**
     * Parsed from "consultationFees" with Integer.valueOf. It is the fallback payment amount when
     * pricingOption is null, and it is also passed as text to the profile screen and to
     * ChatScreen.consultationFee.
     */
    int consultationFee;
    /**
     * Assigned only by onDoctorProfileEvent, so it stays null until a matching event arrives; the
     * direct-pay branch of onClick and showDocProfileScreen return early while it is null.
     */
    Doctor doctor;
    private AppCompatImageView packageIcon;
    //selects the gold pricing options view instead of the default pricing options container
    boolean isGoldPricing;

    /**
     * Read from "hide_30minresp" with optInt, so a missing key gives 0.
     */
    int hide30MinResponse;
    int layoutResId = R.layout.row_improved_doc_price;
    /**
     * Caption flags are read with optInt (0 when absent) and caption texts with optString ("" when
     * absent).
     */
    int viewPosition = 0, caption1NighttimeInvisible, caption2NighttimeInvisible, caption3NighttimeInvisible, caption4NighttimeInvisible;
    String caption1Text, caption2Text, caption3Text, caption4Text;
    /**
     * Set from the doctor's profile or language data in setDoctorProfileDetail; loadVideoUrl fills
     * it from remote config only while it is still empty. The video click does nothing when it is
     * empty.
     */
    private String videoUrl;
    /**
     * Raw JSON from the "packageData" param, read only in the free-consultation experiment branch;
     * the pay click opens the bottom sheet only when this is non-empty.
     */
    private String packageData;

    /**
     * Parsed from the current patient's id string; a non-numeric id throws NumberFormatException,
     * which the outer catch of the bind logs, skipping the whole bind.
     */
    private Integer patientId;
    /**
     * From "hideCTA", default false; when true every setDoctorProfileDetail call ends by hiding
     * the pay button.
     */
    boolean hideCta;
    /**
     * Both arrays are read as [start, end] pairs; optDouble returns NaN for a missing index, so a
     * one-element array leaves the end value as NaN.
     */
    private JSONArray availableTime;
    private JSONArray nightHours;
    private double availableStart, availableEnd, nightHoursStart, nightHoursEnd;
    /**
     * Written on the disk executor by loadConsultation and read on the main thread by the bind,
     * which runs only after that write through the main-thread post.
     */
    private Consultation consultation;
    /**
     * Row count taken from the consultation database on each bind.
     */
    private int consultationListSize = 0;
    private String source;
    /**
     * Set from "isConsultationFree"; together with the START_CONSULT_PACKAGE_USER_EXPERIMENT
     * remote flag it selects the start-consultation styling and the bottom-sheet click path.
     */
    private boolean consultationFree = false;
    /**
     * True when the loaded consultation has a non-empty accepted-consultation value; it hides the
     * pay button in the free-consult branch and suppresses the pricing-options view.
     */
    private boolean hasAcceptedConsultation = false;
    /**
     * From "hidePricingOption"; when true the pay click skips the pricing-options screen and falls
     * through to direct payment.
     */
    private boolean hidePricingOption = false;

    /**
     * initView must run before anything else, since every later step reads the view fields it
     * assigns; source is forwarded to the doctor profile launches.
     */
    public ImprovedDoctorPriceCardViewHolder(View itemView, String source, boolean isGoldPricing) {
        super(itemView);
        this.source = source;
        initView(itemView);
        this.isGoldPricing = isGoldPricing;
        // A bound holder leaves the bus when its row leaves the window, as when the screen closes;
        // a row shown again without a new bind rejoins it.
        itemView.addOnAttachStateChangeListener(new EventBusAttachListener(this));
    }

    /**
     * Fallback lookup of the intro video in the DOCTOR_VIDEOS remote-config JSON, used only when
     * the profile data gave no link.
     */
    private void loadVideoUrl() {
        try {
            // Skips the remote-config read when a video link is already known, so profile data
            // takes priority.
            if (TextUtils.isEmpty(videoUrl)) {
                String json = ApplicationValues.remoteConfig.getString("DOCTOR_VIDEOS");
                JSONArray videos = new JSONObject(json).getJSONArray("videos");
                // The loop has no break, so the last entry with a matching id wins; for example,
                // entries with ids "12" and "12" and video links a then b give b for doctorId
                // "12". Ids are compared case-sensitively.
                for (int i = 0; i < videos.length(); i++) {
                    if (videos.getJSONObject(i).getString("id").equals(doctorId)) {
                        // A missing key, bad JSON or an absent "videos" array throws, and the
                        // catch logs it and leaves videoUrl unchanged.
                        videoUrl = videos.getJSONObject(i).getString("videoUrl");
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Run 500 ms after each bind to draw attention to the pay button; a failed animation load is
     * only logged.
     */
    private void playShakeAnimation() {
        try {
            Animation shake = AnimationUtils.loadAnimation(ApplicationValues.appContext, R.anim.shake);
            payButton.startAnimation(shake);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    /**
     * Fills the card from a doctor delivered by the bus event. It returns without change for a
     * null doctor or an id that differs from doctorId.
     */
    private void getDoctorAndLoadDocInfo(Doctor doctor) {
        if (doctor != null && doctor.getId().equalsIgnoreCase(doctorId)) {
            if (doctor.getRatingData() != null) {
                String rating = doctor.getRatingData().getRating();
                // Truncates rather than rounds: "4.567" becomes "4.5" and "4.05" becomes "4.0";
                // strings of three or fewer characters are kept as-is.
                if (rating.length() > 3) {
                    rating = rating.substring(0, 3);
                }
                ratingText.setText(rating);
                reviewsText.setText(doctor.getRatingData().getCount() + " " + activity.getString(R.string.text_reviews));
            } else {
                reviewsText.setText(activity.getString(R.string.loading) + " " + activity.getString(R.string.text_reviews));
            }
            // The name is set only when the view is blank; setSingleDoctorProfile, which follows,
            // then replaces it with the profile or language name whenever one is non-empty.
            if (doctorName.getText().toString().isEmpty()) {
                doctorName.setText(doctor.getName());
            }
            introVideoText.setText(activity.getResources().getString(R.string.watch_video) + "  -  " + doctor.getName() + " " + activity.getString(R.string.introduction));
            Utilities.loadDoctorImage(activity, doctor.getImageLocation(), doctorImage);
            // Runs after the name fill above, so profile-data fields win over the plain doctor
            // name.
            setSingleDoctorProfile();
            // setSingleDoctorProfile has already set the speciality when one exists, so the
            // qualification only fills a still-empty education view.
            if (doctorEducation.getText().toString().isEmpty())
                doctorEducation.setText(doctor.getQualification());
        }
    }

    /**
     * Registers this holder on the event bus, then reads the cached doctor on the network executor
     * and posts it back as a DoctorProfileEvent.
     */
    private void getDoctorFromDbOrApi(final String doctorServerId) {
        try {
            // The event bus throws when the same subscriber registers twice, which happens on
            // repeated binds of one holder; the catch logs it and carries on.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        // A null or empty id skips the lookup, but the holder stays registered.
        if (doctorServerId != null && doctorServerId.length() > 0) {
            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the network executor; the doctor field is set only on the main
                        // thread by onDoctorProfileEvent. The cached row may be null; it is still
                        // posted as a success, and onDoctorProfileEvent drops null doctors.
                        Doctor cachedDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
                        // Called with the doctorId field, which the bind sets to the same value as
                        // the argument; the cached doctor is posted only after this call returns
                        // without throwing.
                        RestAPIUtilsV2.fetchDoctorProfile(doctorId, 0, "", topic);
                        App.getEventBus().post(new DoctorProfileEvent(true, cachedDoctor));
                    } catch (Exception e) {
                        // Any exception from the database read or the fetch posts a failed event
                        // carrying no doctor.
                        App.getEventBus().post(new DoctorProfileEvent(false, null));
                        Lg.logException(e);
                    }
                }
            });
        }
    }

    /**
     * Used by the pager-adapter callback. Unlike showDocProfileScreen it takes the id given and
     * does not need the doctor to have loaded; an empty id does nothing.
     */
    private void openDoctorProfile(String docId) {
        // Launch arguments match those in showDocProfileScreen: the card's consultation id, fee as
        // text, pricing options and source.
        if (TextUtils.isEmpty(docId)) return;
        EventReporterUtilities.reportEvent("drCardClicked",
                ApplicationValues.currentPatient.getId(), consultationId, DoctorPriceCardActivity.TAG);
        DoctorProfileActivityNew.launchForDoctorWithCoupon(activity, docId, consultationId, false,
                "chat", ChatScreen.sHideWalletDetails, "" + consultationFee, pricingOptions, source);
    }

    /**
     * Builds a link share from the fb* keys in the message's "params" and shows the Facebook share
     * dialog. Any failure, including a missing "params" object, is caught and printed.
     */
    private void shareOnFacebook() {
        try {
            // optString returns "" for missing keys, so absent fields become empty strings rather
            // than null.
            JSONObject jsonObject = new JSONObject(this.message.getContentMeta()).getJSONObject("params");
            // When the share dialog cannot show link content, nothing is shared and no event is
            // reported.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                String title = jsonObject.optString("fbTitle");
                String description = jsonObject.optString("fbDescription");
                String imgUrl = jsonObject.optString("fbImageUrl");
                String deepLink = jsonObject.optString("fbDeepLink");
                ShareLinkContent shareLinkContent;
                // An empty image URL builds the content without an image; both conditions test the
                // same case for a non-null string.
                if (imgUrl.length() <= 0 || imgUrl.equals("")) {
                    shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(deepLink)).setContentTitle(title).setContentDescription(description).build();
                } else {
                    shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(deepLink)).setContentTitle(title).setImageUrl(Uri.parse(imgUrl)).setContentDescription(description).build();
                }
                // The callback manager is local to this call; each result callback shows a toast
                // and reports a matching fbShare* event through postEvent.
                CallbackManager shareCallbackManager = CallbackManager.Factory.create();
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.registerCallback(shareCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onError(FacebookException error) {
                        Lg.logDebug(ImprovedDoctorPriceCardViewHolder.TAG, "success");
                        Toast.makeText(ApplicationValues.appContext, "Share failed", Toast.LENGTH_SHORT).show();
                        postEvent("fbShareFailed", "consultationId:" + consultationId + ", topic:" + topic, TAG);
                    }

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Lg.logDebug(ImprovedDoctorPriceCardViewHolder.TAG, "success");
                        Toast.makeText(ApplicationValues.appContext, "Shared", Toast.LENGTH_SHORT).show();
                        postEvent("fbShareSuccess", "consultationId:" + consultationId + ", topic:" + topic, TAG);
                    }

                    @Override
                    public void onCancel() {
                        Lg.logDebug(ImprovedDoctorPriceCardViewHolder.TAG, "success");
                        Toast.makeText(ApplicationValues.appContext, "Share cancelled", Toast.LENGTH_SHORT).show();
                        postEvent("fbShareCancelled", "consultationId:" + consultationId + ", topic:" + topic, TAG);
                    }
                });
                // AUTOMATIC mode lets the SDK choose how to present the dialog.
                shareDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up every view once per holder. The pay button, video area and upper card get this
     * holder as their click listener, and onClick switches on their ids.
     */
    private void initView(View itemView) {
        doctorImage = (CircleImageView) itemView.findViewById(R.id.imgVw_doc);
        doctorName = (CustomSexyTextView) itemView.findViewById(R.id.txtVw_docName);
        doctorEducation = (CustomSexyTextView) itemView.findViewById(R.id.txtVw_docEducation);
        doctorExperience = (CustomSexyTextView) itemView.findViewById(R.id.txtVw_docExperience);
        ratingText = (CustomSexyTextView) itemView.findViewById(R.id.tv_rating);
        privateSubdescText = (CustomSexyTextView) itemView.findViewById(R.id.tv_private_subdesc);
        responseTimeText = (CustomSexyTextView) itemView.findViewById(R.id.txtVw_responseTime);
        privateText = (CustomSexyTextView) itemView.findViewById(R.id.tv_private);
        payButton = (CustomSexyTextView) itemView.findViewById(R.id.btn_clickToPay);
        payButton.setOnClickListener(this);
        videoLayout = (RelativeLayout) itemView.findViewById(R.id.video_layout);
        videoLayout.setOnClickListener(this);
        orLayout = (LinearLayout) itemView.findViewById(R.id.layout_or);
        reviewsText = (CustomSexyTextView) itemView.findViewById(R.id.txt_dr_card_reviews);
        prescriptionLayout = (RelativeLayout) itemView.findViewById(R.id.linear_prescription);
        privateLayout = (RelativeLayout) itemView.findViewById(R.id.ll_private);
        introVideoText = (CustomSexyTextView) itemView.findViewById(R.id.txtVw_intro_video);
        upperCardLayout = (LinearLayout) itemView.findViewById(R.id.card_part_upper);
        upperCardLayout.setOnClickListener(this);
        middleCardLayout = (LinearLayout) itemView.findViewById(R.id.card_part_middle);
        timerResponseLayout = (RelativeLayout) itemView.findViewById(R.id.timer_response_time);
        hospitalTitle = (CustomSexyTextView) itemView.findViewById(R.id.tv_hospital_title);
        pricingOptionsContainer = (FrameLayout) itemView.findViewById(R.id.fl_pricing_options);
        packageFlowLayout = (LinearLayout) itemView.findViewById(R.id.layout_package_flow);
        packageIcon = itemView.findViewById(R.id.quatevio_package_icon);
        packageInfoText = itemView.findViewById(R.id.quatevio_package_info_text);
        patientsConsultedText = itemView.findViewById(R.id.tv_patients_consulted_count);
        verticalSeparator = itemView.findViewById(R.id.tv_verticle_seperator);
    }

    /**
     * Static so an adapter can inflate the row before it creates the holder.
     */
    public static int getLayoutResource() {
        return R.layout.row_improved_doc_price;
    }

    /**
     * Pager-adapter callback; it delegates to openDoctorProfile with the id the adapter supplies.
     */
    @Override
    public void onViewProfileClicked(String docId) {
        openDoctorProfile(docId);
    }


    /**
     * Delivered on the main thread, so the doctor field and the views it updates are only touched
     * from that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorProfileEvent(DoctorProfileEvent event) {
        // Only a success event accepted for this holder's doctorId changes the doctor; other
        // events leave the card as it is.
        if (event.isSuccessFor(doctorId)) {
            doctor = event.getDoctor();
            getDoctorAndLoadDocInfo(doctor);
        }
    }

    /**
     * Reports an analytics event with a map holding consultationId only when it is non-empty; the
     * label is passed through and the source name is fixed.
     */
    public void postEvent(String eventName, String action, String lable) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(consultationId)) {
                hashMap.put("consultationId", consultationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporterUtilities.reportEventWithMap(eventName, action, lable, hashMap, "chatScreenCustomAdapter");
    }

    /**
     * The pay click tries three paths in order: the free-package bottom sheet, then the
     * pricing-options screen, then direct payment. The other ids open the share dialog, the video,
     * or the profile screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clickToPay:
                // All three conditions are needed: a free consultation, non-empty packageData, and
                // the remote experiment flag. The same flag and free state also chose the button
                // styling during the bind.
                if (consultationFree && !TextUtils.isEmpty(packageData) && ApplicationValues.remoteConfig.getBoolean("START_CONSULT_PACKAGE_USER_EXPERIMENT")) {
                    // The activity is cast to AppCompatActivity to reach its support fragment
                    // manager, so this path requires the card to be bound in one.
                    final DialogFragment startConsultConfirmationBottomSheet = StartConsultConfirmationBottomSheet.newInstance(packageData, consultationId, doctorName.getText().toString(), message.getServerMessageId(), doctorId);
                    startConsultConfirmationBottomSheet.setCancelable(true);
                    startConsultConfirmationBottomSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(),
                            StartConsultConfirmationBottomSheet.class.getSimpleName());
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            EventReporterUtilities.reportEvent("click_start_consult_gold", "", "", "Chat screen");
                        }
                    });
                } else if (Utilities.isPricingFlowBEnabled() && !TextUtils.isEmpty(pricingOptions) && !hidePricingOption) {
                    // Reached when pricing flow B is on, the card has pricing options, and the
                    // card does not ask to hide them; it opens the options screen for this
                    // message.
                    try {
                        // With a null pricingOption, toString throws; the empty catch drops only
                        // this report, and the launch below still happens.
                        EventReporterUtilities.reportEvent("click_to_pay_is_clicked", pricingOption.toString(), "", "PriceInfoOptions");
                    } catch (Exception e) {
                    }
                    PricingOptionsActivity.launch(activity, message.getServerMessageId(), "");
                } else {
                    // Direct payment needs the loaded doctor for its id, so a tap before the
                    // profile event arrives does nothing.
                    if (doctor == null) {
                        return;
                    }
                    try {
                        EventReporterUtilities.reportEvent("click_to_pay_is_clicked", pricingOption.toString(), "", "PriceInfoOptions");
                    } catch (Exception e) {
                    }

                    String amount = null;
                    String packageName = null;
                    String packageType = null;
                    String packageId = null;
                    // Without a chosen option the card fee is charged. For example, a fee of 500
                    // gives amount "500" and leaves the package fields null.
                    if (pricingOption == null) {
                        amount = String.valueOf(consultationFee);
                    } else {
                        amount = String.valueOf(pricingOption.getAmount());
                        packageName = pricingOption.getPackageName();
                        packageType = pricingOption.getPackageType();
                        packageId = pricingOption.getPackageId();
                        EventReporterUtilities.reportEvent("clickPayWithOptions", pricingOption.getTitle(), "", "PriceInfoOptions");
                    }
                    try {
                        // The same amount string fills the original, net and discounted amounts,
                        // and Double.valueOf turns "500" into 500.0. A consultationId of "0" marks
                        // the payment as NONCONSULT; any other value, including an empty one,
                        // marks it as CONSULTATION.
                        PaymentDataHolder.PaymentDataBuilder paymentDataBuilder = new PaymentDataHolder.PaymentDataBuilder()
                                .setOriginalAmount(amount)
                                .setAmount(Double.valueOf(amount))
                                .setNetPaidAmount(amount)
                                .setDiscountedAmount(amount)
                                .setWalletAmount("")
                                .setCashbackAmount("0")
                                .setDiscountPercent("0")
                                .setConsultId(consultationId)
                                .setContentId(message.getServerMessageId())
                                .setPaymentType(!TextUtils.isEmpty(consultationId) && consultationId.equals("0") ? PaymentDataHolder.PaymentType.NONCONSULT : PaymentDataHolder.PaymentType.CONSULTATION)
                                .setPackageName(packageName)
                                .setPackageType(packageType)
                                .setPackageId(packageId);

                        // The builder is built before launchPayment; a failure in either goes to
                        // the catch below, which also skips the two click reports.
                        paymentDataBuilder.build(TAG);
                        // The option's coupon code is passed only when the option asks for
                        // auto-apply; otherwise an empty code is sent.
                        if (pricingOption != null) {
                            PaymentActivityUtil.launchPayment(pricingOptions, activity, pricingOption.isAutoApplyCoupon() ? pricingOption.getAutoApplyCouponCode() : "", "Pay Now", this.topic, doctor.getId(), TAG, true);
                        } else {
                            PaymentActivityUtil.launchPayment(pricingOptions, activity, "", "Pay Now", this.topic, doctor.getId(), TAG, true);
                        }
                        postEvent("AdminButton", "Button", "Button_action_payment_CID_" + consultationId);
                        EventReporterUtilities.reportEvent("click_to_pay", consultationId, ApplicationValues.currentPatient.getId(), TAG);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
                break;
            // The share runs only with a network connection; without one the user sees a toast and
            // no event is reported.
            case R.id.btn_fbShare:
                if (Utilities.isNetworkConnected(activity)) {
                    shareOnFacebook();
                    EventReporterUtilities.reportEvent("card_new_fb_share", consultationId, ApplicationValues.currentPatient.getId(), TAG);
                } else {
                    Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the link with a generic view intent only when a link was found from profile
            // data or remote config.
            case R.id.video_layout:
                if (!TextUtils.isEmpty(videoUrl)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
                }
                break;
            // Opens the profile screen; the click report is sent even when showDocProfileScreen
            // returns early because the doctor has not loaded.
            case R.id.card_part_upper:
                showDocProfileScreen();
                EventReporterUtilities.reportEvent("card_view_profile", consultationId, ApplicationValues.currentPatient.getId(), TAG);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the doctorId field and requires the doctor to have loaded, unlike openDoctorProfile.
     */
    private void showDocProfileScreen() {

        if (doctor == null) {
            return;
        }
        EventReporterUtilities.reportEvent("drCardClicked",
                ApplicationValues.currentPatient.getId(), consultationId, DoctorPriceCardActivity.TAG);
        DoctorProfileActivityNew.launchForDoctorWithCoupon(activity, doctorId, consultationId, false,
                "chat", ChatScreen.sHideWalletDetails, "" + consultationFee, pricingOptions, source);
    }


    /**
     * Entry bind with a position. It stores the position and id at once, then defers the full bind
     * until the consultation row is read off the main thread.
     */
    public void loadDataIntoUI(Message message, String topic, final Activity activity, final String consultationId, int viewPosition, Consultation consultation) {
        this.viewPosition = viewPosition;
        upperCardLayout.setVisibility(View.VISIBLE);
        this.consultationId = consultationId;
        // On success the four-argument bind runs on the main thread. On failure nothing more is
        // bound, so only the upper card visibility set above takes effect.
        loadConsultation(new DbCallBack() {
            @Override
            public void onSuccess() {
                loadDataIntoUI(message, topic, activity, consultationId);
            }

            @Override
            public void onFailure() {

            }
        });
        // The shown events are reported straight away, before the deferred bind has run.
        try {
            EventReporterUtilities.reportEvent("newCombinedDrPriceCardShown", consultationId, ApplicationValues.currentPatient.getId(), TAG);
            AppSeeEventReportUtilities.reportEventWithVersion("newCombinedDrPriceCardShown", ApplicationValues.currentPatient.getPatId(), consultationId, ApplicationValues.getAppVersion());
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Parses the card and sets up the views; the fields stored first are read later by the click
     * handler and by the bus event.
     */
    public void loadDataIntoUI(Message message, String topic, final Activity activity, final String consultationId) {

        try {
            // These fields must be set before the doctor lookup starts, since the network task and
            // the event handler read doctorId and topic.
            this.message = message;
            this.activity = activity;
            this.topic = topic;
            this.consultationId = consultationId;
            // A database read done on the calling thread, which is the main thread when reached
            // through loadConsultation.
            consultationListSize = ConsultationDatabaseManager.getInstance().getConsultationListSize();
            patientId = Integer.valueOf(ApplicationValues.currentPatient.getPatId());
            middleCardLayout.setVisibility(View.GONE);
            JSONObject contentMeta = null;
            // Static fields on ChatScreen (this id, packageData, consultationFee) are overwritten
            // by every card bound, so they hold the values of the most recently bound card.
            ChatScreen.priceCardMessageId = message.getServerMessageId();
            try {
                // A missing "params" object throws JSONException, which jumps to its catch below
                // with contentMeta still null, so the fbshare check is skipped; the shake
                // animation still runs.
                contentMeta = new JSONObject(message.getContentMeta()).getJSONObject("params");
                // "doctor" is required; getString throws when it is absent, which skips the rest
                // of the parsing.
                doctorId = contentMeta.getString("doctor");
                /*Update Doctor INFO in bg thread + load into UI*/
                getDoctorFromDbOrApi(doctorId);
                // The doctor lookup has already started by this point. A fee such as "499.5" makes
                // Integer.valueOf throw NumberFormatException, which is not a JSONException, so it
                // escapes to the outer catch and skips the rest of the bind, including the shake.
                consultationFee = Integer.valueOf(contentMeta.getString("consultationFees"));

                hide30MinResponse = contentMeta.optInt("hide_30minresp");

                caption1Text = contentMeta.optString("caption_1_text");
                caption2Text = contentMeta.optString("caption_2_text");
                caption1NighttimeInvisible = contentMeta.optInt("caption_1_nighttime_invisible");
                caption2NighttimeInvisible = contentMeta.optInt("caption_2_nighttime_invisible");

                caption3Text = contentMeta.optString("caption_3_text");
                caption4Text = contentMeta.optString("caption_4_text");
                caption3NighttimeInvisible = contentMeta.optInt("caption_3_nighttime_invisible");
                caption4NighttimeInvisible = contentMeta.optInt("caption_4_nighttime_invisible");
                availableTime = contentMeta.optJSONArray("available_time");
                // optString gives "" when absent, and an empty pricingOptions turns off both the
                // options view and the options-screen click path.
                pricingOptions = contentMeta.optString("pricingOptions");

                try {
                    hideCta = contentMeta.optBoolean("hideCTA", false);
                } catch (Exception e) {
                    Lg.logException(e);
                }
                // Uses whatever doctor this holder already has, which may be null or left over
                // from an earlier event; the event handler calls it again once the lookup returns.
                setSingleDoctorProfile();
                try {
                    // The count is put into the patients_consulted string resource and rendered as
                    // HTML; an empty value leaves the view's previous text in place.
                    String patientsConsulted = contentMeta.optString("patientsConsulted");
                    if (!TextUtils.isEmpty(patientsConsulted)) {
                        patientsConsultedText.setText(UiUtils.fromHtml(activity.getResources().getString(R.string.patients_consulted, patientsConsulted)));
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }

                // Both flags default to false when absent.
                consultationFree = contentMeta.optBoolean("isConsultationFree", false);
                hidePricingOption = contentMeta.optBoolean("hidePricingOption", false);
                // consultation is set by loadConsultation before this bind runs. When no row is
                // found, hasAcceptedConsultation is reset to false.
                hasAcceptedConsultation = false;
                if (consultation != null) {
                    hasAcceptedConsultation = !TextUtils.isEmpty(consultation.getAcceptedConsultation()) ? true : false;
                }
                try {
                    // Free consultation with the experiment on: an accepted consultation hides the
                    // button and the package layout; otherwise the button becomes a green "start
                    // consultation" button and the package data sets its final style.
                    if (consultationFree && ApplicationValues.remoteConfig.getBoolean("START_CONSULT_PACKAGE_USER_EXPERIMENT")) {
                        if (hasAcceptedConsultation == true) {
                            payButton.setVisibility(View.GONE);
                            packageFlowLayout.setVisibility(View.GONE);
                        } else {
                            payButton.setVisibility(View.VISIBLE);
                            packageFlowLayout.setVisibility(View.VISIBLE);
                            // Context.getDrawable(int) exists only from API 21, so older devices
                            // use ContextCompat.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                payButton.setBackground(activity.getDrawable(R.drawable.bg_greenfill_gradient_sexy));
                            } else {
                                payButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_greenfill_gradient_sexy));
                            }
                            payButton.setText(activity.getResources().getString(R.string.start_consultation));

                            // Defaults to "" so an absent key keeps the plain green styling and
                            // leaves the package details unset.
                            packageData = contentMeta.optString("packageData", "");
                            ChatScreen.packageData = packageData;
                            // Any parse error in packageData is caught below and only logged,
                            // leaving the styling applied so far.
                            if (!TextUtils.isEmpty(packageData)) {
                                JSONObject packageJson = new JSONObject(this.packageData);
                                packageFlowLayout.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(packageJson.optString("subscriptionType"))) {
                                    // The match is case-sensitive and partial: "gold_plus"
                                    // matches, "Gold" does not. A match switches to gold
                                    // backgrounds with black text and the gold icon, and reports
                                    // the show event on the disk executor.
                                    if (packageJson.optString("subscriptionType").contains("gold")) {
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
                                                EventReporterUtilities.reportEvent("show_start_consult_gold", "", "", "Chat screen");
                                            }
                                        });
                                    } else {
                                        // Any other non-empty subscription type hides the icon and
                                        // keeps the green gradient; an empty type changes neither.
                                        packageIcon.setVisibility(View.GONE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            payButton.setBackground(activity.getDrawable(R.drawable.bg_greenfill_gradient_sexy));
                                        } else {
                                            payButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_greenfill_gradient_sexy));
                                        }
                                    }
                                }
                                // A non-empty "text" shows the info view. When the app language
                                // code is "hi" the text is not set, so the view keeps its existing
                                // text.
                                if (!TextUtils.isEmpty(packageJson.optString("text"))) {
                                    packageInfoText.setVisibility(View.VISIBLE);
                                    if (!LocaleHelper.getLanguage2(activity).equalsIgnoreCase("hi"))
                                        packageInfoText.setText(packageJson.optString("text"));
                                } else {
                                    packageInfoText.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // Paid card or experiment off: the package layout is hidden and the button
                        // gets the plain pay style. Its visibility is left as it was; the
                        // pricing-options block below may hide it.
                        packageFlowLayout.setVisibility(View.GONE);
                        payButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_greenfill_sexy));
                        payButton.setText(activity.getResources().getString(R.string.text_click_to_pay));
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }

                try {
                    // Runs exactly when the start-consultation state above was not chosen, no
                    // accepted consultation exists, and options are present. For example, a free
                    // consultation with the experiment flag off still shows the options.
                    if ((!consultationFree || !ApplicationValues.remoteConfig.getBoolean("START_CONSULT_PACKAGE_USER_EXPERIMENT")) && !hasAcceptedConsultation && !TextUtils.isEmpty(pricingOptions)) {
                        // Clears the container first so that rebinding a recycled holder does not
                        // stack option views.
                        pricingOptionsContainer.removeAllViews();
                        final View view;
                        // isGoldPricing, fixed at construction, picks the gold options view;
                        // otherwise the options container is built with the loaded consultation
                        // and this row's position.
                        if (isGoldPricing) {
                            view = new GoldPricingOptionView(activity, message.getServerMessageId(), "", message.getServerMessageId()).createView();
                        } else {
                            ImprovedDocPricePricingOptionsContainer optionsContainer = new ImprovedDocPricePricingOptionsContainer(consultation, activity, message, "DocProfile", viewPosition);
                            view = optionsContainer.inflateView();
                        }
                        pricingOptionsContainer.addView(view);
                        // The container fades in after 500 ms, while the pay button is hidden at
                        // once, so the options replace the button on the card.
                        new Handler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pricingOptionsContainer != null) {
                                            pricingOptionsContainer.setVisibility(View.VISIBLE);
                                            Animation fadeIn = AnimationUtils.loadAnimation(ApplicationValues.appContext, R.anim.fade_in);
                                            pricingOptionsContainer.startAnimation(fadeIn);
                                        }
                                    }
                                }, 500);
                        // Hiding the button here overrides the visible state set by the paid-card
                        // styling branch.
                        payButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Lg.logWarning(TAG, e.toString());
                }

                // Start and end are read from the first two elements; values from a previous bind
                // remain when the array is absent.
                if (availableTime != null) {
                    availableStart = availableTime.optDouble(0);
                    availableEnd = availableTime.optDouble(1);

                }
                nightHours = contentMeta.optJSONArray("night_hours");

                if (nightHours != null) {
                    nightHoursStart = nightHours.optDouble(0);
                    nightHoursEnd = nightHours.optDouble(1);

                }
                try {
                    // Shares this card's fee with ChatScreen as a string.
                    ChatScreen.consultationFee = String.valueOf(consultationFee);

                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
                /*handle response time*/
                int expectedTime = contentMeta.optInt("expectedSLATime");
                // The SLA is given in minutes: 90 gives "1 hrs 30 mins", 120 gives "2 hrs", and 45
                // gives "45 mins". Zero or a missing value leaves the response-time text
                // unchanged.
                String stringExpectedTime = "";
                if (expectedTime > 0) {
                    int hour = expectedTime / 60;
                    int minute = expectedTime % 60;
                    if (hour > 0 && minute > 0) {
                        stringExpectedTime = hour + " " + "hrs " + minute + " mins";
                    } else if (hour > 0 && minute == 0) {
                        stringExpectedTime = hour + " " + "hrs";
                    } else if (hour == 0 && minute > 0) {
                        stringExpectedTime = minute + " mins";
                    }
                    responseTimeText.setText(stringExpectedTime);
                }
                // The refresh broadcast goes out only when a doctor was already loaded at bind
                // time. It carries the doctor id and the message's local consultation id, and is
                // limited to receivers holding the app's local permission.
                if (this.doctor != null) {
                    Intent intent = new Intent(Utilities.doctorAssignedRefreshAction);
                    intent.putExtra("doctorId", doctorId);
                    intent.putExtra("localConsultationId", message.getLocalConsultationId());
                    ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                }
            } catch (JSONException e) {
                // Only JSON errors land here; they skip the parsing that follows but not the
                // fbshare and shake steps below.
                Lg.logException(e);
            }

            // The "or" section is only ever set to VISIBLE here, and only when "fbshare" is true.
            try {
                if (contentMeta != null && contentMeta.optBoolean("fbshare"))
                    orLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Lg.logException(e);
            }
            // The shake is posted on every bind, even one whose parsing failed partway, but not
            // when the outer catch was reached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playShakeAnimation();
                }
            }, 500);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Makes sure the upper card is visible, then fills the profile fields; any error is logged so
     * the bind can carry on.
     */
    private void setSingleDoctorProfile() {
        upperCardLayout.setVisibility(View.VISIBLE);
        try {
            setDoctorProfileDetail();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Fills the name, experience, speciality, hospital and video link. Each field prefers the
     * doctor's profile data and falls back to the default-language data through checkData.
     */
    private void setDoctorProfileDetail() {
        try {
            if (doctor != null) {
                // A doctor for another id is ignored, and so is a null doctor; both cases still
                // reach the hideCta check at the end.
                if (doctor.getId().equalsIgnoreCase(doctorId)) {
                    DoctorLanguageData doctorProfileObject = doctor.getDoctorProfileObject();
                    DoctorLanguageData doctorLanguageObject = doctor.getDefaultLanguageData();
                    if (doctorProfileObject != null && doctorLanguageObject != null) {
                        // For example, a profile name of "" with a language name of "Dr A" gives
                        // "Dr A"; if both are empty the name view keeps its text.
                        String field = checkData(doctorProfileObject.getName(), doctorLanguageObject.getName());
                        if (!TextUtils.isEmpty(field)) {
                            doctorName.setText(field);
                        }
                        field = checkData(doctorProfileObject.getExperience(), doctorLanguageObject.getExperience());
                        // [YEARS] is replaced in both templates. If both experience values are
                        // null, both strings stay empty.
                        String setValue = field == null ? "" : activity.getResources().getString(R.string.doc_yrs_exp).replace("[YEARS]", field);
                        String valueWithHTMLTags = field == null ? "" : activity.getResources().getString(R.string.doc_yrs_exp_html).replace("[YEARS]", field);

                        if (!TextUtils.isEmpty(setValue)) {
                            // setExperience changes the doctor object itself, so the else branch
                            // on a later call shows this formatted text.
                            doctor.setExperience(setValue);
                        }
                        // Non-empty whenever the resource string is, so the fallback below runs
                        // only for an empty resource or a missing experience value.
                        if (!TextUtils.isEmpty(valueWithHTMLTags)) {
                            doctorExperience.setText(UiUtils.fromHtml(valueWithHTMLTags));
                            verticalSeparator.setVisibility(View.VISIBLE);
                        } else {
                            // Fallback for an empty HTML form: shows the doctor's stored
                            // experience, and shows the separator only when that text is
                            // non-empty.
                            doctorExperience.setText(doctor.getExperience());
                            if (!TextUtils.isEmpty(doctor.getExperience())) {
                                verticalSeparator.setVisibility(View.VISIBLE);
                            }
                        }

                        // A non-empty speciality is written to the education view, ahead of the
                        // qualification fill in getDoctorAndLoadDocInfo.
                        field = checkData(doctorProfileObject.getSpeciality(), doctorLanguageObject.getSpeciality());
                        if (!TextUtils.isEmpty(field)) {
                            doctorEducation.setText(field);
                        }
                        String hospitalsDataString = checkData(doctorProfileObject.getHospital(), doctorLanguageObject.getHospital());
                        // Overwrites any earlier link, possibly with null or empty; loadVideoUrl
                        // below then refills it from remote config only when it is empty.
                        videoUrl = checkData(doctorProfileObject.getVideolink(), doctorLanguageObject.getVideolink());
                        // An empty hospitals string hides the title outright, even when a hospital
                        // title field exists.
                        if (TextUtils.isEmpty(hospitalsDataString)) {
                            hospitalTitle.setVisibility(View.GONE);
                        } else {
                            try {
                                Gson gson = new Gson();
                                // Parses the hospitals JSON array; malformed JSON throws into the
                                // catch below, which hides the title.
                                List<HospitalData> hospitals = gson.fromJson(hospitalsDataString, new TypeToken<ArrayList<HospitalData>>() {
                                }.getType());
                                // An explicit hospital title comes first, shown as "title, name".
                                // Otherwise the first parsed hospital is shown as "hospital,
                                // address". With neither, the title is hidden.
                                if (!TextUtils.isEmpty(checkData(doctorProfileObject.getHospitalTitle(), doctorLanguageObject.getHospitalTitle()))) {
                                    String hospitalName = checkData(doctorProfileObject.getHospitalName(), doctorLanguageObject.getHospitalName());
                                    String hospitalTitleStr = checkData(doctorProfileObject.getHospitalTitle(), doctorLanguageObject.getHospitalTitle());
                                    hospitalTitle.setText(String.format("%s, %s", hospitalTitleStr, hospitalName));
                                } else {
                                    if (hospitals != null && hospitals.size() > 0) {
                                        hospitalTitle.setText(String.format("%s, %s", hospitals.get(0).getHospital(), hospitals.get(0).getAddress()));
                                    } else {
                                        hospitalTitle.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                Lg.logException(e);
                                hospitalTitle.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // Without both profile and language data no text fields are touched, and
                        // only the hospital title is hidden.
                        hospitalTitle.setVisibility(View.GONE);
                    }
                    try {
                        // loadVideoUrl catches its own exceptions, so this return is reached only
                        // if something outside its try throws.
                        loadVideoUrl();
                    } catch (Exception e) {
                        Lg.logException(e);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // An error anywhere above returns here, before the hideCta check.
            Lg.logException(e);
            return;
        }

        try {
            // Runs on every call that does not return early, including when the doctor is still
            // null, so a card that asks to hide the CTA hides the button on the first bind.
            if (hideCta) {
                payButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Returns the profile value unless it is null or empty, else the language value, which may
     * itself be null or empty.
     */
    private String checkData(String objectProfileObject, String objectLanguageObject) {
        return !TextUtils.isEmpty(objectProfileObject) ? objectProfileObject : objectLanguageObject;
    }

    /**
     * Reads the consultation by server id on the disk executor, then calls back on the main
     * thread.
     */
    private void loadConsultation(DbCallBack callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the consultationId field, which the six-argument bind sets before
                    // calling this method.
                    consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
                    // Posting the callback to the main thread after the field is written is what
                    // lets the bind read consultation without a race.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });

                } catch (Exception e) {
                    // A database exception leaves consultation as it was and calls onFailure on
                    // the main thread.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                    Lg.logException(e);
                }
            }
        });
    }
}
