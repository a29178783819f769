package com.quatevio.patients.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;


import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.DAGcmJobService;
import com.quatevio.patients.app.jobs.DAJobService;
import com.quatevio.patients.app.labsselfserve.db.city.CityDatabaseManager;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.Patient;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.ormlight.BlogAuthorDatabaseManager;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseLanguageManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.app.ormlight.ProductDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.logging.UserData;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The Application: onCreate sets up what the statics hand out (the app context, the current
 * patient, the job manager, remote config, analytics, typefaces, the split install manager), and
 * the activity callbacks keep track of whether the app is in the foreground.
 */
public class ApplicationValues extends Application implements androidx.work.Configuration.Provider {

    private static final String TAG = "ApplicationValues";

    private static ApplicationValues instance;
    private static JobManager jobManager;
    private static final Map<TrackerName, Tracker> trackers = new HashMap<>();
    /** The Google Analytics property; the tracker is kept once per TrackerName. */
    private static final String ANALYTICS_PROPERTY_ID = "UA-00000000-1";

    public enum TrackerName {
        APP_TRACKER
    }

    public static Context appContext;
    public static Context context;
    public static Context applicationContext;
    public static Context c;

    /** Its getters fall back to the saved preferences, so a fresh Patient is the logged-in one. */
    public static Patient currentPatient = new Patient();
    public static Patient patient = currentPatient;
    public static Patient currentUser = currentPatient;
    public static Patient user = currentPatient;
    public static Doctor doctor;
    public static Doctor currentDoctor;
    public static Message message;
    public static Message currentMessage;

    public static FirebaseRemoteConfig remoteConfig;
    public static FirebaseAnalytics analytics;
    public static SplitInstallManager splitInstallManager;

    public static final String platform = "android";
    public static final String OS = "android";
    public static final String os = OS;
    public static final String osName = OS;
    public static final String osType = OS;
    public static final String clientType = "android";
    public static final String appSource = "android";
    public static final String defaultUserType = "Patient";
    public static final String userDomain = defaultUserType;
    public static final String domain = defaultUserType;
    public static String clientInfo = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    public static String uuid;
    public static String deviceId;
    public static String authToken = "";
    public static String lastToken;
    public static String pendingToken;
    public static String pendingPhone;
    public static String pendingMessage;
    public static String labsEntrySource;
    public static String medicineEntrySource;
    public static String avUserKey;
    public static String avReferralCode;
    public static boolean avReferrerUser;
    public static boolean avExistingUser;
    public static String imageUrl;
    public static String author;
    public static String category;
    public static String onboardingEnabled;
    public static String walletEnabled;

    public static boolean debugMode = false;
    public static boolean isLoggingIn = false;
    public static boolean syncInProgress = false;
    public static boolean messagesSyncInProgress = false;
    public static boolean consultSyncPending = false;
    public static boolean consultationsSyncing = false;
    public static boolean isFetchingContent = false;
    public static boolean isPaymentInitiated = false;
    public static boolean payNowClicked = false;
    public static boolean paymentScreenFlag = false;
    public static boolean payuTabSelected = false;
    public static boolean paymentComplete = false;
    public static boolean mapsEnabled = false;
    public static boolean installPending = false;
    public static boolean syncAfterReply = false;
    public static boolean pollingDisabled = false;
    public static boolean skipSessionLogin = false;
    public static boolean skipSessionRefresh = false;
    public static boolean initialized = false;
    public static boolean enabled = true; // the repeat-exit survey on leaving a chat (RepeatExitLevel1Activity.shouldShowRepeatExit)
    public static boolean flagE = false;
    public static boolean flagF = false;

    /** Splash delay of MainActivity, in ms; MainActivity sets it to 0 once it has waited. */
    public static int defaultDelay = 2000;
    /** Remote config cache expiration, in seconds. */
    public static long timeOffset = 3600;

    public static final Set<String> deliveredMessageIds = new HashSet<>();
    public static final Map<String, String> extras = new HashMap<>();

    public static Activity currentActivity;
    public static Activity homeScreenActivity;
    private static boolean crashReportingStarted = false;
    private static int startedActivities = 0;
    private static int resumedActivities = 0;
    private static String currentScreenName = "";

    public static Typeface typeface;
    public static Typeface appTypeface;
    public static Typeface defaultTypeface;
    public static Typeface normalTypeface;
    public static Typeface fallbackTypeface;
    public static Typeface sansSerifTypeface;
    public static Typeface bodyTypeface;
    public static Typeface textTypeface;
    public static Typeface captionTypeface;
    public static Typeface detailTypeface;
    public static Typeface labelTypeface;
    public static Typeface linkTypeface;
    public static Typeface listTypeface;
    public static Typeface messageTypeface;
    public static Typeface noteTypeface;
    public static Typeface ratingTypeface;
    public static Typeface subtitleTypeface;
    public static Typeface boldTypeface;
    public static Typeface buttonTypeface;
    public static Typeface headingTypeface;
    public static Typeface subheadingTypeface;
    public static Typeface titleTypeface;
    public static Typeface displayTypeface;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        applicationContext = appContext;
        c = appContext;
        FirebaseApp.initializeApp(this);
        uuid = UserData.getImei(this);
        deviceId = uuid;
        authToken = SharedPrefApp.getDefaultString("access_token", "");
        initRemoteConfig(this);
        analytics = FirebaseAnalytics.getInstance(this);
        com.quatevio.patients.common.analytics.BranchIOWrapper.getInstance().init(this);
        splitInstallManager = SplitInstallManagerFactory.create(this);
        getJobManager();
        // started here, as the library's initializer does, so that WorkManager.getInstance() works
        androidx.work.WorkManager.getInstance(this);
        SyncEventDatabaseManager.init(this);
        AddressDatabaseManager.init(this);
        DoctorDatabaseManager.init(this);
        DoctorDatabaseLanguageManager.init(this);
        BlogDatabaseManager.init(this);
        BlogAuthorDatabaseManager.init(this);
        ProductDatabaseManager.init(this);
        DiagnosisDatabaseManager.init(this);
        FamilyMemberManager.init(this);
        CityDatabaseManager.init(this);
        initTypefaces();
        // a new process has no activities yet
        startedActivities = 0;
        resumedActivities = 0;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivities++;
                currentScreenName = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedActivities--;
                if (activity.getClass().getSimpleName().equals(currentScreenName)) {
                    currentScreenName = "";
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        initialized = true;
    }

    public static ApplicationValues getInstance() {
        return instance;
    }

    /** WorkManager starts on first use with this configuration (the workers: app/workers). */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    /**
     * Built once; jobs that wait for the network are woken by DAJobService (JobScheduler) or, below
     * Lollipop, by DAGcmJobService.
     */
    public static synchronized JobManager getJobManager() {
        if (jobManager == null && appContext != null) {
            Configuration.Builder builder = new Configuration.Builder(appContext)
                    .minConsumerCount(1)
                    .maxConsumerCount(3)
                    .loadFactor(3)
                    .consumerKeepAlive(120);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.scheduler(FrameworkJobSchedulerService.createSchedulerFor(appContext, DAJobService.class), true);
            } else {
                builder.scheduler(GcmJobSchedulerService.createSchedulerFor(appContext, DAGcmJobService.class), true);
            }
            jobManager = new JobManager(builder.build());
        }
        return jobManager;
    }

    /** Remote config starts from its defaults (getString "" / getBoolean false) until a fetch. */
    public static void initRemoteConfig(Context context) {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
    }

    /** Uncaught exceptions are reported to Crashlytics before the previous handler runs. */
    public static synchronized void initCrashReporting(Context context) {
        if (crashReportingStarted) {
            return;
        }
        crashReportingStarted = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static synchronized Tracker getTracker(TrackerName trackerName) {
        Tracker tracker = trackers.get(trackerName);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(appContext).newTracker(ANALYTICS_PROPERTY_ID);
            trackers.put(trackerName, tracker);
        }
        return tracker;
    }

    private static void initTypefaces() {
        Typeface regular = FontUtils.getTypeface(FontUtils.DEFAULT_FONT_STYLE, appContext);
        Typeface bold = FontUtils.getTypeface(FontUtils.FONT_STYLE_ONE, appContext);
        typeface = appTypeface = defaultTypeface = normalTypeface = fallbackTypeface = sansSerifTypeface = regular;
        bodyTypeface = textTypeface = captionTypeface = detailTypeface = labelTypeface = linkTypeface = regular;
        listTypeface = messageTypeface = noteTypeface = ratingTypeface = subtitleTypeface = regular;
        boldTypeface = buttonTypeface = headingTypeface = subheadingTypeface = titleTypeface = displayTypeface = bold;
    }

    public static void requestOnboardingModule() {
        requestModule("onboardingflow");
    }

    public static void requestOpdModule() {
        requestModule("opd");
    }

    public static void requestMapsModule() {
        requestModule("maps");
    }

    public static void requestWalletModule() {
        requestModule("wallet");
    }

    private static void requestModule(String module) {
        if (splitInstallManager.getInstalledModules().contains(module)) {
            return;
        }
        splitInstallManager.startInstall(SplitInstallRequest.newBuilder().addModule(module).build());
    }

    public static String getAppVersion() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Lg.logException(e);
            return "";
        }
    }

    public static boolean isAppInForeground() {
        return startedActivities > 0;
    }

    public static boolean isAppVisible() {
        return resumedActivities > 0;
    }

    /** The simple class name of the activity in front, "" while none is resumed. */
    public static String getCurrentScreenName() {
        return currentScreenName;
    }

    public static void triggerMessageSync(String source) {
        Lg.d(TAG, "triggerMessageSync from " + source);
        RestAPIUtilsV2.startMessageSyncService(appContext);
    }

    public static void logMessage(String message) {
        Lg.d(TAG, message);
    }

    public static void setPhoneNumber(String phoneNumber) {
        currentPatient.setPhonenumber(phoneNumber);
    }

    public static Map<String, Object> getCurrentPatientInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("patientID", currentPatient.getId());
        info.put("age", currentPatient.getAge());
        info.put("gender", currentPatient.getGender());
        info.put("appVersion", getAppVersion());
        return info;
    }

    /**
     * The name of a topic (or a word such as a gender) in the app's language: the string resource
     * "text_<topic>" when there is one, else the topic itself.
     */
    public static String localize(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return topic;
        }
        Context localized = LocaleHelper.getLocalizedContext(appContext);
        String name = "text_" + topic.trim().toLowerCase().replaceAll("[^a-z0-9]+", "_");
        int id = localized.getResources().getIdentifier(name, "string", appContext.getPackageName());
        return id != 0 ? localized.getString(id) : topic;
    }

    public static String translateToHindi(String text) {
        return localize(text);
    }

    public static String getDepartmentName(String topic) {
        return localize(topic);
    }

    public static String getSpecialityForTopic(String topic) {
        return localize(topic);
    }

    public static String getSupportNumber() {
        return remoteConfig.getString("SUPPORT_PHONE");
    }

    public static void dialNumber(Activity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    public static void callSupport(Activity activity) {
        dialNumber(activity, getSupportNumber());
    }

    public static void contactSupport(Activity activity) {
        callSupport(activity);
    }

    public static void openSupportChat(Activity activity) {
        callSupport(activity);
    }

    public static void openYoutubeVideo(Context context, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
