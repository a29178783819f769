package com.quatevio.patients.app.screens;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.baddoctorrating.fragment.BadDoctorRatingBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.experiments.CommunicationPodExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.FileData;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.prescription.ViewSummaryActivity;
import com.quatevio.patients.app.rating.GoodRatingBottomSheet;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.views.CustomCountDownTimer;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.facebook.appevents.AppEventsLogger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for one consultation, and the callback target for its adapter, file downloads,
 * permission requests and the payment, rating and consult bottom sheets.
 */
public class ChatScreen extends BaseActivity implements
        View.OnClickListener, LoadMoreCallbacks, OnItemClickListner,
        FileDownload.OnFileDownloadCompleteListener, ChatAdapter.HideInputTextListener,
        ChatAdapter.PaymentStatusListener, ChatAdapter.OnChatTimerListener,
        RequestPermissionFragment.PermissionCallBack, StartConsultConfirmationBottomSheet.OnFragmentInteractionListener,
        PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface,
        PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener,
        SuccessConsultationStartBottomSheet.OnFragmentInteractionListener, ConsultRatingBottomSheet.ConsultRatingBottomSheetListner,
        VideoConsultationDialogListener, DialogBackPressedListener, AssignNewDoctorLIstener {
    private ArrayList<Message> messages;
    private Message lastPostedMessage;
    private ChatAdapter chatAdapter;
    private Consultation consultation;
    String topic;
    private TelephonyManager telephonyManager;
    private ProgressDialog loadingDialog;
    private android.content.BroadcastReceiver closeReceiver;
    private String consultationId, localConsultationId;
    private android.content.BroadcastReceiver consultationReceiver;
    private File cameraImageFile;
    RelativeLayout optionsLayout;
    private AppCompatImageView backButton2;
    /**
     * Static, so every instance shares one value; it starts empty and is passed unchanged to the
     * payment screen.
     */
    public static String paymentReference = "";
    private CircleImageView doctorImage2;
    private CustomSexyTextView subtitleText;
    private CustomSexyEditText messageInput2;
    private CustomSexyTextView statusText;
    private RelativeLayout timerLayout;
    private LinearLayout inputLayout;
    private RelativeLayout attachContainer;
    private RelativeLayout mainLayout;
    private RelativeLayout completedLayout;
    private FrameLayout attachMenu;
    private Message earlyResponseMessage;
    private String sourceTag;
    private int communicationType;
    private boolean isTimerRunning;
    private boolean hasShownIntro;

    private final int maxRetries;
    private RelativeLayout countdownLayout;
    private CustomCountDownTimer countDownTimer;

    int layoutResId = com.quatevio.patients.R.layout.activity_chat_screen;
    private Boolean isDoctorAssigned;
    private Boolean isConsultEnded;
    private Toolbar toolbar;

    @Override
    public void onReviewsLoaded(boolean positive, List<String> reviews) {
        try {
            // Without both a consultation and a topic, no sheet is shown.
            if (consultation != null && topic != null) {
                if (!positive) {
                    // The reviews list is copied into a new ArrayList. A null list throws here and
                    // is only logged.
                    DialogFragment bottomSheet = BadDoctorRatingBottomSheet.newInstance(consultation.getConsultationId(), topic, new ArrayList<>(reviews));
                    bottomSheet.setCancelable(false);
                    bottomSheet.show(getSupportFragmentManager(), "ChatScreen");
                } else {
                    DialogFragment goodRatingBottomSheet = GoodRatingBottomSheet.getInstance();
                    goodRatingBottomSheet.setCancelable(false);
                    goodRatingBottomSheet.show(getSupportFragmentManager(), "GoodRatingBottomSheet");
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Does nothing for a null message or empty meta. Any missing key or non-numeric amount is
     * caught and logged, and the payment screen is not opened.
     */
    public void startPaymentForMessage(Message message) {
        try {
            if(message != null && !TextUtils.isEmpty(message.getContentMeta())) {
                JSONObject contentMeta = new JSONObject(message.getContentMeta());
                // payment_details is itself a JSON-encoded string inside contentMeta, hence the
                // second parse.
                String payment_details_str = contentMeta.getString("payment_details");
                JSONObject paymentJson = new JSONObject(payment_details_str);
                String price = paymentJson.getString("amount");
                // An empty amount or the literal "undefined" is treated as zero rather than
                // failing Double.valueOf.
                if (TextUtils.isEmpty(price) || price.equalsIgnoreCase("undefined")) {
                    price = "0";
                }
                // The payment data is built before the payment screen opens. All amount fields
                // carry the same price, with no discount or cashback.
                new PaymentDataHolder.PaymentDataBuilder()
                        .setOriginalAmount(price)
                        .setAmount(Double.valueOf(price))
                        .setNetPaidAmount(price)
                        .setDiscountedAmount(price)
                        .setWalletAmount("")
                        .setCashbackAmount("0")
                        .setDiscountPercent("0")
                        .setConsultId(message.getConsultationId())
                        .setContentId(message.getServerMessageId())
                        .setPaymentType(PaymentDataHolder.PaymentType.CONSULTATION)
                        .setPackageName("")
                        .setPackageType("")
                        .setPackageId("")
                        .build("ChatScreen");
                PaymentActivityUtil.openPaymentScreen(this, paymentReference, "Pay Now", message.getTopic(), message.getDoctorId(), "ChatScreen", false);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Stores the message for later prescription analytics and shows the timer layout before acting
     * on the state. A null state throws from the switch. An unrecognised state leaves the layout
     * visible with nothing else changed.
     */
    public void handleTimerState(Message message, String state) {
        earlyResponseMessage = message;
        timerLayout.setVisibility(View.VISIBLE);
        String contentMeta = message.getContentMeta();
        int countDownTime = 0;
        try {
            // contentMeta holds "params" as a JSON string, so it is parsed twice. Any failure,
            // including null meta, leaves the countdown at 0.
            JSONObject json = new JSONObject(contentMeta);
            String paramsString = json.optString("params");

            JSONObject paramsObj = new JSONObject(paramsString);
            String countDownTimeString = paramsObj.optString("countDownTime");

            if (!TextUtils.isEmpty(countDownTimeString)) {
                countDownTime = Integer.parseInt(countDownTimeString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        // The product is computed in int before widening to long, so countDownTime must stay below
        // 35,792 minutes. For example, "15" gives 900,000 ms.
        long countDownTimeInMS = countDownTime * 60 * 1000;
        // The timer is anchored to the message's creation time, not to when this screen opens. If
        // parsing failed, countDownTime stays 0 and the timer ends at the creation time itself.
        long timerEndTime = Utilities.parseDateToMillis(message.getContentCreationTime()) + countDownTimeInMS; // when timer should end
        long currentTime = System.currentTimeMillis(); // current time

        // This goes negative once the end time has passed, and is handed to startCountDown as is.
        long timeLeft = timerEndTime - currentTime; // time left till the timer should end

        switch (state) {
            case "startTimer":
                startCountDown(countDownTimeInMS, timeLeft,message.getContent());
                break;
            case "hideTimer":
                hideTimerView();
                break;
            case "earlyResponse":
                showEarlyResponseState();
                break;
            case "timeOut":
                showTimeOut();
                break;
            case "consultationClosed":
                hideTimerView();
                break;
        }
    }

    @Override
    public void onDialogBackPressed(int i) {
        UiUtils.showToast("Back pressed");
        JSONObject flowDetails = new JSONObject();
        // The first block records that the patient dismissed the permission flow without finishing
        // it.
        try {
            flowDetails.put("endOfFlow", false);
            flowDetails.put("doNotShow", false);
            flowDetails.put("communicationType", communicationType);
            flowDetails.put("permissionIgnored", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject voipPermissionBody = new JSONObject();
        try {
            voipPermissionBody.put("permissionsData", new JSONObject());
            voipPermissionBody.put("flowDetails", flowDetails);
            voipPermissionBody.put("patientId", ApplicationValues.patient.getPatId());
            voipPermissionBody.put("doctorId", consultation.getDoctor());
            voipPermissionBody.put("consultationId", consultation.getConsultationId());
            voipPermissionBody.put("topic", topic);

        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        // Posted even if filling the body failed, carrying whatever fields were put before the
        // exception.
        RestAPIUtilsV2.postVoipPermissions(voipPermissionBody);
    }

    public void sendFormReply(String content, Message message) {
        try {
            // The stored copy of the form message is replaced, newest first, so its row redraws
            // with the answered state. Any failure here, including a null message or bot response,
            // falls back to a full refresh.
            if (message.getBotResponse().length() > 0 && ChatScreenCustomAdapter.isJsonBotResponse(message)) {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).getLocalMessageId().equals(message.getLocalMessageId())) {
                        messages.set(i, message);
                        try {
                            int finalI = i;
                            chatAdapter.notifyItemChanged(finalI);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            chatAdapter.notifyDataSetChanged();
        }

        // Blank replies stop here, after the form row has already been refreshed.
        if (content.trim().length() < 1) {
            return;
        }

        if (message == null) {
            return;
        }

        Message sendingMessage = new Message();

        sendingMessage.setContent(content);
        sendingMessage.setDomain("Patient");
        sendingMessage.setType(Message.Type.TEXT);
        sendingMessage.setPatientId(ApplicationValues.patient.getId());
        sendingMessage.setTopic(message.getTopic());
        sendingMessage.setContentId(message.getServerMessageId()); // parent content server id
        sendingMessage.setConsultationId(message.getConsultationId());

        sendingMessage.setLocalConsultationId(localConsultationId);
        sendingMessage.setAge(message.getAge());
        sendingMessage.setGender(message.getGender());
        sendingMessage.setUser(ApplicationValues.patient.getId());
        sendingMessage.setContentCreationTime(Utilities.getCurrentIsoTime());
        sendingMessage.setContentMeta(message.getContentMeta());
        // Saved locally as NOT_SENT. The sync service started below picks it up for delivery.
        sendingMessage.setStatus(Message.Status.NOT_SENT);
        sendingMessage.setContentLocalTime(System.currentTimeMillis() + "");

        // The reply's parent is the form message (its server id), and it reuses the form's
        // contentMeta.
        Message added = MessageDatabaseManager.getInstance().addMessage("ChatScreen submitFormData 1674", sendingMessage);

        String TAG_SUBMIT_MESSAGE = "Message is getting posted: ";
        new StringBuilder().append(TAG_SUBMIT_MESSAGE).append(added.toString());
        new StringBuilder().append("last pat - Message id ").append(message.getMessageId()).append(",id= ").append(message.getId());
        lastPostedMessage = added;

        Intent notifyIntent = new Intent(Utilities.submitFormMessageTag);
        // Only receivers holding the app's local private permission get this broadcast.
        ApplicationValues.context.sendBroadcast(notifyIntent, ApplicationValues.context.getString(com.quatevio.patients.R.string.local_private_permission));

        RestAPIUtilsV2.startMessageSyncService(ApplicationValues.context);
        postEvent("sendmessage", "Button", "formreply", consultation);
    }

    public void toggleAttachPanel() {
        try {
            if (attachMenu.getVisibility() == View.VISIBLE) {
                collapseViews(attachMenu, attachContainer);
            } else {
                // The container is made visible before the menu expands, so the menu animates
                // inside a visible parent.
                attachContainer.setVisibility(View.VISIBLE);
                expand(attachMenu);
            }

            Analytics.logQGraphEvent("ChatScreenAction", "AttachButtonClicked", topic);
            Analytics.logScreenEvent("ChatScreen", "AttachButtonClicked", topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMessages(int localMessageId) {
        final ArrayList<Message> temp = new ArrayList<>();
        // 0 reloads the whole list. Any other id reloads just that one message.
        if (localMessageId == 0) {
            setMessageList();
        } else {
            Message noMore = MessageDatabaseManager.getInstance().getMessageForLocalMessageId(localMessageId);
            temp.add(noMore);
            reloadMessages(temp);
        }
    }

    public void openCamera() {
        try {
            // All three permissions are needed. If any is missing, only the permission request
            // runs and the camera is not opened.
            if (Utilities.hasPermission(Manifest.permission.CAMERA) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Analytics.logScreenEvent("ChatScreen", "CameraButtonClicked", topic);

                cameraImageFile = new File(FileUtils.tempImagePath);
                FileUtils.createAppDirectories();
                // Any previous capture is removed so the camera writes a fresh file to the same
                // temp path.
                if (cameraImageFile.exists()) {
                    cameraImageFile.delete();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Portrait orientation is requested only while the image-resizer flag is off.
                if (!ApplicationValues.featureFlags.isEnabled("USE_IMAGE_RESIZER_V90")) {
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // 0 is the low-quality setting for this MediaStore extra.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                // The authority must match the FileProvider declared as package name +
                // ".provider", or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(ApplicationValues.context,
                        ApplicationValues.context.getApplicationContext().getPackageName() + ".provider", cameraImageFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The result returns to onActivityResult with request code 5.
                startActivityForResult(intent, 5);
            } else {
                RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                        .addPermission(Manifest.permission.CAMERA)
                        .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setType(100)
                        .setSource("ChatScreen")
                        .build();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(requestPermissionFragment, "RequestPermissionFragment").commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // On success, marks the consultation as accepted and offers the call options.
    @Override
    public void onSheetDismissed(boolean result) {
        if (result) {
            // Runs on the disk IO executor, so it is not ordered against the call-option dialogs
            // shown below.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Update consultation
                    EventReporterUtilities.reportEvent("consultation_started", "", "", "Chat screen");
                    consultation.setAcceptedConsultation(Utilities.getCurrentIsoTime());
                    ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                    Message doctorCardMessage = MessageDatabaseManager.getInstance().getDoctorCardMessage(consultation.getConsultationId());
                    if (doctorCardMessage == null) return;
                    // -1 means the doctor card is not in the current list, so nothing is redrawn.
                    int position = chatAdapter.findMessagePosition(doctorCardMessage.getServerMessageId());
                    if (position != -1) {
                        // Adapter notifications must happen on the main thread, hence the post
                        // from the IO thread.
                        android.os.Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                chatAdapter.notifyItemChanged(position);
                            }
                        });
                    }
                }

            });

            // At most one call option is offered, checked in this order: the audio/video popup
            // experiment, then video after payment, then audio.
            if(CommunicationPodExperimentController.iBelongToExperiment("AUDIO_VIDEO_CONSULT_POPUP_V1",topic)){
                handleCallRequestType();
            }else if (consultation != null && GlobalExperimentController.isVideoConsultationAfterPayment(consultation.getDoctor(),topic)){
                showSelectConsultationTypeDialog();
            }else if( GlobalExperimentController.isAudioCallEnabled()){
                startAudioCall();
            }

            // The video upgrade check runs only if the intro has not been shown yet.
            if(!hasShownIntro){
                checkVideoUpgrade();
            }
        }
    }

    // to initiate opening of a file contained in a file type message
    public void openFileMessage(Message message) {
        String fileDataString = message.getContentMeta();
        // to get filename and check if the file already exists in the device
        FileData fileData = GsonHelper.getGson().fromJson(fileDataString, FileData.class);
        String filePath = FileHelpers.getFilePath(fileData.getFileName());
        //to check if file already exists
        if (FileHelpers.fileExists(filePath)) {
            // check necessary permissions
            if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // intent to open the contained file
                FileHelpers.openFile(filePath, this, true);
            } else {
                //if the required permissions does not exist
                RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                        .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setSource("ChatScreen")
                        .build();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(requestPermissionFragment, "RequestPermissionFragment").commit();
            }
        } else {
            // if file does not exist check permission and call FileDownload asynctask
            if (Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // to initiate downloading
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getResources().getString(com.quatevio.patients.R.string.file_downloading));
                loadingDialog.show();
                FileDownload fileDownload = new FileDownload(message, filePath);
                // Execute the task on a thread pool rather than serially
                fileDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                fileDownload.setListener(new FileDownload.OnFileDownloadCompleteListener() {
                    @Override
                    public void onDownloadComplete(String result) {
                        // The dialog is dismissed only if it is still showing and the activity is
                        // not finishing. The file is opened either way.
                        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                            loadingDialog.dismiss();
                        }
                        FileHelpers.openFile(result, ChatScreen.this, true);
                    }
                });
            } else {
                //if the required permissions does not exist
                RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                        .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setSource("ChatScreen")
                        .build();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(requestPermissionFragment, "RequestPermissionFragment").commit();
            }
        }
    }

    @Override
    public void onSharedSuccess() {
        // Logs the consult start with "Shared" as its source.
        AppEventsLogger.newLogger(ApplicationValues.context).logEvent("ConsultStarted", buildAnalyticsBundle(consultationId, "Shared"));
    }

    public void openPrescription(Message message, boolean openedViaSummaryCard) {
        ViewSummaryActivity.launch(this, Utilities.buildSummaryModel(message, consultation, true, true, true),
                getSummaryParams(), "ChatScreen", false, openedViaSummaryCard);
        postEvent("event_chat_prescription_view_btn", "", consultationId, consultation);
        EventReporterUtilities.logFacebookEventWithTopic("prescriptionClicked", topic);

        try {
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("PatientId", ApplicationValues.patient.getId());
            eventParams.put("Mobile", ApplicationValues.patient.getPhonenumber());
            eventParams.put("Version", ApplicationValues.getAppVersion());
            eventParams.put("OS", ApplicationValues.osType);
            eventParams.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            // Uses the message saved by handleTimerState. The fields fall back to empty strings
            // when no such message or consultation id exists.
            eventParams.put("contentId", earlyResponseMessage != null ? earlyResponseMessage.getServerMessageId() : "");
            eventParams.put("consultationId", consultationId != null ? consultationId : "");
            eventParams.put("contentMeta", earlyResponseMessage != null ? earlyResponseMessage.getContentMeta() : "");
            EventReporterUtilities.reportMedsEvent("event_chat_prescription_view_btn", eventParams);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Expands v from near zero to its natural height, measured at the parent's exact width and
     * unbounded height.
     */
    public void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts at 1px rather than 0 before the view is made visible.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);

        // Adds 120px of bottom padding whenever the completed or countdown layout is showing, and
        // removes it otherwise.
        if(completedLayout.getVisibility() == View.VISIBLE || countdownLayout.getVisibility() == View.VISIBLE) {
            v.setPadding(0, 0, 0, 120);
        } else {
            v.setPadding(0, 0, 0, 0);
        }

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so later content changes can still
                // resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of approximately 1dp/ms
        animation.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);

    }

    /**
     * Only detaches the listener so ticks stop reaching this screen. The timer object itself is
     * not cancelled here.
     */
    public void stopTimer() {
        isTimerRunning = false;
        if(countDownTimer != null) countDownTimer.setTimerListener(null);
    }
}
