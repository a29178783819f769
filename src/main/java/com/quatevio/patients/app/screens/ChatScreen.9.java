package com.quatevio.patients.app.screens;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.FileDownload;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.chat.packageFlow.SuccessConsultationStartBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.views.ChatSummaryViewHolder;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.app.videoconsultation.fragment.PermissionType;
import com.quatevio.patients.common.AppConstants;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatScreen extends BaseActivity implements View.OnClickListener, LoadMoreCallbacks, OnItemClickListner,
        FileDownload.OnFileDownloadCompleteListener, ChatAdapter.HideInputTextListener,
        ChatAdapter.PaymentStatusListener, ChatAdapter.OnChatTimerListener, RequestPermissionFragment.PermissionCallBack,
        StartConsultConfirmationBottomSheet.OnFragmentInteractionListener, PayLaterBottomSheet.OnFragmentInteractionListener,
        ReferralBarInterface, PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener,
        SuccessConsultationStartBottomSheet.OnFragmentInteractionListener,
        ConsultRatingBottomSheet.ConsultRatingBottomSheetListner, VideoConsultationDialogListener, DialogBackPressedListener, AssignNewDoctorLIstener {

    /**
     * Static fields here are shared by all ChatScreen instances for the life of the process.
     */
    public static String paymentReference = "";
    private static PermissionType pendingPermissionType = PermissionType.TYPE_NONE;
    private final int maxRetries;
    private Doctor doctor2;
    private boolean hasAcceptedConsultation;
    private int screenState;

    public static String currentConsultId = null;
    public static String currentLocalConsultId = null;
    public static boolean callInProgress = false;
    String topic;
    private RecyclerView chatRecyclerView;
    private TextView bannerSubtitle;
    private LinearLayout inputLayout;
    private CircleImageView doctorImage2;
    private CustomSexyTextView subtitleText;
    private boolean isExitHandled;
    private boolean isClosedConsultation;
    private AppCompatImageView attachIcon;
    private ImageView attachIcon2;
    private ChatAdapter chatAdapter;
    private boolean isNewConsultation;
    private String patientId;
    private String patientGender;
    private String patientAge;
    private int networkStrength;
    private String callSessionId;
    private String carrierName;
    private String lastErrorMessage;
    private String doctorImage;
    private String localConsultationId;
    private String consultationId;
    private Consultation consultation;
    private BroadcastReceiver consultationUpdateReceiver, consultationReceiver;
    private BroadcastReceiver messageUpdatedReceiver;
    private BroadcastReceiver closeReceiver;
    private BroadcastReceiver messageRemovedReceiver;
    private BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver chatClosedReceiver;
    private BroadcastReceiver doctorAssignedReceiver;
    private BroadcastReceiver callEndedReceiver;
    private ArrayList<String> attachmentPaths;
    private ArrayList<Integer> localMessageIds;
    private LinearLayout callUsLayout;
    private String pendingAction;
    private boolean isAtBottom;
    private MenuItem callMenuItem;
    private int networkLevel;
    private ArrayList<String> permissionsToRequest;

    private void sendEndOfFlowEvent(boolean donotshow, int communicationdeclined) {
        try {
            JSONObject json = new JSONObject();
            json.put("timestamp", sendTime());

            JSONObject properties = new JSONObject();
            properties.put("endOfFlow", true);
            properties.put("doNotShow", donotshow);
            properties.put("communicationType", communicationdeclined);
            // permissionIgnored is always false here.
            properties.put("permissionIgnored", false);

            int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int writeResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (readResult == PackageManager.PERMISSION_GRANTED) {
                json.put("permission1", Manifest.permission.RECORD_AUDIO + " - Granted");
            }
            if (writeResult == PackageManager.PERMISSION_GRANTED) {
                json.put("permission2", Manifest.permission.WRITE_EXTERNAL_STORAGE + " - Granted");
            }
            if (cameraResult == PackageManager.PERMISSION_GRANTED) {
                json.put("cameraPermission", Manifest.permission.CAMERA + " - Granted");
            }

            // Denied results overwrite the same keys used for granted ones. Only audio and camera
            // are queued for a new request; storage is reported but never queued.
            if (readResult == PackageManager.PERMISSION_DENIED) {
                permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
                json.put("permission1", Manifest.permission.RECORD_AUDIO + " - Denied");
            }
            if (writeResult == PackageManager.PERMISSION_DENIED) {
                json.put("permission2", Manifest.permission.WRITE_EXTERNAL_STORAGE + " - Denied");
            }
            if (cameraResult == PackageManager.PERMISSION_DENIED) {
                permissionsToRequest.add(Manifest.permission.CAMERA);
                json.put("cameraPermission", Manifest.permission.CAMERA + " - Denied");
            }

            sendPermissionFlowDetails(json, properties);

        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * update menu visibility
     */
    private void updateMenuVisibility() {
        if (null != callMenuItem) {
            // The call menu item shows only for India, with a non-zero consultation id and an
            // assigned doctor. A doctor stored as the literal text "null" counts as unassigned.
            if (!Utilities.isIndiaCountry() || Utilities.isConsultIdZero(consultationId) || consultation == null || consultation.getDoctor() == null || consultation.getDoctor().equalsIgnoreCase("null")) {
                callMenuItem.setVisible(false);
            } else {
                callMenuItem.setVisible(true);
            }
        }
    }

    /**
     * Unregisters all the Receivers
     */
    private void unRegisterAllRecievers() {
        // Every receiver field must pass through this helper when the screen stops listening. A
        // newly added receiver needs its own line here.
        Utilities.unregisterReceiverSafely(doctorAssignedReceiver);
        Utilities.unregisterReceiverSafely(connectivityReceiver);
        Utilities.unregisterReceiverSafely(consultationReceiver);
        Utilities.unregisterReceiverSafely(callEndedReceiver);
        Utilities.unregisterReceiverSafely(chatClosedReceiver);
        Utilities.unregisterReceiverSafely(consultationUpdateReceiver);
        Utilities.unregisterReceiverSafely(messageRemovedReceiver);
        Utilities.unregisterReceiverSafely(messageUpdatedReceiver);
        Utilities.unregisterReceiverSafely(closeReceiver);
    }

    /**
     * Updates class-level data from the incoming Intent.
     */
    private void updateIntentData() {
        try {
            Bundle args = getIntent().getExtras();
            patientId = ApplicationValues.currentPatient.getPatId();
            if (args.containsKey("localConsultationId")) {
                localConsultationId = args.getString("localConsultationId");
            } else {
                localConsultationId = null;
            }
            // The whole update runs only when the local id differs, ignoring case, from the
            // consultationId extra. If localConsultationId is missing, this call is made on null,
            // throws into the outer catch, and no field is updated.
            if (!localConsultationId.equalsIgnoreCase(args.containsKey(IntentConstants.consultationId) ? args.getString(IntentConstants.consultationId) : null)) {
                topic = args.getString(IntentConstants.topic);
                doctorImage = args.getString(IntentConstants.selfCareTopic);
                patientAge = args.getString(IntentConstants.age);
                patientGender = args.getString(IntentConstants.sex);
                isExitHandled = args.getBoolean(IntentConstants.extraOpenedFromOffers);
                consultationId = args.containsKey(IntentConstants.consultationId) ? args.getString(IntentConstants.consultationId) : null;
                isAtBottom = args.getBoolean(IntentConstants.extraGoHome, true);
                isNewConsultation = args.getBoolean(IntentConstants.extraIsMedTab);
                pendingAction = args.getString("speciality_name");
                if (attachIcon != null) {
                    if (!TextUtils.isEmpty(doctorImage)) {
                        attachIcon.setImageResource(Utilities.getServiceIconResource(doctorImage));
                    } else if (!TextUtils.isEmpty(pendingAction)) {
                        attachIcon.setImageResource(Utilities.getServiceDrawable(pendingAction));
                    } else {
                        if (!TextUtils.isEmpty(topic) && topic.equalsIgnoreCase("QuateVio Help")) {
                            attachIcon.setImageResource(R.drawable.ic_customer_support_sexy);
                            attachIcon.setScaleType(ImageView.ScaleType.CENTER);
                        } else {
                            if (!TextUtils.isEmpty(topic) && topic.equalsIgnoreCase("Book a Lab Test")) {
                                attachIcon.setImageResource(R.drawable.ic_book_lab_tests);
                                attachIcon.setScaleType(ImageView.ScaleType.CENTER);
                            } else {
                                if (!TextUtils.isEmpty(topic) && topic.equalsIgnoreCase("Buy Medicines & Health Products")) {
                                    attachIcon.setImageResource(R.drawable.ic_medicine_green_sexy);
                                    attachIcon.setScaleType(ImageView.ScaleType.CENTER);
                                } else {
                                    attachIcon.setImageResource(Utilities.getServiceDrawable(topic));
                                }
                            }
                        }

                    }


                }
                // These statics are set before the fallback below, so currentConsultId keeps the
                // intent value, which may be null, even after consultationId is filled from the
                // stored consultation.
                currentConsultId = consultationId;
                currentLocalConsultId = localConsultationId;
                if (localConsultationId != null) {
                    consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(localConsultationId);
                }

                // Without a consultationId extra, the id comes from the stored consultation. If no
                // consultation was loaded, this throws and the rest of the update is skipped.
                if (consultationId == null) {
                    consultationId = consultation.getConsultationId();
                }

                // Call quality is posted only for consultations that are neither summarized nor
                // closed from the dashboard.
                if (consultationId != null) {
                    if (!consultation.getIsSummarized().equalsIgnoreCase("true")) {
                        if (!consultation.getDashboardClose().equalsIgnoreCase("true")) {
                            postCallQuality();
                        }
                    }
                }
                // Topic falls back to the stored consultation's topic when the intent has none.
                if (TextUtils.isEmpty(topic)) {
                    topic = consultation.getTopic();
                }

                // The consultation counts as in progress when the requested amount is "0", the
                // payment status is "success", or the accepted-consultation field is non-empty.
                // This is a static flag, shared by every ChatScreen instance.
                if (((!TextUtils.isEmpty(consultation.getPaymentRequestedAmount()) && consultation.getPaymentRequestedAmount().
                        equalsIgnoreCase("0")) || (!TextUtils.isEmpty(consultation.getPaymentStatus()) && consultation.getPaymentStatus().
                        equalsIgnoreCase("success")) || (!TextUtils.isEmpty(consultation.getAcceptedConsultation())))) {
                    callInProgress = true;
                } else {
                    callInProgress = false;
                }

                // A pay-later consultation that is also marked paid counts as in progress too. If
                // this lookup fails, the value computed above is kept.
                try {
                    if (MessageDatabaseManager.getInstance().isPayLaterConsultation(consultation.getLocalConsultationId()) &&
                            MessageDatabaseManager.getInstance().isPaidConsultation(consultation.getLocalConsultationId())) {
                        callInProgress = true;
                    }
                } catch (Exception e) {
                    // ignored: the payment state computed above stays
                }

                // The doctor is read from the local database first. If it is absent, a profile
                // fetch is requested and the database is read again, so doctor2 stays null if
                // nothing has been stored by then.
                if (consultation != null && !TextUtils.isEmpty(consultation.getDoctor())) {
                    doctor2 = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
                    if (doctor2 == null) {
                        if (!TextUtils.isEmpty(consultation.getDoctor())) {
                            RestAPIUtilsV2.fetchDoctorProfile(consultation.getDoctor(), 0, "", topic);
                            doctor2 = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
                        }
                    }
                } else {
                    doctor2 = null;
                }

                // If there is still no topic after the fallback, the screen closes. finish() does
                // not return, so the steps below still run for this call.
                if (TextUtils.isEmpty(topic)) {
                    if (consultation != null && consultation.getTopic() != null && consultation.getTopic().toLowerCase().contains("weight")) {
                        setRefreshFlags(false);
                    } else {
                        setRefreshFlags(true);
                    }
                    finish();
                }

                try {
                    // The customer care dialog appears at most once per saved preference, unless
                    // the feature check bypasses it. The preference is saved as true right after
                    // the dialog is shown. A fromDialog value other than the two known ones shows
                    // an empty message.
                    if (args.containsKey("fromDialog")) {
                        if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "CustomerCareDialog", Boolean.FALSE) || Utilities.isFeatureDisabled()) {
                            String fromDialog = args.getString("fromDialog");
                            String dialogMessage = "";
                            if (fromDialog.equalsIgnoreCase("DifferentDoctorDialog")) {
                                dialogMessage = "Our Customer Support team will contact you within 10 minutes and will help you find a different doctor.";
                            } else if (fromDialog.equalsIgnoreCase("PaymentIssueDialog")) {
                                dialogMessage = "Our support team will contact you within 10 minutes and will help you in making payment.";
                            }

                            CustomerCareContactDialog dialog = new CustomerCareContactDialog(ChatScreen.this, dialogMessage);
                            dialog.setCancelable(true);
                            dialog.show();

                            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "CustomerCareDialog", Boolean.TRUE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // "NA" is the default for a missing contentId and skips the payment flow.
                try {
                    String messageId = args.getString("contentId", "NA");
                    if (!messageId.equalsIgnoreCase("NA")) {
                        Message messageItem = MessageDatabaseManager.getInstance().getMessageForServerId(messageId);
                        if (messageItem != null) {
                            JSONObject contentMtaData = new JSONObject(messageItem.getContentMeta());
                            String structure = contentMtaData.getString("structure");
                            String consultId = messageItem.getDoctorId();

                            JSONArray jsonArray = new JSONArray(structure);

                            String amount = "NA";
                            // The amount comes from the first structure entry whose action is
                            // "payment" and whose type is "button". Later matches are ignored.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.getJSONObject(i).optString("action").equalsIgnoreCase("payment")) {
                                    if (jsonArray.getJSONObject(i).optString("type").equalsIgnoreCase("button")) {
                                        amount = jsonArray.getJSONObject(i).optString("amount");
                                        break;
                                    }
                                }
                            }

                            try {
                                // The payment screen opens only when a connection is available and
                                // an amount was found. An amount that does not parse as a number,
                                // say "abc", fails in Double.valueOf and is only logged; "499"
                                // becomes 499.0.
                                if (Utilities.checkInternetOrShowDialog(ChatScreen.this) && !amount.equalsIgnoreCase("NA")) {
                                    // A consultationId of "0" marks a payment that is not tied to
                                    // a consultation.
                                    PaymentDataHolder.PaymentType paymentType = !TextUtils.isEmpty(consultationId) && consultationId.equals("0") ? PaymentDataHolder.PaymentType.NONCONSULT : PaymentDataHolder.PaymentType.CONSULTATION;

                                    // The payment data is built before startPaymentActivity is
                                    // called.
                                    new PaymentDataHolder.PaymentDataBuilder()
                                            .setOriginalAmount(amount)
                                            .setAmount(Double.valueOf(amount))
                                            .setDiscountedAmount(amount)
                                            .setNetPaidAmount(amount)
                                            .setWalletAmount("")
                                            .setDiscountPercent("0")
                                            .setCashbackAmount("0")
                                            .setConsultId(consultationId)
                                            .setContentId(messageId)
                                            .setPaymentType(paymentType)
                                            .build("ChatScreen");

                                    // The id passed here is read from the message's doctor id
                                    // field, not from consultationId.
                                    PaymentActivityUtil.startPaymentActivity(ChatScreen.this, paymentReference, "Pay Now", topic, consultId, "ChatScreen", true);
                                }
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String copyIntentFileToStorage(Intent data) {
        try {
            Uri uri = data.getData();

            // The app directories are created before the path below is built and written.
            FileUtils.createAppDirectories();
            ContentResolver cR = ApplicationValues.appContext.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String ext = mime.getExtensionFromMimeType(cR.getType(uri));
            String cleanImageName;
            // Only a "pdf" extension keeps .pdf. Any other or unknown MIME type is saved as .jpg,
            // e.g. PAT123_<timestamp>.jpg for patient 123.
            if (ext != null && ext.equalsIgnoreCase("pdf")) {
                cleanImageName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + "."
                        + "pdf";
            } else {
                cleanImageName = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + "."
                        + "jpg";

            }
            String selectedfilePath = FileUtils.appDirectory + "/" + cleanImageName;
            File newFile = new File(selectedfilePath);
            FileUtils.writeStreamToFile(this.getContentResolver().openInputStream(uri), newFile);
            return selectedfilePath;
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        // An empty string means the copy failed; callers must check for it before using the path.
        return "";
    }

    private void updateClosedConsultationView() {
        if (isClosedConsultation) {
            // Opening a closed consultation is reported before its closed layout is shown.
            BaseActivity.postEvent("closedConsultationScreenOpened", "consultationId:" + consultationId + ", topic:" + topic, "ChatScreen", consultation);
            showClosedConsultationLayout();
        } else {
            // The ChatSupport layout shows the call-us bar and places the message list between the
            // toolbar and the bottom layer. Input layout visibility is not changed in this branch.
            if (Utilities.getChatScreenType(consultation).equalsIgnoreCase("ChatSupport")) {
                callUsLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatRecyclerView.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.ll_toolbar);
                params.addRule(RelativeLayout.ABOVE, R.id.fl_bottom_layer);
            } else {
                callUsLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
            }

            findViewById(R.id.closedConsultationLayout).setVisibility(View.GONE);
        }
    }

    private ArrayList<Message> getMessagesPage(long marker) {
        ArrayList<Message> messages = new ArrayList<>();
        if (localMessageIds == null) {
            localMessageIds = new ArrayList<>();
        }

        if (attachmentPaths == null) {
            attachmentPaths = new ArrayList<>();
        }

        if (consultationId != null) {
            // AppConstants.connectTimeout serves as the page size, both for the query and for the
            // full-page check below.
            messages = MessageDatabaseManager.getInstance().getMessagesListForTopicListScreenLocalConsultationId(consultationId,
                    marker, AppConstants.connectTimeout);
        }
        if (this.chatAdapter != null) {
            chatAdapter.setLoadMoreEnabled(false);
        }
        // Load more is switched off on every call and switched back on only when a full page
        // returns. A page shorter than the limit means there is nothing older to fetch.
        if (!messages.isEmpty()) {
            if (messages.size() >= AppConstants.connectTimeout) {
                if (this.chatAdapter != null) {
                    chatAdapter.setLoadMoreEnabled(true);
                }

            }
        } else {
            // No stored messages for an open consultation means local data may be stale.
            // lastSyncTime is reset to 0 before the sync is requested; closed consultations never
            // trigger this.
            try {
                if (!isClosedConsultation) {
                    SharedPrefApp.saveLong(getApplicationContext(), "lastSyncTime", 0L);
                    RestAPIUtilsV2.syncFromSource(getApplicationContext(), "ChatScreenNoMessageFound");
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
        return messages;
    }

    private JSONObject getNetworkInfoJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("networkType", this.callSessionId);
            json.put("networkStrength", this.networkStrength);
            // The carrier name is added only when the network type is not WIFI.
            if (!this.callSessionId.equalsIgnoreCase("WIFI")) {
                json.put("carrierName", this.carrierName);
            }
            json.put("mobileNetworkType", this.lastErrorMessage);
            json.put("networkLevel", this.networkLevel);
            json.put("domain", "patient");
            json.put("consultationId", this.consultationId);
        } catch (JSONException e) {
            Lg.logException(e);
        }
        // The object is created before any put, so on a JSONException a partly filled object is
        // returned rather than null.
        return json;
    }

}
