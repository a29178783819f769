package com.quatevio.patients.app.screens;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.choice.MissedDoctorCallSheet;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterLateFeeBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.doctor.models.DoctorAvailabilityResponse;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.ConfirmDoubtsFragment;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.FbInitializer;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.voip.DialogHelper;
import com.facebook.CallbackManager;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import org.json.JSONObject;

/* ChatScreen is the activity which shows chat layout to the patients. */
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
     * Static, so the flag is shared by every ChatScreen instance rather than held per screen.
     */
    public static boolean callInProgress;
    String topic;
    private PayLaterLateFeeBottomSheet lateFeeBottomSheet;
    private String consultationId;
    private Button button;
    private RelativeLayout doctorAvailabilityLayout;
    RelativeLayout relativeLayout;
    private DialogHelper dialogHelper;
    private RelativeLayout attachmentContainer;
    private boolean isClosedConsultation;
    private CustomSexyTextView titleText;
    private CustomSexyTextView subtitleText;
    private CustomSexyTextView bannerText;
    private int maxRetries;
    private CustomSexyTextView dateText;
    private CircleImageView profileImage;
    private ArrayList<Message> messages;
    private ImageView imageView;
    private Consultation consultation;
    private FrameLayout contentFrame;
    private Doctor doctor;
    private boolean isSummaryVisible = false;
    private String localConsultationId;
    private long timestamp;
    private final int requestCode;
    private boolean isActive;
    private boolean isBlocked;
    private boolean isPending;
    private boolean doubtsAnswered;
    private ConfirmDoubtsFragment confirmDoubtsDialog;

    /**
     * Results are stored as ordinals in int fields, so NONE must stay first. Its ordinal 0 is the
     * value callPermissionState, dialogExtra2 and audioPermissionState hold before any result is
     * recorded. Reordering the constants changes what every stored value means.
     */
    enum PermissionResult {
        NONE,
        ALLOW,
        DENY,
        DENY_DO_NO_SHOW
    }

    private TelephonyManager telephonyManager;
    /**
     * Holds the PermissionResult ordinal last recorded for RECORD_AUDIO.
     */
    private int callPermissionState;
    /**
     * Holds the PermissionResult ordinal last recorded for CAMERA.
     */
    private int dialogExtra2;
    /**
     * Holds the PermissionResult ordinal last recorded for WRITE_EXTERNAL_STORAGE.
     */
    private int audioPermissionState;

    /**
     * Records ALLOW, reports it and saves the preference as true. Permissions other than these
     * three are ignored.
     */
    private void handlePermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                EventReporterUtilities.queueReport("APcameraAllow", "", consultationId, "ChatScreen");
                dialogExtra2 = PermissionResult.ALLOW.ordinal();
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_CAMERA_PERMISSION_STATE", Boolean.TRUE);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                EventReporterUtilities.queueReport("APstorageAllow", "", consultationId, "ChatScreen");
                audioPermissionState = PermissionResult.ALLOW.ordinal();
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_STORAGE_PERMISSION_STATE", Boolean.TRUE);
                break;
            case Manifest.permission.RECORD_AUDIO:
                callPermissionState = PermissionResult.ALLOW.ordinal();
                EventReporterUtilities.queueReport("APmicAllow", "", consultationId, "ChatScreen");
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_MICROPHONE_PERMISSION_STATE", Boolean.TRUE);
                break;
        }
    }

    private void hideContentFrameForMedicines() {
        try {
            // Only the 'Buy Medicines & Health Products' topic touches the content frame.
            boolean isBuyMedicines = this.topic != null && this.topic.equalsIgnoreCase("Buy Medicines & Health Products");

            if (isBuyMedicines) {
                if (this.messages != null && this.messages.size() <= 1) {
                    this.contentFrame.setVisibility( View.GONE);
                } else {
                    this.contentFrame.setVisibility( View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePermissionResults(String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            // permissions and grantResults are read with the same index, so they must be the same
            // length and in matching order. An empty grantResults skips the loop, but the state
            // checks below still run.
            for (int grantCount = 0; grantCount < grantResults.length; grantCount++) {
                switch (grantResults[grantCount]) {
                    case PackageManager.PERMISSION_DENIED:
                        // A denial for which the system no longer offers a rationale is recorded
                        // as DENY_DO_NO_SHOW. That path neither reports an event nor overwrites
                        // the saved preference, unlike the DENY path below.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(ChatScreen.this, permissions[grantCount])) {
                            switch (permissions[grantCount]) {
                                case Manifest.permission.CAMERA:
                                    dialogExtra2 = PermissionResult.DENY_DO_NO_SHOW.ordinal();
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    audioPermissionState = PermissionResult.DENY_DO_NO_SHOW.ordinal();
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    callPermissionState = PermissionResult.DENY_DO_NO_SHOW.ordinal();
                                    break;
                            }
                        } else {
                            switch (permissions[grantCount]) {
                                case Manifest.permission.CAMERA:
                                    dialogExtra2 = PermissionResult.DENY.ordinal();
                                    EventReporterUtilities.queueReport("APcameraDeny", "", consultationId, "ChatScreen");
                                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_CAMERA_PERMISSION_STATE", Boolean.FALSE);
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    audioPermissionState = PermissionResult.DENY.ordinal();
                                    EventReporterUtilities.queueReport("APstorageDeny", "", consultationId, "ChatScreen");
                                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_STORAGE_PERMISSION_STATE", Boolean.FALSE);
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    callPermissionState = PermissionResult.DENY.ordinal();
                                    EventReporterUtilities.queueReport("APmicDeny", "", consultationId, "ChatScreen");
                                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_MICROPHONE_PERMISSION_STATE", Boolean.FALSE);
                                    break;
                            }
                        }
                        break;
                    case PackageManager.PERMISSION_GRANTED:
                        String permission = permissions[grantCount];
                        handlePermissionGranted(permission);
                        break;
                }
            }
        }
        // These checks read the fields, not only this call's results, so a state recorded by an
        // earlier request still counts. DENY_DO_NO_SHOW on any of the three wins over a plain
        // DENY. For example, mic DENY with camera DENY_DO_NO_SHOW sends the end-of-flow event with
        // true and shows no denied dialog.
        if (callPermissionState == PermissionResult.DENY_DO_NO_SHOW.ordinal()
                ||
                dialogExtra2 == PermissionResult.DENY_DO_NO_SHOW.ordinal()
                ||
                audioPermissionState == PermissionResult.DENY_DO_NO_SHOW.ordinal()) {
            sendEndOfFlowEvent(true, maxRetries);
        } else if (callPermissionState == PermissionResult.DENY.ordinal()
                ||
                dialogExtra2 == PermissionResult.DENY.ordinal()
                ||
                audioPermissionState == PermissionResult.DENY.ordinal()) {
            // When blocked, no dialog is shown and the flow ends with the event flagged false
            // instead.
            if (!isBlocked) {
                showPermissionDeniedDialog();
            } else {
                sendEndOfFlowEvent(false, maxRetries);
            }
        }
    }

    /**
     * Same mapping as handlePermissionResults, but a CAMERA denial is not recorded here; only a
     * CAMERA grant is passed on.
     */
    private void handlePermissionResultsWithFinalDialog(String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            for (int grantCount = 0; grantCount < grantResults.length; grantCount++) {
                switch (grantResults[grantCount]) {
                    case PackageManager.PERMISSION_DENIED:
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(ChatScreen.this, permissions[grantCount])) {
                            switch (permissions[grantCount]) {
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    audioPermissionState = PermissionResult.DENY_DO_NO_SHOW.ordinal();
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    callPermissionState = PermissionResult.DENY_DO_NO_SHOW.ordinal();
                                    break;
                            }
                        } else {
                            switch (permissions[grantCount]) {
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    audioPermissionState = PermissionResult.DENY.ordinal();
                                    EventReporterUtilities.queueReport("APstorageDeny", "", consultationId, "ChatScreen");
                                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_STORAGE_PERMISSION_STATE", Boolean.FALSE);
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    callPermissionState = PermissionResult.DENY.ordinal();
                                    EventReporterUtilities.queueReport("APmicDeny", "", consultationId, "ChatScreen");
                                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_MICROPHONE_PERMISSION_STATE", Boolean.FALSE);
                                    break;
                            }
                        }
                        break;
                    case PackageManager.PERMISSION_GRANTED:
                        String permission = permissions[grantCount];
                        handlePermissionGranted(permission);
                        break;
                }
            }
        }
        // The final dialog depends on the VoIP flag and only on the storage and mic states.
        if (GlobalExperimentController.isVoipCallFromDoctorEnabled()) {
            if (callPermissionState == PermissionResult.DENY_DO_NO_SHOW.ordinal()
                    ||
                    audioPermissionState == PermissionResult.DENY_DO_NO_SHOW.ordinal()) {
                // Keeps the dialog off an activity that is already closing.
                if (!isFinishing()) {
                    dialogHelper.showFinalPermissionDialog();
                }
            }
        }
    }

    private void handleAudioPermissionResults(String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            for (int grantCount = 0; grantCount < grantResults.length; grantCount++) {
                switch (grantResults[grantCount]) {
                    case PackageManager.PERMISSION_DENIED:
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(ChatScreen.this, permissions[grantCount])) {
                            switch (permissions[grantCount]) {
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    audioPermissionState = PermissionResult.DENY_DO_NO_SHOW.ordinal();
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    callPermissionState = PermissionResult.DENY_DO_NO_SHOW.ordinal();
                                    break;
                            }
                        } else {
                            switch (permissions[grantCount]) {
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    audioPermissionState = PermissionResult.DENY.ordinal();
                                    EventReporterUtilities.queueReport("APstorageDeny", "", consultationId, "ChatScreen");
                                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_STORAGE_PERMISSION_STATE", Boolean.FALSE);
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    callPermissionState = PermissionResult.DENY.ordinal();
                                    EventReporterUtilities.queueReport("APmicDeny", "", consultationId, "ChatScreen");
                                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_MICROPHONE_PERMISSION_STATE", Boolean.FALSE);
                                    break;
                            }
                        }
                        break;
                    case PackageManager.PERMISSION_GRANTED:
                        String permission = permissions[grantCount];
                        handlePermissionGranted(permission);
                        break;
                }
            }
        }
        if (callPermissionState == PermissionResult.DENY_DO_NO_SHOW.ordinal()
                ||
                audioPermissionState == PermissionResult.DENY_DO_NO_SHOW.ordinal()) {
            sendEndOfFlowEvent(true, maxRetries);
        } else if (callPermissionState == PermissionResult.DENY.ordinal()
                ||
                audioPermissionState == PermissionResult.DENY.ordinal()) {
            // Unlike handlePermissionResults, a plain DENY while blocked ends with no event and no
            // dialog.
            if (!isBlocked) {
                showPermissionDeniedDialog();
            }
        }
    }

    private void checkPaymentStatusAndFetchDoctor() {
        // Availability is fetched when any one of three holds: a call is in progress on a
        // consultation with a link, a doctor and followup "0"; the requested amount is "0"; or the
        // payment status is "success". Comparisons ignore case, and consultation must be non-null.
        if ((!TextUtils.isEmpty(consultation.getLink()) && !TextUtils.isEmpty(consultation.getDoctor()) && !TextUtils.isEmpty(consultation.getFollowup()) && consultation.getFollowup().equalsIgnoreCase("0") && callInProgress)
                ||
                (!TextUtils.isEmpty(consultation.getPaymentRequestedAmount()) && consultation.getPaymentRequestedAmount().equalsIgnoreCase("0")) ||
                (!TextUtils.isEmpty(consultation.getPaymentStatus()) && consultation.getPaymentStatus().equalsIgnoreCase("success"))) {
            fetchDoctorAvailability(consultation.getDoctor());
        }
    }

    /**
     * Each hide or show also posts an analytics event, so repeated calls log repeated events.
     */
    private void hideDoctorAvailability() {
        doctorAvailabilityLayout.setVisibility(View.GONE);
        postEvent("DoctorNotAvailableSectionRemoved", "", "ChatScreen", consultation);
    }

    private void showDoctorAvailability(DoctorAvailabilityResponse doctorAvailabilityResponse) {
        doctorAvailabilityLayout.setVisibility(View.VISIBLE);
        if (doctorAvailabilityResponse.isCurrentlyAvailable()) {
            bannerText.setText(getString(R.string.txt_dr_available));
        } else {
            bannerText.setText(getString(R.string.txt_dr_unavailable));
        }
        // The slot line is rewritten only when a date is present; otherwise dateText keeps
        // whatever it showed before.
        if(doctorAvailabilityResponse.getAvailableTimeSlot()!=null && !TextUtils.isEmpty(doctorAvailabilityResponse.getAvailableTimeSlot().getDate()) ){
            dateText.setText(getString(R.string.txt_dr_available_slot,doctorAvailabilityResponse.getAvailableTimeSlot().getDate(),doctorAvailabilityResponse.getAvailableTimeSlot().getTime()));
        }
        postEvent("DoctorNotAvailableSectionVisible", "", "ChatScreen", consultation);
    }

    private void showDoctorBusyCard(ArrayList<Message> messages) {
        if (DAExperimentController.isDoctorBusyCardExperimentRunning()) {
            if (messages != null && messages.size() > 0 && consultation != null && consultation.getConsultationId() != null && consultation.getTopic() != null) {
                // Only the latest message from another domain decides whether the card is shown.
                for (int startCount = messages.size()-1;  startCount>=0; --startCount) {
                    // Messages with a null domain are skipped. The first message from a domain
                    // other than defaultUserType ends the scan, whether or not the card is shown.
                    if (messages.get(startCount).getDomain() != null && !messages.get(startCount).getDomain().equalsIgnoreCase(ApplicationValues.defaultUserType)) {
                        if (messages.get(startCount).getAdminMessageType() != null && messages.get(startCount).getAdminMessageType().equalsIgnoreCase("doctorBusyMessagePopup")) {
                            String doctorServerId = consultation.getDoctor();
                            Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
                            // No card is shown without the doctor in the local database, since the
                            // sheet needs the doctor's name.
                            if (doctor == null)
                                return;

                            // Showing a sheet after the activity state is saved throws, so the
                            // exception is logged and the chat keeps running.
                            try {
                                MissedDoctorCallSheet.newInstance("DR_BUSY", consultation.getConsultationId(), consultation.getTopic(), doctor.getName())
                                        .show(getSupportFragmentManager(), MissedDoctorCallSheet.class.getSimpleName());
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    private void showMissedDoctorCallCard(ArrayList<Message> messages) {
        if (DAExperimentController.isMissedDoctorCallCardExperimentRunning()) {
            if (messages != null && messages.size() > 0 && consultation != null && consultation.getConsultationId() != null && consultation.getTopic() != null) {
                // Only the latest message from another domain decides whether the card is shown.
                for (int startCount = messages.size()-1; startCount>=0; --startCount) {
                    if (messages.get(startCount).getDomain() != null && !messages.get(startCount).getDomain().equalsIgnoreCase(ApplicationValues.defaultUserType)) {
                        // All three must match: the admin message type, and content equal to this
                        // exact status text, ignoring case.
                        if (messages.get(startCount).getAdminMessageType() != null
                                && messages.get(startCount).getAdminMessageType().equalsIgnoreCase("callCompleteMissedMsgPatient")
                                && messages.get(startCount).getContent() != null && messages.get(startCount).getContent().equalsIgnoreCase("Call Ended. Status : no-answer")) {
                            String doctorServerId = consultation.getDoctor();
                            Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
                            if (doctor == null)
                                return;
                            try {
                                MissedDoctorCallSheet.newInstance("MISSED_DOCTOR_CALL", consultation.getConsultationId(), consultation.getTopic(), doctor.getName())
                                        .show(getSupportFragmentManager(), MissedDoctorCallSheet.class.getSimpleName());
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }

                        return;
                    }
                }
            }
        }
    }

    private void updateAttachmentVisibility(boolean show) {
        if (show) {
            // While the summary is visible, a request to show leaves the container and referral
            // bar untouched.
            if (!isSummaryVisible) {
                attachmentContainer.setVisibility(View.GONE);
                dismissReferralBar(consultation.getConsultationId());
            }
        } else {
            attachmentContainer.setVisibility(View.GONE);
            dismissReferralBar(consultation.getConsultationId());
        }
    }

    private void showDoubtsDialog(final int pos, boolean isReconfirm) {
        new StringBuilder().append("showDoubtsDialog() ").append(pos).append("  reconfirm: ").append(isReconfirm);
        // This read is outside the try, so pos must be a valid index into messages.
        final Message message = messages.get(pos);
        // The dialog appears only for an open consultation and only for a message from this local
        // consultation.
        if (!isClosedConsultation && message.getLocalConsultationId().equalsIgnoreCase(localConsultationId)) {
            try {
                // A followup consultation ("1") never gets the doubts dialog.
                if (consultation.getFollowup().equalsIgnoreCase("1")) {
                    return;
                }
                // When the dashboard has closed the consultation, it is ended directly instead of
                // asking about doubts.
                if (consultation != null && consultation.getDashboardClose() != null && consultation.getDashboardClose().equalsIgnoreCase("true")) {
                    endConsultation();
                } else {
                    // Marked before the dialog is built, so the answered state is set even if the
                    // dialog is not shown.
                    if (!doubtsAnswered) markDoubtsAnswered();
                    // Stops a second ConfirmDoubtsFragment being stacked while one is already
                    // attached.
                    if (confirmDoubtsDialog != null && confirmDoubtsDialog.isAdded()) return;
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("MESSAGE_OBJECT", message);
                    arguments.putString("CONSULTATION_ID", consultation.getConsultationId());
                    arguments.putString("TOPIC", message.getTopic());
                    if (doctor != null) {
                        arguments.putString("DOCTOR_ID", doctor.getId());
                    }
                    arguments.putBoolean("RECONFIRM", isReconfirm);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    confirmDoubtsDialog = new ConfirmDoubtsFragment();
                    confirmDoubtsDialog.setArguments(arguments);
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.fl_fragment_container, confirmDoubtsDialog);
                    // The commit is skipped on a finishing activity, but the fragment field and
                    // its listener are still set below.
                    if (!isFinishing())
                        ft.commit();
                    String haveDoubtsUrl = null, noDoubtsUrl = null;
                    try {
                        String metaString = message.getContentMeta();
                        JSONObject params = null;
                        if (!TextUtils.isEmpty(metaString)) {
                            JSONObject meta = new JSONObject(metaString);
                            params = meta.optJSONObject("params");
                        }
                        if (params != null) {
                            // optString returns "" for an absent key, so the URLs stay null only
                            // when the meta or params object is missing.
                            haveDoubtsUrl = params.optString("haveDoubtsUrl");
                            noDoubtsUrl = params.optString("noDoubtsUrl");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        noDoubtsUrl = null;
                    }
                    if (isReconfirm)
                        RestAPIUtilsV2.saveEventForSync(new Event("show_reconfirm_doubts_dialog", "ChatScreen", "CloseConsultationBottomDialog", ApplicationValues.currentPatient.getId(), topic, consultationId));
                    else
                        RestAPIUtilsV2.saveEventForSync(new Event("show_ask_for_doubts_dialog", "ChatScreen", "CloseConsultationBottomDialog", ApplicationValues.currentPatient.getId(), topic, consultationId));
                    // haveDoubtsUrl and noDoubtsUrl are reassigned above, so they are not
                    // effectively final. The lambda can only capture these final copies.
                    final String finalHaveDoubtsUrl = haveDoubtsUrl;
                    final String finalNoDoubtsUrl = noDoubtsUrl;
                    confirmDoubtsDialog.setListener(doubtsAnswerCode ->
                            handleDoubtsDialogResponse(pos, finalNoDoubtsUrl, isReconfirm, message, finalHaveDoubtsUrl, doubtsAnswerCode));
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    private void showLateFeeSheet(Message latestMessage) {
        String firebaseConfigName = "";
        String amount = "";
        // The sheet needs an active screen, a pay-later consultation that is unpaid, and a
        // non-Gold user. The local consultation id must parse as an int, because parseInt runs
        // outside the try and throws otherwise.
        if (isActive && latestMessage != null && MessageDatabaseManager.getInstance().isPayLaterConsultation(latestMessage) && !MessageDatabaseManager.getInstance().isPaidConsultation(Integer.parseInt(latestMessage.getLocalConsultationId())) && !GoldUserTypeController.isGold()) {
            try {
                JSONObject jsonObject = new JSONObject(latestMessage.getContentMeta());
                jsonObject = jsonObject.getJSONObject("payment_details");
                firebaseConfigName = jsonObject.getString("firebaseConfigName");
                amount = jsonObject.getString("totalAmount");

            } catch (Exception e) {
                Lg.logException(e);
            }
            if (PayLaterLateFeeBottomSheet.isExperimentEnabled(ApplicationValues.remoteConfig.l(firebaseConfigName))) {
                // Cleared before showing, so the sheet appears at most once until isActive is set
                // again.
                isActive = false;
                lateFeeBottomSheet = PayLaterLateFeeBottomSheet.newInstance(latestMessage.getConsultationId(), ApplicationValues.currentPatient.getName(), ApplicationValues.remoteConfig.l(firebaseConfigName), amount, latestMessage);
                lateFeeBottomSheet.show(getSupportFragmentManager(), PayLaterLateFeeBottomSheet.class.getSimpleName());
            }
        }
    }

    private CallbackManager callbackManager;

    private void initFacebook() {
        callbackManager = CallbackManager.Factory.create();
        FbInitializer fbInitializer = new FbInitializer(this, consultationId, topic, callbackManager, "ChatScreen");
        fbInitializer.share();
    }
}
