/*
 * Runs the launch screen: it checks the device, signs in to Firebase anonymously, requests dynamic
 * links and other deep links, then waits ApplicationValues.defaultDelay before deciding where the
 * user goes. The delayed runnable seeds static database rows once and then either shows the
 * force-update layout or routes. A user who is not logged in goes through
 * SessionUtils.verifySession first, and only its onFailure callback continues to
 * routeToNextScreen. Deep links come from three places: the "deepLink" intent extra, which is
 * forwarded to the home screen, and Firebase dynamic links and Branch, which both go through
 * handleDeepLink. The update-now text in the force-update layout leads to checkForAppUpdate
 * through onClick.
 */
package com.quatevio.patients.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.ConversionPodExperimentController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.onboradingflowchange.NewSelectSpecialityActivity;
import com.quatevio.patients.app.ormlight.ConsultDatabaseHelper;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseHelper;
import com.quatevio.patients.app.ormlight.MessageDatabaseHelper;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.screens.LanguageSelector;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.userverification.UserVerificationActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.gcmservice.RegisterGCM;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.CommonApiCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * Implements OnClickListener only for the update-now text. The view fields are bound in onCreate
 * and later read from the delayed runnable and from async callbacks, so they must be set before
 * those are posted.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Holds the "deepLink" extra of the launching intent and may be null. It is read once in
     * onCreate and passed on only by openHomeScreen; onNewIntent does not refresh it.
     */
    String deepLink;
    private RelativeLayout splashLayout,forceUpdateLayout;
    private CustomSexyTextView updateNowText;
    private ProgressBar progressBar;
    /**
     * Obtained in onCreate and used there only to check for a current user before signing in
     * anonymously.
     */
    private FirebaseAuth firebaseAuth;

    /** Records the screen in front, which dialogs and pushes opened from the background use. */
    public static void setCurrentActivity(Activity activity) {
        ApplicationValues.currentActivity = activity;
    }

    /**
     * Called from onCreate before any routing is scheduled. Any exception is printed and
     * swallowed, so a failure here never stops the launch.
     */
    public static void checkDevice(Activity activity) {
        try {
            // Both underscores are optional, so any product name containing "sdk" matches;
            // "sdk_gphone_x86", for example, matches and finishes the activity.
            if (Build.PRODUCT.matches(".*_?sdk_?.*")) {
                Toast.makeText(ApplicationValues.appContext, "Device not supported", Toast.LENGTH_SHORT).show();
                EventReporterUtilities.queueReport("emulatorDevice", "fakeDevice", "checkDevice", "MainActivity");
                // finish() only marks the activity as finishing, and the caller's onCreate keeps
                // running. That is why the delayed runnable checks isFinishing() before it routes.
                activity.finish();
            }
            // Runs whether or not the device matched.
            Analytics.initialize();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A logged-in user gets the link opened at once. Otherwise the session is verified first, and
     * the link is opened only from onFailure, which loadSessionAndRoute also treats as the path
     * that continues; onSuccess does nothing here.
     */
    private void handleDeepLink(@NonNull Uri deepLink) {
        if (SessionUtils.INSTANCE.isLoggedIn()) {
            EventReporterUtilities.reportEvent("deferredDeepLink","receivedDeepLink",deepLink.toString(),"MainActivity");
            ParseDeepLinkActivity.openDeepLink(this, deepLink);
        } else {
            SessionUtils.INSTANCE.verifySession(new CommonApiCallback() {
                @Override
                public void onSuccess() {
                    //do nothing
                }

                @Override
                public void onFailure() {
                    // deepLink here is the method parameter, which hides the field of the same
                    // name, so the Uri passed in is what gets reported and opened.
                    EventReporterUtilities.reportEvent("deferredDeepLink","receivedDeepLink",deepLink.toString(),"MainActivity");
                    ParseDeepLinkActivity.openDeepLink(MainActivity.this, deepLink);
                }
            }, TAG);

        }

    }

    /**
     * The counterpart of showForceUpdate: each call leaves exactly one of the two layouts visible.
     */
    private void showSplashLayout() {
        splashLayout.setVisibility(View.VISIBLE);
        forceUpdateLayout.setVisibility(View.GONE);
    }

    /**
     * Callback of the Branch session started in onStart. optString returns an empty string when
     * "$deeplink_path" is missing, so isEmpty skips both a missing path and an empty one, and
     * nothing happens when an error is reported.
     */
    private void handleBranchData(JSONObject referringParams, BranchError error) {
        if (error == null && referringParams != null) {
            // Data is already parsed, look for deep link
            String deepLink = referringParams.optString("$deeplink_path");
            if (!TextUtils.isEmpty(deepLink)) {
                Uri uri = Uri.parse(deepLink);
                if (uri != null) {
                    handleDeepLink(uri);
                }
            }
        }

    }

    /**
     * Checks run in order. With no language chosen, the language selector opens. If phone
     * verification was shown or the user is verified, the app registers for push if needed and
     * picks between the ask-query/onboarding screens and the home screen. In every other case user
     * verification opens; both of the last two branches call the same method.
     */
    private void routeToNextScreen() {
        if (!SharedPrefApp.getBoolean2(getApplicationContext(), "languageSelected", false)) {
            openLanguageSelector();
        } else if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, false)
                || SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false)) {
            try {
                // getDefaultString defaults to "false", so a fresh install with no stored flag
                // registers. So does an empty stored FCM id. A failure is logged and routing
                // continues.
                if (TextUtils.isEmpty(SharedPrefApp.getString2(ApplicationValues.appContext, Utilities.fcmIdKey,"")) || SharedPrefApp.getDefaultString(Utilities.fcmIdSentKey, "false").equalsIgnoreCase("false")) {
                    new RegisterGCM(ApplicationValues.appContext);
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
            // consultationCount stays 0 if the database read throws, so a read error routes the same
            // way as a user with no consultations.
            int consultationCount = 0;
            try {
                consultationCount = ConsultationDatabaseManager.getInstance().getActualConsultationListSize();
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
            // HomeScreenNewActivity.deepLinkPending sends even a user with no consultations to the
            // home screen. For example, count 0 with no pending link goes to the ask-query path,
            // while a count of 3 goes home.
            if (consultationCount == 0 && !HomeScreenNewActivity.deepLinkPending) {

                // The onboarding activity is loaded by class name. If the class can't be loaded or
                // the start throws, the catch falls back to openAskQuery and reports
                // onboardingInstallFailure.
                if (DAExperimentController.iBelongToCSATOnBoardingFlowExperiment() || ConversionPodExperimentController.iBelongToAutoTopicClassifierExperiment()) {
                    // Will show the OBF activity instead of ASK query screen
                    try {
                        Intent askQuery = new Intent(getApplicationContext(), Class.forName("com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity"));
                        EventReporterUtilities.reportEvent("onboardingInstallSuccess", ApplicationValues.currentPatient.getId(), "", "MainActivity");

                        startActivity(askQuery);
                    } catch (Exception e) {
                        Lg.logException(e);
                        openAskQuery();
                        EventReporterUtilities.reportEvent("onboardingInstallFailure", ApplicationValues.currentPatient.getId(), "", "MainActivity");

                    }
                } else if (DAExperimentController.iBelongToNewOnBoardingFlowExperiment()) {
                    // Checked only when neither of the two experiments above applies.
                    NewSelectSpecialityActivity.open(this, "MainActivity_consultListAskNew", false);
                } else {
                    openAskQuery();
                }
            } else  {
                // The home screen is started first, with the redirection extra, and the gold store
                // is started on top of it, so leaving the store returns to home.
                if (GoldExperimentController.shouldRepeatRedirectToGold()) {
                    openHomeScreen(true);
                    openGoldStore();
                } else {
                    openHomeScreen(false);
                }
            }
            // Finishes this activity for every outcome of this branch. openLanguageSelector and
            // openUserVerification call finish() themselves.
            finish();
        } else if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, DAExperimentController._4R_TRUE_CALLER_LOGIN_EXPERIMENT_v2_4_44, false)) {
            openUserVerification();
        } else {
            openUserVerification();
        }
    }

    /**
     * Called from the delayed runnable instead of routing, so no next screen opens while this
     * layout shows. App data is cleared before the layout switch, and its update-now text leads to
     * onClick.
     */
    private void showForceUpdate() {
        Utilities.clearAppData();
        EventReporterUtilities.reportEvent("ForceUpdateShown", "", ApplicationValues.currentPatient.getPatId(), "MainActvity");
        splashLayout.setVisibility(View.GONE);
        forceUpdateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The source passed on is TAG joined to "appOpen" with an underscore.
     */
    private void openAskQuery() {
        HashMap<String, String> data = new HashMap<>();
        data.put("screen", TAG);
        data.put("source", "appOpen");
        AskQuery.startAskQueryForSource(this, TAG+"_"+"appOpen", false);
        Analytics.logCleverTapEvent("AskQueryScreen", true);
    }

    /**
     * Reports the redirect and marks it through GoldExperimentController before choosing a page.
     * STORE_LISTING opens the store on the HEALTH tab; every other page type opens the gold store.
     */
    private void openGoldStore() {
        EventReporterUtilities.reportEvent("gold_store_redirected", "repeat_on_app_launch", ApplicationValues.currentPatient.getPatId(), "GoldStoreActivity");
        GoldExperimentController.markRepeatRedirected();
        switch (GoldExperimentController.getGoldStorePageType()) {
            case STORE_LISTING:
                startActivity(StoreActivity.getStoreIntent(
                        this,
                        "navTab",
                        StoreActivity.Tabs.HEALTH.toString()
                ));
                break;
            default:
                GoldStoreActivity.startGoldStoreWithRedirect(this, "quatevio-gold", "", true, "repeatonlaunch");
                break;

        }
    }

    /**
     * Builds the home intent with "launch", the deepLink field and, when requested, "redirection".
     * It then copies notification extras from this activity's intent. Any exception in that
     * copying is printed, and the home screen is still started.
     */
    private void openHomeScreen(boolean isRepeatRedirection) {
        Intent homeScreenIntent = new Intent(this, HomeScreenNewActivity.class);

        if (isRepeatRedirection) {
            homeScreenIntent.putExtra("redirection", true);
        }

        homeScreenIntent.putExtra("launch", true);
        homeScreenIntent.putExtra("", "");
        homeScreenIntent.putExtra("deepLink", deepLink);
        Analytics.logCleverTapEvent("HomeScreen", true);
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // With startBlog "1" (any case), the gcmData keys are forwarded; otherwise the
                // gcmMessage keys are. For example, extras startBlog="1", blog_article_id="42" and
                // messageId="7" forward startBlog and blog_article_id but not messageId.
                String[] gcmData = new String[]{"startBlog", "fromgcm",
                        "blog_local_id", "blog_article_id"};
                String[] gcmMessage = new String[]{"startBlog", "messageId"};
                if (extras.containsKey("startBlog")) {
                    try {
                        HashMap<String, String> hmap = new HashMap<>();
                        // The report covers every one of the five keys that is present, whatever
                        // value startBlog has, and is sent as the map's toString form.
                        String[] trackKeys = {"startBlog", "fromgcm", "blog_local_id", "blog_article_id", "messageId"};
                        for (int i = 0; i < trackKeys.length; i++) {
                            String trackKey = trackKeys[i];
                            if (extras.containsKey(trackKey)) {
                                String value = extras.getString(trackKey);
                                hmap.put(trackKey, value);
                            }
                        }
                        if (hmap.size() > 0) {
                            EventReporterUtilities.reportEvent("deepLinkAppOpenEvent", hmap.toString(), "GCM", "MainActivity");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If startBlog is not a String, getString returns null. The exception that
                    // follows lands in the outer catch, so nothing is forwarded, but the home
                    // screen still starts.
                    if (extras.getString("startBlog").equalsIgnoreCase("1")) {
                        for (int i = 0; i < gcmData.length; i++) {
                            String key = gcmData[i];
                            if (extras.containsKey(key)) {
                                homeScreenIntent.putExtra(key, extras.getString(key));
                                // Each key copied is removed from this activity's intent, so later
                                // reads of getIntent() no longer see it.
                                getIntent().removeExtra(key);
                            }
                        }
                    } else {
                        for (int i = 0; i < gcmMessage.length; i++) {
                            String key = gcmMessage[i];
                            if (extras.containsKey(key)) {
                                homeScreenIntent.putExtra(key, extras.getString(key));
                                getIntent().removeExtra(key);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(homeScreenIntent);
    }

    /**
     * Finishes right after launching, so the selector takes this activity's place.
     */
    private void openLanguageSelector() {
        LanguageSelector.launch(this, true, "languageselector");
        finish();

    }

    /**
     * Request code 201 from checkForAppUpdate arrives here. The body is empty, so the result of
     * the update flow is not acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Stores phoneType "A" before starting verification. The delayed runnable reports the same
     * key, with "A" as its default.
     */
    private void openUserVerification() {
        SharedPrefApp.saveString(getApplicationContext(), "phoneType", "A");
        startActivity(new Intent(getApplicationContext(), UserVerificationActivity.class));
        finish();
    }


    /**
     * The order matters here. Views are bound and the deepLink extra is read before anything async
     * is scheduled, and checkDevice may finish the activity, which the delayed runnable later
     * checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        splashLayout=findViewById(R.id.layout_splash);
        forceUpdateLayout=findViewById(R.id.layout_force_update);
        updateNowText=findViewById(R.id.txt_update_now);
        progressBar=findViewById(R.id.progress);
        updateNowText.setOnClickListener(this);
        if (getIntent() != null) {
            deepLink = getIntent().getStringExtra("deepLink");
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        checkDevice(this);
        TextView loading_text = (TextView) findViewById(R.id.loading_text);
        String[] list = {"Order Medicines", "Book lab tests", "Talk to a specialist Doctor", "Healthcare on the go"};
        Random random = new Random();
        // nextInt(4) returns 0 to 3, exactly the indices of list; adding a phrase needs a larger
        // bound.
        int rndInt = random.nextInt(4);
        firebaseAuth=FirebaseAuth.getInstance();
        // Remote config is initialised here, before fetchRemoteConfig is called further down.
        ApplicationValues.initRemoteConfig(getApplicationContext());
        // Crash reporting starts at once when getCurrentUser() is non-null. Otherwise it starts only
        // after the task from signInAnonymously() completes successfully.
        if(firebaseAuth.getCurrentUser() == null) {
            firebaseAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull com.google.android.gms.tasks.Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        ApplicationValues.initCrashReporting(getApplicationContext());
                    } else {
                        task.getException();
                    }

                }
            });
        } else {
            ApplicationValues.initCrashReporting(getApplicationContext());
        }
        // Verified users get the gold package info fetched and the upsell preference updated
        // during launch.
        if (SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false)) {
            PaymentGoldUpsellController.fetchGoldPackageInfo(false, null, false, true);

            PaymentGoldUpsellController.updateGoldUpsellPreference();
        }
        try {
            // If this constructor or an experiment check throws, the catch logs it and the module
            // requests below are skipped.
            new UserData(getApplicationContext());

            if (GlobalExperimentController.isVideoConsultationAfterPayment("", "")) {
                SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false);
            } else if (GlobalExperimentController.isVoipCallFromDoctorEnabled()) {
                SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false);
            }

            // Request modules for verified users
            if (SharedPrefApp.getBoolean2(getApplicationContext(), "isVerified", false)) {
                ApplicationValues.requestOnboardingModule();
                ApplicationValues.requestOpdModule();
                ApplicationValues.requestMapsModule();
                ApplicationValues.requestWalletModule();
            }
        } catch (Exception e) {
            Lg.logException(e);

        }

        // A null result or a null link is ignored. On failure, the event is reported and the toast
        // shows only when Utilities.isDebugMode() is true.
        try {
            // The listeners are registered with this activity, so the Tasks API drops them when
            // the activity stops.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // Get deep link from result (may be null if no link is found)
                            Uri deepLink = null;
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                            }
                            if(deepLink!=null){
                                handleDeepLink(deepLink);
                            }
                        }
                    })
                    .addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            EventReporterUtilities.reportEvent("deferredDeepLink","noDeepLink","","MainActivity");

                            if(Utilities.isDebugMode()) {
                                Toast.makeText(MainActivity.this, "No deep link found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            Lg.logException(e);
        }

        loading_text.setText(list[rndInt]);
        try {
            FireBaseHelpers.fetchRemoteConfig(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hands the application context and this activity to the home screen's deep-link handling
        // during launch.
        HomeScreenNewActivity.handleDeepLinks(getApplicationContext(), this);
        EventReporterUtilities.reportEvent("appOpened", "appOpened", "", TAG);
        // The delay is read when the runnable is posted. The runnable then sets defaultDelay to 0,
        // so later launches in the same process route without waiting. If the activity finished
        // meanwhile (device check, back), the runnable does nothing.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (isFinishing()) return;
                        ApplicationValues.defaultDelay = 0;
                        // newUserType defaults to true. The first launch therefore reports
                        // phoneType and this long once, then saves false so later launches skip
                        // the report.
                        final long type = Utilities.getDefaultLong();
                        if (SharedPrefApp.getBoolean2(getApplicationContext(), "newUserType", true)) {
                            EventReporterUtilities.reportEvent("newUserType", SharedPrefApp.getString2(getApplicationContext(), "phoneType", "A"), "" + type, TAG);
                            SharedPrefApp.saveBoolean(getApplicationContext(), "newUserType", false);
                        }
                        // Setting static data
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "staticMessageInserted", false)) {
                                    ConsultDatabaseHelper.createBasicConsultationObjects();
                                    MessageDatabaseHelper.createInitialMessages();
                                    DoctorDatabaseHelper.createDefaultDoctors();
                                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "staticMessageInserted", true);
                                }
                            }
                        });
                        // The force-update check comes before routing; while it holds, the user
                        // stays on the force-update layout.
                        if(DAExperimentController.isForceUpdateRunning(MainActivity.this)){
                            showForceUpdate();
                        }else {
                            progressBar.setVisibility(View.VISIBLE);
                            showSplashLayout();

                            // A user not logged in goes through session verification before
                            // routing, and a logged-in user routes at once.
                            if (!SessionUtils.INSTANCE.isLoggedIn()) {
                                loadSessionAndRoute();
                            } else {
                                routeToNextScreen();
                            }
                        }



                    }
                }
                , ApplicationValues.defaultDelay);

        // These three flags are reset to false on every onCreate, before the delayed runnable
        // runs.
        SharedPrefApp.saveDefaultBoolean("shownLabHelpBanner", false);
        SharedPrefApp.saveDefaultBoolean("shownConfirmLocationPopup", false);
        SharedPrefApp.saveDefaultBoolean("ispincodeservicable", false);

    }

    /**
     * Replaces the stored intent so that later getIntent() readers, such as onStart's Branch call,
     * see the new data. The deepLink field keeps its old value.
     */
    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
        this.setIntent(intent);
        BranchIOWrapper.getInstance().reInitSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Runs on every start, not only the first one. Analytics are flushed, and a Branch session is
     * opened with the intent's data Uri only when the Branch experiment is enabled, reporting back
     * through handleBranchData.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            Analytics.flushCleverTap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (GlobalExperimentController.isBranchDeeplinkEnabled()) {
                Branch.getInstance().initSession((referringParams, error) -> handleBranchData(referringParams, error), this.getIntent().getData(), this);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    /**
     * Wraps the base context with the stored locale, so resources such as the snackbar text
     * resolve in the chosen language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(base));
    }

    /**
     * The progress bar is hidden in both outcomes. onSuccess shows an error snackbar, reports the
     * login URL and leaves the user on the splash screen; onFailure continues to
     * routeToNextScreen.
     */
    private void loadSessionAndRoute() {
        SessionUtils.INSTANCE.verifySession(new CommonApiCallback() {
            @Override
            public void onSuccess() {
                //Backend error
                progressBar.setVisibility(View.GONE);
                try {
                    Snackbar.make(splashLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
                    EventReporterUtilities.reportEvent("PremierApiFailure", "PremierApiFailure", RestAPIUtilsV2.loginPremierUrl, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }

            @Override
            public void onFailure() {
                progressBar.setVisibility(View.GONE);
                routeToNextScreen();
            }
        }, TAG);
    }

    /**
     * Uses the Play in-app update API. If an update is available, an immediate update flow is
     * started; if that start throws, the Play Store opens instead. If no update is available but
     * force update still runs, or if the info request fails, the Play Store opens.
     */
    public void checkForAppUpdate() {
        // Creates instance of the manager.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(ApplicationValues.appContext);
        // Requests the current update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        // 201 is the request code that comes back through onActivityResult.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, 201);
                    } catch (Exception e) {
                        Utilities.openPlayStoreForUpdate(MainActivity.this);
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                } else if(DAExperimentController.isForceUpdateRunning(MainActivity.this)){
                    Utilities.openPlayStoreForUpdate(MainActivity.this);
                }
            }
        });
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Utilities.openPlayStoreForUpdate(MainActivity.this);
                Lg.logException(e);
            }
        });
    }

    /**
     * Handles only the update-now text. API 21 and above use the in-app update check; older
     * versions open the Play Store directly.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.txt_update_now){
            EventReporterUtilities.reportEvent("ForceUpdateclicked", "", ApplicationValues.currentPatient.getPatId(), "MainActvity");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkForAppUpdate();
            } else {
                Utilities.openPlayStoreForUpdate(this);
            }
        }
    }
}
