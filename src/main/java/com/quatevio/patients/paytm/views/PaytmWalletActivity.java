/*
 * Runs a wallet payment screen on the Paytm SDK: it loads the saved, decrypted session token,
 * fetches the wallet balance on a worker thread and shows either a Pay Now or an Add Money action
 * against the amount due held in PaytmController. Pay Now builds a withdraw request and runs a
 * chain of worker threads, each ending in the next handler: server checksum generation, server
 * checksum verification, then the withdraw call. The withdraw result is reported on the UI thread
 * to PaytmInteractor's listener and as a sticky event bus event, and then the screen closes. Add
 * Money hands the recharge amount to the SDK's transaction flow and reopens the wallet screen from
 * every callback. Balance, request and response state lives in instance fields shared by these
 * threads and the UI.
 */
package com.quatevio.patients.paytm.views;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.PaytmEvents;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Crypto;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.paytm.PaytmController;
import com.quatevio.patients.paytm.PaytmInteractor;
import com.quatevio.patients.paytm.PaytmPaymentInterface;
import com.quatevio.patients.paytm.objects.wallet.CheckBalanceRequest;
import com.quatevio.patients.paytm.objects.wallet.CheckBalanceResponse;
import com.quatevio.patients.paytm.objects.wallet.CheckSumResponse;
import com.quatevio.patients.paytm.objects.wallet.WithdrawMoneyRequest;
import com.quatevio.patients.paytm.objects.wallet.WithdrawMoneyResponse;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Must be the click listener of the pay button; onCreate registers it, and onClick picks between
 * the add-money and withdraw paths.
 */
public class PaytmWalletActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by generateChecksumThread, which leaves it null on an exception; withdrawThread later
     * reads its raw hash.
     */
    private CheckSumResponse checkSumResponse;
    /**
     * Decrypted in onCreate and sent as the token of the balance check and as the SSO token of the
     * withdraw request.
     */
    private String accessToken = "";
    private long tokenExpiry;
    private String customerId = "";
    private String email = "";
    private String mobile = "";
    private ProgressDialog progressDialog;
    private WithdrawMoneyRequest withdrawRequest;
    private WithdrawMoneyResponse withdrawResponse;
    /**
     * Holds "true" or "false" once verifyChecksumThread has parsed a response, and is null before
     * any response arrives.
     */
    private String checksumValidResult;

    /**
     * Stays 0.0 until balanceThread gets a response, so before that any positive amount due takes
     * the add-money branch in onClick.
     */
    private double walletBalance;
    private CustomSexyTextView walletBalanceView;
    private CustomSexyTextView amountPayableView;
    private CustomSexyEditText minimumRechargeInput;
    private CustomSexyButton payNowButton;
    private CustomSexyTextView minimumRechargeText;
    private LinearLayout addBalanceLayout;

    /**
     * Started directly by onCreate, so it runs once per activity instance, because Thread.start
     * throws IllegalThreadStateException on a second call. It posts the request as a form field
     * named JsonData and copies the parsed balance into both walletBalance and
     * PaytmController.netAmount before refreshing the UI.
     */
    public Thread balanceThread = new Thread(new Runnable() {
        @Override
        public void run() {
            CheckBalanceRequest checkBalanceRequest = new CheckBalanceRequest();
            checkBalanceRequest.setMid("YOUR_PAYTM_MID");
            checkBalanceRequest.setToken(accessToken);
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            String inputBody = "JsonData=" + checkBalanceRequest.toJson().toString();
            RequestBody body = RequestBody.create(mediaType, inputBody);
            Request request = new Request.Builder()
                    .url(RestAPIUtilsV2.onBaseHost("https://secure.paytm.in//oltp/HANDLER_INTERNAL/checkBalance"))
                    .post(body)
                    .addHeader("content-type", "application/x-www-form-urlencoded")
                    .build();

            try {
                Response response = client.newCall(request).execute();

                Gson gson = new Gson();
                // A null result, such as from an empty body, skips the update and leaves the
                // screen without a balance.
                CheckBalanceResponse balanceResponse = gson.fromJson(response.body().string(), CheckBalanceResponse.class);
                if (balanceResponse != null) {
                    walletBalance = balanceResponse.getWalletBalance();
                    PaytmController.netAmount = balanceResponse.getWalletBalance();
                    updateBalanceUi();
                }
            } catch (Exception e) {
                e.printStackTrace();
                PaytmController.showNetworkError();
            }
        }
    });

    /**
     * Runs through the new Thread wrapper in handleChecksumResult's caller onClick, so each click
     * runs this body on a fresh thread even though this Thread object itself never starts.
     */
    private Thread generateChecksumThread = new Thread(new Runnable() {
        @Override
        public void run() {
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/json");
            String input = withdrawRequest.toChecksumHashJson().toString();
            RequestBody body = RequestBody.create(mediaType, input);
            Request request = new Request.Builder()
                    .url(RestAPIUtilsV2.onBaseHost("https://www.clinicapp.example/payment/paytm/wdGenCheckSum"))
                    .post(body)
                    .addHeader("content-type", "application/json")
                    .build();

            try {
                Response response = client.newCall(request).execute();
                String output = response.body().string();

                // When the body is empty, checkSumResponse keeps its previous value, which is null
                // on the first attempt, and handleChecksumResult then treats it as a failure.
                if (output != null && !output.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(output);
                    checkSumResponse = new CheckSumResponse();
                    // optString returns an empty string for a missing key, so a missing status
                    // never equals "1" and the chain stops.
                    checkSumResponse.setChecksumHash(jsonObject.optString("CHECKSUMHASH"));
                    checkSumResponse.setOrderId(jsonObject.optString("OrderId"));
                    checkSumResponse.setStatus(jsonObject.optString("payt_STATUS"));
                }
                handleChecksumResult();

            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the response makes handleChecksumResult take its failure branch and
                // dismiss the dialog.
                checkSumResponse = null;
                handleChecksumResult();
            }
        }
    });

    /**
     * Started through a wrapper thread from handleChecksumResult, after the checksum has been
     * written into withdrawRequest.
     */
    private Thread verifyChecksumThread = new Thread(new Runnable() {
        @Override
        public void run() {
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/json");
            String input = withdrawRequest.toChecksumHashJson().toString();
            RequestBody body = RequestBody.create(mediaType, input);
            Request request = new Request.Builder()
                    .url(RestAPIUtilsV2.onBaseHost("https://www.clinicapp.example/payment/paytm/wdVerifyCheckSum"))
                    .post(body)
                    .addHeader("content-type", "application/json")
                    .build();

            try {
                Response response = client.newCall(request).execute();
                String output = response.body().string();

                if (output != null && !output.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(output);
                    // Becomes "true" only when IS_CHECKSUM_VALID is "Y" in any case, so a missing
                    // key or any other value gives "false".
                    checksumValidResult = String.valueOf(
                            jsonObject.optString("IS_CHECKSUM_VALID") != null &&
                                    jsonObject.optString("IS_CHECKSUM_VALID").equalsIgnoreCase("Y")
                    );
                }
            } catch (Exception e) {
                checksumValidResult = "false";
                e.printStackTrace();
            }

            // Called on every path, so the progress dialog is always dismissed or the withdraw
            // starts.
            handleChecksumVerification();
        }
    });

    /**
     * Started directly by handleChecksumVerification, so only one withdraw can start per activity
     * instance. It replaces the checksum set in handleChecksumResult with a URL-encoded copy of
     * the raw hash, because the body is form-encoded.
     */
    private Thread withdrawThread = new Thread(new Runnable() {
        @Override
        public void run() {
            String encodedChecksum = URLEncoder.encode(checkSumResponse.getChecksumHash());
            withdrawRequest.setCheckSum(encodedChecksum);
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            String input = "JsonData=" + withdrawRequest.toJson().toString();
            // Removes every backslash from the serialized JSON, so escaped sequences such as \/
            // reach the endpoint as plain characters.
            while (input.contains("\\")) {
                input = input.replace("\\", "");
            }

            RequestBody body = RequestBody.create(mediaType, input);
            Request request = new Request.Builder()
                    .url(RestAPIUtilsV2.onBaseHost("https://secure.paytm.in//oltp/HANDLER_FF/withdrawScw"))
                    .post(body)
                    .addHeader("content-type", "application/x-www-form-encoded")
                    .build();

            try {
                Response response = client.newCall(request).execute();
                String output = response.body().string();
                Gson gson = new Gson();
                // On an exception withdrawResponse keeps its previous value, which is null on the
                // first attempt, and handleWithdrawResult then shows a network error.
                withdrawResponse = gson.fromJson(output, WithdrawMoneyResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            handleWithdrawResult();
        }
    });

    /**
     * Hands the typed recharge amount to the SDK in production mode, with the app's checksum
     * generate and verify endpoints as the merchant. A non-numeric input throws inside the try and
     * is only printed, but onClick has already parsed the same text, so it normally reaches here
     * as a number.
     */
    private void startAddMoneyTransaction() {
        try {
            PaytmPGService paytmPGService = PaytmPGService.getProductionService();
            HashMap<String, String> paramMap = PaytmController.buildPaymentParams(Double.parseDouble(minimumRechargeInput.getText().toString()));
            PaytmMerchant paytmMerchant = new PaytmMerchant(RestAPIUtilsV2.onBaseHost("https://www.clinicapp.example/payment/paytm/adGenCheckSum"),
                    RestAPIUtilsV2.onBaseHost("https://www.clinicapp.example/payment/paytm/adVerifyCheckSum"));
            PaytmOrder order = new PaytmOrder(paramMap);
            paytmPGService.initialize(order, paytmMerchant, null);
            // Every callback, success included, reports a distinct code through handleError and
            // reopens the wallet screen, which fetches the balance again on creation.
            paytmPGService.startPaymentTransaction(this, false, false, new PaytmPaymentTransactionCallback() {
                @Override
                public void clientAuthenticationFailed(String errorMessage) {
                    PaytmController.showToast("Authentication Failed. Please try again!");
                    PaytmController.handleError("PAYTM_ADD_MONEY_AUTHENTICATION_FAILED");
                    PaytmController.openWalletActivity(PaytmWalletActivity.this);
                }

                @Override
                public void networkNotAvailable() {
                    PaytmController.showToast("Network Not Available!");
                    PaytmController.handleError("PAYTM_ADD_MONEY_NETWORK_NA");
                    PaytmController.openWalletActivity(PaytmWalletActivity.this);
                }

                @Override
                public void onBackPressedCancelTransaction() {
                    PaytmController.showToast("Adding Money Cancelled");
                    PaytmController.handleError("PAYTM_ADD_MONEY_CANCELLED");
                    PaytmController.openWalletActivity(PaytmWalletActivity.this);
                }

                @Override
                public void onErrorLoadingWebPage(int errorCode, String errorMessage, String failingUrl) {
                    PaytmController.showNetworkError();
                    PaytmController.handleError("PAYTM_ADD_MONEY_ERROR_LOADING_WEB");
                    PaytmController.openWalletActivity(PaytmWalletActivity.this);
                }

                @Override
                public void onTransactionFailure(String errorMessage, Bundle bundle) {
                    PaytmController.showToast("Adding Money Failed!");
                    PaytmController.handleError("PAYTM_ADD_MONEY_FAILED");
                    PaytmController.openWalletActivity(PaytmWalletActivity.this);
                }

                @Override
                public void onTransactionSuccess(Bundle bundle) {
                    PaytmController.showToast("Money Successfully Added!");
                    PaytmController.handleError("PAYTM_ADD_MONEY_SUCCESS");
                    PaytmController.openWalletActivity(PaytmWalletActivity.this);
                }

                @Override
                public void someUIErrorOccurred(String errorMessage) {
                    PaytmController.showNetworkError();
                    PaytmController.handleError("PAYTM_ADD_MONEY_UI_ERROR");
                    PaytmController.openWalletActivity(PaytmWalletActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpToolBar () {
        TextView toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        LinearLayout backIcon = (LinearLayout) findViewById(R.id.back);
        toolbarTitle.setText("Paytm Wallet");

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs on the generate-checksum worker thread. A status of "1" moves the chain on; a null
     * response, another status or an exception ends it with the progress dialog dismissed.
     */
    private void handleChecksumResult() {
        try {
            if (checkSumResponse != null) {
                if (checkSumResponse.getStatus().equalsIgnoreCase("1")) {
                    // Turns escaped slashes back into plain ones, for example "a\/b" becomes
                    // "a/b", before verification.
                    withdrawRequest.setCheckSum(checkSumResponse.getChecksumHash().replaceAll("\\\\/", "/"));
                    new Thread(verifyChecksumThread).start();
                } else {
                    PaytmController.showNetworkError();
                    try{
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                PaytmController.showNetworkError();
                try{
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try{
                progressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs on the verify worker thread; only an exact "true", compared ignoring case, starts the
     * withdraw.
     */
    private void handleChecksumVerification() {
        // Result stays null when the verification response was empty
        if ("true".equalsIgnoreCase(checksumValidResult)) {
            withdrawThread.start();
        } else {
            try{
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            PaytmController.showNetworkError();
        }
    }

    /**
     * Tells the payment listener whether the user left with enough balance, comparing
     * walletBalance against the amount due. A balance of 0.0, because the fetch has not finished,
     * reports insufficient for any positive amount.
     */
    @Override
    public void onBackPressed() {
        PaytmPaymentInterface paymentListener = PaytmInteractor.paymentListener;
        if (paymentListener != null) {
            // The boundary is inclusive, so a balance of 250.0 against 250.0 due counts as
            // sufficient.
            if(walletBalance >= PaytmController.amount) {
                paymentListener.onCancelSufficientBalance("HardwareBackClicked", PaytmWalletActivity.class.getSimpleName());
            }else {
                paymentListener.onCancelInsufficientBalance("HardwareBackClicked", PaytmWalletActivity.class.getSimpleName());
            }
        }
        PaytmController.trackHardwareBack("PaytmWalletActivity", "onBackPressed", ApplicationValues.currentPatient.getId());
        finish();
    }

    /**
     * A missing network returns without any message or dialog.
     */
    @Override
    public void onClick(View v) {
        try {
            if(!Utilities.isNetworkConnected(ApplicationValues.appContext)){
                return;
            }
            if (walletBalance < PaytmController.amount) {
                // For example, with a balance of 100, 250.40 due and an input of 150, the sum of
                // 250 falls short and shows the error, while 151 gives 251 and starts the
                // add-money flow.
                if (walletBalance + Double.parseDouble(minimumRechargeInput.getText().toString()) < PaytmController.amount) {
                    showMinimumRechargeError();
                } else {
                    PaytmController.trackEvent("AddMoneyClicked", "PaytmWalletActivity", "onClick", ApplicationValues.currentPatient.getId());
                    startAddMoneyTransaction();
                }
            } else {
                // The dialog is made non-cancelable so the user can't leave while the checksum and
                // withdraw threads run; each failure branch in the chain dismisses it.
                try {
                    progressDialog.setTitle("Attempting Payment...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    withdrawRequest = new WithdrawMoneyRequest();
                    withdrawRequest.setMid("YOUR_PAYTM_MID");
                    withdrawRequest.setReqType("WITHDRAW");
                    withdrawRequest.setTxnAmount(String.valueOf(PaytmController.amount));
                    // Can be null when no non-loopback address exists; see getLocalIpAddress.
                    withdrawRequest.setAppIp(getLocalIpAddress());
                    withdrawRequest.setOrderId(PaymentActivityUtil.orderId);
                    withdrawRequest.setCurrency("INR");
                    // The saved mobile number is sent as the device ID.
                    withdrawRequest.setDeviceId(mobile);
                    withdrawRequest.setSsoToken(accessToken);
                    withdrawRequest.setPaymentMode("PPI");
                    withdrawRequest.setCustId(PaytmController.getCustomerId());
                    withdrawRequest.setIndustryType("Retail109");
                    withdrawRequest.setChannel("WAP");
                    withdrawRequest.setAuthMode("USRPWD");

                    // The wrapper gives a new Thread each time, so repeated clicks can run
                    // generation again, but the final withdraw step runs only once per activity
                    // instance.
                    new Thread(generateChecksumThread).start();
                    PaytmController.trackEvent("PayNowClicked", "PaytmWalletActivity", "onClick", ApplicationValues.currentPatient.getId());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (NumberFormatException e) {
            showMinimumRechargeError();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Marks the recharge field with the minimum that the payment still needs, and focuses it. */
    private void showMinimumRechargeError() {
        minimumRechargeInput.setError("Please recharge with minimum INR " +
                String.format("%.2f", Math.ceil(PaytmController.amount - PaytmController.netAmount)) +
                " to proceed with the payment");
        minimumRechargeInput.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paytm_wallet_layout);

        // The token is stored encrypted and is decrypted here; a missing entry passes an empty
        // string to Crypto.decrypt.
        SharedPreferences sharedPreferences = getSharedPreferences("PAYTM_PREFS", MODE_PRIVATE);
        Crypto crypto = new Crypto();
        accessToken = crypto.decrypt(sharedPreferences.getString("access_token", ""));
        // Shares the token with PaytmController, together with this instance as walletActivity,
        // for code outside this activity.
        PaytmController.ssoToken = accessToken;
        tokenExpiry = sharedPreferences.getLong("expires", 0);
        customerId = sharedPreferences.getString("customerId", "");
        email = sharedPreferences.getString("email", "");
        mobile = sharedPreferences.getString("mobile", "");

        setUpToolBar ();

        PaytmController.walletActivity = this;

        walletBalanceView = (CustomSexyTextView) findViewById(R.id.paytm_wallet_balance);

        amountPayableView = (CustomSexyTextView) findViewById(R.id.paytm_amount_payable);
        amountPayableView.setText("INR " + PaytmController.amount);

        minimumRechargeInput = (CustomSexyEditText) findViewById(R.id.minimum_recharge_amount);

        payNowButton = (CustomSexyButton) findViewById(R.id.paytm_pay_now);
        payNowButton.setOnClickListener(this);

        minimumRechargeText = (CustomSexyTextView) findViewById(R.id.minimum_recharge_text);

        addBalanceLayout = (LinearLayout) findViewById(R.id.ll_add_balance);

        // Started before the progress dialog is created; the balance path never touches the
        // dialog.
        balanceThread.start();

        progressDialog = new ProgressDialog(this);
        PaytmController.trackScreenOpened("PaytmWalletActivity", "onCreate", ApplicationValues.currentPatient.getId());
    }

    /**
     * Returns the first non-loopback address found while walking interfaces and their addresses in
     * enumeration order, which may be an IPv6 literal. It returns null when none exists or the
     * lookup throws.
     */
    public String getLocalIpAddress()
    {
        try
        {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); )
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                    {
                        //Returns the String representation of this InetAddress
                        String ip = inetAddress.getHostAddress();
                        return ip;
                    }
                }
            }
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Can be called from a worker thread, since the view updates are posted to the UI thread; the
     * analytics flush runs right away on the calling thread.
     */
    public void updateBalanceUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    walletBalanceView.setText("INR " + PaytmController.netAmount);
                    // With enough balance only the label changes, and the recharge section stays
                    // as the layout defines it.
                    if(PaytmController.netAmount >= PaytmController.amount) {
                        payNowButton.setText("Pay Now");
                    } else {
                        addBalanceLayout.setVisibility(View.VISIBLE);
                        // Prefills the shortfall rounded up to a whole rupee, so the amount typed
                        // by default passes onClick's check.
                        minimumRechargeInput.setText(String.format("%.2f", Math.ceil(PaytmController.amount - PaytmController.netAmount)));
                        minimumRechargeText.setText("Please recharge with minimum INR " +
                                String.format("%.2f", Math.ceil(PaytmController.amount - PaytmController.netAmount)) +
                                " to proceed with the payment");
                        payNowButton.setText("Add Money");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Analytics.flushCleverTap();
    }

    /**
     * Posted to the UI thread because the withdraw worker calls it. The dialog is dismissed first,
     * then the outcome goes to the listener when one is set.
     */
    private void handleWithdrawResult () {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stays false unless the status is TXN_SUCCESS and a listener exists, so the
                // sticky event reports failure when no listener is set.
                boolean isSuccess = false;
                try{
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    if (withdrawResponse != null) {
                        // The status is compared ignoring case; any other non-null or null status
                        // goes to onPaymentFailed.
                        if (withdrawResponse.getStatus() != null && withdrawResponse.getStatus().equalsIgnoreCase("TXN_SUCCESS")) {
                            PaytmPaymentInterface paymentListener = PaytmInteractor.paymentListener;
                            if (paymentListener != null) {
                                isSuccess = true;
                                paymentListener.onPaymentSuccess(withdrawResponse.toBundle(), PaytmWalletActivity.class.getSimpleName());
                            }
                        } else {
                            PaytmPaymentInterface paymentListener = PaytmInteractor.paymentListener;
                            if (paymentListener != null) {
                                paymentListener.onPaymentFailed(withdrawResponse.toBundle(), PaytmWalletActivity.class.getSimpleName());
                            }
                        }
                    } else {
                        PaytmController.showNetworkError();
                    }
                    // Posted sticky even when the response was null, and the activity always
                    // finishes afterwards unless an exception is thrown first.
                    App.getEventBus().postSticky(new PaytmEvents(PaytmEvents.PaytmEventsType.PAYMENT_STATUS,isSuccess));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    PaytmController.showNetworkError();
                }
            }
        });
    }
}
