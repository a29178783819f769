package com.quatevio.patients.app.screens;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.FileUtils;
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
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.doctor.events.DoctorCardEvent;
import com.quatevio.patients.app.exitScreens.ExitFeedbackBottomSheet;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.lazypay.model.CheckEligabilityInput;
import com.quatevio.patients.app.lazypay.model.CheckEligibilityOutput;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.lazypay.model.PayLazyPayOutPut;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.FileData;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.videoconsultation.fragment.PermissionType;
import com.quatevio.patients.app.voip.VoipViewModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.dialogbox.GalleryConfirmDialogBox;
import com.quatevio.patients.common.nointernetconnection.ConnectivityReceiver;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.service.MessageSyncService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity for a single consultation's chat. It is the listener for the chat adapter, the payment
 * and rating bottom sheets, the permission fragment and file downloads, so all of those call back
 * into this screen.
 */
public class ChatScreen extends BaseActivity implements View.OnClickListener, LoadMoreCallbacks, OnItemClickListner, FileDownload.OnFileDownloadCompleteListener, ChatAdapter.HideInputTextListener, ChatAdapter.PaymentStatusListener, ChatAdapter.OnChatTimerListener, RequestPermissionFragment.PermissionCallBack, StartConsultConfirmationBottomSheet.OnFragmentInteractionListener, PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface, PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener, SuccessConsultationStartBottomSheet.OnFragmentInteractionListener, ConsultRatingBottomSheet.ConsultRatingBottomSheetListner, VideoConsultationDialogListener, DialogBackPressedListener, AssignNewDoctorLIstener {

    /**
     * Static, so the value is shared by every ChatScreen instance and outlives any one of them.
     * exit3Shown and openDoctorProfile both read it together with callState.
     */
    public static boolean callInProgress = false;
    /**
     * An empty value makes exit3Shown return true without checking anything else.
     */
    public static String callState = "";
    private static PermissionType pendingPermissionType = PermissionType.TYPE_NONE;
    String topic;
    int layoutResId = R.layout.activity_chat_screen;

    RelativeLayout rootLayout;
    private boolean doubtsAnswered;
    private ArrayList<Message> messages;
    private RelativeLayout mainLayout;
    private CustomProgressDialog progressDialog;
    private String consultationId;
    private String patientId;
    private String patientAge;
    private String patientGender;
    private boolean isKeyboardOpen;
    private Consultation consultation;
    private FrameLayout contentFrame;
    private Message lastMessage;
    private EditText messageInput;
    private String localConsultationId;
    private int audioPermissionState;
    private Toolbar toolbar;
    private CircleImageView doctorImage2;
    private ImageView arrowImage;
    private CustomSexyTextView headerText;
    private CustomSexyTextView subtitleText;
    private PayLaterViaLazyHelpScreenBottomSheet lazyHelpSheet;
    private BroadcastReceiver closeReceiver;
    private TelephonyManager telephonyManager;
    private boolean isAudioFlow;
    private BaseApiResponseCallback apiCallback;
    private VoipViewModel voipViewModel;
    private BaseApiResponseCallback consultCallback;
    private CustomSexyEditText messageInput2;
    private RelativeLayout countdownLayout, closureOptionsLayout, completedLayout;
    private LinearLayout inputLayout;
    public long lastActivityTime;

    /**
     * Copies the picked file into the app directory under a generated name, then sends it. A PDF
     * is stored and uploaded at once; any other file goes through GalleryConfirmDialogBox first.
     * The extension follows the MIME type: patient id 42 gives "PAT42_<timestamp>.pdf" for a PDF
     * and "PAT42_<timestamp>.jpg" for every other type.
     */
    private void sendPickedFile(String filePath, String fileName) {
        Message message;
        try {
            FileUtils.createAppDirectories();
            String filename;
            if (FileUtils.getMimeTypeFromUrl(filePath).contains("pdf")) {
                filename = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".pdf";
            } else {
                filename = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";
            }
            String filePath1 = FileUtils.appDirectory + "/" + filename;
            File file = new File(filePath1);
            // The source is opened through a file Uri built from the path, so filePath must be a
            // file-system path, not a content Uri.
            InputStream inputStream = getContentResolver().openInputStream(Uri.fromFile(new File(filePath)));
            FileUtils.writeStreamToFile(inputStream, file);
            FileData data = new FileData();
            data.setFileName(filename);
            data.setUserFilename(filename);
            data.setPatientId(ApplicationValues.currentPatient.getPatId());
            data.setDomain(ApplicationValues.defaultUserType);
            data.setUploadStatus(false);
            data.setSource(fileName);
            Gson gson = new Gson();
            // filePath1 ends in ".pdf" only when the MIME check above chose the PDF name, so both
            // checks pick the same branch.
            if (!TextUtils.isEmpty(filePath1) && filePath1.toLowerCase().contains(".pdf")) {
                message = MiscHelpers.createMessage("FILE: " + filename, gson.toJson(data), Message.Type.FILE, patientId, consultation);
                // The stored message returned by addMessage replaces the local one, and that
                // stored copy is what gets shown and uploaded.
                message = MessageDatabaseManager.getInstance().addMessage("ChatScreen 2132", message);
                ArrayList<Message> messages = new ArrayList<>();
                messages.add(message);
                reloadMessages(messages);
                // The upload starts only after the message is stored and shown.
                new FileUploadGallery(filename, filePath1, FileUtils.appDirectory + "/" + filename, true, message, consultation).execute();
            } else {
                // images are confirmed by the user before they are sent
                message = MiscHelpers.createMessage("IMAGE: " + filename, gson.toJson(data), Message.Type.FILE, patientId, consultation);
                Dialog galleryImageDialog = new GalleryConfirmDialogBox(this, filename, filePath1, consultation, message);
                galleryImageDialog.setCancelable(false);
                galleryImageDialog.show();
            }
        } catch (FileNotFoundException e) {
            // Any failure while copying returns here, so no analytics event is logged for a file
            // that was never sent.
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Analytics runs in its own try, so a tracking failure cannot affect a message that has
        // already been sent.
        try {
            // "index" reads the screen's messages field, not the one-item list built above,
            // because that list is out of scope here.
            ApxorEvents.getInstance().trackEvent(new Event.Builder().setEventType("DoctorWindowChatMessage").addParameter("index", String.valueOf(messages.size())).addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext)).addParameter("type", "file/image").addParameter("topic", consultation.getTopic()).addParameter("consultId", consultation.getConsultationId()).addParameter("createdAt", message.getContentCreationTime()).addParameter("paymentInfo", consultation.getPaymentStatus()).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while connected; otherwise it just shows a toast. The modal progress dialog stays
     * up until the request either fails or answers.
     */
    private void checkForTheEligibility(LazyPayPayLater bean) {

        if (ConnectivityReceiver.isConnected(this)) {

            progressDialog = new CustomProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);

            CheckEligabilityInput checkEligabilityInput = new CheckEligabilityInput();
            // The amount must be an integer string. A non-numeric value throws here, before any
            // request is sent.
            checkEligabilityInput.setAmount(Integer.parseInt(bean.getAmount()));
            checkEligabilityInput.setPatientId(ApplicationValues.currentPatient.getPatId());
            checkEligabilityInput.setConsultationId(bean.getConsultationId());
            // Hindi ("hi") is sent as language code 2; every other language is sent as 1.
            checkEligabilityInput.setLanguageCode(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1);
            DARetrofitClient.getService().lazyPayEligibilityCheck(checkEligabilityInput).enqueue(new retrofit2.Callback<CheckEligibilityOutput>() {
                @Override
                public void onFailure(Call<CheckEligibilityOutput> call, Throwable error) {
                    // Dismissed first in both callbacks so the modal dialog is closed whatever the
                    // outcome.
                    progressDialog.dismiss();
                    Lg.logException(error);
                }

                @Override
                public void onResponse(Call<CheckEligibilityOutput> call, Response<CheckEligibilityOutput> response) {
                    progressDialog.dismiss();
                    try {
                        if (response.isSuccessful()) {
                            if (response.body().getSuccess() == 1) {
                                if (response.body() != null) {
                                    bean.setEligibilityId(response.body().getEligibilityId());
                                    lazyHelpSheet = PayLaterViaLazyHelpScreenBottomSheet.newInstance(bean);
                                    // The sheet is shown only while the activity is still alive.
                                    if (!isFinishing()) {
                                        lazyHelpSheet.show(getSupportFragmentManager(), PayLaterViaLazyHelpScreenBottomSheet.class.getSimpleName());
                                    }
                                    // Commits the show transaction right away, before the
                                    // cancelable flag is set on the sheet.
                                    getSupportFragmentManager().executePendingTransactions();
                                    lazyHelpSheet.setCancelable(false);
                                }
                            } else {
                                // A success value other than 1 shows the server's own message.
                                UiUtils.showToast(response.body().getMessage());
                            }
                        } else {
                            // For a non-2xx response, the error body is parsed as PayLazyPayOutPut
                            // to read its message.
                            Gson gson = new GsonBuilder().create();
                            PayLazyPayOutPut mError = new PayLazyPayOutPut();
                            try {
                                mError = gson.fromJson(response.errorBody().string(), PayLazyPayOutPut.class);
                                UiUtils.showToast(mError.getMessage());
                            } catch (IOException e) {
                                // handle failure to read error
                                Lg.logException(e);
                            }
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            });
        } else {
            UiUtils.showToast(this.getResources().getString(R.string.check_nternet_connection));
        }

    }

    private void checkVideoAvailability() {
        // Asks only in the audio flow, and only once the consultation id, the doctor and the
        // callback are all set. The answer arrives in apiCallback.
        if (isAudioFlow && consultation.getConsultationId() != null && consultation.getDoctor() != null && apiCallback != null) {
            voipViewModel.isVideoAvailableForDoctor(consultation.getDoctor(), consultation.getConsultationId(), apiCallback);
        }
    }

    /**
     * Input that is empty after trimming returns without storing, syncing or logging anything.
     */
    private void sendTextMessage() {
        String text = messageInput2.getText().toString().trim();
        if (text.length() < 1) {
            return;
        }
        try {
            lastMessage = new Message();
            lastMessage.setContent(text);
            lastMessage.setDomain("Patient");
            lastMessage.setType(Message.Type.TEXT);
            lastMessage.setPatientId(ApplicationValues.currentPatient.getId());
            lastMessage.setTopic(consultation.getTopic());
            if ((consultation != null) && (consultation.getLastMessageId() != null)) {
                // resolve the server id of the last message off the main thread
                Thread message = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        lastMessage.setContentId(MessageDatabaseManager.getInstance().getServerMessageIdByLocalMessageId(consultation.getLastMessageId()));
                    }
                });
                message.start();
            }
            lastMessage.setLocalConsultationId(localConsultationId);
            lastMessage.setConsultationId(consultationId);
            // Saved locally as NOT_SENT, and the sync service is started only after the store.
            lastMessage.setStatus(Message.Status.NOT_SENT);
            lastMessage.setAge(patientAge);
            lastMessage.setGender(patientGender);
            lastMessage.setNewQuestion("0");
            lastMessage.setUser(ApplicationValues.currentPatient.getId());
            lastMessage.setContentCreationTime(Utilities.getCurrentIsoTime());
            lastMessage.setContentLocalTime(System.currentTimeMillis() + "");
            lastMessage = MessageDatabaseManager.getInstance().addMessage("ChatScreen onclicksend 1589", lastMessage);
            MessageSyncService.start(this);
            BaseActivity.postEvent("sendmessage", "Button", "chatscreensend", consultation);
            ArrayList<Message> messages = new ArrayList<Message>();
            messages.add(lastMessage);
            reloadMessages(messages);
            // The input is cleared only after the message is stored. An exception earlier in this
            // block leaves the typed text in place.
            messageInput2.setText("");
            if (doubtsAnswered) {
                // A message sent after doubtsAnswered is set marks the consultation as a
                // follow-up.
                consultation.setFollowup("1");
            }
            // Records the time of the last message and that the patient answered last, then
            // persists the consultation.
            consultation.setLastMessageTime(lastMessage.getContentCreationTime());
            consultation.setLastResponseBy("Patient");
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        try {
            // Here too "index" is the size of the messages field, not of the local list.
            ApxorEvents.getInstance().trackEvent(new Event.Builder().setEventType("DoctorWindowChatMessage").addParameter("index", String.valueOf(messages.size())).addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext)).addParameter("type", "text").addParameter("topic", consultation.getTopic()).addParameter("consultId", consultation.getConsultationId()).addParameter("createdAt", lastMessage.getContentCreationTime()).addParameter("paymentInfo", consultation.getPaymentStatus()).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDoctorProfile(String from) {
        String pricingOptions = "";
        try {
            // When several dynamic cardView messages exist, the last one's pricingOptions wins. A
            // parse error stops the scan and keeps whatever was found so far, or the empty string.
            for (Message message : messages) {
                if (message.getType().equals(Message.Type.DYNAMICMESSAGE)) {
                    JSONObject data = null;
                    data = new JSONObject(message.getContentMeta());
                    JSONObject json = new JSONObject(data.getString("params"));
                    if (json.getString("type").equals("cardView")) {
                        JSONObject json1 = new JSONObject(data.getString("params"));
                        pricingOptions = json1.getString("pricingOptions");
                    }
                }
            }
        } catch (Exception e) {
        }
        // Opens the profile only when the consultation has a doctor and DoctorProfileController
        // does not report it as eligible.
        if (consultation != null && !TextUtils.isEmpty(consultation.getDoctor()) && !DoctorProfileController.isConsultationEligible(consultation)) {
            DoctorProfileActivityNew.launchForConsultationWithService(
              this,
              consultation,
              consultation.getDoctor(),
              false,
              from, (callInProgress),
              callState, pricingOptions);
        }
    }

    /**
     * Each message follows exactly one path. A close notification for this consultation ends the
     * consult. A doctor-card admin message for this consultation posts a DoctorCardEvent, but only
     * while payment is not "success". Everything else, including a doctor-card message after
     * payment, goes to processMessageMeta.
     */
    private void processAdminMessages() {
        for (Message message : messages) {
            if (message.getAdminMessageType() != null && message.getAdminMessageType().equals("consultClosedNotificationMessage") && message.getConsultationId().equals(consultation.getConsultationId())) {
                onConsultClosed(message);
            } else if (!(consultation.getPaymentStatus() != null && consultation.getPaymentStatus().equals("success")) && ((message.getAdminMessageType() != null && message.getAdminMessageType().contains("doctorProfileCardDetailMessages")) && message.getConsultationId().equals(consultation.getConsultationId()))) {
                App.getEventBus().post(new DoctorCardEvent(true, consultation.getConsultationId()));
            } else {
                processMessageMeta(message);
            }
        }
    }

    /**
     * Switches to the closure options, hides the countdown and completed views, stops the timer
     * and saves "timeOut" as the bot response.
     */
    private void showTimeOut() {
        countdownLayout.setVisibility(View.GONE);
        closureOptionsLayout.setVisibility(View.VISIBLE);
        completedLayout.setVisibility(View.GONE);
        inputLayout.setBackground(getResources().getDrawable(R.drawable.bg_light_red_with_border_sexy));
        stopTimer();
        saveBotResponse("timeOut");

    }

    /**
     * Returns false only when the exit sheet was shown, and true when the caller should carry on.
     * The sheet needs a non-empty callState, no call in progress, shouldShowExitScreen returning
     * false, and a user who is neither gold nor basic gold.
     */
    private boolean exit3Shown() {
        if (!TextUtils.isEmpty(callState)) {
            if (!callInProgress) {
                try {
                    // Starts as true so that an exception from shouldShowExitScreen means no exit
                    // sheet.
                    boolean iccStatus = true;
                    try {
                        iccStatus = Utilities.shouldShowExitScreen(consultationId, topic, consultation);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    if (!iccStatus && consultation != null && !GoldUserTypeController.isGold() && !GoldUserTypeController.isBasicGold()) {
                        // Payment data is reset before the exit sheet opens.
                        PaymentDataHolder.resetPaymentDataHolder("ChatScreen");
                        Bundle bundle = new Bundle();
                        bundle.putString("issueSource", "ConsultExitScreen");
                        bundle.putSerializable("consultation", consultation);
                        // The topic is matched case-insensitively; only Sexology gets its own exit
                        // type.
                        if(consultation.getTopic().equalsIgnoreCase("Sexology")){
                            bundle.putString("exitType", "Exit3_sexology");
                        }else {
                            bundle.putString("exitType", "Exit3");
                        }
                        ExitFeedbackBottomSheet fragment = ExitFeedbackBottomSheet.newInstance();
                        fragment.setArguments(bundle);
                        fragment.show(getSupportFragmentManager(), "bottomsheet");
                        return false;
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        }
        return true;
    }

    /**
     * Reads live permission grants and compares them with the flags stored earlier. The local
     * audioPermissionState shadows the field of the same name.
     */
    private void syncPermissionState() {
        int audioPermissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);

        int storagePermissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int cameraPermissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        boolean isAudioPermissionGranted = audioPermissionState == PackageManager.PERMISSION_GRANTED;
        boolean isWriteStoragePermissionGranted = storagePermissionState == PackageManager.PERMISSION_GRANTED;
        boolean isCameraPermissionGranted = cameraPermissionState == PackageManager.PERMISSION_GRANTED;

        // Stored flags default to false, so with nothing stored yet, any granted permission counts
        // as a change.
        boolean mic = SharedPrefApp.getBoolean2(ApplicationValues.appContext, "PREF_MICROPHONE_PERMISSION_STATE", false);
        boolean storage = SharedPrefApp.getBoolean2(ApplicationValues.appContext, "PREF_STORAGE_PERMISSION_STATE", false);
        boolean camera = SharedPrefApp.getBoolean2(ApplicationValues.appContext, "PREF_CAMERA_PERMISSION_STATE", false);

        // report only when a permission changed since it was last stored
        if (mic != isAudioPermissionGranted || storage != isWriteStoragePermissionGranted || camera != isCameraPermissionGranted) {
            sendPermissionStatus(audioPermissionState, storagePermissionState, cameraPermissionState);
        }
    }

    private void checkVideoUpgrade() {
        // Skipped until the view model and a consultation id exist. The result goes to
        // consultCallback.
        if (voipViewModel != null && consultation != null && consultation.getConsultationId() != null)
            voipViewModel.checkIfUpgradedToVideoConsult(consultation.getConsultationId(), consultCallback);
    }

    private void openFilePicker(boolean forPdf) {
        // Both storage permissions must be granted. If either is missing, a headless fragment asks
        // for them, with type 102 for the PDF picker and 101 for the image picker, and the answer
        // comes back through PermissionCallBack.
        if (!Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RequestPermissionFragment permissionFragment = RequestPermissionFragment.Builder.create()
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setType(forPdf ? 102 : 101)
                    .setSource("ChatScreen")
                    .build();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(permissionFragment, "RequestPermissionFragment")
                    .commit();
        } else {
            if (forPdf) {
                Intent intent = new Intent();
                intent.setType("\"application/pdf\"");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                // Request code 6 marks a PDF pick and 7 an image pick; the result handler must use
                // the same codes.
                startActivityForResult(Intent.createChooser(intent, "Select PDF"), 6);
            } else {
                Intent intent = new Intent();
                intent.setType("*/*");
                // The image picker also accepts PDFs, which sendPickedFile then sends without the
                // confirmation dialog.
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 7);
            }
        }
    }

    private void showConsultRating() {
        // isKeyboardOpen acts as a guard here: while it is true, nothing is shown. It becomes true
        // after a successful show and false when creating or showing the sheet fails.
        if (isKeyboardOpen) {
            isKeyboardOpen = true;
            return;
        }
        ConsultRatingBottomSheet fragment;
        try {
            fragment = (ConsultRatingBottomSheet) getSupportFragmentManager().findFragmentByTag(ConsultRatingBottomSheet.class.getSimpleName());
            if (fragment != null) {
                fragment.dismiss();
            } else {
                fragment = ConsultRatingBottomSheet.newInstanceWithName(consultation.getConsultationId(), consultation.getPaymentAmount());
            }
        } catch (Exception e) {
            try {
                // If the named instance cannot be built, this falls back to a sheet built from the
                // consultation id alone.
                fragment = ConsultRatingBottomSheet.newInstance(consultation.getConsultationId());
            } catch (Exception e1) {
                e1.printStackTrace();
                isKeyboardOpen = false;
                return;
            }
        }
        try {
            // Not cancelable, so the rating sheet cannot be dismissed by tapping outside it or
            // pressing back.
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), ConsultRatingBottomSheet.class.getSimpleName());
            isKeyboardOpen = true;
        } catch (Exception e) {
            e.printStackTrace();
            isKeyboardOpen = false;
        }
    }
}
