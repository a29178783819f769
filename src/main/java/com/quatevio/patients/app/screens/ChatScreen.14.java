package com.quatevio.patients.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterLateFeeBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.doctor.events.DoctorCardEvent;
import com.quatevio.patients.app.events.GoldPurchaseEvent;
import com.quatevio.patients.app.events.PatientCallRecordingEvent;
import com.quatevio.patients.app.experiments.CommunicationPodExperimentController;
import com.quatevio.patients.app.gold.store.goldmembership.view.PaymentGoldSuccessDialog;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.dialogs.RxPaylaterPopupDialog;
import com.quatevio.patients.app.payment.events.FloatingCtaForPriceCardEvent;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDialogFragment;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDialogTypes;
import com.quatevio.patients.app.views.PatientCallRecordingPlayerView;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.dialogbox.PaymentSuccessDialogBox;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.common.podcontroller.GoldNode;
import com.facebook.appevents.AppEventsLogger;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Chat screen for one consultation. The public static fields are shared by every instance and read
 * elsewhere without an instance, so they must be reset whenever the shown consultation changes.
 */
public class ChatScreen extends BaseActivity implements View.OnClickListener, LoadMoreCallbacks, OnItemClickListner, FileDownload.OnFileDownloadCompleteListener, ChatAdapter.HideInputTextListener, ChatAdapter.PaymentStatusListener, ChatAdapter.OnChatTimerListener, RequestPermissionFragment.PermissionCallBack, StartConsultConfirmationBottomSheet.OnFragmentInteractionListener, PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface, PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener, SuccessConsultationStartBottomSheet.OnFragmentInteractionListener, ConsultRatingBottomSheet.ConsultRatingBottomSheetListner, VideoConsultationDialogListener, DialogBackPressedListener, AssignNewDoctorLIstener {
    public static boolean callInProgress = false;
    public static String callState = "";
    public static boolean isRecordingCall = false;
    public static boolean isDoctorCardPending;
    public static String currentConsultId = null;
    public static String currentLocalConsultId = null;
    public static String paymentReference = "";
    String topic;
    private FrameLayout contentFrame;
    RelativeLayout relativeContainer;
    int layoutResId = R.layout.activity_chat_screen;
    private Consultation consultation;
    private LinearLayout bottomLayout, bottomPanel;
    private AppCompatButton actionButton3;
    private boolean isHistoryLoaded;
    private boolean isClosedConsultation;
    private Toolbar toolbar;
    private CircleImageView doctorImage2;
    private CustomSexyEditText messageInput2;
    private RelativeLayout contentLayout;
    private ImageView attachIcon2;
    private Doctor doctor2;
    private LinearLayout inputLayout;
    private ChatAdapter chatAdapter;
    private Message pendingMessage;
    private String consultationId;
    private int communicationType;
    private CustomSexyTextView statusText, headerText, subtitleText;
    private Button acceptButton;
    private TextView emptyText;
    private CustomSexyTextView dateText;
    private LinearLayout consultReopenLayout;
    private DoubtsMessageHandler doubtsMessageHandler;
    private int messageOffset;
    private boolean inVideoCall;
    private ReceiverPhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    private VideoPermissionDialogFragment videoPermissionDialog;
    private PayLaterLateFeeBottomSheet lateFeeBottomSheet;
    private CardView summaryCard;
    private CustomSexyTextView bannerText;
    private PatientCallRecordingPlayerView recordingPlayerView;
    private RelativeLayout mainLayout;
    private JSONObject chatConfigJson;
    private SetPriceTask setPriceTask;
    private String localConsultationId;

    @Override
    public void onDenyClicked(VideoPermissionDialogTypes type) {
        // On the first denial, the grant dialog closes and the permission-denied dialog opens. On
        // the second denial, the flow ends with a false result. Choosing settings only closes the
        // denied dialog.
        switch (type) {
            case TYPE_GRANT_PERMISSIONS:
                EventReporterUtilities.logVideoEvent("DocsappP1VideoDeny", "", consultationId, "QuateVioFirstPrermission");
                if (videoPermissionDialog != null && videoPermissionDialog.isAdded() && videoPermissionDialog.isVisible()) {
                    videoPermissionDialog.dismiss();
                }
                showPermissionDeniedDialog();
                break;
            case TYPE_GRANT_PERSMISSION_DENIED:
                EventReporterUtilities.logVideoEvent("DocsappP2VideoDeny", "", consultationId, "QuateVioSecondPrermission");
                if (videoPermissionDialog != null && videoPermissionDialog.isAdded() && videoPermissionDialog.isVisible()) {
                    videoPermissionDialog.dismiss();
                }
                sendEndOfFlowEvent(false, communicationType);
                break;
            case TYPE_GRANT_PERMISSION_GO_TO_SETTINGS:
                dismissPermissionDeniedDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears payment data built under the "ChatScreen" tag by the floating CTA.
        PaymentDataHolder.resetPaymentDataHolder("ChatScreen");
        if (setPriceTask != null) {
            // Cancels the price task, interrupting it if it is running, so it does not outlive the
            // activity.
            setPriceTask.cancel(true);
            setPriceTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorCardEvents(DoctorCardEvent event) {
        isDoctorCardPending = false;
        // The low-amount retry runs only while no call or payment flow is in progress (see
        // onPaymentCompleted).
        if (!callInProgress) PaymentUtils.retryLowAmountPayment(consultation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatingCtaForPriceCardExpEvent(final FloatingCtaForPriceCardEvent event) {
        try {
            if (event.isVisible()) {
                bottomLayout.setVisibility(View.VISIBLE);
                actionButton3.setText(event.getCtaText());
                inputLayout.setVisibility(View.GONE);

                EventReporterUtilities.logEvent("newPayCTAshown", event.getTitle(), ApplicationValues.currentPatient.getId(), "ChatScreen");

                // A new listener replaces the old one on every visible event, so a click always
                // uses the pricing option of the latest event.
                actionButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PricingOption pricingOption = event.getPricingOption();
                        if (pricingOption == null) {
                            try {
                                Toast.makeText(ChatScreen.this, getString(R.string.please_select_payment), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                            return;
                        }
                        // The same amount string feeds the original, net paid and discounted
                        // amounts, with cashback and discount at "0". The payment is therefore
                        // built with no discount.
                        final String amount = String.valueOf(pricingOption.getAmount());
                        final String packageName = pricingOption.getPackageName();
                        final String package_type = pricingOption.getPackageType();
                        final String package_id = pricingOption.getPackageId();

                        EventReporterUtilities.logEvent("clickPayWithOptions", pricingOption.getTitle(), "ChatScreen", "ChatScreen");

                        try {
                            PaymentDataHolder.PaymentType paymentType = PaymentDataHolder.PaymentType.CONSULTATION;
                            // A title of exactly "0" marks a non-consult payment. The title is
                            // also passed as the consult id below.
                            if (!TextUtils.isEmpty(event.getTitle()) && event.getTitle().equals("0"))
                                paymentType = PaymentDataHolder.PaymentType.NONCONSULT;

                            // If the amount string does not parse, Double.valueOf throws. The
                            // catch below logs it and the payment screen is not opened.
                            new PaymentDataHolder.PaymentDataBuilder()
                                    .setOriginalAmount(amount)
                                    .setAmount(Double.valueOf(amount))
                                    .setNetPaidAmount(amount)
                                    .setDiscountedAmount(amount)
                                    .setWalletAmount("")
                                    .setCashbackAmount("0")
                                    .setDiscountPercent("0")
                                    .setConsultId(event.getTitle())
                                    .setContentId(event.getDiscountText())
                                    .setPaymentType(paymentType)
                                    .setPackageName(packageName)
                                    .setPackageType(package_type)
                                    .setPackageId(package_id)
                                    .build("ChatScreen");

                            PaymentActivityUtil.openPaymentScreen(event.getButtonText(), ChatScreen.this, paymentReference, "Pay Now", event.getFooterText(),
                                    event.getSubtitle(), "ChatScreen", true);

                            EventReporterUtilities.logEvent("newPayCTAclicked", event.getTitle(), ApplicationValues.currentPatient.getId(), "ChatScreen");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.logException(e);
                        }
                    }
                });
            } else {
                bottomLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onGoToSettingsClicked() {
        dismissPermissionDeniedDialog();
        openAppSettings();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back is consumed here, so super does not handle it a second time. Home is only logged
        // and then passed on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                Analytics.logScreenEvent("ChatScreen", "HardwareHomeClicked", topic);
                break;
            case KeyEvent.KEYCODE_BACK:
                Analytics.logScreenEvent("ChatScreen", "HardwareBackClicked", topic);
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls, including in
        // updateIntentData, read the new extras.
        setIntent(intent);
        String newLocalConsultId = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("localConsultationId"))
            newLocalConsultId = extras.getString("localConsultationId");
        // The screen reloads only for a non-empty local consultation id that differs, ignoring
        // case, from the one shown. A repeat intent for the same consultation keeps the current
        // state, including the static call fields.
        if (!TextUtils.isEmpty(newLocalConsultId) && !newLocalConsultId.equalsIgnoreCase(localConsultationId)) {
            // The static call state belongs to the previous consultation, so it is cleared before
            // the views are rebuilt.
            callInProgress = false;
            callState = "";
            messageOffset = 0;
            inVideoCall = false;
            updateIntentData();
            resetChatViews();
            try {
                FrameLayout frameLayout = findViewById(R.id.fl_fragment_container);
                frameLayout.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closed means getDoctorClose() is non-null and getDashboardClose() equals "true",
            // ignoring case. The doctor-close value itself is not compared.
            isClosedConsultation = consultation != null && consultation.getDoctorClose() != null && consultation.getDashboardClose() != null && consultation.getDashboardClose().equalsIgnoreCase("true");
            currentConsultId = consultationId;
            currentLocalConsultId = localConsultationId;
            setMessageList();
            isHistoryLoaded = true;
            updateClosedConsultationView();
            setupChatViews();
            setupDoctorToolbar();
            updateMenuVisibility();
            // Drops any queued what = 1 message meant for the previous consultation.
            if (doubtsMessageHandler != null) {
                doubtsMessageHandler.removeMessages(1);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.callDoc:
                // callDoctor always runs. After it, at most one call flow starts, checked in
                // order: the popup experiment, then video after payment, then VoIP.
                callDoctor();

                if(CommunicationPodExperimentController.iBelongToExperiment("AUDIO_VIDEO_CONSULT_POPUP_V1", topic))
                    handleCallRequestType();
                else if(consultation != null && GlobalExperimentController.isVideoConsultationAfterPayment(consultation.getDoctor(), topic))
                    showSelectConsultationTypeDialog();
                else if(GlobalExperimentController.isVoipCallFromDoctorEnabled())
                    startAudioCall();
                break;
            case R.id.viewDoc:
                openDoctorProfile("viewDoc_onOptionsItemSelected");
                break;
            // Both home ids go back and consume the item.
            case android.R.id.home:
                Analytics.logScreenEvent("ChatScreen", "BackClicked", topic);
                onBackPressed();
                return true;

            case R.id.homeAsUp:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatientCallRecordingPlayClicked(PatientCallRecordingEvent event) {
        // A play request with a non-empty URL starts the player only if it is hidden. If it is
        // already visible, the user gets a toast instead of a second playback. Any other event
        // hides the player.
        if(event.isPlayRequested() && !TextUtils.isEmpty(event.getRecordingUrl())) {
            if(recordingPlayerView.getVisibility() == View.GONE) {
                recordingPlayerView.setVisibility(View.VISIBLE);
                recordingPlayerView.play(event.getRecordingUrl(), consultationId, topic);
            } else {
                Toast.makeText(ChatScreen.this, getString(R.string.audio_popup_toast), Toast.LENGTH_LONG).show();
                try {
                    EventReporterUtilities.logEvent("audioPlayToastShown", ApplicationValues.currentPatient.getPatId(), consultationId, topic);
                    Map<String, Object> eventMapForAppsee = new HashMap<>();
                    eventMapForAppsee.put("patientID", ApplicationValues.currentPatient.getPatId());
                    eventMapForAppsee.put("consultID", consultationId);
                    eventMapForAppsee.put("topic", topic);
                    AppSeeEventReportUtilities.addEvent("audioPlayToastShown", eventMapForAppsee);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }

        } else {
            recordingPlayerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRecordingCall = false;
        unRegisterAllRecievers();

        // Playback is stopped only when the player is showing.
        if(recordingPlayerView.getVisibility() == View.VISIBLE) {
            recordingPlayerView.stopPlayback();
        }

        if (phoneStateListener != null) {
            phoneStateListener = null;
        }
        if (telephonyManager != null) {
            telephonyManager = null;
        }
    }

    @Override
    public void onPaymentCompleted(Message message) {
        // Set before anything else, so a DoctorCardEvent arriving after this skips the low-amount
        // payment retry.
        callInProgress = true;
        try {
            // Only a follow-up ("1") whose id matches the message's consultation is stored as
            // successful. A null in any of these getters throws, and the catch below only prints
            // it.
            if (consultation != null
                    && consultation.getFollowup().equals("1")
                    && message.getConsultationId().equals(consultation.getConsultationId())) {

                consultation.setPaymentStatus("success");
                ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            }
            // The flag is cleared once ConsultStarted is logged, so a later completion does not
            // log it a second time.
            if (PaymentActivityUtil.isConsultStartPending) {
                AppEventsLogger.newLogger(ApplicationValues.appContext).logEvent("ConsultStarted", buildAnalyticsBundle(consultationId, "Paid"));
                PaymentActivityUtil.isConsultStartPending = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered sticky, so a payment result posted while this screen was not registered still
     * arrives on the next registration. The event is removed at the end of the try, and also in
     * the catch, so it is handled only once. GoldPurchaseEvent is posted only when the try
     * completes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPaymentEvents(PaymentEvent event) {
        try {
            if (null != event && event.getStatus().equals(PaymentEvent.Status.SUCCESS)) {

                if (!DoctorProfileController.isConsultationEligible(consultation)) {
                    setupDoctorToolbar();
                    chatAdapter.notifyDataSetChanged();
                }

                PaymentGoldUpsellController.updateGoldUpsellPreference();

                // Takes the gold success dialog only when the consultation id is "0", the topic is
                // "QuateVio help" (case-insensitive) and the held package id contains "5002" or
                // "5006". Otherwise it falls through to the medPaymentDoneStatus check.
                if (consultation.getConsultationId().equals("0")
                        && consultation.getTopic().equalsIgnoreCase("QuateVio help")
                        && PaymentDataHolder.getInstance() != null
                        && PaymentDataHolder.getInstance().getPackageId() != null
                        && (PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5002") || PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5006"))
                ) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Dialog dialog = new PaymentGoldSuccessDialog(ChatScreen.this, new PaymentGoldSuccessDialog.OnInteractionListener() {
                                @Override
                                public void onPaymentAcknowledged(boolean b) {
                                    if(consultation != null && GlobalExperimentController.isVideoConsultationAfterPayment(consultation.getDoctor(), topic))
                                        showSelectConsultationTypeDialog();
                                    else if(GlobalExperimentController.isVoipCallFromDoctorEnabled()) {
                                        startAudioCall();
                                    }
                                    GlobalExperimentController.isGoldNodeEnabled(GoldNode.Dialog_Pincode_Multiple);
                                }
                            }, false);
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }
                    }, 1000);

                } else if (SharedPrefApp.getDefaultBoolean("medPaymentDoneStatus", false) == null ||
                        !SharedPrefApp.getDefaultBoolean("medPaymentDoneStatus", false)) {
                    callInProgress = true;
                    // The doctor id is empty when no doctor is loaded. The phone number entered in
                    // the dialog is passed to checkConsultationType.
                    final PaymentSuccessDialogBox successDialog = new PaymentSuccessDialogBox(ChatScreen.this, (null != doctor2)
                            ? doctor2.getId() : "", consultationId, phoneNumberEntered -> ChatScreen.this.checkConsultationType(phoneNumberEntered));
                    successDialog.setCancelable(true);
                    successDialog.setFinishActivityOnClose(false);
                    // Shown 300 ms later, and only if the activity is not finishing by then,
                    // because show() needs a live window. The gold dialog above waits 1000 ms and
                    // wraps show() in a try instead.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                successDialog.show();
                            }
                        }
                    }, 300);
                }
                else {
                    SharedPrefApp.saveDefaultBoolean("medPaymentDoneStatus", false);
                }
                // Payment succeeded, so the pay CTA bar and panel are hidden and the message input
                // is shown again.
                try {
                    if (lateFeeBottomSheet != null && lateFeeBottomSheet.isVisible())
                        lateFeeBottomSheet.dismiss();

                    bottomLayout.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.VISIBLE);

                    try {
                        EventReporterUtilities.logEvent("newTalkDrCTARemoved", "", ApplicationValues.currentPatient.getId(), "ChatScreen");
                        EventReporterUtilities.logEvent("newPayCTARemoved", "", ApplicationValues.currentPatient.getId(), "ChatScreen");

                    } catch (Exception e) {
                        Lg.logException(e);
                    }

                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
            App.getEventBus().removeStickyEvent(event);
            App.getEventBus().postSticky(new GoldPurchaseEvent());
        } catch (final Exception e) {
            e.printStackTrace();
            App.getEventBus().removeStickyEvent(event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The doctor is needed by both experiment checks below.
        if (doctor2 == null) return;

        // Request code 1 is the camera result and 2 is the call result. Either way the permission
        // check is run again afterwards. In the VoIP branch only code 2 is handled before the
        // media permissions are re-checked.
        if (GlobalExperimentController.isVideoConsultationAfterPayment(doctor2.getId(), topic)) {
            switch (requestCode) {
                case 1:
                    handleCameraPermissionResult(permissions, grantResults);
                    break;
                case 2:
                    handleCallPermissionResult(permissions, grantResults);
                    break;
            }
            checkPermissionsWithCamera();
        } else if (GlobalExperimentController.isVoipCallFromDoctorEnabled()) {
            if(requestCode == 2) handleVoipPermissionResult(permissions, grantResults);
            checkMediaPermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept true only between onResume and onPause.
        isRecordingCall = true;
        // Paired with unRegisterAllRecievers in onPause.
        initBroadcastReceivers();
        initMessageReceiverChannels();
        setMessageList();
        try {
            if (consultation != null) {
                RestAPIUtilsV2.clearUnreadMessages(consultation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The price task starts only when there is no call state, meaning null, empty or "0".
        if (callState == null || callState.equals("") || callState.equals("0")) {
            setPriceTask = new SetPriceTask();
            setPriceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        showRatingIfEligible();
        handlePendingMessage(pendingMessage);
        try {
            RxPaylaterPopupDialog.showIfEligible(this, SharedPrefApp.getDefaultString("rx_paylater_popup_message_id", null));
        } catch (Exception e){
            Lg.logException(e);
        }
        LabsDataHolder.resetLabsDataHolder("");

        syncPermissionState();
        postCallQuality();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("SAVE_LOCAL_CONSULT_ID", localConsultationId);
        outState.putString("SAVE_CONSULT_ID", consultationId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // This preference holds JSON, not a flag. When empty, a fresh object is used. When
            // parsing fails, the object from an earlier onStart is kept if there is one.
            String savedJson = SharedPrefApp.getDefaultString("dismissConsultReferralBar", "");
            if (TextUtils.isEmpty(savedJson)) {
                chatConfigJson = new JSONObject();
            } else {
                try {
                    chatConfigJson = new JSONObject(savedJson);
                } catch (Exception e) {
                    if (null == chatConfigJson)
                        chatConfigJson = new JSONObject();
                }
            }
            loadReferralBarConfig();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops queued what = 1 messages from running while the screen is not visible.
        if (doubtsMessageHandler != null) {
            doubtsMessageHandler.removeMessages(1);
        }
        telephonyManager = null;
        phoneStateListener = null;
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> permissionsGranted, int requestType) {
        //Removing the Request Permission Fragment
        try {
            // The permission fragment is removed before acting on the grant. A failed removal is
            // logged and does not block the action.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Request types other than 100, 101 and 102 are ignored.
        switch (requestType) {
            case 100:
                openCamera();
                break;
            case 101:
                openFilePicker(false);
                break;
            case 102:
                openFilePicker(true);
                break;
        }
    }
}
