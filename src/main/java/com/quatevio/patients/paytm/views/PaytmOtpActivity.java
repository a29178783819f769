/*
 * Second step of the wallet sign-in: it takes a one-time password, typed in or filled from an
 * incoming SMS, and exchanges it for an access token. Verify and Send again each queue a
 * background job. The job's result comes back as a PaytmJobEvent on a background thread and is
 * parsed into a response field, and a handle method then updates the UI on the main thread. A
 * validated OTP yields a token, which starts a confirm-user job; only when that job returns a user
 * id are the encrypted token and account data written to PAYTM_PREFS and the wallet screen opened.
 * Event-bus delivery runs from onStart to onStop, SMS reading from onResume to onPause.
 */
package com.quatevio.patients.paytm.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.Crypto;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.PaytmOtpActivityBinding;
import com.quatevio.patients.paytm.PaytmController;
import com.quatevio.patients.paytm.PaytmInteractor;
import com.quatevio.patients.paytm.PaytmPaymentInterface;
import com.quatevio.patients.paytm.jobs.PaytmConfirmUserJob;
import com.quatevio.patients.paytm.jobs.PaytmJobEvent;
import com.quatevio.patients.paytm.jobs.PaytmSignInJob;
import com.quatevio.patients.paytm.jobs.PaytmValidateOtpJob;
import com.quatevio.patients.paytm.objects.oauth.SigninOtpRequest;
import com.quatevio.patients.paytm.objects.oauth.SigninOtpResponse;
import com.quatevio.patients.paytm.objects.oauth.SigninValidateOtpRequest;
import com.quatevio.patients.paytm.objects.oauth.SigninValidateOtpResponse;
import com.quatevio.patients.paytm.objects.oauth.UserDetailsResponse;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaytmOtpActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PaytmOtpActivity.class.getSimpleName();
    /**
     * View references are looked up in onCreate, so they are null before it runs and the click and
     * receiver code depends on that order.
     */
    private TextView otpMessage;
    private CustomSexyEditText otpInput;
    private Button verifyButton;
    private TextView sendAgain;
    private TextView phoneNumber;

    /**
     * The two request fields hold the last request built by onClick; they are rebuilt on every
     * click and not reused elsewhere.
     */
    private SigninOtpRequest otpRequest;
    private SigninValidateOtpRequest validateOtpRequest;
    /**
     * The three response fields are written on the event-bus background thread and read later
     * inside the runOnUiThread runnables of the matching handle methods.
     */
    private SigninOtpResponse signInResponse;
    private SigninValidateOtpResponse validateOtpResponse;
    private UserDetailsResponse userDetails;
    /**
     * Access token from the validate step, kept until the confirm-user result arrives so that
     * handleUserDetails can encrypt and store it.
     */
    private String token;
    /**
     * The binding is only used for the toolbar; the other views are found by id in the same
     * inflated layout.
     */
    PaytmOtpActivityBinding binding;

    // Fills in the six-digit OTP from an incoming Paytm SMS
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The empty first alternative lets a match start anywhere, so find() returns the
                // first run of six consecutive digits. For a body such as "482915 is your paytm
                // OTP", group(0) is "482915"; a longer digit run gives its first six digits.
                Pattern p = Pattern.compile("(|^)\\d{6}");
                Bundle bundle = intent.getExtras();
                // SMS_RECEIVED broadcasts carry raw PDUs under the "pdus" extra. Each PDU is
                // decoded and checked on its own.
                if (bundle != null && bundle.containsKey("pdus")) {
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    if (pdus != null) {
                        for (Object pdu : pdus) {
                            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                            String message = smsMessage.getDisplayMessageBody();
                            // Only bodies containing "paytm" in any letter case are used. If
                            // several PDUs match, the last one processed wins, because each one
                            // overwrites the input.
                            if (message.toLowerCase().contains("paytm")) {
                                Matcher m = p.matcher(message);
                                if (m.find()) {
                                    // Setting the text fires MyTextWatcher, which clears any
                                    // empty-OTP error, but verification still waits for the user
                                    // to press Verify.
                                    otpInput.setText(m.group(0));
                                    EventReporterUtilities.reportEvent("paytmOTPSuccessfullyFilled", ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getPatId(), "PaytmOtpActivity");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void showToast(String message) {
        // The toast uses the application context and is centred, unlike the
        // PaytmController.showToast calls used in other branches.
        Toast toast = Toast.makeText(ApplicationValues.appContext, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the cancel callback and hardware-back tracking still
        // run afterwards.
        super.onBackPressed();
        PaytmPaymentInterface listener = PaytmInteractor.paymentListener;
        if (listener != null) {
            listener.onLoginCancelled("BackClicked", PaytmOtpActivity.class.getSimpleName());
        }
        PaytmController.trackHardwareBack("PaytmOtpActivity", "onBackPressed", ApplicationValues.currentPatient.getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_epay_verify:

                // Only emptiness is checked locally. A wrong code is left to the server, whose 403
                // answer handleValidateOtpResponse turns into "Invalid OTP".
                if (otpInput.getText().toString().isEmpty()) {
                    otpInput.setError("Otp cannot be empty", otpInput, ViewTooltip.Position.BOTTOM);
                } else {

                    try {
                        validateOtpRequest = new SigninValidateOtpRequest();
                        validateOtpRequest.setOtp(otpInput.getText().toString());
                        // The state comes from the last successful sign-in response, set either by
                        // the phone-number screen or by a resend handled in handleSignInResponse,
                        // so a resend changes which state is validated.
                        validateOtpRequest.setState(PaytmController.paymentMode);
                        // The job's reply returns through onPaytmJobEvent as a VALIDATE_OTP event.
                        App.addJob(new PaytmValidateOtpJob(validateOtpRequest.toJson().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The tracking call sits outside the try, so it is recorded even if building
                    // or queueing the request threw.
                    PaytmController.trackEvent("VerifyClicked", "PaytmOtpActivity", "onClick_add_wallet", ApplicationValues.currentPatient.getId());
                }
                break;
            case R.id.send_again:
                try {
                    otpRequest = new SigninOtpRequest();
                    otpRequest.setEmail(ApplicationValues.currentPatient.getEmail());
                    // phoneNumber holds the phone number saved by PaytmPhoneNumberActivity on
                    // sign-in. A resend therefore goes to the number shown in phoneNumber.
                    otpRequest.setPhone(PaytmController.phoneNumber);
                    otpRequest.setClientId("YOUR_PAYTM_CLIENT_ID");
                    otpRequest.setScope("wallet");
                    otpRequest.setResponseType("token");
                    // This is the same sign-in request as the phone-number screen sends. Its
                    // SIGN_IN result goes to handleSignInResponse, which stays on this screen and
                    // either refreshes paymentMode or shows an error.
                    App.addJob(new PaytmSignInJob(otpRequest.toJson().toString()));

                    // The toast appears as soon as the job is queued, before any reply, so it does
                    // not mean the OTP was sent.
                    Toast.makeText(this, "Resending OTP...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PaytmController.trackEvent("SendAgainClicked", "PaytmOtpActivity", "onClick_add_wallet", ApplicationValues.currentPatient.getId());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.paytm_otp_activity);

        try {
            binding.toolbarBase.tvToolbarCounter.setText(R.string.paytm_otp);
            // Toolbar back reports the cancellation and finishes, but unlike the hardware back it
            // does no hardware-back tracking.
            binding.toolbarBase.ivToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Analytics.logScreenEvent("PaytmOtpActivity", "BackClicked", PaytmController.topic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PaytmPaymentInterface listener = PaytmInteractor.paymentListener;
                    if (listener != null) {
                        listener.onLoginCancelled("BackClicked", PaytmOtpActivity.class.getSimpleName());
                    }
                    PaytmOtpActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        otpMessage = findViewById(R.id.otp_message);
        phoneNumber = findViewById(R.id.phone_number);

        otpMessage.setText("Please enter the otp sent to your mobile number ");
        // The +91 prefix is added for display only. phoneNumber itself is stored without it.
        phoneNumber.setText("+91-" + PaytmController.phoneNumber);
        otpInput = findViewById(R.id.otp);
        verifyButton = findViewById(R.id.btn_epay_verify);
        verifyButton.setOnClickListener(this);
        sendAgain = findViewById(R.id.send_again);
        sendAgain.setPaintFlags(sendAgain.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        sendAgain.setOnClickListener(this);

        // Typing clears the tooltip error left by an empty Verify press.
        otpInput.addTextChangedListener(new MyTextWatcher(otpInput));

        PaytmController.trackScreenOpened("PaytmOtpActivity", "onCreate", ApplicationValues.currentPatient.getId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Unregistering here matches the registration in onResume, so SMS are read only while
            // the screen is in the foreground.
            if (smsReceiver != null)
                unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            // The receiver may already be unregistered
            Lg.logDebug("PaytmOtp", "Nothing can be done here");
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    /**
     * BACKGROUND mode delivers events off the main thread, so reading the response body here does
     * not block the UI; each UI change is posted through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPaytmJobEvent(PaytmJobEvent event) {
        // Without a type there is nothing to switch on, and without a response there is no body to
        // parse, so only a generic toast is shown.
        if (event == null || event.getType() == null || event.getResponse() == null) {
            // Something went wrong
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PaytmOtpActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // Each case parses the body into its own response type. A parse or read error is handled
        // as a missing response.
        switch (event.getType()) {
            case SIGN_IN:
                try {
                    // A SIGN_IN event arrives here only after Send again, because this screen is
                    // opened once the first sign-in has succeeded.
                    signInResponse = GsonHelper.getGson().fromJson(event.getResponse().body().string(), SigninOtpResponse.class);
                    handleSignInResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                    signInResponse = null;
                    handleSignInResponse();
                }
                break;
            case VALIDATE_OTP:
                try {
                    validateOtpResponse = GsonHelper.getGson().fromJson(event.getResponse().body().string(), SigninValidateOtpResponse.class);
                    handleValidateOtpResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                    validateOtpResponse = null;
                    handleValidateOtpResponse();
                }
                break;
            // CONFIRM_USER follows the confirm job queued by handleValidateOtpResponse once a
            // token was received.
            case CONFIRM_USER:
                try {
                    userDetails = GsonHelper.getGson().fromJson(event.getResponse().body().string(), UserDetailsResponse.class);
                    handleUserDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                    userDetails = null;
                    handleUserDetails();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The receiver is registered again on every resume, because onPause removes it.
        this.registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Registration in onStart pairs with unregistration in onStop, so job results that
            // arrive while the screen is stopped are not delivered here.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (smsReceiver != null)
                unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            // The receiver may already be unregistered
            Lg.logDebug("PaytmOtp", "Nothing can be done here");
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are left empty because the error is
     * cleared once per edit.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int before, int count) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            // It clears the error on the shared field rather than on the stored view.
            otpInput.setError(null);
        }
    }

    /**
     * A non-empty id confirms the token, and the token, expiry, email, mobile and id are saved and
     * the wallet opened. A FAILURE status maps 530 to "Invalid Token" and 434 to "Bad Request";
     * other failure codes show nothing. A null response, left by a parse or read error, shows the
     * network error.
     */
    private void handleUserDetails() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userDetails != null) {
                    if (userDetails.getId() != null && !userDetails.getId().isEmpty()) {

                        String id = userDetails.getId();
                        String email = userDetails.getEmail();
                        String mobile = userDetails.getMobile();
                        long expires = userDetails.getExpires();

                        SharedPreferences.Editor editor = PaytmOtpActivity.this.getSharedPreferences("PAYTM_PREFS", Context.MODE_PRIVATE).edit();
                        Crypto crypto = new Crypto();
                        // Only the token is encrypted; the other values are stored as given.
                        // PaytmPhoneNumberActivity later compares "expires" with the clock to skip
                        // straight to the wallet.
                        editor.putString("access_token", crypto.encrypt(token));
                        editor.putLong("expires", expires);
                        editor.putString("email", email);
                        editor.putString("mobile", mobile);
                        editor.putString("customerId", id);
                        // commit() writes synchronously, so the values are stored before the
                        // wallet screen is opened.
                        editor.commit();
                        PaytmController.openWalletActivity(PaytmOtpActivity.this);
                        EventReporterUtilities.reportEvent("paytmOTPVerifiedSuccessfully",
                                ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getPatId(), "PaytmOtpActivity");
                        PaytmOtpActivity.this.finish();

                    } else if (userDetails.getStatus().equalsIgnoreCase("FAILURE")) {
                        EventReporterUtilities.reportEvent("paytmOTPVerifiedFailure",
                                ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getPatId(), "PaytmOtpActivity");
                        if (userDetails.getResponseCode().equalsIgnoreCase("530")) {
                            PaytmController.showToast("Invalid Token");
                        } else if (userDetails.getResponseCode().equalsIgnoreCase("434")) {
                            PaytmController.showToast("Bad Request");
                        }
                    }
                } else {
                    PaytmController.showNetworkError();
                }
            }
        });
    }

    /**
     * On SUCCESS it only updates paymentMode, which the next Verify sends as the state. Codes
     * 430–434 and 465 get fixed messages; any other code shows nothing, and a null response shows
     * the network error.
     */
    private void handleSignInResponse() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (signInResponse != null) {
                    if (signInResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        PaytmController.paymentMode = signInResponse.getState();
                    } else if (signInResponse.getResponseCode().equalsIgnoreCase("430")) {
                        PaytmController.showToast("Invalid Authorization");
                    } else if (signInResponse.getResponseCode().equalsIgnoreCase("431")) {
                        PaytmController.showToast("Invalid Mobile Number");
                    } else if (signInResponse.getResponseCode().equalsIgnoreCase("432")) {
                        PaytmController.showToast("Login Failed");
                    } else if (signInResponse.getResponseCode().equalsIgnoreCase("433")) {
                        PaytmController.showToast("Your account is blocked");
                    } else if (signInResponse.getResponseCode().equalsIgnoreCase("434")) {
                        PaytmController.showToast("Bad Request");
                    } else if (signInResponse.getResponseCode().equalsIgnoreCase("465")) {
                        PaytmController.showToast("Invalid Email");
                    }
                } else {
                    PaytmController.showNetworkError();
                }
            }
        });
    }

    /**
     * A non-empty access token moves on to the confirm step. Otherwise, with a FAILURE status, 403
     * shows "Invalid OTP", 432 shows "Login Failed", 430, 434 and 513 show the generic retry
     * message, and other codes show nothing. Any non-FAILURE status without a token, or a null
     * response, shows the generic message.
     */
    private void handleValidateOtpResponse() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (validateOtpResponse != null) {
                    if (validateOtpResponse.getAccessToken() != null && !validateOtpResponse.getAccessToken().isEmpty()) {
                        token = validateOtpResponse.getAccessToken();
                        // The token is kept in the field before the confirm job is queued, because
                        // handleUserDetails reads it when the user details arrive.
                        App.addJob(new PaytmConfirmUserJob(token));
                    } else {
                        if (validateOtpResponse.getStatus().equalsIgnoreCase("FAILURE")) {
                            if (validateOtpResponse.getResponseCode().equalsIgnoreCase("430")) {
                                showToast("Some error occurred. Please check your internet and try again!");
                            } else if (validateOtpResponse.getResponseCode().equalsIgnoreCase("434")) {
                                showToast("Some error occurred. Please check your internet and try again!");
                            } else if (validateOtpResponse.getResponseCode().equalsIgnoreCase("403")) {
                                showToast("Invalid OTP");
                            } else if (validateOtpResponse.getResponseCode().equalsIgnoreCase("513")) {
                                showToast("Some error occurred. Please check your internet and try again!");
                            } else if (validateOtpResponse.getResponseCode().equalsIgnoreCase("432")) {
                                PaytmController.showToast("Login Failed");
                            }
                        } else {
                            showToast("Some error occurred. Please check your internet and try again!");
                        }
                    }
                } else {
                    showToast("Some error occurred. Please check your internet and try again!");
                }
            }
        });
    }
}
