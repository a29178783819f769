package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.FetchMessagesAsyncTask;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.doctor.models.DoctorAvailabilityReq;
import com.quatevio.patients.app.doctor.models.DoctorAvailabilityResponse;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.homescreennewmvvm.view.fragment.AllConsultationsActivity;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyOTPVerificationSuccessBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.videoconsultation.fragment.PermissionType;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDeniedDialogFragment;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDialogTypes;
import com.quatevio.patients.app.videoconsultation.fragment.VideoSelectConsultationDialogFragment;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.service.MessageSyncService;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChatScreen extends BaseActivity implements View.OnClickListener,
        LoadMoreCallbacks,
        OnItemClickListner,
        FileDownload.OnFileDownloadCompleteListener,
        ChatAdapter.HideInputTextListener,
        ChatAdapter.PaymentStatusListener,
        ChatAdapter.OnChatTimerListener,
        RequestPermissionFragment.PermissionCallBack,
        StartConsultConfirmationBottomSheet.OnFragmentInteractionListener,
        PayLaterBottomSheet.OnFragmentInteractionListener,
        ReferralBarInterface,
        PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener,
        ChatSummaryViewHolder.SummaryUpdateListener, SuccessConsultationStartBottomSheet.OnFragmentInteractionListener,
        ConsultRatingBottomSheet.ConsultRatingBottomSheetListner,
        VideoConsultationDialogListener,
        DialogBackPressedListener, AssignNewDoctorLIstener {


    int layoutResId = R.layout.activity_chat_screen;
    String topic;


    private Button sendButton;

    private ArrayList<Message> messages;

    private RecyclerView chatRecyclerView;
    private TextView emptyText;

    private FetchMessagesAsyncTask fetchMessagesTask;

    private Toolbar toolbar;

    private Consultation consultation;
    private RelativeLayout topicHeaderLayout;
    private Doctor doctor2;
    private ImageView attachIcon2;
    private ImageView actionIcon;
    private CircleImageView doctorImage2;
    private RelativeLayout doctorProfileLayout;
    private CustomSexyTextView headerText;
    private CustomSexyTextView subtitleText;
    private CustomSexyTextView statusText;
    private CustomSexyEditText messageInput2;

    private RelativeLayout agentBusyLayout;
    private RelativeLayout mainLayout;
    private TextView bannerSubtitle;
    private TextView infoText;
    private LinearLayout bannerLayout2;
    private LinearLayout optionsLayout;
    private View dividerView;

    private String consultationId;
    private String localConsultationId;

    private int unreadCount;
    private boolean isReplyPending;



    /**
     * Index of the unread separator in messages, or -1 when there is none.
     */
    private int lastVisiblePosition;

    private int lastMessageCount;

    /**
     * Delay in ms before the lazy OTP success sheet is dismissed automatically.
     */
    private static int dismissDelayMs = 5000;
    private PayLaterViaLazyOTPVerificationSuccessBottomSheet lazyOtpSuccessSheet;

    /**
     * Animate colapsing views
     *
     * @param targetView out view
     * @param linkedView linked view
     */
    public static void collapseViews(final View targetView, final View linkedView) {
        final int initialHeight = targetView.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame both views are hidden rather than left at height 0, so the
                // linked view disappears together with the target.
                if (interpolatedTime == 1.0f) {
                    targetView.setVisibility(View.GONE);
                    linkedView.setVisibility(View.GONE);
                } else {
                    // The height shrinks linearly from the height measured at the start. For
                    // example, 200 px at interpolatedTime 0.25 becomes 150 px.
                    targetView.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    targetView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // This must return true so the parent lays out again on every frame while the
                // height changes.
                return true;
            }
        };

        // The duration in ms equals the height in dp. For example, 300 px at density 2.0 collapses
        // in 150 ms. A view that has not been measured yet has height 0, so it collapses at once.
        animation.setDuration((int) (initialHeight / targetView.getContext().getResources().getDisplayMetrics().density));
        targetView.startAnimation(animation);
    }


    private ChatAdapter chatAdapter;


    private ArrayList<Integer> localMessageIds;


    static Handler timerHandler;


    private ArrayList<String> attachmentPaths;
    private long lastFetchTime;
    private final int maxRetries;

    private TelephonyManager telephonyManager;
    private ReceiverPhoneStateListener phoneStateListener;
    private boolean inVideoCall;
    private static PermissionType pendingPermissionType = PermissionType.TYPE_NONE;
    private int audioPermissionState;

    private VideoPermissionDeniedDialogFragment permissionDeniedDialog;
    private VideoSelectConsultationDialogFragment videoSelectDialog;
    private String pendingAction;

    private HashMap<String, String> extraParams;

    private boolean isDoubtsConfirmed;


    public static Intent createChatIntent(
            final Activity activity,
            final String consultationId) {

        Intent chatIntent = new Intent(activity, ChatScreen.class);
        // If no consultation matches the id, the exception is caught and the intent is returned
        // without extras.
        try {
            Consultation consultation = ConsultationDatabaseManager.getInstance()
                    .getConsultationFromServerConsultationId(consultationId);
            String topic = consultation.getTopic();
            String gender = consultation.getGender();
            // The local id is sent as a String under a literal key, not an IntentConstants key, so
            // the reader must use the same key and type.
            String localconsultationId = consultation.getLocalConsultationId() + "";

            chatIntent.putExtra(IntentConstants.TOPIC, topic);
            chatIntent.putExtra(IntentConstants.AGE, consultation.getAge());
            chatIntent.putExtra(IntentConstants.GENDER, gender);
            chatIntent.putExtra("localConsultationId", localconsultationId);
            chatIntent.putExtra(IntentConstants.CONSULTATION_ID, consultation.getConsultationId());


        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }
        return chatIntent;
    }

    /**
     * Process Message Meta object to check if it belongs to Timer and perform required operations
     * if it does
     *
     * @param message Message object that delivers message info
     */
    private void processMessageMeta(Message message) {
        if (GlobalExperimentController.isChatTimerEnabled()) {
            //A doctor reply updates the timer view; other messages may carry timer meta
            if (message.isDoctor() && !TextUtils.isEmpty(message.getUser()) && !message.getUser()
                    .equalsIgnoreCase("2")) {
                try {
                    if (inVideoCall) {
                        showEarlyResponseState();
                    } else {
                        hideTimerView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.d(e);
                }
            } else {
                try {
                    String typeStr = "";
                    String meta = message.getContentMeta();
                    // The literal strings "null" and "undefined" are treated the same as empty
                    // meta. Only valid JSON is parsed.
                    if (!TextUtils.isEmpty(meta) && !meta.equalsIgnoreCase("null")
                            && !meta.equalsIgnoreCase("undefined") && !TextUtils.isEmpty(meta)
                            && Utilities.isJSONValid(meta)) {
                        JSONObject jsonObject = new JSONObject(meta);
                        if (!TextUtils.isEmpty(jsonObject.optString("type"))) {
                            typeStr = jsonObject.optString("type");
                            if (typeStr.equalsIgnoreCase("Timer")) {
                                String timerStr = getTimerStatus(message);
                                // Operator precedence groups this as (dashboard closed AND equal
                                // to "true") OR (the message belongs to a different consultation).
                                // Either one removes the timer instead of updating it.
                                if (!TextUtils.isEmpty(consultation.getDashboardClose())
                                        && consultation.getDashboardClose()
                                        .equalsIgnoreCase("true")
                                        || !message.getConsultationId()
                                        .equalsIgnoreCase(consultation.getConsultationId())) {
                                    removeTimer();
                                } else {
                                    handleTimerState(message, timerStr);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.d(e);
                }
            }
        }
    }


    private void logChatScreenOpened() {
        String topic = this.topic;
        BaseActivity.postEvent("showChat", "listview", topic, consultation);
        BaseActivity.postEvent("chatScreenOpened", "consultationId:" + consultationId
                + ", topic:" + topic, "ChatScreen", consultation);
        Analytics.logQGraphAttribute("ChatScreenOpened", this.topic);
        Analytics.logCleverTapAttribute("ChatScreen", this.topic);
    }


    private void registerPhoneStateListener() {
        phoneStateListener = new ReceiverPhoneStateListener();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Only signal-strength changes are delivered to the listener.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private Bundle buildAnalyticsBundle(String consultId, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("topic", topic);
        bundle.putString("source", source);
        bundle.putString("consultId", consultId);
        // This requires ApplicationValues.currentPatient to be set before the bundle is built.
        bundle.putString("patientId", ApplicationValues.currentPatient.getId());
        return bundle;
    }


    /**
     * This method reloads chatAdapter with new list of messages when there is a change in
     * messageList
     *
     * @param messageList : new list of messages that needs to be put in the chatAdapter.
     */
    private void reloadMessages(ArrayList<Message> messageList) {
        prepareForReload();

        emptyText.setVisibility(View.GONE);

        if (messageList != null) {
            for (Message message : messageList) {
                if (Utilities.isHiddenMessage(message)) {
                    continue;
                }
                try {
                    // A separator is added at most once, judged by containsMessage. It skips the
                    // unread, id-tracking and timer steps below.
                    if (message.getType() == Message.Type.SEPERATOR) {
                        if (!Utilities.containsMessage(messages, message)) {
                            messages.add(message);
                            try {
                                if (messages.size() > 0) {
                                    chatAdapter.notifyItemInserted(messages.size() - 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the targeted insert notification fails, a full refresh keeps
                                // the adapter in step with the list.
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                        continue;
                    }

                    if (Utilities.isStatusUpdate(message)) {
                        // A status update replaces the stored message that has the same local id.
                        // The scan runs from the newest message backwards, since recent messages
                        // are the likely targets.
                        for (int index = messages.size() - 1; index >= 0; index--) {
                            if (messages.get(index).getLocalMessageId().equals(message.getLocalMessageId())) {
                                messages.set(index, message);
                                chatAdapter.notifyItemChanged(index);
                                return;
                            }
                        }
                    }

                    if (Utilities.containsServerMessageId(attachmentPaths, message)) {
                        return;
                    }

                    // Stop once a message with a known local id comes in
                    if (Utilities.indexOfLocalMessageId(localMessageIds, message) != -1) {
                        return;
                    }

                    if (!Utilities.containsMessage(messages, message) && !localMessageIds.contains(
                            message.getLocalMessageId())) {
                        messages.add(message);
                        if (messages.size() > 0) {
                            chatAdapter.notifyItemInserted(messages.size() - 1);
                        }

                        // Only patient messages with a non-zero local id are recorded. This list
                        // is what later copies of the same local message are checked against.
                        if (message.getLocalMessageId() != null && message.getLocalMessageId()
                                != 0 && !localMessageIds.contains(
                                message.getLocalMessageId()) && message.getDomain()
                                .contains("Patient")) {
                            localMessageIds.add(message.getLocalMessageId());
                        }

                        // Despite its name, attachmentPaths holds the server message ids of doctor
                        // messages. Incoming messages are checked against these ids.
                        if (!TextUtils.isEmpty(message.getServerMessageId()) && !attachmentPaths.contains(
                                message.getServerMessageId()) && message.getDomain()
                                .contains("Doctor")) {
                            attachmentPaths.add(message.getServerMessageId());
                        }
                        processMessageList(messages);
                        updateViewsForMessages(messages);
                        // While a reply is pending, each incoming message that was not sent by the
                        // user raises the unread count. The user's own message removes the unread
                        // separator.
                        if (isReplyPending) {
                            if (!message.getSender()) {
                                incrementUnreadCount();
                            } else {
                                removeUnreadSeparator();
                            }
                        }

                        processMessageMeta(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The first load hides the main layout and shows the toolbar. Later reloads find the
        // layout already gone and skip this step.
        if (mainLayout.getVisibility() == View.VISIBLE) {
            if (dividerView != null) {
                dividerView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            }
            mainLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }

        try {
            if (consultation != null) {
                // The consultation is synced after every reload. A failure is only printed and
                // does not affect the messages already shown.
                RestAPIUtilsV2.updateConsultation(consultation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates seperator message with unread message count
     *
     * @return Message object
     */
    private Message createUnreadSeparator() {
        try {
            Message message = new Message();
            message.setDomain("ADMIN");
            message.setType(Message.Type.SEPERATOR);
            // No text is set when unreadCount is 0. A count of 1 gives "1 unread message" and 3
            // gives "3 unread messages".
            if (unreadCount > 0) {
                if (unreadCount > 1) {
                    message.setContent(unreadCount + " unread messages");
                } else {
                    message.setContent(unreadCount + " unread message");
                }
            }
            return message;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the separator fails, a blank message is returned instead of null.
        return new Message();
    }



    /**
     * Method to dismiss referral in chat
     *
     * @param referralMessage the referral message that was closed
     */
    private void dismissReferralInChat(Message referralMessage) {
        messages.remove(messages.size() - 1);
        chatAdapter.notifyItemChanged(messages.size());

        HashMap<String, Boolean> consultationReferralInChatEnabled = SharedPrefApp.getHashMap(
                "ConsultationReferralInChatEnabled");
        if (consultationReferralInChatEnabled == null) {
            consultationReferralInChatEnabled = new HashMap<String, Boolean>();
        }

        // Referral in chat is turned off for this consultation only. Other consultations keep
        // their stored entries.
        consultationReferralInChatEnabled.put(consultationId, false);

        SharedPrefApp.putHashMap("ConsultationReferralInChatEnabled",
                consultationReferralInChatEnabled);

        EventReporterUtilities.reportEvent("share_in_chat_clicked",
                "close_button", ApplicationValues.currentPatient.getId(),
                "ChatScreen");
    }


    /**
     * This method dismisses the permission denied dialog if it is showing
     */
    private void dismissPermissionDeniedDialog() {
        // The dialog is dismissed only while it is attached and visible; otherwise the call does
        // nothing.
        if (permissionDeniedDialog != null && permissionDeniedDialog.isAdded() &&
                permissionDeniedDialog.isVisible()) {
            permissionDeniedDialog.dismiss();
        }
    }

    /**
     * Remove unread message seperator when the user has opened the chat
     */
    private void removeUnreadSeparator() {
        try {
            // lastVisiblePosition is the index of the unread separator, and -1 means none is
            // shown. All unread state is reset together so the separator cannot be removed twice.
            if (lastVisiblePosition >= 0) {
                messages.remove(lastVisiblePosition);
                isReplyPending = false;
                chatAdapter.notifyItemRemoved(lastVisiblePosition);
                unreadCount = 0;
                lastVisiblePosition = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the flags to refresh upon resume
     */
    private void setRefreshFlags(boolean updateTopbar) {
        // Both screens reload their data the next time they resume, so changes made in this chat
        // are shown there.
        HomeScreenNewActivity.refreshOnResume = true;
        AllConsultationsActivity.refreshOnResume = true;

    }

    /**
     * Marks the message at the given position as not sent and queues it for sending again
     */
    private void retryMessage(int position, String eventName) {
        try {
            Message message = messages.get(position);
            // The status is reset and the attempt count set to 0 before the message is saved, so
            // the sync started below treats it as a new unsent message.
            message.setStatus(Message.Status.NOT_SENT);
            message.setUploadAttemptNumber(0);
            MessageDatabaseManager.getInstance().addMessage("retryMessage", message);
            messages.set(position, message);
            // The sync starts only after the database write, so the service reads the updated
            // status.
            MessageSyncService.startSync(getApplicationContext());

            String timestamp = "";
            try {
                // The event carries the retry time in epoch milliseconds.
                timestamp = String.valueOf(System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                EventReporterUtilities.reportEvent(eventName, timestamp, message.getContent(), "ChatScreen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Shows the doctor of the consultation in the toolbar
     *
     * @param doctorId server id of the doctor, or null to take it from the consultation
     */
    private void setDoctorToolbar(String doctorId) {
        try {
            // A null id falls back to the consultation's doctor. Without a consultation, the
            // doctor is looked up from the message database by local consultation id.
            if (doctorId == null) {
                if (consultation != null) {
                    doctorId = consultation.getDoctor();
                } else {
                    doctorId = MessageDatabaseManager.getInstance()
                            .getDoctorIdFromLocalConsultationId(localConsultationId);
                }
            }
            if (!DoctorProfileController.isDoctorProfileExperiment(consultation)
                    && !DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(topic)
                    && !DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(topic)
                    && !DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(topic)) {
                // The doctor header is shown only for a real server consultation. An id of "0"
                // leaves the current header unchanged.
                if (doctorId != null && consultation.getConsultationId() != null
                        && !consultation.getConsultationId().equalsIgnoreCase("0")) {
                    Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
                    if (doctor != null) {
                        Utilities.loadDoctorImage(this, doctorImage2, doctor,
                                getResources().getColor(R.color.v2_chatscreen_doctor_profile_stroke));
                        DoctorLanguageData doctorProfile = doctor.getDoctorProfileObject();
                        String doctorName = "";
                        if (doctorProfile != null) {
                            doctorName = doctorProfile.getName();
                        }
                        // The localized profile name is preferred. The plain doctor name is used
                        // when the profile is missing or its name is empty.
                        if (!TextUtils.isEmpty(doctorName)) {
                            headerText.setText(doctorName);
                        } else {
                            headerText.setText(doctor.getName());
                        }
                        doctorProfileLayout.setVisibility(View.VISIBLE);
                        topicHeaderLayout.setVisibility(View.GONE);
                        doctor2 = doctor;
                        if (topic.equals(getString(R.string.text_psychiatry))) {
                            subtitleText.setText(getString(R.string.text_psychiatry));
                        } else {
                            subtitleText.setText(ApplicationValues.getSpecialityForTopic(topic));
                        }
                    }
                }
            } else {
                // Any of the listed experiments replaces the doctor header with the experiment
                // toolbar.
                setupExperimentToolbar();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }
    }

    /**
     * This method resets the chat state and loads the messages of the consultation
     */
    private void setMessageList() {
        // This acts as a re-entry guard. A second call returns at once until onMessageListFetched
        // clears the flag, so the list is not cleared while a fetch is still filling it.
        if (isDoubtsConfirmed) {
            return;
        }
        isDoubtsConfirmed = true;
        isReplyPending = false;
        unreadCount = 0;
        lastVisiblePosition = -1;
        if (this.messages != null) {
            this.messages.clear();
        } else {
            this.messages = new ArrayList<Message>();
        }

        if (this.localMessageIds == null) {
            this.localMessageIds = new ArrayList<Integer>();
        }

        if (this.attachmentPaths == null) {
            this.attachmentPaths = new ArrayList<String>();
        }

        lastFetchTime = 0;

        if (extraParams != null) {
            extraParams.clear();
        } else {
            extraParams = new HashMap<String, String>();
        }

        chatAdapter = new ChatAdapter(this, messages, this, this, consultation, this, this);
        chatAdapter.setAssignNewDoctorListener(this);
        chatRecyclerView.setAdapter(chatAdapter);
        chatAdapter.setActiveConsultation(consultation);
        fetchMessagesTask = new FetchMessagesAsyncTask(consultation);
        // A second fetch is not started while this task reports RUNNING.
        if (fetchMessagesTask.getStatus() != AsyncTask.Status.RUNNING) {
            fetchMessagesTask.execute();
            fetchMessagesTask.setOnMessageListFetchedListener(new FetchMessagesAsyncTask.OnMessageListFetchedListener() {
                @Override
                public void onMessageListFetchingInProgress() {
                }

                @Override
                public void onMessageListFetched(ArrayList<Message> messagesMain, int finalScrollIndex) {
                    loadMessagesIntoView(messagesMain, true, false);
                    // The guard is released only here, after the fetched messages are in the view.
                    // Until the fetch reports back, later calls to setMessageList do nothing.
                    isDoubtsConfirmed = false;
                }

            });
        }

        // The adapter gets the consultation's own topic only when one is set.
        if(consultation!=null && !TextUtils.isEmpty(consultation.getTopic())) {
            chatAdapter.setTopic(consultation.getTopic());
        }

        // The agent-busy banner appears only for these topics and only when the stored flag, or
        // its default, is true.
        if (!TextUtils.isEmpty(topic) && topic.equalsIgnoreCase("QuateVio Help")) {
            if (SharedPrefApp.getBoolean(ApplicationValues.appContext, "flag_agent_busy_help",
                    Utilities.DEFAULT_AGENT_BUSY_HELP)) {
                agentBusyLayout.setVisibility(View.VISIBLE);
            }
        }else if (!TextUtils.isEmpty(topic)&& topic.equalsIgnoreCase("Book a Lab Test")){
            if (SharedPrefApp.getBoolean(ApplicationValues.appContext, "flag_agent_busy_labs",
                    Utilities.DEFAULT_AGENT_BUSY_LABS)) {
                agentBusyLayout.setVisibility(View.VISIBLE);
            }
        }else if (!TextUtils.isEmpty(topic)&& topic.equalsIgnoreCase("Buy Medicines & Health Products")){

        }
    }

    /**
     * init dialog for selecting consultation type
     */

    private void showSelectConsultationTypeDialog() {
        videoSelectDialog = VideoSelectConsultationDialogFragment.Companion.newInstance(VideoPermissionDialogTypes.SELECT_YOUR_CONSULATATION_TYPE.ordinal());
        // The dialog cannot be cancelled, so the user has to pick a consultation type through the
        // listener callbacks.
        videoSelectDialog.setCancelable(false);
        videoSelectDialog.setVideoConsultationDialogListener(this);
        videoSelectDialog.show(getSupportFragmentManager(), VideoSelectConsultationDialogFragment.Companion.getTAG());
        EventReporterUtilities.queueReport(
                "audioVideoPopUpShown",
                "Select Your Consultation Type",
                consultationId,
                ChatScreen.class.getName()
        );
    }

    /**
     * Start Timer to dismiss lazy otp success bottom sheet
     */
    private void startTimer() {
        // The handler is static and created on the first call. It is then shared by every
        // ChatScreen instance and bound to the looper of the thread that created it.
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The sheet is dismissed after dismissDelayMs (5000 ms) unless the activity is
                // already finishing by then.
                if (lazyOtpSuccessSheet != null && !ChatScreen.this.isFinishing()) {
                    lazyOtpSuccessSheet.dismiss();
                }
            }
        }, dismissDelayMs);
    }

    /**
     * api call to get doctor availability
     *
     * @param drServerId server id of doctor
     */
    private void fetchDoctorAvailability(String drServerId) {
        Call<DoctorAvailabilityResponse> service = DARetrofitClient.getService().getDoctorAvailability(new DoctorAvailabilityReq(drServerId));
        service.enqueue(new retrofit2.Callback<DoctorAvailabilityResponse>() {

            @Override
            public void onFailure(Call<DoctorAvailabilityResponse> call, Throwable throwable) {
                Lg.d(throwable);
                onDoctorAvailabilityFailed();
            }


            @Override
            public void onResponse(Call<DoctorAvailabilityResponse> call, Response<DoctorAvailabilityResponse> response) {
                // Only a body with success equal to 1 counts as available. A missing body or any
                // other value takes the same path as a network failure.
                if ((response.body() != null) && (response.body().getSuccess() == 1)) {
                    showDoctorAvailability(response.body());
                } else {
                    onDoctorAvailabilityFailed();
                }
            }
        });
    }
}
