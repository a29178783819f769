package com.quatevio.patients.app.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.quatevio.patients.app.doctorPriceCard.view.DbCallBack;
import com.quatevio.patients.app.events.ScrollViewEvent;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.ReferralBarInterface;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyEmailScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyOTPScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyOTPVerificationSuccessBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.payment.dialogs.RxPaylaterPopupDialog;
import com.quatevio.patients.app.payment.events.EPayEvent;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.videoconsultation.callbacks.DialogBackPressedListener;
import com.quatevio.patients.app.videoconsultation.callbacks.VideoConsultationDialogListener;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.LoadMoreCallbacks;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.customViews.ProgressBarBottomSheet;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChatScreen extends BaseActivity implements View.OnClickListener,
        LoadMoreCallbacks,
        OnItemClickListner,
        FileDownload.OnFileDownloadCompleteListener,
        ChatAdapter.HideInputTextListener,
        ChatAdapter.PaymentStatusListener, ChatAdapter.OnChatTimerListener,
        RequestPermissionFragment.PermissionCallBack, StartConsultConfirmationBottomSheet.OnFragmentInteractionListener,
        PayLaterBottomSheet.OnFragmentInteractionListener, ReferralBarInterface,
        PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, ChatSummaryViewHolder.SummaryUpdateListener,
        SuccessConsultationStartBottomSheet.OnFragmentInteractionListener,
        ConsultRatingBottomSheet.ConsultRatingBottomSheetListner, VideoConsultationDialogListener,
        DialogBackPressedListener, AssignNewDoctorLIstener {


    private AppCompatImageView attachImageView;
    private RelativeLayout attachmentContainer;
    private File cameraImageFile;


    private RelativeLayout mainLayout;
    private ProgressBarBottomSheet loadingBottomSheet;
    int layoutResId = R.layout.activity_chat_screen;
    String topic;
    private CircleImageView doctorImage2;
    private CustomSexyTextView headerText;
    private CustomSexyTextView subtitleText;
    private FrameLayout attachMenu;
    private RelativeLayout attachContainer;
    private Message lastMessage;
    private FetchMessagesAsyncTask fetchMessagesTask;
    private TextView medicinesOptionsClose;
    /**
     * Static, so the value is shared by every ChatScreen instance and survives this activity.
     * SetPriceTask fills it with the consultation fee string from a cardView message.
     */
    public static String callState = "";
    public static boolean callInProgress;
    private CustomSexyEditText messageInput2;
    private TextView emptyText;
    private FrameLayout contentFrame;
    private PayLaterViaLazyOTPVerificationSuccessBottomSheet lazyOtpSuccessSheet;
    private PayLaterViaLazyOTPScreenBottomSheet lazyOtpSheet;
    private PayLaterViaLazyEmailScreenBottomSheet lazyEmailSheet;
    private PayLaterViaLazyHelpScreenBottomSheet lazyHelpSheet;
    private HashMap<String, String> extraParams;
    private Toolbar toolbar;
    private String chatTitle;
    private ChatAdapter chatAdapter;
    private ArrayList<Message> messages;
    private ImageView iconView;
    private boolean stateFlag;
    private boolean isChatLoaded = false;
    private boolean screenFlag;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToEnd(ScrollViewEvent event) {

        // An empty list would make this scrollToPosition(-1), so it is skipped.
        if (messages.size() > 0) {
            chatRecyclerView.scrollToPosition(messages.size() - 1);
        }

    }

    @Override
    public void onConsultClosed(Message message) {


        try {
            // A message with no local consultation id throws here, and the catch below ignores it.
            if (message.getLocalConsultationId().equalsIgnoreCase(localConsultationId)) {
                String messageContent = message.getContent();
                String paymentStatus = consultation.getPaymentStatus();
                // Bolding applies only when the topic is valid and the payment status is "success"
                // in any case. The closing message must also be at most 3 days old.
                if (Utilities.isTopicValid(topic) && !TextUtils.isEmpty(paymentStatus) && paymentStatus.equalsIgnoreCase("success") && Utilities.getDaysSince(message.getContentCreationTime()) <= 3) {
                    String withDrawDays = "FREE";
                    // indexOf returns -1 when "FREE" is absent, and setSpan then throws. The catch
                    // below swallows that, and emptyText is left unchanged. When "FREE" starts at
                    // 10, the bold span covers 10 to 14.
                    int startIndex = messageContent.indexOf(withDrawDays);
                    int endIndex = startIndex + withDrawDays.length();
                    SpannableString spannableString = new SpannableString(messageContent);
                    StyleSpan bss = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(bss, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    emptyText.setText(spannableString);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPayLaterResult(boolean success) {
    }

    @Override
    public void onPaymentFailed() {

    }

    @Override
    public void onHaveDoubtsQuestion(Message message, int messagePosition) {
    }


    public String sendTime() {
        long timestamp = System.currentTimeMillis();
        // Always uses English month names and GMT, whatever the device locale and zone. The
        // pattern has no space after the comma and uses a 24-hour clock.
        SimpleDateFormat sfd = new SimpleDateFormat("MMM dd,yyyy HH:mm", Locale.ENGLISH);
        sfd.setTimeZone(TimeZone.getTimeZone("GMT"));
        // java.sql.Date extends java.util.Date, so the full millisecond value is formatted,
        // including the time of day.
        String time = sfd.format(new java.sql.Date(timestamp));
        return time;
    }

    @Subscribe
    public void showLazyPayScreens(LazyPayPayLater pay) {

        // Three outcomes. If isEmailNotPresent() is true and the OTP is validated, the success
        // sheet shows. If it is true and the OTP is not validated, the eligibility check runs. If
        // it is false, the email sheet opens.
        if (pay.isEmailNotPresent()) {
            // Skips showing a sheet once the activity is finishing.
            if (pay.isOTPIsValidated() && !isFinishing()) {

                if (lazyOtpSheet != null) {
                    lazyOtpSheet.dismiss();
                }

                lazyOtpSuccessSheet = PayLaterViaLazyOTPVerificationSuccessBottomSheet.newInstance();
                lazyOtpSuccessSheet.show(getSupportFragmentManager(), PayLaterViaLazyOTPVerificationSuccessBottomSheet.class.getSimpleName());
                // Runs the pending show right away instead of on a later loop. The sheet is then
                // attached before it is made non-cancelable and the timer starts.
                getSupportFragmentManager().executePendingTransactions();
                lazyOtpSuccessSheet.setCancelable(false);
                startTimer();

            } else {
                if (lazyEmailSheet != null) {
                    lazyEmailSheet.dismiss();
                }
                checkForTheEligibility(pay);
            }
        } else {

            lazyEmailSheet = PayLaterViaLazyEmailScreenBottomSheet.newInstance(pay);
            lazyEmailSheet.show(getSupportFragmentManager(), PayLaterViaLazyEmailScreenBottomSheet.class.getSimpleName());
            getSupportFragmentManager().executePendingTransactions();
            lazyEmailSheet.setCancelable(false);
        }
    }

    @Override
    public void sendOTPButtonClicked(LazyPayPayLater pay) {

        if (lazyHelpSheet != null) {
            lazyHelpSheet.dismiss();
        }

        lazyOtpSheet = PayLaterViaLazyOTPScreenBottomSheet.newInstance(pay);
        lazyOtpSheet.show(getSupportFragmentManager(), PayLaterViaLazyOTPScreenBottomSheet.class.getSimpleName());
        // Commits the show at once so the OTP sheet is in place before setCancelable(false).
        getSupportFragmentManager().executePendingTransactions();
        lazyOtpSheet.setCancelable(false);

    }


    @Override
    public void showProgress(boolean bool) {
        if (bool) {
            // Each call with true creates a new sheet and replaces the reference. A later call
            // with false dismisses only the most recent sheet.
            loadingBottomSheet = ProgressBarBottomSheet.newInstance("");
            loadingBottomSheet.show(getSupportFragmentManager(), ProgressBarBottomSheet.TAG);
        } else {
            if (loadingBottomSheet != null) {
                loadingBottomSheet.dismiss();
            }
        }
    }


    private RecyclerView chatRecyclerView;
    private Consultation consultation;
    private String callSessionId;
    private String carrierName;
    private String lastErrorMessage;
    private int networkStrength;
    private int networkLevel;


    public void setInputHint(String hint) {
        if (messageInput2 != null) {
            messageInput2.setHint(hint);
            messageInput2.requestFocus();
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissionsGranted, int permissionType, int code) {
    }

    private void fetchMessageFrom(int messagePosition, final DbCallBack dbCallBack) {
        // Hands the lookup to the disk executor, so this method returns before dbCallBack is used.
        AppExecutors.getInstance().diskIO().execute(() ->
                loadMessageById(messagePosition, dbCallBack));

    }

    @Override
    public void setReferralBarVisible(boolean visible) {

        // Nothing is shown until the chat has loaded.
        if (!isChatLoaded) {
            return;
        }

        // Stops if chatTitle is empty, a consultation cannot start, or attachmentContainer is
        // anything other than GONE.
        if (TextUtils.isEmpty(chatTitle) || !canStartConsultation() || attachmentContainer.getVisibility() != View.GONE)
            return;


        // chatTitle is passed to Picasso as the image source for the bar.
        Picasso.get()
                .load(chatTitle)
                .into(attachImageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        //do something when picture is loaded successfully
                        EventReporterUtilities.reportEvent("Chat Screen Referral Bar", "Opened", "ChatScreen", "ChatScreen");
                        attachmentContainer.setVisibility(View.GONE);
                        // The no-argument Handler posts to the current thread's looper, which is
                        // the main thread for Picasso callbacks. 120000 ms is 2 minutes before
                        // hideReferralBar(true). The Handler is not kept, so the post cannot be
                        // cancelled.
                        final Handler handler = new Handler ();
                        handler.postDelayed (new Runnable () {
                            @Override
                            public void run () {
                                hideReferralBar(true);
                            }
                        }, 120000);

                    }

                    @Override
                    public void onError(Exception e) {
                        Lg.logException(e);
                    }
                });

    }


    public void hideFragmentContainer() {
        findViewById(R.id.fl_fragment_container).setVisibility(View.GONE);
    }

    public void showFragmentContainer() {
        findViewById(R.id.fl_fragment_container).setVisibility(View.VISIBLE);
    }


    @Override
    public void onPayLaterPopup(Message message) {
        // Shows the paylater appropriate dialog
        RxPaylaterPopupDialog.showIfEligible(this, message.getServerMessageId());
    }


    private String localConsultationId;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    public void collapseAttachMenu() {
        collapseViews(attachMenu, attachContainer);
    }


    public void refresh() {
        chatAdapter.notifyDataSetChanged();
    }

    public void hideTimer() {
        hideTimerView();
    }

    /**
     * Set price message for paid content
     */
    private class SetPriceTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Logs only when the feature flag reports disabled; the task runs either way.
            if (Utilities.isFeatureDisabled()) {
                UiUtils.logInfo("setPriceTask");
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (messages != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("onPreExecute: ").append(messages.size());

                try {
                    if (messages.size() > 0 && messages.get(0) != null) {
                        if (consultation != null) {
                            if (!messages.get(0).getDomain().equalsIgnoreCase(ApplicationValues.defaultUserType) && consultation.getLocalConsultationId() != 0) {
                                // Writes the "race_<id>" flag only once per consultation. It is
                                // set when the first message's domain differs from the default
                                // user type and the consultation id is non-zero.
                                if (!SharedPrefApp.getBoolean(ApplicationValues.appContext, "race_" + consultation.getLocalConsultationId(), false)) {

                                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "race_" + consultation.getLocalConsultationId(), true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Walks from the newest message to the oldest and stops at the first cardView
                // dynamic message. Messages older than that card are never checked for the
                // payment-received admin type.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    try {
                        Message message = messages.get(i);

                        if (message != null) {

                            if (null != message.getMeta() && message.getMeta().length() > 0) {
                                JSONObject jsonObject = new JSONObject(message.getMeta());
                                String adminMessageType = jsonObject.optString("adminMessageType");
                                if (!adminMessageType.equalsIgnoreCase("")) {
                                    if (adminMessageType.equalsIgnoreCase("paymentReceivedAdminMessageNew")) {
                                        // Only ever set to true here. Once set, a later run of
                                        // this task never clears it.
                                        callInProgress = true;
                                    }
                                }
                            }
                        }

                        // A null message reaches this line and throws, and the outer catch skips
                        // it.
                        if (message.getType().equals(Message.Type.DYNAMICMESSAGE)) {
                            String meta = message.getContentMeta();
                            try {

                                JSONObject jsonObject = new JSONObject(meta);

                                // "params" is itself a JSON string inside the content meta, so it
                                // is parsed a second time.
                                JSONObject params = new JSONObject(jsonObject.optString("params"));
                                String type = params.optString("type");

                                if (type.equalsIgnoreCase("cardView")) {
                                    // getString throws when "consultationFees" is missing. The
                                    // inner catch then moves on to older messages instead of
                                    // returning.
                                    callState = params.getString("consultationFees");
                                    return null;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }


    }

    enum PermissionResult {
        NONE,
        ALLOW,
        DENY,
        DENY_DO_NO_SHOW
    }

    private class DoubtsMessageHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 1) {
                int position = msg.getData().getInt("POSITION");
                boolean reconfirm = msg.getData().getBoolean("RECONFIRM");
            }


            super.handleMessage(msg);
        }
    }


    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    @Override
    public void onDocProfileBound() {
        // Waits 2000 ms (2 s) after the doctor profile binds before ending the consultation.
        new Handler().postDelayed(() -> endConsultation(), 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEPayEvent(EPayEvent event) {
        Toast.makeText(ApplicationValues.appContext, ApplicationValues.appContext.getResources().getString(R.string.pay_later_epay), Toast.LENGTH_LONG).show();
    }


    class ReceiverPhoneStateListener extends PhoneStateListener {

        ConnectivityManager cm;
        NetworkInfo activeNetwork;

        ReceiverPhoneStateListener() {
            cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
        }

        /* Get the Signal strength from the provider, each tiome there is an update */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            try {
                // activeNetwork is read once, in the constructor. Every later signal update
                // reports that network's type, not the network in use at the moment.
                callSessionId = activeNetwork.getTypeName();
                // carrier details only when not connected via wifi
                if (!callSessionId.equalsIgnoreCase("WIFI")) {
                    // On WIFI these lookups are skipped, so carrierName and lastErrorMessage keep
                    // whatever they held before.
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    carrierName = telephonyManager.getNetworkOperatorName();

                    lastErrorMessage = Utilities.getNetworkGeneration(ApplicationValues.appContext);
                }
                // getCellSignalStrengths() exists only from API 29, so API 28 and below use the
                // older GSM getters instead.
                if (Build.VERSION.SDK_INT <= 28) {
                    /* Get the GSM Signal Strength */

                    networkStrength = signalStrength.getGsmSignalStrength();
                    // Converts the GSM reading from ASU to dBm with dBm = 2 × ASU − 113. For
                    // example, ASU 31 gives −51 dBm and ASU 0 gives −113 dBm.
                    networkStrength = (2 * networkStrength) - 113; /* -> dBm */

                    /* Get the signal level */
                    networkLevel = signalStrength.getLevel();
                } else {
                    List<CellSignalStrength> cellStrength = signalStrength.getCellSignalStrengths();
                    // If the list is empty, networkLevel and networkStrength keep their earlier
                    // values. postCallQuality() still runs with those values.
                    if (cellStrength.size() > 0) {
                        networkLevel = cellStrength.get(0).getLevel();
                        networkStrength = cellStrength.get(0).getDbm();
                    }
                }
                postCallQuality();
            } catch (Exception e) {
                Lg.logException(e);
            }

        }
    }
}
