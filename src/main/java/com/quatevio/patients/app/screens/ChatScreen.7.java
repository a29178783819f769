package com.quatevio.patients.app.screens;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.doctorPriceCard.view.DbCallBack;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog;
import com.quatevio.patients.app.payment.customview.SpeedLinearLayoutManager;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.views.PatientCallRecordingPlayerView;
import com.quatevio.patients.app.voip.VoipViewModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.customViews.ProgressBarBottomSheet;
import com.quatevio.patients.common.dialogbox.PaymentSuccessDialogBox;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.logging.UserData;
import java.util.ArrayList;
import org.json.JSONObject;

public class ChatScreen extends BaseActivity implements View.OnClickListener,
    LoadMoreCallbacks,
    OnItemClickListner,
    FileDownload.OnFileDownloadCompleteListener, ChatAdapter.HideInputTextListener, ChatAdapter.PaymentStatusListener,
    ChatAdapter.OnChatTimerListener, RequestPermissionFragment.PermissionCallBack,
    StartConsultConfirmationBottomSheet.OnFragmentInteractionListener,
    PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface,
    PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener,
    ChatSummaryViewHolder.SummaryUpdateListener, SuccessConsultationStartBottomSheet.OnFragmentInteractionListener
    , ConsultRatingBottomSheet.ConsultRatingBottomSheetListner, VideoConsultationDialogListener,
    DialogBackPressedListener, AssignNewDoctorLIstener {


    /**
     * Shared by every ChatScreen instance; an empty value means no payment reference is passed on.
     */
    public static String paymentReference = "";
    String topic;
    private RelativeLayout bottomBarLayout;
    private LinearLayout bottomLayout, bottomPanel;
    private ImageView attachIcon2;
    private RelativeLayout attachmentContainer;
    private PatientCallRecordingPlayerView recordingPlayerView;
    private ProgressBarBottomSheet loadingBottomSheet;
    private MenuItem callMenuItem;
    private boolean isFileFlow = false;
    /**
     * Set once the price card screen has been opened from this chat, so it opens only once.
     */
    private boolean isAudioFlow = false;
    private boolean inVideoCall = false;
    private String callSessionId;
    private int communicationType;
    private VoipViewModel voipViewModel;
    /**
     * Counts call quality posts; posting stops at 2.
     */
    private int callDurationSeconds = 0;
    private String consultationId;
    private String localConsultationId;
    private String patientId;
    private String patientGender;
    private String patientAge;

    private BroadcastReceiver messageRemovedReceiver;
    private BroadcastReceiver messageUpdatedReceiver;
    private BroadcastReceiver messageReceiver;

    /**
     * <p>
     * broadcast to watch for the doctor assigned to the consultation
     * </p>
     */
    private BroadcastReceiver closeReceiver;
    private BroadcastReceiver consultationUpdateReceiver;
    private BroadcastReceiver consultationReceiver;
    private BroadcastReceiver callEndedReceiver;
    private BroadcastReceiver responseTimeReceiver;

    /**
     * <p>
     * broadcast to watch for payment status
     * </p>
     */
    private BroadcastReceiver paymentStatusReceiver;

    private BroadcastReceiver scrollingReceiver;
    /**
     * <p>
     * broadcast to watch for the result of posting a reply
     * </p>
     */
    private BroadcastReceiver refresh;

    /**
     * Holds the message count from just before the last message broadcast was handled.
     */
    private int lastMessageCount = 0;
    /**
     * <p>
     * <b>consultation variable contains the consutation owned by the current chatscreen</b>
     * </p>
     */
    private Consultation consultation;

    /**
     * Checked after each fetch to decide whether the price card screen opens.
     */
    private Message localMessage;
    private ArrayList<Message> messages;
    /**
     * <p>
     * <b>lastPostedMessage contains the last posted message in the current chat screen</b>
     * </p>
     */
    private Message lastPostedMessage = null;
    private RecyclerView chatRecyclerView;
    private TextView emptyText;
    private FrameLayout contentFrame;
    private TextView docNameText;
    private TextView docResponseTimeText;
    private Toolbar toolbar;
    private AppCompatImageView attachImageView;
    private AppCompatImageView closeButton;
    private CustomSexyTextView subtitleText;
    private CustomSexyTextView bannerText;
    private Button actionButton;
    private Doctor doctor2;
    int layoutResId = R.layout.activity_chat_screen;
    private ChatAdapter mChatAdapter;
    /**
     * When empty, every successfully posted reply of this consultation is shown.
     */
    private ArrayList<Integer> showLocalMessageId;
    private long lastFetchTime;
    private final int maxRetries;
    RelativeLayout rootLayout;
    SpeedLinearLayoutManager layoutManager;
   /**
    * Cleared and refilled by each permission check; holds only the denied permissions.
    */
   private ArrayList<String> permissionsToRequest;

    /**
     * Builds every receiver first and registers them all at the end, so no broadcast can reach a
     * receiver before its field is set. Each receiver runs on this activity and reads its current
     * fields when a broadcast arrives.
     */
    private void initBroadcastReceivers() {
        /**
         * Handling Multiple payments using Activity's receiver Object
         *
         * */
        paymentStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing status extra is read as a failed payment and shows the failure sheet.
                boolean isPaymentSuccess = intent.getBooleanExtra("status", false);
                if (isPaymentSuccess) {
                    // An empty doctor id is passed when no doctor is loaded.
                    PaymentSuccessDialogBox paymentSuccessDialogBox = new PaymentSuccessDialogBox(ChatScreen.this, (doctor2 != null ? doctor2.getId() : ""), consultationId, success -> {
                    });
                    paymentSuccessDialogBox.setCancelable(false);
                    paymentSuccessDialogBox.setFinishActivityOnClose(false);
                    paymentSuccessDialogBox.show();
                } else {
                    // The failure sheet takes its consult id from the shared PaymentDataHolder,
                    // not from this screen's consultationId.
                    TransactionFailureBottomSheetDialog dialog = TransactionFailureBottomSheetDialog.newInstance(null, PaymentDataHolder.getInstance().getConsultId());
                    dialog.show(getSupportFragmentManager(),
                        TransactionFailureBottomSheetDialog.class.getSimpleName());
                }
            }
        };
        /**
         * <p>
         *     sets the assigned doctor on the consultation and toolbar
         * </p>
         */
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // These locals shadow the fields of the same name, so the field is reached through
                // ChatScreen.this below.
                String doctorId = null;
                String localConsultationId = null;
                try {
                    if (intent != null && intent.hasExtra("doctorId")) {
                        doctorId = intent.getStringExtra("doctorId");
                    }

                    if (intent != null && intent.hasExtra("localConsultationId")) {
                        localConsultationId = intent.getStringExtra("localConsultationId");
                    }

                    // equalsIgnoreCase returns false for a null argument. A broadcast without
                    // localConsultationId, or one meant for another consultation, is ignored.
                    if (doctorId != null && ChatScreen.this.localConsultationId.equalsIgnoreCase(localConsultationId)) {
                        // The database is written only when the doctor actually changes.
                        if (consultation != null && (consultation.getDoctor() == null || !consultation.getDoctor().equalsIgnoreCase(doctorId))) {
                            consultation.setDoctor(doctorId);
                            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                        }
                        setDoctorToolbar(doctorId);
                        if (Utilities.isCallEnabled()) {
                            // The call menu item shows only when a doctor id is set, a
                            // consultation exists and dashboardClose is non-null and not "true". A
                            // null dashboardClose hides it.
                            if (!TextUtils.isEmpty(doctorId) && consultation != null && consultation.getDashboardClose() != null && !consultation.getDashboardClose().equalsIgnoreCase("true")) {
                                callMenuItem.setVisible(true);
                            } else {
                                callMenuItem.setVisible(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        /**
         * <p>
         *     messageReceiver broadcast intent
         * </p>
         */
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Broadcasts that arrive before the message list exists are dropped.
                if (messages == null) {
                    return;
                }
                // The message count is saved before the new fetch, so it holds the size before the
                // update.
                lastMessageCount = messages.size();
                postCallQuality();
                Bundle bundle = intent.getExtras();
                // Stays 0 when the extra is missing. The catch also covers a broadcast with no
                // extras bundle.
                int localMessageIdToScrollToPosition = 0;
                try {
                    localMessageIdToScrollToPosition = bundle.getInt(Utilities.EXTRA_SCROLL_MESSAGE_ID);
                } catch (Exception e) {
                    // no position sent, keep 0
                }
                final int finalLocalMessageIdToScrollToPosition = localMessageIdToScrollToPosition;
                fetchMessageFrom(localMessageIdToScrollToPosition, new DbCallBack() {
                    @Override
                    public void onSuccess() {
                        ChatScreen.this.showProgress(false);
                        // The price card path needs one of the three experiments for this topic
                        // and a non-null localMessage that passes isDoctorPriceCardMessage;
                        // anything else just loads messages.
                        if ((DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(ChatScreen.this.topic)
                                || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(topic)
                                ||DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(topic)) && localMessage!=null && isDoctorPriceCardMessage(localMessage)) {
                            try {
                                // opens the price card screen only once and leaves the chat
                                synchronized (ChatScreen.this){
                                    if (!isAudioFlow) {
                                        isAudioFlow = true;
                                        // Loaded by name. If the class cannot be found, the chat
                                        // falls back to loading messages as usual.
                                        Class<?> voiceScreen = Class.forName("com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity");
                                        Intent priceCardIntent = new Intent(ChatScreen.this, voiceScreen);
                                        priceCardIntent.putExtra("topic", topic);
                                        priceCardIntent.putExtra("age", patientAge);
                                        priceCardIntent.putExtra("sex", patientGender);
                                        // Joining with "" turns a null localConsultationId into
                                        // the text "null".
                                        priceCardIntent.putExtra("localConsultationId", ("" + localConsultationId));
                                        priceCardIntent.putExtra("consultationId", consultationId);
                                        priceCardIntent.putExtra("speciality_name", topic);
                                        /**
                                         * <p> Adding payment Reference in Extra</p>
                                         */
                                        boolean isPaymentReferenceavailable = !Utilities.isNullOrEmpty(paymentReference);

                                        if (isPaymentReferenceavailable)
                                            priceCardIntent.putExtra(IntentConstants.PAYMENT_REFERENCE, paymentReference);

                                        priceCardIntent.putExtra("showLoading", true);
                                        startActivity(priceCardIntent);
                                        // The chat closes after handing over to the price card
                                        // screen.
                                        finish();
                                    }
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                loadMessages(finalLocalMessageIdToScrollToPosition);
                            }
                        }else {
                            loadMessages(finalLocalMessageIdToScrollToPosition);
                        }
                    }

                    @Override
                    public void onFailure() {
                        loadMessages(finalLocalMessageIdToScrollToPosition);
                    }
                });
            }
        };
        /**
         * <p>
         *     reloads the last posted message
         * </p>
         */
        scrollingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                postCallQuality();
                String broadCastType = Utilities.ACTION_MESSAGE_POSTED;
                try {
                    ArrayList<Message> localMessages = new ArrayList<>();
                    // Only the last posted message is reloaded. It is then cleared so a repeated
                    // broadcast does not reload it again.
                    if (lastPostedMessage != null) {
                        localMessages.add(lastPostedMessage);
                        reloadMessages(localMessages);
                    }
                    lastPostedMessage = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        refresh = new BroadcastReceiver() {


            @Override
            public void onReceive(Context context, Intent intent) {
                postCallQuality();
                // A missing success extra counts as success.
                boolean isSuccess = intent.getBooleanExtra(Utilities.EXTRA_POST_REPLY_SUCCESS, true);
                int localMessageId = intent.getIntExtra("localMessageId", 0);
                // log text is built but not written
                new StringBuilder().append("POST Reply called for messageId ").append(localMessageId);
                Message postedMessage;
                // A missing id reads as 0; only positive ids are looked up in the database.
                if (localMessageId > 0) {
                    postedMessage = MessageDatabaseManager.getInstance()
                        .getMessageForLocalMessageId(localMessageId);
                } else {
                    postedMessage = null;
                }
                if (postedMessage != null && isSuccess) {
                    new StringBuilder().append("postReply is success ").append(postedMessage.getContent())
                        .append(" ").append(postedMessage.getPatientId()).append(" ")
                        .append(patientId);
                    ArrayList<Message> localMessages = new ArrayList<>();
                    // A reply is shown if its local id is in showLocalMessageId, if that list is
                    // empty, or if it is a FILE message. In every case it must belong to this
                    // screen's local consultation.
                    if ((showLocalMessageId.contains(localMessageId) || showLocalMessageId.isEmpty()
                        || postedMessage.getType().equals(Message.Type.FILE))
                        && postedMessage.getLocalConsultationId().equalsIgnoreCase(localConsultationId)) {
                        localMessages.add(postedMessage);
                        new StringBuilder().append("chatScreenBroadcastReceiver ").append(localMessageId);
                        reloadMessages(localMessages);
                    }
                }
            }
        };
        consultationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Replaces the whole consultation and the local id with the copy sent in the
                // broadcast.
                consultation = (Consultation) intent.getSerializableExtra(IntentConstants.CONSULTATION);
                localConsultationId = String.valueOf(consultation.getLocalConsultationId());
                mChatAdapter.setActiveConsultation(consultation);
            }
        };
        consultationUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Reloads the consultation from the database in two cases. One is a null
                    // server id while a local id and a consultation are set. The other is an empty
                    // server id. Any exception is printed and the current consultation is kept.
                    if ((ChatScreen.this.localConsultationId != null
                        && ChatScreen.this.consultation != null && consultation.getConsultationId() == null)
                        || consultation.getConsultationId().isEmpty()) {
                        postCallQuality();
                        consultation = ConsultationDatabaseManager.getInstance()
                            .getConsultationFromLocalConsultationId(ChatScreen.this.localConsultationId);
                        mChatAdapter.setActiveConsultation(consultation);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        /**
         * <p>
         *     refreshes the message with the given server id
         * </p>
         */
        messageUpdatedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String serverId = intent.getExtras().getString("messageId");
                mChatAdapter.refreshMessageByServerId(serverId);
            }
        };

        // Removals and id updates are handled the same way: the message with that server id is
        // refreshed.
        messageRemovedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String serverId = intent.getExtras().getString("messageId");
                mChatAdapter.refreshMessageByServerId(serverId);
            }
        };

        /**
         * <p>
         *Broadcast Receiver to listen to response to update text
         * </p>
         */

        responseTimeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String doctor_response_time = intent.getExtras().getString("doctorResponseTime");
                consultation.setDoctorResponseTime(doctor_response_time);
                mChatAdapter.setActiveConsultation(consultation);
                updateDoctorResponseTime();
                // During a video call the early response state is shown; otherwise the timer view
                // is hidden.
                if (inVideoCall)
                    showEarlyResponseState();
                else
                    hideTimerView();
            }
        };
        /**
         * <p>scrolls the chat to the position after the given tag</p>
         */
        callEndedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    int tag = intent.getIntExtra("tag", -1);
                    // -1 (missing extra) and 0 are both ignored. Otherwise the list scrolls to the
                    // item after the tagged one, e.g. tag 5 scrolls to position 6.
                    if (tag != -1 && tag != 0) {
                        if (chatRecyclerView != null && mChatAdapter != null) {
                            // The scroll speed is raised for this one scroll and set back to 25
                            // right after the call.
                            layoutManager.scrollSpeed = 180f;
                            chatRecyclerView.smoothScrollToPosition(tag + 1);
                            layoutManager.scrollSpeed = 25f;
                            hideKeyboard();
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        //registering Receivers
        Utilities.registerReceiverSafely(closeReceiver, new IntentFilter(Utilities.ACTION_DOCTOR_ASSIGNED));
        // The message and consultation receivers go through their own helpers instead of an
        // IntentFilter.
        Utilities.registerPatientListReceiver("initBroadcastReceivers",(messageReceiver));
        Utilities.registerReceiverSafely(scrollingReceiver, new IntentFilter(Utilities.ACTION_MESSAGE_POSTED));
        Utilities.registerReceiverSafely(refresh, new IntentFilter(Utilities.ACTION_POST_REPLY));
        Utilities.registerReceiverSafely(consultationUpdateReceiver, new IntentFilter(Utilities.ACTION_CONSULTATION_UPDATED));
        Utilities.registerConsultationReceiver("initBroadcastReceivers", consultationReceiver);
        Utilities.registerReceiverSafely(messageUpdatedReceiver, new IntentFilter(Utilities.ACTION_MESSAGE_ID_UPDATED));
        Utilities.registerReceiverSafely(messageRemovedReceiver, new IntentFilter(Utilities.ACTION_MESSAGE_REFRESH));
        Utilities.registerReceiverSafely(responseTimeReceiver, new IntentFilter(Utilities.ACTION_DOCTOR_RESPONSE_TIME));
        Utilities.registerReceiverSafely(callEndedReceiver, new IntentFilter(Utilities.ACTION_SCROLL_TO_POSITION));
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * True only for a DYNAMICMESSAGE whose contentMeta is JSON with a "params" string that itself
     * parses as JSON with type "cardview", in any case. Example:
     * {"params":"{\"type\":\"cardview\"}"} gives true. Empty meta, "null", "undefined" or a parse
     * error give false.
     */
    private boolean isDoctorPriceCardMessage(Message localMessage){
        if (localMessage.getType() == Message.Type.DYNAMICMESSAGE) {
            try {
                String contentMeta = localMessage.getContentMeta();
                String templateType = "";
                if(!TextUtils.isEmpty(contentMeta) && !contentMeta.equalsIgnoreCase("null") && !contentMeta.equalsIgnoreCase("undefined")) {
                    JSONObject jsonObject = new JSONObject(contentMeta);
                    if(!TextUtils.isEmpty(jsonObject.optString("params"))){
                        templateType = new JSONObject(jsonObject.optString("params")).optString("type", "");
                    }
                }
                if(!TextUtils.isEmpty(templateType) && templateType.equalsIgnoreCase("cardview")){
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Lg.d(e);
            }
        }
        return false;
    }

    /**
     * Rebuilds permissionsToRequest and returns true when at least one of audio, storage or camera
     * is denied. Example: audio granted, storage and camera denied gives [WRITE_EXTERNAL_STORAGE,
     * CAMERA] and true. The state of each permission is reported through
     * sendPermissionFlowDetails.
     */
    private boolean checkPermissionsWithCamera(){
        permissionsToRequest.clear();
        try{
            JSONObject permissionJson = new JSONObject();
            permissionJson.put("timestamp", sendTime());
            JSONObject permissionFlowObj = new JSONObject();
            permissionFlowObj.put("endOfFlow", false);
            permissionFlowObj.put("doNotShow", false);
            permissionFlowObj.put("communicationType", communicationType);
            permissionFlowObj.put("permissionIgnored", false);

            //check permission is granted
            int permissionAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if (permissionAudio == PackageManager.PERMISSION_GRANTED)
                permissionJson.put("permission1", Manifest.permission.RECORD_AUDIO + " - Granted");
            if (permissionStorage == PackageManager.PERMISSION_GRANTED)
                permissionJson.put("permission2", Manifest.permission.WRITE_EXTERNAL_STORAGE + " - Granted");
            if (permissionCamera == PackageManager.PERMISSION_GRANTED)
                permissionJson.put("cameraPermission", Manifest.permission.CAMERA + " - Granted");
            if (permissionAudio == PackageManager.PERMISSION_DENIED) {
                permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
                permissionJson.put("permission1", Manifest.permission.RECORD_AUDIO + " - Denied");
            }

            if (permissionStorage == PackageManager.PERMISSION_DENIED) {
                permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionJson.put("permission2", Manifest.permission.WRITE_EXTERNAL_STORAGE + " - Denied");
            }
            if (permissionCamera == PackageManager.PERMISSION_DENIED) {
                permissionsToRequest.add(Manifest.permission.CAMERA);
                permissionJson.put("cameraPermission", Manifest.permission.CAMERA + " - Denied");
            }

            sendPermissionFlowDetails(permissionJson,permissionFlowObj);
        }catch (Exception e){
            Lg.d(e);
            e.printStackTrace();
        }

        // If an exception stops the checks partway, the result depends only on the permissions
        // added before it.
        if(permissionsToRequest.size()>0)
            return true;

        return false;
    }

    /**
     * A null doctor or consultation id is sent as "". The JSON is posted even if building it
     * threw, with the fields set up to that point.
     */
    private void postConsultationDetails(){
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("patientId", ApplicationValues.currentPatient.getPatId());

            if (consultation.getDoctor() == null)
                jsonObject.put("doctorId", "");
            else
                jsonObject.put("doctorId", consultation.getDoctor());

            if (consultation.getConsultationId() == null)
                jsonObject.put("consultationId", "");
            else
                jsonObject.put("consultationId", consultation.getConsultationId());

            jsonObject.put("topic", topic);
            jsonObject.put("communicationType", communicationType);


            jsonObject.put("platformVersion", UserData.getOsVersion());
            jsonObject.put("appVersion", ApplicationValues.getAppVersion());


        } catch (Exception e) {
            Lg.d(e);
            e.printStackTrace();
        }
        RestAPIUtilsV2.postCallData(jsonObject);
    }

    /**
     * Same as checkPermissionsWithCamera but checks only audio and storage.
     */
    private boolean checkMediaPermissions(){
        permissionsToRequest.clear();
        try{
            JSONObject permissionJson = new JSONObject();
            permissionJson.put("timestamp", sendTime());
            JSONObject permissionFlowObj = new JSONObject();
            permissionFlowObj.put("endOfFlow", false);
            permissionFlowObj.put("doNotShow", false);
            permissionFlowObj.put("communicationType", communicationType);
            permissionFlowObj.put("permissionIgnored", false);

            //check permission is granted
            int permissionAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionAudio == PackageManager.PERMISSION_GRANTED)
                permissionJson.put("permission1", Manifest.permission.RECORD_AUDIO + " - Granted");
            if (permissionStorage == PackageManager.PERMISSION_GRANTED)
                permissionJson.put("permission2", Manifest.permission.WRITE_EXTERNAL_STORAGE + " - Granted");
            if (permissionAudio == PackageManager.PERMISSION_DENIED) {
                permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
                permissionJson.put("permission1", Manifest.permission.RECORD_AUDIO + " - Denied");
            }

            if (permissionStorage == PackageManager.PERMISSION_DENIED) {
                permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionJson.put("permission2", Manifest.permission.WRITE_EXTERNAL_STORAGE + " - Denied");
            }

            sendPermissionFlowDetails(permissionJson,permissionFlowObj);
        }catch (Exception e){
            Lg.d(e);
            e.printStackTrace();
        }

        if(permissionsToRequest.size()>0)
            return true;

        return false;
    }

    /**
     * Posts call quality at most twice per screen. callDurationSeconds counts the posts, not
     * seconds: after posts at 0 and 1 it reaches 2 and every later call returns at once. It also
     * returns at once when no VoipViewModel exists.
     */
    private void postCallQuality() {
        if (callDurationSeconds >= 2 || voipViewModel == null)
            return;

        // Posting needs a consultation id and a patient longer than 2 characters and a call
        // session id. If any is missing, the counter is not advanced, so a later broadcast can try
        // again.
        boolean shouldPostQuality =
                consultation.getConsultationId() != null && consultation.getConsultationId().length() > 2 && callSessionId != null &&
                        (consultation.getPatient() != null && consultation.getPatient().length() > 2);

        if (shouldPostQuality) {
            voipViewModel.postCallQualityApi(getNetworkInfoJson(), "", consultation.getConsultationId());
            callDurationSeconds += 1;
        }
    }

}
