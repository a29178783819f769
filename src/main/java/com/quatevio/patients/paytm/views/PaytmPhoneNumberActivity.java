/*
 * First step of the wallet sign-in: it asks for a phone number, prefilled from the current
 * patient, and requests an OTP for it. If PAYTM_PREFS already holds an expiry later than the
 * current time, onCreate opens the wallet and finishes instead. Proceed queues a sign-in job whose
 * SIGN_IN result arrives as a PaytmJobEvent on a background thread. handleSignInResult then, on
 * the main thread, either stores the returned state and the requested number in PaytmController
 * and opens PaytmOtpActivity, or shows and reports an error. Toolbar and hardware back both tell
 * the payment listener that login was cancelled.
 */
package com.quatevio.patients.paytm.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.paytm.PaytmController;
import com.quatevio.patients.paytm.PaytmInteractor;
import com.quatevio.patients.paytm.PaytmPaymentInterface;
import com.quatevio.patients.paytm.jobs.PaytmJobEvent;
import com.quatevio.patients.paytm.jobs.PaytmSignInJob;
import com.quatevio.patients.paytm.objects.oauth.SigninOtpRequest;
import com.quatevio.patients.paytm.objects.oauth.SigninOtpResponse;
import com.github.florent37.viewtooltip.ViewTooltip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaytmPhoneNumberActivity extends AppCompatActivity implements View.OnClickListener {

    private CustomSexyEditText phoneInput;
    private Button proceedButton;
    /**
     * The number captured at click time is used when the result arrives, so edits made while the
     * request is pending do not change the number handed to the OTP screen.
     */
    private String requestedPhone;

    private void showToast(String message) {
        // The toast uses the application context and is centred.
        Toast toast = Toast.makeText(ApplicationValues.appContext, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * This screen finishes after starting the OTP screen, so back from there does not return here.
     */
    private void openOtpScreen() {
        Intent i = new Intent(this, PaytmOtpActivity.class);
        startActivity(i);
        this.finish();
    }

    /**
     * The toolbar back logs the screen event, reports the cancellation and finishes, with no
     * hardware-back tracking.
     */
    private void setUpToolBar() {

        TextView title = this.findViewById(R.id.toolbarTitle);
        LinearLayout back = this.findViewById(R.id.back);
        title.setText("Paytm Phone Number");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.logScreenEvent("PaytmPhoneNumberActivity", "BackClicked", PaytmController.topic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PaytmPaymentInterface listener = PaytmInteractor.paymentListener;
                if (listener != null) {
                    listener.onLoginCancelled("BackClicked", PaytmPhoneNumberActivity.class.getSimpleName());
                }
                PaytmPhoneNumberActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called; finish() at the end closes the screen once logging and the cancel
        // callback are done.
        try {
            Analytics.logScreenEvent("PaytmPhoneNumberActivity", "HardwareBackClicked", PaytmController.topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PaytmPaymentInterface listener = PaytmInteractor.paymentListener;
        if (listener != null) {
            listener.onLoginCancelled("HardwareBackClicked", PaytmPhoneNumberActivity.class.getSimpleName());
        }
        PaytmController.trackHardwareBack("PaytmPhoneNumberActivity", "onBackPressed", ApplicationValues.currentPatient.getId());
        this.finish();
    }

    @Override
    public void onClick(View view) {

        // Only emptiness is checked here; number format errors come back from the server as code
        // 431.
        if (phoneInput.getText().toString().isEmpty()) {
            phoneInput.setError(getString(R.string.phone_error), phoneInput, ViewTooltip.Position.BOTTOM);
        } else {
            try {
                Analytics.logScreenEvent("PaytmPhoneNumberActivity", "ProceedButtonClicked", PaytmController.topic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                SigninOtpRequest otpRequest = new SigninOtpRequest();
                otpRequest.setEmail(ApplicationValues.currentPatient.getEmail());
                requestedPhone = phoneInput.getText().toString();
                otpRequest.setPhone(requestedPhone);
                otpRequest.setClientId("YOUR_PAYTM_CLIENT_ID");
                otpRequest.setScope("wallet");
                otpRequest.setResponseType("token");
                // The reply comes back through onPaytmJobEvent as a SIGN_IN event.
                App.addJob(new PaytmSignInJob(otpRequest.toJson().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            PaytmController.trackEvent("SignInClicked", "PaytmPhoneNumberActivity", "onClick", ApplicationValues.currentPatient.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paytm_phone_number);

        try {
            setUpToolBar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        phoneInput = findViewById(R.id.mobile_number_text);
        // The patient's stored number prefills the field, so Proceed can be pressed without
        // typing.
        phoneInput.setText(ApplicationValues.currentPatient.getPhonenumber());
        proceedButton = findViewById(R.id.proceed);
        proceedButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                phoneInput.setError(null);
            }
        });

        try {
            Analytics.logCleverTapAttribute("PaytmPhoneNumberActivity", PaytmController.topic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences sharedPreferences = this.getSharedPreferences("PAYTM_PREFS", Context.MODE_PRIVATE);
        // A missing value reads as 0, which is never later than the clock. The stored value is
        // compared with System.currentTimeMillis(), so it is taken as epoch milliseconds.
        long expires = sharedPreferences.getLong("expires", 0L);
        if (expires > System.currentTimeMillis()) {
            PaytmController.openWalletActivity(this);
            // finish() does not return from onCreate, so the screen-opened tracking below still
            // runs even when the wallet is opened.
            this.finish();
        }

        PaytmController.trackScreenOpened("PaytmPhoneNumberActivity", "onCreate", ApplicationValues.currentPatient.getId());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPaytmJobEvent(PaytmJobEvent event) {
        // Only SIGN_IN is handled here; any other event type falls through the switch and is
        // ignored.
        switch (event.getType()) {
            case SIGN_IN:
                try {
                    SigninOtpResponse signInResponse = GsonHelper.getGson().fromJson(event.getResponse().body().string(), SigninOtpResponse.class);
                    handleSignInResult(signInResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                    handleSignInResult(null);
                }
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Subscribing from onStart to onStop lets the SIGN_IN result reach this screen while
            // it is visible.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On SUCCESS the state and requested number go to PaytmController for the OTP screen.
     * Otherwise the response code picks the text: for example, "431" gives "Invalid Mobile
     * Number!", while an unknown code falls back to the server's own message. The text is shown
     * and also sent as the error event's value.
     */
    private void handleSignInResult(SigninOtpResponse signInResponse) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (signInResponse != null) {
                    if (signInResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        PaytmController.paymentMode = signInResponse.getState();
                        // The number sent with the request is used. The OTP screen shows
                        // and resends to this value.
                        PaytmController.phoneNumber = requestedPhone;
                        openOtpScreen();
                    } else {
                        // The initial text is only a default; every branch below replaces it.
                        String toastText = "Some error occured";
                        if (signInResponse.getResponseCode().equalsIgnoreCase("430")) {
                            toastText = "Some error occured";
                        } else if (signInResponse.getResponseCode().equalsIgnoreCase("431")) {
                            toastText = "Invalid Mobile Number!";
                        } else if (signInResponse.getResponseCode().equalsIgnoreCase("432")) {
                            toastText = "Login Failed!";
                        } else if (signInResponse.getResponseCode().equalsIgnoreCase("433")) {
                            toastText = "Your account is blocked by Paytm!";
                        } else if (signInResponse.getResponseCode().equalsIgnoreCase("434")) {
                            toastText = "Some error occured";
                        } else if (signInResponse.getResponseCode().equalsIgnoreCase("465")) {
                            toastText = "Invalid Email!";
                        } else {
                            toastText = signInResponse.getMessage();
                        }
                        showToast(toastText);
                        EventReporterUtilities.reportEvent("paytmPhoneNumberError", toastText,
                                ApplicationValues.currentPatient.getPatId(), "PaytmPhoneNumberActivity");
                    }
                } else {
                    // A null result, from a parse or read failure, shows the network error instead
                    // of a response-code message.
                    PaytmController.showNetworkError();
                }
            }
        });
    }
}
