/*
 * Drives the payment-method screen: it fills the view with card, wallet, net-banking and pay-later
 * rows, starts the payment for whichever row is tapped, and turns the returned results into a
 * finished screen or a failure sheet. Card, net-banking and GPAY payments are queued as
 * CardPaymentPayUJob with codes 0, 1 and 2, and come back as a CardPaymentPayUEvent that opens
 * PaymentsActivity. PhonePe, UPI and EPay are launched directly with their own request codes, and
 * their results reach onActivityResult. Paytm, Amazon Pay and generic payment outcomes arrive as
 * sticky EventBus events. Saved cards are loaded through a hash request whose reply starts a PayU
 * details task.
 */
package com.quatevio.patients.app.payment;

import amazonpay.silentpay.AmazonPay;
import amazonpay.silentpay.EncryptedRequest;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.RetryWithDelay;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.CardPaymentPayUJob;
import com.quatevio.patients.app.jobs.events.CardPaymentPayUEvent;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.PayuHashObject;
import com.quatevio.patients.app.payment.amazonpay.APayCancelActivity;
import com.quatevio.patients.app.payment.amazonpay.APayCompletionActivity;
import com.quatevio.patients.app.payment.amazonpay.AmazonPayEncryptionTask;
import com.quatevio.patients.app.payment.amazonpay.AmazonPayPaymentStatusEvent;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.events.PaytmEvents;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.phonepe.PaymentModeView;
import com.quatevio.patients.app.payment.phonepe.PhonePeHelpers;
import com.quatevio.patients.app.payment.phonepe.WalletPaymentView;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.MyPayUutils;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.paytm.PaytmEventManager;
import com.quatevio.patients.paytm.PaytmInteractor;
import com.facebook.appevents.AppEventsLogger;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.StoredCard;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PaymentsActivity;
import com.valdano.intent.sdk.api.PhonePe;
import com.valdano.intent.sdk.api.PhonePeInitException;
import com.valdano.intent.sdk.api.TransactionRequest;
import com.valdano.intent.sdk.api.TransactionRequestBuilder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter passes itself as the network callback for fetchPaymentRelatedDetails, as the PayU
 * details listener, and as the click listener of every row view it builds, so one instance
 * receives all of these callbacks. Events reach it only between registerForEvents and onDetach.
 */
public class PaymentModePresenterImpl implements PaymentModePresenter {
    public static String extraInfo = "";
    private NetBankingPaymentView.OnNetBankingItemClickListener netBankingListener;
    private WalletPaymentView.OnWalletItemClickListener walletListener;
    private SavedCardPaymentView.OnCardPaymentItemClickListener cardListener;
    private OtherPaymentGatewayView.OnOtherPaymentGatewayClickListener otherGatewayListener;
    private PaymentModesFragment.OnFragmentInteractionListener fragmentListener;
    private PayuConfig payuConfig;
    private PaymentModeView view;
    private Context context;
    private CompositeDisposable disposables;
    private CustomProgressDialog progressDialog;
    private Resources resources;
    /**
     * Replaced wholesale by the card list from the last payment-details response, which may be
     * null when that response had none.
     */
    private ArrayList<StoredCard> storedCards = new ArrayList<>();
    private PaymentParams paymentParams;
    private  AddCardPaymentView addCardView;
    /**
     * Every saved-card row built by addSavedCards is kept here so onCardSelected can collapse the
     * CVV fields of all rows except the chosen one.
     */
    private List<SavedCardPaymentView> savedCardViews = new ArrayList<>();
    /**
     * Filled once in the constructor, and its JSON string is sent as the payload of every
     * reportEvent call made here.
     */
    JSONObject analyticsParams = new JSONObject();
    /**
     * Holds the mode names taken from the remote comma-separated list, or the four-item fallback,
     * in the order loadPaymentModes adds their containers.
     */
    private String[] paymentModesOrder;
    /**
     * Counts Amazon Pay attempts made by this presenter, so buildAmazonPayParams can give each
     * retry its own seller order id.
     */
    private int sellerOrderCounter=0;
    private EPayLaterPaymentGatewayView epayLaterView;

    private final String logTag = "PaymentModePresenter";
    /**
     * Not fixed for the presenter's lifetime: renewOrderId and onWalletReference replace it, and
     * payWithUpi strips its underscores in place.
     */
    private String orderId;
    private String topic;
    private String doctorId;
    private String consultId;
    private boolean medsFlag;

    /**
     * The context must be the payment activity itself, because it is cast to
     * OnFragmentInteractionListener here and later to Activity and PaymentActivityUtil. Any other
     * context fails with ClassCastException.
     */
    public PaymentModePresenterImpl(Context context,PaymentModeView view,String orderId,String consultId,String topic,String doctorId,boolean medsFlag){
        this.context = context;
        this.view = view;
        // All four row listener fields point back at this presenter, so taps on bank, wallet, card
        // and gateway rows come back into the methods below.
        this.netBankingListener = this;
        this.walletListener = this;
        this.cardListener = this;
        this.otherGatewayListener = this;
        this.fragmentListener = (PaymentModesFragment.OnFragmentInteractionListener) context;
        this.resources = context.getResources();
        this.payuConfig = new PayuConfig();
        this.orderId =orderId;
        this.consultId =consultId;
        this.topic =topic;
        this.doctorId =doctorId;
        this.medsFlag =medsFlag;
        payuConfig.d(0);
        disposables = new CompositeDisposable();
        try {
            // The JSON puts cannot fail for string keys, but the catch is still required because
            // put declares JSONException.
            analyticsParams.put("consultId", consultId);
            analyticsParams.put("pay_topic", topic);
            analyticsParams.put("orderId", orderId);
            analyticsParams.put("doctorId", doctorId);
            analyticsParams.put("patientId", ApplicationValues.currentPatient.getPatId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Queries the server for the PhonePe transaction after the PhonePe activity returns without
     * cancelling. It maps the reported message to success, or to one of three failure kinds, and
     * reports the outcome through PhonePeHelpers using the caller's result bundle.
     */
    private void checkPhonePeStatus(String referenceId, final Bundle bundle) {

        try {
            // The dialog is stored in the field rather than a local so onDetach can dismiss it if
            // the screen goes away mid-request.
            progressDialog = new CustomProgressDialog((Activity) context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Checking Payment Status...");
            RestAPIUtilsV2
                    .getTransactionStatus(referenceId,orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3,2))
                    .subscribe(new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the disposable lets onDetach cancel the request, so no
                            // callback touches a detached view.
                            disposables.add(d);
                            progressDialog.show();
                        }

                        @Override
                        public void onSuccess(DANetworkResponse response) {
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            if(response == null || response.success != 1){
                                // This onError is the observer's own method below, not the
                                // presenter's empty onError(int). A zero success flag therefore
                                // raises an ERROR event and notifies PhonePe of failure.
                                onError(new Throwable("Response Success 0"));
                                return;
                            }
                            if(TextUtils.isEmpty(response.data)){
                                onError(new Throwable("Response Body Null"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response.data);
                                // Only the four messages success, error, cancelled and declined
                                // are handled, case-insensitively. Any other message dismisses the
                                // dialog and does nothing else.
                                if(object.optString("message").equalsIgnoreCase("success")){
                                    PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS, false), logTag);
                                    PhonePeHelpers.notifyPaymentSuccess(bundle,orderId);
                                    // The SUCCESS event is raised and helpers notified before the
                                    // screen closes, so listeners see the result even though this
                                    // presenter is about to be detached.
                                    view.finishScreen();
                                }else if(object.optString("message").equalsIgnoreCase("error")){
                                    reportPhonePeResult("PhonePeError",bundle);
                                }else if(object.optString("message").equalsIgnoreCase("cancelled")){
                                    reportPhonePeResult("PhonePeCancelled",bundle);
                                }else if(object.optString("message").equalsIgnoreCase("declined")){
                                    reportPhonePeResult("PhonePeDeclined",bundle);
                                }
                            } catch (Exception e) {
                                onError(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached on network failure after retries, on a bad success flag, an
                            // empty body, or unparsable JSON. Each of these is treated as a
                            // payment failure rather than a cancellation.
                            Lg.logException(e);
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.ERROR, false), logTag);
                            PhonePeHelpers.notifyPaymentFailure(bundle,orderId);
                        }
                    });
        } catch (Exception e) {
            // Catches synchronous failures while setting up, such as the Activity cast or dialog
            // creation, and reports them as a failed payment just like an async error.
            Lg.logException(e);
            PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.ERROR, false), logTag);
            PhonePeHelpers.notifyPaymentFailure(bundle,orderId);
        }



    }

    /**
     * The Amazon Pay flow uses this to open its page in a Custom Tab with a fixed toolbar color.
     */
    private CustomTabsIntent buildCustomTabsIntent() {
        return new CustomTabsIntent.Builder()
                .setToolbarColor(Color.parseColor("#03A62C"))
                .build();
    }

    /**
     *  Reports the PhonePe payment result and notifies the PhonePe helpers.
     */
    private void reportPhonePeResult(String status, Bundle bundle){
        try {
            // Analytics failure is caught separately so the failed sheet and the helper
            // notification still run.
            EventReporterUtilities.reportEvent(status, "", analyticsParams.toString(), logTag);
        }catch (Exception e){
            Lg.logException(e);
        }
        view.showPaymentFailedSheet();
        // Only the exact string PhonePeCancelled is reported as a cancellation. PhonePeError,
        // PhonePeDeclined and anything else go to notifyPaymentFailure.
        if(status.equals("PhonePeCancelled")){
            PhonePeHelpers.notifyPaymentCancelled(bundle,orderId);
        }else{
            PhonePeHelpers.notifyPaymentFailure(bundle,orderId);
        }
    }

    @Override
    public void onResponse(DANetworkResponse response) {
        String paymentHash = null;
        // A null response is not rejected: the hash stays null and the PayU request is still built
        // with it.
        if(response != null){
            try {
                String msg = response.data;
                // An empty or null body stops here, so the details task never runs and no saved
                // cards are shown.
                if (msg == null || msg.equalsIgnoreCase("")){
                    return;
                }else if (msg.length() > 10) {
                    try {
                        JSONObject towerJson = new JSONObject(msg);
                        paymentHash = towerJson.optString("hash");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.q(MyPayUutils.merchantKey);
        merchantWebService.o("payment_related_details_for_mobile_sdk");
        // This merchantKey:patientId pair is the same value sent in fetchPaymentRelatedDetails, so
        // the hash fetched there matches this request.
        merchantWebService.r(MyPayUutils.merchantKey+":"+ApplicationValues.currentPatient.getId());
        merchantWebService.p(paymentHash);
        PostData postData = new MerchantWebServicePostParams(merchantWebService).p();
        // A zero from a() leads to the details task. Any other value shows b() as the error text
        // instead.
        if (postData.a() == 0) {
            // A new local config is used here, so the field payuConfig, which is used for card
            // checkout, is left untouched.
            PayuConfig payuConfig = new PayuConfig();
            payuConfig.c(postData.b());
            payuConfig.d(0);
            GetPaymentRelatedDetailsTask getPaymentRelatedDetailsTask = new GetPaymentRelatedDetailsTask(this);
            getPaymentRelatedDetailsTask.execute(payuConfig);
        }else{
            view.showError(postData.b());
        }
    }

    @Override
    public void onError(int responseCode) {

    }

    @Override
    public void onResult(int responseCode, Object result) {

    }


    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        ArrayList<StoredCard> cards = payuResponse.b();
        storedCards = cards;
        boolean cardsReceived;
        // A null or empty list counts as no cards, so expandCardView falls back to the add-card
        // form.
        if (cards != null && cards.size() > 0) {
            addSavedCards(storedCards);
            cardsReceived = true;
        } else {
            cardsReceived = false;
        }
        if (payuResponse.c()) {
            Lg.logDebug("PaymentModePresenter", "TEZ Available");
        }
        expandCardView(cardsReceived);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardPaymentPayuEvents(CardPaymentPayUEvent card) {
        // The screen is finished before checking success, so on failure no error sheet is shown
        // here and only the showError calls below can reach the user.
        view.finishScreen();
        if (card.isSuccess()) {
            try {
                PostData postData;
                if (card.getCode() == 0) {
                    postData = (com.payu.india.Model.PostData) new PaymentPostParams(card.getPaymentParams(), "CC").r();
                } else if (card.getCode() == 1) {
                    postData = (com.payu.india.Model.PostData) new PaymentPostParams(paymentParams, "NB").r();
                } else if (card.getCode() == 2) {
                    postData = (com.payu.india.Model.PostData) new PaymentPostParams(paymentParams, "TEZ").r();
                } else {
                    postData = null;
                }
                // A result of 0 opens PaymentsActivity with request code 100, which
                // onActivityResult handles. 5008 is shown as an invalid-card message, and other
                // values show b() as text.
                if (postData != null && postData.a() == 0) {
                    payuConfig.c(postData.b());
                    Intent intent = new Intent(context, PaymentsActivity.class);
                    intent.putExtra("payuConfig", payuConfig);
                    view.startActivityForResult2(intent, 100);
                } else if (postData != null && postData.a() == 5008) {
                    view.showError(" Card details entered are invalid. Please enter valid details. ");
                } else {
                    view.showError(postData.b());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Attempt analytics are logged whether or not the job succeeded. Code 0 is logged as a
        // card attempt, and every other code, including the GPAY code 2, is logged as net banking.
        if (card.getCode() == 0) {
            logPaymentAnalyticsEvent("paymentAttempt", "paymentCardnow", "consultId:" + PaymentDataHolder.getInstance().getConsultId());
            try {
                PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, PaymentDataHolder.getInstance().getAmount()+"", "PAYU_DEBIT_CREDIT_CARD");
            } catch (Exception e) {
                Lg.logException(e);
            }
        } else {
            logPaymentAnalyticsEvent("paymentAttempt", "paymentNBnow", "consultId:" + PaymentDataHolder.getInstance().getConsultId());
            try {
                PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, PaymentDataHolder.getInstance().getAmount()+"", "PAYU_NET_BANKING");
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentStatusEvent) {
        try {
            if (paymentStatusEvent == null || !paymentStatusEvent.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                view.showPaymentFailedSheet();
                App.getEventBus().removeStickyEvent(paymentStatusEvent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }}

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAmazonPayWalletEvents(AmazonPayPaymentStatusEvent event) {
        if (event.getStatus() == AmazonPayPaymentStatusEvent.Status.SUCCESS) {
            view.finishScreen();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showPaymentFailedSheet();
                }
            }, 500);

        }
        // Removed in both branches so a stale Amazon Pay result is not replayed when the presenter
        // registers again.
        App.getEventBus().removeStickyEvent(event);
    }

    @Override
    public void onDetach() {
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Adds the EPay row only when isEpayLaterEnabled holds. The created view is kept in
     * epayLaterView because addTopSection may later show its pay button.
     */
    public void addEpayLaterView(){

        try{
        if (isEpayLaterEnabled()) {
            epayLaterView = new EPayLaterPaymentGatewayView(context, otherGatewayListener);
            View gatewayView = epayLaterView.createView(resources.getString(R.string.epay), resources.getString(R.string.using_epay),
                    resources.getDrawable(R.drawable.ic_epay_payment_page), "EPAY");
            view.addPayLaterView(gatewayView);
        }else{
            view.hidePayLater();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Picks the top-section layout type by patient id parity. For example, patient id 1235 gives
     * 1235 % 2 = 1 and uses the ODD key, while 1234 uses the EVEN key.
     */
    public void addPaymentModeDynamicView(){
        PaymentModeDynamicView dynamicView = new PaymentModeDynamicView(context,"","");
        View dynamicViewRendered = null;
        try{
            if(Integer.valueOf(ApplicationValues.currentPatient.getPatId())%2 !=0){
                dynamicViewRendered = dynamicView.getViewForType(Integer.parseInt(ApplicationValues.remoteConfig.getString("PAYMENT_PAGE2_ODD_TOP_SECTION")));

            }else{
                dynamicViewRendered = dynamicView.getViewForType(Integer.parseInt(ApplicationValues.remoteConfig.getString("PAYMENT_PAGE2_EVEN_TOP_SECTION")));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // When parsing the id or the config value throws, dynamicViewRendered stays null and null
        // is handed to addTopSectionView.
        view.addTopSectionView(dynamicViewRendered);
    }
    @Override
    public void onLinkedWalletClick(String walletName,String walletCode) {
    }

    /**
     * The stored string is read back in loadPaymentModes and passed to selectPaymentMode. A mode
     * whose string matches none of its case labels, such as EPAY, adds nothing when read back.
     */
    public void saveLastPaymentMode(PaymentDataHolder.PaymentModes mode) {
        try {
            if (mode != null) {
                SharedPrefApp.saveString(ApplicationValues.appContext, "pref_last_payment_mode", mode.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records EPay as the last mode, settles a zero amount without any gateway, and otherwise
     * opens EPayOTPActivity. That activity's result returns under epayRequestCode.
     */
    public void payWithEpay() {
        saveLastPaymentMode(PaymentDataHolder.PaymentModes.EPAY);
        // Free orders return here, so no attempt analytics are logged for them.
        if(isAmountZero()){
            completeFreePayment();
            return;
        }
        logPaymentAnalyticsEvent("paymentAttempt","payUsingEpay","consultId:"+PaymentDataHolder.getInstance().getConsultId());
        try {
            EventReporterUtilities.reportEvent("EPayButtonClicked",ApplicationValues.currentPatient.getPhonenumber(),analyticsParams.toString(), logTag);
        } catch (Exception e) {
            Lg.logException(e);

        }
        PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, PaymentDataHolder.getInstance().getAmount()+"", "EPAY");
        // The static transactionId, not the orderId field, is what the OTP screen receives.
        Intent intent = new Intent(context, EPayOTPActivity.class);
        intent.putExtra("transactionId", PaymentActivityUtil.transactionId);
        view.startActivityForResult2(intent, PaymentActivityUtil.epayRequestCode);
    }




    @Override
    public void renewOrderId() {
        try{
            if (PaymentDataHolder.getInstance() != null){
                orderId = PaymentUtils.generateTransactionId(PaymentDataHolder.getInstance().getConsultId(),
                        PaymentActivityUtil.topic, PaymentActivityUtil.patientId);
            }
        }catch (Exception e){
            e.printStackTrace();
            // If building the id throws, it is rebuilt with an empty consult id so the presenter
            // still has an order id.
            orderId = PaymentUtils.generateTransactionId("",
                    PaymentActivityUtil.topic, PaymentActivityUtil.patientId);
        }

        try{
            view.setOrderId(orderId);
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    @Override
    public void selectNetBanking() {
        view.expandNetBanking();
        addCardView.collapseForm();
        onCardSelected(null);
    }

    @Override
    public void onCardSelected(StoredCard card) {
        for(SavedCardPaymentView v : savedCardViews){
            // With a null argument, every non-null row card compares unequal, so every row hides
            // its CVV field.
            if (!v.getCard().equals(card))
                v.hideCvvDetails();
        }
        // Only a real card selection collapses net banking and the add-card form. The null case is
        // used by callers that have already expanded something else.
        if (card != null){
            view.collapseNetBanking();
            addCardView.collapseForm();
        }
    }

    /**
     * Settles an order whose payable amount is zero. It reports a successful PayDetails straight
     * to the server, raises a SUCCESS event and closes the screen without contacting any gateway.
     */
    public void completeFreePayment() {
        boolean walletCreditUsed = false;
        // Wallet credit counts as used only when the original amount is not the string 0 and the
        // wallet amount is positive. For example, original 500 and wallet 500 gives true, while
        // original 0 gives false.
        if(!PaymentDataHolder.getInstance().getOriginalAmount().equalsIgnoreCase("0") && Double.valueOf(PaymentDataHolder.getInstance().getWalletAmount())>0){
            walletCreditUsed = true;
        }
        PayDetails paydetails = new PayDetails();
        // Keep each setter-to-value pairing exactly as written, because the setter used decides
        // which PayDetails field carries each holder value to handlePaymentResult.
        paydetails.setAmount(PaymentDataHolder.getInstance().getConsultId());
        paydetails.setOrderType(PaymentActivityUtil.topic);
        paydetails.setProductName(ApplicationValues.currentPatient.getPatId());
        paydetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
        // Holder getter failures are swallowed, so the report is still sent with whatever fields
        // were set before the exception.
        try{
            paydetails.setPaymentType(PaymentDataHolder.getInstance().getPaymentType());
            paydetails.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
            paydetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
            paydetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
            paydetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
            paydetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
            paydetails.setOrderId(PaymentActivityUtil.couponCode);
            paydetails.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
            paydetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
            paydetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
            paydetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
            paydetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
        }catch (Exception e){
            e.printStackTrace();
        }
        paydetails.setSource(PayDetails.Source.promoCode);
        paydetails.setPaymentStatus(PayDetails.PaymentStatus.success);
        // The contact details are packed into one brace-delimited text value, with couponApplied
        // left empty.
        paydetails.setCustomerPhone("{phone:"+ApplicationValues.currentPatient.getPhonenumber()+",email:"+ApplicationValues.currentPatient.getEmail()+",name:"+ApplicationValues.currentPatient.getName()+",couponApplied:}");
        // The current time in milliseconds is stored in this field for every free payment.
        paydetails.setMerchantKey(""+System.currentTimeMillis());
        paydetails.setDescription(PaymentActivityUtil.transactionId);
        RestAPIUtilsV2.handlePaymentResult(paydetails);
        PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS, walletCreditUsed), logTag + " 258");
        view.finishScreen();
    }


    @Override
    public void onWalletReference(String orderId) {
        this.orderId = orderId;
        PaymentActivityUtil.transactionId = orderId;
        view.setOrderId(orderId);
    }

    @Override
    public void payWithPhonePe() {
        try {
            EventReporterUtilities.reportEvent("PhonePePayment","",analyticsParams.toString(), logTag);
        }catch (Exception e){
            e.printStackTrace();
        }
        logPaymentAnalyticsEvent("paymentAttempt","paymentWalletnow","consultId:"+PaymentDataHolder.getInstance().getConsultId());
        saveLastPaymentMode(PaymentDataHolder.PaymentModes.WALLET);
        Map<String, Object> paymentData = new HashMap<>();
        paymentData.put("merchantId", PhonePeHelpers.getAppName());
        paymentData.put("transactionId", orderId);
        paymentData.put("merchantOrderId", orderId);
        // Converts the amount to whole paise by rounding. For example, 499.5 × 100 = 49950.0
        // becomes 49950.
        paymentData.put("amount", (int) Math.round(PaymentDataHolder.getInstance().getAmount()*100));
        paymentData.put("merchantUserId", ApplicationValues.currentPatient.getId());
        paymentData.put("message", "");
        paymentData.put("mobileNumber", ApplicationValues.currentPatient.getPhonenumber());
        paymentData.put("email", ApplicationValues.currentPatient.getEmail());
        paymentData.put("shortName", ApplicationValues.currentPatient.getName());
        try {
            String postString = GsonHelper.getGson().toJson(paymentData);
            // The JSON body is Base64-encoded without line breaks. The same string is sent to the
            // server for the checksum and later placed in the TransactionRequest, so the two must
            // stay identical.
            final String base64Body =Base64.encodeToString(postString.getBytes("UTF-8"), Base64.NO_WRAP);
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("base64Body", base64Body));
            params.add(new BasicNameValuePair("apiEndPoint", "/v3/debit"));
            params.add(new BasicNameValuePair("transactionId", orderId));
            params.add(new BasicNameValuePair("transactionId", orderId));
            final CustomProgressDialog loadingDialog=new CustomProgressDialog((Activity) context);
            loadingDialog.setMessage(context.getString(R.string.please_wait));
            loadingDialog.show();
            // The server's reply must carry a CHECKSUM field. Only a success flag of 1 with a
            // non-empty checksum launches PhonePe.
            App.getNetworkClient().postWithParams(RestAPIUtilsV2.onBaseHost("https://payments.example/paymentportal/generateChecksumPhonepe"), params, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse response) {
                    // The dialog is dismissed in all three callbacks, so it closes whichever path
                    // the network client takes.
                    loadingDialog.dismiss();
                    if(response.success == 1){
                        try {
                            final JSONObject jsonObject= new JSONObject(response.data);
                            final String checksum = jsonObject.optString("CHECKSUM");
                            // An empty checksum ends the flow silently, with no toast and no
                            // failure sheet.
                            if(!TextUtils.isEmpty(checksum)){
                                TransactionRequest transactionRequest = new TransactionRequestBuilder()
                                        .setData(base64Body)
                                        .setChecksum(checksum)
                                        .setUrl("/v3/debit")
                                        .build();
                                try {
                                    // The PhonePe result returns to onActivityResult under
                                    // phonePeRequestCode. An init failure is only logged.
                                    view.startActivityForResult2(PhonePe.getTransactionIntent(transactionRequest), PhonePeHelpers.phonePeRequestCode);
                                } catch (PhonePeInitException e) {
                                    Lg.logException(e);
                                }
                            }
                        }catch (Exception e){
                            Lg.logException(e);
                        }
                    }else{
                        Toast.makeText(context, R.string.error_occured_text,Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int responseCode) {
                    loadingDialog.dismiss();
                }

                @Override
                public void onResult(int responseCode, Object response) {
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            // This runs once postWithParams returns, whatever the checksum outcome, so an attempt
            // is tracked even when PhonePe is never opened.
            PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, PaymentDataHolder.getInstance().getAmount()+"", "PHONEPE");
        }catch (Exception e){
            Lg.logException(e);
        }

    }

    @Override
    public void onPayClicked(StoredCard card, String cvv) {
        if (TextUtils.isEmpty(cvv)) {
            view.showError(context.getString(R.string.please_enter_cvv));
            return;
        }
        saveLastPaymentMode(PaymentDataHolder.PaymentModes.CARD);
        if(medsFlag){
            // The fourth argument is meds when the presenter was created for a medicines order,
            // and empty otherwise.
            PaymentUtils.logPaymentInitiation(orderId,"CC/DC","CC/DC","meds");
        }else{
            PaymentUtils.logPaymentInitiation(orderId,"CC/DC","CC/DC","");
        }
        if(isAmountZero()){
            completeFreePayment();
        }else{
            ((PaymentActivityUtil) context).prepareForPayment();
            // The amount, the static transactionId and the customer email seed the params. The
            // five wallet-detail JSON values from PaymentDataHolder are then attached in order.
            paymentParams = PaymentUtils.buildPaymentParams(String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.transactionId, PaymentActivityUtil.customerEmail);
            paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
            paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
            paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
            paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
            paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());
            // The same merchantKey:patientId value used to fetch saved cards is set here.
            paymentParams.O0(MyPayUutils.merchantKey + ":" + ApplicationValues.currentPatient.getId());
            paymentParams.r0(card.c());
            paymentParams.s0(cvv);
            paymentParams.v0(card.d());
            paymentParams.w0(card.e());
            paymentParams.o0(card.b());
            PaymentActivityUtil.paymentMode = "PAYU_DEBIT_CREDIT_CARD";
            view.hideLoading();
            try {
                // Code 0 makes the resulting CardPaymentPayUEvent use the event's own params
                // rather than the paymentParams field.
                App.addJob(new CardPaymentPayUJob((Activity) context, paymentParams, payuConfig, 0));
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
                view.showError(resources.getString(R.string.payment_retry));
            }
            try{
                logPaymentAnalyticsEvent("savedCardUsed", PaymentDataHolder.getInstance().getConsultId(), "PayOptionsFragment");
            }catch(Exception e){
                Lg.logException(e);
            }


        }

    }

    @Override
    public void onGatewayClick(String type) {
        switch (type) {
            case "EPAY":
                payWithEpay();
                break;
        }
    }

    @Override
    public void payWithPaytm() {
        try {
            EventReporterUtilities.reportEvent("PayTmPayment", "", analyticsParams.toString(), logTag);
        }catch (Exception e){
            e.printStackTrace();
        }
        // paymentStarted is reset before Paytm starts, as payWithAmazonPay also does.
        PaymentActivityUtil.paymentStarted = false;
        saveLastPaymentMode(PaymentDataHolder.PaymentModes.WALLET);
        new PaytmInteractor().startPayment((Activity) context , PaymentDataHolder.getInstance().getAmount(), PaymentDataHolder.getInstance().getConsultId(), topic, new PaytmEventManager());
        logPaymentAnalyticsEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentDataHolder.getInstance().getConsultId());
        try {
            PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), topic, PaymentDataHolder.getInstance().getAmount()+"", "PAYTM_WALLET");
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Sends one event to the app's own reporter asynchronously and to the Facebook AppEventsLogger
     * under the event type as name. A logger failure is caught and does not affect the app report.
     */
    public void logPaymentAnalyticsEvent(String eventType, String info, String element) {
        Event event = new Event();
        event.setElement(element);
        event.setEventType(eventType);
        event.setInfo(info);
        event.setScreen("PaymentModePresenter");
        EventReporterUtilities.postEventAsync(event);
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            Bundle parameter = new Bundle();
            parameter.putString("element", element);
            parameter.putString("eventType", eventType);
            parameter.putString("info", info);
            parameter.putString("screen", "PaymentModePresenter");
            logger.logEvent(eventType, parameter);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            Map<String, String> eventValue = new HashMap<>();
            eventValue.put("element", element);
            eventValue.put("eventType", eventType);
            eventValue.put("info", info);
            eventValue.put("screen", "PaymentModePresenter");
        }catch(Exception e){
            e.printStackTrace();

        }
    }

    @Override
    public void onLayoutClicked() {
        try {
            EventReporterUtilities.reportEvent("payWithCardClicked",ApplicationValues.currentPatient.getPhonenumber(),analyticsParams.toString(), "PaymentScreen");
        } catch (Exception e) {
            Lg.logException(e);
        }
        addCardView.showCvvDetails();
        view.collapseNetBanking();
        onCardSelected(null);
    }

    @Override
    public void payWithAmazonPay() {
        if (PaymentDataHolder.getInstance() == null)
            return;
        PaymentActivityUtil.paymentStarted = false;
        saveLastPaymentMode(PaymentDataHolder.PaymentModes.WALLET);
        new AmazonPayEncryptionTask().requestPaymentApi(createAmazonPayCallback(), AmazonPayEncryptionTask.Operation.PROCESS_CHARGE, buildAmazonPayParams(), orderId, consultId);
        // The counter is incremented after the params were built, so the first attempt uses the
        // plain order id and the next one uses orderId_1.
        sellerOrderCounter++;
    }

    /**
     * Android 10 is API 29 (Q), so this holds only on API 28 and below. isAmazonPayEnabled uses it
     * to hide Amazon Pay on newer devices.
     */
    private boolean isBelowAndroid10() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @Override
    public void onItemClick(String bankName, String bankCode) {
        try {
            EventReporterUtilities.reportEvent("PayUPayment","NB",analyticsParams.toString(), bankName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (medsFlag) {
            PaymentUtils.logPaymentInitiation(orderId,bankName,"NB","meds");
        } else {
            PaymentUtils.logPaymentInitiation(orderId,bankName,"NB","");
        }
        saveLastPaymentMode(PaymentDataHolder.PaymentModes.NETBANKING);
        ((PaymentActivityUtil) context).prepareForPayment();
        logNetBankingSelected(bankCode);
        paymentParams = PaymentUtils.buildPaymentParams(String.valueOf(PaymentDataHolder.getInstance().getAmount()), PaymentActivityUtil.transactionId, PaymentActivityUtil.customerEmail);
        paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
        paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
        paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
        paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
        paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());
        // The bank code, such as HDFB from addNetBankingOptions, goes into the params before the
        // job is queued.
        paymentParams.n0(bankCode);
        PaymentActivityUtil.paymentMode = "PAYU_NET_BANKING";

        try {
            // Code 1 makes onCardPaymentPayuEvents build an NB request from this paymentParams
            // field, so the field must not be overwritten before the event arrives.
            App.addJob(new CardPaymentPayUJob((Activity) context, paymentParams, payuConfig, 1));
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Adds one mode's container and fills it. CARD also starts the saved-card fetch. Unknown or
     * empty names add nothing.
     */
    public void selectPaymentMode(String type) {
        switch (type) {
            case "WALLET":
                view.addWalletContainer();
                addWalletOptions();
                break;
            case "SIMPL":
                view.addExtraModesContainer();
                showSimplOptions();
                break;
            case "CARD":
                view.addCardContainer();
                addNewCardView();
                fetchPaymentRelatedDetails();
                break;
            case "NETBANKING":
                view.addNetBankingContainer();
                addNetBankingOptions();
                break;

        }
    }

    @Override
    public void payWithUpi() {
        if(orderId != null){
            // Underscores are stripped from the field itself, so later flows also see the stripped
            // id. For example, ab_12_3 becomes ab123.
            this.orderId = orderId.replace("_", "");
            try {
                EventReporterUtilities.reportEvent("paytm_upi","",analyticsParams.toString(), logTag);
            }catch(Exception e){
                e.printStackTrace();
            }
            logPaymentAnalyticsEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentDataHolder.getInstance().getConsultId());
            // The URI carries the payee id, name, order id as tr, merchant code and amount, all
            // taken from PaytmUPAHelper and the holder.
            String URL = "upi://pay?pa=" + PaytmUPAHelper.PAYTM_UPI_ID + "&pn=" + PaytmUPAHelper.MERCHANT_NAME + "&tr=" + orderId + "&mc=" + PaytmUPAHelper.MERCHANT_CODE + "&am=" + PaymentDataHolder.getInstance().getAmount();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(URL));
            view.startActivityForResult2(intent, PaytmUPAHelper.upiRequestCode);

        }
    }

    /**
     * First step of the saved-card chain. It posts the command name and merchantKey:patientId for
     * hashing, with this presenter as callback, so the reply lands in onResponse.
     */
    public void fetchPaymentRelatedDetails() {
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair(PayuHashObject.commandKey, "payment_related_details_for_mobile_sdk"));
        postParams.add(new BasicNameValuePair(PayuHashObject.var1Key, MyPayUutils.merchantKey+":"+ApplicationValues.currentPatient.getId()));
        try {
            App.getNetworkClient().postWithParams(RestAPIUtilsV2.payuCommandHashUrl, postParams, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds each wallet row whose flag allows it. UPI needs the onboarding flag and an app that can
     * handle the UPI URI, and GPAY needs its package to be installed.
     */
    public void addWalletOptions() {
        if(isAmazonPayEnabled()){
            WalletPaymentView walletPaymentViewAmazon = new WalletPaymentView(context, walletListener,"",PaymentActivityUtil.transactionId,medsFlag);
            View amazonPayItemView = walletPaymentViewAmazon.createView(resources.getString(R.string.amazon_pay_wallet), resources.getDrawable(R.drawable.ic_amazonpay),"AMAZONPAY");
            view.addLinkedWalletView(amazonPayItemView);
        }
        if(isPaytmEnabled()){
            WalletPaymentView walletPaymentView = new WalletPaymentView(context, walletListener,"",PaymentActivityUtil.transactionId,medsFlag);
            View walletItemView = walletPaymentView.createView(resources.getString(R.string.paytm_wallet_text), resources.getDrawable(R.drawable.ic_paytm_project_sexy_v_1),"PAYTM");
            view.addPaytmWalletView(walletItemView);
        }
        if(isPhonePeEnabled()){
            WalletPaymentView walletPaymentPhonePeView = new WalletPaymentView(context, walletListener,"",PaymentActivityUtil.transactionId,medsFlag);
            View walletPhonePeItemView = walletPaymentPhonePeView.createView(resources.getString(R.string.phonepe_wallet_text), resources.getDrawable(R.drawable.phone_pay_project_sexy_v_1),"PHONEPE");
            view.addWalletView(walletPhonePeItemView);
        }

        //paytm UPI
        PackageManager packageManager =context.getPackageManager();
        // A local copy is stripped of underscores here, so the field is not changed just by
        // showing the options.
        String orderId = this.orderId.replace("_","");
        String  URL = "upi://pay?pa="+ PaytmUPAHelper.PAYTM_UPI_ID +"&pn="+PaytmUPAHelper.MERCHANT_NAME+"&tr="+orderId+"&mc="+PaytmUPAHelper.MERCHANT_CODE+"&am="+PaymentDataHolder.getInstance().getAmount();
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(URL));
        if (GlobalExperimentController.isOnboardingFlagEnabled() && intent.resolveActivity(packageManager) != null) {
            WalletPaymentView walletPaymentViewUPI = new WalletPaymentView(context, walletListener,"",PaymentActivityUtil.transactionId,medsFlag);
            View walletPaymentViewItemUPI = walletPaymentViewUPI.createView(resources.getString(R.string.upi_payment_text), resources.getDrawable(R.drawable.ic_paytm_upi_new),"UPI");
            view.addWalletView(walletPaymentViewItemUPI);
        }

        //Google pay
        WalletPaymentView walletPaymentViewGpay = new WalletPaymentView(context, walletListener,"",PaymentActivityUtil.transactionId,medsFlag);
        View walletPaymentViewItemGpay = walletPaymentViewGpay.createView(resources.getString(R.string.gpay_wallet_text), resources.getDrawable(R.drawable.ic_google_pay_sexy),"GPAY");

        Boolean isPackageFound;
        // getPackageInfo throws NameNotFoundException when the package is absent, and that
        // exception decides whether the row is shown.
        try {
            String appName="com.google.android.apps.nbu.paisa.user";
            packageManager.getPackageInfo(appName,PackageManager.GET_ACTIVITIES);
            isPackageFound = true;
        } catch (PackageManager.NameNotFoundException ignored) {
            isPackageFound = false;
        }
        if(isPackageFound)
            view.addWalletView(walletPaymentViewItemGpay);
    }


    /**
     * Adds five fixed bank rows. Each row carries the bank code that onItemClick sends to PayU.
     */
    public void addNetBankingOptions(){
        View itemHdfcBank = new NetBankingPaymentView(context,netBankingListener).createItemView(resources.getString(R.string.hdfc), resources.getDrawable(R.drawable.bank_hdfc_icon),"HDFB");
        view.addBankView(itemHdfcBank);
        View itemIciciBank = new NetBankingPaymentView(context,netBankingListener).createItemView(resources.getString(R.string.icici), resources.getDrawable(R.drawable.bank_icici_icon),"ICIB");
        view.addBankView(itemIciciBank);
        View itemAxisBank = new NetBankingPaymentView(context,netBankingListener).createItemView(resources.getString(R.string.axis_bank), resources.getDrawable(R.drawable.bank_axis_icon),"AXIB");
        view.addBankView(itemAxisBank);
        View itemSBIBank = new NetBankingPaymentView(context,netBankingListener).createItemView(resources.getString(R.string.sbi), resources.getDrawable(R.drawable.bank_sbi_icon),"SBIB");
        view.addBankView(itemSBIBank);
        View itemPNBBank = new NetBankingPaymentView(context,netBankingListener).createItemView(resources.getString(R.string.pnb), resources.getDrawable(R.drawable.bank_pnb_icon),"PNBB");
        view.addBankView(itemPNBBank);
    }

    /**
     * One SavedCardPaymentView per card, each listening back through cardListener. A failure
     * partway keeps the rows already added.
     */
    public void addSavedCards(ArrayList<StoredCard> cardList) {
        try {
            for (StoredCard card: cardList) {
                SavedCardPaymentView v = new SavedCardPaymentView(context, cardListener);
                savedCardViews.add(v);
                View view = v.inflateCardView(card);
                this.view.addSavedCardView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the only assignment of addCardView, which selectNetBanking, onCardSelected,
     * onLayoutClicked and expandCardView rely on.
     */
    public void addNewCardView(){
        addCardView = new AddCardPaymentView(context,cardListener);
        View cardOptionView = addCardView.createCardView(resources.getString(R.string.add_new_debit_or_credit_card), resources.getDrawable(R.drawable.card_project_sexy_v1));
        view.addCardOptionView(cardOptionView);
    }

    @Override
    public void registerForEvents() {
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadPaymentModes() {
        String defaultPaymentMode="";
        // defaultPaymentMode stays empty unless the flag for the user's odd or even group is set,
        // and an empty name excludes no mode in the loop below.
        if ((Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_LAST_PAYMENT_MODE_ON_TOP_ODD")) || (!Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_LAST_PAYMENT_MODE_ON_TOP_EVEN"))) {
            defaultPaymentMode = SharedPrefApp.getDefaultString("pref_last_payment_mode","");
            selectPaymentMode(defaultPaymentMode);
        }
        addEpayLaterView();
        addPaymentModeDynamicView();
        try {
            if (Utilities.isOddUser()) {
                paymentModesOrder = ApplicationValues.remoteConfig.getString("PAYMENT_MODES_ORDER_LIST_ODD").split(",");
            } else {
                paymentModesOrder = ApplicationValues.remoteConfig.getString("PAYMENT_MODES_ORDER_LIST_EVEN").split(",");
            }
        } catch (Exception e) {
            // The fallback list applies only when reading or splitting throws. An empty remote
            // string gives a single empty name, which selectPaymentMode ignores.
            paymentModesOrder = new String[]{"CARD", "WALLET", "NETBANKING", "SIMPL"};
        }

        // Skipping the default avoids adding it twice. For example, a stored WALLET with the order
        // CARD,WALLET,NETBANKING gives WALLET, CARD, NETBANKING.
        for (String order : paymentModesOrder) {
            if (!(order.equalsIgnoreCase(defaultPaymentMode)))
                selectPaymentMode(order);
        }
        // Runs last because it may expand the net-banking container and the EPay view added above.
        addTopSection();
    }

    /**
     * Any exception while reading the flag hides Amazon Pay rather than failing the list.
     */
    public boolean isAmazonPayEnabled() {
        boolean amazonPayEnabled = false;
        try {
            amazonPayEnabled = ApplicationValues.remoteConfig.getBoolean("PAYMENT_WALLET_AMAZON_PAY") && isBelowAndroid10();
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
        return amazonPayEnabled;
    }

    public boolean isPaytmEnabled() {
        return ApplicationValues.remoteConfig.getBoolean("PAYMENT_WALLET_PAYTM");
    }
    /**
     * PhonePe is offered only when the remote flag is on and PhonePe.isAppInstalled reports the
     * app present. Exceptions leave it hidden.
     */
    public boolean isPhonePeEnabled() {
        boolean shouldShowPhonePe = false;
        try {
            shouldShowPhonePe = ApplicationValues.remoteConfig.getBoolean("PAYMENT_WALLET_PHONEPE") && PhonePe.isAppInstalled();
        } catch (Exception ignored) {
        }
        return shouldShowPhonePe;
    }

    public void showSimplOptions(){
    }

    /**
     * True only while ChatScreen.isDoctorCardPending is set and the topic qualifies for EPay.
     */
    public boolean isEpayLaterEnabled() {
        return (ChatScreen.isDoctorCardPending && Utilities.isEpayTopic(topic));
    }

    /**
     * Exact comparison with 0, so any non-zero amount, however small, goes through a gateway.
     */
    public boolean isAmountZero() {
        return (PaymentDataHolder.getInstance().getAmount() == 0);
    }

    @Override
    public void payWithGooglePay() {
        try {
            EventReporterUtilities.reportEvent("TEZ", "", analyticsParams.toString(), logTag);
        }catch (Exception e){
            e.printStackTrace();
        }
        ((PaymentActivityUtil) context).prepareForPayment();
        paymentParams = PaymentUtils.buildPaymentParams(String.valueOf(PaymentDataHolder.getInstance().getAmount()),orderId, PaymentActivityUtil.customerEmail);
        paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson());
        paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson());
        paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson());
        paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson());
        paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson());
        paymentParams.D0("Pay now");
        PaymentActivityUtil.paymentMode = "GPAY";
        try {
            // Code 2 leads onCardPaymentPayuEvents to build a TEZ request from this paymentParams
            // field.
            App.addJob(new CardPaymentPayUJob((Activity) context, paymentParams, payuConfig, 2));
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
            Lg.logException(e);
        }

    }

    public void logNetBankingSelected(String pgCode) {
        try {
            EventReporterUtilities.reportEvent("NBSelected", pgCode, analyticsParams.toString(), logTag);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies remote expand-by-default flags after the modes are added. The EPay pay button is
     * shown only when epayLaterView exists, and net banking may be expanded independently.
     */
    public void addTopSection() {
        // For odd users, EPay needs to be enabled, installPending to be false and the odd flag to
        // be set. For even users, only the even flag is checked.
        if ((isEpayLaterEnabled() && !ApplicationValues.installPending && Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_EPAY_VIEW_EXPANDED_ODD")) || (!Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_EPAY_VIEW_EXPANDED_EVEN"))) {
            if (epayLaterView != null) {
                epayLaterView.showPayButton();
                // Setting installPending after showing the button makes the odd-user condition
                // false on later loads, so for odd users the button is pre-opened once.
                ApplicationValues.installPending = true;

            }
        } if ((Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_NET_BANKING_EXPANDED_ODD")) || (!Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_NET_BANKING_EXPANDED_EVEN"))) {
            view.expandNetBanking();
        }
    }

    /**
     * Only when the remote flag for the user's group is set: it opens the first saved card's CVV
     * if cards arrived, otherwise the add-card form's.
     */
    public void expandCardView(boolean cardsReceived) {
        if ((Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_CARD_VIEW_EXPANDED_ODD")) || (!Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_CARD_VIEW_EXPANDED_EVEN"))) {
            if (cardsReceived) {
                savedCardViews.get(0).showCvvDetails();
            } else if (addCardView != null) {
                addCardView.showCvvDetails();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaytmEvents(final PaytmEvents paytmEvents) {

        if (paytmEvents.getEventType() == PaytmEvents.PaytmEventsType.PAYMENT_STATUS) {
            if (paytmEvents.isSuccess()) {
                view.finishScreen();

            } else {
                view.showPaymentFailedSheet();
            }
        } else if (paytmEvents.getEventType() == PaytmEvents.PaytmEventsType.REFRESH_BALANCE) {
            // A balance refresh needs no handling here.
        }
        App.getEventBus().removeStickyEvent(paytmEvents);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the PayU bank picker, cancelling reports PayUCancelled but shows the failure sheet
        // only when data came back. RESULT_OK starts net banking with the returned bank name and
        // code.
        if (requestCode == PaymentActivityUtil.payuRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                EventReporterUtilities.reportEvent("PayUCancelled", "", analyticsParams.toString(), logTag);
                if (data != null) {
                    PayUHelpers.handleTransactionFailure(data.getExtras());
                    view.showPaymentFailedSheet();

                }
            } else if (resultCode == Activity.RESULT_OK) {
                String referenceId = data.getStringExtra("BANK_NAME");
                String type = data.getStringExtra("BANK_CODE");
                onItemClick(referenceId,type);
            }
        }
        else if(requestCode== PhonePeHelpers.phonePeRequestCode){
            // A null intent gives a null bundle, which is passed on to the PhonePe helpers as is.
            Bundle bundle = data != null? data.getExtras() : null;
            if(resultCode == Activity.RESULT_CANCELED){
                reportPhonePeResult("PhonePeCancelled", bundle);
            }else{
                // Any result other than RESULT_CANCELED is checked with the server rather than
                // trusted. The literal phonePe is sent as the reference id.
                checkPhonePeStatus("phonePe",bundle);
            }
        } else if(requestCode== 100){
            if(resultCode== Activity.RESULT_CANCELED) {
                EventReporterUtilities.reportEvent("PayUCancelled", "", analyticsParams.toString(), logTag);
                if (data != null) {
                    PayUHelpers.handleTransactionFailure(data.getExtras());
                } else {
                    PayUHelpers.handleTransactionFailure(null);
                }
                view.showPaymentFailedSheet();
            }else if(resultCode== Activity.RESULT_OK) {
                if(data!=null) {
                    Bundle successData = data.getExtras();
                    // The SUCCESS event is raised before the helper records the success and the
                    // screen closes.
                    PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS, false), logTag + "2057");
                    PayUHelpers.handleTransactionSuccess(successData);
                    view.finishScreen();
                }
            }
        }else if (requestCode == PaymentActivityUtil.epayRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                view.finishScreen();
            } else {
                view.showPaymentFailedSheet();
            }

        }
        else if (requestCode == PaytmUPAHelper.upiRequestCode) {
            // The UPI reply text is copied into the result bundle under paytm_upi before it
            // reaches the helper. RESULT_OK still counts as success only when isPaymentSuccess
            // accepts that text.
            if (resultCode == Activity.RESULT_CANCELED) {
                EventReporterUtilities.reportEvent("Paytm", "", analyticsParams.toString(), logTag);
                if (data != null) {
                    String response = data.getStringExtra("response");
                    Bundle bundle = data.getExtras();
                    bundle.putString("paytm_upi",response);
                    PaytmUPAHelper.transactionFailure(bundle);
                } else {
                    PaytmUPAHelper.transactionFailure(null);
                }
                view.showPaymentFailedSheet();
            } else if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String response = data.getStringExtra("response");
                    // A RESULT_OK whose response is not accepted is treated like a cancellation:
                    // PayUCancelled is reported and the failure sheet is shown.
                    if (PaytmUPAHelper.isPaymentSuccess(response)) {
                        bundle.putString("paytm_upi",response);
                        PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS, false), logTag + "2057");
                        PaytmUPAHelper.transactionSuccess(bundle);
                        view.finishScreen();
                    } else {
                        EventReporterUtilities.reportEvent("PayUCancelled", "", analyticsParams.toString(), logTag);
                        bundle.putString("paytm_upi",response);
                        PaytmUPAHelper.transactionFailure(bundle);
                        view.showPaymentFailedSheet();
                    }

                }
            }
        }
    }

    /**
     * Collects the values AmazonPayEncryptionTask sends for PROCESS_CHARGE. topic, orderId and
     * sellerOrderCounter are read when this runs, just before the counter is incremented.
     */
    private Map<String, String> buildAmazonPayParams() {
        // The double-brace form creates an anonymous HashMap subclass, and its initializer block
        // fills the entries.
        return new HashMap<String, String>() {{
            put("orderTotalAmount", String.valueOf(PaymentDataHolder.getInstance().getAmount()));
            put("topic", topic);
            put("consultationId", PaymentDataHolder.getInstance().getConsultId());
            // Repeated attempts need a distinct seller order id
            if (sellerOrderCounter > 0) {
                // With counter 2 and orderId ORD, the seller order id is ORD_2, while the first
                // attempt with counter 0 sends ORD unchanged.
                put("sellerOrderId", orderId + "_" + sellerOrderCounter);
            } else {
                put("sellerOrderId", orderId);
            }
        }};
    }

    /**
     * Handles the encryption task's reply. If the bundle's backendApiStatus is true, it launches
     * the Amazon Pay flow with completion and cancel activities. A false status or a null message
     * shows an error toast. Returning true marks the message as handled.
     */
    private Handler.Callback createAmazonPayCallback() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                // The init dialog is dismissed first on every path, before the message is checked.
                view.dismissInitDialogAfter(0);
                if (msg != null) {
                    Bundle bundle = msg.getData();
                    // A missing backendApiStatus key counts as false, so an incomplete bundle ends
                    // in the error toast.
                    if (bundle.getBoolean("backendApiStatus", false)) {
                        Intent completionActivityIntent = new Intent(context, APayCompletionActivity.class);
                        completionActivityIntent.putExtra(IntentConstants.topic, topic);
                        completionActivityIntent.putExtra(IntentConstants.consultationId, consultId);
                        completionActivityIntent.putExtra(IntentConstants.quatevioOrderId, PaymentActivityUtil.transactionId);

                        Intent cancelActivityIntent = new Intent(context, APayCancelActivity.class);
                        cancelActivityIntent.putExtra(IntentConstants.topic, topic);
                        cancelActivityIntent.putExtra(IntentConstants.consultationId, consultId);
                        cancelActivityIntent.putExtra(IntentConstants.quatevioOrderId, PaymentActivityUtil.transactionId);

                        // FLAG_IMMUTABLE is defined from API 23 (M), so it is added only there.
                        // Both PendingIntents share request code 0 but target different
                        // activities, so neither replaces the other.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AmazonPay.e(
                                    context,
                                    buildCustomTabsIntent(),
                                    PendingIntent.getActivity(context, 0, completionActivityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT),
                                    PendingIntent.getActivity(context, 0, cancelActivityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT),
                                    new EncryptedRequest(bundle.getString("payload"), bundle.getString("key"), bundle.getString("iv"), false)
                            );
                        } else {
                            // Below API 23 the PendingIntents are created with no flags. The same
                            // payload, key and iv from the bundle go into the EncryptedRequest as
                            // on newer versions.
                            AmazonPay.e(
                                    context,
                                    buildCustomTabsIntent(),
                                    PendingIntent.getActivity(context, 0, completionActivityIntent, 0),
                                    PendingIntent.getActivity(context, 0, cancelActivityIntent, 0),
                                    new EncryptedRequest(bundle.getString("payload"), bundle.getString("key"), bundle.getString("iv"), false)
                            );
                        }
                    } else {
                        view.showErrorToast();
                    }
                } else {
                    view.showErrorToast();
                }
                return true;
            }
        };
    }
}
