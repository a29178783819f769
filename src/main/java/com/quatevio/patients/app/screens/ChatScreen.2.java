package com.quatevio.patients.app.screens;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyEmailScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDeniedDialogFragment;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.ConfirmDoubtsFragment;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ItemClickSupport;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.logging.UserData;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that shows one consultation's chat. It also acts as the callback target for the
 * adapter, the bottom sheets and the dialogs listed here.
 */
public class ChatScreen extends BaseActivity implements View.OnClickListener, LoadMoreCallbacks, OnItemClickListner, FileDownload.OnFileDownloadCompleteListener,     ChatAdapter.HideInputTextListener , ChatAdapter.PaymentStatusListener, ChatAdapter.OnChatTimerListener, RequestPermissionFragment.PermissionCallBack,
        StartConsultConfirmationBottomSheet.OnFragmentInteractionListener, PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface, PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener, SuccessConsultationStartBottomSheet.OnFragmentInteractionListener, ConsultRatingBottomSheet.ConsultRatingBottomSheetListner, VideoConsultationDialogListener, DialogBackPressedListener, AssignNewDoctorLIstener {
    String topic;
    private LinearLayout infoLayout;
    private String consultationId;
    private Button supportButton;
    private Button followUpButton;
    private BroadcastReceiver messageReceiver;
    Button actionButton;
    private PayLaterViaLazyEmailScreenBottomSheet payLaterViaLazyEmailScreenBottomSheet;
    RelativeLayout rootLayout;
    private LinearLayout mainMessageLayout;
    private VideoPermissionDeniedDialogFragment videoPermissionDeniedDialogFragment;
    private Toolbar toolbar;
    private RelativeLayout mainLayout;
    private CustomSexyTextView titleTextView;
    private String referralImageUrl;
    private CustomSexyTextView subtitleTextView;
    private String referralClickAction;
    private CustomSexyTextView statusTextView;
    private JSONObject summaryJson;
    private CircleImageView doctorImageView;
    private EditText followUpEditText;
    private String referralShareString;
    private CustomSexyEditText messageBox;
    private TextView followUpHintTextView;
    private LinearLayout followUpInputLayout;
    private LinearLayout followUpActionsLayout;
    private ArrayList<Message> messageList;
    private AppCompatImageView backBtn;
    private ImageView sendButton;
    private ImageView attachButton;
    private ImageView copyButton;
    private View overlayView;
    private boolean isActivityVisible;
    private View previousOverlayView;
    private RecyclerView chatListRV;
    private Consultation consultation;
    private FrameLayout inputContainer;
    int layoutResId = com.quatevio.patients.R.layout.activity_chat_screen;
    private boolean referralBarEnabled = false;
    private final String dismissReferralBarKey;
    private String pendingMessage;
    private int messageOffset;
    private boolean isLoadingMore;
    private long lastSendClickTime;
    private String age;
    private String gender;
    public long lastMessageTime;
    private int loadedMessageCount;
    private int lastVisiblePosition;
    private int unreadCount;
    private boolean isFirstLoad;
    private boolean isScrolling;
    private long lastLoadTime;
    private final Semaphore loadSemaphore;
    private boolean isLoadingMessages;
    private final int pageIncrement;
    private boolean isKeyboardOpen;
    private Message selectedMessage;
    private Boolean isPaymentPending;
    private Boolean isPaymentDone;
    private Boolean isPaymentFailed;
    private boolean isVideoPermissionChecked;
    private int cameraPermissionResult;
    private int microphonePermissionResult;
    private int storagePermissionResult;
    private boolean isRatingShown;
    private boolean isSummaryShown;
    private boolean isTimerRunning;
    private int retryCount;
    private boolean canLoadMore;
    private boolean isFollowUpOpen;
    private boolean isReconsult;
    private boolean isDoubtsConfirmed;
    private ConfirmDoubtsFragment confirmDoubtsFragment;
    private boolean isConfirmDoubtsShown;
    View.OnClickListener headerListener;
    TextWatcher textWatcher;
    View.OnClickListener sendClickListener;
    ItemClickSupport.OnItemLongClickListener messageLongClickListener;
    ItemClickSupport.OnItemClickListener messageClickListener;
    View.OnClickListener followUpSubmitListener;
    View.OnClickListener supportClickListener;
    View.OnTouchListener supportTouchListener;
    View.OnClickListener followUpCancelListener;
    View.OnClickListener followUpClickListener;

    /**
     * The order of these constants matters because their ordinals are kept in int fields.
     */
    enum PermissionResult {
        NONE,
        ALLOW,
        DENY,
        DENY_DO_NO_SHOW
    }

    /**
     * Initialises state and builds the listeners. The listeners dereference views that are still
     * null at this point, so they must not fire before the views are bound.
     */
    public ChatScreen() {
        dismissReferralBarKey = "dismissConsultReferralBar";
        pendingMessage = null;
        messageOffset = 0;
        isLoadingMore = false;
        lastSendClickTime = 0L;
        age = null;
        gender = null;
        lastMessageTime = 0L;
        loadedMessageCount = 0;
        // -1 means no position has been recorded yet.
        lastVisiblePosition = -1;
        unreadCount = 0;
        isFirstLoad = true;
        isScrolling = false;
        lastLoadTime = 0L;
        // Two permits, so at most two holders of loadSemaphore can hold it at the same time.
        loadSemaphore = new Semaphore(2);
        isLoadingMessages = false;
        pageIncrement = 1;
        isKeyboardOpen = false;
        selectedMessage = null;
        isPaymentPending = Boolean.FALSE;
        // All three flags start as the same Boolean.FALSE instance. Boolean is immutable, so
        // reassigning one field later leaves the others unchanged.
        isPaymentDone = isPaymentPending;
        isPaymentFailed = isPaymentDone;
        isVideoPermissionChecked = false;
        PermissionResult result = PermissionResult.NONE;
        // Permission states are stored as enum ordinals (NONE 0, ALLOW 1, DENY 2, DENY_DO_NO_SHOW
        // 3), so reordering PermissionResult changes what these ints mean.
        cameraPermissionResult = result.ordinal();
        microphonePermissionResult = result.ordinal();
        storagePermissionResult = result.ordinal();
        isRatingShown = false;
        isSummaryShown = false;
        isTimerRunning = false;
        retryCount = 0;
        canLoadMore = true;
        isFollowUpOpen = false;
        isReconsult = false;
        isDoubtsConfirmed = false;
        confirmDoubtsFragment = null;
        isConfirmDoubtsShown = false;
        headerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight on the current row only and leaves previousOverlayView
                // untouched.
                if (overlayView != null) {
                    overlayView.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
                toolbar.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            }
        };
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The attach button is hidden whenever the box holds any character, including
                // spaces.
                if (s.toString().length() > 0) {
                    attachButton.setVisibility(View.GONE);
                } else {
                    attachButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
        sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore taps that come within 200 ms of the previous one
                if (System.currentTimeMillis() - lastSendClickTime > 200L) {
                    // The stamp is updated only on an accepted tap, so ignored taps do not extend
                    // the window. With a tap at 1000 ms, a tap at 1150 ms is dropped and one at
                    // 1250 ms is sent.
                    lastSendClickTime = System.currentTimeMillis();
                    sendMessage();
                }
            }
        };
        messageLongClickListener = new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                try {
                    // Guards against positions outside messageList. The long-click is reported as
                    // consumed even when nothing is highlighted.
                    if (position > -1 && position < messageList.size()) {
                        Message message = messageList.get(position);
                        switch (message.getMessageFrom()) {
                            case PATIENT:
                            case DOCTOR: {
                                if (overlayView != null) {
                                    // Keeps the previously highlighted row so its background can
                                    // be reset to chat_bg_color once the new row is highlighted.
                                    previousOverlayView = overlayView;
                                }
                                // messageOffset holds the position of the long-pressed message
                                // while the action bar is shown.
                                messageOffset = position;
                                overlayView = v;
                                // Copy is offered only for TEXT messages.
                                if (!message.getType().equals(Message.Type.TEXT)) {
                                    copyButton.setVisibility(View.GONE);
                                } else {
                                    copyButton.setVisibility(View.VISIBLE);
                                }
                                if (previousOverlayView != null) {
                                    previousOverlayView.setBackgroundColor(getResources()
                                            .getColor(com.quatevio.patients.R.color.chat_bg_color));
                                }
                                // Swaps the toolbar for the message action bar. headerListener
                                // swaps them back.
                                mainLayout.setVisibility(View.VISIBLE);
                                toolbar.setVisibility(View.GONE);
                                // Alpha 0x4D (about 30%) gives a translucent highlight over the
                                // row.
                                overlayView.setBackgroundColor(Color.parseColor("#4D03AA85"));
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                    return false;
                }
            }
        };
        messageClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                try {
                    // A failed session refresh is only logged and the retry below still runs. The
                    // handler exits early only if logging itself throws.
                    if (ApplicationValues.remoteConfig.getBoolean("CHATDOC_APP_REFRESH_SESSION")) {
                        RestAPIUtilsV2.refreshSession("ChatScreen_retryMessage");
                    }
                } catch (Exception e) {
                    try {
                        Lg.logException(e);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Lg.logException(e2);
                        return;
                    }
                }
                try {
                    if (position > -1 && position < messageList.size()) {
                        Message message = messageList.get(position);
                        switch (message.getMessageFrom()) {
                            case PATIENT:
                                // Tapping a failed patient message retries sending it
                                if (message.getStatus() == Message.Status.FAIL) {
                                    ((ImageView) v.findViewById(com.quatevio.patients.R.id.iv_status))
                                            .setImageDrawable(getResources()
                                                    .getDrawable(com.quatevio.patients.R.drawable.ic_sending_status));
                                    ((TextView) v.findViewById(com.quatevio.patients.R.id.tv_time))
                                            .setText(Utilities.formatMessageTime(message.getContentCreationTime()));
                                    updateMessageStatus(position, "MESSAGE_SENDING_RETRY");
                                }
                                // Taps on patient messages that have not failed, and on any other
                                // sender, do nothing.
                                return;
                            default:
                                return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
        };
        followUpSubmitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so text made only of spaces counts as empty and shows the
                // toast.
                String query = followUpEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("screen", "ChatScreen");
                    params.put("consultationId", consultationId);
                    params.put("topic", topic);
                    params.put("source", "followUpButton");
                    // Age and gender fall back to "NA" when there is no consultation or the value
                    // is null. The same values go into params, the message and the new intent.
                    age = consultation != null ? consultation.getAge() : "NA";
                    if (age == null) {
                        age = "NA";
                    }
                    gender = consultation != null ? consultation.getGender() : "NA";
                    if (gender == null) {
                        gender = "NA";
                    }
                    params.put("age", age);
                    params.put("gender", gender);
                    Message message = new Message();
                    message.setContent(query);
                    message.setDomain("Patient");
                    message.setType(Message.Type.TEXT);
                    message.setValid("false");
                    message.setForwhom(consultation.getForwhom());
                    message.setPatientId(ApplicationValues.currentPatient.getId());
                    message.setTopic(topic);
                    message.setAge(age);
                    message.setGender(gender);
                    message.setNewQuestion("1");
                    // The new consultation is inserted first so that it gets a local id. The
                    // stored row is then read back by that id, and later edits go to
                    // savedConsultation.
                    Consultation newConsultation = new Consultation();
                    newConsultation.setTopic(topic);
                    ConsultationDatabaseManager.getInstance().addConsultation(newConsultation);
                    newConsultation.setCreatedAt(Utilities.getCurrentIsoTime());
                    newConsultation.setLastResponseTime(Utilities.getCurrentIsoTime());
                    Consultation savedConsultation = ConsultationDatabaseManager.getInstance()
                            .getConsultationFromLocalConsultationId(newConsultation.getLocalConsultationId().toString());
                    savedConsultation.setSelfTestConsult(consultation.getSelfTestConsult());
                    String localConsultationId = savedConsultation.getLocalConsultationId().toString();
                    // The message is created as NOT_SENT under the new local consultation id.
                    // sendUnsentMessages is called only after both rows are stored.
                    message.setStatus(Message.Status.NOT_SENT);
                    message.setLocalConsultationId(localConsultationId);
                    message.setImei(UserData.getImei(getApplication()));
                    message.setTopicbyuser(topic);
                    message.setMemberId("1");
                    message.setRelation("self");
                    message.setUser(ApplicationValues.currentPatient.getId());
                    message.setContentCreationTime(Utilities.getCurrentIsoTime());
                    message.setContentLocalTime("" + System.currentTimeMillis());
                    JSONObject contentMeta = new JSONObject();
                    // A key whose put fails is skipped and the remaining keys are still added to
                    // contentMeta.
                    for (String key : params.keySet()) {
                        new StringBuilder().append("key ").append(key).append(" value ").append(params.get(key));
                        try {
                            contentMeta.put(key, params.get(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String contentMetaString = "" + contentMeta.toString();
                    message.setContentMeta(contentMetaString);
                    savedConsultation.setLastMessageTime(message.getContentCreationTime());
                    // The message is saved before the consultation is updated, because
                    // lastMessageId needs the id returned by this save.
                    Message savedMessage = MessageDatabaseManager.getInstance()
                            .addMessage("ChatScreen followup 798", message);
                    savedConsultation.setLastMessageId(savedMessage.getId());
                    try {
                        // source is set to "followUpButton" above, so this branch links the new
                        // consultation to the current consultationId and marks it as a follow-up.
                        if (params.containsKey("source") && params.get("source").equalsIgnoreCase("followUpButton")) {
                            savedConsultation.setLink(params.get("consultationId"));
                            savedConsultation.setFollowup("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The second save persists the link, follow-up flag and last-message fields.
                    ConsultationDatabaseManager.getInstance().addConsultation(savedConsultation);
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put(Utilities.messageFieldKey, query);
                    eventParams.put(Utilities.topicFieldKey, topic);
                    eventParams.put(Utilities.topicByUserFieldKey, topic);
                    eventParams.put(Utilities.askedForKey, consultation.getForwhom());
                    eventParams.put("activity_source", contentMetaString);
                    Utilities.hideSoftKeyboard(getApplicationContext(), ChatScreen.this);
                    EventReporterUtilities.reportEvent(ChatScreen.this, "AskQueryFollowUp");
                    // Contact details are added only after the first save, and the message is
                    // saved again before sending.
                    savedMessage.setEmail(ApplicationValues.currentPatient.getEmail());
                    savedMessage.setPhonenumber(ApplicationValues.currentPatient.getPhonenumber());
                    savedMessage.setName(ApplicationValues.currentPatient.getName());
                    MessageDatabaseManager.getInstance().addMessage("ChatScreen followup 828", savedMessage);
                    RestAPIUtilsV2.sendUnsentMessages(ApplicationValues.appContext);
                    followUpInputLayout.setVisibility(View.GONE);
                    followUpEditText.setText("");
                    // Opens a new ChatScreen for the follow-up consultation. The current screen
                    // stays on the back stack.
                    Intent intent = new Intent(ChatScreen.this, ChatScreen.class);
                    intent.putExtra("topic", topic);
                    intent.putExtra("age", age);
                    intent.putExtra("sex", gender);
                    intent.putExtra("localConsultationId",
                            "" + savedConsultation.getLocalConsultationId());
                    startActivity(intent);
                } else {
                    UiUtils.showToast("Please enter your query");
                }
                // This runs whether or not the query was empty, so the experiment and the
                // reconsultOk event fire even when only the toast is shown.
                if (GlobalExperimentController.isFollowUpExperimentEnabled()) {
                    applyFollowUpExperiment();
                }
                BaseActivity.postEvent("reconsultOk", "", "Button", consultation);
            }
        };
        supportClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logScreenEvent("ChatScreen", "SupportButtonClicked", topic);
                BaseActivity.postEvent("supportButtonClicked", "supportButton", "ChatScreen", consultation);
                Utilities.openSupport(ChatScreen.this, "QuateVio Help");
                // A topic containing "weight" in any case passes false. A null consultation or
                // topic passes true. The screen then finishes either way.
                if (consultation != null && consultation.getTopic() != null
                        && consultation.getTopic().toLowerCase().contains("weight")) {
                    navigateAfterSupport(false);
                } else {
                    navigateAfterSupport(true);
                }
                finish();
            }
        };
        supportTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    supportButton.setAlpha(1.0F);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    supportButton.setAlpha(0.5F);
                }
                // Returning false lets the click still reach supportClickListener. The alpha
                // change only dims the button while it is pressed.
                return false;
            }
        };
        followUpCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUpActionsLayout.setVisibility(View.VISIBLE);
                followUpInputLayout.setVisibility(View.GONE);
                followUpHintTextView.setVisibility(View.VISIBLE);
                BaseActivity.postEvent("reconsultCancel", "", "", consultation);
            }
        };
        followUpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUpActionsLayout.setVisibility(View.GONE);
                followUpInputLayout.setVisibility(View.VISIBLE);
                followUpHintTextView.setVisibility(View.GONE);
                Analytics.logScreenEvent("ChatScreen", "FollowUpButtonClicked", topic);
                // The event name is built from the button label, so "Follow Up" becomes
                // "followUpButtonClicked_follow_up".
                BaseActivity.postEvent("followUpButtonClicked_"
                                + followUpButton.getText().toString().toLowerCase().replace(" ", "_"),
                        "consultationId:" + consultationId + ", topic:" + topic, "ChatScreen",
                        consultation);
                followUpEditText.requestFocus();
            }
        };
    }

    /**
     * Sends the text passed in the "messageFromLabStoreHelpBottomSheet" extra. Any failure,
     * including a missing extra, is only logged.
     */
    private void sendLabStoreHelpMessage() {
        try {
            messageBox.setText(getIntent().getStringExtra("messageFromLabStoreHelpBottomSheet"));
            sendMessage();
        } catch (Exception e) {
            Lg.logException(e);
        }
        // The scroll is scheduled 300 ms after sendMessage and runs even if the send threw. It
        // only scrolls when the list holds more than one message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (messageList.size() > 1) {
                        chatListRV.smoothScrollToPosition(messageList.size() - 1);
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        }, 300L);
    }

    /**
     * Reads the referral bar settings from the CHAT_SCREEN_REFERRAL_BAR remote config. Any parse
     * or lookup failure is logged, and fields set before the failure keep their new values.
     */
    private void loadReferralBarConfig() {
        try {
            JSONObject config = new JSONObject(ApplicationValues.remoteConfig.getString("CHAT_SCREEN_REFERRAL_BAR"));
            // With A/B enabled, patients are split by the parity of their id
            if (config.has("enableAB") && config.getBoolean("enableAB")) {
                // The A/B split uses the parity of the numeric patient id, so an id of "17" takes
                // the "odd" block. A non-numeric id throws and ends up in the catch below.
                if (Integer.parseInt(ApplicationValues.currentPatient.getPatId()) % 2 == 0) {
                    config = config.getJSONObject("even");
                } else {
                    config = config.getJSONObject("odd");
                }
            }
            JSONObject barConfig;
            // The gold block is used only when the user is gold and the config has one. Otherwise
            // the "normal" block is required.
            if (GoldUserTypeController.isGoldUser() && config.has("goldUser")) {
                barConfig = config.getJSONObject("goldUser");
            } else {
                barConfig = config.getJSONObject("normal");
            }
            // Only "hi" selects the Hindi block and every other language uses English. A missing
            // shareString falls back to the matching remote-config share text.
            if (LocaleHelper.getLanguage(this).equalsIgnoreCase("hi")) {
                referralImageUrl = barConfig.getJSONObject("hindi").getString("imageUrl");
                if (barConfig.getJSONObject("hindi").has("shareString")) {
                    referralShareString = barConfig.getJSONObject("hindi").getString("shareString");
                } else {
                    referralShareString = ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR_HINDI");
                }
            } else {
                referralImageUrl = barConfig.getJSONObject("english").getString("imageUrl");
                if (barConfig.getJSONObject("english").has("shareString")) {
                    referralShareString = barConfig.getJSONObject("english").getString("shareString");
                } else {
                    referralShareString = ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR");
                }
            }
            referralClickAction = barConfig.getString("clickAction");
            // This is read last, so if any earlier key is missing or the patient id is not
            // numeric, the exception skips this line and referralBarEnabled keeps its previous
            // value, which is false on first load.
            referralBarEnabled = barConfig.getBoolean("enabled");
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
