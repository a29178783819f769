/*
 * Shows a consultation's chat messages as a price-card list and lets the patient pick a plan and
 * then pay now or use a pay-later flow. onCreate reads the intent into the consultation and
 * doctor, builds the toolbar and calls setMessageList. setMessageList runs a
 * FetchMessagesAsyncTask whose result goes through loadMessagesIntoView. Later messages arrive
 * through the broadcast receivers registered in onResume and pass through addMessages. Both paths
 * look for a card message whose params.type is cardview or horizontalCardView; a horizontal card
 * has its pricingOptionsV2 plans drawn as tiles by showPricingCards. Plan choices, payment results
 * and pay-later steps arrive as EventBus events that swap bottom sheets, start PaymentActivityUtil
 * or open ChatScreen.
 */
package com.quatevio.patients.app.doctorPriceCard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.chat.FetchMessagesAsyncTask;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctorPriceCard.events.CombinedDocPriceCardPriceSelectionEvent;
import com.quatevio.patients.app.doctorPriceCard.events.GoldPriceCardSelectionEvent;
import com.quatevio.patients.app.doctorPriceCard.events.GoldPurchaseSuccessByKnowMore;
import com.quatevio.patients.app.doctorPriceCard.events.PayLaterConsultationStartedEvent;
import com.quatevio.patients.app.doctorPriceCard.events.PostSelectedPostionEvent;
import com.quatevio.patients.app.doctorPriceCard.model.CardPricingOption;
import com.quatevio.patients.app.doctorPriceCard.model.SelectPlanData;
import com.quatevio.patients.app.doctorPriceCard.view.GoldPricingItemViewSmall;
import com.quatevio.patients.app.doctorPriceCard.view.OnPriceInfoOptionClickListener;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.lazypay.model.CheckEligabilityInput;
import com.quatevio.patients.app.lazypay.model.CheckEligibilityOutput;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.lazypay.model.PayLazyPayOutPut;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyEmailScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyHelpScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyOTPScreenBottomSheet;
import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyOTPVerificationSuccessBottomSheet;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboradingflowchange.NewAskQueryDataUpdationActivity;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.customview.SpeedLinearLayoutManager;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.NotificationCreator;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.nointernetconnection.ConnectivityReceiver;
import com.quatevio.patients.databinding.ActivityDoctorPriceCardBinding;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves three listener roles: the adapter's hide-progress callback, the help bottom sheet's
 * interaction listener for the send-OTP step, and the click listener for each plan tile.
 */
public class DoctorPriceCardActivity extends BaseActivity
        implements DoctorPriceCardListAdapter.HideProgressOnDoctorCardListener,
        PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener, OnPriceInfoOptionClickListener {

    /**
     * Delay in milliseconds between showing the pay-later success sheet and posting
     * PayLaterConsultationStartedEvent in startTimer.
     */
    private static int timerDelay = 5000;
    public static String TAG = DoctorPriceCardActivity.class.getCanonicalName();
    /**
     * Static, so one Handler is shared by every instance of this screen. startTimer creates it on
     * first use, bound to the looper of the thread that first calls it.
     */
    static Handler timerHandler;
    private ActivityDoctorPriceCardBinding binding;
    private DoctorPriceCardListAdapter adapter;
    /**
     * Key of the consultation in the local database. It comes from the intent extra and is used to
     * load the consultation and to match doctor-assigned broadcasts against this screen.
     */
    private String localConsultationId = null;
    private String topic;
    /**
     * Server consultation id. When the intent has none it falls back to the consultation's own id,
     * and onBackPressed parses it as an int to cancel the matching notification.
     */
    private String consultationId;
    private FetchMessagesAsyncTask fetchMessagesTask;
    private Doctor doctor;
    private BroadcastReceiver messageReceiver, doctorReceiver;
    private String age = null, sex = null;
    /**
     * Package-private list shared with the adapter and read by NewMessageFetchListener. Once
     * created, setMessageList clears it in place instead of replacing it, so every holder keeps
     * the same list object.
     */
    ArrayList<Message> messages;
    /**
     * Local ids already shown. addMessages and NewMessageFetchListener check it alongside
     * Utilities.containsMessage to skip duplicates.
     */
    ArrayList<Integer> localMessageIds;
    private Consultation consultation;
    private String specialityName;
    private SpeedLinearLayoutManager layoutManager;
    private String couponCode = "";
    /**
     * First fetched message whose topicbyuser is longer than four characters and is not the text
     * null. It is handed to NewAskQueryDataUpdationActivity after a purchase.
     */
    private Message topicMessage;
    /**
     * Running sum of vertical scroll deltas. It is compared with half the screen height to show or
     * hide the plan tiles.
     */
    private int scrollOffset = 0;
    private ArrayList<Message> pendingMessages =
            new ArrayList<>();
    /**
     * Set whenever a horizontalCardView message is seen and not reset in this class. Together with
     * a non-null cardMessage it triggers showPricingCards.
     */
    private boolean hasHorizontalCard = false;
    /**
     * Card message picked for the current doctor. It is the source of the pricing options and of
     * the card ids copied in showPricingCards.
     */
    private Message cardMessage = null;
    /**
     * Plans parsed from pricingOptionsV2. Index i matches child i of binding.container, and
     * highlightSelectedPlan relies on that match.
     */
    private ArrayList<SelectPlanData> planList;
    private int cardWidth;
    private String pricingOptionsJson;
    private String cardConsultationId;
    private String cardServerMessageId, cardTopic, cardDoctorId;
    /**
     * Pay-later bottom sheets are kept in fields so each step can dismiss the previous one: email,
     * help, OTP and then success.
     */
    private PayLaterViaLazyEmailScreenBottomSheet emailSheet;
    private PayLaterViaLazyHelpScreenBottomSheet helpSheet;
    private PayLaterViaLazyOTPScreenBottomSheet otpSheet;
    private PayLaterViaLazyOTPVerificationSuccessBottomSheet successSheet;
    private CustomProgressDialog progressDialog;

    /**
     * Asks the server whether the pay-later amount is eligible. On success the eligibility id is
     * stored on the same LazyPayPayLater object and the help sheet is shown; otherwise the
     * server's message appears as a toast. When offline, only a toast is shown and no request is
     * made.
     */
    private void checkForTheEligibility(LazyPayPayLater lazyPayPayLater) {

        if (ConnectivityReceiver.isConnected(DoctorPriceCardActivity.this)) {

            progressDialog = new CustomProgressDialog(DoctorPriceCardActivity.this);
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            // The dialog cannot be cancelled, so the user waits for the callback; onResponse and
            // onFailure both dismiss it.
            progressDialog.setCancelable(false);

            CheckEligabilityInput checkEligabilityInput = new CheckEligabilityInput();
            checkEligabilityInput.setAmount(Integer.parseInt(lazyPayPayLater.getAmount()));
            checkEligabilityInput.setPatientId(ApplicationValues.currentPatient.getPatId());
            checkEligabilityInput.setConsultationId(lazyPayPayLater.getConsultationId());
            // Language code is 2 when the app language is hi and 1 for any other language; for
            // example, en gives 1.
            checkEligabilityInput.setLanguageCode(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1);

            Call<CheckEligibilityOutput> call = DARetrofitClient.getService().lazyPayEligibilityCheck(checkEligabilityInput);
            // The call is enqueued asynchronously. Retrofit on Android delivers the callbacks on
            // the main thread, so the dialog and the sheets can be touched directly inside them.
            call.enqueue(new Callback<CheckEligibilityOutput>() {

                @Override
                public void onResponse(Call<CheckEligibilityOutput> call, Response<CheckEligibilityOutput> response) {

                    progressDialog.dismiss();

                    try {

                        if (response.isSuccessful()) {

                            CheckEligibilityOutput checkEligibilityOutput = response.body();

                            if (checkEligibilityOutput.getSuccess() == 1) {

                                if (checkEligibilityOutput != null) {
                                    // The eligibility id is written back onto the LazyPayPayLater
                                    // object, so the help sheet built from it carries the id.
                                    lazyPayPayLater.setEligibilityId(checkEligibilityOutput.getEligibilityId());
                                    helpSheet = PayLaterViaLazyHelpScreenBottomSheet.newInstance(lazyPayPayLater);
                                    helpSheet.show(getSupportFragmentManager(), PayLaterViaLazyHelpScreenBottomSheet.class.getSimpleName());
                                    // Commits the show transaction at once, before setCancelable
                                    // is applied to the sheet.
                                    getSupportFragmentManager().executePendingTransactions();
                                    helpSheet.setCancelable(false);
                                }

                            } else {
                                // Any success value other than 1 shows the server's own message as
                                // the toast.
                                UiUtils.showToast(checkEligibilityOutput.getMessage());
                            }

                        } else {

                            // A non-2xx response carries error JSON in errorBody. It is parsed as
                            // PayLazyPayOutPut only to read its message for the toast.
                            Gson gson = new GsonBuilder().create();
                            PayLazyPayOutPut MError = new PayLazyPayOutPut();
                            try {
                                MError = gson.fromJson(response.errorBody().string(), PayLazyPayOutPut.class);
                                UiUtils.showToast(MError.getMessage());
                            } catch (IOException e) {
                                Lg.logException(e);
                            }
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                @Override
                public void onFailure(Call<CheckEligibilityOutput> call, Throwable e) {
                    // On a network failure the dialog closes and only a log entry is made; no
                    // toast is shown.
                    progressDialog.dismiss();
                    Lg.logException(e);
                }
            });

        } else {
            UiUtils.showToast(getResources().getString(R.string.check_nternet_connection));
        }
    }


    /**
     * Creates fresh receiver objects and registers them. It is called from every onResume and
     * undone by unRegisterAllRecievers in onPause.
     */
    private void initBroadcastReceivers() {
        //Message Receiver
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // messages stays null until setMessageList has run, so any broadcast arriving
                // before that is ignored.
                if (messages == null) {
                    return;
                }

                // Zero, the default, means the broadcast names no single message; in that case the
                // whole list is rebuilt through setMessageList.
                int localMessageId = 0;
                try {
                    localMessageId =
                            intent.getExtras().getInt(Utilities.chatRefreshMessageIdKey);
                } catch (Exception ignored) {

                }
                // This local list hides the field of the same name. It holds only the one
                // refreshed message, which is passed to addMessages.
                ArrayList<Message> messages = new ArrayList<Message>();
                if (localMessageId == 0) {
                    setMessageList();
                } else {
                    messages.add(MessageDatabaseManager.getInstance().getMessageForLocalMessageId(localMessageId));
                    addMessages(messages);
                }
            }
        };

        //Doctor Receiver
        doctorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Both extras are optional. When one is absent it becomes null, and a null
                    // doctorId makes the receiver do nothing.
                    String doctorId =
                            intent != null && intent.hasExtra("doctorId") ? intent.getStringExtra("doctorId") : null;
                    String localConsultId =
                            intent != null && intent.hasExtra("localConsultationId") ? intent.getStringExtra("localConsultationId") : null;
                    // Reacts only when the broadcast's localConsultationId matches this screen's,
                    // compared without regard to case.
                    if (doctorId != null && DoctorPriceCardActivity.this.localConsultationId.equalsIgnoreCase(localConsultId)) {
                        // The doctor is stored on the consultation and saved only when the
                        // consultation has no doctor or a different one. The toolbar is refreshed
                        // either way.
                        if (consultation != null && (consultation.getDoctor() == null
                                || (consultation.getDoctor() != null
                                && !consultation.getDoctor().equalsIgnoreCase(doctorId)))) {
                            consultation.setDoctor(doctorId);
                            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                        }

                        setDoctorToolbar(doctorId);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        Utilities.registerReceiverSafely(doctorReceiver,
                new IntentFilter(Utilities.doctorAssignedRefreshAction));

        Utilities.registerPatientListReceiver("initBroadcastReceivers", messageReceiver);
    }

    /**
     * Takes the list delivered by FetchMessagesAsyncTask, appends it to messages and decides where
     * the card goes. The method is synchronized on the activity, so two fetch results cannot
     * interleave their appends.
     */
    synchronized private void loadMessagesIntoView(ArrayList<Message> messages) {
        try {
            ArrayList<Message> incomingMessages = new ArrayList<Message>();
            if (messages != null)
                incomingMessages.addAll(messages);
            if (incomingMessages.size() > 0) {
                for (Message contentMessage : incomingMessages) {
                    // The literal text null counts as empty. For example, a topicbyuser of fever
                    // (5 characters) is picked, while cold (4 characters) is not.
                    if (!TextUtils.isEmpty(contentMessage.getTopicbyuser()) && !contentMessage.getTopicbyuser().equals("null")) {
                        if (contentMessage.getTopicbyuser().length() > 4) {
                            topicMessage = contentMessage;
                            break;
                        }
                    }
                }
            }
            // With no assigned doctor, or with at most one message, the batch is appended
            // unchanged. Only otherwise is the card pulled out and placed first.
            if (TextUtils.isEmpty(consultation.getDoctor())) {
                this.messages.addAll(incomingMessages);
            } else if (incomingMessages.size() <= 1) {
                this.messages.addAll(incomingMessages);
            } else {
                // cardMessage is reset here, so only a card from this batch that matches the
                // current doctor can end up in it.
                cardMessage = null;
                ArrayList<Message> finalMessages = new ArrayList<>();

                for (Message message : incomingMessages) {
                    try {
                        //Card view msg type
                        String content = null, msgType = null, doctorId = null;
                        try {
                            content = message.getContentMeta();
                            // Content meta that is empty or holds the text null or undefined is
                            // skipped. Otherwise it is JSON whose params value is parsed again as
                            // a JSON object holding type and doctor.
                            if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase("null") && !content.equalsIgnoreCase("undefined")) {
                                JSONObject cardJson = new JSONObject(content);
                                if (!TextUtils.isEmpty(cardJson.optString("params"))) {
                                    msgType = new JSONObject(cardJson.optString("params")).optString("type");
                                    doctorId = new JSONObject(cardJson.optString("params")).optString("doctor");
                                }
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        if (message.getType() == Message.Type.DYNAMICMESSAGE && (!TextUtils.isEmpty(msgType) && msgType != null && msgType.equalsIgnoreCase("cardview")) || (msgType != null && msgType.equalsIgnoreCase("horizontalCardView"))) {
                            // The card is kept only when params.doctor equals the consultation's
                            // doctor, ignoring case. Card messages are left out of finalMessages
                            // whether they match or not.
                            if (!TextUtils.isEmpty(doctorId) && consultation.getDoctor().equalsIgnoreCase(doctorId))
                                cardMessage = message;
                            if (msgType.equalsIgnoreCase("horizontalCardView"))
                                hasHorizontalCard = true;
                        } else {
                            finalMessages.add(message);
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                        finalMessages.add(message);
                    }
                }
                // The card goes first, followed by the other messages in the order fetched. For
                // example, [text A, card, text B] becomes [card, text A, text B].
                this.messages.add(cardMessage);
                this.messages.addAll(finalMessages);
            }
            // The loading view stays visible while only one message is present; hideProgress,
            // called from the adapter, can also hide it.
            if (adapter != null && this.messages != null && this.messages.size() > 0) {
                if (this.messages.size() > 1) {
                    binding.llLoading.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
            // Tiles are drawn only for a horizontal card; a plain cardview card only changes the
            // list order.
            if (cardMessage != null && hasHorizontalCard) {
                showPricingCards();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Sets the toolbar title to the doctor's default-language name, or to the plain name when
     * there is no language data, and sets the subtitle to the localized topic. Without a doctorId
     * it uses the consultation's doctor, or the one stored for localConsultationId when there is
     * no consultation. Nothing changes when the consultation id is null or 0, or when the doctor
     * is not in the local database.
     */
    private void setDoctorToolbar(String doctorId) {
        try {
            if (doctorId == null) {
                if (consultation != null)
                    doctorId = consultation.getDoctor();
                else {
                    doctorId =
                            MessageDatabaseManager.getInstance().getDoctorIdFromLocalConsultationId(localConsultationId);
                }
            }
            if (doctorId != null && consultation.getConsultationId() != null && !consultation.getConsultationId().equalsIgnoreCase("0")) {
                Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
                if (doctor != null) {
                    DoctorLanguageData languageData = doctor.getDefaultLanguageData();
                    String defaultName = doctor.getName();
                    String displayName = languageData != null ? languageData.getName() : defaultName;
                    binding.toolbarExtra.setText(displayName);
                    binding.tvToolbarSubTitle.setVisibility(View.VISIBLE);
                    binding.tvToolbarSubTitle.setText(ApplicationValues.localize(topic));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Resets both lists, builds a new adapter over the same messages list and starts a fresh
     * FetchMessagesAsyncTask, whose result is sent to loadMessagesIntoView. It runs on create and
     * whenever a broadcast carries no message id.
     */
    private void setMessageList() {
        if (messages != null) {
            messages.clear();
        } else {
            messages = new ArrayList<Message>();
        }
        if (localMessageIds != null) {
            localMessageIds.clear();
        } else {
            localMessageIds = new ArrayList<Integer>();
        }
        // Each call replaces the adapter with a new one, bound to the same messages list, the
        // consultation and the coupon code taken from the intent.
        adapter = new DoctorPriceCardListAdapter(this, messages, consultation, this, couponCode);

        binding.rvDocPriceList.setAdapter(adapter);

        adapter.setActiveConsultation(consultation);
        fetchMessagesTask = new FetchMessagesAsyncTask(consultation);
        if (fetchMessagesTask.getStatus() != AsyncTask.Status.RUNNING) {
            fetchMessagesTask.execute();
            fetchMessagesTask.setOnMessageListFetchedListener(new FetchMessagesAsyncTask.OnMessageListFetchedListener() {
                @Override
                public void onMessageListFetched(ArrayList<Message> messageList, int totalRemotMessagesCount) {
                    loadMessagesIntoView(messageList);
                }

                @Override
                public void onMessageListFetchingInProgress() {

                }
            });
        }

        // The adapter receives the topic only when the consultation has a non-empty one.
        if (consultation != null && !TextUtils.isEmpty(consultation.getTopic()))
            adapter.setTopic(consultation.getTopic());
    }

    /**
     * Starts with a generic title, and tapping the toolbar behaves like back. When
     * updateIntentData found a doctor, setDoctorToolbar replaces the title with the doctor's name.
     */
    private void setToolBar() {
        binding.toolbarExtra.setText(getString(R.string.consult_doctor_small));
        binding.toolbarInnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        try {
            if (doctor != null) {
                String doctorServerId =
                        doctor.getId();
                setDoctorToolbar(doctorServerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Posts PayLaterConsultationStartedEvent after timerDelay milliseconds (5000) and dismisses
     * the success sheet in the same run. The event handler then opens ChatScreen and finishes this
     * screen.
     */
    private void startTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler();
        }

        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getEventBus().post(new PayLaterConsultationStartedEvent());
                if (successSheet != null) {
                    successSheet.dismiss();
                }
            }
        }, timerDelay);
    }

    /**
     * Appends each message that is not an Rx v2 prescription and is not already present, judged by
     * Utilities.containsMessage or by local id. With an assigned doctor the whole list is rebuilt
     * with the matching card first; without one, the adapter is told about a change at the end.
     * After each message it rescans for a card, and once all are done it calls
     * RestAPIUtilsV2.clearUnreadMessages.
     */
    final void addMessages(ArrayList<Message> newMessages) {
        if (newMessages != null) {
            for (Message newMessage : newMessages) {
                if (!Utilities.isRxV2Prescription(newMessage)) {
                    try {
                        if (!(Utilities.containsMessage(messages, newMessage))
                                && !localMessageIds.contains(newMessage.getLocalMessageId())) {

                            messages.add(newMessage);
                            // The local id is recorded together with the message, so the same
                            // message arriving again is skipped.
                            localMessageIds.add(newMessage.getLocalMessageId());
                            if (!TextUtils.isEmpty(consultation.getDoctor())) {
                                ArrayList<Message> orderedMessages = new ArrayList<>();
                                // The list is copied before being cleared, because the adapter
                                // holds this same list object and must be refilled in place.
                                final ArrayList<Message> finalMessages = new ArrayList<>(messages);
                                messages.clear();
                                // Reordering happens only with three or more messages. With one or
                                // two, the copy is put back unchanged.
                                if (finalMessages.size() > 2) {
                                    ArrayList<Message> cardFirstMessages = new ArrayList<>();
                                    Message localMessage = null;
                                    for (Message message : finalMessages) {
                                        //Card view msg type
                                        String content = null, msgType = null, doctorId = null;
                                        try {
                                            content = message.getContentMeta();
                                            if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase("null") && !content.equalsIgnoreCase("undefined")) {
                                                JSONObject cardJson = new JSONObject(content);
                                                if (!TextUtils.isEmpty(cardJson.optString("params"))) {
                                                    msgType = new JSONObject(cardJson.optString("params")).optString("type");
                                                    doctorId = new JSONObject(cardJson.optString("params")).optString("doctor");
                                                }
                                            }
                                        } catch (Exception e) {
                                            Lg.logException(e);
                                        }
                                        try {
                                            // A message counts as a card when it is a dynamic
                                            // message of type cardview, or when its type is
                                            // horizontalCardView. Any exception while testing
                                            // keeps the message in the ordinary list.
                                            if (message.getType() == Message.Type.DYNAMICMESSAGE && !TextUtils.isEmpty(msgType) && msgType.equalsIgnoreCase("cardview") || msgType.equalsIgnoreCase("horizontalCardView")) {
                                                if (!TextUtils.isEmpty(doctorId) && this.consultation != null && consultation.getDoctor() != null
                                                        && consultation.getDoctor().equalsIgnoreCase(doctorId))
                                                    localMessage = message;
                                                if (msgType.equalsIgnoreCase("horizontalCardView"))
                                                    hasHorizontalCard = true;
                                            } else {
                                                cardFirstMessages.add(message);
                                            }
                                        } catch (Exception e) {
                                            Lg.logException(e);
                                            cardFirstMessages.add(message);
                                        }
                                    }
                                    // The matching card goes to index 0. For example, [A, B, card]
                                    // becomes [card, A, B].
                                    cardFirstMessages.add(0, localMessage);
                                    orderedMessages.addAll(cardFirstMessages);
                                } else {
                                    orderedMessages.addAll(finalMessages);
                                }

                                messages.addAll(orderedMessages);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Without an assigned doctor the order is kept. The adapter gets a
                                // remove and then an insert at the last position, and falls back
                                // to a full refresh if those calls throw.
                                adapter.notifyItemRemoved(messages.size() - 1);
                                try {
                                    if (messages.size() > 0) {
                                        adapter.notifyItemInserted(messages.size() - 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        if (messages != null && messages.size() > 0) {
                            Message message = null;
                            // The first message whose content meta has a card type is taken as
                            // the card and replaces cardMessage.
                            for (int i = 0; i < messages.size(); i++) {
                                String cardType = getCardType(messages.get(i).getContentMeta());
                                if ("cardview".equalsIgnoreCase(cardType) || "horizontalCardView".equalsIgnoreCase(cardType)) {
                                    cardMessage = messages.get(i);
                                    message = cardMessage;
                                    break;
                                }
                            }
                            // The type is read again from the chosen card. Once hasHorizontalCard
                            // is set, every later call that finds a card rebuilds the tiles.
                            if (message != null) {
                                String content = null, msgType = null;
                                content = message.getContentMeta();
                                if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase("null") && !content.equalsIgnoreCase("undefined")) {
                                    JSONObject cardJson = new JSONObject(content);
                                    if (!TextUtils.isEmpty(cardJson.optString("params"))) {
                                        msgType = new JSONObject(cardJson.optString("params")).optString("type");
                                    }
                                }
                                if (msgType.equalsIgnoreCase("horizontalCardView"))
                                    hasHorizontalCard = true;
                                if (hasHorizontalCard) {
                                    showPricingCards();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
            }
        }

        // Runs once per call after the loop, even when no message was added.
        try {
            if (consultation != null) {
                RestAPIUtilsV2.clearUnreadMessages(consultation);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Returns params.type from the content meta, or null when there is none.
     */
    private static String getCardType(String content) {
        // Malformed JSON is logged and treated as having no type.
        try {
            if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase("null") && !content.equalsIgnoreCase("undefined")) {
                JSONObject cardJson = new JSONObject(content);
                if (!TextUtils.isEmpty(cardJson.optString("params"))) {
                    return new JSONObject(cardJson.optString("params")).optString("type");
                }
            }
        } catch (JSONException e) {
            Lg.logException(e);
        }
        return null;
    }

    /**
     * Counterpart of initBroadcastReceivers, called from onPause, so receivers are live only while
     * the screen is resumed.
     */
    private void unRegisterAllRecievers() {
        Utilities.unregisterReceiverSafely(doctorReceiver);
        Utilities.unregisterReceiverSafely(messageReceiver);
    }

    /**
     * Reads the ids and patient details from the intent extras and publishes the ids on
     * ChatScreen's static fields. It then loads the consultation and its doctor from the local
     * databases. When the doctor is missing locally, it asks RestAPIUtilsV2 to fetch the profile
     * and reads the database once more straight after. Any exception is logged, and the fields not
     * yet set keep their previous values.
     */
    private void updateIntentData() {
        try {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                localConsultationId =
                        extras.containsKey("localConsultationId") ? extras.getString("localConsultationId") : null;
                topic = extras.getString(IntentConstants.EXTRA_TOPIC);
                age = extras.getString(IntentConstants.EXTRA_AGE);
                sex = extras.getString(IntentConstants.EXTRA_SEX);
                couponCode = extras.getString(IntentConstants.EXTRA_COUPON_CODE);
                consultationId =
                        extras.containsKey(IntentConstants.EXTRA_CONSULTATION_ID) ? extras.getString(IntentConstants.EXTRA_CONSULTATION_ID) : null;
                specialityName = extras.getString("speciality_name");
            }

            // ChatScreen's static current ids are set here, and set again from saved state in
            // onCreate.
            ChatScreen.currentConsultId = consultationId;
            ChatScreen.currentLocalConsultId = localConsultationId;
            if (localConsultationId != null) {
                consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(localConsultationId);
            }
            if (consultationId == null) {
                consultationId = consultation.getConsultationId();
            }

            if (consultation != null && !TextUtils.isEmpty(consultation.getDoctor())) {
                doctor =

                        DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
                if (doctor == null && !TextUtils.isEmpty(consultation.getDoctor())) {
                    //fetch doctor from server
                    RestAPIUtilsV2.fetchDoctorProfile(consultation.getDoctor(), 0, "",
                            consultation.getTopic());
                    doctor =
                            DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
                }
            } else {
                doctor = null;
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Copies the ids from cardMessage, parses params.pricingOptionsV2 with Gson into
     * CardPricingOption, and adds one GoldPricingItemViewSmall tile per plan. Tile i is built with
     * index i, the same position that highlightSelectedPlan and onPriceInfoOptionClick use later.
     */
    private void showPricingCards() {
        try {
            if (cardMessage != null) {

                JSONObject cardJson = new JSONObject(cardMessage.getContentMeta());

                cardConsultationId = cardMessage.getConsultationId();
                cardServerMessageId = cardMessage.getServerMessageId();
                cardTopic = cardMessage.getTopic();
                cardDoctorId = cardMessage.getDoctorId();

                // With org.json, optString returns an empty string when pricingOptionsV2 is
                // absent.
                pricingOptionsJson = cardJson.getJSONObject("params").optString("pricingOptionsV2");

                Gson gson = new Gson();
                CardPricingOption cardPricingOption = gson.fromJson(pricingOptionsJson, CardPricingOption.class);
                planList = new ArrayList<>();
                planList = cardPricingOption.getSelectPlanData();
                // The screen width minus 30dp is split evenly among the plans. For example, with a
                // 1080px screen, 90px for 30dp and three plans, each tile is (1080 - 90) / 3 =
                // 330px wide.
                cardWidth = (Utilities.getScreenWidth() - UiUtils.dpToPx(30)) / planList.size();
                // Old tiles are removed first, which keeps child index i in step with planList
                // index i when the card is shown again.
                binding.container.removeAllViews();

                for (int i = 0; i < planList.size(); i++) {
                    GoldPricingItemViewSmall goldPricingItemViewSmall = new GoldPricingItemViewSmall(DoctorPriceCardActivity.this, this);
                    binding.container.addView(goldPricingItemViewSmall.createView(planList.get(i), cardWidth, i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Checks the radio button and selects the frame of the tile at position, and clears all the
     * others. Tiles whose plan has priority 1 also get purple or white text and a blue badge when
     * selected, and grey text with a light purple badge when not. Each child of the container must
     * be a tile with these view ids, in planList order.
     */
    private void highlightSelectedPlan(int position) {
        if (planList != null) {
            for (int i = 0; i < planList.size(); i++) {
                View priceView = binding.container.getChildAt(i);
                if (i != position) {
                    ((RadioButton) priceView.findViewById(R.id.rb)).setChecked(false);
                    ((ConstraintLayout) priceView.findViewById(R.id.cl_price)).setSelected(false);
                    if (planList.get(i).getPriority() == 1) {
                        ((TextView) priceView.findViewById(R.id.tv_amount)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.card_price_color_grey));
                        ((TextView) priceView.findViewById(R.id.tv_amt_secondary)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.card_price_color_grey));
                        ((LinearLayout) priceView.findViewById(R.id.llMostSelected)).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_light_purple_top_rounded));
                        ((TextView) priceView.findViewById(R.id.title)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.card_price_color_grey));
                    }
                } else {
                    ((RadioButton) priceView.findViewById(R.id.rb)).setChecked(true);
                    ((ConstraintLayout) priceView.findViewById(R.id.cl_price)).setSelected(true);
                    if (planList.get(i).getPriority() == 1) {
                        ((TextView) priceView.findViewById(R.id.tv_amount)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_purple));
                        ((TextView) priceView.findViewById(R.id.tv_amt_secondary)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_purple));
                        ((LinearLayout) priceView.findViewById(R.id.llMostSelected)).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_blue_bg));
                        ((TextView) priceView.findViewById(R.id.title)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    }
                }
            }
        }
    }

    /**
     * Initialize the message receiver channels
     */
    @Override
    public void initMessageReceiverChannels() {
        // Reconnects Pusher and connects MQTT under this screen's name. It is called from every
        // onResume.
        PusherWrapper.reconnect();
        MqttWrapper.connect("DoctorPriceCardActivity");
    }

    @Override
    public void onBackPressed() {
        // Finishes through super first, and then clears unread messages and cancels the
        // notification.
        super.onBackPressed();
        try {
            if (consultation != null) {
                RestAPIUtilsV2.clearUnreadMessages(consultation);
            }

            if (!TextUtils.isEmpty(consultationId) && !consultationId.equalsIgnoreCase("null")) {
                // The notification id is the consultation id read as an int; for example,
                // consultation 4521 cancels notification 4521. A non-numeric id throws, and the
                // exception is only logged.
                int noti_id = Integer.parseInt(consultationId);
                NotificationCreator.cancelNotification(noti_id);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_price_card);
        // Intent data must be read before the toolbar and the message list are set up, because
        // both use consultation and doctor.
        updateIntentData();
        setToolBar();
        // Vertical, top-to-bottom layout, so the card placed at index 0 is shown first.
        layoutManager = new SpeedLinearLayoutManager(DoctorPriceCardActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        binding.rvDocPriceList.setLayoutManager(layoutManager);
        setMessageList();

        // Saved ids are restored after setMessageList has already started loading for the intent's
        // consultation. They update only the fields and ChatScreen's static ids.
        if (savedInstanceState != null) {
            try {
                localConsultationId = savedInstanceState.getString("SAVE_LOCAL_CONSULT_ID");
                consultationId = savedInstanceState.getString("SAVE_CONSULT_ID");
                ChatScreen.currentConsultId = consultationId;
                ChatScreen.currentLocalConsultId = localConsultationId;
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }

        binding.rvDocPriceList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /* * * *   When User Start Scrolling The View Is Showing Up After Scroll Offset Value =  Half Of The Screen Height    * * * * * * * * * * */
                scrollOffset = scrollOffset + dy;
                int halfScreenHeight = Utilities.getScreenHeight() / 2;

                if (scrollOffset >= halfScreenHeight) {
                    binding.container.setVisibility(View.VISIBLE);
                } else {
                    binding.container.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Handles a tile choice. It highlights the tile, reports an analytics event, shows the pay
     * button with the event's CTA text and binds it to build the payment data and start payment
     * for that plan. A null plan shows a please-select toast; an exception thrown before the
     * return is logged and nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldPriceSelectedEvent(final GoldPriceCardSelectionEvent event) {
        try {
            final SelectPlanData selectPlanData = event.getSelectPlanData();
            if (selectPlanData != null) {
                highlightSelectedPlan(event.getPosition());

                final String amount = String.valueOf(selectPlanData.getAmountData().getAmount());
                final String packageName = selectPlanData.getPackageName();
                final String packageType = selectPlanData.getPackageType();
                final String packageId = selectPlanData.getPackageId();
                final String couponCodeValue = selectPlanData.getAutoApplyCouponCode();
                try {
                    HashMap<String, String> properties = new HashMap<>();
                    // Consultation id and topic are added only when present; the other properties
                    // are always put, even when null.
                    if (consultationId != null) {
                        properties.put("consultationId", consultationId);
                    }
                    if (topic != null) {
                        properties.put("topic", topic);
                    }
                    properties.put("clickedPriceCard", selectPlanData.getTitle());
                    properties.put("patientId", ApplicationValues.currentPatient.getPatId());
                    properties.put("packageName", packageName);
                    properties.put("packageType", packageType);
                    properties.put("packageId", packageId);
                    properties.put("couponCode", couponCodeValue);
                    EventReporterUtilities.reportEventWithMap(selectPlanData.getTitle(),
                            selectPlanData.getTitle(), "DoctorPriceCardActivity", properties, "price_card");
                } catch (Exception e) {
                    Lg.logException(e);
                }

                binding.llBottom.setVisibility(View.VISIBLE);
                binding.btnPay.setText(event.getCtaText());
                binding.btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            final PaymentDataHolder.PaymentType paymentType;
                            // A consultation id of exactly 0 marks a payment not tied to a
                            // consultation. An empty id or any other value is treated as a
                            // consultation payment.
                            if (!TextUtils.isEmpty(event.getConsultationId()) && event.getConsultationId().equals("0"))
                                paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
                            else
                                paymentType = PaymentDataHolder.PaymentType.CONSULTATION;
                            // Original, net, discounted and full amounts are all the same value,
                            // with zero cashback and zero discount. The value returned by build is
                            // not kept here.
                            new PaymentDataHolder.PaymentDataBuilder()
                                    .setOriginalAmount(amount)
                                    .setAmount(Double.valueOf(amount))
                                    .setNetPaidAmount(amount)
                                    .setDiscountedAmount(amount)
                                    .setWalletAmount("")
                                    .setCashbackAmount("0")
                                    .setDiscountPercent("0")
                                    .setConsultId(event.getConsultationId())
                                    .setContentId(event.getServerMessageId())
                                    .setPaymentType(paymentType)
                                    .setPackageName(packageName)
                                    .setPackageType(packageType)
                                    .setPackageId(packageId)
                                    .build(TAG);

                            try {
                                HashMap<String, String> properties = new HashMap<>();
                                if (consultationId != null) {
                                    properties.put("consultationId", consultationId);
                                }
                                if (topic != null) {
                                    properties.put("topic", topic);
                                }
                                properties.put("patientId", ApplicationValues.currentPatient.getPatId());
                                properties.put("packageName", packageName);
                                properties.put("packageType", packageType);
                                properties.put("packageId", packageId);
                                properties.put("couponCode", couponCodeValue);
                                EventReporterUtilities.reportEventWithMap("paymentByTile",
                                        selectPlanData.getTitle(), "DoctorPriceCardActivity", properties, "DoctorPriceCardActivity");
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                            // Uses the event's pricing options together with the plan's auto-apply
                            // coupon, not the coupon from the intent.
                            PaymentActivityUtil.startPayment(event.getPricingOptions(), DoctorPriceCardActivity.this, couponCodeValue, "Pay Now", event.getTopic(), event.getDoctorId(), TAG, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.logException(e);
                        }
                    }
                });
                return;
            }
        } catch (Exception e) {
            Lg.logException(e);
            return;
        }
        try {
            Toast.makeText(this, getString(R.string.please_select_payment), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Sticky, so a purchase posted before this screen registered is still delivered. After 200 ms
     * it opens NewAskQueryDataUpdationActivity with the topic message and finishes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGoldStorePurchaseByKnowMore(final GoldPurchaseSuccessByKnowMore goldBuySuccess) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NewAskQueryDataUpdationActivity.launch(DoctorPriceCardActivity.this, topic, true, topicMessage);
                DoctorPriceCardActivity.this.finish();
            }
        }, 200);
        // Removed at once, before the delayed launch runs, so the same sticky event is not
        // delivered again.
        App.getEventBus().removeStickyEvent(goldBuySuccess);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterAllRecievers();
    }

    /**
     * Opens ChatScreen with this screen's topic, patient details and consultation ids, then
     * finishes. The sticky event is removed on both success and failure, so it is handled only
     * once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPayLaterConsultationStarted(PayLaterConsultationStartedEvent payLaterConsultationStartedEvent) {
        try {
            Intent intent = new Intent(DoctorPriceCardActivity.this, ChatScreen.class);
            intent.putExtra("topic", topic);
            intent.putExtra("age", age);
            intent.putExtra("sex", sex);
            intent.putExtra("localConsultationId", localConsultationId);
            intent.putExtra("consultationId", consultationId);
            intent.putExtra("speciality_name", specialityName);
            startActivity(intent);
            finish();
            App.getEventBus().removeStickyEvent(payLaterConsultationStartedEvent);
        } catch (Exception e) {
            e.printStackTrace();
            App.getEventBus().removeStickyEvent(payLaterConsultationStartedEvent);
        }
    }

    /**
     * On a successful payment, it opens NewAskQueryDataUpdationActivity when the experiment places
     * the user in the new onboarding flow, and ChatScreen otherwise. Any other status is ignored,
     * but the sticky event is removed in every case.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent  paymentEvent) {
        try {
            if (paymentEvent != null) {
                if (paymentEvent.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                    boolean iBelongsToNewOnBoardingFlow = DAExperimentController.iBelongToNewOnBoardingFlowExperiment();
                    if (iBelongsToNewOnBoardingFlow) {
                        NewAskQueryDataUpdationActivity.launch(DoctorPriceCardActivity.this, topic, true, topicMessage);
                    } else {
                        Intent intent = new Intent(DoctorPriceCardActivity.this, ChatScreen.class);
                        intent.putExtra("topic", topic);
                        intent.putExtra("age", age);
                        intent.putExtra("sex", sex);
                        intent.putExtra("localConsultationId", localConsultationId);
                        intent.putExtra("consultationId", consultationId);
                        intent.putExtra("speciality_name", specialityName);
                        startActivity(intent);
                    }
                    // finish runs after either success route.
                    finish();
                }
            }
            App.getEventBus().removeStickyEvent(paymentEvent);
        } catch (Exception e) {
            e.printStackTrace();
            App.getEventBus().removeStickyEvent(paymentEvent);
        }
    }

    /**
     * Shows the pay button labelled with the event's amount text and binds a click that starts
     * payment for the event's pricing option. The option is read at click time, so a null option
     * only shows a toast then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceSelectedEvent(final CombinedDocPriceCardPriceSelectionEvent event) {
        try {
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.btnPay.setText(event.getAmount());
            binding.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final PricingOption pricingOption = event.getPricingOption();
                    if (pricingOption == null) {
                        try {
                            Toast.makeText(DoctorPriceCardActivity.this, getString(R.string.please_select_payment), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        return;
                    }
                    final String amount = String.valueOf(pricingOption.getAmount());
                    final String packageName = pricingOption.getPackageName();
                    final String packageType = pricingOption.getPackageType();
                    final String packageId = pricingOption.getPackageId();
                    // The coupon is the option's auto-apply code when isAutoApplyCoupon is set;
                    // otherwise it is the coupon from the intent.
                    final String couponCodeValue = pricingOption.isAutoApplyCoupon() ? pricingOption.getAutoApplyCouponCode() : couponCode;

                    EventReporterUtilities.reportEvent("clickPayWithOptions", pricingOption.getTitle(), "DoctorPriceCardActivity", "DoctorPriceCardActivity");

                    try {
                        final PaymentDataHolder.PaymentType paymentType;
                        if (!TextUtils.isEmpty(event.getConsultationId()) && event.getConsultationId().equals("0"))
                            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
                        else
                            paymentType = PaymentDataHolder.PaymentType.CONSULTATION;
                        new PaymentDataHolder.PaymentDataBuilder()
                                .setOriginalAmount(amount)
                                .setAmount(Double.valueOf(amount))
                                .setNetPaidAmount(amount)
                                .setDiscountedAmount(amount)
                                .setWalletAmount("")
                                .setCashbackAmount("0")
                                .setDiscountPercent("0")
                                .setConsultId(event.getConsultationId())
                                .setContentId(event.getServerMessageId())
                                .setPaymentType(paymentType)
                                .setPackageName(packageName)
                                .setPackageType(packageType)
                                .setPackageId(packageId)
                                .build(TAG);
                        // This path uses the event's pricingOptionsJson, whereas the tile path
                        // uses getPricingOptions.
                        PaymentActivityUtil.startPayment(event.getPricingOptionsJson(), DoctorPriceCardActivity.this, couponCodeValue, "Pay Now", event.getTopic(), event.getDoctorId(), TAG, true);
                        EventReporterUtilities.reportEvent("newCombinedDocPricePaymentCTAclicked", event.getConsultationId(), ApplicationValues.currentPatient.getId(), TAG);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Registers the receivers and message channels on each resume, matching the unregister in
     * onPause, and then clears unread messages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initBroadcastReceivers();
        initMessageReceiverChannels();
        try {
            if (consultation != null) {
                RestAPIUtilsV2.clearUnreadMessages(consultation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        // Called by the adapter through HideProgressOnDoctorCardListener.
        binding.llLoading.setVisibility(View.GONE);
    }

    @Override
    public void onPriceInfoOptionClick(int selectedPosition) {
        App.getEventBus().post(new PostSelectedPostionEvent(selectedPosition));
        highlightSelectedPlan(selectedPosition);
    }

    /**
     * The help step is done, so the help sheet is replaced with a non-cancelable OTP sheet for the
     * same LazyPayPayLater.
     */
    @Override
    public void sendOTPButtonClicked(LazyPayPayLater lazyPayPayLater) {
        if (helpSheet != null) {
            helpSheet.dismiss();
        }
        otpSheet = PayLaterViaLazyOTPScreenBottomSheet.newInstance(lazyPayPayLater);
        otpSheet.show(getSupportFragmentManager(), PayLaterViaLazyOTPScreenBottomSheet.class.getSimpleName());
        getSupportFragmentManager().executePendingTransactions();
        otpSheet.setCancelable(false);
    }

    /**
     * Drives the pay-later steps from a single event type, delivered on the posting thread. When
     * isEmailNotPresent is false, the email sheet is shown. When it is true and the OTP is
     * validated, the success sheet appears and the 5 s timer to open chat starts; when it is true
     * and the OTP is not validated, the eligibility check runs.
     */
    @Subscribe
    public void showLazyPayScreens(LazyPayPayLater lazyPayPayLater) {
        if (lazyPayPayLater.isEmailNotPresent()) {
            if (lazyPayPayLater.isOTPIsValidated()) {
                if (otpSheet != null) {
                    otpSheet.dismiss();
                }

                successSheet = PayLaterViaLazyOTPVerificationSuccessBottomSheet.newInstance();
                successSheet.show(getSupportFragmentManager(), PayLaterViaLazyOTPVerificationSuccessBottomSheet.class.getSimpleName());
                getSupportFragmentManager().executePendingTransactions();
                successSheet.setCancelable(false);
                startTimer();
            } else {
                if (emailSheet != null) {
                    emailSheet.dismiss();
                }
                // The email sheet is closed before the eligibility call, whose success opens the
                // help sheet.
                checkForTheEligibility(lazyPayPayLater);
            }
        } else {
            emailSheet = PayLaterViaLazyEmailScreenBottomSheet.newInstance(lazyPayPayLater);
            emailSheet.show(getSupportFragmentManager(), PayLaterViaLazyEmailScreenBottomSheet.class.getSimpleName());
            getSupportFragmentManager().executePendingTransactions();
            emailSheet.setCancelable(false);
        }
    }
}
