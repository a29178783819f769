/*
 * Drives the phone-number sign-in screen. The user enters a phone number, plus a name and optional
 * email in sign-up mode; the form is validated, an OTP SMS is requested and the OTP screen is
 * launched. The screen also listens for the platform SMS Retriever broadcast, pulls the code out
 * of the message and verifies it with the server. A successful verification copies the returned
 * profile into the shared current-patient object and preferences, then routes to a stored deep
 * link or to a home or query screen. The proceed listener fills phoneNumber, userName and email,
 * and the resend, request and verify calls then read those fields, so proceed has to run before
 * any of them.
 */
package com.quatevio.patients.app.screens.userverification;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.ReferRestAPI;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.home.dialog.MedAllDialog;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.views.AspectRatioViewPager;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CirclePageIndicator;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.GoogleAnalyticsEventsReporter;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.ToolTipUtil;
import com.quatevio.patients.common.URLRepository;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.gcmservice.RegisterGCM;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.service.MessageSyncService;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Besides being the screen, the activity is the callback target for the permission fragment, the
 * rationale dialog, the Google API client used by the phone-number hint picker, and the
 * country-code bottom sheet.
 */
public class UserVerificationActivity extends AppCompatActivity implements RequestPermissionFragment.PermissionCallBack, RationaleDialogCallBack, GoogleApiClient.ConnectionCallbacks, CountryCodeBottomSheet.OnCountryCodeClickListener {
    private static final String TAG = "UserVerificationActivity";
    private ViewSwitcher viewSwitcher;
    private CustomSexyEditText phoneInput;
    private CustomSexyEditText nameInput;
    private CustomSexyEditText emailInput;
    AppCompatEditText otpInput;
    private CustomSexyTextView cashDisplayText;
    private CustomSexyTextView countryCodeText;
    private CustomSexyButton proceedButton;
    private CustomSexyTextView termsText;
    Button resendOtpButton;
    Button verifyLaterButton;
    LinearLayout verifyInfoLayout;
    LinearLayout verifyOtpLayout;
    LinearLayout otpWaitingLayout;
    LinearLayout mobileScreenLayout;
    LinearLayout nameLayout;
    LinearLayout emailLayout;
    /**
     * Debounce clock for otpTextWatcher. It is moved forward only when an automatic verify
     * actually fires, so edits less than 1000 ms after the last fired verify are ignored.
     */
    long startTime = System.currentTimeMillis();
    /**
     * Default calling code and ISO pair. onCountryCodeSelected replaces only the calling code.
     * Both values are sent with the SMS request and the OTP screen launch.
     */
    String countryCallingCode = "91";
    private String countryIso = "in";
    TextView phoneDisplay, timeRemainingText, welcomeText;
    ImageView editPhoneImage;
    ScrollView scrollView;
    AspectRatioViewPager doctorPager;
    CirclePageIndicator doctorIndicator;
    DoctorPagerAdapterNew doctorAdapter;
    private ArrayList<DoctorPagerModelNew> doctorPagerModels;
    TextView otpWarningText, loginText;
    /**
     * Compared against "later" when routing after verification or eligibility success. With its
     * initial empty value that check passes, and the route then depends on
     * MedAllDialog.shouldShow().
     */
    String verificationMode = "";
    /**
     * timeoutHandler's pending callbacks are cleared on a verify error and in onDestroy.
     * carouselHandler is created in onResume and cleared and nulled in onPause.
     */
    Handler timeoutHandler = null, carouselHandler = null;
    long createdTime, lastVerifyTime;
    /**
     * Static handle on the live screen: assigned in onCreate and reset to null in onDestroy.
     */
    public static UserVerificationActivity instance;
    int otpRetryCount = 0;
    int attemptCount = 0;
    SmsRetrieverClient smsRetrieverClient = null;
    /**
     * Passed unchanged to both verifyLoginOtp and checkLoginEligibility in verifyOtp.
     */
    private String otpRequestId;

    /**
     * Decides whether this launch is a returning ("logout") visit and remembers the previous
     * user's name and phone. It touches views through setupInitialView, so it must run after the
     * view lookups in onCreate, which is where it is called.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            isLogout = getIntent().getBooleanExtra("isLogout", false);
            // A false extra does not override a stored true. For example, an extra of false with a
            // stored true gives true, and that value is written back so later launches without
            // extras see it.
            if (!isLogout)
                isLogout = SharedPrefApp.getBoolean2(getApplicationContext(), "isLogout", false);
            SharedPrefApp.saveBoolean(getApplicationContext(), "isLogout", isLogout);
            savedUserName = getIntent().getStringExtra("USER_NAME");
            savedUserPhone = getIntent().getStringExtra("USER_PHONE");
            // Name and phone are persisted only when non-empty, so a launch without them keeps the
            // previously saved values.
            if (!TextUtils.isEmpty(savedUserName))
                SharedPrefApp.saveString(getApplicationContext(), "USER_NAME", savedUserName);
            if (!TextUtils.isEmpty(savedUserPhone))
                SharedPrefApp.saveString(getApplicationContext(), "USER_PHONE", savedUserPhone);
        } else {
            isLogout = SharedPrefApp.getBoolean2(getApplicationContext(), "isLogout", false);
        }
        // When the experiment is off, neither the welcome-back nor the sign-up layout is applied,
        // and the views keep their inflated visibility.
        if (DAExperimentController.shouldShowLogout())
            setupInitialView();
    }

    /**
     * Receives the SMS Retriever result started in onCreate. Any exception inside, including a
     * malformed message or missing extras, is caught by the outer catch and only logged.
     */
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                    switch (status.getStatusCode()) {
                        case CommonStatusCodes.SUCCESS:
                            // EXTRA_SMS_MESSAGE holds the full SMS text. If the text contains no
                            // ':', indexing [1] below throws and the outer catch logs it, so
                            // nothing is verified.
                            String otp = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE).toString();
                            // the code follows the first ':' of the message, up to the end of that line
                            otp = otp.split(":")[1].split("\n")[0].trim();
                            if (!TextUtils.isEmpty(otp)) {
                                Lg.logDebug(TAG, "OTP received");
                                // The watcher is detached while the code is written into the field
                                // so that afterTextChanged does not start a second verify
                                // alongside the direct verifyOtp call below. The field is disabled
                                // so the user cannot edit it while the request is in flight; a
                                // server error message re-enables it.
                                otpInput.removeTextChangedListener(otpTextWatcher);
                                otpInput.setText("");
                                otpInput.setText(otp);
                                otpInput.setEnabled(false);
                                otpInput.addTextChangedListener(otpTextWatcher);
                                verifyOtp(otp);
                                try {
                                    EventReporterUtilities.reportEvent("otpReceived", "", "", TAG);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // A retriever timeout is ignored; the user can still type the code, which
                        // the OTP watcher picks up.
                        case CommonStatusCodes.TIMEOUT:
                            break;
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    };
    /**
     * When true, the welcome-back layout is shown and updateProceedButton keeps the button grey.
     */
    private boolean isLogout = false;
    /**
     * Set to true by showSignUpView. Once true, the proceed listener skips the name and email
     * checks and goes straight from a valid phone number to the OTP request.
     */
    private boolean oneClickSignUp = false;
    /**
     * Previous user's details, from the intent in readIntentExtras or from default preferences in
     * showWelcomeBack. The proceed listener compares savedUserPhone with the typed number.
     */
    private String savedUserName = "", savedUserPhone = "";

    /**
     * Registered once in onCreate and unregistered in onDestroy. A registration failure is logged
     * and the screen carries on without automatic OTP reading.
     */
    private void registerSmsReceiver() {
        try {
            IntentFilter smsRetrieve = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            smsRetrieve.setPriority(999);
            registerReceiver(smsReceiver, smsRetrieve);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the phone-number hint picker result.
     */
    private static final int CREDENTIAL_PICKER_REQUEST = 101;

    /**
     * Opens the Credentials API hint picker restricted to phone numbers and launches it for a
     * result under CREDENTIAL_PICKER_REQUEST. onActivityResult parses the chosen number into the
     * phone field. Any failure while building or launching the picker is logged, and the field
     * then behaves as plain text input.
     */
    private void requestPhoneHint() {
        try {
            GoogleApiClient phoneNumberGoogleClient =
                    new GoogleApiClient.Builder(this).addConnectionCallbacks(UserVerificationActivity.this)
                            .addApi(Auth.CREDENTIALS_API)
                            .build();

            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();

            // The two branches build the same picker intent and differ only in the flags argument
            // of startIntentSenderForResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                        phoneNumberGoogleClient, hintRequest);
                startIntentSenderForResult(intent.getIntentSender(),
                        CREDENTIAL_PICKER_REQUEST, null, 0, 0, 201326592);
            } else {
                PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                        phoneNumberGoogleClient, hintRequest);
                startIntentSenderForResult(intent.getIntentSender(),
                        CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0);
            }

            // Reporting sits in its own try because it reads the current patient's id; an
            // exception here is logged and does not affect the picker already launched.
            try {
                AppSeeEventReportUtilities.reportEvent("AUTOFETCH_PHONENUMBER_SHOWN", ApplicationValues.currentPatient.getPatId(), "");
                EventReporterUtilities.reportEvent("AUTOFETCH_PHONENUMBER_SHOWN", "", ApplicationValues.currentPatient.getPatId(), "Sign Up Screen");
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);

        }
    }

    /**
     * Passes the "later" sentinel, which makes verifyOtp check login eligibility instead of
     * sending a code to the server.
     */
    View.OnClickListener verifyLaterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Analytics.logScreenEvent("UserVerificationActivity", "VerifyLaterClicked", "");
            verifyOtp("later");
        }
    };
    /**
     * Re-sends the OTP for the number captured by the last proceed click, shown in the form
     * "+91-9876543210". The OTP field is cleared with its watcher detached, so the empty text does
     * not trigger a verify, and it is re-enabled in case the SMS receiver had disabled it.
     */
    View.OnClickListener resendOtpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Utilities.isNetworkAvailable(UserVerificationActivity.this)) {
                phoneDisplay.setVisibility(View.VISIBLE);
                editPhoneImage.setVisibility(View.VISIBLE);
                phoneDisplay.setText("+" + countryCallingCode + "-" + phoneNumber);
                otpInput.clearFocus();
                otpInput.removeTextChangedListener(otpTextWatcher);
                otpInput.setText("");
                otpInput.addTextChangedListener(otpTextWatcher);
                otpInput.setEnabled(true);
                // The true flag is forwarded to the SMS request. requestOtp also opens the OTP
                // screen again.
                requestOtp(true);
                try {
                    JSONObject eventParams = new JSONObject();
                    eventParams.putOpt("eventType", "Resend Button Clicked");
                    EventReporterUtilities.reportEvent("PhoneNumberVerification_onResendClick",
                            SharedPrefApp.getString2(getApplicationContext(), "phoneType", "A"),
                            eventParams.toString(), TAG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Snackbar.make(findViewById(R.id.container), "Check your Internet connection", Snackbar.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Validates the form, copies the typed values into the shared patient object and, when valid
     * and online, either requests an OTP or switches to the sign-up form. The two preference flags
     * are saved before validation, so they are set even when validation fails.
     */
    View.OnClickListener proceedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean hasErrors = false;
            SharedPrefApp.saveDefaultString(Utilities.PROCEED_CLICKED_KEY, "true");
            SharedPrefApp.saveDefaultString(Utilities.USER_DETAILS_ENTERED_KEY, "true");
            phoneNumber = phoneInput.getText().toString();
            userName = nameInput.getText().toString();
            email = emailInput.getText().toString().trim();
            // An empty calling code marks the form invalid without showing any message. Otherwise
            // the phone number is checked first, and the name and email are checked only when not
            // in sign-up mode.
            if (countryCallingCode != null && !countryCallingCode.equalsIgnoreCase("") && countryCallingCode.length() >= 1) {
                if (!Utilities.isValidPhoneNumber(phoneNumber, countryCallingCode)) {
                    mobileScreenLayout.setBackground(ContextCompat.getDrawable(ApplicationValues.appContext, R.drawable.bg_edit_text_error_sexy));
                    ToolTipUtil.getInstance().showToolTip(ApplicationValues.appContext, getString(R.string.phone_error), mobileScreenLayout, ViewTooltip.Position.BOTTOM);
                    phoneInput.requestFocus();
                    hasErrors = true;
                } else if (!oneClickSignUp) {
                    if (userName == null || userName.equalsIgnoreCase("") || userName.trim().length() < 1) {
                        nameInput.setError(getString(R.string.name_error), nameInput, ViewTooltip.Position.BOTTOM);
                        nameInput.requestFocus();
                        hasErrors = true;
                    } else if (!oneClickSignUp && email.length() > 0 && !Utilities.isValidEmail(email)) {
                        emailInput.setError(getString(R.string.email_id_error), emailInput, ViewTooltip.Position.BOTTOM);
                        emailInput.requestFocus();
                        hasErrors = true;
                    }
                }
            } else {
                hasErrors = true;
            }
            // This runs whether or not validation passed, so the shared patient object receives
            // any non-empty values typed, even invalid ones.
            if (!TextUtils.isEmpty(email))
                ApplicationValues.currentPatient.setEmail(email.replace(" ", ""));
            if (!TextUtils.isEmpty(phoneNumber))
                ApplicationValues.currentPatient.setPhonenumber(phoneNumber);
            if (!TextUtils.isEmpty(userName))
                ApplicationValues.currentPatient.setName(userName);
            if (!hasErrors) {
                if (Utilities.isNetworkAvailable(UserVerificationActivity.this)) {
                    // With the experiment on and a saved phone, a matching typed number restores
                    // the saved name and requests the OTP. A different number clears and persists
                    // the logout flag; it then switches to the sign-up form, which needs a second
                    // proceed click, or requests the OTP directly if that form is already showing.
                    // With no saved phone, or with the experiment off, the OTP is requested
                    // immediately.
                    if (DAExperimentController.shouldShowLogout()) {
                        if (!TextUtils.isEmpty(savedUserPhone)) {
                            if (savedUserPhone.equals(phoneNumber)) {
                                ApplicationValues.currentPatient.setName(savedUserName);
                                skipVerification();
                            } else {
                                isLogout = false;
                                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "isLogout", isLogout);
                                if (!oneClickSignUp)
                                    showSignUpView();
                                else
                                    skipVerification();
                            }
                        } else {
                            skipVerification();
                        }
                    } else {
                        skipVerification();
                    }

                    try {
                        JSONObject eventParams = new JSONObject();
                        eventParams.putOpt("eventType", "Verify Button Clicked");
                        EventReporterUtilities.reportEvent("PhoneNumberVerification_onVerifyClick",
                                SharedPrefApp.getString2(getApplicationContext(), "phoneType", "A"), eventParams.toString(), TAG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ApxorEvents.getInstance().trackEvent(new Event.Builder().setEventType("SignUpClick").build());
                } else {
                    Snackbar.make(findViewById(R.id.container), "Check your Internet connection", Snackbar.LENGTH_LONG).show();
                }
            }
            // These analytics calls run on every click, including clicks that failed validation or
            // had no network.
            Analytics.flushCleverTap();
            Analytics.logScreenEvent("UserVerificationActivity", "ProceedButtonClicked", "");
            GoogleAnalyticsEventsReporter.sendOtpDetailsScreen();
        }
    };
    /**
     * The pencil icon goes back through onBackPressed, which shows the first ViewSwitcher child
     * again when the second is displayed.
     */
    View.OnClickListener editPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };
    TextWatcher otpTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Auto-verifies once the field holds 4 or more characters, at most once per second.
            // For example, a 4th digit typed 3000 ms after startTime fires tryVerifyOtp and resets
            // startTime; a 5th digit 400 ms later is ignored.
            if (otpInput.getText().toString().length() >= 4) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - startTime > 1000) {
                    tryVerifyOtp(true);
                    startTime = currentTime;
                }
            }
        }
    };

    String phoneNumber, userName, email;

    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Exactly 10 characters moves focus to the name field and clears any error background
            // left on the phone row by proceed. Numbers of other lengths keep the focus where it
            // is.
            if (s.length() == 10) {
                nameInput.requestFocus();
                mobileScreenLayout.setBackground(ContextCompat.getDrawable(UserVerificationActivity.this, R.drawable.bg_grey_rounded_sexy));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes the button colour on every edit; the colour does not gate the click
            // handler.
            updateProceedButton();
        }
    };

    TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing any name clears the name error and also resets the phone row background,
            // which proceed may have set to the error drawable.
            if (s.length() > 0) {
                nameInput.setError(null);
                mobileScreenLayout.setBackground(ContextCompat.getDrawable(UserVerificationActivity.this, R.drawable.bg_grey_rounded_sexy));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateProceedButton();
        }
    };


    /**
     * Scrolls so the bottom edge of the last child, plus bottom padding, lines up with the bottom
     * of the visible area. For example, a child bottom of 1800, padding 0, scrollY 600 and height
     * 1000 give 1800 - 1600 = 200 px of downward scroll. At the bottom the difference is 0 and
     * nothing moves.
     */
    private void scrollToBottom() {
        int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() + scrollView
                .getPaddingBottom()) - (scrollView.getScrollY() + scrollView.getHeight());
        scrollView.smoothScrollBy(0, diff);
    }


    /**
     * Stores the ISO code, fires the SMS send, then launches the OTP screen with the same values
     * straight away rather than in a callback of the send. showToast is only forwarded to
     * sendSms2.
     */
    private void requestOtp(boolean showToast) {
        SharedPrefApp.saveDefaultString(Utilities.COUNTRY_ISO_KEY, countryIso);
        RestAPIUtilsV2.sendSms2(showToast, phoneNumber, userName, email, countryCallingCode, countryIso);
        OtpVerifyActivity.launch(UserVerificationActivity.this, phoneNumber, countryCallingCode, email, userName, countryIso);
    }

    private void setupInitialView() {
        if (isLogout) {
            showWelcomeBack();
        } else {
            showSignUpView();
        }
    }

    /**
     * Returning-user layout: shows only the phone row, the login label and a greeting. The name
     * row is INVISIBLE rather than GONE, so it keeps its space. The greeting is the welcome
     * string, a space and the saved name; with no saved name it ends in a trailing space.
     */
    private void showWelcomeBack() {
        welcomeText.setVisibility(View.VISIBLE);
        savedUserPhone = SharedPrefApp.getDefaultString("USER_PHONE", "");
        savedUserName = SharedPrefApp.getDefaultString("USER_NAME", "");
        emailLayout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.INVISIBLE);
        termsText.setVisibility(View.GONE);
        cashDisplayText.setVisibility(View.GONE);
        mobileScreenLayout.setVisibility(View.VISIBLE);
        loginText.setVisibility(View.VISIBLE);
        proceedButton.setText(getString(R.string.continue_btn_text));
        welcomeText.setText(String.format("%s %s", getString(R.string.txt_welcome_login), (!TextUtils.isEmpty(savedUserName)) ? savedUserName : ""));
    }

    /**
     * Logs the submitted number, posts it to the pre-referral call, hides the keyboard through the
     * OTP field's window token, and requests an OTP without a toast.
     */
    private void skipVerification() {
        BranchIOWrapper.getInstance().logPhoneNumberSubmitted(TAG);
        ReferRestAPI.sendPreReferral(phoneNumber);
        hideKeyboard(otpInput);
        requestOtp(false);
    }

    /**
     * Reveals the name, email, terms and cash rows. It also sets oneClickSignUp, which removes the
     * name and email checks from the next proceed click.
     */
    private void showSignUpView() {
        oneClickSignUp = true;
        emailLayout.setVisibility(View.VISIBLE);
        nameLayout.setVisibility(View.VISIBLE);
        termsText.setVisibility(View.VISIBLE);
        cashDisplayText.setVisibility(View.VISIBLE);
        mobileScreenLayout.setVisibility(View.VISIBLE);
        loginText.setVisibility(View.GONE);
        proceedButton.setText(getString(R.string.proceed_text));
        welcomeText.setText(getString(R.string.one_click_sign_up));
    }

    /**
     * Reads the current field text. An empty field only shows an inline error when showError is
     * true, and no request is made.
     */
    private void tryVerifyOtp(boolean showError) {
        String otp = otpInput.getText().toString();
        if (!TextUtils.isEmpty(otp)) {
            verifyOtp(otp);
        } else {
            if (showError)
                otpInput.setError("Please enter correct OTP");
        }
    }

    /**
     * Two paths share this method. A real code is sent to verifyLoginOtp and, on success, handed
     * to handleVerifiedUser. The "later" sentinel calls checkLoginEligibility and, on success,
     * onSignUpSuccess. Offline, only a snackbar is shown. lastVerifyTime is stamped before the
     * network check, so it records offline attempts too.
     */
    private void verifyOtp(String otp) {

        lastVerifyTime = System.currentTimeMillis();
        if (Utilities.isNetworkAvailable(this)) {
            if (!otp.equals("later"))
                RestAPIUtilsV2.verifyLoginOtp(otp, phoneNumber, userName, email, otpRequestId, countryIso, new DANetworkInterface() {
                    @Override
                    public void onResponse(DANetworkResponse response) {

                        String verifySmsResponse = response.data;

                        // An empty body, a missing "success" or "error", an unparsable body, or a
                        // missing "data" object all end in onError(HTTP_BAD_REQUEST).
                        if (TextUtils.isEmpty(verifySmsResponse)) {
                            onError(HttpURLConnection.HTTP_BAD_REQUEST);
                            return;
                        }

                        Lg.logDebug("verifySmsResponse", "response received");
                        try {
                            JSONObject jsonObject = new JSONObject(verifySmsResponse);
                            int successStatus = jsonObject.optInt("success");
                            String errorMessage = jsonObject.optString("error");

                            // Only a success value of exactly 1 counts; a missing "success" key
                            // reads as 0. The "data" object is handed over as a string and parsed
                            // again in handleVerifiedUser.
                            if (successStatus == 1) {
                                EventReporterUtilities.logAppsFlyerEvent("VerifiedOTP", new HashMap<>());
                                handleVerifiedUser(jsonObject.getJSONObject("data").toString());
                            } else if (!TextUtils.isEmpty(errorMessage)) {
                                Snackbar.make(findViewById(R.id.container), jsonObject.optString("error"), Snackbar.LENGTH_LONG).show();
                                otpInput.setEnabled(true);
                            } else
                                onError(HttpURLConnection.HTTP_BAD_REQUEST);
                        } catch (Exception e) {
                            Lg.logException(e);

                            onError(HttpURLConnection.HTTP_BAD_REQUEST);
                        }
                    }

                    @Override
                    public void onError(int messageCode) {
                        Snackbar.make(findViewById(R.id.container), "Some error occurred, please retry", Snackbar.LENGTH_LONG).show();
                        if (timeoutHandler != null)
                            timeoutHandler.removeCallbacksAndMessages(null);
                        otpWaitingLayout.setVisibility(View.GONE);
                        resendOtpButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResult(int statusCode, Object message) {

                    }
                });
            else {
                // An id of "NA" means the shared patient has no server id yet, so the eligibility
                // call is not made and only a snackbar is shown.
                if (ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA")) {
                    Snackbar.make(findViewById(R.id.container), "We are having some trouble connecting to ClinicLink servers, please try again later.", Snackbar.LENGTH_LONG).show();
                } else {
                    RestAPIUtilsV2.checkLoginEligibility(phoneNumber, otpRequestId, countryIso, new DANetworkInterface() {
                        @Override
                        public void onResponse(DANetworkResponse response) {
                            // A null response or an empty body ends here silently, with no
                            // snackbar and no error callback.
                            if (response != null && !TextUtils.isEmpty(response.data)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.data);
                                    // 1 means eligible and completes sign-up. 0 shows the
                                    // not-eligible message and hides the "later" button so it
                                    // cannot be pressed again. Any other value, including a
                                    // missing key, which reads as -1, goes to onError.
                                    if (jsonObject.optInt("success", -1) == 1) {
                                        onSignUpSuccess();
                                    } else if (jsonObject.optInt("success", -1) == 0) {
                                        Snackbar.make(findViewById(R.id.container), getResources().getString(R.string.verify_otp_eligible), Snackbar.LENGTH_LONG).show();
                                        verifyLaterButton.setVisibility(View.GONE);
                                    } else {
                                        onError(HttpURLConnection.HTTP_BAD_REQUEST);
                                    }
                                } catch (Exception e) {
                                    Lg.logException(e);
                                    onError(HttpURLConnection.HTTP_BAD_REQUEST);
                                }
                            }
                        }

                        @Override
                        public void onError(int messageCode) {
                            Snackbar.make(findViewById(R.id.container), "Some error occurred. Please try again later ", Snackbar.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResult(int statusCode, Object message) {

                        }
                    });
                }
            }

        } else {
            Snackbar.make(findViewById(R.id.container), "Check your Internet connection", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Green only when the phone is valid for the code shown in the country label, the screen is
     * not in logout mode and a name is typed. In logout mode the button stays grey even for a
     * valid number.
     */
    private void updateProceedButton() {
        if (Utilities.isValidPhoneNumber(phoneInput.getText().toString(), countryCodeText.getText().toString()) && !isLogout && !TextUtils.isEmpty(nameInput.getText().toString()))
            proceedButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_greenfill_sexy));
        else
            proceedButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grayfill_sexy));
    }

    /**
     * Returns the national part of an international number, or 0 when parsing fails. Because the
     * default region is empty, only numbers with a leading + and country code parse:
     * "+919876543210" gives 9876543210, while "9876543210" throws and gives 0.
     */
    private long parsePhoneNumber(String rawPhoneNumber) {
        long phoneNumber = 0;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber parsedNumber;
        try {
            parsedNumber = phoneUtil.parse(rawPhoneNumber, "");
            phoneNumber = parsedNumber.getNationalNumber();

        } catch (NumberParseException e) {
            e.printStackTrace();
            Lg.logException(e);

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);

        }


        return phoneNumber;
    }

    /**
     * Applies a verified login: reconciles the patient id, copies profile fields and the access
     * token into shared state, stores optional extras, marks the device verified, resets per-user
     * services when the account changed, and routes onward. Parsing failures inside the main try
     * skip the remaining profile steps, but the verified flags and routing below still run.
     */
    private void handleVerifiedUser(String userDetailString) {
        boolean newUser = false;
        try {
            JSONObject userDetails = new JSONObject(userDetailString);
            // getString throws when "id" is absent, which sends control to the outer catch and
            // skips every profile step below.
            if (!TextUtils.isEmpty(userDetails.getString("id"))) {
                //if there is some id, it means we have already signed up.
                if (!ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA") && !ApplicationValues.currentPatient.getId().equalsIgnoreCase(userDetails.optString("id"))) {
                    newUser = true;
                } else if (!ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA") && ApplicationValues.currentPatient.getId().equalsIgnoreCase(userDetails.optString("id"))) {
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.IS_RETURNING_USER_KEY, true);
                }
                ApplicationValues.currentPatient.setId(userDetails.optString("id"));
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.IS_SIGNED_UP_KEY, true);
            }
            ReferRestAPI.postBranchReferral();
            BranchIOWrapper.getInstance().logOtpVerified(TAG);
            ApplicationValues.currentPatient.setName(userDetails.optString(Utilities.KEY_NAME));
            ApplicationValues.currentPatient.setEmail(userDetails.optString(Utilities.KEY_EMAIL));
            ApplicationValues.currentPatient.setPhonenumber(userDetails.optString(Utilities.KEY_PHONE_NUMBER));
            ApplicationValues.currentPatient.setAge(userDetails.optString(Utilities.KEY_AGE));
            ApplicationValues.currentPatient.setGender(userDetails.optString(Utilities.KEY_GENDER));
            // A missing wallet key defaults to "0.0", giving 0.0. A non-numeric value makes
            // parseDouble throw, and the outer catch then skips the token and the rest of this
            // block.
            ApplicationValues.currentPatient.setWallet(Double.parseDouble(userDetails.optString(Utilities.KEY_WALLET, "0.0")));
            // The server token is saved under "access_token"; an absent key stores an empty
            // string.
            SharedPrefApp.saveDefaultString("access_token", userDetails.optString("token"));
            try {
                // Each optional section has its own try, so a bad flag, address fetch or nested
                // object is logged without stopping the sections after it.
                boolean flagAgentBusyMeds = userDetails.optBoolean("flag_agent_busy_meds", Utilities.AGENT_BUSY_MEDS_DEFAULT);
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "flag_agent_busy_meds", flagAgentBusyMeds);
                boolean flagAgentBusyLabs = userDetails.optBoolean("flag_agent_busy_labs", Utilities.AGENT_BUSY_LABS_DEFAULT);
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "flag_agent_busy_labs", flagAgentBusyLabs);
                boolean flagAgentBusyHelp = userDetails.optBoolean("flag_agent_busy_help", Utilities.AGENT_BUSY_HELP_DEFAULT);
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "flag_agent_busy_help", flagAgentBusyHelp);
            } catch (Exception e) {
                Lg.logException(e);
            }
            try {
                RestAPIUtilsV2.fetchAddressIfNeeded(false);
                GoogleAnalyticsEventsReporter.sendOtpVerified();

            } catch (Exception e) {
                Lg.logException(e);
            }
            try {
                String docsMateObject = userDetails.optString("docsMateDoctor", "");
                // org.json returns the text "null" for a JSON null, hence the extra
                // equalsIgnoreCase check before parsing the nested object.
                if (!TextUtils.isEmpty(docsMateObject) && !docsMateObject.equalsIgnoreCase("null")) {
                    Utilities.saveDocsMateDoctor(new JSONObject(docsMateObject));
                }
            } catch (Exception e) {
                Lg.logException(e);
            }

            try {
                if (!TextUtils.isEmpty(userDetails.optString("thyrocare")) && !userDetails.optString("thyrocare").equalsIgnoreCase("null")) {
                    Utilities.saveThyrocareDetails(userDetails.optString("thyrocare"));
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }


        try {
            // Written even when profile parsing failed, using whatever phone and name the shared
            // patient holds at this point.
            SharedPrefApp.saveBoolean(getApplicationContext(), "isVerified", true);
            SharedPrefApp.saveString(getApplicationContext(), "verifiedPhoneNumber", ApplicationValues.currentPatient.getPhonenumber());
            SharedPrefApp.saveString(getApplicationContext(), "verifiedName", ApplicationValues.currentPatient.getName());
        } catch (Exception e) {
            Lg.logException(e);
        }
        // A different account on this device: local data is cleared, push registration is redone,
        // and the MQTT link is dropped and reconnected for the new user.
        if (newUser) {
            Utilities.clearLocalData(getApplicationContext(), "UserVerificationDoVerified");
            new RegisterGCM(ApplicationValues.appContext);
            MqttWrapper.disconnect();
            try {
                MqttWrapper.connect("UserVerificationActivity");
            } catch (Exception e) {
                Lg.logException(e);
            }
            try {
                EventReporterUtilities.reportEvent("RTPExperimentType", String.valueOf(Utilities.getRtpExperimentType()), "", "");
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
        PaymentGoldUpsellController.fetchGoldPackageInfo(false, null, false, true);
        PaymentGoldUpsellController.fetchPaymentCards(false, null);

        // A stored deep link wins and is cleared before it is opened, so it is used once. Without
        // one, either of the two stored flags opens the new home screen. Otherwise the home screen
        // opens when verificationMode is not "later" and the dialog check passes, and the
        // ask-query screen opens in all remaining cases. Each route finishes this activity.
        String deepLink = SharedPrefApp.getString2(ApplicationValues.appContext, "PREF_DEEPLINK", "");
        if (TextUtils.isEmpty(deepLink)) {
            if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, "IsDocsMateV1", false)
                    || SharedPrefApp.getBoolean2(ApplicationValues.appContext, "IsThyrocareV1", false)) {
                startActivity(new Intent(UserVerificationActivity.this, HomeScreenNewActivity.class));
                finish();
            } else if (verificationMode != null && !verificationMode.equals("later") && MedAllDialog.shouldShow()) {
                Utilities.openHomeScreen(this);
                finish();
            } else {
                AskQuery.startAskQueryForSource(this, TAG, false);
                finish();
            }
        } else {
            SharedPrefApp.saveString(ApplicationValues.appContext, "PREF_DEEPLINK", "");
            ParseDeepLinkActivity.openDeepLink(UserVerificationActivity.this,
                    Uri.parse(deepLink));
            finish();
        }
    }

    /**
     * Completes the "later" path after a positive eligibility check. It marks the user signed up
     * and returning without copying any profile data, then uses the same routing rules as
     * handleVerifiedUser. The message sync service is started after routing, and the final
     * finish() also closes the screen on the first branch, which does not finish by itself.
     */
    private void onSignUpSuccess() {
        SharedPrefApp.saveDefaultString(Utilities.COUNTRY_ISO_KEY, countryIso);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.IS_SIGNED_UP_KEY, true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.IS_RETURNING_USER_KEY, true);
        String deepLink = SharedPrefApp.getString2(ApplicationValues.appContext, "PREF_DEEPLINK", "");
        if (TextUtils.isEmpty(deepLink)) {
            if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, "IsDocsMateV1", false)
                    || SharedPrefApp.getBoolean2(ApplicationValues.appContext, "IsThyrocareV1", false)) {
                startActivity(new Intent(UserVerificationActivity.this, HomeScreenNewActivity.class));
            } else if (verificationMode != null && !verificationMode.equals("later") && MedAllDialog.shouldShow()) {
                Utilities.openHomeScreen(this);
                finish();
            } else {
                AskQuery.startAskQueryForSource(this, TAG, false);
                finish();
            }
        } else {
            SharedPrefApp.saveString(ApplicationValues.appContext, "PREF_DEEPLINK", "");
            ParseDeepLinkActivity.openDeepLink(UserVerificationActivity.this,
                    Uri.parse(deepLink));
            finish();
        }
        MessageSyncService.start(ApplicationValues.appContext);
        finish();
    }

    /**
     * Hides the soft keyboard using the given view's window token; any failure is only printed.
     */
    private void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Called when the rationale dialog is accepted. It adds the headless permission fragment for
     * the accounts and contacts permissions under a tag equal to the fragment class's simple name,
     * which is the tag the grant and deny callbacks use to remove it.
     */
    @Override
    public void onAllow() {
        RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder
                .create()
                .addPermission(Manifest.permission.GET_ACCOUNTS)
                .addPermission(Manifest.permission.READ_CONTACTS)
                .setSource(TAG)
                .build();
        getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissions, int requestCode, int result) {

    }

    /**
     * Removes the permission fragment. Because only part of the request may have been denied, the
     * account email is still filled in when GET_ACCOUNTS is held.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(RequestPermissionFragment.class.getSimpleName());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        if (Utilities.hasPermission(Manifest.permission.GET_ACCOUNTS) && !TextUtils.isEmpty(UserData.getAccountEmail(this)))
            emailInput.setText(UserData.getAccountEmail(this));
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Handles the hint picker result. A null intent, as on cancel, leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREDENTIAL_PICKER_REQUEST) {
            if (data != null) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    // A failed parse returns 0, which String.valueOf turns into "0", so that value
                    // is treated as no number.
                    String phoneNumber = String.valueOf(parsePhoneNumber(credential.getId()));
                    if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.equals("0")) {
                        phoneInput.setText(phoneNumber);
                        try {
                            EventReporterUtilities.reportEvent("AUTOFETCH_PHONENUMBER_SELECTED", phoneNumber, ApplicationValues.currentPatient.getPatId(), "Sign Up Screen");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.logException(e);

                        }
                    }
                } else {
                    // No credential chosen: the field stops being clickable, so its click listener
                    // no longer reopens the picker, and stays focusable so the number can be
                    // typed.
                    phoneInput.setClickable(false);
                    phoneInput.setFocusable(true);
                    phoneInput.setFocusableInTouchMode(true);
                    try {
                        EventReporterUtilities.reportEvent("AUTOFETCH_PHONENUMBER_NONE_SELECTED", "", ApplicationValues.currentPatient.getPatId(), "Sign Up Screen");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);

                    }
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * On the second ViewSwitcher child, back slides to the first child instead of leaving; on the
     * first child it leaves the screen as usual.
     */
    @Override
    public void onBackPressed() {
        if (viewSwitcher.getDisplayedChild() == 1) {
            viewSwitcher.setInAnimation(UserVerificationActivity.this, R.anim.enter_from_left);
            viewSwitcher.setOutAnimation(UserVerificationActivity.this, R.anim.exit_to_right);
            viewSwitcher.showPrevious();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here. The SMS receiver is registered before the retriever starts at the end of
     * the method. All views are looked up and listeners attached before readIntentExtras, which
     * may change view visibility, and before the email prefill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_verification);
        cashDisplayText = findViewById(R.id.quatevio_cash_display);

        // Publishes this screen through the static field that onDestroy clears.
        instance = this;
        SessionUtils.instance.verifySession(null, "userverification");
        MainActivity.checkDevice(this);
        createdTime = System.currentTimeMillis();
        registerSmsReceiver();
        smsRetrieverClient = SmsRetriever.getClient(UserVerificationActivity.this);
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.putOpt("eventType", "Phone Verification Started");
            EventReporterUtilities.reportEvent("PhoneNumberVerification_onPhoneVerficationStart",
                    SharedPrefApp.getString2(getApplicationContext(), "phoneType", "A"),
                    eventParams.toString(), TAG);
        } catch (Exception e) {
            Lg.logException(e);
        }

        // The views below are looked up once, and the listener fields declared above are attached
        // to them.
        viewSwitcher = findViewById(R.id.viewswitcher);
        phoneInput = findViewById(R.id.txt_phone_no);
        nameInput = findViewById(R.id.txt_name);
        emailInput = findViewById(R.id.txt_email);
        otpInput = findViewById(R.id.txt_otp);
        otpWarningText = findViewById(R.id.txt_otp_warning);
        scrollView = findViewById(R.id.container);
        countryCodeText = findViewById(R.id.tv_country_code);
        welcomeText = findViewById(R.id.tv_signup);
        loginText = findViewById(R.id.tv_login);
        mobileScreenLayout = findViewById(R.id.layout_mobile_screen);
        emailLayout = findViewById(R.id.layout_email);
        nameLayout = findViewById(R.id.layout_name);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        nameInput.addTextChangedListener(nameTextWatcher);
        otpInput.addTextChangedListener(otpTextWatcher);
        phoneDisplay = findViewById(R.id.txt_show_phone);
        editPhoneImage = findViewById(R.id.img_edit_phone);
        editPhoneImage.setOnClickListener(editPhoneListener);
        timeRemainingText = findViewById(R.id.txt_time_remaining);
        phoneDisplay.setVisibility(View.VISIBLE);
        editPhoneImage.setVisibility(View.VISIBLE);
        proceedButton = findViewById(R.id.btn_verify_proceed);
        proceedButton.setOnClickListener(proceedListener);
        resendOtpButton = findViewById(R.id.btn_verify_otp_retry);
        resendOtpButton.setOnClickListener(resendOtpListener);
        verifyLaterButton = findViewById(R.id.btn_verify_later);
        verifyLaterButton.setOnClickListener(verifyLaterListener);
        termsText = findViewById(R.id.txt_terms);
        // The link movement method makes the links in the HTML terms text respond to taps; the
        // click listener below also opens the privacy policy URL in the in-app web view.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(Html.fromHtml(getResources().getString(R.string.terms_and_condition_text)));
        termsText.setTypeface(ApplicationValues.captionTypeface);

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String url = URLRepository.getPrivacyPolicyUrl();
                    Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
                    // The stored URL is URL-decoded before being passed as the "url" extra; a
                    // decoding or launch failure is only printed.
                    i.putExtra("url", URLDecoder.decode(url, "UTF-8"));
                    startActivity(i);
                    EventReporterUtilities.reportEvent("eventOpenPrivacy", "", "", TAG);
                    ApxorEvents.getInstance().trackEvent(new Event.Builder().setEventType("PrivacyPolicyClick").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        verifyInfoLayout = findViewById(R.id.layout_verify_info);
        verifyOtpLayout = findViewById(R.id.layout_verify_otp);
        otpWaitingLayout = findViewById(R.id.layout_otp_waiting);
        doctorPager = findViewById(R.id.pager_doctors);
        doctorIndicator = findViewById(R.id.indicator_doctors);
        // Four static carousel pages. onResume cycles through them, using this list's size for the
        // wrap-around.
        doctorPagerModels = new ArrayList<>();
        doctorPagerModels.add(new DoctorPagerModelNew(R.drawable.ic_consult_doctor_sexy, ""));
        doctorPagerModels.add(new DoctorPagerModelNew(R.drawable.ic_hospital_sexy, ""));
        doctorPagerModels.add(new DoctorPagerModelNew(R.drawable.ic_media_sexy, ""));
        doctorPagerModels.add(new DoctorPagerModelNew(R.drawable.ic_iso_sexy, ""));

        doctorAdapter = new DoctorPagerAdapterNew(getApplicationContext(), doctorPagerModels);
        doctorPager.setAdapter(doctorAdapter);
        doctorIndicator.setViewPager(doctorPager, 0);

        readIntentExtras();
        // Pre-fills the email from the device account only when the accounts permission is already
        // held and an email is found.
        if (Utilities.hasPermission(Manifest.permission.GET_ACCOUNTS) && !TextUtils.isEmpty(UserData.getAccountEmail(this)))
            emailInput.setText(UserData.getAccountEmail(this));

        // Shown at most once: the preference defaults to true and is set to false after showing.
        // It also requires API 23 or higher and at least one of the two permissions missing.
        if (Utilities.shouldShowPermissionRationale(1)) {
            if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, "smsContactsRationaleShown", true)
                    && Build.VERSION.SDK_INT >= 23
                    && (!Utilities.hasPermission(Manifest.permission.GET_ACCOUNTS)
                    || !Utilities.hasPermission(Manifest.permission.READ_CONTACTS))) {
                DialogFragment rationaleDialog = RationaleDialogFragment.newInstance(1);
                rationaleDialog.setCancelable(false);
                rationaleDialog.show(getSupportFragmentManager(),
                        RationaleDialogFragment.class.getSimpleName());
                SharedPrefApp.saveBoolean(ApplicationValues.appContext,"smsContactsRationaleShown",false);
            }
        }


        // Starts SMS Retriever listening; a matching message arrives as the SMS_RETRIEVED_ACTION
        // broadcast handled by smsReceiver. The returned task is not observed.
        smsRetrieverClient.startSmsRetriever();

        phoneInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the auto-fetch experiment the first click opens the hint picker. Once no
                // credential is picked, the field is no longer clickable and clicks just ask for
                // the soft keyboard.
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.PHONE_NUMBER_AUTO_FETCH_V2_4_11) && phoneInput.isClickable()) {
                    requestPhoneHint();
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        });
        scrollView.setSmoothScrollingEnabled(true);
        phoneInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each touch schedules a scroll to the bottom 500 ms later. Returning false leaves
                // the touch unconsumed, so the field still gets focus and the cursor. The name and
                // email fields below repeat the same behaviour.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 500);
                return false;
            }
        });

        nameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 500);
                return false;
            }
        });

        emailInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 500);
                return false;
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Green border while the phone field has focus and the grey rounded background
                // otherwise. The phone and name watchers also reset the row to grey.
                if (hasFocus) {
                    mobileScreenLayout.setBackgroundResource(R.drawable.bg_light_green_border_sexy);
                } else {
                    mobileScreenLayout.setBackgroundResource(R.drawable.bg_grey_rounded_sexy);
                }
            }
        });
    }

    /**
     * Releases what onCreate set up: the SMS receiver, with a failed unregister only logged,
     * pending timeout callbacks and the static instance.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        if (timeoutHandler != null)
            timeoutHandler.removeCallbacksAndMessages(null);
        UserVerificationActivity.instance = null;
        super.onDestroy();
    }

    /**
     * Stops the carousel and nulls the handler so onResume builds a fresh one. Callbacks are
     * removed first, so the queued runnable never runs against the null field.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (carouselHandler != null) {
                carouselHandler.removeCallbacksAndMessages(null);
                carouselHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the carousel every 3500 ms and wraps to page 0 after the last one. With 4 pages,
     * page 3 moves to 0. Pending callbacks are cleared before re-posting, so only one tick is ever
     * queued.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logCleverTapAttribute("UserVerificationActivity", "");
        try {
            carouselHandler = new Handler();
            carouselHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int currentPage = doctorPager.getCurrentItem();
                    int nextPage = currentPage + 1;
                    if (nextPage >= doctorPagerModels.size()) {
                        nextPage = 0;
                    }
                    doctorPager.setCurrentItem(nextPage, true);
                    carouselHandler.removeCallbacksAndMessages(null);
                    carouselHandler.postDelayed(this, 3500);
                }
            }, 3500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the permission fragment by the same tag used when it was added, then fills the email
     * from the device account when one is found.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermissions, int requestCode) {
        Lg.logDebug(TAG, "Got Permissions");
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(RequestPermissionFragment.class.getSimpleName());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        if (!TextUtils.isEmpty(UserData.getAccountEmail(this)))
            emailInput.setText(UserData.getAccountEmail(this));
    }

    /**
     * Only the calling code changes here; countryIso keeps its previous value.
     */
    @Override
    public void onCountryCodeSelected(String counryCode) {
        // The label is read by updateProceedButton; the calling code is used for validation and the OTP request.
        countryCodeText.setText(counryCode);
        countryCallingCode = counryCode;
    }

    /**
     * Wraps the base context with the stored locale before any resources are read, so strings and
     * layouts load in the app's chosen language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(base));
    }
}
