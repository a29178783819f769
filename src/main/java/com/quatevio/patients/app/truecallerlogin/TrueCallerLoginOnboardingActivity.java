/*
 * Shows an onboarding screen whose image and button text come from a remote-config JSON, and on
 * button tap asks the TrueCaller SDK for the user's profile. The SDK answers through the
 * trueCallback field: a shared profile becomes a login request sent by loginWithTrueCaller, while
 * other outcomes may send the user to UserVerificationActivity. A successful server reply is
 * unpacked by handleLoginResponse into the global patient object and shared preferences.
 * navigateAfterLogin then picks the next screen from a stored deep link, flow flags and experiment
 * membership, sometimes only after a session check. onActivityResult forwards every result to the
 * SDK so it can report back through trueCallback.
 */
package com.quatevio.patients.app.truecallerlogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.ReferRestAPI;
import com.quatevio.patients.app.experiments.ConversionPodExperimentController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.onboradingflowchange.NewSelectSpecialityActivity;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.userverification.UserVerificationActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.GoogleAnalyticsEventsReporter;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.quatevio.patients.databinding.ActivityTrueCallerLoginOnboardingBinding;
import com.quatevio.patients.gcmservice.RegisterGCM;
import com.quatevio.patients.networkService.CommonApiCallback;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.squareup.picasso.Picasso;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;
import com.truecaller.android.sdk.TrueSdkScope;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class TrueCallerLoginOnboardingActivity extends AppCompatActivity {

  /**
   * Full class name, passed as the source label to event reports, the session check and
   * NewSelectSpecialityActivity.open.
   */
  private static final String tag = TrueCallerLoginOnboardingActivity.class.getName();
  private ActivityTrueCallerLoginOnboardingBinding binding;
  /**
   * Created anew on each online login attempt and dismissed by the network callback; it stays null
   * until the first attempt, hence the null checks there.
   */
  private ProgressDialog progressDialog;

  /**
   * Registered with TrueSDK.init in onCreate; being a field initializer, it already exists when
   * onCreate runs.
   */
  private final ITrueCallback trueCallback = new ITrueCallback() {
    @Override
    public void onSuccessProfileShared(TrueProfile trueProfile) {
      try {
        String trueProfileString = new Gson().toJson(trueProfile);
        // Sent to the server as is; the code below only reads a country code out of it and never
        // strips anything from it.
        String phoneNumberWithOutCountryCode = trueProfile.phoneNumber;
        String countryCode = "91";
        PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
          // With an empty default region, libphonenumber parses only numbers written with a
          // leading + and country code, e.g. a number starting "+44" yields "44"; a bare local
          // number throws and leaves "91".
          PhoneNumber numberProto = mPhoneNumberUtil.parse(phoneNumberWithOutCountryCode, "");
          countryCode = String.valueOf(numberProto.getCountryCode());

        } catch (NumberParseException e) {
          // keep the default country code
        }
        String countryCodeAbbr = trueProfile.countryCode;
        try {
          //convert to lower case
          if (!TextUtils.isEmpty(countryCodeAbbr) && countryCodeAbbr.equalsIgnoreCase("IN")) {
            countryCodeAbbr = countryCodeAbbr.toLowerCase();
          }
        } catch (Exception e) {
          Lg.logException(e);
        }
        // A null or empty email is sent as the empty string. Any exception while preparing or
        // starting the request falls to the outer catch, which sends the user to manual
        // verification; network failures arrive later in loginWithTrueCaller's callback instead.
        loginWithTrueCaller(trueProfileString, phoneNumberWithOutCountryCode,
            trueProfile.firstName +
                " " + trueProfile.lastName, (!TextUtils.isEmpty(trueProfile.email)) ?
                trueProfile.email : "", countryCode, countryCodeAbbr);
      } catch (Exception e) {
        Lg.logException(e);
        UiUtils.showToast("Not able to login through TrueCaller, Please use sign up through QuateVio.");
        redirectToVerification();
      }
      // Runs whether the login started or the catch above redirected, so the continue event is
      // logged for every shared profile.
      try {
        EventReporterUtilities.sendEvent("trueCallerClickedContinue", ApplicationValues.patient.getId(), "",
            tag);
      } catch (Exception e) {
        Lg.logException(e);
      }
    }

    @Override
    public void onFailureProfileShared(TrueError trueError) {
      // Error type 1 only shows a no-internet toast and keeps this screen; type 2 stays on screen
      // silently; every other type leaves for manual verification.
      if (trueError.getErrorType() == 1) {
        UiUtils.showShortToast(getString(R.string.no_internet));
      } else if (trueError.getErrorType() != 2) {
        redirectToVerification();
      }

      try {
        EventReporterUtilities.sendEvent("trueCallerClickedContinue", ApplicationValues.patient.getId(), "",
            tag);
      } catch (Exception e) {
        Lg.logException(e);
      }

      try {
        EventReporterUtilities.sendEvent("trueCallerError", ApplicationValues.patient.getId(),
            String.valueOf(trueError.getErrorType()), tag);
      } catch (Exception e) {
        Lg.logException(e);
      }
      // Type 14 logs this extra event after the generic error event; it has also been redirected
      // above, since it is neither 1 nor 2.
      if (trueError.getErrorType() == 14) {
        try {
          EventReporterUtilities.sendEvent("trueCallerClickedAnotherMobile", ApplicationValues.patient.getId(),
              "", tag);
        } catch (Exception e) {
          Lg.logException(e);
        }
      }
    }

    @Override
    public void onVerificationRequired() {
      // Handled like an unrecognised failure: hand off to UserVerificationActivity.
      redirectToVerification();
    }
  };

  /**
   * Stores the phone type flag, opens UserVerificationActivity and finishes this screen so Back
   * does not return here. Called from both SDK callback paths and from the catch in
   * onSuccessProfileShared.
   */
  private void redirectToVerification() {
    SharedPrefApp.putString(getApplicationContext(),"phoneType", "A");
    Intent intent = new Intent(TrueCallerLoginOnboardingActivity.this,
        UserVerificationActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Takes the server's data object as a JSON string. Everything up to the big catch runs in one
   * try, so a failure in a step without its own try (reading "id", parsing the wallet) skips the
   * remaining parsing, yet the verified flags, background fetches and navigation below still run.
   */
  private void handleLoginResponse(String response) {
    // Stays false unless a different, non-"NA" patient id was already stored, so a login whose
    // stored id is the placeholder "NA" never marks the user as new.
    Boolean isNew = false;
    try {
      JSONObject data = new JSONObject(response);
      // getString throws when "id" is missing, which aborts the whole parsing block.
      if (!TextUtils.isEmpty(data.getString("id"))) {
        if (!ApplicationValues.patient.getId().equalsIgnoreCase("NA")) {
          if (!ApplicationValues.patient.getId().equalsIgnoreCase(data.optString("id"))) {
            isNew = true;
          } else if (ApplicationValues.patient.getId().equalsIgnoreCase(data.optString("id"))) {
            SharedPrefApp.putBoolean(ApplicationValues.appContext, Utilities.PREF_SAME_USER_LOGGED_IN,
                true);
          }
        }
        // The server id replaces the stored one whether or not it differed; the logged-in flag is
        // set only when an id was present.
        ApplicationValues.patient.setId(data.optString("id"));
        SharedPrefApp.putBoolean(ApplicationValues.appContext, Utilities.PREF_USER_LOGGED_IN,
            true);
      }
      // Runs for every parsed response, even one whose id was empty.
      ReferRestAPI.postBranchReferral();
      BranchIOWrapper.getInstance().setIdentity(tag);
      ApplicationValues.patient.setName(data.optString(Utilities.KEY_NAME));
      ApplicationValues.patient.setEmail(data.optString(Utilities.KEY_EMAIL));
      ApplicationValues.patient.setPhonenumber(data.optString(Utilities.KEY_PHONE_NUMBER));
      ApplicationValues.patient.setAge(data.optString(Utilities.KEY_AGE));
      ApplicationValues.patient.setGender(data.optString(Utilities.KEY_GENDER));
      // Blood group is overwritten only when its key is present, unlike the fields above, which
      // become "" when their key is missing.
      if (data.has(Utilities.KEY_BLOOD_GROUP)) {
        ApplicationValues.patient.setBloodGroup(data.optString(Utilities.KEY_BLOOD_GROUP));
      }
      try {
        EventReporterUtilities.sendEvent("trueCallerSuccess", ApplicationValues.patient.getId(),
            ApplicationValues.patient.getPhonenumber(), tag);
      } catch (Exception e) {
        Lg.logException(e);
      }

      try {
        // With a null fallback, a missing key gives null, which isEmpty treats as empty, so user
        // status is saved only when a type is sent. "gold" and "repeat" each set one flag,
        // "basic_gold" or "silver" set the third, and an unknown type saves all three as false.
        String type = data.optString("typeOfUser", null);

        if (!TextUtils.isEmpty(type)) {
          Boolean isGoldUser = type.equalsIgnoreCase("gold");
          Boolean isRepeatUser = type.equalsIgnoreCase("repeat");
          Boolean isbasicGoldOrSilverUser =
              type.equalsIgnoreCase("basic_gold") || type.equalsIgnoreCase("silver");
          PaymentGoldUpsellController.saveUserStatus(isGoldUser, isRepeatUser,
              isbasicGoldOrSilverUser, false);
        }
      } catch (Exception e) {
        Lg.logException(e);
      }

      try {
        //load 4R and onboarding experiment values
        JSONObject jsonObject = data.getJSONObject("experimentData");
        boolean onboardingFlowImprovement = jsonObject.optBoolean("onboardingFlowImprovement", false);
        SharedPrefApp.saveDefaultBoolean(DAExperimentController._4R_ON_BOARDING_FLOW_CHANGE_BACKEND_ENABLED, onboardingFlowImprovement);
        boolean onboardingFlow = jsonObject.optBoolean("onboardingFlow", false);
        SharedPrefApp.saveDefaultBoolean(DAExperimentController.CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED, onboardingFlow);
        boolean onboardingFlowPhase2DrPrice = jsonObject.optBoolean("onboardingFlowPhase2DrPrice", false);
        SharedPrefApp.saveDefaultBoolean(DAExperimentController.CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_BACKEND_ENABLED, onboardingFlowPhase2DrPrice);
        boolean autoTopicClassifier = jsonObject.optBoolean("autoTopicClassifier", false);
        SharedPrefApp.saveDefaultBoolean(ConversionPodExperimentController.AUTO_TOPIC_CLASSIFIER_BACKEND_ENABLED, autoTopicClassifier);
      } catch (Exception e) {
        Lg.logException(e);
      }

      // A missing wallet key falls back to "0.0"; a non-numeric value throws and skips the rest of
      // this block.
      ApplicationValues.patient.setWallet(
          Double.parseDouble(data.optString(Utilities.KEY_WALLET, "0.0")));
      String access_token = data.optString("token");
      // Stored even when empty, since optString returns "" for a missing token.
      SharedPrefApp.saveDefaultString("access_token", access_token);

      try {
        // Each flag falls back to its compile-time default when the server omits it.
        boolean meds_hybrid = data.optBoolean("flag_agent_busy_meds", Utilities.AGENT_BUSY_MEDS_DEFAULT);
        SharedPrefApp.putBoolean(ApplicationValues.appContext, "flag_agent_busy_meds",
            meds_hybrid);
        boolean labs_hybrid = data.optBoolean("flag_agent_busy_labs", Utilities.AGENT_BUSY_LABS_DEFAULT);
        SharedPrefApp.putBoolean(ApplicationValues.appContext, "flag_agent_busy_labs", labs_hybrid);
        boolean help_hybrid = data.optBoolean("flag_agent_busy_help", Utilities.AGENT_BUSY_HELP_DEFAULT);
        SharedPrefApp.putBoolean(ApplicationValues.appContext, "flag_agent_busy_help", help_hybrid);
      } catch (Exception e) {
        Lg.logException(e);
      }
      try {
        RestAPIUtilsV2.fetchAddressIfNeeded(false);
        GoogleAnalyticsEventsReporter.sendUserAttributes();
      } catch (Exception e) {
        Lg.logException(e);
      }

      try {
        String docsMateDoctor = data.optString("docsMateDoctor");
        // Checked against both empty and the literal text "null", because on Android optString
        // turns a JSON null into the string "null"; the same check guards the "thyrocare" value
        // below.
        if (!TextUtils.isEmpty(docsMateDoctor) && !docsMateDoctor.equalsIgnoreCase("null")) {
          JSONObject jsonObject = new JSONObject(docsMateDoctor);
          Utilities.saveDocsMateDoctor(jsonObject);
        }
      } catch (Exception e) {
        Lg.logException(e);
      }

      try {
        if (!TextUtils.isEmpty(data.optString("thyrocare"))
            && !data.optString("thyrocare").equalsIgnoreCase("null")) {
          Utilities.saveThyrocareDetails(data.optString("thyrocare"));
        }
      } catch (Exception e) {
        Lg.logException(e);
      }

    } catch (Exception e) {
      // Failures above are only logged; the method carries on with whatever patient fields were
      // set before the failure.
      e.printStackTrace();
      Lg.logException(e);
    }


    // Uses the patient's current phone and name, which are the earlier values if parsing failed
    // before they were set.
    try {
      SharedPrefApp.putBoolean(getApplicationContext(), "isVerified", true);
      SharedPrefApp.putString(getApplicationContext(),"verifiedPhoneNumber",
          ApplicationValues.patient.getPhonenumber());
      SharedPrefApp.putString(getApplicationContext(),"verifiedName", ApplicationValues.patient.getName());
    } catch (Exception e) {
      Lg.logException(e);
    }
    // Only a switch from one known patient id to another re-registers for push messages and
    // reconnects MQTT; disconnect comes first so connect starts a fresh connection.
    if (isNew) {
      Utilities.trackEvent(getApplicationContext(), "UserVerificationDoVerified");
      new RegisterGCM(ApplicationValues.appContext);
      MqttWrapper.disconnect();
      try {
        MqttWrapper.connect("UserVerificationActivity");
      } catch (Exception e) {
        Lg.logException(e);
      }

      try {
        EventReporterUtilities.sendEvent("RTPExperimentType", String.valueOf(Utilities.getRtpExperimentType()), "", "");
      } catch (Exception e) {
        Lg.logException(e);
      }
    }

    PaymentGoldUpsellController.fetchGoldPackageInfo(false, null, false, true);
    PaymentGoldUpsellController.fetchPaymentCards(false, null);
    // Captured as final so the session callback can pass it to navigateAfterLogin later.
    final String deepLink = SharedPrefApp.getString(ApplicationValues.appContext, "PREF_DEEPLINK",
        "");
    // Without a logged-in session, navigation waits for verifySession; on failure SessionUtils
    // handles the token error and this screen does not navigate itself.
    if (!SessionUtils.INSTANCE.isLoggedIn()) {
      SessionUtils.INSTANCE.verifySession(new CommonApiCallback() {
        @Override
        public void onFailure() {
          SessionUtils.INSTANCE.handleAccessTokenFailure(TrueCallerLoginOnboardingActivity.this, "True caller verify");

        }

        @Override
        public void onSuccess() {
          navigateAfterLogin(deepLink);
        }
      }, tag);
    } else {
      navigateAfterLogin(deepLink);
    }

  }

  /**
   * A stored deep link wins over all other routing: it is cleared first so it opens only once,
   * then handed to ParseDeepLinkActivity. Without one, either of the "IsDocsMateV1" or
   * "IsThyrocareV1" flags sends the user home; otherwise experiment membership chooses among the
   * onboarding ask-query screen, the speciality picker and AskQuery.
   */
  private void navigateAfterLogin(String deeplink) {
    if (TextUtils.isEmpty(deeplink)) {
      boolean docsMateFlow = SharedPrefApp.getBoolean(ApplicationValues.appContext,"IsDocsMateV1",
          false);
      boolean thyrocareFlow = SharedPrefApp.getBoolean(ApplicationValues.appContext,"IsThyrocareV1",
          false);
      if (!docsMateFlow && !thyrocareFlow) {
        if (DAExperimentController.iBelongToCSATOnBoardingFlowExperiment()
            || ConversionPodExperimentController.iBelongToAutoTopicClassifierExperiment()) {
          try {
            // Loaded by name through reflection; if the class cannot be found, the catch logs a
            // failure event and falls back to AskQuery with the same task flags.
            Class<?> obfAskquery = Class.forName(
                "com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity");
            Intent intent = new Intent(TrueCallerLoginOnboardingActivity.this,
                obfAskquery);
            // CLEAR_TASK with NEW_TASK makes the target the only activity in a fresh task, so Back
            // cannot return to the login screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
            EventReporterUtilities.sendEvent("onboardingInstallSuccess", ApplicationValues.patient.getId(), "",
                tag);
            startActivity(intent);
          } catch (Exception e) {
            EventReporterUtilities.sendEvent("onboardingInstallFailure", ApplicationValues.patient.getId(), "",
                tag);
            Intent intent = new Intent(TrueCallerLoginOnboardingActivity.this,
                AskQuery.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Lg.logException(e);
          }
        } else {
          if (DAExperimentController.iBelongToNewOnBoardingFlowExperiment()) {
            // Unlike the other branches no task flags are set here; the finish below still removes
            // this screen.
            NewSelectSpecialityActivity.open(this, tag, false);
          } else {
            Intent intent = new Intent(TrueCallerLoginOnboardingActivity.this,
                AskQuery.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          }
        }
        // Finishes this screen after whichever of the three onboarding screens was started.
        finish();
      } else {
        Intent intent = new Intent(TrueCallerLoginOnboardingActivity.this,
            HomeScreenNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
      }
    } else {
      SharedPrefApp.putString(ApplicationValues.appContext,"PREF_DEEPLINK",
          "");
      ParseDeepLinkActivity.openDeepLink(TrueCallerLoginOnboardingActivity.this,
          Uri.parse(deeplink));
      finish();
    }
  }

  private void showError(String message) {
    UiUtils.showToast(message);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Passes every result to the SDK without checking requestCode; the SDK then reports through
    // trueCallback.
    TrueSDK.getInstance().onActivityResultObtained(this, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding =
        DataBindingUtil.setContentView(this, R.layout.activity_true_caller_login_onboarding);

    // Must run before the button can call getUserProfile; the consent, title and footer options
    // are passed as raw SDK constants.
    TrueSDK.init(new TrueSdkScope.Builder(this, trueCallback)
        .consentMode(4)
        .consentTitleOption(0)
        .footerType(2)
        .build());

    // Makes the SDK's screens follow the app's chosen language instead of the device language.
    Locale locale = new Locale(LocaleHelper.getLanguage(this));
    TrueSDK.getInstance().setLocale(locale);

    try {

      // The config value is a JSON object with per-language keys, e.g. "onboarding_img_hi" for
      // Hindi and "onboarding_img_en" otherwise; a missing or unparsable value lands in the catch,
      // which shows the bundled image and keeps the layout's button label.
      JSONObject jsonObject =
          new JSONObject(ApplicationValues.remoteConfig.getString("TRUE_CALLER_LOGIN_ONBOARDING_V2_4_43"));
      String img_url = jsonObject.optString("onboarding_img_" +
          (LocaleHelper.isHindi(this) ? "hi" : "en"), null);
      // With a URL, Picasso shows the bundled image as placeholder while it loads; without one the
      // bundled image is set directly.
      if (!TextUtils.isEmpty(img_url)) {
        Picasso.get()
            .load(img_url)
            .placeholder(
                LocaleHelper.isHindi(this) ? R.drawable.ic_new_onboarding_hi : R.drawable.ic_new_onboarding_en)
            .into(binding.onboardingImage);
      } else {
        binding.onboardingImage.setImageResource(
            LocaleHelper.isHindi(this) ? R.drawable.ic_new_onboarding_hi : R.drawable.ic_new_onboarding_en);
      }
      // This value is used as the button's label text, never loaded; an absent or empty key keeps
      // the layout's label.
      String cta_url =
          jsonObject.optString("onboarding_cta_" +
              (LocaleHelper.isHindi(this) ? "hi" : "en"), null);
      if (!TextUtils.isEmpty(cta_url)) {
        binding.onboardingButton.setText(cta_url);
      }
    } catch (Exception e) {
      Lg.logException(e);
      binding.onboardingImage.setImageResource(LocaleHelper.isHindi(this) ? R.drawable.ic_new_onboarding_hi : R.drawable.ic_new_onboarding_en);
    }

    // Only starts the SDK's profile request; the answer comes back later through onActivityResult
    // and trueCallback, so this handler just logs that the prompt was shown.
    binding.onboardingButton.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        TrueSDK.getInstance().getUserProfile(TrueCallerLoginOnboardingActivity.this);
        try {
          EventReporterUtilities.sendEvent("trueCallerPopShown", ApplicationValues.patient.getId(), "",
              tag);
          AppSeeEventReportUtilities.reportEvent("trueCallerPopShown",
              ApplicationValues.patient.getPatId(), "");
        } catch (Exception e) {
          Lg.logException(e);
        }
      }
    });
  }

  /**
   * Launches this screen without finishing the calling activity.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, TrueCallerLoginOnboardingActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Sends the serialized profile and extracted fields to the server behind a non-cancelable
   * spinner. A reply counts as success only when its JSON has "success" equal to 1; its "data"
   * object then goes to handleLoginResponse. A server "error" text is shown as is, while empty,
   * unparsable or error-less replies go to onError.
   */
  private void loginWithTrueCaller(String trueProfile, String mobileNumber, String name,
      String email, String countryCode, String countryCodeAbbr) {
    if (Utilities.isNetworkAvailable(this)) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage("Logging in...");
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setCancelable(false);
      progressDialog.show();
      RestAPIUtilsV2.trueCallerLogin(trueProfile, mobileNumber, name, email, countryCode, countryCodeAbbr,
          new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse response) {
              String resp = response.data;
              if (!TextUtils.isEmpty(resp)) {
                try {
                  JSONObject jsonResp = new JSONObject(resp);
                  // optInt returns 0 when "success" is missing or not a number, so such replies
                  // count as failures.
                  if (jsonResp.optInt("success") == 1) {
                    EventReporterUtilities.reportEventWithMap("VerifiedOTP", "", "", new HashMap<>(), tag);
                    // handleLoginResponse may start the next screen and finish this one before the
                    // dialog is dismissed below.
                    handleLoginResponse(jsonResp.getJSONObject("data").toString());
                  } else {
                    if (!TextUtils.isEmpty(jsonResp.optString("error"))) {
                      showError(jsonResp.optString("error"));
                    } else {
                      // onError ignores its argument, so 400 only fills the parameter.
                      onError(400);
                    }
                  }
                } catch (Exception e) {
                  Lg.logException(e);
                  onError(400);
                }
              } else {
                onError(400);
              }
              // onError may already have dismissed the dialog, so isShowing guards against a
              // second dismiss.
              if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
              }
            }

            @Override
            public void onError(int reason) {
              UiUtils.showToast("Some error occurred, please retry");
              if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
              }
            }

            @Override
            public void onResult(int reason, Object data) {
            }
          });
    } else {
      // Offline, nothing is sent and no dialog is created; only a long snackbar is shown.
      Snackbar.make(findViewById(com.google.android.material.R.id.container), "Check your Internet connection",
          Snackbar.LENGTH_LONG).show();
    }
  }

}
