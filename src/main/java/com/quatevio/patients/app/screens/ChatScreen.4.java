package com.quatevio.patients.app.screens;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quatevio.patients.R;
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
import com.quatevio.patients.app.chat.views.VideoUpgradeSheet;
import com.quatevio.patients.app.doctorPriceCard.view.DbCallBack;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.customview.SpeedLinearLayoutManager;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.videoconsultation.fragment.PermissionType;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDialogFragment;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDialogTypes;
import com.quatevio.patients.app.views.PatientCallRecordingPlayerView;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.DaToast;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for one consultation. It handles the messages list, the attach menu, the video
 * upgrade offer and audio or video call permission prompts, and it implements the many sheet and
 * adapter callbacks below.
 */
public class ChatScreen extends BaseActivity implements View.OnClickListener, LoadMoreCallbacks,
        OnItemClickListner, FileDownload.OnFileDownloadCompleteListener,
        ChatAdapter.HideInputTextListener, ChatAdapter.PaymentStatusListener,
        ChatAdapter.OnChatTimerListener, RequestPermissionFragment.PermissionCallBack,
        StartConsultConfirmationBottomSheet.OnFragmentInteractionListener,
        PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface,
        PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener,
        SuccessConsultationStartBottomSheet.OnFragmentInteractionListener, ConsultRatingBottomSheet.ConsultRatingBottomSheetListner,
        VideoConsultationDialogListener, DialogBackPressedListener, AssignNewDoctorLIstener {

    /**
     * Static, so one pending type is shared by every instance of this screen and outlives a
     * recreated activity within the same process. The permission dialogs receive it by ordinal, so
     * reordering PermissionType changes what they are given.
     */
    private static PermissionType pendingPermissionType = PermissionType.TYPE_NONE;
    private RelativeLayout attachContainer;
    private CardView summaryCard;
    private FrameLayout attachMenu;
    private LinearLayout backButton;
    private TextView medicinesOptionsClose;
    private String consultationId;
    private LinearLayout doctorToolbarBack;
    private RelativeLayout contentLayout;
    private LinearLayout attachmentLayout;
    private RelativeLayout agentBusyLayout;
    private Button actionButton;
    private TextView callSupportText;
    private TextView countdownText;
    private TextView emptyStateText;
    private Button payButton;
    private Button cancelButton;
    private RelativeLayout timerLayout;
    private LinearLayout inputLayout;
    private RelativeLayout closureOptionsLayout;
    private LinearLayout callUsLayout;
    private RelativeLayout countdownLayout;
    private RelativeLayout doctorProfileLayout;
    private RelativeLayout completedLayout;
    private RelativeLayout doctorAvailabilityLayout;
    RelativeLayout bannerLayout;
    private RelativeLayout attachLayout;
    Button callButton;
    Button actionButton2;
    RelativeLayout chatMainLayout;
    SpeedLinearLayoutManager layoutManager;
    private LinearLayout bottomLayout3;
    private AppCompatButton actionButton3;
    private LinearLayout bottomPanel;
    private LinearLayout docFloatingCtaButton;
    private TextView docNameText;
    private TextView docResponseTimeText;
    private PatientCallRecordingPlayerView recordingPlayerView;
    private VideoPermissionDialogFragment videoPermissionDialog;
    private RelativeLayout attachmentContainer;
    private Toolbar toolbar;
    private AppCompatImageView attachImageView;
    private boolean isClosedConsultation;
    private RelativeLayout mainLayout;
    private AppCompatImageView closeButton;
    private CustomSexyTextView headerText;
    private CustomSexyTextView subtitleText;
    private CustomSexyTextView statusText;
    private ArrayList<String> attachmentNames;
    private CustomSexyTextView bannerText;
    private int communicationType;
    private CustomSexyTextView dateText;
    private Message localMessage;
    private CircleImageView doctorImage2;
    private EditText messageInput;
    private CustomSexyEditText messageInput2;
    private ChatAdapter chatAdapter;
    private TextView emptyText;
    private TextView bannerSubtitle;
    private LinearLayout consultReopenLayout;
    private AppCompatImageView attachIcon;
    private LinearLayout bannerLayout2;
    private ArrayList<Message> messages;
    private RelativeLayout bottomBarLayout;
    private Button sendButton;
    private RelativeLayout bottomLayout2;
    private Button acceptButton;
    private RelativeLayout ratingLayout;
    private AppCompatImageView backButton2;
    private ProgressBar loader;
    private ImageView arrowImage;
    private ImageView attachIcon2;
    private ImageView cameraIcon;
    private ImageView copyIcon;
    private Button attachmentButton;
    private boolean isTyping;
    private boolean hasShownIntro;
    private BaseApiResponseCallback consultCallback;
    private RecyclerView chatRecyclerView;
    private Consultation consultation;
    private BaseApiResponseCallback doctorCallback;
    private FrameLayout contentFrame;
    private Doctor doctor2;
    private BaseApiResponseCallback apiCallback;
    int layoutResId = R.layout.activity_chat_screen;
    private Boolean isConsultEnded;
    private int callPermissionState;
    private int dialogExtra2;
    private int audioPermissionState;
    private boolean autoScroll;


    /**
     * Builds the three upgrade callbacks. Each one hides summaryCard before or instead of showing
     * anything else, so the card and the result sheet are never visible together.
     */
    private void initUpgradeCallbacks() {
        consultCallback = new BaseApiResponseCallback() {
            @Override
            public void onSuccess(String message) {
                // The success message is a signal, not text. "isVideoConsult" hides the card and
                // marks the intro as shown. "false" hides the card. Any other value, including
                // null, shows the card and reports it, which needs a non-null consultation.
                if (message != null && message.equalsIgnoreCase("isVideoConsult")) {
                    summaryCard.setVisibility(View.GONE);
                    hasShownIntro = true;

                } else {
                    if (message != null && message.equalsIgnoreCase("false")) {
                        summaryCard.setVisibility(View.GONE);
                    } else {
                        summaryCard.setVisibility(View.VISIBLE);
                        EventReporterUtilities.queueReport("UpgradeOptionShown", String.valueOf(System.currentTimeMillis()), consultation.getConsultationId(), "ChatScreen");
                    }

                }
                // Auto-scroll stays off after a successful check so the newly shown card is not
                // scrolled away. It is turned back on after a failure, when the card is hidden.
                autoScroll = false;

            }

            @Override
            public void onFailure(String message) {
                DaToast.showMessage(message);
                summaryCard.setVisibility(View.GONE);
                autoScroll = true;
            }
        };

        doctorCallback = new BaseApiResponseCallback() {

            @Override
            public void onSuccess(String message) {

                summaryCard.setVisibility(View.GONE);
                // A successful upgrade shows the success sheet and sets hasShownIntro, the same
                // flag the video-consult signal sets.
                showVideoUpgradeSheet(true);
                hasShownIntro = true;
                EventReporterUtilities.queueReport("UpgradeSuccessful", String.valueOf(System.currentTimeMillis()), consultation.getConsultationId(), "ChatScreen");


            }

            @Override
            public void onFailure(String message) {
                summaryCard.setVisibility(View.GONE);

                showVideoUpgradeSheet(false);
                DaToast.showMessage(message);

            }
        };

        apiCallback = new BaseApiResponseCallback() {
            @Override
            public void onSuccess(String message) {

                summaryCard.setVisibility(View.GONE);
                showVideoUpgradeSheet(true);

            }

            @Override
            public void onFailure(String message) {
                DaToast.showMessage(message);

            }
        };
    }

    private void showPermissionDeniedDialog() {
        videoPermissionDialog = VideoPermissionDialogFragment.Companion.newInstance(VideoPermissionDialogTypes.TYPE_GRANT_PERSMISSION_DENIED.ordinal(), callPermissionState, dialogExtra2, audioPermissionState, pendingPermissionType.ordinal(), this::onPermissionIgnored);
        videoPermissionDialog.setCancelable(false);
        videoPermissionDialog.show(getSupportFragmentManager(), VideoPermissionDialogFragment.Companion.getTag());
    }

    /**
     * Adds at most one SHARED referral item to the chat. This needs a loaded doctor and the
     * feature flag for the user's odd or even group.
     */
    private void addReferralMessage() {
        if (doctor2 != null) {
            if ((Utilities.isOddUser() && ApplicationValues.featureFlags.isEnabled("REFERRAL_IN_CHAT_ENABLED_ODD")) ||
                    (!Utilities.isOddUser() && ApplicationValues.featureFlags.isEnabled("REFERRAL_IN_CHAT_ENABLED_EVEN"))) {

                HashMap<String, Boolean> refInChatStatusMap = SharedPrefApp.getBooleanMap("ConsultationReferralInChatEnabled");
                boolean referralInChatEnabled = true;
                // A consultation with no entry in the stored map, or with no map at all, defaults
                // to enabled. Only an explicit false turns the referral off.
                if (refInChatStatusMap != null && refInChatStatusMap.get(consultationId) != null) {

                    referralInChatEnabled = refInChatStatusMap.get(consultationId);
                }
                if (referralInChatEnabled) {
                    // Scans for an existing SHARED message so that reopening the screen does not
                    // add a second one. Once isTyping is set it is never cleared here, so later
                    // calls skip the add as well.
                    for (Message message : messages) {
                        if (message.getType().equals(Message.Type.SHARED)) {
                            isTyping = true;
                        }
                    }
                    if (!isTyping) {
                        Message sharedMessage = new Message();
                        sharedMessage.setType(Message.Type.SHARED);
                        messages.add(sharedMessage);
                        chatAdapter.notifyItemChanged(messages.size());

                    }
                }
            }

        }
    }



    /**
     * Only the first message's content meta is read. A "callRequestType" of voip or video, in any
     * case, sets the pending type and communicationType (1 for audio, 2 for video). Any other
     * value leaves both unchanged.
     */
    private void handleCallRequestType() {
        if (messages != null && messages.size() > 0) {
            // An empty list or a null list skips everything. A null or empty meta string is
            // skipped by the isEmpty check.
            String contentMeta = messages.get(0).getContentMeta();
            if (!TextUtils.isEmpty(contentMeta)) {
                try {
                    JSONObject metaJson = new JSONObject(contentMeta);
                    // optString with a "" default means a missing key matches neither branch
                    // rather than throwing.
                    if (metaJson.optString("callRequestType", "").equalsIgnoreCase("voip")) {
                        ChatScreen.pendingPermissionType = PermissionType.TYPE_AUDIO;
                        communicationType = 1;
                        // The audio path checks only microphone and storage. The video path below
                        // also checks the camera and records which ones are missing.
                        if (needsAudioStoragePermission()) {
                            showPermissionsDialog();
                        }
                    } else if (metaJson.optString("callRequestType", "").equalsIgnoreCase("video")) {
                        ChatScreen.pendingPermissionType = PermissionType.TYPE_VIDEO;
                        communicationType = 2;
                        boolean shouldShow = collectMissingPermissions();
                        if (shouldShow) {
                            showPermissionsDialog();
                        }
                    }
                } catch (JSONException e2) {
                    Lg.logException(e2);
                }
            }
        }
    }

    private void findViews() {

        chatRecyclerView = findViewById(R.id.rv_chat);
        attachmentButton = findViewById(R.id.iv_send);
        messageInput2 = findViewById(R.id.et_message_box);
        emptyStateText = findViewById(R.id.tv_no_messages);
        arrowImage = findViewById(R.id.iv_delete);
        copyIcon = findViewById(R.id.iv_copy);
        contentFrame = findViewById(R.id.layout_medicines_options);
        actionButton = findViewById(R.id.btn_chat_order_medicine);


        medicinesOptionsClose = findViewById(R.id.txt_medicines_options_close);
        attachContainer = findViewById(R.id.rl_reveal_view);
        attachContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                closeRevealView();

            }
        });
        bannerText = findViewById(R.id.tv_dr_availability_msg);
        dateText = findViewById(R.id.tv_dr_availability_slot);
        attachMenu = findViewById(R.id.fl_reveal_view);
        attachIcon2 = findViewById(R.id.iv_attach);
        cameraIcon = findViewById(R.id.iv_camera);


        mainLayout = findViewById(R.id.rl_delete_toolbar);
        subtitleText = findViewById(R.id.tv_subtitle);

        headerText = findViewById(R.id.tv_title);
        statusText = findViewById(R.id.tv_title_single_line_toolbar);
        doctorImage2 = findViewById(R.id.civ_doctor);
        bannerLayout = findViewById(R.id.rel_doctor_profile);
        doctorProfileLayout = findViewById(R.id.rl_doctor_profile);
        doctorAvailabilityLayout = findViewById(R.id.rl_dr_avilability);
        contentLayout = findViewById(R.id.rl_toolbar_single_line);
        inputLayout = findViewById(R.id.ll_text_input);
        callUsLayout = findViewById(R.id.callus_layout);
        acceptButton = findViewById(R.id.btn_chat_orders_list);

        messageInput = findViewById(R.id.et_reopen_consult);
        emptyText = findViewById(R.id.tv_closed_consult);
        consultReopenLayout = findViewById(R.id.ll_consult_reopen);
        bannerLayout2 = findViewById(R.id.lytFollowButton);

        this.backButton2 = findViewById(R.id.btReConsultCancel);
        this.sendButton = findViewById(R.id.btReConsultOk);
        this.payButton = findViewById(R.id.supportButton);
        this.actionButton2 = findViewById(R.id.button_attach_files);
        this.callButton = findViewById(R.id.button_call_customer_support);
        this.loader = findViewById(R.id.pb_loader);
        this.cancelButton = findViewById(R.id.followupButton);
        this.agentBusyLayout = findViewById(R.id.layout_warning_chat);
        this.bannerSubtitle = findViewById(R.id.openFaq);
        toolbar = findViewById(R.id.toolbar);
        bottomBarLayout = findViewById(R.id.rel_uploadFromCamera);
        bottomLayout2 = findViewById(R.id.rel_uploadFromGallery);
        ratingLayout = findViewById(R.id.rel_uploadFromFiles);
        chatMainLayout = findViewById(R.id.rl_chat_main);
        attachmentContainer = findViewById(R.id.referral_bar_layout);
        this.attachImageView = findViewById(R.id.referral_bar_image);
        this.closeButton = findViewById(R.id.button_close);


        // With stackFromEnd, a short conversation sits at the bottom above the input, like a chat.
        // Reverse layout stays off, so the list keeps oldest-first order.
        layoutManager = new SpeedLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(layoutManager);

        chatRecyclerView.setHasFixedSize(true);
        // A null item animator disables change animations, so items updated in place do not
        // flicker.
        chatRecyclerView.setItemAnimator(null);
        this.setSupportActionBar(toolbar);
        bottomLayout3 = findViewById(R.id.ll_floating_clickToPay);
        actionButton3 = findViewById(R.id.btn_floating_clickToPay);
        bottomPanel = findViewById(R.id.ll_v95_doc_floating_cta);
        docFloatingCtaButton = findViewById(R.id.btn_v95_doc_floating_cta);
        docNameText = findViewById(R.id.txt_v95_doc_name);
        docResponseTimeText = findViewById(R.id.txt_v95_doc_response_time);
        attachIcon = findViewById(R.id.iv_topic);
        summaryCard = findViewById(R.id.video_upgrade_sheet);
        attachLayout = findViewById(R.id.video_upgrade_content_container);
        recordingPlayerView = findViewById(R.id.patient_call_recording_player);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        doctorToolbarBack = findViewById(R.id.layout_doctor_toolbar_back);
        doctorToolbarBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        attachmentLayout = findViewById(R.id.layout_toolbar_delete_back);
        countdownText = findViewById(R.id.tv_progress);
        timerLayout = findViewById(R.id.ll_chat_timer);
        countdownLayout = findViewById(R.id.view_start_timer);
        closureOptionsLayout = findViewById(R.id.view_expired);
        completedLayout = findViewById(R.id.view_early_response);
        callSupportText = findViewById(R.id.tv_call_support);
        // The reopen OK button is enabled, and turned green, only while the reopen text is
        // non-empty. Clearing the text disables it again.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int i2, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i2, int before) {
                if (s.toString().length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setBackgroundResource(R.drawable.bg_greenfill_sexy);
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setBackgroundResource(R.drawable.bg_grayfill_sexy);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Initial permission prompt. It passes -1 for the three state arguments, whereas the denied
     * variant passes the recorded callPermissionState, dialogExtra2 and audioPermissionState.
     */
    private void showPermissionsDialog() {


        videoPermissionDialog = VideoPermissionDialogFragment.Companion.newInstance(VideoPermissionDialogTypes.TYPE_GRANT_PERMISSIONS.ordinal(), -1, -1, -1, pendingPermissionType.ordinal(), this::onPermissionIgnored);
        videoPermissionDialog.setCancelable(false);
        videoPermissionDialog.show(getSupportFragmentManager(), VideoPermissionDialogFragment.Companion.getTag());
    }

    /**
     * Returns true if either the microphone or the storage permission is not granted. A value of
     * -1 is PackageManager.PERMISSION_DENIED.
     */
    private boolean needsAudioStoragePermission() {
        int audio = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
        // Not cancelable, so the user must act on the dialog. Ignoring it is reported through
        // onPermissionIgnored.
        int storage = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return audio == -1 || storage == -1;
    }

    /**
     * Shows the upgrade result sheet; success selects the success or failure form. consultation
     * must be non-null here.
     */
    private void showVideoUpgradeSheet(boolean success) {
        VideoUpgradeSheet sheet = VideoUpgradeSheet.newInstance(this::requestVideoPermissions, consultation.getConsultationId(), success);
        sheet.show(getSupportFragmentManager(), VideoUpgradeSheet.class.getSimpleName());
        sheet.setCancelable(false);
        // Adds a separate back-stack entry named after the sheet class, so a back press has an
        // entry to pop while the sheet is up.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(VideoUpgradeSheet.class.getName())
                .commit();
        EventReporterUtilities.queueReport("UpgradedMessageShown", String.valueOf(System.currentTimeMillis()), consultation.getConsultationId(), "ChatScreen");

    }

    /**
     * Rebuilds attachmentNames from scratch on every call, so callers get only the permissions
     * missing right now. It returns true when at least one of microphone, camera or storage is
     * denied. attachmentNames must already be non-null before the call.
     */
    private boolean collectMissingPermissions() {
        attachmentNames.clear();
        try {
            int audioPermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int cameraPermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int storagePermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


            // Collect each permission that is still denied
            if (audioPermissionStatus == PackageManager.PERMISSION_DENIED)
                attachmentNames.add(Manifest.permission.RECORD_AUDIO);

            if (cameraPermissionStatus == PackageManager.PERMISSION_DENIED)
                attachmentNames.add(Manifest.permission.CAMERA);

            if (storagePermissionStatus == PackageManager.PERMISSION_DENIED)
                attachmentNames.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }


        return attachmentNames.size() > 0;
    }

    /**
     * The event is saved for sync before the permission check, so the choice is recorded even if
     * the user then declines the prompt.
     */
    private void startAudioCall() {
        Event event = new Event("audioOptionSelected", ChatScreen.class.getName(), "", "", "", consultationId);
        RestAPIUtilsV2.saveEventForSync(event);
        ChatScreen.pendingPermissionType = PermissionType.TYPE_AUDIO;
        communicationType = 1;
        if (needsAudioStoragePermission()) {
            showPermissionsDialog();
        }

    }

    /**
     * The database lookup runs on the calling thread and stores its result in localMessage. Only
     * the callback is posted to the main thread. Callers should read localMessage in onSuccess,
     * because a failure leaves the earlier value in place.
     */
    private void loadMessageById(int localMsgId, DbCallBack callBack) {
        try {
            MessageDatabaseManager messageDatabaseManager = MessageDatabaseManager.getInstance();
            localMessage = messageDatabaseManager.getMessageForLocalMessageId(localMsgId);
            AppExecutors.getInstance().mainThread().execute(callBack::onSuccess);
        } catch (Exception e) {
            AppExecutors.getInstance().mainThread().execute(callBack::onFailure);

        }
    }



}
