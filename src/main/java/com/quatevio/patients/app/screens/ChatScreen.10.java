package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.payment.customview.SpeedLinearLayoutManager;
import com.quatevio.patients.app.products.MyOrdersActivity;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.screens.controller.LockedPrescriptionController;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.common.AppConstants;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.CloseConsultationFragment;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ItemClickSupport;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.URLRepository;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.dialogbox.MessageDeleteDialogBox;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import org.json.JSONObject;

public class ChatScreen extends BaseActivity implements View.OnClickListener,
        LoadMoreCallbacks, OnItemClickListner, FileDownload.OnFileDownloadCompleteListener,
        ChatAdapter.HideInputTextListener, ChatAdapter.PaymentStatusListener,
        ChatAdapter.OnChatTimerListener, RequestPermissionFragment.PermissionCallBack,
        StartConsultConfirmationBottomSheet.OnFragmentInteractionListener,
        PayLaterBottomSheet.OnFragmentInteractionListener,
        ReferralBarInterface,
        PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener,
        ChatSummaryViewHolder.SummaryUpdateListener,
        SuccessConsultationStartBottomSheet.OnFragmentInteractionListener,
        ConsultRatingBottomSheet.ConsultRatingBottomSheetListner,
        VideoConsultationDialogListener, DialogBackPressedListener, AssignNewDoctorLIstener {

    private ChatAdapter chatAdapter;

    TextWatcher messageTextWatcher;
    private Consultation consultation;
    private Doctor doctor2;
    private boolean isActive;
    private boolean isClosedConsultation;
    private boolean initialLoadDone;
    private CardView summaryCard;
    String topic;
    private boolean inVideoCall;
    private boolean isLoadingMore;

    private RecyclerView chatRecyclerView;
    private View dividerView;
    private int messageOffset;
    private boolean isFileFlow;
    /**
     * Set together with isFileFlow by the pay-later CTA. Gold users clear both.
     */
    private Message pendingMessage;
    /**
     * Static, so it is shared by all instances and outlives a single screen. showPayLaterFooter
     * resets it to false.
     */
    public static boolean callInProgress;
    public static String answerOne;

    int layoutResId = R.layout.activity_chat_screen;
    // --- view fields ---
    private JSONObject chatConfigJson;
    /**
     * Advanced by AppConstants.LOAD_MORE_TIME_WINDOW for each page requested in onLoadMore.
     */
    private long lastFetchTime;
    private final Semaphore loadSemaphore;
    private final int requestCode;
    private ArrayList<Message> messages;
    private TelephonyManager telephonyManager;
    private Toolbar toolbar;
    private CustomSexyTextView headerText;
    private CustomSexyTextView statusText;
    private CustomSexyTextView dateText;
    private RelativeLayout contentLayout;
    private RelativeLayout doctorProfileLayout;
    private CustomSexyTextView subtitleText;
    private CircleImageView doctorImage2;
    private Button actionButton;
    RelativeLayout headerLayout;
    private CustomSexyTextView bannerText;
    RelativeLayout bannerLayout;
    private FrameLayout contentFrame;
    private TextView medicinesOptionsClose;
    private LinearLayout attachmentLayout;
    private ImageView arrowImage;
    private RelativeLayout mainLayout;
    Button actionButton2;
    Button callButton;
    private LinearLayout inputLayout;
    private ImageView attachIcon2;
    private CustomSexyEditText messageInput2;
    private Button sendButton;
    private Button cancelButton;
    private AppCompatImageView attachImageView;
    private Button attachmentButton;
    private LinearLayout callUsLayout;
    private ImageView cameraIcon;
    private ImageView copyIcon;
    private AppCompatImageView closeButton;
    private TextView callSupportText;
    private LinearLayout bottomPanel;
    private AppCompatImageView backButton2;
    private TextView emptyText;
    SpeedLinearLayoutManager layoutManager;
    private RelativeLayout bottomBarLayout;
    private Button payButton;
    private RelativeLayout timerLayout;
    private RelativeLayout bottomLayout2;
    private Button acceptButton;
    private RelativeLayout ratingLayout;
    private RelativeLayout attachLayout;
    private RelativeLayout agentBusyLayout;
    private TextView bannerSubtitle;


    private BroadcastReceiver consultationReceiver;
    private BroadcastReceiver consultationUpdateReceiver;

    /** Returns false if the consultation id or link is already present in the chat config. */
    private boolean canStartConsultation() {
        // The id check runs first, so a match on the id returns without dismissing the referral
        // bar. Only a match on the link dismisses it.
        if (chatConfigJson.has(consultation.getConsultationId())) return false;
        if (chatConfigJson.has(consultation.getLink())) {
            dismissReferralBar(consultation.getLink());
            return false;
        }
        return true;
    }

    /** Sets the toolbar title based on topic. */
    private void setToolbarTitle() {
        // The same label goes to all three title views. Topics not listed here, including null, go
        // through ApplicationValues.localize.
        if (topic != null && topic.equalsIgnoreCase("Psychiatry")) {
            headerText.setText(ApplicationValues.localize("Psychiatry"));
            statusText.setText(ApplicationValues.localize("Psychiatry"));
            subtitleText.setText(ApplicationValues.localize("Psychiatry"));
        } else if (topic != null && topic.equalsIgnoreCase("QuateVio Help")) {
            headerText.setText(getResources().getString(R.string.notifications));
            statusText.setText(getResources().getString(R.string.notifications));
            subtitleText.setText(getResources().getString(R.string.notifications));
        } else if (topic != null && topic.equalsIgnoreCase("Book a Lab Test")) {
            headerText.setText(getResources().getString(R.string.lab_support));
            statusText.setText(getResources().getString(R.string.lab_support));
            subtitleText.setText(getResources().getString(R.string.lab_support));
        } else if (topic != null && topic.equalsIgnoreCase("Buy Medicines & Health Products")) {
            headerText.setText(getResources().getString(R.string.buy_meds));
            statusText.setText(getResources().getString(R.string.buy_meds));
            subtitleText.setText(getResources().getString(R.string.buy_meds));
        } else {
            headerText.setText(ApplicationValues.localize(topic));
            statusText.setText(ApplicationValues.localize(topic));
            subtitleText.setText(ApplicationValues.localize(topic));
        }
        // Whatever the topic, the doctor profile section is hidden and the plain title area is
        // shown.
        doctorProfileLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /** Determines whether the consultation timer is active for a given message. */
    private String getTimerStatus(Message message) {
        // A saved "hideTimer" wins before any time math, so that message's timer is not evaluated
        // again.
        if (!TextUtils.isEmpty(message.getBotResponse()) && message.getBotResponse().equalsIgnoreCase("hideTimer")) {
            return "hideTimer";
        }

        int countdownMins = 0;
        try {
            JSONObject meta = new JSONObject(message.getContentMeta());
            JSONObject params = new JSONObject(meta.optString("params"));
            String countdownStr = params.optString("countDownTime");
            if (!TextUtils.isEmpty(countdownStr)) {
                countdownMins = Integer.parseInt(countdownStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        // A parse failure leaves countdownMins at 0, so the deadline is the message creation time
        // itself. For example, a countDownTime of "15" gives 15 * 60 * 1000 = 900000 ms, so a
        // message created at T times out at T + 900000.
        long timeoutDuration = countdownMins * 60 * 1000;
        long startTime = Utilities.parseDateToMillis(message.getContentCreationTime());
        long timeoutAt = startTime + timeoutDuration;
        long now = System.currentTimeMillis();

        // Past the deadline with a saved bot response, that response is replayed, and any value
        // other than "earlyResponse" or "timeOut" becomes "hideTimer". This test uses a strict >
        // while the later branch uses >=.
        if (now > timeoutAt && !TextUtils.isEmpty(message.getBotResponse())) {
            stopTimer();
            if (!TextUtils.isEmpty(message.getBotResponse()) && message.getBotResponse().equalsIgnoreCase("earlyResponse"))
                return "earlyResponse";
            else if (!TextUtils.isEmpty(message.getBotResponse()) && message.getBotResponse().equalsIgnoreCase("timeOut"))
                return "timeOut";
            else
                return "hideTimer";
        } else {
            try {
                String doctorResponseTime = consultation.getDoctorResponseTime();
                // Once the doctor has responded, the result depends only on whether that response
                // fell within timeoutDuration of the message creation, not on the current time.
                if (!TextUtils.isEmpty(doctorResponseTime)) {
                    boolean withinWindow = Utilities.isWithinTimeWindow(message.getContentCreationTime(), doctorResponseTime, timeoutDuration);
                    stopTimer();
                    if (withinWindow) return "earlyResponse";
                    else return "timeOut";
                } else if (now >= timeoutAt && TextUtils.isEmpty(doctorResponseTime) && TextUtils.isEmpty(message.getBotResponse())) {
                    stopTimer();
                    return "hideTimer";
                } else {
                    // Reached only while now is at or before the deadline and the doctor has not
                    // responded. This is the only path that returns "startTimer".
                    inVideoCall = true;
                    return "startTimer";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Lg.logException(ex);
                stopTimer();
                return "hideTimer";
            }
        }
    }

    /** Sets up doctor info in the toolbar. */
    private void setupDoctorToolbar() {

        // The doctor toolbar is used unless doctor2 is null, or the topic is in the illusion
        // experiment and one of the eligibility or pricing checks passes. Failures are only
        // logged.
        try {
            if (doctor2 != null) {
                if (DoctorProfileController.isInIllusionExperiment(consultation.getTopic())) {
                    if (DoctorProfileController.isConsultationEligible(consultation)
                            || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(topic)
                            || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(topic)
                            || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(topic)
                    ) {
                        setToolbarTitle();
                    } else {
                        setDoctorToolbar(doctor2.getId());
                    }
                } else {
                    setDoctorToolbar(doctor2.getId());
                }

            } else {
                setToolbarTitle();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /** Chat item click listeners. */
    ItemClickSupport.OnItemLongClickListener itemLongClickListener;
    ItemClickSupport.OnItemClickListener itemClickListener;

    View.OnClickListener headerClickListener;
    View.OnClickListener followUpSendListener,  followUpOpenListener;
    View.OnClickListener attachmentClickListener;
    View.OnClickListener onPayClickListener;
    View.OnTouchListener sendTouchListener;
    View.OnClickListener backClickListener;



    /**
     * The listener fields are read when this runs, so they must be assigned first. A field that is
     * still null leaves its view without a listener.
     */
    private void initClickListeners() {
        attachmentLayout.setOnClickListener(headerClickListener);
        ItemClickSupport.from(chatRecyclerView)
                .setOnItemLongClickListener(itemLongClickListener);
        ItemClickSupport.from(chatRecyclerView).setOnItemClickListener(itemClickListener);

        // The medicines options frame starts hidden whenever listeners are wired.
        contentFrame.setVisibility(View.GONE);
        medicinesOptionsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentFrame.setVisibility(View.GONE);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicineHomeActivity.start(ChatScreen.this);
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ChatScreen.this;
                activity.startActivity(MyOrdersActivity.createIntent(activity, "ChatScreen"));
            }
        });

        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // messageOffset is an int, so the dialog gets its value at click time and does not
                // see later changes.
                MessageDeleteDialogBox chatDeleteDialog = new MessageDeleteDialogBox(ChatScreen.this, ChatScreen.this, messages, chatAdapter, toolbar, mainLayout, chatRecyclerView, messageOffset, dividerView);
                chatDeleteDialog.show();
            }
        });
        actionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("AttachFilesClicked", ApplicationValues.patient.getId(), "", "ChatScreen");
                toggleAttachPanel();
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.queueReport("CallButtonClicked", ApplicationValues.patient.getId(), "", "ChatScreen");
                ApplicationValues.callSupport(ChatScreen.this);
            }
        });

        agentBusyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agentBusyLayout.setVisibility(View.GONE);
            }
        });

        messageInput2.addTextChangedListener(messageTextWatcher);

        bannerSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    boolean isInternetConnected = Utilities.checkInternetOrShowDialog( ChatScreen.this);
                    if ( isInternetConnected ) {

                        Intent callingIntent  = new Intent (ChatScreen.this, WebViewActivity.class);
                        callingIntent.putExtra("url",  URLRepository.getTopicUrl(topic));
                        startActivity(callingIntent);
                    }

                }
                catch (Exception e)
                {
                    new StringBuilder().append("Decoding Exception:").append(e);
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bannerLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDoctorProfile("toolbar_doctorprofile_layout");
                BaseActivity.postEvent("doctorProfileView", "toolbar", "ChatScreen", consultation );
            }
        });

        doctorImage2.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDoctorProfile("toolbar_doctorprofile_layout");
                BaseActivity.postEvent("doctorProfileView", "toolbar", "ChatScreen", consultation );
            }
        });

        headerText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDoctorProfile("toolbar_doctorprofile_layout");
                BaseActivity.postEvent("doctorProfileView", "toolbar", "ChatScreen", consultation );
            }
        });

        // Unlike the banner, the image and the header text, this click opens the profile without
        // posting a doctorProfileView event.
        contentLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openDoctorProfile("toolbar_doctorprofile_layout");
            }
        });

        // These views route to this activity's onClick(View).
        bottomBarLayout.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);



        payButton.setOnClickListener(onPayClickListener);
        payButton.setOnTouchListener(sendTouchListener);
        backButton2.setOnClickListener(backClickListener);
        sendButton.setOnClickListener(followUpSendListener);
        cancelButton.setOnClickListener(followUpOpenListener);
        attachmentButton.setOnClickListener(attachmentClickListener);
        cameraIcon.setOnClickListener(this);
        attachIcon2.setOnClickListener(this);
        copyIcon.setOnClickListener(this);
        attachImageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        callSupportText.setOnClickListener(this);

        attachLayout.setOnClickListener(view -> upgradeConsultation(view));


    }

    /** Shows the pay-later footer for the given message and wires its button. */
    @Override
    public void showPayLaterFooter(Message message) {
        try {
            // This remote config key is the default. A "firebaseConfigName" in the message's
            // params overrides it, and any parse failure keeps the default.
            String configName = "PAY_LATER_DETAILS_V86";
            String hindi = "hi";
            // callInProgress is static, so this reset is seen by every ChatScreen instance.
            callInProgress = false;
            try {
                String string = new JSONObject(message.getContentMeta()).getJSONObject("params")
                        .getString("firebaseConfigName");
                if (string != null) {
                    configName = string;
                }
            } catch (Exception e) {}
            // The footer key takes a language suffix: Hindi gives "text_footer_text_hi" and every
            // other language gives "text_footer_text_en". A failure here goes to the outer catch,
            // so the steps below are skipped.
            findViewById(R.id.layoutPayLater).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.payLaterTxt))
                    .setText(new JSONObject(ApplicationValues.remoteConfig.getString(configName))
                    .getString("text_footer_text_"
                            + (LocaleHelper.getLanguage(ApplicationValues.context).equalsIgnoreCase("hi") ? "hi" : "en")));
            try {
                // With locked prescriptions enabled and a non-Hindi language, the key is
                // "text_treatment_v91_en". Its own catch means a missing CTA text still lets the
                // listener below be wired.
                String treatmentKey = LockedPrescriptionController.isLockedPrescriptionEnabled() ? "text_treatment_v91" : "text_treatment";
                ((AppCompatButton) findViewById(R.id.payLaterCTA))
                        .setText(new JSONObject(ApplicationValues.remoteConfig.getString(configName))
                        .getString(treatmentKey + "_"
                                + (!LocaleHelper.getLanguage(ApplicationValues.context).equalsIgnoreCase("hi") ? "en" : hindi)));
            } catch (Exception e) {
                Lg.logException(e);
            }
            callUsLayout.setVisibility(View.GONE);
            findViewById(R.id.payLaterCTA).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        EventReporterUtilities.reportEvent("pay_later_rx_bottom_dialog_click", ApplicationValues.patient.getPatId(),
                                message.getConsultationId(), "ChatScreen");
                    } catch (Exception e1) {
                        Lg.logException(e1);
                    }
                    try {
                        AppSeeEventReportUtilities.logEvent("Paylater_RX_Bottom_Dialog_Clicked",
                                ApplicationValues.patient.getPatId(), message.getConsultationId());
                    } catch (Exception e1) {
                        Lg.logException(e1);
                    }
                    // Non-gold users start payment or the locked prescription, then record the
                    // message and set isFileFlow. Gold users clear both and open the prescription
                    // unlocked.
                    if (!GoldUserTypeController.isGoldUser()) {
                        if (LockedPrescriptionController.isLockedPrescriptionEnabled()) {
                            openPrescription(message, true);
                        } else {
                            startPaymentForMessage(message);
                        }
                        pendingMessage = message;
                        isFileFlow = true;
                    } else {
                        pendingMessage = null;
                        isFileFlow = false;
                        openPrescription(message, false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog to close an ongoing consultation.
     *
     * @param consultationId Consultation ID.
     * @param topic          Topic of consultation.
     * @param doctorId       Doctor's user ID.
     * @param source         From where the request originated.
     */
    public void showCloseConsultation(String consultationId, String topic, String doctorId, String source) {
        try {
            // Runs before the new fragment replaces whatever is in fl_fragment_container.
            prepareCloseConsultation();
            Bundle args = new Bundle();
            args.putString("CONSULTATION_ID", consultationId);
            args.putString("TOPIC", topic);
            args.putString("DOCTOR_ID", doctorId);

            FragmentManager fm = getSupportFragmentManager();
            CloseConsultationFragment fragment = new CloseConsultationFragment();
            fragment.setArguments(args);

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_fragment_container, fragment);
            ft.commit();

            // Both event names append the source with no separator. For example, source "menu"
            // gives "show_close_consultation_dialog_menu" and "CloseConsultationBottomDialogmenu".
            RestAPIUtilsV2.saveEventForSync(new Event(
                    "show_close_consultation_dialog_" + source,
                    "ChatScreen",
                    "CloseConsultationBottomDialog" + source,
                    ApplicationValues.patient.getId(),
                    topic,
                    consultationId));

            // The listener is set on the same fragment instance after commit(). commit() schedules
            // the transaction rather than running it at once.
            fragment.setListener(logId ->
                    handleCloseConsultationOption(consultationId, topic, doctorId, source, logId));

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /** Displays closed consultation view layout. */
    public void showClosedConsultationLayout() {
        try {

            // Follow-up consultations keep the input visible. A null from getFollowup() throws and
            // is logged by the catch.
            if(consultation.getFollowup().equalsIgnoreCase("1")){
                return;
            }

            findViewById(R.id.closedConsultationLayout).setVisibility(View.VISIBLE);
            callUsLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatRecyclerView.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.ll_toolbar);
            params.addRule(RelativeLayout.ABOVE, R.id.fl_bottom_layer);

            // Odd and even users are gated by separate remote flags, so the rating can be enabled
            // for one group only.
            if ((Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("REFERRAL_IN_CHAT_ENABLED_ODD"))
                    ||
                    (!Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("REFERRAL_IN_CHAT_ENABLED_EVEN"))) {

                showRatingIfEligible();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    @Override
    public void onDownloadComplete(String destinationFile) {
        try {
            FileHelpers.openFile(destinationFile, this, true);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /** Handles display of rating section after first message loads. */
    @Override
    public void onMessageShown(Message lastMessage, int position) {

        try {
            // The body runs once per screen: every completed path sets initialLoadDone. An
            // exception leaves it false, so the next shown message tries again.
            if (!initialLoadDone) {
                summaryCard.setVisibility(View.GONE);

                if (consultation != null && consultation.getFollowup().equalsIgnoreCase("1")) {
                    initialLoadDone = true;
                    return;
                }
                else if (Utilities.hasRatedConsult(consultation.getConsultationId())) {
                    showClosedConsultationLayout();
                    initialLoadDone = true;
                    return;
                }
                else if (isClosedConsultation) {
                    showConsultRating();
                } else {
                    showChatFooter( position, false);
                }

                initialLoadDone = true;
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /** Hides the keyboard. */
    public void hideKeyboard() {
        // Does nothing when no view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** Hides the timer view and saves the hidden timer state. */
    public void hideTimerView() {
        // Besides hiding the view, this saves "hideTimer", the value getTimerStatus checks first.
        timerLayout.setVisibility(View.GONE);
        inputLayout.setBackground(null);
        saveBotResponse("hideTimer");
    }



    /** Handles load more callback to fetch older messages. */
    @Override
    public void onLoadMore() {
        // isLoadingMore blocks overlapping requests. lastFetchTime advances by one
        // LOAD_MORE_TIME_WINDOW per accepted call, before the delayed fetch runs.
        if (!isLoadingMore && messages != null) {
            isLoadingMore = true;
            lastFetchTime = lastFetchTime + AppConstants.LOAD_MORE_TIME_WINDOW;
            Handler handler = new Handler();
            // The no-argument Handler posts to the calling thread's looper, so the fetch runs on
            // that thread after 1500 ms.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Blocks until a permit is free and ignores interrupts while waiting.
                    loadSemaphore.acquireUninterruptibly();
                    ArrayList<Message> moreMessages = getMessagesPage(lastFetchTime);
                    // Inserted at index 0 so the older page sits ahead of messages already in the
                    // list.
                    messages.addAll(0, moreMessages);
                    loadMessagesIntoView(moreMessages, true, false);
                }
            }, 1500);
        }
    }



}
