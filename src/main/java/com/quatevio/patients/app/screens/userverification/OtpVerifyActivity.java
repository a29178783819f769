/*
 * Runs the screen that confirms a login phone number with a one-time code. It reads the phone
 * details from the launch intent, shows them, and runs a one-second countdown on a Handler; when
 * the countdown ends, the resend button is enabled. A code reaches verifyOtp either by typing or
 * from an SmsRetriever broadcast that fills the input field, and verifyOtp posts it to the server.
 * On success, handleVerifiedUser copies the returned profile, flags and token into
 * ApplicationValues and preferences, then opens the home screen; the verify-later path checks
 * eligibility first and routes in a similar way. The Handler and receiver are shared with the
 * callbacks and released in onDestroy.
 */
package com.quatevio.patients.app.screens.userverification;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.ReferRestAPI;
import com.quatevio.patients.app.experiments.ConversionPodExperimentController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.GoogleAnalyticsEventsReporter;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.ToolTipUtil;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.quatevio.patients.databinding.ActivityOtpVerificationBinding;
import com.quatevio.patients.gcmservice.RegisterGCM;
import com.quatevio.patients.networkService.CommonApiCallback;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.service.MessageSyncService;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*Activity for listening for and verifying the phone verification OTP*/
public class OtpVerifyActivity extends BaseActivity {

    public static final String TAG = OtpVerifyActivity.class.getCanonicalName();
    /**
     * Last code taken from the SMS or the input field, or "later" when the verify-later path is
     * chosen.
     */
    private String otp;
    private Handler handler;
    /**
     * Defaults only; readIntentExtras overwrites both with the launch extras, even when an extra
     * is missing and comes back null.
     */
    private String countryCode = "+91";
    private String phoneNumber = "9999999999";
    private String countrySpinnerId;
    private String userEmail;
    private String userName;
    /**
     * Full countdown length; it also sets the progress bar maximum, at 1000 progress units per
     * second.
     */
    private int countdownSeconds = 0;
    /**
     * Counts down from countdownSeconds, decremented once per Handler tick; the countdown ends
     * when it reaches 0.
     */
    private int remainingSeconds = 0;
    private ActivityOtpVerificationBinding binding;

    /**
     * Registered in onCreate with the SmsRetriever send permission, so only broadcasts from a
     * sender holding that permission arrive here.
     */
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                String action = intent.getAction();
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(action)) {
                    Bundle extras = intent.getExtras();
                    // A null extras bundle or status throws here; the outer catch logs it, and
                    // nothing is verified.
                    Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                    // Only SUCCESS is handled; other status codes, such as a timeout, fall through
                    // and do nothing.
                    switch (status.getStatusCode()) {
                        case CommonStatusCodes.SUCCESS:

                            // Get SMS message contents

                            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                            // Extract one-time code from the message and complete verification
                            // by sending the code back to your server for SMS authenticity.
                            otp = message.split(":")[1].split("\n")[0].trim();
                            if (!TextUtils.isEmpty(otp)) {
                                Lg.logDebug(TAG, "OTP received");
                                // Clearing first makes afterTextChanged see an empty field, which
                                // resets the input styling before the code is written in.
                                binding.otpEditText.setText("");
                                binding.otpEditText.setText(otp);
                                // Setting the text fires the TextWatcher, which already verifies
                                // anything longer than 3 characters, so a 4-digit code is sent
                                // once through it. Only codes of 1 to 3 characters are sent from
                                // here.
                                if (otp.length() <= 3) {
                                    verifyOtp(otp);
                                }


                                try {
                                    EventReporterUtilities.reportEvent("otpReceived", "", "", TAG);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            break;
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    };

    /**
     * Returns the countdown UI to its start state. Progress is empty, the full duration is shown
     * as "00:" plus the seconds (45 gives "00:45"), and binding.resendOtpText is disabled until the countdown
     * ends.
     */
    private void resetOtpViews() {

        binding.progressTimeRemaining.setProgress(0);
        binding.timeRemainingText.setText("00:" + countdownSeconds);
        binding.resendOtpText.setEnabled(false);
        binding.resendOtpText.setBackgroundResource(R.drawable.bg_grayborder_sexy);
        binding.resendOtpText.setTextColor(getResources().getColor(R.color.tc_dark_grey));
        binding.autoOtpText.setText(R.string.auto_detect_otp);
        binding.otpExpireText.setText(R.string.otp_expire);
        binding.verifyLaterText.setVisibility(View.GONE);
        binding.timeRemainingText.setVisibility(View.VISIBLE);
        binding.unableOtpText.setVisibility(View.INVISIBLE);

    }

    private void openHomeScreen(String deepLink) {
        Intent intent = new Intent(this, HomeScreenNewActivity.class);
        // Clearing the task removes this screen and everything under it, so Back from the home
        // screen cannot return to verification.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void registerSmsReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // The priority only affects ordering among receivers of the same broadcast;
            // registration failures are logged and leave SMS auto-fill off.
            intentFilter.setPriority(999);
            this.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    private void resendOtp() {

        // Removing pending callbacks stops the running countdown, so a resend never leaves two
        // tick runnables updating the same views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        } else {
            handler = new Handler();
        }

        // A resend waits 15 seconds outside the Utilities.isIndiaCountry() case and 45 inside it;
        // the first countdown from initCountdownState is always 45.
        if (!Utilities.isIndiaCountry()) {
            countdownSeconds = 15; //seconds
        } else {
            countdownSeconds = 45;
        }

        remainingSeconds = countdownSeconds;
        // Progress is counted in milliseconds, so a 45 second countdown gives a maximum of 45000.
        binding.progressTimeRemaining.setMax(countdownSeconds * 1000);
        // startCountdown relies on handler being non-null, which the branch above ensures.
        startCountdown();

        // The chosen country is saved before the SMS request is sent.
        SharedPrefApp.saveDefaultString(Utilities.countryIdKey, countrySpinnerId);
        RestAPIUtilsV2.sendSms2(true, phoneNumber, this.userName, this.userEmail, countryCode, countrySpinnerId);

    }

    private void animateProgress(int targetProgress) {
        // Create an animation to the new progress
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(binding.progressTimeRemaining, "progress", binding.progressTimeRemaining.getProgress(), targetProgress);
        // The animation lasts 1200 ms, longer than the 1000 ms tick, so the next tick can start
        // from a partly animated value.
        progressAnimator.setDuration(1200);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    private void startCountdown() {
        // The views are reset first, so each countdown, including one after a resend, starts from
        // empty progress and a disabled resend button.
        resetOtpViews();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first tick runs 1 second after posting, so with 45 seconds the text shows
                // 00:44 first, and the resend option appears on the 45th tick.
                remainingSeconds--;

                if (remainingSeconds > 0) {
                    binding.timeRemainingText.setText(formatTime(remainingSeconds));
                    // The runnable re-posts itself, so exactly one tick is pending at a time until
                    // it reaches 0 or the callbacks are removed.
                    handler.postDelayed(this, 1000);

                    // Update the progress bar by adding an offset to make it look like a catchup effect
                    int offset = 50;
                    // Each tick aims 1050 units further. Over 45 ticks that adds up to more than
                    // the 45000 maximum, and ProgressBar clamps progress at its maximum, so the
                    // bar ends full.
                    int targetProgress = binding.progressTimeRemaining.getProgress() + 1000 + offset;
                    animateProgress(targetProgress);
                } else {
                    // The null check only guards the cleanup; in the normal flow the handler that
                    // posted this runnable is still set.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);

                        int targetProgress = binding.progressTimeRemaining.getProgress() + 1000 + 50; // Add same offset for the final jump
                        animateProgress(targetProgress);

                        showResendOption();
                    }
                }
            }
        }, 1000);
    }

    private void setupViews() {
        // In Hindi the green phone number comes before the black message text; in other languages
        // it comes after, with a leading space to separate the two.
        if (LocaleHelper.getLanguage2(this).equalsIgnoreCase("hi")) {
            String dynamic = (countryCode + "-" + phoneNumber);
            Spannable sb = new SpannableString(dynamic);
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mc_green)),
                    0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.enterOtpText.setText(sb);
            String fixed = " " + getString(R.string.enter_otp_sent);
            SpannableString ss = new SpannableString(fixed);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc_black)),
                    0, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.enterOtpText.append(ss);
        } else {
            String fixed = getString(R.string.enter_otp_sent);
            Spannable sb = new SpannableString(fixed);
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc_black)),
                    0, sb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.enterOtpText.setText(sb);
            String dynamic = " " + countryCode + "-" + phoneNumber;
            SpannableString ss = new SpannableString(dynamic);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mc_green)),
                    0, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.enterOtpText.append(ss);
        }

        binding.containerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtpVerifyActivity.this.onBackPressed();
            }
        });

        binding.resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network no SMS is requested, and the countdown and input are left as
                // they are.
                if (Utilities.isNetworkConnected(OtpVerifyActivity.this)) {
                    resendOtp();
                    // Clearing the field also removes any error styling from a failed attempt.
                    clearOtpInput();
                } else {
                    Snackbar.make(findViewById(com.payu.custombrowser.R.id.container), "Check your Internet connection", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        binding.otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change that leaves more than 3 trimmed characters sends a request, so
                // typing a 5th digit after a 4-digit attempt sends a second request.
                if (s.toString().trim().length() > 3) {
                    otp = s.toString();
                    verifyOtp(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field goes back to the grey border and lighter text, which undoes
                // showErrorTooltip.
                if (s.toString().length() == 0) {
                    binding.otpEditText.setBackgroundResource(R.drawable.bg_grey_border_sexy);
                    binding.otpEditText.setTextColor(getResources().getColor(R.color.tc_lighter_grey));
                }
            }
        });
        binding.verifyLaterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(OtpVerifyActivity.this)) {
                    // Marks the current code as the verify-later choice before the eligibility
                    // request is sent.
                    otp = "later";
                    requestVerifyLater();
                } else {
                    Snackbar.make(findViewById(com.payu.custombrowser.R.id.container), "Check your Internet connection", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Colours binding.otpEditText in error red and shows the given text in a tooltip below it.
     * clearOtpInput, or emptying the field, undoes the styling.
     */
    private void showErrorTooltip(String tittle) {
        binding.otpEditText.setTextColor(getResources().getColor(R.color.mc_error_red_fill));
        binding.otpEditText.setBackgroundResource(R.drawable.bg_edit_text_error_sexy);
        ToolTipUtil.getInstance().showToolTip(OtpVerifyActivity.this, tittle, binding.otpEditText, ViewTooltip.Position.BOTTOM);
    }

    /* Method to launch the activity from outside the class */
    public static void launch(Context context, String number, String countryCode, String email, String name, String countrySpinnerId) {
        // The extra keys here must match the ones readIntentExtras reads back.
        Intent intent = new Intent(context, OtpVerifyActivity.class);
        intent.putExtra("phone", number);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("email", email);
        intent.putExtra("name", name);
        intent.putExtra("countrySpinnerId", countrySpinnerId);

        context.startActivity(intent);
    }

    private void requestVerifyLater() {
        // A current patient id of "NA" stops the request with a prompt to resend the code.
        if (ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA")) {
            Snackbar.make(findViewById(com.payu.custombrowser.R.id.container), "Something went wrong,please Resend OTP again.", Snackbar.LENGTH_LONG).show();
            return;
        }
        RestAPIUtilsV2.checkLoginEligibility(phoneNumber, countryCode, countrySpinnerId, new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse daNetworkResponse) {
                // A null or empty response is ignored, with no message shown.
                if (daNetworkResponse != null && !TextUtils.isEmpty(daNetworkResponse.data)) {
                    try {
                        JSONObject responseJson = new JSONObject(daNetworkResponse.data);
                        // A success value of 1 proceeds, 0 means not eligible, and a missing or
                        // other value is treated as a bad request; optInt returns -1 when the key
                        // is absent.
                        if (responseJson.optInt("success", -1) == 1) {
                            onVerifiedLater();
                        } else if (responseJson.optInt("success", -1) == 0) {
                            Snackbar.make(findViewById(R.id.tv_verify_later), getResources().getString(R.string.verify_otp_eligible), Snackbar.LENGTH_LONG).show();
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
            public void onError(int networkCallErrorCode) {
                Snackbar.make(findViewById(com.payu.custombrowser.R.id.container), "Some error occurred. Please try again later ", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResult(int resultCode, Object flag) {

            }
        });
    }

    private void verifyOtp(final String otpText) {
        if (Utilities.isNetworkConnected(this)) {
            RestAPIUtilsV2.verifyLoginOtp(otpText, phoneNumber, userName, userEmail, countryCode, countrySpinnerId, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse daNetworkResponse) {
                    // daNetworkResponse is used without a null check, unlike in
                    // requestVerifyLater.
                    String verifySmsRes = daNetworkResponse.data;
                    if (!TextUtils.isEmpty(verifySmsRes)) {
                        Lg.logDebug("verifySmsResponse", "response received");
                        try {
                            JSONObject responseJson = new JSONObject(verifySmsRes);
                            // optInt without a fallback returns 0 for a missing key, which takes
                            // the failure branch.
                            if (responseJson.optInt("success") == 1) {
                                Map<String, Object> appsflyerMap = new HashMap<String, Object>();
                                EventReporterUtilities.logAppsFlyerEvent("VerifiedOTP", appsflyerMap);
                                // getJSONObject throws when "data" is missing; the catch below
                                // turns that into the generic error message.
                                handleVerifiedUser(responseJson.getJSONObject("data").toString());
                            } else {
                                // A server error text is shown in a tooltip on the field; with no
                                // text, a generic retry message is shown.
                                if (TextUtils.isEmpty(responseJson.optString("error"))) {
                                    onError(HttpURLConnection.HTTP_BAD_REQUEST);
                                } else {
                                    showErrorTooltip(responseJson.optString("error"));
                                }
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                            onError(HttpURLConnection.HTTP_BAD_REQUEST);
                        }
                    } else {
                        onError(HttpURLConnection.HTTP_BAD_REQUEST);
                    }
                }

                @Override
                public void onError(int networkCallErrorCode) {
                    Snackbar.make(findViewById(com.payu.custombrowser.R.id.container), "Some error occurred, please retry", Snackbar.LENGTH_LONG).show();
                    // The countdown keeps running, so the resend option still appears when it ends.
                }

                @Override
                public void onResult(int resultCode, Object flag) {

                }
            });
        } else {
            Snackbar.make(findViewById(com.payu.custombrowser.R.id.container), "Check your Internet connection", Snackbar.LENGTH_LONG).show();
        }
    }

    private void showResendOption() {
        // Called when the countdown ends, and undoes the disabled state set by resetOtpViews.
        binding.resendOtpText.setEnabled(true);
        binding.resendOtpText.setBackgroundResource(R.drawable.bg_greenborder_sexy);
        binding.resendOtpText.setTextColor(getResources().getColor(R.color.mc_green));
        binding.autoOtpText.setText(R.string.unable_to_get_otp);
        try {
            // verifyLaterText stays hidden here as well as in resetOtpViews.
            binding.verifyLaterText.setVisibility(View.GONE);
        } catch (Exception e) {
            Lg.logException(e);
        }
        binding.timeRemainingText.setVisibility(View.GONE);
        binding.unableOtpText.setVisibility(View.VISIBLE);
    }

    private void clearOtpInput() {
        binding.otpEditText.setBackgroundResource(R.drawable.bg_grey_border_sexy);
        binding.otpEditText.setTextColor(getResources().getColor(R.color.tc_black));
        binding.otpEditText.setText("");
    }

    private void finishVerification() {
        finish();
        // Also closes the verification screen opened before this one, through its static instance,
        // when that instance is set.
        if (UserVerificationActivity.instance != null) {
            UserVerificationActivity.instance.finish();
        }
    }

    private void readIntentExtras() {
        // A launch without extras throws here, inside onCreate; launch always supplies all five
        // keys.
        Bundle extras = getIntent().getExtras();
        phoneNumber = extras.getString("phone");
        countryCode = extras.getString("countryCode");
        userEmail = extras.getString("email");
        userName = extras.getString("name");
        countrySpinnerId = extras.getString("countrySpinnerId");
    }

    /**
     * Only called with values below countdownSeconds, so minutes stays 0: 45 gives "45", which
     * becomes "00:45", and 7 gives "7", which becomes "00:07".
     */
    private String formatTime(final int secs) {
        int minutes = secs / 60;
        int seconds = secs % 60;
        String time = "";
        if (minutes > 0) {
            time += String.valueOf(minutes);
            time += ":";
        }
        time += String.valueOf(seconds);
        if (time.length() > 1) {
            return "00:" + time;
        } else {
            return "00:0" + time;
        }
    }


    private void handleVerifiedUser(String verificationResponse) {
        // Becomes true only when a stored patient id other than "NA" differs from the id the
        // server returns, that is, a different account on this device.
        Boolean isNewUser = Boolean.FALSE;
        try {

            JSONObject userValues = new JSONObject(verificationResponse);
            // getString throws when "id" is missing; the outer catch then skips every profile and
            // preference step in this block, but the verified flags and navigation below still
            // run.
            if (!TextUtils.isEmpty(userValues.getString("id"))) {
                if (!ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA")
                        && !ApplicationValues.currentPatient.getId().equalsIgnoreCase(userValues.optString("id"))) {
                    isNewUser = Boolean.TRUE;
                } else if (!ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA")
                        && ApplicationValues.currentPatient.getId().equalsIgnoreCase(userValues.optString("id"))) {
                    // Existing user logged in again
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.newUserKey, Boolean.TRUE);
                }
                ApplicationValues.currentPatient.setId(userValues.optString("id"));
                // The verification-shown flag is only stored when the response carries an id.
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, Boolean.TRUE);
            }

            ReferRestAPI.postBranchReferral();
            BranchIOWrapper.getInstance().logOtpVerified(OtpVerifyActivity.class.getSimpleName());

            ApplicationValues.currentPatient.setName(userValues.optString(Utilities.nameKey));
            ApplicationValues.currentPatient.setEmail(userValues.optString(Utilities.emailKey));
            ApplicationValues.currentPatient.setPhonenumber(userValues.optString(Utilities.phoneNumberKey));
            ApplicationValues.currentPatient.setAge(userValues.optString(Utilities.ageKey));
            ApplicationValues.currentPatient.setGender(userValues.optString(Utilities.genderKey));
            // Blood group is only overwritten when the key is present; the other profile fields
            // are always set, to "" when absent.
            if (userValues.has(Utilities.bloodGroupKey)) {
                ApplicationValues.currentPatient.setBloodGroup(userValues.optString(Utilities.bloodGroupKey));
            }
            try {
                // With no user type, the saved gold, repeat and basic status is left as it is, but
                // the upsell preference is still refreshed.
                String userType = userValues.optString("typeOfUser", null);
                if (!TextUtils.isEmpty(userType)) {
                    boolean isGold = userType.equalsIgnoreCase("gold");
                    boolean isRepeat = userType.equalsIgnoreCase("repeat");
                    // "silver" is counted together with "basic_gold".
                    boolean isBasicGold = userType.equalsIgnoreCase("basic_gold") || userType.equalsIgnoreCase("silver");
                    PaymentGoldUpsellController.saveUserStatus(isGold, isRepeat, isBasicGold, false);
                }
                PaymentGoldUpsellController.updateGoldUpsellPreference();
            } catch (Exception e) {
                Lg.logException(e);
            }

            try {
                // A missing experimentData object throws, so none of the four experiment flags is
                // stored; a missing single key stores false.
                JSONObject experimentData = userValues.getJSONObject("experimentData");
                boolean r4rOnBoardingFlowEnabled = experimentData.optBoolean("onboardingFlowImprovement", false);
                SharedPrefApp.saveDefaultBoolean(DAExperimentController._4R_ON_BOARDING_FLOW_CHANGE_BACKEND_ENABLED, r4rOnBoardingFlowEnabled);

                boolean onBoardingFlowEnable = experimentData.optBoolean("onboardingFlow", false);
                SharedPrefApp.saveDefaultBoolean(DAExperimentController.CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED, onBoardingFlowEnable);

                boolean onBoardingFlowPhase2Enable = experimentData.optBoolean("onboardingFlowPhase2DrPrice", false);
                SharedPrefApp.saveDefaultBoolean(DAExperimentController.CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_BACKEND_ENABLED, onBoardingFlowPhase2Enable);

                boolean autoTopicClassifierEnable = experimentData.optBoolean("autoTopicClassifier", false); // Auto Topic Classifier
                SharedPrefApp.saveDefaultBoolean(ConversionPodExperimentController.AUTO_TOPIC_CLASSIFIER_BACKEND_ENABLED, autoTopicClassifierEnable);
            } catch (Exception e) {
                Lg.logException(e);
            }


            // A missing wallet value becomes 0.0. A non-numeric value throws
            // NumberFormatException, which skips the token save and every later step in this
            // block.
            double walletAmount = Double.parseDouble(userValues.optString(Utilities.walletKey, "0.0"));
            ApplicationValues.currentPatient.setWallet(walletAmount);
            SharedPrefApp.saveStringWithRetry("access_token", userValues.optString("token"));

            try {
                boolean agentBusyMedsForUser = userValues.optBoolean("flag_agent_busy_meds", Utilities.AGENT_BUSY_MEDS_DEFAULT);
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "flag_agent_busy_meds", agentBusyMedsForUser);

                boolean agentBusyLabsForUser = userValues.optBoolean("flag_agent_busy_labs", Utilities.AGENT_BUSY_LABS_DEFAULT);
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "flag_agent_busy_labs", agentBusyLabsForUser);

                boolean agentBusyHelpForUser = userValues.optBoolean("flag_agent_busy_help", Utilities.AGENT_BUSY_HELP_DEFAULT);
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "flag_agent_busy_help", agentBusyHelpForUser);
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
                String docsMateDocJson = userValues.optString("docsMateDoctor");
                // A JSON null read as a string gives "null", so that text is rejected along with
                // the empty string.
                if (!TextUtils.isEmpty(docsMateDocJson) && !docsMateDocJson.equalsIgnoreCase("null")) {
                    Utilities.storeDocsMateDoctor(new JSONObject(docsMateDocJson));
                }
            } catch (Exception e) {
                Lg.logException(e);
            }

            try {
                if (!TextUtils.isEmpty(userValues.optString("thyrocare")) && !userValues.optString("thyrocare").equalsIgnoreCase("null")) {
                    Utilities.saveThyrocare(userValues.optString("thyrocare"));
                }
            } catch (Exception e) {
                Lg.logException(e);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        try {
            // These flags are written even when parsing above failed, using whatever is in
            // currentPatient at that point.
            SharedPrefApp.saveBoolean(getApplicationContext(), "isVerified", true);
            SharedPrefApp.saveString(getApplicationContext(), "verifiedPhoneNumber", ApplicationValues.currentPatient.getPhonenumber());
            SharedPrefApp.saveString(getApplicationContext(), "verifiedName", ApplicationValues.currentPatient.getName());
        } catch (Exception e) {
            Lg.logException(e);
        }

        // For a different account, local data is cleared and push registration and the MQTT
        // connection are redone under the new identity.
        if (isNewUser) {
            Utilities.clearLocalData(getApplicationContext(), "UserVerificationDoVerified");
            new RegisterGCM(ApplicationValues.appContext);
            MqttWrapper.disconnect();
            try {
                MqttWrapper.connect("UserVerificationActivity");
            } catch (Exception e) {
                Lg.logException(e);
            }
            try {
                EventReporterUtilities.reportEvent("RTPExperimentType",String.valueOf(Utilities.getRuntimePermissionFlowType()),"","");
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

        // Both fetches start before navigation and do not wait for it.
        PaymentGoldUpsellController.fetchGoldPackageInfo(false, null, false, true);
        PaymentGoldUpsellController.fetchPaymentCards(false, null);


        String deepLink = SharedPrefApp.getString2(ApplicationValues.appContext, "PREF_DEEPLINK", "");
        SessionUtils sessionUtils = SessionUtils.INSTANCE;
        // When the session is not logged in, it is checked again; success is handed to the
        // access-token failure handling, and only failure opens the home screen.
        if (!sessionUtils.isLoggedIn()) {
            sessionUtils.verifySession(new CommonApiCallback() {

                @Override
                public void onSuccess() {
                    SessionUtils.INSTANCE.handleAccessTokenFailure(OtpVerifyActivity.this, "Otp verify");
                }

                @Override
                public void onFailure() {
                    openHomeScreen(deepLink);
                }
            }, OtpVerifyActivity.class.getSimpleName());
        } else {
            openHomeScreen(deepLink);
        }
    }

    private void onVerifiedLater() {

        SharedPrefApp.saveDefaultString(Utilities.countryIdKey, countrySpinnerId);
        // Marks verification as shown and the user as new without any verified code.
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, true);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.newUserKey, true);
        String deepLink = SharedPrefApp.getString2(ApplicationValues.appContext, "PREF_DEEPLINK", "");
        SessionUtils sessionUtilsForLater = SessionUtils.INSTANCE;
        if (!sessionUtilsForLater.isLoggedIn()) {
            // Here a successful session check does nothing; the finishVerification call below
            // still closes this screen.
            sessionUtilsForLater.verifySession(new CommonApiCallback() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                    openHomeScreen(deepLink);
                }
            }, OtpVerifyActivity.class.getSimpleName());
        } else {
            openHomeScreen(deepLink);
        }

        // Runs right after the session check is started, without waiting for its callback.
        MessageSyncService.start(ApplicationValues.appContext);
        finishVerification();
    }

    private void initCountdownState() {
        // Creates the Handler that every countdown and resend uses; it must exist before
        // startCountdown posts to it.
        handler = new Handler();

        countdownSeconds = 45;
        binding.progressTimeRemaining.setMax(countdownSeconds * 1000);
        remainingSeconds = countdownSeconds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the layout when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otp_verification);
        // A null callback means the result of this session check is not acted on here.
        SessionUtils.INSTANCE.verifySession(null, OtpVerifyActivity.class.getSimpleName());
        // The receiver touches binding, so it is registered after the content view is set.
        registerSmsReceiver(); // BroadCast otpReceiver to read SMS directly
        // The extras must be read before setupViews, which shows the country code and phone
        // number.
        readIntentExtras();
        // This must run before startCountdown, which uses handler and countdownSeconds.
        initCountdownState();
        setupViews();
        startCountdown();

    }

    @Override
    protected void onDestroy() {
        try {
            // If unregistering throws, for example because registration failed, the exception
            // skips the handler cleanup in the same try.
            unregisterReceiver(smsReceiver);
            if (null != handler) {
                // Removing callbacks stops pending ticks from updating views after the activity is
                // gone.
                handler.removeCallbacksAndMessages(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        super.onDestroy();
    }
}
