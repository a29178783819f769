/*
 * Shows the payment modes for one order and sends the user's choice to the matching payment flow.
 * A presenter built in onCreate fills the screen through the view callbacks. Those callbacks first
 * append containers to payNowContainer and then add rows into them, so each container must exist
 * before rows are added to it. When payment initiation ends, a sticky event bus event picks the
 * flow by mode name: either a presenter call or, for Amazon Pay, a custom-tab flow whose result
 * returns through onActivityResult with request code 101. Amazon Pay and Paytm wallet balances
 * arrive on other threads and are posted to the linked wallet rows once those rows exist.
 */
package com.quatevio.patients.app.payment;

import amazonpay.silentpay.APayCallback;
import amazonpay.silentpay.APayError;
import amazonpay.silentpay.AmazonPay;
import amazonpay.silentpay.GetBalanceRequest;
import amazonpay.silentpay.GetBalanceResponse;
import amazonpay.silentpay.ProcessChargeResponse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.events.PaymentInitEvent;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.amazonpay.ResponseProcessor;
import com.quatevio.patients.app.payment.events.PaymentProgressEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.phonepe.PaymentModeView;
import com.quatevio.patients.app.payment.views.PaymentInitBottomSheetDialog;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Crypto;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.paytm.PaytmController;
import com.quatevio.patients.paytm.objects.wallet.CheckBalanceRequest;
import com.quatevio.patients.paytm.objects.wallet.CheckBalanceResponse;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: the presenter calls back into the add, show and dismiss methods,
 * and lifecycle calls are passed on to the presenter.
 */
public class PaymentModesFragment extends Fragment implements PaymentModeView, PayPalInterface {

    /**
     * Set in onAttach from the host context; onAttach throws if the host does not implement the
     * interface, so this is non-null once attached.
     */
    OnFragmentInteractionListener interactionListener;
    /**
     * Cast from the host activity in onAttach without a type check; onResume skips it when it is
     * null.
     */
    PayDetailsFragment.OnToolbarDecisionMade toolbarListener;

    private LinearLayout payNowContainer;
    private LinearLayout payLaterContainer;
    private LinearLayout walletContainer;
    private LinearLayout cardContainer;
    private LinearLayout extraModesContainer;
    private LinearLayout mainContainer;
    private LinearLayout payLaterMainContainer;
    private LinearLayout netBankingContainer;

    private String titleText;
    private String consultId;
    /**
     * These statics are shared by every instance and outlive the fragment. onDestroy and
     * setOrderId reset modeIndex to 0.
     */
    public static String payTopic;
    public static int modeIndex;
    /**
     * Overwritten by onCreate from the arguments and again by every setOrderId call.
     */
    public static String lastOrderId = "";
    /**
     * Order id sent with the Amazon Pay click event and used as the description in failure
     * reports; setOrderId can replace it after creation.
     */
    private String orderId;
    private String doctorId;
    /**
     * Filled from the IntentConstants.ISMEDTAB argument and passed unchanged to the presenter.
     */
    private boolean isPaymentRetry;

    /**
     * Stays false unless the arguments contain the extra_is_first_skipped key.
     */
    private boolean isFirstSkipped;
    /**
     * Set in onAttach. The container builders, the inflater and the Amazon Pay calls read it, so
     * they need the fragment to be attached.
     */
    private Context context;
    /**
     * Amazon Pay wallet row supplied by addLinkedWalletView; showAmazonPayBalance writes the
     * balance into it.
     */
    private View linkedWalletView;

    /**
     * Both this field and arrowIcon are assigned only in addNetBankingContainer. expandNetBanking
     * and collapseNetBanking need that call to have run first.
     */
    private RelativeLayout netBankingExpandedLayout;
    private ImageView arrowIcon;

    /**
     * Found inside the inflated net banking layout; addBankView adds rows here, so
     * addNetBankingContainer must run before it.
     */
    LinearLayout banksContainer;

    private PaymentModePresenter presenter;
    /**
     * Holds the single loading or status sheet. The isAdded checks elsewhere stop a second sheet
     * being stacked on top of one already shown.
     */
    private PaymentInitBottomSheetDialog initDialog = null;
    /**
     * Built in onCreate from the arguments and the current patient id, then passed as text to
     * analytics events and to the failure sheet.
     */
    JSONObject paymentDetails = new JSONObject();

    /**
     * Paytm token decrypted in onResume; the balance thread reads it when it runs.
     */
    private String accessToken = "";
    /**
     * True after a successful balance callback, an auth result or a completed charge; any Amazon
     * Pay failure path clears it.
     */
    private boolean amazonPayAuthorized= false;
    /**
     * Set to true by either callback of checkAmazonPayBalance and never cleared afterwards, so
     * later taps skip the check.
     */
    private boolean amazonPayBalanceChecked= false;

    /**
     * Picks one of three routes from the two flags. For example, checked=true and authorized=true
     * hands payment to the presenter. Checked=true and authorized=false closes the loading sheet
     * at once and opens the custom-tab flow.
     */
    private void startAmazonPay() {
        if(amazonPayBalanceChecked){
            if(amazonPayAuthorized){
                presenter.payWithAmazonPay();
            } else{
                dismissInitDialogAfter(0L);
                launchAmazonPay(buildCustomTabsIntent());
            }
        }
        else{
            // No callback has arrived yet, so this only asks for the check. The flags change later
            // inside the callback, and this tap starts no payment.
            checkAmazonPayBalance();
        }
    }

    /**
     * Runs on every onStart and from startAmazonPay. It hands a GetBalanceRequest to the SDK with
     * a callback. An error callback routes the next startAmazonPay to the custom tab; a success
     * callback routes it to the presenter. Any exception thrown while setting up the call is
     * swallowed and leaves both flags as they were.
     */
    private void checkAmazonPayBalance(){
        try{
            GetBalanceRequest request = new GetBalanceRequest("YOUR_AMAZON_PAY_MERCHANT_ID",false);
            AmazonPay.c(context, request, new APayCallback() {
                @Override
                public void onError(APayError error) {
                    amazonPayBalanceChecked = true;
                    amazonPayAuthorized = false;
                }

                @Override
                public void onSuccess(Bundle result) {
                    GetBalanceResponse getBalanceResponse = GetBalanceResponse.a(result);
                    amazonPayBalanceChecked = true;
                    // Authorization is recorded even when the parsed response below is null; only
                    // the balance display depends on it.
                    amazonPayAuthorized = true;
                    if(getBalanceResponse!=null){
                        showAmazonPayBalance(getBalanceResponse.b());
                    }
                }

            });
        } catch (Exception e){
        }
    }

    /**
     * The custom tab toolbar takes the mc_green colour from the app resources.
     */
    private CustomTabsIntent buildCustomTabsIntent() {
        return new CustomTabsIntent.Builder().setToolbarColor(context.getResources().getColor(R.color.mc_green)).build();
    }
    private void launchAmazonPay(CustomTabsIntent intent) {
        Intent mIntent = AmazonPay.b(context, intent);
        // onActivityResult matches request code 101 to send results into the Amazon Pay branch, so
        // the two numbers must change together.
        startActivityForResult(mIntent, 101);
    }

    /**
     * Copies the current PaymentDataHolder values into a PayDetails, marks the source as Amazon
     * Pay with the given status, and hands it to RestAPIUtilsV2.handlePaymentResult. Nothing is
     * sent when the holder singleton is null. The callers in this class pass an empty paymentId
     * and the order id as the description.
     */
    private void reportPaymentDetails(PayDetails.PaymentStatus status, String paymentId, String description) {
        if (PaymentDataHolder.getInstance() != null) {
            PayDetails details = new PayDetails();
            details.setAmount(PaymentDataHolder.getInstance().getConsultId());
            // payTopic is static, so the value comes from the most recent onCreate; a null or
            // empty topic is sent as "NA".
            if (!TextUtils.isEmpty(payTopic))
                details.setOrderType(payTopic);
            else
                details.setOrderType("NA");
            // ApplicationValues.currentPatient must be set here, or building the report throws.
            details.setProductName(ApplicationValues.currentPatient.getPatId());
            details.setCurrency(PaymentDataHolder.getInstance().getContentId());
            details.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
            details.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
            details.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
            details.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
            details.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
            details.setOrderId(PaymentActivityUtil.orderId);
            details.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
            details.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
            details.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
            details.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
            details.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());

            try {
                details.setOrderId(PaymentActivityUtil.orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            details.setSource(PayDetails.Source.amazonPay);
            details.setPaymentStatus(status);
            details.setCustomerPhone(paymentId);
            details.setDescription(description);
            // The merchant key slot carries the send time in milliseconds, written as a decimal
            // string.
            details.setMerchantKey("" + System.currentTimeMillis());

            RestAPIUtilsV2.handlePaymentResult(details);
        }
    }

    /**
     * Only these four containers come from the layout. The wallet, card, extra-modes and net
     * banking containers are created in code by the add*Container callbacks.
     */
    private void bindContainers(View view) {
        mainContainer = (LinearLayout) view.findViewById(R.id.ll_main_container);
        payNowContainer = (LinearLayout) view.findViewById(R.id.ll_pay_now_container);
        payLaterContainer = (LinearLayout) view.findViewById(R.id.ll_pay_later_container);
        payLaterMainContainer = (LinearLayout) view.findViewById(R.id.ll_pay_later_main_container);
    }

    /**
     * The argument keys here must match the keys onCreate reads back. isMedTab is stored under
     * IntentConstants.ISMEDTAB and returns as isPaymentRetry.
     */
    public static PaymentModesFragment newInstance(String orderId, String titleText, String consultId, String payTopic, String doctorId, boolean isFirstSkipped, boolean isMedTab) {
        PaymentModesFragment fragment = new PaymentModesFragment();
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putString("titleText", titleText);
        args.putString("consultId", consultId);
        args.putString("pay_topic", payTopic);
        args.putString("doctor_id", doctorId);
        args.putBoolean("extra_is_first_skipped", isFirstSkipped);
        args.putBoolean(IntentConstants.ISMEDTAB, isMedTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Matches the mode name without regard to case, so "upi" and "UPI" both reach payWithUpi. An
     * unmatched name does nothing. For AMAZONPAY, an exception while reporting the click is logged
     * and does not undo the flow that was already started.
     */
    private void dispatchWalletPayment(String paymentMode, String walletCode) {
        if (paymentMode.equalsIgnoreCase("AMAZONPAY")) {
            startAmazonPay();
            try {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("orderId", orderId);
                EventReporterUtilities.reportEventWithMap("amazonPayClicked-afterPaymentInitiationSuccess",
                        ApplicationValues.currentPatient.getPatId(), consultId, eventParams, "PaymentModesFragment");
            } catch (Exception e) {
                Lg.logException(e);
            }
        } else if (paymentMode.equalsIgnoreCase("PAYTM")) {
            presenter.payWithPaytm();
        } else if (paymentMode.equalsIgnoreCase("NB")){
            presenter.selectNetBanking();
        } else if (paymentMode.equalsIgnoreCase("PHONEPE")) {
            presenter.payWithPhonePe();
        } else if (paymentMode.equalsIgnoreCase("GPAY")) {
            presenter.payWithGooglePay();
        } else if (paymentMode.equalsIgnoreCase("UPI")) {
            presenter.payWithUpi();
        }
    }

    /**
     * SDK callbacks may arrive off the main thread, hence runOnUiThread. Nothing is shown until
     * addLinkedWalletView has supplied the view.
     */
    private void showAmazonPayBalance(String balance) {
        // Does nothing when the fragment is detached; the balance is then dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The balance is not stored, so a row added later stays empty until
                        // another successful check.
                        if (linkedWalletView != null) {
                            RelativeLayout linkedWallet = (RelativeLayout) linkedWalletView.findViewById(R.id.rl_linked_wallet);
                            TextView balanceText = (TextView) linkedWalletView.findViewById(R.id.tv_wallet_amount);
                            // The rupee string, a space, then the balance exactly as the SDK
                            // returned it, for example "<rupees> 120".
                            balanceText.setText(String.format("%s %s", getString(R.string.rupees), balance));
                            linkedWallet.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
            });
        }
    }
    /**
     * walletContainer must already exist from addWalletContainer, otherwise this throws.
     */
    @Override
    public void addLinkedWalletView(View view) {
        // walletContainer must already exist from addWalletContainer, otherwise this throws.
        linkedWalletView = view;
        walletContainer.addView(linkedWalletView);
    }

    /**
     * Shows the failure sheet with paymentDetails and consultId, reports the event, then calls
     * presenter.renewOrderId. The inner try keeps a reporting failure from skipping renewOrderId.
     * None of this runs when the activity is gone.
     */
    @Override
    public void showPaymentFailedSheet() {
        try {
            if (getActivity() != null) {
                TransactionFailureBottomSheetDialog.newInstance(paymentDetails.toString(), consultId).show(getActivity().getSupportFragmentManager(),
                        TransactionFailureBottomSheetDialog.class.getSimpleName());
                try {
                    EventReporterUtilities.reportEvent("paymentFailedDialogShown", ApplicationValues.currentPatient.getPhonenumber(), paymentDetails.toString(), "PaymentScreen");
                } catch (Exception e) {
                    Lg.logException(e);
                }
                presenter.renewOrderId();
            }
        }
        catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void addExtraModesContainer() {
        // addExtraModesContainer, addWalletContainer, addCardContainer and addNetBankingContainer each append a new
        // full-width vertical container to payNowContainer. Call order sets the on-screen order,
        // and a second call adds another container and replaces the field.
        extraModesContainer = new LinearLayout(context);
        // Full width and wrap-content height, so each stacked container is only as tall as its
        // rows.
        LinearLayout.LayoutParams backedParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        extraModesContainer.setLayoutParams(backedParams);
        extraModesContainer.setOrientation(LinearLayout.VERTICAL);
        payNowContainer.addView(extraModesContainer);
    }

    /**
     * addLinkedWalletView, addPaytmWalletView and addWalletView all add into walletContainer, so
     * this must be called before any of them.
     */
    @Override
    public void addWalletContainer() {
        walletContainer = new LinearLayout(context);
        LinearLayout.LayoutParams walletParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        walletContainer.setLayoutParams(walletParams);
        walletContainer.setOrientation(LinearLayout.VERTICAL);
        payNowContainer.addView(walletContainer);
    }

    @Override
    public void collapseNetBanking() {
        // netBankingExpandedLayout and arrowIcon exist only after addNetBankingContainer. The arrow icon
        // changes only on API 21 and above.
        UiUtils.collapseView(netBankingExpandedLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shows the up arrow while collapsed; expandNetBanking shows the down arrow.
            arrowIcon.setImageResource(R.drawable.ic_arrow_up_sexy);
        }
    }

    /**
     * Card rows go here. addSavedCardView inserts at index 0, so saved cards sit above the card
     * options whatever the call order.
     */
    @Override
    public void addCardContainer() {
        cardContainer = new LinearLayout(context);
        LinearLayout.LayoutParams walletParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.setLayoutParams(walletParams);
        cardContainer.setOrientation(LinearLayout.VERTICAL);
        payNowContainer.addView(cardContainer);
    }

    /**
     * Builds the net banking block: an inflated layout inside a new vertical container, appended
     * to payNowContainer. Its child views are cached in fields for the expand, collapse and
     * bank-row callbacks.
     */
    @Override
    public void addNetBankingContainer() {
        netBankingContainer = new LinearLayout(context);
        LinearLayout.LayoutParams netBankingParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        netBankingContainer.setLayoutParams(netBankingParams);
        netBankingContainer.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflating with a null parent drops the root's layout_ attributes from the XML, so the
        // view takes default params inside netBankingContainer.
        View netBankingView = inflater.inflate(R.layout.layout_net_banking_container, null);
        netBankingContainer.addView(netBankingView);

        netBankingExpandedLayout = (RelativeLayout) netBankingContainer.findViewById(R.id.rl_nb_expanded);
        arrowIcon = (ImageView) netBankingContainer.findViewById(R.id.iv_arrow_net_banking);
        RelativeLayout allBanksLayout = (RelativeLayout) netBankingContainer.findViewById(R.id.rl_all_banks);
        banksContainer  = (LinearLayout) netBankingContainer.findViewById(R.id.ll_banks);

        TextView textView = (TextView) netBankingView.findViewById(R.id.tv_payment_discount);
        // The discount label appears only when the experiment controller returns a non-null text
        // for "NETBANKING"; otherwise it keeps its layout visibility.
        if(DAExperimentController.fetchDiscount("NETBANKING")!= null){
            textView.setVisibility(View.VISIBLE);
            textView.setText(DAExperimentController.fetchDiscount("NETBANKING"));
        }
        payNowContainer.addView(netBankingContainer);

        // The all-banks row is handed to the host activity through interactionListener rather than
        // to the presenter.
        allBanksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("allBanksClicked", ApplicationValues.currentPatient.getPhonenumber(), paymentDetails.toString(), "PaymentScreen");
                interactionListener.onAllBanksClicked();
            }
        });

        // A tap anywhere else on the container selects net banking through the presenter.
        netBankingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.selectNetBanking();
                EventReporterUtilities.reportEvent("allBanksClicked", ApplicationValues.currentPatient.getPhonenumber(), paymentDetails.toString(), "PaymentScreen");
            }
        });
    }

    /**
     * Uses the same precondition as collapseNetBanking: addNetBankingContainer must have run, or
     * both views are null.
     */
    @Override
    public void expandNetBanking() {
        UiUtils.expandView(netBankingExpandedLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            arrowIcon.setImageResource(R.drawable.ic_arrow_down_sexy);
        }
    }

    /**
     * Resets the shared modeIndex and writes the new id into the instance field, the static
     * lastOrderId and PaymentActivityUtil.paymentMode.
     */
    @Override
    public void setOrderId(String orderId) {
        modeIndex = 0;
        PaymentActivityUtil.paymentMode = orderId;
        lastOrderId = orderId;
        this.orderId = orderId;
    }

    /**
     * Stores the row in balanceView so showPaytmBalance can fill it once the balance thread
     * finishes.
     */
    public@Override
    void addPaytmWalletView(View view) {
        balanceView = view;
        walletContainer.addView(balanceView);
    }
    /**
     * Written by the balance thread; the display reads PaytmController.netAmount instead.
     */
    private double walletBalance;
    private View balanceView;
    // fetches the Paytm wallet balance using the stored access token
    public Thread balanceThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Builds a balance request from the merchant id and the token that onResume last read.
            CheckBalanceRequest request = new CheckBalanceRequest();
            request.setMid("YOUR_PAYTM_MID");
            request.setToken(accessToken);

            OkHttpClient client = new OkHttpClient();
            okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/x-www-form-urlencoded");
            // The form body has a single JsonData field holding the request serialised as JSON.
            RequestBody body = RequestBody.create(mediaType, "JsonData=" + request.toJson().toString());
            Request httpRequest = new Request.Builder()
                    .url("https://secure.paytm.in//oltp/HANDLER_INTERNAL/checkBalance")
                    .post(body)
                    .addHeader("content-type", "application/x-www-form-urlencoded")
                    .build();
            try {
                // A blocking call, allowed here because it runs on balanceThread and not on the UI
                // thread.
                okhttp3.Response balResponse = client.newCall(httpRequest).execute();
                // Gson parses the reply body. A network, body or parse failure is logged, and the
                // previous balance stays in place.
                CheckBalanceResponse checkBalanceResponse = new Gson().fromJson(balResponse.body().string(), CheckBalanceResponse.class);
                if(checkBalanceResponse!=null) {
                    walletBalance = checkBalanceResponse.getWalletBalance();
                    // The balance is copied into the static PaytmController.netAmount, which
                    // showPaytmBalance reads.
                    PaytmController.netAmount = walletBalance;
                    showPaytmBalance();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    });
    /**
     * Posts to the UI thread because the balance thread calls it. It is a no-op when detached or
     * before a Paytm wallet view exists. The double is concatenated as is: a balance of 250 shows as
     * "250.0" after the rupee string.
     */
    public void showPaytmBalance() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (balanceView != null) {
                            RelativeLayout linkedWallet = (RelativeLayout) balanceView.findViewById(R.id.rl_linked_wallet);
                            TextView balanceText = (TextView) balanceView.findViewById(R.id.tv_wallet_amount);
                            balanceText.setText(getString(R.string.rupees) + " " + PaytmController.netAmount);
                            linkedWallet.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
            });
        }
    }
    /**
     * Does nothing while the activity is absent or finishing, or while a sheet is already added.
     * The sheet cannot be cancelled, so only code can dismiss it.
     */
    public void showPaymentInitDialog(String status) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (initDialog == null || !initDialog.isAdded()) {
                initDialog = PaymentInitBottomSheetDialog.newInstance(status);
                initDialog.setCancelable(false);
                initDialog.show(getChildFragmentManager(), PaymentInitBottomSheetDialog.class.getSimpleName());
            }
        }
    }

    /**
     * Request code 101 is Amazon Pay; all other codes go to the presenter. A completed charge or
     * an auth result pays through the presenter. An error, a cancelled charge or any other charge
     * status reports a failure and shows the failure sheet, and all of these except the cancel
     * also show a toast. Status strings not listed do nothing, and an empty status shows only a
     * toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            String status = ResponseProcessor.getResponseType(data, "PayOptionsFragment");
            if (!TextUtils.isEmpty(status)){
                switch (status) {
                    case "APAY_ERROR":
                        amazonPayAuthorized = false;
                        UiUtils.showToast(getString(R.string.oops_something_went_wrong));
                        reportPaymentDetails(PayDetails.PaymentStatus.fail, "", orderId);
                        showPaymentFailedSheet();
                        break;
                    case "APAY_AUTH_RESULT":
                        amazonPayAuthorized = true;
                        presenter.payWithAmazonPay();
                        break;
                    case "APAY_PROCESS_CHARGE":
                        // With null data, a charge result does nothing beyond the break.
                        if(data!=null){
                            try {
                                ProcessChargeResponse processChargeResponse = ProcessChargeResponse.e(data);
                                if(processChargeResponse!=null&&processChargeResponse.f()==ProcessChargeResponse.Status.COMPLETED){
                                    amazonPayAuthorized = true;
                                    presenter.payWithAmazonPay();
                                }else if(processChargeResponse!=null && processChargeResponse.f()==ProcessChargeResponse.Status.CANCELLED) {
                                    amazonPayAuthorized = false;
                                    reportPaymentDetails(PayDetails.PaymentStatus.fail, "", orderId);
                                    showPaymentFailedSheet();
                                }
                                else{
                                    amazonPayAuthorized = false;
                                    reportPaymentDetails(PayDetails.PaymentStatus.fail,"",orderId);
                                    UiUtils.showToast(getString(R.string.oops_something_went_wrong));
                                    showPaymentFailedSheet();
                                }
                            } catch (Exception e){
                                // A parse failure clears authorization and logs the error, without
                                // a report or a failure sheet.
                                amazonPayAuthorized = false;
                                Lg.logException(e);
                            }
                        }
                        break;
                }
            }
            else {
                UiUtils.showToast(getString(R.string.oops_something_went_wrong));
            }
        }
        else {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        // super runs after every branch, including those handled by the presenter.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(String message) {
        UiUtils.showToast(message);
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Throws a RuntimeException during attach when the host does not implement
     * OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A direct cast: a host activity without OnToolbarDecisionMade fails here with a
        // ClassCastException.
        toolbarListener = (PayDetailsFragment.OnToolbarDecisionMade) getActivity();
        if (context instanceof OnFragmentInteractionListener) {
            interactionListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void addSavedCardView(View view) {
        cardContainer.addView(view, 0);
    }

    @Override
    public void addCardOptionView(View view) {
        cardContainer.addView(view);
    }

    /**
     * Reads the arguments into fields, builds paymentDetails, and creates the presenter. The
     * static payTopic and lastOrderId are overwritten here as well. Without arguments, the
     * presenter is still created, with null values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleText = getArguments().getString("titleText");
            consultId = getArguments().getString("consultId");
            payTopic = getArguments().getString("pay_topic");
            orderId = getArguments().getString("orderId");
            lastOrderId = orderId;
            doctorId = getArguments().getString("doctor_id");
            isPaymentRetry = getArguments().getBoolean(IntentConstants.ISMEDTAB);
            try {
                paymentDetails.put("titleText",titleText);
                paymentDetails.put("consultId",consultId);
                paymentDetails.put("pay_topic",payTopic);
                paymentDetails.put("orderId",orderId);
                paymentDetails.put("doctorId",doctorId);
                // Needs ApplicationValues.currentPatient to be set; a JSONException is only
                // printed, which leaves paymentDetails partly filled.
                paymentDetails.put("patientId",ApplicationValues.currentPatient.getPatId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (getArguments().containsKey("extra_is_first_skipped")) {
                isFirstSkipped = getArguments().getBoolean("extra_is_first_skipped");
            }
        }
        presenter = new PaymentModePresenterImpl(
                getContext(),
                this,
                orderId,
                consultId,
                payTopic,
                doctorId,
                isPaymentRetry);
    }

    /**
     * loadPaymentModes runs right after bindContainers because its callbacks add views to the
     * containers bound there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_mode_details, container, false);
        bindContainers(view);
        presenter.loadPaymentModes();

        //hiding the proceed button and showing the payable amount
        view.findViewById(R.id.btn_proceed).setVisibility(View.GONE);
        view.findViewById(R.id.net_payment_container).setVisibility(View.VISIBLE);
        TextView tvPayableAmount = (TextView) view.findViewById(R.id.net_payment);
        // The currency icon follows Utilities.isIndiaCountry. The amount is the holder's net paid
        // amount parsed as a double, which throws for null or non-numeric text, then rounded to
        // two decimals.
        if (Utilities.isIndiaCountry()) {
            tvPayableAmount.setText(getResources().getString(R.string.icon_rupee) + " " + Utilities.roundToDecimals(Double.parseDouble(PaymentDataHolder.getInstance().getNetPaidAmount()), 2));
        } else {
            tvPayableAmount.setText(getResources().getString(R.string.icon_dollar) + " " + Utilities.roundToDecimals(Double.parseDouble(PaymentDataHolder.getInstance().getNetPaidAmount()), 2));
        }
        return view;
    }

    /**
     * The event bus is released here, not in onStop. That is why onStart checks isRegistered
     * before registering again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        modeIndex = 0;
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e){
            Lg.logException(e);
            e.printStackTrace();
        }
        presenter.onDetach();
    }

    /**
     * Sticky delivery means an event posted before onStart registers the fragment still arrives on
     * registration. Removing it at the end stops a replay on the next registration. A success runs
     * after 1000 ms; a failure runs after 500 ms, only when the payment flag is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onPaymentInitEvent(PaymentInitEvent event) {
        if (event.getStatus() == PaymentInitEvent.Status.SUCCESS) {
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // For AMAZONPAY the loading dialog stays open here; startAmazonPay
                            // closes it with dismissInitDialogAfter(0) only when it actually launches the
                            // custom-tab flow.
                            if (!event.getValue().equalsIgnoreCase("AMAZONPAY")) {
                                if (initDialog != null) {
                                    initDialog.dismissAllowingStateLoss();
                                    EventReporterUtilities.queueReport("PaymentApiSuccess", "", "", "PayOptionsFragment");
                                }
                            }
                            // Dispatch needs the PaymentDataHolder singleton; when it is null the
                            // chosen mode is not started.
                            if (PaymentDataHolder.getInstance() != null) {
                                dispatchWalletPayment(event.getValue(), event.getDetail());
                            }
                        }
                    }, 1000);
        } else {
            if (GlobalExperimentController.isPaymentFlagEnabled()) {
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (initDialog != null) {
                                    initDialog.dismissAllowingStateLoss();
                                    // Cleared so that showPaymentInitDialog builds a new "failed"
                                    // sheet instead of reusing the one just dismissed.
                                    initDialog = null;
                                    EventReporterUtilities.queueReport("PaymentApiFailure", "", "", "PayOptionsFragment");
                                    showPaymentInitDialog("failed");
                                }
                            }
                        }, 500);
            }
        }
        App.getEventBus().removeStickyEvent(event);
    }

    /**
     * Reads the stored Paytm session. The token is used only while "expires" is later than now,
     * and a missing value defaults to 0, which skips it. The decrypted token goes to both
     * accessToken and PaytmController.ssoToken.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (toolbarListener != null) {
            toolbarListener.showGoldBanner(true);
        }
        try {
            if (getActivity() != null) {
                SharedPreferences pref = getActivity().getSharedPreferences("PAYTM_PREFS", Context.MODE_PRIVATE);
                if (pref.getLong("expires", 0) > System.currentTimeMillis()) {
                    accessToken = PaytmController.ssoToken = new Crypto().decrypt(pref.getString("access_token", ""));
                    // A Thread can be started only once, so the balance is fetched at most once
                    // per fragment instance; later resumes with a new token fetch nothing.
                    if (balanceThread.getState() == Thread.State.NEW) {
                        balanceThread.start();
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Each start registers the event bus, which delivers any pending sticky init event, lets the
     * presenter register, and asks for a new Amazon Pay balance check.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (!App.getEventBus().isRegistered(this)) {
                App.getEventBus().register(this);
            }
        } catch (Exception e){
            Lg.logException(e);
            e.printStackTrace();
        }
        presenter.registerForEvents();
        checkAmazonPayBalance();
    }

    /**
     * Index 0 places the top section above everything else in mainContainer; a null view is
     * ignored.
     */
    @Override
    public void addTopSectionView(View view) {
        if (view != null) {
            mainContainer.addView(view, 0);
        }
    }

    @Override
    public void addBankView(View view) {
        banksContainer.addView(view);
    }

    @Override
    public void addPayLaterView(View view) {
        payLaterContainer.addView(view);
    }

    @Override
    public void addWalletView(View view) {
        walletContainer.addView(view);
    }

    /**
     * Hides the whole pay-later section, heading included, not only the rows in payLaterContainer.
     */
    @Override
    public void hidePayLater() {
        payLaterMainContainer.setVisibility(View.GONE);
    }

    /**
     * Posts the toast to the UI thread so background callers may use it; getActivity must not be
     * null.
     */
    @Override
    public void showErrorToast() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(getString(R.string.oops_something_went_wrong));
            }
        });
    }

    /**
     * The host activity must be a PaymentActivityUtil, or the cast throws.
     */
    @Override
    public void showFailureScreen() {
        ((PaymentActivityUtil) getActivity()).showActivityFailure();
    }

    /**
     * Shows a "Loading" sheet unless one is already added; onPaymentInitEvent or
     * dismissInitDialogAfter later closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void progressLoading(PaymentProgressEvent event) {
        if (initDialog == null || !initDialog.isAdded()) {
            EventReporterUtilities.queueReport("PaymentApiLoadingShown", "", "", "PayOptionsFragment");
            initDialog = PaymentInitBottomSheetDialog.newInstance("Loading");
            initDialog.setCancelable(false);
            initDialog.show(getChildFragmentManager(), PaymentInitBottomSheetDialog.class.getSimpleName());
        }
    }

    /**
     * Posts to the UI thread, then waits the given milliseconds; zero still defers to the next
     * message. The sheet is dismissed only while the activity is running and the sheet is visible.
     * With no activity, the NullPointerException is caught and logged.
     */
    @Override
    public void dismissInitDialogAfter(long time) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (initDialog != null && initDialog.isVisible()) {
                                            initDialog.dismissAllowingStateLoss();
                                            EventReporterUtilities.queueReport("PaymentApiSuccess", "", "", "PayOptionsFragment");
                                        }
                                    }
                                }
                            }, time);
                }
            });
        }
        catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Finishes the host activity; getActivity must not be null.
     */
    @Override
    public void finishScreen() {
        getActivity().finish();
    }

    /**
     * The host activity must be a PaymentActivityUtil, or the cast throws.
     */
    @Override
    public void hideLoading() {
        ((PaymentActivityUtil)getActivity()).hideActivityLoader();
    }

    /**
     * onAttach requires the host context to implement this, and the all-banks row calls it.
     */
    public interface OnFragmentInteractionListener {
        void onAllBanksClicked();
    }
}
