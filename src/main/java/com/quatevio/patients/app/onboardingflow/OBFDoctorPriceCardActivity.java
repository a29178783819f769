/*
 * Shows an onboarding screen with a doctor's price card and profile sections, built from the
 * consultation's stored messages. It then switches to a plan-picker panel and hands the chosen
 * plan to payment. onCreate reads the intent into the consultation fields, sets the toolbar, and
 * either shows a three-second loading overlay or calls setMessageList at once; that method builds
 * the adapter and starts a message fetch, which loadMessagesIntoView filters into
 * doctorMessageList. The adapter holds that same list, which paged and sorted review requests
 * later grow or trim in place, with sizeWithoutMoreReviews marking where review rows begin.
 * Receivers registered in onResume and removed in onPause reload the list when new messages or a
 * doctor assignment arrive. Payment success, gold purchase and pay-later start events each open
 * the chat screen with the same extras and finish this one.
 */
package com.quatevio.patients.app.onboardingflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.FetchMessagesAsyncTask;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctorPriceCard.events.GoldPurchaseSuccessByKnowMore;
import com.quatevio.patients.app.doctorPriceCard.events.PayLaterConsultationStartedEvent;
import com.quatevio.patients.app.doctorPriceCard.view.DbCallBack;
import com.quatevio.patients.app.exitScreens.ExitFeedbackBottomSheet;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.lazypay.model.CheckEligabilityInput;
import com.quatevio.patients.app.lazypay.model.CheckEligibilityOutput;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.lazypay.model.PayLazyPayOutPut;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyEmailScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyOTPScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyOTPVerificationSuccessBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.DrIntroVideoMessage;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.ReviewSortingType;
import com.quatevio.patients.app.onboardingflow.adapter.OBFDoctorPriceCardListAdapter;
import com.quatevio.patients.app.onboardingflow.databinding.ActivityObfDoctorProfileBinding;
import com.quatevio.patients.app.onboardingflow.listener.SymptomClickListener;
import com.quatevio.patients.app.onboardingflow.model.ExoPlayerLifeCycleObserver;
import com.quatevio.patients.app.onboardingflow.utils.OnboardingUtils;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFProgressViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFSingleReviewViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFUserReviewsViewHolder;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.PricingOptionsContainer;
import com.quatevio.patients.app.payment.customview.SpeedLinearLayoutManager;
import com.quatevio.patients.app.payment.events.OBFPriceCardSelectionEvent;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.NotificationCreator;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.customViews.ProgressBarBottomSheet;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.nointernetconnection.ConnectivityReceiver;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the callback interfaces of its adapter, review view holders and pay-later help sheet,
 * so those components call straight back into this activity to show progress, open symptom
 * details, page or sort reviews and send the OTP.
 */
public class OBFDoctorPriceCardActivity extends BaseActivity implements
        OBFDoctorPriceCardListAdapter.HideProgressOnDoctorCardListener, PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, SymptomClickListener, OBFUserReviewsViewHolder.AllReviewsClickListener, OBFProgressViewHolder.ViewMoreReviewsClickListener, OBFSingleReviewViewHolder.SortingItemClickListener, AssignNewDoctorLIstener {

    /**
     * Passed as the source tag to every event report and to the payment builder in this class; it
     * is public and not final.
     */
    public static String TAG = "com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity";
    /**
     * Page size sent with every ratings request; together with reviewsPageNumber it selects which
     * slice of reviews the server returns.
     */
    private static final int REVIEWS_LIMIT_PER_PAGE = 10;

    private ArrayList<Integer> localMessageIds;
    private ArrayList<Message> mMessageArrayList;
    private BroadcastReceiver messageReceived;
    private OBFDoctorPriceCardListAdapter doctorPriceCardListAdapter;
    private ActivityObfDoctorProfileBinding dataBinding;
    /**
     * The loader row at the tail of the review list; created once in seeAllReviews, removed by
     * each response and appended again while more reviews remain.
     */
    private Message progressMessage;
    /**
     * The list the adapter renders, passed to it by reference, so changes here show after a notify
     * or updateList call; setMessageList replaces it and loadMessagesIntoView clears and refills
     * it.
     */
    private ArrayList<Message> doctorMessageList;

    private BroadcastReceiver toolbarRefresh;
    private Consultation mConsultation;
    private FetchMessagesAsyncTask fetchMessagesAsyncTask;
    private String mConsultationId;
    private String mTopic, specialityTopic;
    private String localConsultationId = null;
    private String age = null;
    private String sex = null;
    private Doctor mDoctor;
    private boolean isBasic;
    /**
     * smeMsg holds the message looked up for the latest broadcast; doctorMessage is the price card
     * that the pricing panel is built from.
     */
    private Message smeMsg,doctorMessage;
    /**
     * Scroll distance in pixels past which the intro video is paused; set to half the screen
     * width, or to 200dp if that comes out as 0.
     */
    private int videoHeightHalf;
    private CustomProgressDialog progressDialog;
    private String couponCodeFromRewards = "";
    /**
     * Read from the "showLoading" intent extra; when true, onCreate shows the finding-doctor
     * overlay before loading the list.
     */
    private boolean isShowLoading = false;
    /**
     * Next review page to request; starts at 1, goes up right after each request is started, and
     * goes back to 1 when the sort changes.
     */
    private int reviewsPageNumber = 1;
    /**
     * Tells the appending path whether the header row, with its count and sort options, has
     * already been created.
     */
    private boolean isReviewHeaderAdded = false;
    /**
     * Set after the first successful review page; seeAllReviews then only scrolls instead of
     * fetching again.
     */
    private boolean isReviewFetchedOneTime = false;
    private PayLaterViaLazyHelpScreenBottomSheet payLaterViaLazyHelpScreenBottomSheet;
    private PayLaterViaLazyEmailScreenBottomSheet payLaterViaLazyEmailScreenBottomSheet;
    private PayLaterViaLazyOTPScreenBottomSheet payLaterViaLazyOTPScreenBottomSheet;
    private PayLaterViaLazyOTPVerificationSuccessBottomSheet payLaterViaLazyOTPVerificationSuccessBottomSheet;
    /**
     * Static, so it is shared by all instances of this activity; startTimer creates it lazily on
     * first use.
     */
    static Handler handlerForLazyPayOtpVerificationSuccess;
    private ProgressBarBottomSheet progressBottomSheet;
    /**
     * Number of rows before any review rows, recorded after each list load; the review header row
     * sits at this index.
     */
    private int sizeWithoutMoreReviews = 0;

    /**
     * Delay in milliseconds (5 s) between showing the OTP success sheet and starting the pay-later
     * consultation.
     */
    private static int timerAfterOTPVerificationSuccess = 5000;
    private AssignNewDoctorLIstener listener;
    private SpeedLinearLayoutManager linearLayoutManager;
    /**
     * Sort key sent with each ratings request; the default matches the first entry of the fallback
     * sort list.
     */
    private String selectedSortingType = "popularity";
    private int totalReviewsCount;
    private int totalReviewsFetched;
    private String moreReviewsHeader;
    /**
     * Timestamp made when reviews are first opened or the sort changes, and sent unchanged with
     * every later page of that sequence.
     */
    private String firstRequestTime = "";
    /**
     * Set by showProgress(true); the message receiver clears it and reloads the list when a price
     * card message arrives.
     */
    public Boolean doctorAssigning = false;

    /**
     * Called from onResume on every resume, so both live message channels are reconnected each
     * time the screen returns to the foreground.
     */
    @Override
    public void initMessageReceiverChannels() {
        PusherWrapper.reconnect();
        MqttWrapper.connect("DoctorPriceCardActivity");
    }

    @Override
    public void onBackPressed() {
        try {
            // Clears the unread count before any branch runs, so it happens even when the back
            // press only closes a popup.
            if (null != mConsultation) {
                RestAPIUtilsV2.clearUnreadMessages(mConsultation);
            }
            // The id can be the literal text "null"; it is skipped along with empty ids, since the
            // notification id is the consultation id parsed as an int, and a non-numeric id makes
            // parseInt throw into the catch below.
            if (!TextUtils.isEmpty(mConsultationId) && !mConsultationId.equalsIgnoreCase("null")) {
                NotificationCreator.cancelNotification(Integer.parseInt(mConsultationId));
            }
            // Back closes layers in order: the symptom popup first, then the pricing panel (back
            // to the doctor list), and only then the screen itself.
            if (dataBinding.rlSymptomPopup.getVisibility() == View.VISIBLE) {
                dataBinding.rlSymptomPopup.setVisibility(View.GONE);
                dataBinding.layoutBtnPaynow.setVisibility(View.VISIBLE);
                dataBinding.btnBookNow.setVisibility(View.VISIBLE);
                dataBinding.tvSecure.setVisibility(View.VISIBLE);
            } else if (dataBinding.svPricingOptions.getVisibility() == View.VISIBLE) {
                // A true result means no feedback sheet was shown, so the panel can close; when
                // the sheet is shown the panel stays open underneath it.
                boolean exitScreenSkipped = exit3Shown();
                if (exitScreenSkipped) {
                    dataBinding.rvDocPriceList.setVisibility(View.VISIBLE);
                    dataBinding.layoutBtnPaynow.setVisibility(View.VISIBLE);
                    dataBinding.btnBookNow.setVisibility(View.VISIBLE);
                    dataBinding.tvSecure.setVisibility(View.VISIBLE);
                    dataBinding.btnPayNow.setVisibility(View.GONE);
                    dataBinding.svPricingOptions.setVisibility(View.GONE);
                    dataBinding.tvToolbarTitle.setText(getString(com.quatevio.patients.R.string.text_obf_talk_to_doctor_in_30_mins));
                }
            } else if (exit3Shown()) {
                finish();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Pauses the intro video and shows the exit feedback sheet when applicable.
     *
     * @return false if the exit feedback sheet was shown, true otherwise
     */
    private boolean exit3Shown() {
        // Starts as true so that an error in the check still lets the screen close.
        boolean shouldShowExitScreen = true;
        try {
            if (doctorPriceCardListAdapter != null) {
                doctorPriceCardListAdapter.pauseVideo();
            }
            try {
                shouldShowExitScreen = Utilities.shouldShowExitScreen(mConsultationId, mTopic, mConsultation);
            }catch (Exception e){
                Lg.logException(e);
                shouldShowExitScreen = true;
            }
            // The sheet is shown only when the helper returns false, a consultation is loaded, and
            // the user is neither gold nor basic gold; any other case returns true and lets the
            // caller leave.
            if (!shouldShowExitScreen && mConsultation != null && !GoldUserTypeController.isGold() && !GoldUserTypeController.isBasicGold()) {
                Bundle args = new Bundle();
                args.putString("issueSource", "OnboardingDrPriceActivityExitScreen");
                args.putSerializable("consultation", mConsultation);
                // A topic of "Sexology", in any letter case, selects a separate exit type; an
                // exception here, such as a null topic, reaches the outer catch and returns true.
                if (mConsultation.getTopic().equalsIgnoreCase("Sexology")) {
                    args.putString("exitType", "Exit3_sexology");
                } else {
                    args.putString("exitType", "Exit3");
                }
                ExitFeedbackBottomSheet exitFeedbackBottomSheet = ExitFeedbackBottomSheet.newInstance();
                exitFeedbackBottomSheet.setArguments(args);
                exitFeedbackBottomSheet.show(getSupportFragmentManager(), "bottomsheet");
                return false;
            } else {
                return true;
            }
        }catch (Exception e){
            Lg.logException(e);
            return true;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_obf_doctor_profile);

        // updateIntentData runs first, so setToolBar sees mDoctor and applies the doctor title.
        updateIntentData();
        setToolBar();


        // Vertical, non-reversed layout, so row 0, the intro video row that the scroll listener
        // reads, sits at the top.
        linearLayoutManager = new SpeedLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        dataBinding.rvDocPriceList.setLayoutManager(linearLayoutManager);
        // Attached before any data is loaded; the listener reads the list lazily on each scroll.
        handleRecyclerScrollListener();
        // With the loading overlay, setMessageList runs only after the 3 s delay in
        // showLoadingAnimation; otherwise the overlay is hidden and the list loads at once.
        if (isShowLoading) {
            showLoadingAnimation();
        } else {
            dataBinding.rlLoading.setVisibility(View.GONE);
            setMessageList();
        }

        // After recreation, the saved ids replace the intent values and are republished to the
        // chat screen's static fields. mConsultation keeps whatever updateIntentData loaded from
        // the intent.
        if (savedInstanceState != null) {
            try {

                localConsultationId = savedInstanceState.getString("SAVE_LOCAL_CONSULT_ID");
                mConsultationId = savedInstanceState.getString("SAVE_CONSULT_ID");
                ChatScreen.currentLocalConsultId = localConsultationId;
                ChatScreen.currentConsultId = mConsultationId;
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
        // Opens the pricing panel. When no price card has been captured yet, it scans the loaded
        // rows; the loop does not stop at a match, so the last matching row wins.
        dataBinding.layoutBtnPaynow.setOnClickListener(view -> {
            if (doctorMessage == null) {
                for (Message message : doctorMessageList) {
                    if (isDoctorPriceCardMessage(message)) {
                        doctorMessage = message;
                    }
                }
            }
            // With no price card found, no view changes; only the video pause at the end still
            // runs.
            if (doctorMessage != null) {
                dataBinding.rvDocPriceList.setVisibility(View.GONE);
                dataBinding.layoutBtnPaynow.setVisibility(View.GONE);
                dataBinding.btnPayNow.setVisibility(View.VISIBLE);
                dataBinding.svPricingOptions.setVisibility(View.VISIBLE);
                // A remotely configured title and button text are used when present; otherwise the
                // built-in strings apply.
                String dr_price_title = OnboardingUtils.getStringForOnBoardingFlow("dr_price_title", this);
                if(!TextUtils.isEmpty(dr_price_title))
                {
                    dataBinding.tvToolbarTitle.setText(dr_price_title);
                }
                else
                {
                    dataBinding.tvToolbarTitle.setText(getString(com.quatevio.patients.R.string.text_obf_doctors_profile));
                }
                String dr_price_bottom_cta = OnboardingUtils.getStringForOnBoardingFlow("dr_price_bottom_cta", this);
                if(!TextUtils.isEmpty(dr_price_bottom_cta))
                {
                    dataBinding.btnBookNow.setText(dr_price_bottom_cta);
                }
                else
                {
                    dataBinding.btnBookNow.setText(getString(com.quatevio.patients.R.string.continue_text));
                }
                // Cleared first so that repeated taps leave only one plan view in the container,
                // rebuilt from the current doctorMessage.
                dataBinding.flPricingOptions.removeAllViews();
                //inflate pricing options
                View v = new PricingOptionsContainer(mConsultation, OBFDoctorPriceCardActivity.this, doctorMessage, "DocProfile", getResources().getString(com.quatevio.patients.R.string.select_your_plan_caps), 0, "", true).createView();
                dataBinding.flPricingOptions.addView(v);
                try {
                    // The report has its own try block, so a failure here, such as a missing
                    // current patient, does not undo the panel switch.
                    EventReporterUtilities.reportEvent("showPaymentSelectScreen", ApplicationValues.currentPatient.getId(), mConsultationId, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The video is paused whether or not the panel opened.
            if (doctorPriceCardListAdapter != null) {
                doctorPriceCardListAdapter.pauseVideo();
            }
        });

        dataBinding.rlSymptomPopup.setOnClickListener(view -> {
            // Consumes clicks so they don't reach the views underneath the popup
        });

        // Closing the popup with the cross restores the book button and the secure label but
        // leaves layoutBtnPaynow as it is, unlike the back-press path.
        dataBinding.ivCrossObf.setOnClickListener(view -> {
            dataBinding.rlSymptomPopup.setVisibility(View.GONE);
            dataBinding.btnBookNow.setVisibility(View.VISIBLE);
            dataBinding.tvSecure.setVisibility(View.VISIBLE);
        });

        // Continue in the symptom popup hides the popup and then takes the same route as the
        // pay-now button, straight into the pricing panel.
        dataBinding.btnPopupContinue.setOnClickListener(view -> {
            dataBinding.rlSymptomPopup.setVisibility(View.GONE);
            if (doctorMessage == null) {
                for (Message message : doctorMessageList) {
                    if (isDoctorPriceCardMessage(message)) {
                        doctorMessage = message;
                    }
                }
            }
            if(doctorMessage != null) {
                dataBinding.rvDocPriceList.setVisibility(View.GONE);
                dataBinding.layoutBtnPaynow.setVisibility(View.GONE);
                dataBinding.btnPayNow.setVisibility(View.VISIBLE);
                dataBinding.svPricingOptions.setVisibility(View.VISIBLE);
                String dr_price_title = OnboardingUtils.getStringForOnBoardingFlow("dr_price_title", this);
                if(!TextUtils.isEmpty(dr_price_title))
                {
                    dataBinding.tvToolbarTitle.setText(dr_price_title);
                }
                else
                {
                    dataBinding.tvToolbarTitle.setText(getString(com.quatevio.patients.R.string.text_obf_doctors_profile));
                }
                String dr_price_bottom_cta = OnboardingUtils.getStringForOnBoardingFlow("dr_price_bottom_cta", this);
                if(!TextUtils.isEmpty(dr_price_bottom_cta))
                {
                    dataBinding.btnBookNow.setText(dr_price_bottom_cta);
                }
                else
                {
                    dataBinding.btnBookNow.setText(getString(com.quatevio.patients.R.string.continue_text));
                }
                dataBinding.flPricingOptions.removeAllViews();
                //inflate pricing options
                View v = new PricingOptionsContainer(mConsultation, OBFDoctorPriceCardActivity.this, doctorMessage, "DocProfile", getResources().getString(com.quatevio.patients.R.string.select_your_plan_caps), 0, "", true).createView();
                dataBinding.flPricingOptions.addView(v);
                try {
                    EventReporterUtilities.reportEvent("showPaymentSelectScreen", ApplicationValues.currentPatient.getId(), mConsultationId, TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (doctorPriceCardListAdapter != null) {
                doctorPriceCardListAdapter.pauseVideo();
            }
        });



    }

    /**
     * Sticky, so a purchase posted before this activity subscribed is still delivered; the chat
     * screen opens after a 200 ms delay, while the sticky event is removed at once so it is not
     * replayed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGoldStorePurchaseByKnowMore(GoldPurchaseSuccessByKnowMore event) {
        // Built inside a main-thread subscriber, so this Handler posts back to the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent chatIntent = new Intent(OBFDoctorPriceCardActivity.this, ChatScreen.class);
                chatIntent.putExtra("topic", mTopic);
                chatIntent.putExtra("age", age);
                chatIntent.putExtra("sex", sex);
                chatIntent.putExtra("localConsultationId", localConsultationId);
                chatIntent.putExtra("consultationId", mConsultationId);
                chatIntent.putExtra("speciality_name", specialityTopic);
                startActivity(chatIntent);
                finish();
            }
        }, 200);

        App.getEventBus().removeStickyEvent(event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with initBroadcastReceivers in onResume, so receivers are live only while the
        // screen is in the foreground.
        unRegisterAllRecievers();
    }

    /**
     * Opens the chat with the same extras as the payment and gold handlers; the sticky event is
     * removed on both the normal and the error path so it is delivered only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPayLaterConsultationStarted(PayLaterConsultationStartedEvent event) {
        try {
            Intent chatIntent = new Intent(OBFDoctorPriceCardActivity.this, ChatScreen.class);
            chatIntent.putExtra("topic", mTopic);
            chatIntent.putExtra("age", age);
            chatIntent.putExtra("sex", sex);
            chatIntent.putExtra("localConsultationId", localConsultationId);
            chatIntent.putExtra("consultationId", mConsultationId);
            chatIntent.putExtra("speciality_name", specialityTopic);
            startActivity(chatIntent);
            finish();
            App.getEventBus().removeStickyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            App.getEventBus().removeStickyEvent(event);
        }
    }

    /**
     * Only a SUCCESS status opens the chat, but every delivered event is removed so a failed or
     * pending status is not replayed at the next registration; a null status throws into the
     * catch, which still removes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent event) {

        try {
            if (event != null && event.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                Intent chatIntent = new Intent(OBFDoctorPriceCardActivity.this, ChatScreen.class);
                chatIntent.putExtra("topic", mTopic);
                chatIntent.putExtra("age", age);
                chatIntent.putExtra("sex", sex);
                chatIntent.putExtra("localConsultationId", localConsultationId);
                chatIntent.putExtra("consultationId", mConsultationId);
                chatIntent.putExtra("speciality_name", specialityTopic);
                startActivity(chatIntent);
                finish();
            }
            App.getEventBus().removeStickyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            App.getEventBus().removeStickyEvent(event);
        }
    }

    /**
     * True only for a DYNAMICMESSAGE whose contentMeta holds a "params" value whose "type" equals
     * "cardview" in any letter case; for example {"params":{"type":"CardView"}} passes. Any parse
     * error returns false.
     */
    private boolean isDoctorPriceCardMessage(Message message) {
        if (message.getType() == Message.Type.DYNAMICMESSAGE) {
            try {
                String contentMeta = message.getContentMeta();
                // The literal texts "null" and "undefined" are treated like an empty meta.
                if (!TextUtils.isEmpty(contentMeta) && !contentMeta.equalsIgnoreCase("null") && !contentMeta.equalsIgnoreCase("undefined")) {
                    JSONObject contentMetaJSONObject = new JSONObject(contentMeta);
                    String layoutName = "";
                    if (!TextUtils.isEmpty(contentMetaJSONObject.optString("params"))) {
                        // optString returns the JSON text of a nested object as well as a plain
                        // string value, so both forms of "params" parse here.
                        JSONObject paramsJsonOBJ = new JSONObject(contentMetaJSONObject.optString("params"));
                        layoutName = paramsJsonOBJ.optString("type", "");
                        try {
                            // Side effect: every dynamic message that has params overwrites
                            // ChatScreen.consultationFee, card or not, so the last message
                            // checked wins.
                            ChatScreen.consultationFee = new JSONObject(contentMetaJSONObject.optString("params")).optString("consultationFees", "");
                        }catch (Exception e){
                            Lg.logException(e);
                        }
                    }
                    if (!TextUtils.isEmpty(layoutName) && layoutName.equalsIgnoreCase("cardview")) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
        return false;
    }

    /**
     * Flattens the message's ordered sections into one row per section, except beforeAfterImages,
     * which yields one row per reason. For sections [text, beforeAfterImages with 3 reasons] that
     * gives 4 rows, and only the first reason row has showHeading true. On a parse error the rows
     * built so far are returned.
     */
    private List<Message> prepareAndGetSectionMessages(Message message) {

        List<Message> messageList = new ArrayList<>();
        try {
            String contentMeta = message.getContentMeta();
            if (!TextUtils.isEmpty(contentMeta) && !contentMeta.equalsIgnoreCase("null") && !contentMeta.equalsIgnoreCase("undefined")) {
                JSONObject contentMetaJSONObj = new JSONObject(contentMeta);
                // The Hindi or English section set is chosen from the current app locale; a
                // missing key throws and yields the partial list.
                JSONArray orderedSectionsArrayJSON = contentMetaJSONObj.getJSONObject(
                                LocaleHelper.isHindi(this) ? "subjectMatterDetailsHindi" : "subjectMatterDetailsEnglish")
                        .getJSONArray("orderedSections");
                for (int index = 0; index < orderedSectionsArrayJSON.length(); index++) {
                    JSONObject orderedSectionsJSON = orderedSectionsArrayJSON.getJSONObject(index);
                    String type = orderedSectionsJSON.getString("type");
                    if (type.equalsIgnoreCase("beforeAfterImages")) {
                        JSONObject detailsMetaJSON = orderedSectionsJSON.getJSONObject("detailsMeta");
                        JSONArray reasonsArray = detailsMetaJSON.getJSONArray("reasons");
                        for (int reasonIndex = 0; reasonIndex < reasonsArray.length(); reasonIndex++) {
                            JSONObject reasonsObject = reasonsArray.getJSONObject(reasonIndex);
                            // Every reason carries the section heading, but only the first is
                            // flagged to show it, so the heading appears once above the group.
                            reasonsObject.put("showHeading", reasonIndex == 0);
                            reasonsObject.put("heading", orderedSectionsJSON.getString("heading"));
                            Message sectionMessage = new Message();
                            sectionMessage.setAdminMessageType(orderedSectionsJSON.getString("type"));
                            sectionMessage.setContentMeta(reasonsObject.toString());
                            messageList.add(sectionMessage);
                        }
                    } else {
                        Message sectionMessage = new Message();
                        sectionMessage.setAdminMessageType(orderedSectionsJSON.getString("type"));
                        sectionMessage.setContentMeta(orderedSectionsJSON.toString());
                        messageList.add(sectionMessage);
                    }
                }
                // Updated only when every section parsed; after an exception isBasic keeps its
                // earlier value, which loadMessagesIntoView then reports.
                isBasic = contentMetaJSONObj.optBoolean("isBasic");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        return messageList;
    }

    /**
     * Not sticky, so only selections made while subscribed reach here. Each event replaces the pay
     * button's listener, so the last plan selected is the one paid for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceCardSelectionEvent(OBFPriceCardSelectionEvent event) {
        try {
            dataBinding.btnPayNow.setText(event.getCtaText());

            dataBinding.btnPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PricingOption pricingOption = event.getPricingOption();
                    String originalPrice = String.valueOf(pricingOption.getAmount());
                    String packageName = pricingOption.getPackageName();
                    String packageType = pricingOption.getPackageType();
                    String packageId = pricingOption.getPackageId();
                    try {
                        PaymentDataHolder.PaymentType paymentType;
                        // A subtitle of exactly "0" marks a non-consultation payment; an empty
                        // subtitle or any other value, such as "12345", gives CONSULTATION.
                        if (TextUtils.isEmpty(event.getSubtitle()) || !event.getSubtitle().equals("0")) {
                            paymentType = PaymentDataHolder.PaymentType.CONSULTATION;
                        } else {
                            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
                        }
                        // building model class for payment
                        new PaymentDataHolder.PaymentDataBuilder()
                                .setOriginalAmount(originalPrice).setAmount(Double.valueOf(originalPrice))
                                .setNetPaidAmount(originalPrice).setDiscountedAmount(originalPrice)
                                .setWalletAmount("").setCashbackAmount("0").setDiscountPercent("0")
                                .setConsultId(event.getSubtitle()).setContentId(event.getCtaText())
                                .setPaymentType(paymentType).setPackageName(packageName)
                                .setPackageType(packageType).setPackageId(packageId).build(TAG);

                        String couponCode;
                        // A coupon auto-applied by the plan takes priority over the coupon passed
                        // in from rewards.
                        if (pricingOption.isAutoApplyCoupon())
                            couponCode = pricingOption.getAutoApplyCouponCode();
                        else
                            couponCode = couponCodeFromRewards;

                        PaymentActivityUtil.openPaymentOptions(event.getTitle(), OBFDoctorPriceCardActivity.this, couponCode, "Pay Now", event.getPriceText(), event.getBadgeText(), TAG, true);
                        try {
                            EventReporterUtilities.reportEvent("proceedToPaymentOptionsClick", ApplicationValues.currentPatient.getId(), mConsultationId, TAG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Registers receivers and reconnects channels on every resume, mirroring their removal in
     * onPause, then clears unread messages for the loaded consultation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initBroadcastReceivers();
        initMessageReceiverChannels();
        try {
            if (mConsultation != null) {
                RestAPIUtilsV2.clearUnreadMessages(mConsultation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores a null details object. Otherwise hides the book button and secure label, shows the
     * popup, loads the image only when its URL is non-empty, and adds one row per "listing" entry:
     * "qText" as the heading and "aText" rendered as HTML.
     */
    @Override
    public void onSymptomClick(String symptomTitle, JSONObject symptomDetails) {
        if (symptomDetails != null) {
            dataBinding.btnBookNow.setVisibility(View.GONE);
            dataBinding.tvSecure.setVisibility(View.GONE);
            dataBinding.rlSymptomPopup.setVisibility(View.VISIBLE);
            dataBinding.tvSymptomTitle.setText(symptomTitle);
            String imageUrl = symptomDetails.optString("image", "");
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageHelpers.loadImageGlide(this, imageUrl, dataBinding.ivSymptom, -1);
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            try {
                // Rows from a previously opened symptom are cleared before the new ones are added.
                dataBinding.llSymptomDetails.removeAllViews();
                // A missing "listing" array or a missing field throws, leaving only the rows added
                // before the failure.
                JSONArray listing = symptomDetails.getJSONArray("listing");
                for (int index = 0; index < listing.length(); index++) {
                    JSONObject listingItem = listing.getJSONObject(index);
                    View itemView = inflater.inflate(R.layout.symptom_details_popup, dataBinding.llSymptomDetails, false);
                    TextView tvHeading = (CustomSexyTextView) itemView.findViewById(R.id.tv_heading_obf);
                    TextView tvDescription = (CustomSexyTextView) itemView.findViewById(R.id.tv_desc_obf);
                    tvHeading.setText(listingItem.getString("qText"));
                    tvDescription.setText(UiUtils.fromHtml(listingItem.getString("aText")));
                    dataBinding.llSymptomDetails.addView(itemView);
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Turns on the spinner in the last row, the loader row, then requests the current page; the
     * page number advances as soon as the request starts, before any response.
     */
    @Override
    public void onViewMoreReviewsClick() {
        if (doctorMessageList != null && doctorMessageList.size() > 0) {
            doctorMessageList.get(doctorMessageList.size() - 1).setShowReviewProgress(true);
            doctorPriceCardListAdapter.notifyItemChanged(doctorMessageList.size() - 1);
        }

        getTheReviews(false);
        reviewsPageNumber++;
    }

    /**
     * A new sort restarts paging: page 1, a fresh timestamp and zeroed counters. The sorting path
     * then replaces the review rows below the header instead of appending to them.
     */
    @Override
    public void onSortingItemClick(String sortingType) {
        reviewsPageNumber = 1;
        isReviewHeaderAdded = false;

        selectedSortingType = sortingType;
        totalReviewsCount = 0;
        totalReviewsFetched = 0;
        firstRequestTime = getTheFirstRequestTime();
        getTheReviews(true);
        reviewsPageNumber++;
    }

    /**
     * On the first call it appends the loader row, scrolls to where reviews begin and fetches the
     * first page. Later calls only scroll to one past the header row, since the reviews are
     * already in the list.
     */
    @Override
    public void seeAllReviews(String reviewHeader) {
        moreReviewsHeader = reviewHeader;
        if (!isReviewFetchedOneTime) {
            progressMessage = new Message();
            progressMessage.setAdminMessageType("progress");
            progressMessage.setShowReviewProgress(true);

            // The loader row sits last, where the response handler expects it, because that
            // handler removes the final element before adding reviews.
            doctorMessageList.add(progressMessage);
            doctorPriceCardListAdapter.updateList(doctorMessageList);
            dataBinding.rvDocPriceList.smoothScrollToPosition(sizeWithoutMoreReviews);

            firstRequestTime = getTheFirstRequestTime();
            getTheReviews(false);
            reviewsPageNumber++;

        } else {
            dataBinding.rvDocPriceList.smoothScrollToPosition(sizeWithoutMoreReviews + 1);
        }

    }

    /**
     * Replaces the help sheet with a non-cancelable OTP sheet; executePendingTransactions runs the
     * show transaction at once, so the sheet is attached before it is made non-cancelable.
     */
    @Override
    public void sendOTPButtonClicked(LazyPayPayLater lazyPayPayLater) {
        if (payLaterViaLazyHelpScreenBottomSheet != null) {
            payLaterViaLazyHelpScreenBottomSheet.dismiss();
        }
        payLaterViaLazyOTPScreenBottomSheet = PayLaterViaLazyOTPScreenBottomSheet.newInstance(lazyPayPayLater);
        payLaterViaLazyOTPScreenBottomSheet.show(getSupportFragmentManager(), PayLaterViaLazyOTPScreenBottomSheet.class.getSimpleName());
        getSupportFragmentManager().executePendingTransactions();
        payLaterViaLazyOTPScreenBottomSheet.setCancelable(false);
    }

    /**
     * Routes a pay-later step. When isEmailNotPresent is false, it shows the email sheet. When it
     * is true, a validated OTP leads to the success sheet and the timer, and an unvalidated one
     * leads to the eligibility check.
     */
    @Subscribe
    public void showLazyPayScreens(LazyPayPayLater lazyPayPayLater) {
        if (lazyPayPayLater.isEmailNotPresent()) {
            if (lazyPayPayLater.isOTPIsValidated()) {
                if (payLaterViaLazyOTPScreenBottomSheet != null)
                    payLaterViaLazyOTPScreenBottomSheet.dismiss();
                payLaterViaLazyOTPVerificationSuccessBottomSheet = PayLaterViaLazyOTPVerificationSuccessBottomSheet.newInstance();
                payLaterViaLazyOTPVerificationSuccessBottomSheet.show(getSupportFragmentManager(), PayLaterViaLazyOTPVerificationSuccessBottomSheet.class.getSimpleName());
                getSupportFragmentManager().executePendingTransactions();
                payLaterViaLazyOTPVerificationSuccessBottomSheet.setCancelable(false);
                startTimer();
            } else {
                if (payLaterViaLazyEmailScreenBottomSheet != null)
                    payLaterViaLazyEmailScreenBottomSheet.dismiss();
                checkForTheEligibility(lazyPayPayLater);
            }
        } else {
            payLaterViaLazyEmailScreenBottomSheet = PayLaterViaLazyEmailScreenBottomSheet.newInstance(lazyPayPayLater);
            payLaterViaLazyEmailScreenBottomSheet.show(getSupportFragmentManager(), PayLaterViaLazyEmailScreenBottomSheet.class.getSimpleName());
            getSupportFragmentManager().executePendingTransactions();
            payLaterViaLazyEmailScreenBottomSheet.setCancelable(false);
        }
    }

    /**
     * Runs only with a connection; otherwise it shows a toast. A non-cancelable progress dialog
     * blocks the screen until the response or failure callback dismisses it. The language code is
     * 2 for Hindi and 1 for any other language.
     */
    private void checkForTheEligibility(LazyPayPayLater lazyPayPayLater) {
        if (ConnectivityReceiver.isConnected(this)) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            CheckEligabilityInput checkEligabilityInput = new CheckEligabilityInput();
            checkEligabilityInput.setAmount(Integer.parseInt(lazyPayPayLater.getAmount()));
            checkEligabilityInput.setPatientId(ApplicationValues.currentPatient.getPatId());
            checkEligabilityInput.setConsultationId(lazyPayPayLater.getConsultationId());
            checkEligabilityInput.setLanguageCode(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1);
            Call<CheckEligibilityOutput> call = DARetrofitClient.getService().lazyPayEligibilityCheck(checkEligabilityInput);
            call.enqueue(new Callback<CheckEligibilityOutput>() {
                @Override
                public void onResponse(Call<CheckEligibilityOutput> call, Response<CheckEligibilityOutput> response) {
                    // Dismissed first, so the dialog closes on every response before the body is
                    // inspected.
                    progressDialog.dismiss();
                    try {
                        if (response.isSuccessful()) {
                            // A success flag of 1 stores the returned eligibility id on the
                            // request object and opens the non-cancelable help sheet; any other
                            // value shows the server's message as a toast.
                            if (response.body().getSuccess()==1) {
                                if (response.body() != null) {
                                    lazyPayPayLater.setEligibilityId(response.body().getEligibilityId());
                                    payLaterViaLazyHelpScreenBottomSheet = PayLaterViaLazyHelpScreenBottomSheet.newInstance(lazyPayPayLater);
                                    payLaterViaLazyHelpScreenBottomSheet.show(getSupportFragmentManager(), PayLaterViaLazyHelpScreenBottomSheet.class.getSimpleName());
                                    getSupportFragmentManager().executePendingTransactions();
                                    payLaterViaLazyHelpScreenBottomSheet.setCancelable(false);
                                }
                            } else {
                                UiUtils.showToast(response.body().getMessage());
                            }
                        } else {
                            // A non-2xx response carries its message in the error body, which Gson
                            // parses into PayLazyPayOutPut for the toast.
                            Gson gson = new GsonBuilder().create();
                            PayLazyPayOutPut mError = new PayLazyPayOutPut();
                            try {
                                mError = gson.fromJson(response.errorBody().string(), PayLazyPayOutPut.class);
                                UiUtils.showToast(mError.getMessage());
                            } catch (IOException e) {
                                Lg.logException(e);
                            }
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                @Override
                public void onFailure(Call<CheckEligibilityOutput> call, Throwable throwable) {
                    progressDialog.dismiss();
                    Lg.logException(throwable);
                }
            });
        } else {
            UiUtils.showToast(getResources().getString(com.quatevio.patients.R.string.check_nternet_connection));
        }
    }

    /**
     * true marks a doctor assignment in progress and opens a new progress sheet; false dismisses
     * only the most recent sheet, since each true call replaces the stored reference.
     */
    @Override
    public void showProgress(boolean showProgressDialog) {
        if (showProgressDialog) {
            doctorAssigning = true;
            progressBottomSheet = ProgressBarBottomSheet.newInstance("");
            progressBottomSheet.show(getSupportFragmentManager(), ProgressBarBottomSheet.TAG);
        } else {
            if (progressBottomSheet != null) {
                progressBottomSheet.dismiss();
            }
        }
    }


    /**
     * After 5 s it posts PayLaterConsultationStartedEvent, which onPayLaterConsultationStarted in
     * this class subscribes to, and dismisses the success sheet.
     */
    private void startTimer() {
        if (handlerForLazyPayOtpVerificationSuccess == null) {
            handlerForLazyPayOtpVerificationSuccess = new Handler();
        }
        handlerForLazyPayOtpVerificationSuccess.postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getEventBus().post(new PayLaterConsultationStartedEvent());
                if (payLaterViaLazyOTPVerificationSuccessBottomSheet != null) {
                    payLaterViaLazyOTPVerificationSuccessBottomSheet.dismiss();
                }
            }
        }, timerAfterOTPVerificationSuccess);
    }

    /**
     * Both receivers are recreated on each resume, so the pair registered here is the pair
     * unRegisterAllRecievers later removes.
     */
    private void initBroadcastReceivers() {
        messageReceived = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Stays 0 when the broadcast has no extras or no message id.
                int localMessageId = 0;
                try {
                    localMessageId = intent.getExtras().getInt(Utilities.chatRefreshMessageIdKey);
                } catch (Exception ignored) {
                }
                fetchMessageFrom(localMessageId, new DbCallBack() {
                    @Override
                    public void onSuccess() {
                        // A price card arriving while a doctor assignment is pending ends the
                        // wait: the progress sheet is hidden and the whole list is rebuilt.
                        if (smeMsg != null) {
                            if (!TextUtils.isEmpty(smeMsg.getAdminMessageType())) {
                                if (isDoctorPriceCardMessage(smeMsg) && doctorAssigning) {
                                    doctorAssigning = false;
                                    showProgress(false);
                                    setMessageList();

                                }
                            }
                        }
                        // A section message of the "onboardingFlowPhase3DrPrice" type triggers a
                        // fresh fetch into the existing list, or a full setMessageList if no list
                        // exists yet.
                        if (smeMsg != null && !TextUtils.isEmpty(smeMsg.getAdminMessageType()) && smeMsg.getAdminMessageType().contains("onboardingFlowPhase3DrPrice")) {
                            if (doctorMessageList != null) {
                                fetchMessagesAsyncTask = new FetchMessagesAsyncTask(mConsultation);
                                fetchMessagesAsyncTask.execute();
                                fetchMessagesAsyncTask.setOnMessageListFetchedListener(new FetchMessagesAsyncTask.OnMessageListFetchedListener() {
                                    @Override
                                    public void onMessageListFetched(ArrayList<Message> messages, int unreadCount) {
                                        loadMessagesIntoView(messages);
                                    }

                                    @Override
                                    public void onMessageListFetchingInProgress() {
                                    }
                                });


                            } else {
                                setMessageList();
                            }

                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }

        };
        // Reacts only when the broadcast has a doctor id and its local consultation id matches
        // this screen's; it stores and persists a changed doctor, then refreshes the toolbar.
        toolbarRefresh = new BroadcastReceiver() {
            @Override
            public void onReceive(Context mContext, Intent intent) {
                try {
                    String doctorID = null;
                    String localConsultationIdFromIntent = null;
                    if (intent != null && intent.hasExtra("doctorId")) {
                        doctorID = intent.getStringExtra("doctorId");
                    }
                    if (intent != null && intent.hasExtra("localConsultationId")) {
                        localConsultationIdFromIntent = intent.getStringExtra("localConsultationId");
                    }

                    // A missing local id in the broadcast never matches, because equalsIgnoreCase
                    // returns false for null.
                    if (doctorID != null && localConsultationId.equalsIgnoreCase(localConsultationIdFromIntent)) {
                        if (mConsultation != null && (mConsultation.getDoctor() == null || !mConsultation.getDoctor().equalsIgnoreCase(doctorID))) {
                            mConsultation.setDoctor(doctorID);
                            ConsultationDatabaseManager.getInstance().addConsultation(mConsultation);
                        }
                        setDoctorToolbar(doctorID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Registered with the doctor-assigned action filter, while the message receiver goes
        // through the patient-list registration helper.
        Utilities.registerReceiverSafely(toolbarRefresh, new IntentFilter(Utilities.doctorAssignedRefreshAction));
        Utilities.registerPatientListReceiver("initBroadcastReceivers", messageReceived);
    }

    /**
     * The result is written to the smeMsg field on the main thread just before its own callback
     * runs, so each callback reads the message from its own lookup.
     */
    private void fetchMessageFrom(final int localMessageId, DbCallBack mCallBack) {
        // The database lookup runs on the disk executor, while the result is stored in smeMsg and
        // the callback invoked on the main thread, so the receiver's UI work stays on the main
        // thread.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                // Perform the operation
                Message message = MessageDatabaseManager.getInstance().getMessageForLocalMessageId(localMessageId);
                // Once the operation is complete, switch back to the main thread to call the callback
                AppExecutors.getInstance().mainThread().execute(() -> {
                    smeMsg = message;
                    mCallBack.onSuccess();
                });
            } catch (Exception e) {
                // If an error occurs, switch back to the main thread to call the failure callback
                AppExecutors.getInstance().mainThread().execute(mCallBack::onFailure);
            }
        });
    }

    /**
     * Rebuilds the list from fetched messages. Only the first price card is kept: at index 0 when
     * its type contains "doctorProfileCardDetailMessage", appended otherwise. Only the first
     * phase-3 section message is expanded. For [sections message, card] the rows are the sections,
     * then the card.
     */
    private synchronized void loadMessagesIntoView(ArrayList<Message> messages) {
        doctorMessageList.clear();
        boolean isAdded = false;
        boolean isSectionAdded = false;
        for (Message messageEntry : messages) {
            if (isDoctorPriceCardMessage(messageEntry)) {
                if (!isAdded) {
                    if (!TextUtils.isEmpty(messageEntry.getAdminMessageType()) && messageEntry.getAdminMessageType().contains("doctorProfileCardDetailMessage")) {
                        doctorMessageList.add(0, messageEntry);
                    } else {
                        doctorMessageList.add(messageEntry);
                    }
                    if (doctorMessageList != null && doctorMessageList.size() > 0) {
                        // doctorMessage is the price card just added, wherever it sits in the
                        // list.
                        doctorMessage = messageEntry;
                    }
                    isAdded = true;
                }
            } else {
                if (!TextUtils.isEmpty(messageEntry.getAdminMessageType()) && messageEntry.getAdminMessageType().contains("onboardingFlowPhase3DrPrice") && !isSectionAdded) {
                    try {
                        doctorMessageList.addAll(prepareAndGetSectionMessages(messageEntry));
                    }catch (Exception e){
                        Lg.logException(e);
                    }
                    isSectionAdded = true;

                }
            }
        }

        // The adapter already holds this list object, so a data-set change notice is enough; no
        // new list is passed.
        if (doctorPriceCardListAdapter != null) {
            doctorPriceCardListAdapter.notifyDataSetChanged();
        }
        if (doctorMessageList != null) {
            // Recorded after the rebuild, so it counts the price card and section rows only,
            // before any review rows.
            sizeWithoutMoreReviews = doctorMessageList.size();
        }
        // isBasic comes from the last section expansion and selects which page-shown event is
        // reported.
        if (isBasic) {
            EventReporterUtilities.reportEventWithValue("smeBasicDetailsPageShown", ApplicationValues.currentPatient.getId(), mConsultationId, TAG, mTopic);
            AppSeeEventReportUtilities.reportEvent("smeBasicDetailsPageShown", ApplicationValues.currentPatient.getId(), mConsultationId);
        } else {
            EventReporterUtilities.reportEventWithValue("smeDetailedPageShown", ApplicationValues.currentPatient.getId(), mConsultationId, TAG, mTopic);
            AppSeeEventReportUtilities.reportEvent("smeDetailedPageShown", ApplicationValues.currentPatient.getId(), mConsultationId);
        }
    }


    private void unRegisterAllRecievers() {
        Utilities.unregisterReceiverSafely(toolbarRefresh);
        Utilities.unregisterReceiverSafely(messageReceived);
    }

    /**
     * A null id falls back to the consultation's doctor, or, without a consultation, to a lookup
     * by local consultation id. The name is shown only when the consultation has a server id other
     * than "0", preferring the localized profile name over the plain one.
     */
    private void setDoctorToolbar(String doctorId) {
        try {
            if (null == doctorId) {
                if (mConsultation != null) {
                    doctorId = mConsultation.getDoctor();
                } else {
                    doctorId = MessageDatabaseManager.getInstance().getDoctorIdFromLocalConsultationId(localConsultationId);
                }
            }

            if (doctorId != null && (mConsultation.getConsultationId() != null && !mConsultation.getConsultationId().equalsIgnoreCase("0"))) {
                Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
                if (doctor != null) {
                    DoctorLanguageData doctorLanguageData = doctor.getDoctorProfileObject();
                    String doctorName = doctor.getName();
                    if (doctorLanguageData != null && !TextUtils.isEmpty(doctorLanguageData.getName())) {
                        doctorName = doctorLanguageData.getName();
                    }
                    dataBinding.tvToolbarTitle.setText(doctorName);

                    dataBinding.tvToolbarSubTitle.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

    }

    /**
     * Each call makes a new list, adapter and video lifecycle observer, and starts a new message
     * fetch; the older adapter's list is no longer the one being filled.
     */
    private void setMessageList() {
        try {
            EventReporterUtilities.reportEvent("showDoctorProfileScreen", ApplicationValues.currentPatient.getId(), mConsultationId, TAG);
            AppSeeEventReportUtilities.reportEvent("showDoctorProfileScreen", ApplicationValues.currentPatient.getId(), mConsultationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMessageArrayList != null) {
            mMessageArrayList.clear();
        } else {
            mMessageArrayList = new ArrayList<>();
        }

        if (localMessageIds != null) {
            localMessageIds.clear();
        } else {
            localMessageIds = new ArrayList<>();
        }
        doctorMessageList = new ArrayList<>();

        // The adapter receives this activity three times, as context and as two listeners, plus
        // the pricing scroll view it can toggle.
        doctorPriceCardListAdapter = new OBFDoctorPriceCardListAdapter(this, doctorMessageList, mConsultation, this, couponCodeFromRewards, dataBinding.svPricingOptions,this);
        ExoPlayerLifeCycleObserver lifecycleObserver = new ExoPlayerLifeCycleObserver();
        lifecycleObserver.registerLifecycle(getLifecycle());

        dataBinding.rvDocPriceList.setAdapter(doctorPriceCardListAdapter);
        doctorPriceCardListAdapter.setActiveConsultation(mConsultation);

        fetchMessagesAsyncTask = new FetchMessagesAsyncTask(mConsultation);
        if (fetchMessagesAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            fetchMessagesAsyncTask.execute();
            fetchMessagesAsyncTask.setOnMessageListFetchedListener(new FetchMessagesAsyncTask.OnMessageListFetchedListener() {
                @Override
                public void onMessageListFetched(ArrayList<Message> messages, int unreadCount) {
                    loadMessagesIntoView(messages);
                }

                @Override
                public void onMessageListFetchingInProgress() {

                }
            });
        }

        // The topic is passed to the adapter only when the consultation has a non-empty one.
        if(mConsultation != null && !TextUtils.isEmpty(mConsultation.getTopic()))
        {
            doctorPriceCardListAdapter.setTopic(mConsultation.getTopic());
        }

    }

    /**
     * Sets a remote or default title first; when a doctor is known, setDoctorToolbar may then
     * replace it with the doctor's name.
     */
    private void setToolBar() {

        String dr_profile_title = OnboardingUtils.getStringForOnBoardingFlow("dr_profile_title", this);
        if(!TextUtils.isEmpty(dr_profile_title))
        {
            dataBinding.tvToolbarTitle.setText(dr_profile_title);
        }
        else
        {
            dataBinding.tvToolbarTitle.setText(getString(com.quatevio.patients.R.string.text_obf_talk_to_doctor_in_30_mins));
        }
        dataBinding.layoutToolbarBack.setOnClickListener(view -> onBackPressed());
        try {

            if (mDoctor != null) {
                setDoctorToolbar(mDoctor.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Shows the finding-doctor overlay with optional remote texts; after 3000 ms it hides the
     * overlay and loads the list, which is the only route to setMessageList on this path.
     */
    private void showLoadingAnimation() {
        try {
            EventReporterUtilities.reportEvent("showFindingDoctorScreen", ApplicationValues.currentPatient.getId(), mConsultationId, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String we_r_finding = OnboardingUtils.getStringForOnBoardingFlow("we_r_finding", this);
        if(!TextUtils.isEmpty(we_r_finding))
        {
            dataBinding.tvWeRFinding.setText(we_r_finding);
        }
        String best_doctor_for_u = OnboardingUtils.getStringForOnBoardingFlow("best_doctor_for_u", this);
        if(!TextUtils.isEmpty(best_doctor_for_u))
        {
            dataBinding.tvBestDoctor.setText(best_doctor_for_u);
        }
        dataBinding.rlLoading.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataBinding.rlLoading.setVisibility(View.GONE);
                setMessageList();
            }
        }, 3000);
    }

    /**
     * Reads the intent extras and publishes both ids to the chat screen's static fields. It loads
     * the consultation by local id and takes the server id from it when the intent has none. It
     * resolves the doctor from the database, requesting the profile and reading again when no row
     * is found. Any exception stops the remaining steps.
     */
    private void updateIntentData() {
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                localConsultationId = bundle.containsKey("localConsultationId") ? bundle.getString("localConsultationId") : null;
                mTopic = bundle.getString(IntentConstants.topic);
                age = bundle.getString(IntentConstants.age);
                sex = bundle.getString(IntentConstants.sex);
                couponCodeFromRewards = bundle.getString(IntentConstants.couponCode);

                mConsultationId = bundle.containsKey(IntentConstants.consultationId) ? bundle.getString(IntentConstants.consultationId) : null;
                specialityTopic = bundle.getString("speciality_name");
                // A missing key keeps the default false.
                if (bundle.containsKey("showLoading")) {
                    isShowLoading = bundle.getBoolean("showLoading", false);
                }
            }
            ChatScreen.currentConsultId = mConsultationId;
            ChatScreen.currentLocalConsultId = localConsultationId;
            if (localConsultationId != null) {
                mConsultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(localConsultationId);
            }
            if (mConsultationId == null) {
                mConsultationId = mConsultation.getConsultationId();
            }
            if (mConsultation != null && !TextUtils.isEmpty(mConsultation.getDoctor())) {
                mDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(mConsultation.getDoctor());

                if (mDoctor == null && !TextUtils.isEmpty(mConsultation.getDoctor())) {
                    RestAPIUtilsV2.fetchDoctorProfile(mConsultation.getDoctor(), 0, "", mConsultation.getTopic());
                    mDoctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(mConsultation.getDoctor());
                }
            } else {
                // Without a consultation or an assigned doctor, mDoctor is cleared, so setToolBar
                // skips the doctor title.
                mDoctor = null;
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Fetches one page on the io scheduler and handles it on the main thread. The handler first
     * drops the last row, the loader, then appends reviews or replaces them (isSorting), and
     * re-adds the loader only while more reviews remain.
     */
    private void getTheReviews(boolean isSorting) {
        RestAPIUtilsV2.fetchDoctorRatings(mTopic, mConsultation.getDoctor(), reviewsPageNumber, REVIEWS_LIMIT_PER_PAGE, selectedSortingType, firstRequestTime, LocaleHelper.getLanguage2(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DANetworkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DANetworkResponse daNetworkResponse) {

                        doctorMessageList.remove(doctorMessageList.size() - 1);
                        try {
                            if ((daNetworkResponse != null)) {
                                String data = daNetworkResponse.data;
                                JSONObject apiResponseObject = new JSONObject(data);
                                JSONArray dataArray = apiResponseObject.getJSONArray("reviews");
                                // A running total across pages, compared with the server's count
                                // to decide whether the loader row comes back.
                                totalReviewsFetched += dataArray.length();

                                if (!isSorting) {

                                    updateReviewsMessagesToDoctorMessageList(apiResponseObject, dataArray);

                                } else {
                                    updateSortingReviewsToDoctorMessageList(apiResponseObject, dataArray);
                                }
                                // With a count of 25 and pages of 10, the totals are 10 and 20, so
                                // the loader returns twice; at 25 it does not, and no "view more"
                                // row remains.
                                if (totalReviewsFetched < totalReviewsCount) {
                                    progressMessage.setShowReviewProgress(false);
                                    doctorMessageList.add(progressMessage);
                                }

                                doctorPriceCardListAdapter.updateList(doctorMessageList);

                                // Only the first successful page scrolls the list to the first
                                // review.
                                if (!isReviewFetchedOneTime) {
                                    dataBinding.rvDocPriceList.smoothScrollToPosition(sizeWithoutMoreReviews + 1);
                                }

                                isReviewFetchedOneTime = true;
                            } else {
                                // A null response is passed to onError, the same path as a parse
                                // exception.
                                onError(new Throwable("Null DANetworkResponse"));
                            }
                        } catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Lg.logException(e);
                    }
                });

    }

    /**
     * Appends one "singleDoctorReview" row per review. The first row created since the header flag
     * was cleared also carries the section header, the server's total count, the sort options and
     * the selected sort; later rows hide the header.
     */
    private void updateReviewsMessagesToDoctorMessageList(JSONObject apiResponseObject, JSONArray dataArray) {
        try {
            for (int index = 0; index < dataArray.length(); index++) {
                JSONObject contentMetaObject = dataArray.getJSONObject(index);
                Message message = new Message();
                message.setAdminMessageType("singleDoctorReview");
                if (!isReviewHeaderAdded) {
                    isReviewHeaderAdded = true;
                    message.setSectionHeader(moreReviewsHeader);
                    totalReviewsCount = apiResponseObject.optInt("count");
                    message.setReviewsCount(String.valueOf(totalReviewsCount));

                    JSONArray sortingList = apiResponseObject.getJSONArray("sortByKeys");
                    ArrayList<ReviewSortingType> sortingTypes = new ArrayList<>();

                    for (int sIndex = 0; sIndex < sortingList.length(); sIndex++) {
                        ReviewSortingType sortingType = new ReviewSortingType();
                        sortingType.setSortField(sortingList.getJSONObject(sIndex).optString("key"));
                        sortingType.setSortDirection(sortingList.getJSONObject(sIndex).optString("displayValue"));
                        sortingTypes.add(sortingType);
                    }

                    // An empty "sortByKeys" array falls back to the four built-in sort options.
                    if (sortingTypes.size() <= 0) {
                        sortingTypes = getSortingList();
                    }
                    message.setSortingTypes(sortingTypes);
                    message.setShowReviewHeader(true);
                    message.setSelectedSortingType(selectedSortingType);
                } else {
                    message.setShowReviewHeader(false);
                }
                message.setContentMeta(contentMetaObject.toString());
                doctorMessageList.add(message);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Keeps rows 0 through sizeWithoutMoreReviews, the content rows plus the header review row.
     * The first sorted review goes into that header row, and the rest are appended. With
     * sizeWithoutMoreReviews 6, rows 0–6 stay, row 6 takes review 1, and reviews 2..n become rows
     * 7 onward.
     */
    private void updateSortingReviewsToDoctorMessageList(JSONObject apiResponseObject, JSONArray dataArray) {
        try {
            ArrayList<Message> list = new ArrayList<>();
            for (int index = 0; index < sizeWithoutMoreReviews + 1; index++) {
                list.add(doctorMessageList.get(index));
            }
            doctorMessageList.clear();
            doctorMessageList.addAll(list);

            for (int index = 0; index < dataArray.length(); index++) {
                JSONObject reviewObject = dataArray.getJSONObject(index);

                if (index == 0) {
                    isReviewHeaderAdded = true;

                    totalReviewsCount = apiResponseObject.optInt("count");

                    doctorMessageList.get(sizeWithoutMoreReviews).setSelectedSortingType(selectedSortingType);
                    doctorMessageList.get(sizeWithoutMoreReviews).setReviewsCount(String.valueOf(totalReviewsCount));
                    doctorMessageList.get(sizeWithoutMoreReviews).setContentMeta(reviewObject.toString());

                } else {
                    Message message = new Message();
                    message.setAdminMessageType("singleDoctorReview");
                    message.setContentMeta(reviewObject.toString());
                    message.setShowReviewHeader(false);
                    doctorMessageList.add(message);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Formats the current time in GMT with milliseconds and appends "Z", so the text reads as UTC;
     * the English locale keeps the digits ASCII whatever the device language.
     */
    private String getTheFirstRequestTime() {

        long time = System.currentTimeMillis();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formattedTime = format.format(new java.sql.Date(time));

        return formattedTime + "Z";

    }

    /**
     * Fallback sort options. The field holds the key sent to the server, and the direction holds
     * the label shown to the user.
     */
    private ArrayList<ReviewSortingType> getSortingList() {
        ArrayList<ReviewSortingType> sortingType = new ArrayList<>();
        ReviewSortingType popularityType = new ReviewSortingType();
        popularityType.setSortField("popularity");
        popularityType.setSortDirection("Popularity");
        sortingType.add(popularityType);

        ReviewSortingType highestRatedType = new ReviewSortingType();
        highestRatedType.setSortField("highestRatedFirst");
        highestRatedType.setSortDirection("Highest Rated");
        sortingType.add(highestRatedType);

        ReviewSortingType lowestRatedType = new ReviewSortingType();
        lowestRatedType.setSortField("lowestRatedFirst");
        lowestRatedType.setSortDirection("Lowest Rated");
        sortingType.add(lowestRatedType);

        ReviewSortingType recentFirstType = new ReviewSortingType();
        recentFirstType.setSortField("recentFirst");
        recentFirstType.setSortDirection("Recent First");
        sortingType.add(recentFirstType);

        return sortingType;
    }

    /**
     * Pauses or resumes the intro video by how far the list has scrolled. The threshold is half
     * the screen width: on a 1080 px wide screen, 540.
     */
    private void handleRecyclerScrollListener(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        videoHeightHalf = dm.widthPixels / 2;
        dataBinding.rvDocPriceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View v = recyclerView.getChildAt(0);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemIndex = linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : 0;
                // Estimates the scroll offset from the first visible child, assuming equal row
                // heights: index 2, height 400 and top -100 give 100 + 800 = 900.
                int scrollY = (-v.getTop()) + firstVisibleItemIndex * v.getHeight();
                if (videoHeightHalf == 0) {
                    videoHeightHalf = (int) UiUtils.dpToPx(OBFDoctorPriceCardActivity.this, 200f);
                }

                DrIntroVideoMessage videoMessageObject = null;
                if (doctorMessageList != null && doctorMessageList.size() > 0) {
                    // Row 0 is read as the intro video message and carries its pause and end
                    // state.
                    videoMessageObject = (DrIntroVideoMessage) doctorMessageList.get(0);
                }
                // At or past the threshold the video pauses and the row is flagged as scrolled
                // away; 900 ≥ 540 takes this branch.
                if (scrollY >= videoHeightHalf) {
                    if (doctorPriceCardListAdapter != null) {
                        doctorPriceCardListAdapter.pauseVideo();
                    }
                    if (videoMessageObject != null) {
                        videoMessageObject.setRecyclerScrolledToBottom(true);
                    }
                } else if (scrollY > 0 && scrollY <= videoHeightHalf) {
                    if (videoMessageObject != null && !videoMessageObject.isUserPausedVideo() && !videoMessageObject.isVideoEnded()) {
                        if (doctorPriceCardListAdapter != null) {
                            doctorPriceCardListAdapter.resumeVideo();
                        }
                        videoMessageObject.setRecyclerScrolledToBottom(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Called by the adapter through its listener to hide the loading overlay once a doctor card is
     * ready.
     */
    @Override
    public void hideProgress() {
        dataBinding.rlLoading.setVisibility(View.GONE);
    }
}
