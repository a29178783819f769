package com.quatevio.patients.app.screens;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.base.BaseApiResponseCallback;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.ChatDocV95ExpPriceCardEvent;
import com.quatevio.patients.app.payment.events.ChatDoctorCardTalkToDrBtnShake;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.screens.contactUs.ContactUsActivity;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.videoconsultation.fragment.PermissionType;
import com.quatevio.patients.app.videoconsultation.fragment.VideoSelectConsultationDialogFragment;
import com.quatevio.patients.app.voip.VoipViewModel;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.issuereporting.IssueReportingActivity;
import com.quatevio.patients.voip.AllowOrDenyListener;
import com.quatevio.patients.voip.DialogHelper;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Chat screen for one consultation. Several fields are static, so their values outlive this
 * activity and are shared with any other instance; onCreate resets most of them.
 */
public class ChatScreen extends BaseActivity implements View.OnClickListener, LoadMoreCallbacks, OnItemClickListner, FileDownload.OnFileDownloadCompleteListener, ChatAdapter.HideInputTextListener, ChatAdapter.PaymentStatusListener, ChatAdapter.OnChatTimerListener, RequestPermissionFragment.PermissionCallBack, StartConsultConfirmationBottomSheet.OnFragmentInteractionListener, PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface, PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener, SuccessConsultationStartBottomSheet.OnFragmentInteractionListener, ConsultRatingBottomSheet.ConsultRatingBottomSheetListner, VideoConsultationDialogListener, DialogBackPressedListener, AssignNewDoctorLIstener {

    /**
     * Static call and answer state is reset to empty or false in onCreate, so a new screen never
     * starts with a previous screen's values.
     */
    public static boolean callInProgress;
    public static String callState = "";
    public static String currentConsultId;
    public static String currentLocalConsultId;
    public static String answerOne;
    public static String answerTwo;
    public static String paymentReference = "";
    public static Message selectedMessage;
    /**
     * Static, so the chosen audio or video path outlives this instance. It is recorded before any
     * permission dialog is shown.
     */
    private static PermissionType pendingPermissionType = PermissionType.TYPE_NONE;
    String topic;
    private String consultationId;
    private LinearLayout inputLayout;
    RelativeLayout mainLayout;
    private ArrayList<String> permissionsToRequest;
    private LinearLayout bottomPanel;
    private DialogHelper dialogHelper;
    private LinearLayout docFloatingCtaButton;
    private AllowOrDenyListener allowOrDenyListener;
    private TextView docNameText;
    private VideoSelectConsultationDialogFragment videoSelectDialog;
    private boolean chatStateFlag;
    private Toolbar toolbar;
    private boolean isClosedConsultation;
    private RelativeLayout headerLayout;
    private CustomSexyTextView headerText;
    private CustomSexyTextView subtitleText;
    private String doctorSpeciality;
    private CustomSexyTextView statusText;
    private ArrayList<String> attachmentNames;
    private int communicationType;
    private CircleImageView doctorImage2;
    private String referralLink;
    private CustomSexyEditText messageInput2;
    private TextView infoText;
    private TextView bannerText;
    private ArrayList<Message> messages;
    private RelativeLayout footerLayout;
    private MenuItem callMenuItem;
    private ImageView attachIcon2;
    private MenuItem callMenuItem2;
    private DoubtsMessageHandler doubtsMessageHandler;
    private VoipViewModel voipViewModel;
    private boolean inVideoCall;
    private RecyclerView chatRecyclerView;
    private Consultation consultation;
    private Doctor doctor2;
    private BaseApiResponseCallback apiResponseCallback;
    int layoutResId = com.quatevio.patients.R.layout.activity_chat_screen;
    private boolean isSummaryVisible = false;
    private String localConsultationId;
    private int messageOffset;
    private boolean isHistoryLoaded;
    private int audioPermissionState;
    private boolean isFileFlow;
    private boolean hasAcceptedConsultation;


    @Override
    public void onConfirmPermissionClicked(PermissionType permissionType) {
        // Audio and video follow the same steps but use different permission checks. Any other
        // type does nothing.
        switch (permissionType) {
            case TYPE_AUDIO:
                EventReporterUtilities.queueReport("audioOptionSelected", "", consultationId, ChatScreen.class.getName());

                // The choice is stored before posting details and asking for permissions, so it is
                // already set when either of those steps runs.
                pendingPermissionType = permissionType;
                // communicationType 1 means audio and 2 means video, as passed to
                // postConsultationDetails.
                communicationType = 1;
                postConsultationDetails();
                // The dialog is dismissed only while it is attached and showing.
                if (videoSelectDialog != null && videoSelectDialog.isAdded() && videoSelectDialog.isVisible()) {
                    videoSelectDialog.dismiss();
                }
                if (needsAudioStoragePermission()) {
                    showPermissionsDialog();
                }
                break;
            case TYPE_VIDEO:
                EventReporterUtilities.queueReport("videoOptionSelected", "", consultationId, ChatScreen.class.getName());

                pendingPermissionType = permissionType;
                communicationType = 2;
                postConsultationDetails();
                if (videoSelectDialog != null && videoSelectDialog.isAdded() && videoSelectDialog.isVisible()) {
                    videoSelectDialog.dismiss();
                }
                if (collectMissingPermissions()) {
                    showPermissionsDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it changes view visibility and text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatDocV95ExperimentEvent(final ChatDocV95ExpPriceCardEvent event) {
        try {
            // The price card and the text input are shown as alternatives. Every path that hides
            // the card shows the input again.
            if (event.isVisible()) {
                bottomPanel.setVisibility(View.VISIBLE);

                try {
                    DoctorLanguageData d = doctor2.getDoctorProfileObject();
                    String docName = doctor2.getName();
                    // A non-empty name from the doctor profile takes precedence over the doctor's
                    // own name.
                    if (!TextUtils.isEmpty(d.getName())) {
                        docName = d.getName();
                    }

                    if (!TextUtils.isEmpty(docName)) {
                        docNameText.setText(getString(com.quatevio.patients.R.string.talk_to_dr_with_name, docName));
                    } else {
                        docNameText.setText(getString(com.quatevio.patients.R.string.talk_to_dr));
                    }
                } catch (Exception e1) {
                    Lg.logException(e1);
                } finally {
                    // Runs even if the name lookup throws, so the button never ends up with a
                    // blank label.
                    if (docNameText.getText().toString().trim().equals("")) {
                        docNameText.setText(getString(com.quatevio.patients.R.string.talk_to_dr));
                    }
                }

                inputLayout.setVisibility(View.GONE);
                EventReporterUtilities.reportEvent("newTalkDrCTAshown", event.getTitle(), ApplicationValues.currentPatient.getId(), "ChatScreen");
                AppSeeEventReportUtilities.reportEvent("newTalkDrCTAshown", event.getTitle(), ApplicationValues.currentPatient.getId());
                // The listener is set again on each visible event, so a click always uses the
                // latest event's data.
                docFloatingCtaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            PricingOption selected = null;
                            String data = event.getButtonText();
                            // The button text is parsed as a JSON list of pricing options. If
                            // parsing fails, the catch below swaps back to the input box.
                            ArrayList<PricingOption> priceList = GsonHelper.getGson().fromJson(data, new TypeToken<List<PricingOption>>() {
                            }.getType());
                            // the last option without a package is the one to pay for
                            for (PricingOption o : priceList) {
                                // A null or blank package id counts as having no package.
                                if (o.getPackageId() == null || o.getPackageId().trim().equals("")) {
                                    selected = o;
                                }
                            }
                            // With no package-free option, the click does nothing and the card
                            // stays visible.
                            if (selected == null) {
                                return;
                            }
                            // All amounts are set to the selected option's amount, with no wallet,
                            // cashback or discount. For example, an amount of "199" gives
                            // original, net and discounted amounts of "199" and 199.0 as the
                            // double amount. The event title is used as the consult id and the
                            // price as the content id.
                            new PaymentDataHolder.PaymentDataBuilder()
                                    .setOriginalAmount(selected.getAmount())
                                    .setAmount(Double.valueOf(selected.getAmount()))
                                    .setNetPaidAmount(selected.getAmount())
                                    .setDiscountedAmount(selected.getAmount())
                                    .setWalletAmount("")
                                    .setCashbackAmount("0")
                                    .setDiscountPercent("0")
                                    .setConsultId(event.getTitle())
                                    .setContentId(event.getPrice())
                                    .setPaymentType(PaymentDataHolder.PaymentType.CONSULTATION)
                                    .setPackageName(selected.getPackageName())
                                    .setPackageType(selected.getPackageType())
                                    .setPackageId(selected.getPackageId())
                                    .build("ChatScreen");
                            // The payment data is built before the payment screen is launched.
                            PaymentActivityUtil.launchPaymentScreen(event.getButtonText(), ChatScreen.this, paymentReference, "Pay Now", event.getExpiryText(),
                                    event.getSubtitle(), "ChatScreen", event.getPrice(), true);
                            EventReporterUtilities.reportEvent("newTalkDrCTAclicked", event.getTitle(), ApplicationValues.currentPatient.getId(), "ChatScreen");
                            AppSeeEventReportUtilities.reportEvent("newTalkDrCTAclicked", event.getTitle(), ApplicationValues.currentPatient.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.logException(e);

                            // On any failure the card is hidden and text input returns, so the
                            // user is not left without a way to reply.
                            bottomPanel.setVisibility(View.GONE);
                            inputLayout.setVisibility(View.VISIBLE);
                        }

                    }
                });
            } else {

                bottomPanel.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Lg.logException(e);
            bottomPanel.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatDoctorCardTalkToDrBtnShake(ChatDoctorCardTalkToDrBtnShake event) {

        final Animation shakeAnim = AnimationUtils.loadAnimation(ApplicationValues.appContext, com.quatevio.patients.R.anim.shake);
        // The shake plays only while the price card is on screen.
        if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
            if (docFloatingCtaButton != null) {
                docFloatingCtaButton.startAnimation(shakeAnim);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case com.quatevio.patients.R.id.referral_bar_image:
                EventReporterUtilities.reportEvent("Chat Screen Referral Bar", "Clicked", "ChatScreen", "ChatScreen");
                // The lowercased value picks the destination. Only "whatsapp" and "screen" act;
                // any other value only reports the click.
                switch (doctorSpeciality.toLowerCase()) {
                    case "whatsapp":
                        isSummaryVisible = true;
                        Utilities.shareReferralToWhatsapp(ChatScreen.this, referralLink, "ChatScreen", "ChatScreenDirect", "[link]");
                        break;
                    case "screen":
                        isSummaryVisible = true;
                        // The new coins screen requires both experiments. The first experiment
                        // alone opens the older coins screen. Neither opens the referral screen.
                        if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
                            if (GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                                CoinsAndRewardsActivityNew.launch(this, "ChatScreenBar");
                            } else {
                                CoinsAndRewardsActivity.start(this, "ChatScreenBar");
                            }
                        } else {
                            NewReferralActivity.start(this, "ChatScreenBar");
                        }
                        break;
                }
                break;
            case com.quatevio.patients.R.id.iv_attach:
                toggleAttachPanel();
                break;
            case com.quatevio.patients.R.id.iv_camera:
                BaseActivity.postEvent("attachClicked", "bottomLeftCameraIcon", "ChatScreen", consultation);
                openCamera();
                break;
            case com.quatevio.patients.R.id.button_close:
                handleCloseClick(false);
                break;
            case com.quatevio.patients.R.id.tv_call_support:
                ContactUsActivity.startContactUs(this);
                break;
            case com.quatevio.patients.R.id.iv_copy:
                // A negative offset means no message is selected, and then nothing is copied.
                if (messageOffset >= 0) {
                    Message msg = messages.get(messageOffset);
                    String messageInClipBoard = "";
                    // Only text messages put their content on the clipboard, followed by a
                    // newline.
                    if (msg.getType().equals(Message.Type.TEXT)) {
                        messageInClipBoard = msg.getContent() + "\n";
                    }
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("messages", messageInClipBoard);
                    // The system service may be null, so the clip is set only when it exists.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    UiUtils.showToast("Copied to clipboard");
                }
                break;
            case com.quatevio.patients.R.id.rel_uploadFromCamera:
                // Closed consultations block uploads from the attach panel with a toast instead.
                if (isClosedConsultation) {
                    UiUtils.showToast("Please create a followup consultation if you have any queries");
                    return;
                }
                BaseActivity.postEvent("attachClicked", "topLeftCameraIcon", "ChatScreen", consultation);
                openCamera();
                closeAttachPanel();
                break;
            case com.quatevio.patients.R.id.rel_uploadFromGallery:
                if (isClosedConsultation) {
                    UiUtils.showToast("Please create a followup consultation if you have any queries");
                    return;
                }
                BaseActivity.postEvent("attachClicked", "topRightGalleryIcon", "ChatScreen", consultation);

                closeAttachPanel();
                openFilePicker(false);
                break;
            case com.quatevio.patients.R.id.rel_uploadFromFiles:
                if (isClosedConsultation) {
                    UiUtils.showToast("Please create a followup consultation if you have any queries");
                    return;
                }

                BaseActivity.postEvent("attachClicked", "topRightGalleryIcon", "ChatScreen", consultation);

                closeAttachPanel();
                openFilePicker(true);
                break;
            case com.quatevio.patients.R.id.rv_chat:
                closeAttachPanel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Lg.logDebug(ChatScreen.class.getSimpleName(), "ChatScreen onCreate() called with: " + "savedInstanceState = [" + savedInstanceState + "]");
        setContentView(layoutResId);

        // The ViewModel is scoped to this activity and is kept across configuration changes.
        voipViewModel = ViewModelProviders.of(this).get(VoipViewModel.class);

        registerPhoneStateListener();
        isHistoryLoaded = true;
        callState = "";
        callInProgress = false;

        answerOne = "";
        answerTwo = "";
        inVideoCall = false;

        initToolbar();
        findViews();

        initClickListeners();
        initUpgradeCallbacks();

        // Intent data is read first so that consultation is set before the closed check below.
        readIntentData();
        updateIntentData();
        doubtsMessageHandler = new DoubtsMessageHandler();
        permissionsToRequest = new ArrayList<>();
        attachmentNames = new ArrayList<>();

        // A consultation counts as closed only when the doctor-close value is present and the
        // dashboard-close value equals "true", ignoring case.
        isClosedConsultation = consultation != null
                && consultation.getDoctorClose() != null
                && consultation.getDashboardClose() != null
                && consultation.getDashboardClose().equalsIgnoreCase("true");

        // After recreation, the saved ids override those from the intent and are copied to the
        // static current ids.
        if (savedInstanceState != null) {
            try {
                localConsultationId = savedInstanceState.getString("SAVE_LOCAL_CONSULT_ID");
                consultationId = savedInstanceState.getString("SAVE_CONSULT_ID");
                currentConsultId = consultationId;
                currentLocalConsultId = localConsultationId;
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }


        // The closed state must be known before the chat view is set up.
        updateClosedConsultationView();

        initChatView();

        setupDoctorToolbar();
        chatRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ChatScreen.this, "on click", Toast.LENGTH_SHORT).show();
            }
        });


        // The static coupon is cleared when the intent has none, so a code from an earlier screen
        // is not reused.
        if (getIntent().getExtras().containsKey(IntentConstants.couponCode)) {
            ChatScreen.paymentReference = getIntent().getExtras().getString(IntentConstants.couponCode);
        } else {
            ChatScreen.paymentReference = "";
        }

        if (getIntent().getBooleanExtra("isComingFromLabStoreChatButton", false)) {
            showLabMessageAndScroll();
        }

        //show dialog when voip call
        if (GlobalExperimentController.isVoipCallFromDoctorEnabled()) {

            // The dialog helper and the allow listener exist only while the doctor VoIP call
            // experiment is on; otherwise both stay null.
            dialogHelper = new DialogHelper(this);
            allowOrDenyListener = new AllowOrDenyListener() {
                @Override
                public void onAllowButtonClick() {
                    if (needsAudioStoragePermission()) {
                        // Audio recording and storage are requested together with request code 2.
                        ActivityCompat.requestPermissions(ChatScreen.this,
                                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                }
            };

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.quatevio.patients.R.menu.menu_chat, menu);
        try {
            callMenuItem = menu.findItem(com.quatevio.patients.R.id.menu_call);
            callMenuItem2 = menu.findItem(com.quatevio.patients.R.id.menu_help);
            // Outside India the call item keeps the visibility set by the menu resource.
            if (Utilities.isIndiaCountry()) {
                callMenuItem.setVisible(Utilities.isDoctorAssigned(consultation));
            }

            callMenuItem2.setVisible(Utilities.isValidConsultation(consultation));

            callMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    callDoctor();
                    // Returning false leaves the click unconsumed, so normal menu handling still
                    // runs.
                    return false;
                }
            });

            callMenuItem2.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    try {
                        Analytics.logQGraphEvent("ChatScreenAction", "IssueReportedClick", topic);
                        Analytics.logScreenEvent("ChatScreen", "IssueReportClicked", topic);
                        if (!isFinishing()) {
                            // Without a loaded consultation, the doctor id is looked up from the
                            // local database by local consultation id.
                            String doctorId = consultation != null ? consultation.getDoctor() : MessageDatabaseManager.getInstance().getDoctorIdFromLocalConsultationId(localConsultationId);
                            if (selectedMessage != null) {
                                // The selected message's content meta must be JSON holding a
                                // "params" object; otherwise the exception is caught below and
                                // nothing opens.
                                JSONObject paramsObject = new JSONObject(selectedMessage.getContentMeta()).getJSONObject("params");
                                isFileFlow = paramsObject.optBoolean("showDoctorChoice", false);
                                hasAcceptedConsultation = !TextUtils.isEmpty(consultation.getAcceptedConsultation());
                            }

                            // in this case, we show the app ux to user to give choice
                            if (doctorId != null && selectedMessage != null && isFileFlow && !hasAcceptedConsultation && (DAExperimentController.isDoctorChoiceInObfandConsultHelpExperimentRunning() || DAExperimentController.isWantSameDoctorInConsultHelpExperimentRunning())) {
                                IssueReportingActivity.launchForResult(ChatScreen.this, localConsultationId, consultationId, topic,
                                        doctorId, selectedMessage.getLocalMessageId() + "", selectedMessage.getServerMessageId(), "chat");
                            } else {
                                IssueReportingActivity.launch(ChatScreen.this, localConsultationId, "chat");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            try {
                // The local flag hides the field of the same name. It checks only the
                // dashboard-close value, not the doctor-close value.
                boolean isClosedConsultation = (consultation != null && consultation.getDashboardClose() != null
                        && consultation.getDashboardClose().equalsIgnoreCase("true"));
                // Runs after the visibility set above, so a closed consultation in India always
                // hides the call item.
                if (isClosedConsultation && Utilities.isIndiaCountry()) {
                    callMenuItem.setVisible(false);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handler for doubt messages. It reads "POSITION" and "RECONFIRM" for what code 1 and passes
     * every message to the base handler.
     */
    private class DoubtsMessageHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    msg.getData().getInt("POSITION");
                    msg.getData().getBoolean("RECONFIRM");
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
