package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.base.BaseApiResponseCallback;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.activity.ChatAddMedicalRecord;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.screens.ThyroAnalysis.ThyroAnalysis;
import com.quatevio.patients.app.screens.ThyroAnalysis.ThyroAnalysisActivity;
import com.quatevio.patients.app.screens.chat.calldoctor.ChatCallDoctorDialog;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.views.CustomCountDownTimer;
import com.quatevio.patients.app.voip.VoipViewModel;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.URLRepository;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import org.json.JSONObject;

public class ChatScreen extends BaseActivity implements View.OnClickListener, LoadMoreCallbacks, OnItemClickListner,
        FileDownload.OnFileDownloadCompleteListener, ChatAdapter.HideInputTextListener,
        ChatAdapter.PaymentStatusListener, ChatAdapter.OnChatTimerListener,
        RequestPermissionFragment.PermissionCallBack, StartConsultConfirmationBottomSheet.OnFragmentInteractionListener,
        PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface,
        PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener,
        SuccessConsultationStartBottomSheet.OnFragmentInteractionListener,
        ConsultRatingBottomSheet.ConsultRatingBottomSheetListner, VideoConsultationDialogListener,
        DialogBackPressedListener, AssignNewDoctorLIstener {
    /**
     * This is the timer tick in milliseconds, passed to every countdown started here.
     */
    public static int countDownInterval = 1000;
    public static String answerOne;
    public static String answerTwo;
    int layoutResId = R.layout.activity_chat_screen;
    private LinearLayout inputLayout;
    private TextView emptyStateText;
    private RelativeLayout countdownLayout;
    private RelativeLayout closureOptionsLayout;
    private RelativeLayout completedLayout;
    private TextView countdownText;
    private CustomCountDownTimer countDownTimer;
    private ArrayList<Message> messages;
    private Message earlyResponseMessage;
    private int unreadCount;
    private BaseApiResponseCallback doctorCallback;
    private ProgressBar loader;
    String topic;
    private String consultationId, patientId;
    RelativeLayout referralLayout;
    private boolean hasUnreadSeparator;
    private Toolbar toolbar;
    private RecyclerView chatRecyclerView;
    private RelativeLayout mainLayout;
    private FrameLayout contentFrame;
    private CustomSexyTextView headerText;
    private CustomSexyTextView subtitleText;
    private CustomSexyTextView statusText;
    private CircleImageView doctorImage2;
    private CustomSexyEditText messageInput2;
    private Button sendButton;
    private ImageView attachIcon2;
    private ImageView cameraIcon;
    private LinearLayout bannerLayout2;
    private TextView bannerSubtitle;
    private ChatAdapter chatAdapter;
    private VoipViewModel voipViewModel;
    private int communicationType;
    private JSONObject chatConfigJson;
    /**
     * This is the index of the unread separator in messages, set when one is inserted.
     */
    private int lastVisiblePosition;
    private long lastFetchTime;
    /**
     * It is released at the end of every loadMessagesIntoView call.
     */
    private final Semaphore loadSemaphore;
    private boolean isAudioFlow, isRatingGiven, isLoadingMore, consultationEndRequested, isClosedConsultation, doubtsAnswered;
    private Consultation consultation;

    public static void openChatScreen(Activity activity, Consultation consultation, boolean goHome) {

        try {
            Intent intent = new Intent(activity, ChatScreen.class);
            if (consultation != null) {
                intent.putExtra(IntentConstants.topic, consultation.getTopic());
                intent.putExtra(IntentConstants.age, consultation.getAge());
                intent.putExtra(IntentConstants.sex, consultation.getGender());
                // The local id is sent as a String. With no consultation, only the go-home flag is
                // set. Failures to start are logged, not thrown.
                intent.putExtra("localConsultationId", consultation.getLocalConsultationId() + "");
                intent.putExtra(IntentConstants.consultationId, consultation.getConsultationId());
            }
            intent.putExtra(IntentConstants.extraGoHome, goHome);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    private void endConsultation() {
        // The flag is set first, so it is already true when checkVideoAvailability runs.
        consultationEndRequested = true;
        checkVideoAvailability();
    }

    private void openAddMedicalRecord(String pathToFile, int requestCode) {
        if (consultation != null && consultation.getForwhom() != null) {
            ChatAddMedicalRecord.start(this, requestCode, pathToFile, consultation.getForwhom());
        }
    }

    /**
     * The video-after-payment dialog takes precedence. The audio call starts only when that does
     * not apply and VoIP calls from the doctor are enabled. With no consultation, only the audio
     * branch is possible.
     */
    private void checkConsultationType(boolean showDialog) {
        if (consultation != null && GlobalExperimentController.isVideoConsultationAfterPayment(consultation.getDoctor(), topic)) {
            showSelectConsultationTypeDialog();
        } else {
            if (GlobalExperimentController.isVoipCallFromDoctorEnabled()) {
                startAudioCall();
            }
        }
    }

    private void openMessageFile(Message message, int position) {
        try {
            if (message.isPatient() && message.getStatus() != null) {
                // A patient's own file that failed or was never sent is retried instead of opened.
                // Any exception while opening ends in a toast.
                if (message.getStatus().equals(Message.Status.FAIL) || message.getStatus().equals(Message.Status.NOT_SENT)) {
                    retryFailedMessage(position, "FILE_SENDING_RETRY");

                } else {
                    openFileMessage(message);

                }
            } else {
                openFileMessage(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showToast(getResources().getString(R.string.file_opening_failed));

        }
    }

    private void upgradeConsultation(View view) {
        // Without a consultation id, nothing is sent and no event is reported.
        if (consultation != null && consultation.getConsultationId() != null) {
            voipViewModel.upgradeToVideoConsult(consultation, doctorCallback);
            EventReporterUtilities.queueReport("UpgradeOptionClicked", String.valueOf(System.currentTimeMillis())
                    , consultation.getConsultationId(), "ChatScreen");
        }
    }

    private void showLabTestsDialog(Message message) {
        try {
            String link = URLRepository.labTestsInterestUrl.replace("[PAT_ID]", ApplicationValues.patient.getPatId()).replace("[CONSULT_ID]", message.getConsultationId()).replace("[CONTENT_ID]", message.getServerMessageId());
            String linkDecoded = java.net.URLDecoder.decode(link, "UTF-8");
            // If the decoded link contains a space, the still-encoded link is sent so the space
            // stays percent-encoded. Otherwise the decoded form is sent.
            if (linkDecoded.contains(" ")) {
                RestAPIUtilsV2.hitUrl(link);
            } else {
                RestAPIUtilsV2.hitUrl(java.net.URLDecoder.decode(link, "UTF-8"));
            }
            ConfirmActionDialog sugarmoodDialog = new ConfirmActionDialog(this, "Our labs expert will contact you soon and help you book your lab tests.", 0, new ConfirmActionDialog.ConfirmActionDialogInterface() {
                @Override
                public void onCancelClicked(int buttonId) {
                }

                @Override
                public void onConfirmClicked(int buttonId) {

                }
            });
            // Both dialog callbacks are empty, and hiding cancel leaves a single acknowledge
            // button.
            sugarmoodDialog.setCancelVisible(false);
            sugarmoodDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is outside the try, so the event is posted even when building or hitting the URL
        // fails.
        BaseActivity.postEvent("event_chat_labs_view_btn", "", "", consultation);

    }

    private void handleCloseConsultationOption(String consultationId, String doctorCode, String topic,
                                               String screenName, String closeConsultationOption) {
        // Switching on a String throws NullPointerException for null. Unknown options do nothing.
        switch (closeConsultationOption) {
            case "closeConsultation":
                closeConsultation(consultationId, topic, doctorCode, screenName);
                break;
            case "haveDoubts":
                // The chat continues only after the server responds. On error, the user just sees
                // a toast. The event below is queued right away and does not wait for the
                // response.
                RestAPIUtilsV2.confirmConsultClosure2(consultationId, doctorCode, topic, new DANetworkInterface() {
                    @Override
                    public void onError(int action) {
                        UiUtils.showToast("Some error occurred, please try again later");
                    }

                    @Override
                    public void onResult(int action, Object data) {

                    }

                    @Override
                    public void onResponse(DANetworkResponse response) {
                        continueConsultation();
                    }
                });
                RestAPIUtilsV2.saveEventForSync(new Event("click_i_have_doubts_" + screenName, "ChatScreen",
                        "CloseConsultationBottomDialog", ApplicationValues.patient.getId(), doctorCode, consultationId));
                break;
        }
    }

    private void handleDoubtsDialogResponse(int position, String doubtFromMasterUrlNo, boolean isEndOfTwo, Message message, String doubtFromMasterUrlYes, String response) {
        // The answer is stored on the message and persisted before any action, so the dialog keeps
        // its answer even if a later step throws. Responses other than "Yes" and "No" are only
        // saved.
        messages.get(position).setBotResponse(response);
        MessageDatabaseManager.getInstance().upDateMessage("ConfirmForDoubtsDialog", messages.get(position));

        switch (response) {
            case "Yes":
                if (!TextUtils.isEmpty(doubtFromMasterUrlYes)) {
                    try {
                        // One leading slash is dropped from the path before it is appended to the
                        // base URL. A URL that fails to build or decode is only logged, and the
                        // consultation still continues.
                        String url = Utilities.getBaseUrl() + (doubtFromMasterUrlYes.startsWith("/") ? doubtFromMasterUrlYes.substring(1) : doubtFromMasterUrlYes);
                        String linkDecoded = java.net.URLDecoder.decode(url, "UTF-8");
                        if (linkDecoded.contains(" ")) {
                            RestAPIUtilsV2.hitUrl(url);
                        } else {
                            RestAPIUtilsV2.hitUrl(java.net.URLDecoder.decode(url, "UTF-8"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                continueConsultation();
                // isEndOfTwo tells which question the answer came from, Q2 or Q1. Only the event
                // name differs.
                if (isEndOfTwo) {
                    RestAPIUtilsV2.saveEventForSync(new Event("click_i_have_questions_from_Q2", "ChatScreen",
                            "CloseConsultationBottomDialog", ApplicationValues.patient.getId(), topic, consultationId));
                } else {
                    RestAPIUtilsV2.saveEventForSync(new Event("click_i_have_questions_from_Q1", "ChatScreen",
                            "CloseConsultationBottomDialog", ApplicationValues.patient.getId(), topic, consultationId));
                }

                messageInput2.setHint("Please continue your consultation with the doctor");
                doubtsAnswered = true;
                break;
            case "No":
                if (!TextUtils.isEmpty(doubtFromMasterUrlNo)) {
                    try {
                        String url = Utilities.getBaseUrl() + (doubtFromMasterUrlNo.startsWith("/") ? doubtFromMasterUrlNo.substring(1) : doubtFromMasterUrlNo);
                        String linkDecoded = java.net.URLDecoder.decode(url, "UTF-8");
                        if (linkDecoded.contains(" ")) {
                            RestAPIUtilsV2.hitUrl(url);
                        } else {
                            RestAPIUtilsV2.hitUrl(java.net.URLDecoder.decode(url, "UTF-8"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This block runs only when a "No" URL is given.
                    try {
                        if (isEndOfTwo) {
                            showCloseConsultation(consultation.getConsultationId(), message.getTopic(), consultation.getDoctor()
                                    , "one_hour_closure_Q2");
                        } else {
                            showCloseConsultation(consultation.getConsultationId(), message.getTopic(), consultation.getDoctor()
                                    , "one_hour_closure_Q1");
                        }
                        closeConsultation(consultation.getConsultationId(), consultation.getDoctor()
                                , message.getTopic(), "one_hour_closure_Q2");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                // On "No", the consultation is closed in every case, whether or not a URL was
                // given.
                closeConsultation(consultation.getConsultationId(), consultation.getDoctor()
                        , message.getTopic(), "one_hour_closure_Q2");
                break;
        }
    }

    private void openThyroAnalysis(String report) {
        Gson gson = GsonHelper.getGson();
        // A null or empty report opens nothing. The parsed report is handed over through a static
        // field, so it must be set before the activity starts.
        if (report != null && report.length() > 0) {

            ThyroAnalysisActivity.report = gson.fromJson(report, ThyroAnalysis.class);
            ThyroAnalysisActivity.start(this);
        }
    }

    private void startCountDown(long totalTimeInMillis, long delay, String msText) {
        // Only one timer is created. While countDownTimer is non-null, later calls change nothing,
        // including the layout.
        if (countDownTimer == null) {
            countdownLayout.setVisibility(View.VISIBLE);
            closureOptionsLayout.setVisibility(View.GONE);
            completedLayout.setVisibility(View.GONE);
            inputLayout.setBackground(getResources().getDrawable(R.drawable.bg_light_orange_with_dark_orange_border_sexy));

            countDownTimer = new CustomCountDownTimer(totalTimeInMillis, delay, countDownInterval);
            countDownTimer.start();
            countDownTimer.setOnProgressUpdateListener(new CustomCountDownTimer.OnProgressUpdateListener() {
                @Override
                public void onProgress(long millisUntilFinished, float progress) {
                    // The 1000.0 forces floating division, and ceil rounds up to whole minutes.
                    // 61000 ms shows 2, 59000 ms shows 1, and 0 ms shows 0.
                    int minutes = (int) Math.ceil(millisUntilFinished / (1000.0 * 60));
                    countdownText.setText(minutes + "");
                }

                @Override
                public void onFinish() {
                    showTimeOut();
                }
            });
        }
    }

    /**
     * Callers are expected to hold loadSemaphore. It is released in the finally block, so a load
     * that throws still frees the next one. The list is cleared first, so the result holds only
     * messageArrayList, whether it is prepended or appended.
     */
    private synchronized void loadMessagesIntoView(ArrayList<Message> messageArrayList, boolean prepend, boolean refreshChat) {
        new StringBuilder().append("loadMessagesIntoView with message: ").append(messageArrayList.size()).append("  ").append(messageArrayList);
        try {
            if (messages != null && messages.size() > 0) messages.clear();
            if (prepend) messages.addAll(0, messageArrayList);
            else messages.addAll(messageArrayList);
            if (chatAdapter != null && messages != null && messages.size() > 0) {

                if (prepend) chatAdapter.notifyItemRangeInserted(0, messageArrayList.size());
                else {
                    chatAdapter.notifyDataSetChanged();
                    if (refreshChat)
                        chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
            loader.setVisibility(View.GONE);
            if (messages != null && messages.size() == 0)
                emptyStateText.setVisibility(View.VISIBLE);
            if (unreadCount > 0) {
                Message unreadMessage = createUnreadSeparator();
                hasUnreadSeparator = true;
                // The separator goes just before the unread messages at the tail. For example, 20
                // messages with 3 unread puts it at index 17. lastVisiblePosition keeps that index
                // so incrementUnreadCount can relabel the separator.
                lastVisiblePosition = messages.size() - unreadCount;
                messages.add(lastVisiblePosition, unreadMessage);
            }
            isLoadingMore = false;
            processAdminMessages();
        } catch (Exception e) {
            e.printStackTrace();
            isLoadingMore = false;
        } finally {
            loadSemaphore.release();
        }
        // These run after the semaphore is released and outside the try, so they still run when
        // loading failed.
        onMessagesLoaded(messages);
        refreshMessageState(messages);
    }

    private void showRatingIfEligible() {
        // The remote-config key is chosen by whether the user is odd or even.
        if ((Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("REFERRAL_IN_CHAT_ENABLED_ODD"))
                || (!Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("REFERRAL_IN_CHAT_ENABLED_EVEN"))) {
            // A null "valid" counts as valid. Only accepted consultations qualify.
            if (consultation != null && (consultation.getValid() == null || consultation.getValid().equals("true"))
                    && consultation.getAcceptedConsultation() != null) {
                // Any non-null rating marker counts as rated.
                isRatingGiven = consultation.getIsRatingGiven() != null;
                if (isClosedConsultation) {
                    if (!isRatingGiven) {
                        // The consultation is marked rated before the sheet is shown, so it is
                        // offered at most once for this consultation object. Already-rated closed
                        // consultations get the referral message instead.
                        isRatingGiven = true;
                        consultation.setIsRatingGiven("1");
                        EventReporterUtilities.reportEvent("nps_in_chat_opened", topic.toString(), patientId, "ChatScreen");
                        DialogFragment fragment = ConsultRatingBottomSheet.newInstance(consultation.getConsultationId());
                        fragment.setCancelable(true);
                        fragment.show(getSupportFragmentManager(), ConsultRatingBottomSheet.class.getSimpleName());
                    } else {
                        try {
                            addReferralMessage();
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }
                }
            }
        }
    }

    private void dismissReferralBar(String consultID) {
        // A null or empty id is ignored. Each id is stored once with "1", and the whole JSON is
        // saved again under one preference key.
        if (consultID == null || consultID.equals("")) return;
        try {
            if (!chatConfigJson.has(consultID)) {
                chatConfigJson.put(consultID, "1");
                SharedPrefApp.saveString(this, "dismissConsultReferralBar", chatConfigJson.toString());
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Switches the bottom area to the completed state, stops the countdown and records the early
     * response on the timer message.
     */
    private void showEarlyResponseState() {
        countdownLayout.setVisibility(View.GONE);
        closureOptionsLayout.setVisibility(View.GONE);
        completedLayout.setVisibility(View.VISIBLE);
        inputLayout.setBackground(getResources().getDrawable(R.drawable.bg_light_green_with_border_sexy));

        updateBottomLayout();
        stopTimer();
        saveBotResponse("earlyResponse");
    }

    private void saveBotResponse(String response) {
        if (earlyResponseMessage != null) {
            earlyResponseMessage.setBotResponse(response);
            // The response is set first. The message is added only when that response is empty and
            // updated otherwise, so a non-empty response such as "earlyResponse" always updates.
            if (TextUtils.isEmpty(earlyResponseMessage.getBotResponse())) {
                MessageDatabaseManager.getInstance().addMessage("ChatTimerViewHolder", earlyResponseMessage);
            } else {
                MessageDatabaseManager.getInstance().upDateMessage("ChatTimerViewHolder", earlyResponseMessage);
            }
        }
    }

    private void sendPermissionStatus(int grantResult1, int grantResult2, int grantResult3) {
        JSONObject permissionFlowJson;
        JSONObject additionalDetailsJson;
        try {
            permissionFlowJson = new JSONObject();
            permissionFlowJson.put("timestamp", sendTime());

            additionalDetailsJson = new JSONObject();
            additionalDetailsJson.put("endOfFlow", false);
            additionalDetailsJson.put("doNotShow", false);
            additionalDetailsJson.put("communicationType", communicationType);
            additionalDetailsJson.put("permissionIgnored", false);

            // 0 and -1 are the platform's granted and denied results. Any other value adds no key
            // for that permission.
            if (grantResult1 == 0)
                permissionFlowJson.put("permission1", "android.permission.RECORD_AUDIO - Granted");
            if (grantResult2 == 0)
                permissionFlowJson.put("permission2", "android.permission.WRITE_EXTERNAL_STORAGE - Granted");
            if (grantResult3 == 0)
                permissionFlowJson.put("cameraPermission", "android.permission.CAMERA - Granted");
            if (grantResult1 == -1)
                permissionFlowJson.put("permission1", "android.permission.RECORD_AUDIO - Denied");
            if (grantResult2 == -1)
                permissionFlowJson.put("permission2", "android.permission.WRITE_EXTERNAL_STORAGE - Denied");
            if (grantResult3 == -1)
                permissionFlowJson.put("cameraPermission", "android.permission.CAMERA - Denied");

            sendPermissionFlowDetails(permissionFlowJson, additionalDetailsJson);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    private void incrementUnreadCount() {
        try {
            // The count grows only once a separator exists, that is when unreadCount is above 0.
            // lastVisiblePosition must still point at the separator.
            if (lastVisiblePosition >= 0 && unreadCount > 0) {
                unreadCount += 1;
                Message message = messages.get(lastVisiblePosition);
                if (unreadCount > 0) {
                    if (unreadCount > 1) {
                        // After any increment the count is at least 2, so the plural label is
                        // normal here.
                        message.setContent(unreadCount + " " + "unread messages");
                    } else {
                        message.setContent(unreadCount + " " + "unread message");
                    }
                    messages.set(lastVisiblePosition, message);
                    chatAdapter.notifyItemChanged(lastVisiblePosition);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void callDoctor() {
        try {
            if (consultation != null) {
                new StringBuilder().append("This is allocated doc ->").append(consultation.getDoctor()).append("<");
            }
            // A doctor id equal to the text "null" counts as no doctor assigned.
            if (consultation != null && consultation.getDoctor() != null && !consultation.getDoctor().equalsIgnoreCase("null")) {
                final Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
                if (doctor != null && !isFinishing()) {
                    // && binds tighter than ||. Users on neither gold plan, or any accepted
                    // consultation, get the call dialog. Gold users before acceptance must first
                    // have answered both questions.
                    if (!GoldUserTypeController.isGoldPackageUser() && !GoldUserTypeController.isGoldSubscriptionUser()
                            || consultation.getAcceptedConsultation() != null) {
                        new ChatCallDoctorDialog(this, consultation, doctor.getId()).show();
                        BaseActivity.postEvent("callDoc", "onclick_callDoc", "ChatScreen", consultation);
                    } else {
                        // answerOne and answerTwo are static, so they are shared by every
                        // ChatScreen instance.
                        if (answerOne != null && !answerOne.equals("")) {
                            if (answerTwo != null && !answerTwo.equals("")) {
                                DialogFragment fragment = StartConsultConfirmationBottomSheet.newInstance(answerOne,
                                        consultation.getConsultationId(), doctor.getName(), answerTwo, consultation.getDoctor());
                                fragment.setCancelable(true);
                                fragment.show(getSupportFragmentManager(), StartConsultConfirmationBottomSheet.class.getSimpleName());

                            } else {
                                Toast.makeText(ApplicationValues.appContext, getResources().getString(R.string.answer_all_question), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(ApplicationValues.appContext, getResources().getString(R.string.answer_all_question), Toast.LENGTH_LONG).show();

                        }
                    }
                }
            }
            // Analytics is logged on every tap, whether or not a dialog was shown.
            Analytics.logQGraphEvent("ChatScreenAction", "CallButtonClicked", topic);
            Analytics.logScreenEvent("ChatScreen", "CallButtonClicked", topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
