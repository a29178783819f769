package com.quatevio.patients.app.screens;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.FileUtils;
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
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldSexologyExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.newflow.activity.MyCartActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.screens.controller.LockedPrescriptionController;
import com.quatevio.patients.app.screens.home.repeatExit.level1.RepeatExitLevel1Activity;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.videoconsultation.fragment.PermissionType;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDialogFragment;
import com.quatevio.patients.app.videoconsultation.fragment.VideoPermissionDialogTypes;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.DaToast;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.NotificationCreator;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.facebook.CallbackManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Chat screen for one consultation. Message taps, attachments, the permission prompts for calls,
 * closing the consult and the exit flow on back press all run through this activity. Most steps
 * catch and log their own exceptions, so one failure does not stop the rest of the screen.
 */
public class ChatScreen extends BaseActivity implements View.OnClickListener, LoadMoreCallbacks, OnItemClickListner, FileDownload.OnFileDownloadCompleteListener, ChatAdapter.HideInputTextListener, ChatAdapter.PaymentStatusListener, ChatAdapter.OnChatTimerListener, RequestPermissionFragment.PermissionCallBack, StartConsultConfirmationBottomSheet.OnFragmentInteractionListener, PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface, PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener, SuccessConsultationStartBottomSheet.OnFragmentInteractionListener, ConsultRatingBottomSheet.ConsultRatingBottomSheetListner, VideoConsultationDialogListener, DialogBackPressedListener, AssignNewDoctorLIstener {


    private final int maxRetries;
    RelativeLayout overlayLayout;
    String topic;
    private ArrayList<Message> messages;
    private ChatAdapter chatAdapter;
    private RelativeLayout contentLayout;
    private Consultation consultation;
    private CustomSexyEditText messageInput2;
    private TextView emptyText;
    private Button sendButton;
    private CustomSexyTextView subtitleText;
    private CustomSexyTextView dateText;
    private CircleImageView doctorImage2;
    private boolean isNewConsultation;
    private AppCompatImageView attachIcon;
    private LinearLayout backButton;
    private FrameLayout attachMenu;
    private String consultationId;
    private Toolbar toolbar;
    private CustomSexyTextView headerText;
    private CustomSexyTextView statusText;
    private ImageView cameraIcon;
    private ImageView attachIcon2;
    private String patientId;
    private TextView bannerSubtitle;
    private LinearLayout consultReopenLayout;
    private boolean isClosedConsultation;
    private RelativeLayout mainLayout;
    private boolean isFileFlow;
    private boolean isActive;
    private boolean isExitHandled;
    int layoutResId = R.layout.activity_chat_screen;
    private boolean isAudioFlow;
    private VideoPermissionDialogFragment videoPermissionDialog;
    /**
     * Static, so the pending call type is shared by every instance of this screen. onAllowClicked
     * reads it to choose between the video and the audio permission set.
     */
    private static PermissionType pendingPermissionType = PermissionType.TYPE_NONE;
    private File cameraImageFile;
    private CallbackManager callbackManager;
    private View dividerView;
    /**
     * Public static call state. It is passed to the doctor profile and checked before the exit
     * popup, so it must reflect the call in any instance.
     */
    public static boolean callInProgress;
    public static String callState = "";
    /**
     * Set from outside this method. onActivityResult removes it from the list only when request
     * 998 comes back with RESULT_OK.
     */
    public static Message pendingDeleteMessage;
    private TelephonyManager telephonyManager;
    private Message pendingMessage;
    private boolean isBlocked;
    private boolean isAtBottom;


    /**
     * Taps with a position outside the message list do nothing except close the attach menu. If a
     * branch throws, the outer catch only logs it and the attach menu stays open.
     */
    @Override
    public void onItemClick(int position) {
        try {
            if (position >= 0 && position < messages.size()) {

                // A tap first collapses the expanded layout and brings the toolbar back, whatever
                // the message type.
                if (mainLayout.getVisibility() == View.VISIBLE) {
                    mainLayout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    if (dividerView != null) {
                        dividerView.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    }
                }

                Message message = messages.get(position);
                Message.Type type = message.getType();

                if (type.equals(Message.Type.PRESCRIPTION)) {
                    try {
                        // Pay later, not yet paid and not a gold user: the message is kept as
                        // pending and isActive is set so the payment result can be matched to it.
                        // The local consultation id must parse as an int. Otherwise the empty
                        // catch below swallows the error and nothing opens.
                        if (MessageDatabaseManager.getInstance().isPayLaterConsultation(message) && !MessageDatabaseManager.getInstance().isPaidConsultation(Integer.parseInt(message.getLocalConsultationId())) && !GoldUserTypeController.isGold()) {
                            try {
                                EventReporterUtilities.reportEvent("pay_later_rx_msg_click", ApplicationValues.currentPatient.getPatId(), message.getConsultationId(), "ChatScreen");
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                            try {
                                AppSeeEventReportUtilities.reportEvent("Paylater_RX_Clicked", ApplicationValues.currentPatient.getPatId(), message.getConsultationId());
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                            pendingMessage = message;
                            isActive = true;
                            // When prescriptions are locked, the locked view opens instead of
                            // starting payment.
                            if (LockedPrescriptionController.isPrescriptionLocked()) {
                                openPrescription(message, true);
                            } else {
                                startPaymentForMessage(message);
                            }
                        } else {
                            // In every other case any earlier pending payment message is cleared
                            // and the prescription opens normally.
                            pendingMessage = null;
                            isActive = false;
                            openPrescription(message, false);
                        }
                    } catch (Exception e) {
                    }
                } else if (type.equals(Message.Type.SUMMARY)) {
                    try {
                        // Same pay later gate as for prescriptions, and it reports the same event
                        // names, so summaries and prescriptions cannot be told apart in those
                        // events.
                        if (MessageDatabaseManager.getInstance().isPayLaterConsultation(message) && !MessageDatabaseManager.getInstance().isPaidConsultation(Integer.parseInt(message.getLocalConsultationId())) && !GoldUserTypeController.isGold()) {
                            try {
                                EventReporterUtilities.reportEvent("pay_later_rx_msg_click", ApplicationValues.currentPatient.getPatId(), message.getConsultationId(), "ChatScreen");
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                            try {
                                AppSeeEventReportUtilities.reportEvent("Paylater_RX_Clicked", ApplicationValues.currentPatient.getPatId(), message.getConsultationId());
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                            pendingMessage = message;
                            isActive = true;
                            if (LockedPrescriptionController.isPrescriptionLocked()) {
                                openPrescription(message, true);
                            } else {
                                startPaymentForMessage(message);
                            }
                        } else {
                            pendingMessage = null;
                            isActive = false;
                            openPrescription(message, false);
                        }
                    } catch (Exception e) {
                    }
                } else if (type.equals(Message.Type.REPORTANALYSIS)) {
                    openThyroAnalysis(message.getContentMeta());
                } else if (type.equals(Message.Type.LABS)) {
                    showLabTestsDialog(message);
                } else if (type.equals(Message.Type.FILE)) {
                    openMessageFile(message, position);
                } else if (type.equals(Message.Type.SHARED)) {
                    dismissReferralInChat(message);
                } else if (message.isDoctor() && !message.getUser().equalsIgnoreCase("2")) {
                    DoctorProfileActivityNew
                            .launchForConsultation(this, consultation, messages.get(position).getUser(), false, "chat", callInProgress, callState);
                } else if (message.getStatus() != null && message.getStatus().equals(Message.Status.FAIL)) {
                    retryFailedMessage(position, "MESSAGE_SENDING_RETRY");
                } else if (type.equals(Message.Type.DYNAMICMESSAGE) && message.getAdminMessageType().equalsIgnoreCase("cartWidgetTrigger")) {
                    String content_meta = message.getContentMeta();
                    JSONObject meta = new JSONObject(content_meta);
                    JSONObject displayWidget = meta.getJSONObject("displayWidget");
                    boolean showLabs = displayWidget.getBoolean("labs");
                    if (!showLabs && displayWidget.getBoolean("meds")) {
                        // The cart is keyed by the prescription content id, so it is copied into
                        // the server message id before launching.
                        message.setServerMessageId(String.valueOf(meta.getLong("prescriptionContentId")));
                        startActivity(MyCartActivity.newIntentWithMessage(this, "", message));
                    }
                }
            }
            hideAttachMenu();
        } catch (Exception e) {
            Lg.d(e);
        }
    }




    public void requestVideoPermissions() {
        try {
            // Reporting is wrapped on its own so an analytics failure cannot block the permission
            // prompt. Request code 1 is used for video and 2 for audio.
            EventReporterUtilities.queueReport("chatScreenVideoPermissionClicked", "", consultationId, ChatScreen.class.getName());
        } catch (Exception exception) {
            Lg.d(exception);
        }
        // Video needs camera plus microphone and storage. The audio request below omits the
        // camera.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
    public void requestAudioPermissions() {
        try {
            EventReporterUtilities.queueReport("chatScreenAudioPermissionClicked", "", consultationId, ChatScreen.class.getName());
        } catch (Exception exception) {
            Lg.d(exception);
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }

    public void openAppSettings() {
        // Opens the system app details page for this fixed package name, where the user can grant
        // permissions that were blocked.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.quatevio.patients"));
        startActivity(intent);
    }

    /**
     * A null message is ignored. A position outside the list throws inside the try, so nothing is
     * replaced and the adapter is not notified.
     */
    @Override
    public void updateMessage(Message message, int position) {
        if (message != null) {
            try {
                messages.set(position, message);
                chatAdapter.notifyItemChanged(position);
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    }


    public void closeConsultation(String localConsultationId, String parseReason, String forMoreAccurateAssessment, String clickSource) {
        // The loading dialog is shown before the close event is logged and the request is made. On
        // success the rating sheet follows. On error the user only gets a toast.
        showLoadingDialog();
        RestAPIUtilsV2.logEvent(new Event("CloseClicked_" + clickSource, "ChatScreen", "CloseConsultationBottomDialog", ApplicationValues.currentPatient.getId(), forMoreAccurateAssessment, localConsultationId));
        RestAPIUtilsV2.closeConsultation(localConsultationId, forMoreAccurateAssessment, parseReason, new DANetworkInterface() {


            @Override
            public void onResponse(DANetworkResponse responseBody) {
                try {
                    showConsultRating();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult(int status, Object result) {

            }

            @Override
            public void onError6(int error) {
                UiUtils.showToast("Some error occurred, please try again later");
            }
        });

    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions, int requestCode) {
        try {
            // Removes the permission fragment by its tag so a denied request does not leave it
            // attached. If the fragment is absent, nothing happens.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    public void sendPermissionFlowDetails(JSONObject permissionsData, JSONObject flowDetails) {
        JSONObject params = new JSONObject();
        // If any put fails, the request is still sent with the fields added before the failure.
        // Doctor and consultation ids are added only when a consultation is known, and topic only
        // when set.
        try {
            params.put("permissionsData", permissionsData);
            params.put("flowDetails", flowDetails);
            params.put("patientId", ApplicationValues.currentPatient.getPatId());
            if (consultation != null) {
                params.put("doctorId", consultation.getDoctor());
                params.put("consultationId", consultation.getConsultationId());
            }

            if (topic != null)
                params.put("topic", topic);
        } catch (Exception e) {
            Lg.d(e);
            e.printStackTrace();
        }
        RestAPIUtilsV2.sendPermissionData(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The Facebook callback manager is given every result first, before any request code
            // is checked.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any result other than RESULT_OK shows the invalid-file toast, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 998) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        showProgress(true);
                        if (pendingDeleteMessage != null) {
                            // Removed by object equality, then the whole list is redrawn because
                            // the index is not known.
                            messages.remove(pendingDeleteMessage);
                            chatAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.d(e);
                    }
                }
            } else if (requestCode == 5 || requestCode == 6 || requestCode == 7) {
                try {
                    FileUtils.createAppDirectories();

                    // Checking whether user has picked a file or not
                    if (data != null && data.getData() != null) {
                        String filePath = null;
                        int source = -1;
                        if (requestCode == 6) {
                            filePath = copyIntentFileToStorage(data);
                            source = 4;
                        } else if (requestCode == 7) {
                            filePath = copyIntentFileToStorage(data);
                            source = 3;
                        }
                        openAddMedicalRecord(filePath, source);
                    } else {
                        // Otherwise copy the captured camera image into the app directory
                        if (requestCode == 5) {
                            String filePath = null;
                            String timeStamp = FileUtils.getTimestamp();
                            String fileName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + timeStamp + ".jpg";
                            String fullPath = FileUtils.appDirectory + "/" + fileName;
                            final File newFile = new File(fullPath);
                            boolean copyResult = FileUtils.copyFile(cameraImageFile, newFile, true);
                            // If the copy fails, the path stays null and is still handed on with
                            // source 1.
                            if (copyResult) {
                                filePath = fullPath;
                            }
                            openAddMedicalRecord(filePath, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.d(e);
                }

            }
        } else {
            try {
                DaToast.showLongToast(getResources().getString(R.string.select_valid_file), this);
            } catch (Exception e) {
                e.printStackTrace();
                Lg.d(e);
            }
        }
        // Address picker result. The address text becomes a TEXT message with the structured
        // address as its content meta. It is saved to the local database and the sync service
        // sends it, rather than this screen posting it directly.
        if (requestCode == 144 && resultCode == RESULT_OK) {
            try {
                Bundle extras = data.getExtras();
                String messageToSend = extras.getString("address");
                String metaData = AddressSelectorActivity.buildSubmitJson(extras.getString("completeAddress"), extras.getString("landmark"), extras.getString("city"), extras.getString("pincode"));
                Message msg = MiscHelpers.createMessage(messageToSend, "", Message.Type.TEXT, patientId, consultation);
                msg.setContentMeta(metaData);
                msg.setAdminMessageType("messageAddress");
                MessageDatabaseManager.getInstance().addMessage("ChatScreen onActivityResult 1988", msg);
                RestAPIUtilsV2.startMessageSyncService(ApplicationValues.appContext);
            } catch (Exception e) {
                Lg.d(e);
            }

        }
        String logMsg = "";
        logMsg += "" + requestCode + ";resultCode : " + resultCode + ";data : " + data;
        // Results from the upload screens. A path of one character or fewer is treated as no file.
        if ((requestCode == 3 || requestCode == 4 || requestCode == 1) && resultCode == RESULT_OK) {
            String path = data.getStringExtra("UPLOAD_FILE_PATH");
            String source = data.getStringExtra("UPLOAD_SOURCE");

            if (path != null && path.length() > 1) {
                sendPickedFile(path, source);
            } else {
                Toast.makeText(this, getString(R.string.select_valid_file), Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    public void onAllowClicked(VideoPermissionDialogTypes eventCode) {
        switch (eventCode) {
            case TYPE_GRANT_PERMISSIONS:
                EventReporterUtilities.queueReport("DocsappP1VideoAllow", "", consultationId, "QuateVioFirstPrermission");
                // Dismiss runs only when the dialog is added and visible, so a dialog that was
                // never shown is not touched.
                if (videoPermissionDialog != null && videoPermissionDialog.isAdded() && videoPermissionDialog.isVisible()) {
                    videoPermissionDialog.dismiss();
                }

                if (pendingPermissionType == PermissionType.TYPE_VIDEO) {
                    requestVideoPermissions();
                } else {
                    requestAudioPermissions();
                }

                break;

            case TYPE_GRANT_PERSMISSION_DENIED:
                // Second-stage prompt: the user had denied before, so the screen is marked blocked
                // before asking again for the same set.
                isBlocked = true;

                EventReporterUtilities.queueReport("DocsappP2VideoAllow", "", consultationId, "QuateVioSecondPrermission");
                if (videoPermissionDialog != null && videoPermissionDialog.isAdded() && videoPermissionDialog.isVisible()) {
                    videoPermissionDialog.dismiss();
                }

                if(pendingPermissionType == PermissionType.TYPE_VIDEO) {
                    requestVideoPermissions();
                } else {
                    requestAudioPermissions();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // With no call in progress, the sexology popup takes over the back press and returns
            // before any cleanup below. A null consultation throws here, and the outer catch then
            // skips the whole method.
            if(!callInProgress && GoldSexologyExperimentController.shouldShowPopupForConsult(consultation.getTopic(),consultation.getConsultationId()) && Utilities.isIndiaCountry()){
                GoldSexologyExperimentController.showSexologyConsultPopup(this,consultation.getConsultationId(),consultation.getTopic(),true);
                return;
            }
            try {
                toggleKeyboard(false);
            } catch (Exception e) {
                Lg.d(e);
            }

            // The focus listener is cleared before teardown so keyboard and focus changes during
            // exit do not trigger it.
            messageInput2.setOnFocusChangeListener(null);
            if (consultation != null) {
                RestAPIUtilsV2.syncConsultation(consultation);
            }

            // An open attach menu absorbs the back press. Only closing it happens, apart from the
            // shared cleanup at the end.
            if (attachMenu.getVisibility() == View.VISIBLE) {
                hideAttachMenu();
            } else if (exit3Shown()) {

                boolean isSexologyPopupShown = false;
                if (consultationId != null) {
                    isSexologyPopupShown = GoldSexologyExperimentController.showSexologyConsultPopup(this, consultationId, topic, false);
                } else {
                    if (consultation != null && consultation.getConsultationId() != null) {
                        isSexologyPopupShown = GoldSexologyExperimentController.showSexologyConsultPopup(this, consultation.getConsultationId(), topic, false);
                    }
                }
                // The repeat exit screen has priority over every other exit path when it applies
                // in India.
                if (consultation!= null && !MiscHelpers.isSelfTest(consultation) && RepeatExitLevel1Activity.shouldShowRepeatExit(consultation.getTopic(),consultation.getAcceptedConsultation()) && Utilities.isIndiaCountry()) {
                    RepeatExitLevel1Activity.start(this, RepeatExitLevel1Activity.Type.REPEAT_EXIT_3,"ConsultExitScreen",consultation);
                } else {
                    // Once the exit is handled, back opens the wallet in India. The activity still
                    // finishes below unless the sexology popup was shown.
                    if (isExitHandled) {
                        if (Utilities.isIndiaCountry()) {
                            Utilities.openWallet(ChatScreen.this);
                        }
                    } else if (isAtBottom && !isSexologyPopupShown) {
                        // Weight topics keep refresh flags off and may open a gold web view or
                        // store page. The block below then finishes this screen as well.
                        if(consultation != null && consultation.getTopic() != null && consultation.getTopic().toLowerCase().contains("weight")) {
                            setRefreshFlags(false);
                            if(GoldExperimentController.shouldShowWeightManagementWebview() && Utilities.isIndiaCountry()) {
                                Utilities.openGoldWebView(this);
                            } else if (GoldExperimentController.shouldShowWeightManagementGoldWebview() && Utilities.isIndiaCountry()) {
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "weightManagementWebViewGoldOpen", System.currentTimeMillis());
                                GoldStoreActivity.startGoldStoreWithRedirect(this, "quatevio-gold", "", false, "weightMgt");
                            }
                        } else {
                            setRefreshFlags(true);
                            finish();
                        }
                    }
                    // Unless the sexology popup is showing, the screen always finishes here. A new
                    // consultation also opens the medicine home and clears the unread count.
                    if (!isSexologyPopupShown) {
                        if(consultation != null && consultation.getTopic() != null && consultation.getTopic().toLowerCase().contains("weight")) {
                            setRefreshFlags(false);
                        } else {
                            setRefreshFlags(true);
                        }
                        if (isNewConsultation) {
                            startActivity(new Intent(this, MedicineHomeActivity.class));
                            if (consultation != null) {
                                consultation.setUnreadMessage("0");
                            }
                        }
                        finish();
                    }
                }
            } else {
                // Exit not yet shown: the popup is shown with the forced flag, and the activity
                // stays open.
                if (consultationId != null) {
                    GoldSexologyExperimentController.showSexologyConsultPopup(this, consultationId, topic, true);
                } else {
                    if (consultation != null && consultation.getConsultationId() != null) {
                        GoldSexologyExperimentController.showSexologyConsultPopup(this, consultation.getConsultationId(), topic, true);
                    }
                }
            }

            // This cleanup runs on every path except the early return above. The cached extras for
            // this consultation are dropped.
            if (consultation != null)
                ApplicationValues.extras.remove(consultation.getConsultationId());

            // The notification id is the numeric consultation id. A value of "null" is skipped,
            // and a non-numeric id throws and is caught below.
            if (!TextUtils.isEmpty(consultationId) && !consultationId.equalsIgnoreCase("null"))
                NotificationCreator.cancelNotification(Integer.parseInt(consultationId));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
