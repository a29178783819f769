package com.quatevio.patients.common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.app.chat.TestimonialData;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.giftcards.view.GiftCardsWebViewActivity;
import com.quatevio.patients.app.gold.view.GoldWebView;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.medicalRecords.activity.MedicalRecords;
import com.quatevio.patients.app.mycoupons.ui.activity.MyCouponsMainActivity;
import com.quatevio.patients.app.newflow.MedsBackButtonPopup;
import com.quatevio.patients.app.newflow.activity.OrderHistoryActivity;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.medicine.FormattedMedsOrder;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.prescription.models.SummaryModel;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.app.screens.EditAddressActivity;
import com.quatevio.patients.app.screens.LanguageSelector;
import com.quatevio.patients.app.screens.UserProfileActivity;
import com.quatevio.patients.app.screens.WalletActivity;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.screens.WhatWeTreat;
import com.quatevio.patients.app.screens.contactUs.ContactUsActivity;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.app.screens.settings.activity.SettingsActivity;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The app's hub of shared helpers: request and preference keys, broadcast actions, the server
 * address, network and permission checks, formatting of numbers and dates, remote-config flags,
 * event logging, and the open* helpers that start the screens the rest of the app asks for
 * (the drawer items among them).
 */
public class Utilities {

    private static final String TAG = "Utilities";

    // ---------------------------------------------------------------------------------------------
    // Build
    // ---------------------------------------------------------------------------------------------

    public static final String BUILD_TYPE = ApplicationValues.debugMode ? "debug" : "release";
    public static String buildType = BUILD_TYPE;
    public static String releaseBuildType = BUILD_TYPE;

    // ---------------------------------------------------------------------------------------------
    // Server addresses. The base address is read from the system property "quatevio.baseUrl"
    // (a run points it at the backend stand-in, e.g. http://127.0.0.1:8080/), else the default.
    // ---------------------------------------------------------------------------------------------

    static final String BASE_URL_PROPERTY = "quatevio.baseUrl";
    static final String DEFAULT_BASE_URL = "https://androidmobileapi.clinicportal.example/";
    public static String serverUrl = getBaseUrl();
    public static String apiBaseUrlSecondary = getBaseUrl();

    // ---------------------------------------------------------------------------------------------
    // Request parameter and JSON keys
    // ---------------------------------------------------------------------------------------------

    public static final String patientIdKey = "patientId";
    public static final String patientKey = "patient";
    public static final String userIdKey = "userId";
    public static final String userKey = "user";
    public static final String recordIdKey = "id";
    public static final String appImeiKey = "appImei";
    public static final String imeiKey = "imei";
    public static final String uuidKey = "uuid";
    public static final String deviceIdKey = "deviceId";
    public static final String deviceKey = "device";
    public static final String userTypeKey = "userType";
    public static final String platformKey = "platform";
    public static final String appVersionParamKey = "appversion";
    public static final String appVersionKey = "appVersion";
    public static final String versionKey = "version";
    public static final String domainKey = "domain";
    public static final String nameKey = "name";
    public static final String emailKey = "email";
    public static final String phoneNumberKey = "phonenumber";
    public static final String phoneKey = "phone";
    public static final String usernameKey = "username";
    public static final String passwordKey = "password";
    public static final String ageKey = "age";
    public static final String genderKey = "gender";
    public static final String sexKey = "sex";
    public static final String bloodGroupKey = "bloodGroup";
    public static final String walletKey = "wallet";
    public static final String locationKey = "location";
    public static final String languageKey = "language";
    public static final String languagesKey = "languages";
    public static final String timezoneKey = "timezone";
    public static final String countryIdKey = "countryId";
    public static final String advertiserIdKey = "advertiserId";
    public static final String sourceKey = "source";
    public static final String typeKey = "type";
    public static final String codeKey = "code";
    public static final String amountKey = "amount";
    public static final String topicKey = "topic";
    public static final String topicFieldKey = "topic";
    public static final String topicByUserKey = "topicByUser";
    public static final String topicByUserFieldKey = "topicByUser";
    public static final String queryKey = "query";
    public static final String messageFieldKey = "message";
    public static final String forWhomKey = "forWhom";
    public static final String askedForKey = "askedFor";
    public static final String packageIdKey = "packageId";
    public static final String serviceTypeKey = "serviceType";
    public static final String consultationIdKey = "consultationId";
    public static final String consultIdKey = "consultId";
    public static final String contentKey = "content";
    public static final String contentIdKey = "contentId";
    public static final String forContentKey = "forContent";
    public static final String contentMetaKey = "contentMeta";
    public static final String contentLocalTimeKey = "contentLocalTime";
    public static final String readKey = "read";
    public static final String memberIdKey = "memberId";
    public static final String relationKey = "relation";
    public static final String allergiesKey = "allergies";
    public static final String previousConditionsKey = "previousConditions";
    public static final String prevDiagnosisKey = "prevDiagnosis";
    public static final String doctorKey = "doctor";
    public static final String issueKey = "issue";
    public static final String issueSourceKey = "issueSource";
    public static final String uploadAttemptKey = "uploadAttemptNumber";
    public static final String appointmentTypeKey = "appointmentType";
    public static final String forwardIdKey = "forwardId";
    public static final String messageTypeKey = "messageType";
    public static final String ratingKey = "rating";
    public static final String transactionIdKey = "transactionId";
    public static final String orderIdKey = "orderId";
    public static final String otpKey = "otp";
    public static final String successKey = "success";
    public static final String priceKey = "price";
    public static final String gatewayKey = "gateway";
    public static final String eventKey = "event";
    public static final String elementKey = "element";
    public static final String infoKey = "info";
    public static final String screenKey = "screen";
    public static final String metaKey = "meta";
    public static final String addressFieldKey = "address";
    public static final String displayRenewalKey = "displayRenewal";
    public static final String recordKeyName = "recordDate";

    // Doctor profile fields
    public static final String profileKey = "profile";
    public static final String specialityKey = "speciality";
    public static final String specializationKey = "specialization";
    public static final String signatureKey = "signature";
    public static final String signatureUploadedKey = "signatureUploaded";
    public static final String registrationIdKey = "registrationId";
    public static final String verifiedKey = "verified";
    public static final String docsMateTopicKey = "docsMateTopic";
    public static final String consultationCountKey = "consultationCount";
    public static final String recommendationKey = "recommendation";
    public static final String feeKey = "fee";
    public static final String imageUrlKey = "imageUrl";
    public static final String hospitalKey = "hospital";
    public static final String addressKey = "address";
    public static final String addressWithFeeKey = "addressWithFee";
    public static final String awardsKey = "awards";
    public static final String educationKey = "education";
    public static final String servicesKey = "services";
    public static final String membershipKey = "membership";
    public static final String imagesKey = "images";
    public static final String thumbnailsKey = "thumbnails";
    public static final String mciLinkKey = "mciLink";
    public static final String doctorProfileKey = "doctorProfile";
    public static final String qualificationKey = "qualification";
    public static final String experienceKey = "experience";

    // Form fields of the jobs (PostReplyJob, PostEventJob, FetchDoctorProfileJob, RefreshSessionJob)
    public static final String KEY_READ = readKey;
    public static final String KEY_CONTENT = contentKey;
    public static final String KEY_TOPIC = topicKey;
    public static final String KEY_USER = userKey;
    public static final String KEY_DOMAIN = domainKey;
    public static final String KEY_PATIENT_ID = patientIdKey;
    public static final String KEY_PAT_ID = "patId";
    public static final String KEY_DATA_PATIENT_ID = "patient_id";
    public static final String KEY_LOGIN_PATIENT_ID = "patientId";
    public static final String KEY_CONTENT_ID = forContentKey;
    public static final String KEY_REPLY_CONTENT_ID = "replyContentId";
    public static final String KEY_MEMBER_ID = memberIdKey;
    public static final String KEY_RELATION = relationKey;
    public static final String KEY_CONSULTATION_ID = consultationIdKey;
    public static final String KEY_GENDER = genderKey;
    public static final String KEY_PATIENT_GENDER = "patientGender";
    public static final String KEY_AGE = ageKey;
    public static final String KEY_TOPIC_BY_USER = topicByUserKey;
    public static final String KEY_FOR_WHOM = "forwhom";
    public static final String KEY_ALLERGIES = allergiesKey;
    public static final String KEY_PREV_DIAGNOSIS = prevDiagnosisKey;
    public static final String KEY_IMEI = imeiKey;
    public static final String KEY_DOCTOR_ID = "doctorId";
    public static final String KEY_LAB_DOCTOR_ID = "labDoctorId";
    public static final String KEY_PHONE_NUMBER = phoneNumberKey;
    public static final String KEY_EMAIL = emailKey;
    public static final String KEY_NAME = nameKey;
    public static final String KEY_BLOOD_GROUP = bloodGroupKey;
    public static final String KEY_WALLET = walletKey;
    public static final String KEY_MESSAGE_TYPE = typeKey;
    public static final String KEY_APP_VERSION = appVersionParamKey;
    public static final String KEY_APP_VERSION_NAME = "appVersionName";
    public static final String KEY_CLIENT_VERSION = "clientVersion";
    public static final String KEY_CLIENT_INFO = "clientInfo";
    public static final String KEY_CLIENT_TYPE = "clientType";
    public static final String KEY_DEVICE_ID = deviceIdKey;
    public static final String KEY_DEVICE_NAME = "deviceName";
    public static final String KEY_HARDWARE_ID = "hardwareId";
    public static final String KEY_OS_VERSION = "osVersion";
    public static final String KEY_PLATFORM = platformKey;
    public static final String KEY_UUID = uuidKey;
    public static final String KEY_USER_TYPE = userTypeKey;
    public static final String KEY_USER_ID = userIdKey;
    public static final String KEY_ID = "id";
    public static final String KEY_CONTENT_META = contentMetaKey;
    public static final String KEY_CONTENT_LOCAL_TIME = contentLocalTimeKey;
    public static final String KEY_ISSUE = issueKey;
    public static final String KEY_ISSUE_SOURCE = issueSourceKey;
    public static final String KEY_UPLOAD_ATTEMPT_NUMBER = uploadAttemptKey;
    public static final String KEY_PAYMENT_REQUIRED = "paymentRequired";
    public static final String KEY_AUTH_TOKEN = "authToken";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SESSION_TOKEN = "sessionToken";
    public static final String KEY_LAST_TOKEN = "lastToken";
    public static final String KEY_PENDING_TOKEN = "pendingToken";
    public static final String KEY_GCM_TOKEN = "gcmToken";
    public static final String KEY_PUSH_TOKEN = "pushToken";
    public static final String KEY_APP_SOURCE = "appSource";
    public static final String KEY_LANGUAGE = languageKey;
    public static final String KEY_LOCATION_INFO = "locationInfo";
    public static final String KEY_TIME_ZONE = "timeZone";
    public static final String KEY_EVENT_TYPE = "eventType";
    public static final String KEY_ELEMENT = elementKey;
    public static final String KEY_INFO = infoKey;
    public static final String KEY_SCREEN = screenKey;
    public static final String KEY_PARAMS = "params";
    public static final String KEY_QUESTION = "question";
    public static final String KEY_RESPONSE_FLAG = "responseFlag";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SUCCESS = successKey;
    public static final String KEY_STORED_LOGIN_PARAM = "storedLoginParam";

    // Older names of the same parameters (legacy payment screen)
    public static String appVersionParam = appVersionParamKey;
    public static String deviceIdParam = deviceIdKey;
    public static String authTokenParam = KEY_AUTH_TOKEN;

    // Analytics properties
    public static final String AF_QUESTION = "af_question";
    public static final String AF_TOPIC = "af_topic";
    public static final String AF_TOPIC_BY_USER = "af_topic_by_user";
    public static final String AF_FOR_WHOM = "af_for_whom";
    public static final String PROP_QUERY = queryKey;
    public static final String PROP_TOPIC = topicKey;
    public static final String PROP_TOPIC_BY_USER = topicByUserKey;
    public static final String PROP_FOR_WHOM = forWhomKey;
    public static String PROP_Name = "screen";

    // ---------------------------------------------------------------------------------------------
    // Preference keys
    // ---------------------------------------------------------------------------------------------

    public static final String fcmIdKey = "fcmId";
    public static final String fcmIdSentKey = "fcmIdSent";
    public static final String PREF_GCM_TOKEN = fcmIdKey;
    public static final String PREF_GCM_TOKEN_SENT = fcmIdSentKey;
    public static final String advertiserIdSentKey = "advertiserIdSent";
    public static final String phoneVerificationShownKey = "phoneVerificationShown";
    public static final String isLoggedInKey = "isLoggedIn";
    public static final String userVerifiedKey = "isVerified";
    public static final String newUserKey = "isNewUser";
    public static final String IS_SLIDE_SHOWN_KEY = "isSlideShown";
    public static final String IS_LANGUAGE_ADDED_KEY = "isLanguageAdded";
    public static final String IS_RETURNING_USER_KEY = "isReturningUser";
    public static final String IS_SIGNED_UP_KEY = "isSignedUp";
    public static final String PROCEED_CLICKED_KEY = "proceedClicked";
    public static final String USER_DETAILS_ENTERED_KEY = "userDetailsEntered";
    public static final String PREF_USER_LOGGED_IN = isLoggedInKey;
    public static final String PREF_SAME_USER_LOGGED_IN = "sameUserLoggedIn";
    public static final String PREF_RESPONSE_FLAG = "responseFlag";
    public static final String MAIN_ACTIVITY_KEY = "mainActivityShown";
    public static final String RED_DOT_KEY = "showRedDot";
    public static final String RED_DOT_PREF_KEY = RED_DOT_KEY;
    public static final String WALLET_RED_ICON_KEY = "walletRedIcon";
    public static final String showHamburgerNotifKey = "showHamburgerNotif";
    public static final String showHamburgerReferKey = "showHamburgerRefer";
    public static final String SP_NEW_NOTIFICATION_AVAILABLE = "newNotificationAvailable";
    public static final String LAST_HAS_MORE_DATA = "lastHasMoreData";
    public static final String BACKUP_COMPLETED = "backupCompleted";
    public static final String COUNTRY_ISO_KEY = "countryIso";
    private static final String HOME_PINCODE_KEY = "pref_home_page_pincode";
    private static final String HOME_CITY_KEY = "pref_home_page_city";
    private static final String LAST_MEDS_RATING_TIME_KEY = "lastMedsRatingTime";
    public static final String RATED_CONSULTS_KEY = "ratedConsults";
    private static final String DELIVERED_RX_KEY = "deliveredRx";
    private static final String DOCS_MATE_DOCTOR_KEY = "docsMateDoctor";
    private static final String THYROCARE_KEY = "thyrocare";
    private static final String EXIT_SCREEN_SHOWN_KEY = "exitScreenShown";
    private static final String GOLD_EXIT_SHOWN_KEY = "goldExitShown";

    // Countries: the two-letter code of the country picked at sign-in, in lower case
    public static final String COUNTRY_ID = countryIdKey;
    public static final String COUNTRY_PREF_KEY = countryIdKey;
    public static final String COUNTRY_IN = "in";
    public static String countryIndia = COUNTRY_IN;
    public static String countryUs = "us";
    public static String countryUk = "gb";
    public static final String DEFAULT_COUNTRY_ID = COUNTRY_IN;
    public static final String PRIMARY_FOREIGN_COUNTRY_ID = countryUs;
    public static final String SECONDARY_FOREIGN_COUNTRY_ID = countryUk;

    // Defaults of the "agent busy" flags of the help, labs and meds chats
    public static final boolean AGENT_BUSY_MEDS_DEFAULT = false;
    public static final boolean AGENT_BUSY_LABS_DEFAULT = false;
    public static final boolean AGENT_BUSY_HELP_DEFAULT = false;
    public static final boolean DEFAULT_MEDS_AGENT_BUSY = AGENT_BUSY_MEDS_DEFAULT;
    public static final boolean DEFAULT_LABS_AGENT_BUSY = AGENT_BUSY_LABS_DEFAULT;
    public static final boolean DEFAULT_HELP_AGENT_BUSY = AGENT_BUSY_HELP_DEFAULT;
    public static final boolean DEFAULT_AGENT_BUSY_LABS = AGENT_BUSY_LABS_DEFAULT;
    public static final boolean DEFAULT_AGENT_BUSY_HELP = AGENT_BUSY_HELP_DEFAULT;

    // ---------------------------------------------------------------------------------------------
    // Broadcast actions and their extras (the same action where it is sent and where it is heard)
    // ---------------------------------------------------------------------------------------------

    private static final String ACTION_PREFIX = "com.quatevio.patients.";
    public static final String CONSULT_LIST_REFRESH_ACTION = ACTION_PREFIX + "CONSULTATION_LIST_REFRESH";
    public static String consultationListRefreshAction = CONSULT_LIST_REFRESH_ACTION;
    public static String consultationsUpdatedAction = CONSULT_LIST_REFRESH_ACTION;
    // Heard by the chat's message receiver: reload, optionally scrolling to "localMessageId".
    public static String patientListRefreshAction = ACTION_PREFIX + "PATIENT_LIST_REFRESH";
    public static String submitFormMessageTag = patientListRefreshAction;
    // A reply was posted or an upload ended: "replySuccess" and "localMessageId".
    public static final String ACTION_POST_REPLY = ACTION_PREFIX + "POST_REPLY";
    public static final String EXTRA_REPLY_SUCCESS = "replySuccess";
    public static final String EXTRA_POST_REPLY_SUCCESS = EXTRA_REPLY_SUCCESS;
    public static final String responseSuccessKey = EXTRA_REPLY_SUCCESS;
    public static final String EXTRA_UPLOAD_SUCCESS = EXTRA_REPLY_SUCCESS;
    public static final String appointmentSuccessKey = EXTRA_REPLY_SUCCESS;
    public static final String ACTION_FILE_UPLOAD_STATUS = ACTION_POST_REPLY;
    public static String fileUploadStatusAction = ACTION_POST_REPLY;
    public static String uploadResultAction = ACTION_POST_REPLY;
    public static String appointmentResultAction = ACTION_POST_REPLY;
    public static final String ACTION_MESSAGE_POSTED = ACTION_PREFIX + "MESSAGE_POSTED";
    public static final String EXTRA_SCROLL_MESSAGE_ID = "localMessageId";
    public static final String chatRefreshMessageIdKey = EXTRA_SCROLL_MESSAGE_ID;
    public static final String ACTION_CONSULTATION_UPDATED = ACTION_PREFIX + "CONSULTATION_UPDATED";
    public static String consultationIdChangedAction = ACTION_CONSULTATION_UPDATED;
    // A doctor was assigned to a consultation: "doctorId" and "localConsultationId".
    public static final String ACTION_DOCTOR_ASSIGNED = ACTION_PREFIX + "DOCTOR_ASSIGNED";
    public static String doctorAssignedRefreshAction = ACTION_DOCTOR_ASSIGNED;
    public static final String ACTION_DOCTOR_CARD_LOADED = ACTION_DOCTOR_ASSIGNED;
    // A message changed on the server: "messageId".
    public static final String ACTION_MESSAGE_ID_UPDATED = ACTION_PREFIX + "MESSAGE_ID_UPDATED";
    public static String deliveredMessageStatusAction = ACTION_MESSAGE_ID_UPDATED;
    public static String readMessageStatusAction = ACTION_MESSAGE_ID_UPDATED;
    public static final String ACTION_MESSAGE_REFRESH = ACTION_PREFIX + "MESSAGE_REFRESH";
    public static final String ACTION_DOCTOR_RESPONSE_TIME = ACTION_PREFIX + "DOCTOR_RESPONSE_TIME";
    public static String doctorResponseTimeAction = ACTION_DOCTOR_RESPONSE_TIME;
    // Scroll the chat to the message after position "tag".
    public static final String ACTION_SCROLL_TO_POSITION = ACTION_PREFIX + "SCROLL_TO_POSITION";
    public static String paymentSelectedAction = ACTION_SCROLL_TO_POSITION;
    public static final String ACTION_REFRESH_HOME = ACTION_PREFIX + "REFRESH_HOME";
    public static final String REFRESH_UI_ACTION = ACTION_REFRESH_HOME;
    public static final String NO_BACKUP_AVAILABLE = ACTION_PREFIX + "NO_BACKUP_AVAILABLE";
    public static final String articleRetrievedKey = ACTION_PREFIX + "BLOGS_UPDATED";
    public static String blogsUpdatedAction = articleRetrievedKey;

    /** Context of the app for the older callers that read it from here. */
    public static Context context = ApplicationValues.appContext;

    // ---------------------------------------------------------------------------------------------
    // Server
    // ---------------------------------------------------------------------------------------------

    /**
     * The address of the app's server, ending in "/": the system property "quatevio.baseUrl" when
     * set (a run points it at the backend stand-in on this machine), else DEFAULT_BASE_URL.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    // ---------------------------------------------------------------------------------------------
    // Network
    // ---------------------------------------------------------------------------------------------

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * True when there is a network. Otherwise a dialog tells the user to check the connection and
     * false comes back, so the caller skips the request.
     */
    public static boolean checkInternetOrShowDialog(Activity activity) {
        if (isNetworkConnected(activity)) {
            return true;
        }
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.please_check_the_internet_connection))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        return false;
    }

    /** "2G", "3G", "4G", "5G", "WIFI", "NONE" or "UNKNOWN": the kind of the active network. */
    @SuppressWarnings("MissingPermission")
    public static String getNetworkGeneration(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "UNKNOWN";
            }
        } catch (Exception e) {
            Lg.logException(e);
            return "UNKNOWN";
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Permissions
    // ---------------------------------------------------------------------------------------------

    public static boolean hasPermission(String permission) {
        return ApplicationValues.appContext != null
                && ContextCompat.checkSelfPermission(ApplicationValues.appContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Camera and microphone, which a video consultation needs. */
    public static boolean hasRequiredPermissions() {
        return hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The runtime-permission flow the user is in (remote config RUNTIME_PERMISSION_FLOW): 0 asks
     * for nothing up front, 1 explains before sign-in, 2 explains before asking for location.
     */
    public static int getRuntimePermissionFlowType() {
        return (int) getRemoteLong("RUNTIME_PERMISSION_FLOW", 0);
    }

    public static int getRtpExperimentType() {
        return getRuntimePermissionFlowType();
    }

    public static boolean isPermissionFlowZero() {
        return getRuntimePermissionFlowType() == 0;
    }

    public static boolean shouldShowPermissionRationale(int flowType) {
        return getRuntimePermissionFlowType() == flowType;
    }

    // ---------------------------------------------------------------------------------------------
    // Device, app and build
    // ---------------------------------------------------------------------------------------------

    public static boolean isDebugMode() {
        return ApplicationValues.debugMode;
    }

    public static boolean isLoggingEnabled() {
        return isDebugMode();
    }

    public static String getAppVersion(Context context) {
        return com.quatevio.patients.logging.UserData.getAppVersion(context);
    }

    public static String getAppVersionName(Context context) {
        return com.quatevio.patients.logging.UserData.getAppVersion(context);
    }

    /**
     * Compares dotted versions ("2.4.95", a leading "v" ignored) part by part: 1 when the first is
     * higher, -1 when lower, 0 when equal.
     */
    public static int compareVersions(String version1, String version2) {
        String[] first = version1.replace("v", "").trim().split("\\.");
        String[] second = version2.replace("v", "").trim().split("\\.");
        int length = Math.max(first.length, second.length);
        for (int i = 0; i < length; i++) {
            int a = i < first.length ? parseIntOrZero(first[i]) : 0;
            int b = i < second.length ? parseIntOrZero(second[i]) : 0;
            if (a != b) {
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }

    /** True when the installed app is older than the given version. */
    public static boolean isVersionLower(String minVersion) {
        if (TextUtils.isEmpty(minVersion)) {
            return false;
        }
        return compareVersions(getAppVersionName(ApplicationValues.appContext), minVersion) < 0;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isHighResolutionDevice(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    /** Whether a screen of the app is started (the app's own count of its activities). */
    public static boolean isAppInForeground(Context context) {
        return ApplicationValues.isAppInForeground();
    }

    public static boolean isProcessRunningForeground(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.processName.equals(processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftKeyboard(activity, activity, view);
    }

    public static void hideSoftKeyboard(Context context, Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideSoftKeyboard(context, activity, view);
        }
    }

    private static void hideSoftKeyboard(Context context, Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Country and user buckets
    // ---------------------------------------------------------------------------------------------

    /** The country picked at sign-in (its two-letter code); India when none was picked. */
    public static String getCountryCode() {
        return SharedPrefApp.getDefaultString(countryIdKey, countryIndia);
    }

    /** The two-letter code of the country picked at sign-in, in capitals ("IN" by default). */
    public static String getCustomerCountryCode2() {
        return SharedPrefApp.getDefaultString(COUNTRY_ISO_KEY, "in").toUpperCase(Locale.ENGLISH);
    }

    public static boolean isIndiaCountry() {
        return countryIndia.equals(getCountryCode());
    }

    public static boolean isIndianUser() {
        return isIndiaCountry();
    }

    public static String getCurrencySymbol(Context context) {
        String country = getCountryCode();
        if (countryUs.equals(country)) {
            return "$";
        }
        if (countryUk.equals(country)) {
            return "£";
        }
        return "₹";
    }

    /** The numeric patient id of the signed-in user, -1 when there is none. */
    static long getNumericPatientId() {
        try {
            String patId = ApplicationValues.currentPatient.getPatId();
            return Long.parseLong(patId.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return -1;
        }
    }

    /** Users are split in two experiment buckets by the parity of their patient id. */
    public static boolean isOddUser() {
        long id = getNumericPatientId();
        return id >= 0 && id % 2 == 1;
    }

    public static boolean isEvenUser() {
        long id = getNumericPatientId();
        return id >= 0 && id % 2 == 0;
    }

    /**
     * True when patient id modulo json[modKey] lies within json[startKey]..json[endKey]
     * (inclusive): a banner or experiment shown to a slice of the users.
     */
    public static boolean isPatIdInRange(JSONObject json, String modKey, String endKey, String startKey) {
        long id = getNumericPatientId();
        if (json == null || id < 0) {
            return false;
        }
        int mod = json.optInt(modKey, 0);
        if (mod <= 0) {
            return false;
        }
        long bucket = id % mod;
        return bucket >= json.optInt(startKey, 0) && bucket <= json.optInt(endKey, -1);
    }

    public static boolean isUserVerified() {
        return SharedPrefApp.getBoolean2(ApplicationValues.appContext, userVerifiedKey, false);
    }

    // ---------------------------------------------------------------------------------------------
    // Remote config flags. Unknown keys answer false, "" and the given default.
    // ---------------------------------------------------------------------------------------------

    static String getRemoteString(String key) {
        try {
            String value = ApplicationValues.remoteConfig.getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            Lg.logException(e);
            return "";
        }
    }

    static boolean getRemoteBoolean(String key) {
        try {
            return ApplicationValues.remoteConfig.getBoolean(key);
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    static long getRemoteLong(String key, long defaultValue) {
        try {
            return Long.parseLong(getRemoteString(key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The remote config value of the key as JSON, or an empty object. */
    public static JSONObject getRemoteJson(String key) {
        try {
            return new JSONObject(getRemoteString(key));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The boolean field of a remote config JSON value, false when either is missing. */
    public static boolean getJsonBoolean(String key, String field) {
        return getRemoteJson(key).optBoolean(field, false);
    }

    public static boolean isEventPostingDisabled() {
        return getRemoteBoolean("DISABLE_EVENT_POSTING");
    }

    public static boolean isEventPostingInThread() {
        return getRemoteBoolean("EVENT_POSTING_IN_THREAD");
    }

    public static boolean isWalletEnabled() {
        return !getRemoteBoolean("DISABLE_WALLET");
    }

    public static boolean isCallEnabled() {
        return getRemoteBoolean("CHAT_CALL_ENABLED");
    }

    public static boolean isMedsPurchaseNewFlow() {
        return getRemoteBoolean("MEDS_PURCHASE_NEW_FLOW");
    }

    public static boolean isMedicineDeliveryTextEnabled() {
        return getRemoteBoolean("MEDICINE_DELIVERY_TEXT_ENABLED");
    }

    public static boolean isPricingOptionsEnabled() {
        return getRemoteBoolean(isOddUser() ? "SHOW_PRICING_OPTIONS_CAROUSAL_ODD" : "SHOW_PRICING_OPTIONS_CAROUSAL_EVEN");
    }

    public static boolean isPricingOptionsScreenEnabled() {
        return getRemoteBoolean("PRICING_OPTIONS_SCREEN");
    }

    public static boolean isPricingFlowAV1Enabled() {
        return getRemoteBoolean("PRICING_FLOW_A_V1");
    }

    public static boolean isPricingFlowBEnabled() {
        return getRemoteBoolean("PRICING_FLOW_B");
    }

    public static boolean isNewPrescriptionCtaEnabled(String key) {
        return getRemoteBoolean(key);
    }

    /** Refund messages show once the refund experiment is on for the user's bucket. */
    public static boolean canShowRefundDialog() {
        return getJsonBoolean("REFUND_EXPERIMENT_V85", isOddUser() ? "home_odd" : "home_even");
    }

    public static boolean shouldShowDialogAgain() {
        return getRemoteBoolean("CUSTOMER_CARE_DIALOG_REPEAT");
    }

    /** The onboarding the user sees: 1 goes straight to sign-in, 0 (default) shows the slides. */
    public static int getOnboardingVariant() {
        return (int) getRemoteLong("ONBOARDING_VARIANT", 0);
    }

    /** The user type number that the splash screen reports once. */
    public static long getDefaultLong() {
        return getRemoteLong("DEFAULT_USER_TYPE", 0);
    }

    public static int getMaxMedicineQty() {
        return (int) getRemoteLong("MAX_MEDICINE_QTY", 10);
    }

    public static int getMedicineDiscount() {
        return (int) getRemoteLong("DISCOUNT_MEDICINE", 0);
    }

    public static int getOtcDiscount() {
        return (int) getRemoteLong("DISCOUNT_OTC", 0);
    }

    public static int getMedsMaxDiscountValue() {
        return (int) getRemoteLong("MEDS_MAX_DISCOUNT_VALUE", 0);
    }

    public static String getMyCartDeliveryMessage() {
        return getRemoteString("MY_CART_DELIVERY_MESSAGE");
    }

    public static String getDeliveryTatMessage() {
        return getRemoteString("MEDICINE_DELIVERY_TAT_MESSAGE");
    }

    /**
     * The testimonials shown on the doctor card: remote config DOCTOR_CARD_TESTIMONIALS, a JSON
     * array of {"name", "description"}; empty when unset.
     */
    public static List<TestimonialData> getTestimonials() {
        List<TestimonialData> testimonials = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(getRemoteString("DOCTOR_CARD_TESTIMONIALS"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                testimonials.add(new TestimonialData(item.optString("name"), item.optString("description")));
            }
        } catch (JSONException e) {
            Lg.logDebug(TAG, "no testimonials");
        }
        return testimonials;
    }

    public static boolean isBlacklistedCoupon(String couponCode) {
        if (TextUtils.isEmpty(couponCode)) {
            return false;
        }
        for (String code : getRemoteString("MEDS_BLACKLISTED_COUPONS").split(",")) {
            if (code.trim().equalsIgnoreCase(couponCode.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Payment sources on which the coupon suggestions open by themselves. */
    public static boolean isSpecialScreen(String sourceScreen) {
        if (TextUtils.isEmpty(sourceScreen)) {
            return false;
        }
        for (String screen : getRemoteString("COUPON_SUGGESTION_SCREENS").split(",")) {
            if (screen.trim().equalsIgnoreCase(sourceScreen)) {
                return true;
            }
        }
        return false;
    }

    /** Topics whose payments offer ePay (pay later); "QuateVio Help" and the stores never do. */
    public static boolean isEpayTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return false;
        }
        for (String epayTopic : getRemoteString("EPAY_TOPICS").split(",")) {
            if (epayTopic.trim().equalsIgnoreCase(topic)) {
                return true;
            }
        }
        return false;
    }

    /** Discount margins on the payment events; the rates are remote config percentages. */
    public static Double getMarginAmount(Double amount, String referenceId) {
        return roundOff(amount * getRemoteLong("PAYMENT_MARGIN_PERCENT", 0) / 100.0, 2);
    }

    public static Double getMarginAmountForTopic(Double amount, String referenceId) {
        return roundOff(amount * getRemoteLong("PAYMENT_MARGIN_PERCENT_US", 0) / 100.0, 2);
    }

    public static Double getTopicMarginAmount(Double amount, String referenceId) {
        return roundOff(amount * getRemoteLong("PAYMENT_MARGIN_PERCENT_UK", 0) / 100.0, 2);
    }

    // ---------------------------------------------------------------------------------------------
    // Strings, JSON and numbers
    // ---------------------------------------------------------------------------------------------

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty() || text.equalsIgnoreCase("null");
    }

    /** True for null, blank, "null", "NA", "{}" and "[]". */
    public static boolean isNullOrBlankOrEmptyJson(String text) {
        if (isNullOrEmpty(text)) {
            return true;
        }
        String trimmed = text.trim();
        return trimmed.equalsIgnoreCase("NA") || trimmed.equals("{}") || trimmed.equals("[]");
    }

    public static String blankIfNullOrNa(String text) {
        if (text == null || text.equalsIgnoreCase("null") || text.equalsIgnoreCase("NA")) {
            return "";
        }
        return text;
    }

    /** "null" and null become "", so they are not sent to the server as text. */
    public static String formatValue(String value) {
        return value == null || value.equalsIgnoreCase("null") ? "" : value;
    }

    public static boolean isJSONValid(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e1) {
                return false;
            }
        }
    }

    public static boolean isValidJson(String text) {
        return isJSONValid(text);
    }

    /** The string field of a JSON object, "" when the object or the field is missing. */
    public static String getJsonString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    /** A JSON array of strings ("[\"a\",\"b\"]") as a list; anything else gives an empty list. */
    public static ArrayList<String> parseStringList(String json) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            Lg.logException(e);
        }
        return list;
    }

    public static String joinWithComma(Collection<String> values) {
        return values == null ? "" : TextUtils.join(",", values);
    }

    /** The doctor id in a message's content meta ({"doctorId": ...}), else "". */
    public static String getDoctorFromParams(String contentMeta) {
        try {
            JSONObject meta = new JSONObject(contentMeta);
            return meta.optString("doctorId", meta.optString("doctor", ""));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decodeContent(String content, String encoding) {
        if (content == null) {
            return "";
        }
        try {
            return URLDecoder.decode(content, encoding);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return content;
        }
    }

    /** URL-decodes the text only when it holds escapes ("%20", "+"), so plain text keeps its "%". */
    public static String decodeUrlIfNeeded(String content, String encoding) {
        if (content == null) {
            return "";
        }
        if (!Pattern.compile("%[0-9A-Fa-f]{2}").matcher(content).find()) {
            return content;
        }
        return decodeContent(content, encoding);
    }

    public static Double roundOff(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static Double roundToDecimals(double value, int places) {
        return roundOff(value, places);
    }

    /** The number with exactly the given decimals, e.g. formatDecimal(12.5, 2) is "12.50". */
    public static String formatDecimal(double value, int places) {
        StringBuilder pattern = new StringBuilder("0");
        if (places > 0) {
            pattern.append('.');
            for (int i = 0; i < places; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), java.text.DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** A random whole number from min to max, both included. */
    public static int randomIntInclusive(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }

    public static int getRandomNumber(int min, int max) {
        if (max < min) {
            return min;
        }
        return randomIntInclusive(min, max);
    }

    public static String generateRandomAlphanumeric(int length) {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(characters.charAt(random.nextInt(characters.length())));
        }
        return builder.toString();
    }

    /** "1st", "2nd", "3rd", "4th" ... "11th", "12th", "13th", "21st". */
    public static String getOrdinalSuffix(int number) {
        int lastTwo = number % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }

    private static int parseIntOrZero(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isValidEmail(String email) {
        return EmailValidator.isValid(email);
    }

    public static boolean isTenDigitNumber(String number) {
        return number != null && number.trim().matches("\\d{10}");
    }

    /** An Indian mobile number ("IN") has ten digits and starts with 6 to 9. */
    public static boolean matchesTenDigits(String number, String countryIso) {
        String digits = sanitizePhoneNumber(number);
        if ("IN".equalsIgnoreCase(countryIso)) {
            return digits.matches("[6-9]\\d{9}");
        }
        return digits.matches("\\d{10}");
    }

    /**
     * A phone number valid for its calling code: ten digits starting with 6-9 for India ("+91"
     * or "91"), 6 to 15 digits elsewhere.
     */
    public static boolean isValidPhoneNumber(String phoneNumber, String countryCallingCode) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        String digits = phoneNumber.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d+")) {
            return false;
        }
        String code = countryCallingCode == null ? "" : countryCallingCode.replace("+", "").trim();
        if (code.isEmpty() || code.equals("91")) {
            return digits.matches("[6-9]\\d{9}");
        }
        return digits.length() >= 6 && digits.length() <= 15;
    }

    /** The last ten digits of a phone number, without "+91", spaces or dashes. */
    public static String sanitizePhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /** The e-mail to send to a payment gateway: trimmed, lower case, "" when it is not valid. */
    public static String sanitizeEmail(String email) {
        if (email == null) {
            return "";
        }
        String trimmed = email.trim().toLowerCase(Locale.ENGLISH);
        return EmailValidator.isValid(trimmed) ? trimmed : "";
    }

    public static String prepareEmail(String email) {
        return sanitizeEmail(email);
    }

    // ---------------------------------------------------------------------------------------------
    // Dates and times. The server writes times as ISO-8601 in UTC ("2020-05-31T10:00:00.000Z").
    // ---------------------------------------------------------------------------------------------

    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String[] SERVER_PATTERNS = {ISO_PATTERN, "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /** The zone of the server's times. */
    public static TimeZone getAppTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static TimeZone getTimeZone() {
        return getAppTimeZone();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getLocalTime() {
        return System.currentTimeMillis();
    }

    public static long getUpdatedContentLocalTime() {
        return System.currentTimeMillis();
    }

    /** Now, as the server writes times. */
    public static String getCurrentIsoTime() {
        SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN, Locale.ENGLISH);
        format.setTimeZone(getAppTimeZone());
        return format.format(new Date());
    }

    public static String getCurrentTime() {
        return getCurrentIsoTime();
    }

    public static String getCurrentTimestamp() {
        return getCurrentIsoTime();
    }

    /** A server time as a Date; null when the text is no date. */
    public static Date parseIsoDate(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return null;
        }
        String text = serverTime.trim();
        if (text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : SERVER_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setTimeZone(getAppTimeZone());
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** A server time in milliseconds since 1970; 0 when the text is no date. */
    public static long parseDateToMillis(String serverTime) {
        Date date = parseIsoDate(serverTime);
        return date == null ? 0 : date.getTime();
    }

    public static long parseToEpochSeconds(String serverTime) {
        return TimeUnit.MILLISECONDS.toSeconds(parseDateToMillis(serverTime));
    }

    /** A server time in the device's zone with the pattern; the text itself when it is no date. */
    public static String formatDate(String serverTime, String pattern) {
        Date date = parseIsoDate(serverTime);
        if (date == null) {
            return serverTime == null ? "" : serverTime;
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** A server time in UTC with the pattern (dates that mark a day, such as validity ends). */
    public static String formatUtcDateWithPattern(String serverTime, String pattern) {
        Date date = parseIsoDate(serverTime);
        if (date == null) {
            return serverTime == null ? "" : serverTime;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(getAppTimeZone());
        return format.format(date);
    }

    /** "31 May 2020". */
    public static String formatDateWithMonthName(String serverTime) {
        return formatDate(serverTime, "dd MMM yyyy");
    }

    /** "31 May 2020, 03:30 PM" in UTC. */
    public static String formatDateTimeUtc(String serverTime) {
        return formatUtcDateWithPattern(serverTime, "dd MMM yyyy, hh:mm a");
    }

    public static String getFormattedDate(String serverTime) {
        return formatDate(serverTime, "dd MMM yyyy");
    }

    public static String getFormattedTime(String serverTime) {
        return formatDate(serverTime, "hh:mm a");
    }

    public static String formatMessageTime(String serverTime) {
        return formatDateSmart(serverTime);
    }

    /** The time for today's times, "Yesterday", else the date ("31 May"). */
    public static String formatDateSmart(String serverTime) {
        Date date = parseIsoDate(serverTime);
        if (date == null) {
            return serverTime == null ? "" : serverTime;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        if (isSameDay(then, today)) {
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(then, today)) {
            return "Yesterday";
        }
        return new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(date);
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** Whole days from now until the time; negative once it has passed, 0 for an unreadable time. */
    public static long getDaysFromNow(String serverTime) {
        Date date = parseIsoDate(serverTime);
        if (date == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toDays(date.getTime() - System.currentTimeMillis());
    }

    public static long getDaysLeft(String expiryTime) {
        return getDaysFromNow(expiryTime);
    }

    /** Whole days since the time; 0 for an unreadable time. */
    public static long getDaysSince(String serverTime) {
        Date date = parseIsoDate(serverTime);
        if (date == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
    }

    /** True once the time has passed; an unreadable time counts as expired. */
    public static boolean isExpiredDate(String serverTime) {
        Date date = parseIsoDate(serverTime);
        return date == null || date.getTime() < System.currentTimeMillis();
    }

    public static boolean isDateValid(String serverTime) {
        return !isExpiredDate(serverTime);
    }

    /**
     * Whether the time of day now lies between two hours given as decimals (9.5 is 09:30). A
     * window that ends before it starts runs over midnight (22 to 7). NaN bounds never match.
     */
    public static boolean isCurrentTimeBetween(double startHour, double endHour) {
        if (Double.isNaN(startHour) || Double.isNaN(endHour)) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        double hour = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0;
        if (startHour <= endHour) {
            return hour >= startHour && hour < endHour;
        }
        return hour >= startHour || hour < endHour;
    }

    public static boolean isCurrentTimeInRange(double startHour, double endHour) {
        return isCurrentTimeBetween(startHour, endHour);
    }

    /** Whether the second time came within windowMillis after the first. */
    public static boolean isWithinTimeWindow(String startTime, String endTime, long windowMillis) {
        long start = parseDateToMillis(startTime);
        long end = parseDateToMillis(endTime);
        if (start == 0 || end == 0) {
            return false;
        }
        return end >= start && end - start <= windowMillis;
    }

    // ---------------------------------------------------------------------------------------------
    // Saved state
    // ---------------------------------------------------------------------------------------------

    public static void savePincode(String pincode) {
        SharedPrefApp.saveDefaultString(HOME_PINCODE_KEY, pincode);
    }

    public static String getHomePagePincode(Context context) {
        return SharedPrefApp.getDefaultString(HOME_PINCODE_KEY, "");
    }

    public static String getSavedPincode(Context context) {
        return getHomePagePincode(context);
    }

    public static void saveHomeCity(String city) {
        SharedPrefApp.saveDefaultString(HOME_CITY_KEY, city);
    }

    /** The home header shows "city" or a pincode picked by hand; both are kept as the city. */
    public static void setSelectedCity(String cityOrPincode) {
        saveHomeCity(cityOrPincode);
        if (cityOrPincode != null && cityOrPincode.trim().matches("\\d{6}")) {
            savePincode(cityOrPincode.trim());
        }
    }

    /** A city picked by hand is not overwritten by the next automatic location. */
    public static void onCitySelected() {
        SharedPrefApp.saveDefaultBoolean("manual_pincode_update", Boolean.TRUE);
    }

    public static void hideRedDot() {
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, RED_DOT_KEY, false);
    }

    public static boolean hasRatedConsult(String consultationId) {
        if (TextUtils.isEmpty(consultationId)) {
            return false;
        }
        try {
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
            return consultation != null && ("1".equals(consultation.getIsRatingGiven())
                    || "true".equalsIgnoreCase(consultation.getIsRatingGiven()));
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the value is among the delivered prescriptions already stored. */
    public static boolean hasDeliveredRx(String value) {
        ArrayList<String> delivered = SharedPrefApp.getStringList(DELIVERED_RX_KEY);
        return delivered != null && value != null && delivered.contains(value);
    }

    public static void setLastMedsRatingTime(Context context, long timeMillis) {
        SharedPrefApp.saveLong(context, LAST_MEDS_RATING_TIME_KEY, timeMillis);
    }

    /** The medicines rating is asked at most once a week (remote config MEDS_RATING_INTERVAL_DAYS). */
    public static boolean isMedsRatingDue(Context context) {
        long last = SharedPrefApp.getLong2(context, LAST_MEDS_RATING_TIME_KEY, 0);
        long intervalDays = getRemoteLong("MEDS_RATING_INTERVAL_DAYS", 7);
        return System.currentTimeMillis() - last >= TimeUnit.DAYS.toMillis(intervalDays);
    }

    /** A lab package and a pickup date are picked, but the booking is not paid yet. */
    public static boolean isLabBookingInProgress(Context context) {
        com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder holder =
                com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder.getInstance();
        return holder != null && !TextUtils.isEmpty(holder.getPackageId()) && !TextUtils.isEmpty(holder.getDate());
    }

    /** The doctor who answers the user's own assistant chat, as the server sent it at sign-in. */
    public static void storeDocsMateDoctor(JSONObject doctor) {
        if (doctor != null) {
            SharedPrefApp.saveDefaultString(DOCS_MATE_DOCTOR_KEY, doctor.toString());
        }
    }

    public static void saveDocsMateDoctor(JSONObject doctor) {
        storeDocsMateDoctor(doctor);
    }

    /** The lab partner's details sent at sign-in ("thyrocare"); null or empty keeps the old ones. */
    public static void saveThyrocare(String details) {
        if (!TextUtils.isEmpty(details) && !details.equalsIgnoreCase("null")) {
            SharedPrefApp.saveDefaultString(THYROCARE_KEY, details);
        }
    }

    public static void saveThyrocareDetails(String details) {
        saveThyrocare(details);
    }

    public static long getNumberOfConsults() {
        try {
            return ConsultationDatabaseManager.getInstance().getConsultationListSize();
        } catch (Exception e) {
            Lg.logException(e);
            return 0;
        }
    }

    /**
     * The exit screens (retention dialogs) show once per session of a chat: these flags say they
     * were shown.
     */
    public static void resetExitScreenFlags() {
        SharedPrefApp.saveDefaultBoolean(EXIT_SCREEN_SHOWN_KEY, true);
    }

    public static void resetGoldExitFlag() {
        SharedPrefApp.saveDefaultBoolean(GOLD_EXIT_SHOWN_KEY, true);
    }

    /**
     * True when the gold store's exit sheet was already shown (so back just leaves); the first
     * time it answers false and remembers that the sheet is now shown.
     */
    public static boolean shouldShowExitGold() {
        if (SharedPrefApp.getDefaultBoolean(GOLD_EXIT_SHOWN_KEY, false)) {
            return true;
        }
        SharedPrefApp.saveDefaultBoolean(GOLD_EXIT_SHOWN_KEY, true);
        return false;
    }

    /**
     * The chat's exit screen shows for a paid consultation whose exit screen wasn't shown yet, and
     * only with remote config CONSULT_EXIT_SCREEN on.
     */
    public static boolean shouldShowExitScreen(String consultationId, String topic, Consultation consultation) {
        if (consultation == null || TextUtils.isEmpty(consultationId) || !getRemoteBoolean("CONSULT_EXIT_SCREEN")) {
            return false;
        }
        if (SharedPrefApp.getDefaultBoolean(EXIT_SCREEN_SHOWN_KEY + "_" + consultationId, false)) {
            return false;
        }
        boolean paid = "success".equalsIgnoreCase(consultation.getPaymentStatus());
        if (paid) {
            SharedPrefApp.saveDefaultBoolean(EXIT_SCREEN_SHOWN_KEY + "_" + consultationId, true);
        }
        return paid;
    }

    /** A verified user with a consultation goes back home instead of asking a new question. */
    public static boolean shouldRedirectToHome(Activity activity) {
        return isUserVerified() && getNumberOfConsults() > 0 && activity.isTaskRoot();
    }

    // ---------------------------------------------------------------------------------------------
    // Sign-out and local data
    // ---------------------------------------------------------------------------------------------

    /** Forgets the payment in progress. */
    public static void clearAppValues() {
        ApplicationValues.currentMessage = null;
    }

    /**
     * Empties the local tables of chats, consultations, doctors, pending events, addresses and
     * family members (the server keeps them; the next sync brings them back).
     */
    public static void clearLocalData(Context context, String source) {
        Lg.logDebug(TAG, "clearLocalData from " + source);
        try {
            com.quatevio.patients.app.ormlight.MessageDatabaseManager.getInstance().flushTable();
            ConsultationDatabaseManager.getInstance().flushTable();
            com.quatevio.patients.app.ormlight.DoctorDatabaseManager.getInstance().flushTable();
            com.quatevio.patients.app.ormlight.SyncEventDatabaseManager.getInstance().flushTable();
            com.quatevio.patients.app.ormlight.AddressDatabaseManager.getInstance().flushTable();
            com.quatevio.patients.app.ormlight.FamilyMemberManager.getInstance().flushTable();
        } catch (Exception e) {
            Lg.logException(e);
        }
        broadcastConsultationListRefresh("clearLocalData");
    }

    /** Signs the user out: every preference and the local data go. The caller decides what shows next. */
    public static void clearAppData() {
        Context appContext = ApplicationValues.appContext;
        if (appContext == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(appContext).edit().clear().apply();
        clearLocalData(appContext, "clearAppData");
    }

    // ---------------------------------------------------------------------------------------------
    // Chat messages and consultations
    // ---------------------------------------------------------------------------------------------

    /** Same local id, or same server id, as a message already in the list. */
    public static boolean containsMessage(List<Message> messages, Message message) {
        if (messages == null || message == null) {
            return false;
        }
        for (Message item : messages) {
            if (item == null) {
                continue;
            }
            if (item.getLocalMessageId() != null && item.getLocalMessageId().equals(message.getLocalMessageId())) {
                return true;
            }
            if (!TextUtils.isEmpty(item.getServerMessageId()) && item.getServerMessageId().equals(message.getServerMessageId())) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsServerMessageId(List<String> serverMessageIds, Message message) {
        return serverMessageIds != null && message != null && !TextUtils.isEmpty(message.getServerMessageId())
                && serverMessageIds.contains(message.getServerMessageId());
    }

    public static int indexOfLocalMessageId(List<Integer> localMessageIds, Message message) {
        if (localMessageIds == null || message == null || message.getLocalMessageId() == null) {
            return -1;
        }
        return localMessageIds.indexOf(message.getLocalMessageId());
    }

    /** Messages the chat keeps but never shows. */
    public static boolean isHiddenMessage(Message message) {
        return message == null || message.getType() == Message.Type.INVISIBLE || message.getType() == Message.Type.COMMAND;
    }

    /** A sent, delivery or read update of a message the chat already shows. */
    public static boolean isStatusUpdate(Message message) {
        return message != null && message.getLocalMessageId() != null && (message.getStatus() == Message.Status.SENT
                || message.getStatus() == Message.Status.RECEIVED || message.getStatus() == Message.Status.READ);
    }

    /** A prescription of the second format: a SUMMARY whose meta says "version": 2. */
    public static boolean isRxV2Prescription(Message message) {
        if (message == null || message.getType() != Message.Type.SUMMARY || TextUtils.isEmpty(message.getContentMeta())) {
            return false;
        }
        try {
            return new JSONObject(message.getContentMeta()).optInt("version", 1) >= 2;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A message parsed from the server keeps its type only when the app knows it; an unknown type
     * becomes UNKNOWN so the chat shows it as text.
     */
    public static Message validateMessageType(JSONObject messageJson, Message message) {
        String type = messageJson == null ? null : messageJson.optString("type", null);
        if (message != null && message.getType() == null) {
            try {
                message.setType(Message.Type.valueOf(type == null ? "TEXT" : type.toUpperCase(Locale.ENGLISH)));
            } catch (IllegalArgumentException e) {
                message.setType(Message.Type.UNKNOWN);
            }
        }
        return message;
    }

    public static boolean isConsultIdZero(String consultationId) {
        return TextUtils.isEmpty(consultationId) || consultationId.equals("0") || consultationId.equalsIgnoreCase("null");
    }

    public static String getConsultIdValue(String consultationId) {
        return isConsultIdZero(consultationId) ? "" : consultationId;
    }

    /**
     * A payment that is no consultation fee: there is no consultation behind it, or it buys a
     * package.
     */
    public static boolean isConsultIdInvalid(Consultation consultation, String packageName) {
        return consultation == null || isConsultIdZero(consultation.getConsultationId()) || !TextUtils.isEmpty(packageName);
    }

    public static boolean isNonConsultPackage(Consultation consultation, String packageName) {
        return isConsultIdInvalid(consultation, packageName);
    }

    public static boolean isDoctorAssigned(Consultation consultation) {
        return consultation != null && !TextUtils.isEmpty(consultation.getDoctor())
                && !consultation.getDoctor().equalsIgnoreCase("null") && !consultation.getDoctor().equals("0");
    }

    public static boolean isValidConsultation(Consultation consultation) {
        return consultation != null && !isConsultIdZero(consultation.getConsultationId())
                && !"0".equals(consultation.getValidConsultation());
    }

    public static boolean isTopicValid(String topic) {
        return !TextUtils.isEmpty(topic) && !topic.equalsIgnoreCase("null") && !topic.equalsIgnoreCase("QuateVio Help");
    }

    public static boolean isWeightManagementConsultation(String consultationId) {
        try {
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
            return consultation != null && consultation.getTopic() != null
                    && consultation.getTopic().toLowerCase(Locale.ENGLISH).contains("weight");
        } catch (Exception e) {
            return false;
        }
    }

    /** "ChatSupport" for the help chats, "Consultation" for a doctor's. */
    public static String getChatScreenType(Consultation consultation) {
        if (consultation != null && consultation.getTopic() != null
                && (consultation.getTopic().equalsIgnoreCase("QuateVio Help") || consultation.getTopic().toLowerCase(Locale.ENGLISH).contains("support"))) {
            return "ChatSupport";
        }
        return "Consultation";
    }

    /** The prescription card of a SUMMARY message, for ViewSummaryActivity. */
    public static SummaryModel buildSummaryModel(Message message, Consultation consultation, boolean withPatient,
                                                 boolean withDiagnosis, boolean withAdvice) {
        JSONObject meta;
        try {
            meta = new JSONObject(message.getContentMeta());
        } catch (Exception e) {
            meta = new JSONObject();
        }
        SummaryModel.SummaryModelBuilder builder = new SummaryModel.SummaryModelBuilder()
                .setMessageId(message.getServerMessageId())
                .setDoctorId(message.getDoctorId() != null ? message.getDoctorId() : (consultation != null ? consultation.getDoctor() : ""))
                .setConsultId(consultation != null ? consultation.getConsultationId() : message.getConsultationId())
                .setLocalConsultId(message.getLocalConsultationId())
                .setSummaryNumber(String.valueOf(message.getSummaryNumber()))
                .setPrescription(meta.optString("prescription"))
                .setPrescriptionJson(meta.optString("prescriptionJson"))
                .setDateString(formatDateWithMonthName(message.getContentCreationTime()));
        if (withPatient) {
            builder.setPrescription_name(meta.optString("patientName", consultation != null ? consultation.getName() : ""))
                    .setPrescription_age(meta.optString("patientAge", consultation != null ? consultation.getAge() : ""))
                    .setPrescription_gender(meta.optString("patientSex", consultation != null ? consultation.getGender() : ""));
        }
        if (withDiagnosis) {
            builder.setDiagnosisText(meta.optString("diagnosis"))
                    .setDiagnosisJson(meta.optString("diagnosisJson"))
                    .setLabTestJson(meta.optString("labTestJson"));
        }
        if (withAdvice) {
            builder.setSurgeryJson(meta.optString("surgeryJson"))
                    .setFollowUpAdviceJson(meta.optString("followUpAdviceJson"));
        }
        return builder.build();
    }

    // ---------------------------------------------------------------------------------------------
    // Broadcasts inside the app. They carry the app's private permission, and receivers are
    // registered with it, so no other app can send or hear them.
    // ---------------------------------------------------------------------------------------------

    private static String localPermission() {
        return ApplicationValues.appContext.getString(R.string.local_private_permission);
    }

    private static void sendLocalBroadcast(Intent intent) {
        if (ApplicationValues.appContext != null) {
            ApplicationValues.appContext.sendBroadcast(intent, localPermission());
        }
    }

    /** Registers on the app context; a receiver registered twice is registered once. */
    public static void registerReceiverSafely(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null || ApplicationValues.appContext == null) {
            return;
        }
        unregisterReceiverSafely(receiver);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ApplicationValues.appContext.registerReceiver(receiver, filter, localPermission(), null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ApplicationValues.appContext.registerReceiver(receiver, filter, localPermission(), null);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /** Unregisters, ignoring a receiver that isn't registered. */
    public static void unregisterReceiverSafely(BroadcastReceiver receiver) {
        if (receiver == null || ApplicationValues.appContext == null) {
            return;
        }
        try {
            ApplicationValues.appContext.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public static void registerPatientListReceiver(String source, BroadcastReceiver receiver) {
        Lg.logDebug(TAG, "registerPatientListReceiver from " + source);
        registerReceiverSafely(receiver, new IntentFilter(patientListRefreshAction));
    }

    public static void registerConsultationReceiver(String source, BroadcastReceiver receiver) {
        Lg.logDebug(TAG, "registerConsultationReceiver from " + source);
        registerReceiverSafely(receiver, new IntentFilter(ACTION_CONSULTATION_UPDATED));
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(ApplicationValues.appContext).registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(ApplicationValues.appContext).unregisterReceiver(receiver);
        }
    }

    /** Tells the consultation lists (home, store) to reload. */
    public static void broadcastConsultationListRefresh(String source) {
        Intent intent = new Intent(CONSULT_LIST_REFRESH_ACTION);
        intent.putExtra(sourceKey, source);
        sendLocalBroadcast(intent);
    }

    /** Tells the open chat to reload its messages. */
    public static void broadcastPatientListRefresh(String source) {
        Intent intent = new Intent(patientListRefreshAction);
        intent.putExtra(sourceKey, source);
        sendLocalBroadcast(intent);
    }

    /** Tells the open chat to reload and scroll to the message. */
    public static void broadcastChatRefresh(String source, Message message) {
        Intent intent = new Intent(patientListRefreshAction);
        intent.putExtra(sourceKey, source);
        if (message != null && message.getLocalMessageId() != null) {
            intent.putExtra(EXTRA_SCROLL_MESSAGE_ID, message.getLocalMessageId().intValue());
        }
        sendLocalBroadcast(intent);
    }

    public static void notifyMessageUpdated(String source) {
        broadcastPatientListRefresh(source);
    }

    public static void onMessagesRestored(String source) {
        broadcastConsultationListRefresh(source);
        broadcastPatientListRefresh(source);
    }

    /** Fetches the profiles of the doctors again (a push asks for it when they change). */
    public static void refreshDoctorProfiles(String source) {
        Lg.logDebug(TAG, "refreshDoctorProfiles from " + source);
        List<String> doctorIds = com.quatevio.patients.app.ormlight.DoctorDatabaseManager.getInstance().getAllDoctorIds();
        if (doctorIds != null) {
            for (String doctorId : doctorIds) {
                RestAPIUtilsV2.fetchDoctorProfile(doctorId, 0, "", "");
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Events and logs
    // ---------------------------------------------------------------------------------------------

    public static void log(String message) {
        Lg.logDebug(TAG, message);
    }

    public static void logException(String message, Exception e) {
        Lg.logError(TAG, message);
        Lg.logException(e);
    }

    public static void logAction(String action) {
        EventReporterUtilities.reportEvent(action, "", "", TAG);
    }

    public static void trackEvent(Context context, String eventType) {
        EventReporterUtilities.reportEvent(eventType, "", "", TAG);
    }

    /** An event of a screen's content, tied to the consultation and message when there are ones. */
    public static void sendContentEvent(String eventType, String consultationId, String messageId, String screen) {
        EventReporterUtilities.reportEvent(eventType, consultationId == null ? "" : consultationId,
                messageId == null ? "" : messageId, screen);
    }

    // Dialogs and bottom sheets report what the user did with them; the tag names the dialog.
    private static void dialogEvent(String action, String dialogTag) {
        EventReporterUtilities.reportEvent(action, dialogTag, "", dialogTag);
    }

    public static void sendOnCreateEvent(String dialogTag) {
        dialogEvent("dialogShown", dialogTag);
    }

    public static void sendBackPressEvent(String dialogTag) {
        dialogEvent("dialogBackPressed", dialogTag);
    }

    public static void sendCrossClickEvent(String dialogTag) {
        dialogEvent("dialogCrossClicked", dialogTag);
    }

    public static void sendCtaClickEvent(String dialogTag) {
        dialogEvent("dialogCtaClicked", dialogTag);
    }

    public static void logDialogShown(String dialogTag) {
        dialogEvent("dialogShown", dialogTag);
    }

    public static void logBackPressed(String dialogTag) {
        dialogEvent("dialogBackPressed", dialogTag);
    }

    public static void logPositiveClick(String dialogTag) {
        dialogEvent("dialogPositiveClicked", dialogTag);
    }

    public static void logNegativeClick(String dialogTag) {
        dialogEvent("dialogNegativeClicked", dialogTag);
    }

    public static void logDialogBackPressed(String dialogTag) {
        logBackPressed(dialogTag);
    }

    public static void logDialogPositive(String dialogTag) {
        logPositiveClick(dialogTag);
    }

    public static void logDialogNegative(String dialogTag) {
        logNegativeClick(dialogTag);
    }

    public static void logReferDialogShown(String dialogTag) {
        logDialogShown(dialogTag);
    }

    public static void logReferDialogAccepted(String dialogTag) {
        logPositiveClick(dialogTag);
    }

    public static void logReferDialogDeclined(String dialogTag) {
        logNegativeClick(dialogTag);
    }

    public static void logReferDialogBackPressed(String dialogTag) {
        logBackPressed(dialogTag);
    }

    public static void trackDialogShown(String dialogTag) {
        logDialogShown(dialogTag);
    }

    public static void trackDialogClosed(String dialogTag) {
        sendCrossClickEvent(dialogTag);
    }

    public static void trackDialogSubmitted(String dialogTag) {
        sendCtaClickEvent(dialogTag);
    }

    public static void trackDialogBackPressed(String dialogTag) {
        logBackPressed(dialogTag);
    }

    /** A coin-earning call to action (the pending action ends in "CTA", e.g. "SpinnerPrizeUseNowCTA"). */
    public static boolean isEarnCoinAction(String pendingAction) {
        return !TextUtils.isEmpty(pendingAction) && pendingAction.endsWith("CTA");
    }

    public static void onHomeCreated() {
        EventReporterUtilities.reportScreenEvent("HomeCreated", "HomeScreenNewActivity");
    }

    public static void onHomeResumed() {
        EventReporterUtilities.reportScreenEvent("HomeResumed", "HomeScreenNewActivity");
    }

    public static void onSimplTabShown() {
        EventReporterUtilities.reportEvent("simplTabShown", "", "", "PayOptionsFragment");
    }

    // ---------------------------------------------------------------------------------------------
    // Screens. Each open* helper starts the screen the app has for it.
    // ---------------------------------------------------------------------------------------------

    private static final String WALLET_MAIN_ACTIVITY = "com.quatevio.patients.wallet.ui.activity.WalletMainActivity";
    private static final String SCRATCH_COINS_ACTIVITY = "com.quatevio.patients.wallet.ui.activity.YourScratchCoinsActivity";
    private static final String SUPPORT_TOPIC = "QuateVio Help";

    private static Intent homeIntent(Context context) {
        Intent intent = new Intent(context, HomeScreenNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /** Home, on top of the task; the calling screen closes. */
    public static void openHomeScreen(Activity activity) {
        activity.startActivity(homeIntent(activity));
        activity.finish();
    }

    /** Home with a marker extra: value (e.g. the dialog that sent the user) under key. */
    public static void openHomeWithExtra(Activity activity, String key, String value) {
        Intent intent = homeIntent(activity);
        intent.putExtra(key, value);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openScreenWithExtra(Activity activity, String key, String value) {
        openHomeWithExtra(activity, key, value);
    }

    /** Home asked to show a topic, e.g. ("extra_topic_lab_rating", "Lab Rating"). */
    public static void openHomeWithTopic(Activity activity, String topicKey, String topic) {
        Intent intent = homeIntent(activity);
        intent.putExtra(topicKey, topic);
        activity.startActivity(intent);
    }

    /** A link the app can't open: the user lands at home. */
    public static void handleInvalidLink(Activity activity) {
        Lg.logDebug(TAG, "invalid link: " + activity.getIntent().getData());
        openHomeScreen(activity);
    }

    /** A screen that can't show anything leaves; when it was the only one, home opens. */
    public static void handleActivityExit(Activity activity) {
        if (activity.isTaskRoot()) {
            activity.startActivity(homeIntent(activity));
        }
    }

    public static void handleChatExit(Activity activity) {
        openHomeScreen(activity);
    }

    /**
     * The deferred app links of the ad campaigns (and the app-open event), handled as on the
     * home screen.
     */
    public static void handleDeepLinks(Context context, Activity activity) {
        HomeScreenNewActivity.handleDeepLinks(context, activity);
    }

    public static void openWallet(Activity activity) {
        Intent intent = null;
        if (getRemoteBoolean("ENABLE_EARN_BURN")) {
            try {
                intent = new Intent(activity, Class.forName(WALLET_MAIN_ACTIVITY));
            } catch (ClassNotFoundException e) {
                Lg.logException(e);
            }
        }
        if (intent == null) {
            intent = new Intent(activity, WalletActivity.class);
        }
        activity.startActivity(intent);
    }

    /** The wallet's earn-cash tab, with the spin wheel when showSpinner is set. */
    public static void openEarnCashSpin(Activity activity, boolean showSpinner) {
        try {
            Intent intent = new Intent(activity, Class.forName(WALLET_MAIN_ACTIVITY));
            intent.putExtra("navigateTo", "");
            intent.putExtra("showSpinner", showSpinner);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Lg.logException(e);
            openWallet(activity);
        }
    }

    public static void showNewUserSpinner(Activity activity, boolean showSpinner) {
        openEarnCashSpin(activity, showSpinner);
    }

    public static void openScratchCoins(Activity activity) {
        try {
            activity.startActivity(new Intent(activity, Class.forName(SCRATCH_COINS_ACTIVITY)));
        } catch (ClassNotFoundException e) {
            Lg.logException(e);
            openCoinsAndRewards(activity);
        }
    }

    /** Coins and rewards, or the plain referral screen, as the experiments pick. */
    public static void openCoinsAndRewards(Activity activity) {
        openReferral(activity, "DeepLink");
    }

    private static void openReferral(Activity activity, String source) {
        if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
            if (GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                CoinsAndRewardsActivityNew.launch(activity, source);
            } else {
                CoinsAndRewardsActivity.start(activity, source);
            }
        } else {
            NewReferralActivity.start(activity, source);
        }
    }

    public static void openProfile(Activity activity) {
        activity.startActivity(new Intent(activity, UserProfileActivity.class));
    }

    public static void openGoldWebView(Activity activity) {
        GoldWebView.startWebView(activity, URLRepository.goldPageUrl, activity.getString(R.string.gold_membership));
    }

    /** The fair-usage policy of gold, a web page of the server. */
    public static void openFairUsagePolicy(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", getBaseUrl() + "gold/fair-usage-policy");
        intent.putExtra("title", GoldPreferences.getFairUsageTitle());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openGoldFairPolicy(Context context) {
        openFairUsagePolicy(context);
    }

    /**
     * A gold member who used up the consultations of the plan can't ask a new question: they are
     * told why and the caller sends them home (true). Otherwise false.
     */
    public static boolean showGoldFairPolicy(Context context, Activity activity) {
        if (GoldPreferences.isConsultEnabled()) {
            return false;
        }
        Toast.makeText(activity != null ? activity : context, GoldPreferences.getFairUsageText(), Toast.LENGTH_LONG).show();
        return true;
    }

    public static boolean showGoldFairPolicyForActivity(Activity activity) {
        return showGoldFairPolicy(activity, activity);
    }

    /** The chat of a help topic ("QuateVio Help"). */
    public static void openSupport(Activity activity, String topic) {
        HomeScreenNewActivity.openChatForTopic(activity, topic);
    }

    public static void openAppUpdate(Activity activity) {
        openPlayStoreForUpdate(activity);
    }

    /** The app's page in the Play Store app, or on the web when there is no store. */
    public static void openPlayStoreForUpdate(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    // Addresses -----------------------------------------------------------------------------------

    public static void openAddressSelector(Activity activity, String consultationId, String localConsultationId,
                                           String topic, String patientId) {
        Intent intent = new Intent(activity, AddressSelectorActivity.class);
        intent.putExtra("consultationId", consultationId);
        intent.putExtra("localConsultationId", localConsultationId);
        intent.putExtra("topic", topic);
        intent.putExtra("patientId", patientId);
        activity.startActivity(intent);
    }

    /** The address list, which goes on to the action (e.g. "ACTION_CONFIRM_ORDER") once one is picked. */
    public static void openAddressSelectorWithAction(Activity activity, String topic, String action, String patientId) {
        Intent intent = new Intent(activity, AddressSelectorActivity.class);
        intent.putExtra("topic", topic);
        intent.putExtra("action", action);
        intent.putExtra("patientId", patientId);
        activity.startActivity(intent);
    }

    /**
     * The address form: operation "Add" or "Edit" (the address by its server key, else its local
     * id), for the consultation's topic.
     */
    public static void openEditAddress(Activity activity, String operation, String addressKey, int localAddressId,
                                       String consultationId, String localConsultationId, String topic, String patientId) {
        activity.startActivity(editAddressIntent(activity, operation, addressKey, localAddressId, consultationId,
                localConsultationId, topic, patientId));
    }

    public static void openEditAddressWithAction(Activity activity, String operation, String addressKey, int localAddressId,
                                                 String consultationId, String localConsultationId, String topic,
                                                 String action, String patientId) {
        Intent intent = editAddressIntent(activity, operation, addressKey, localAddressId, consultationId,
                localConsultationId, topic, patientId);
        intent.putExtra("action", action);
        activity.startActivity(intent);
    }

    private static Intent editAddressIntent(Activity activity, String operation, String addressKey, int localAddressId,
                                            String consultationId, String localConsultationId, String topic, String patientId) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra("operation", operation);
        if (addressKey != null) {
            intent.putExtra("addressKey", addressKey);
        }
        intent.putExtra("LOCAL_ADDRESS_ID", localAddressId);
        intent.putExtra("consultationId", consultationId);
        intent.putExtra("localConsultationId", localConsultationId);
        intent.putExtra("topic", topic);
        intent.putExtra("patientId", patientId);
        return intent;
    }

    // Drawer --------------------------------------------------------------------------------------

    private static SideBarCustomModel drawerItem(SideBarCustomModel.DrawerItem item, String title, int icon) {
        SideBarCustomModel model = new SideBarCustomModel();
        model.setDrawerItem(item);
        model.setTitle(title);
        model.setItemId(icon);
        return model;
    }

    /**
     * The side drawer: the wallet first (its row shows the balance), then the stores, orders,
     * records, help and settings; the developer settings only in debug builds.
     */
    public static ArrayList<SideBarCustomModel> getDrawerItems(Context context) {
        ArrayList<SideBarCustomModel> items = new ArrayList<>();
        SideBarCustomModel wallet = drawerItem(SideBarCustomModel.DrawerItem.WALLET, context.getString(R.string.wallet), R.drawable.docsppcash_wallet);
        try {
            wallet.setPrice(String.valueOf(ApplicationValues.currentPatient.getWallet()));
        } catch (Exception e) {
            wallet.setPrice("0.0");
        }
        items.add(wallet);
        items.add(drawerItem(SideBarCustomModel.DrawerItem.REFER, context.getString(R.string.quatevio_refer_earn), R.drawable.ic_refer_illustration));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.My_COUPONS, context.getString(R.string.mycoupon), R.drawable.ic_coupon_gold));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.GIFT_CADRDS, context.getString(R.string.coupons_and_gift_card), R.drawable.ic_coupon_labs));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.ORDER_MEDICINE, context.getString(R.string.tab_medicines), R.drawable.sidebar_meds));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.MY_ORDERS, context.getString(R.string.meds_order_history), R.drawable.ic_medicines_sexy));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.BOOK_LAB, context.getString(R.string.lab_tests), R.drawable.sidebar_labs));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.MY_FOLDER, context.getString(R.string.lab_reports), R.drawable.ic_bill));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.WHAT_WE_TREAT, context.getString(R.string.what_we_treat), R.drawable.ic_consult_doctor_sexy));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.CHAT_WITH_SUPPORT, context.getString(R.string.help_support_title), R.drawable.ic_customer_support_sexy));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.FAQS, context.getString(R.string.faq_title), R.drawable.ic_info_placeholder));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.CONTACT_US, context.getString(R.string.contact_us_title), R.drawable.ic_live_help_black_36dp));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.CHANGE_LANGUAGE, context.getString(R.string.select_your_pref_lang), R.drawable.ic_media_sexy));
        items.add(drawerItem(SideBarCustomModel.DrawerItem.RATE_APP, "Rate the app", R.drawable.five_star));
        if (isVersionLower(getRemoteString("LATEST_APP_VERSION"))) {
            items.add(drawerItem(SideBarCustomModel.DrawerItem.UPDATE, "Update the app", R.drawable.ic_cloud_download));
        }
        if (isDebugMode()) {
            items.add(drawerItem(SideBarCustomModel.DrawerItem.DEVELOPER_SETTINGS, "Developer settings", R.drawable.ic_info_placeholder));
        }
        items.add(drawerItem(SideBarCustomModel.DrawerItem.LOGOUT, "Log out", R.drawable.cross_grey_without_bg));
        return items;
    }

    /** Opens the screen of a drawer item (also the bottom bar's wallet tab). */
    public static void handleDrawerItemClick(Context context, Activity activity, SideBarCustomModel.DrawerItem item) {
        if (item == null) {
            return;
        }
        EventReporterUtilities.reportEvent("drawerItemClicked", item.name(), "", TAG);
        switch (item) {
            case WALLET:
                SharedPrefApp.saveBoolean(context, WALLET_RED_ICON_KEY, false);
                openWallet(activity);
                break;
            case REFER:
                openReferral(activity, "hamburger");
                break;
            case CHANGE_LANGUAGE:
                LanguageSelector.launch(activity, false, "HomeScreen");
                break;
            case MY_ORDERS:
                activity.startActivity(new Intent(activity, OrderHistoryActivity.class));
                break;
            case ORDER_MEDICINE:
                MedicineHomeActivity.start(activity);
                break;
            case BOOK_LAB:
                activity.startActivity(StoreActivity.getStoreIntent(activity, "hamburger", "LABS"));
                break;
            case CHAT_WITH_SUPPORT:
                openSupport(activity, SUPPORT_TOPIC);
                break;
            case WHAT_WE_TREAT:
                activity.startActivity(new Intent(activity, WhatWeTreat.class));
                break;
            case FAQS:
                WebViewActivity.openWebView(activity, URLRepository.faqUrl, context.getString(R.string.faq_title));
                break;
            case RATE_APP:
            case UPDATE:
                openPlayStoreForUpdate(activity);
                break;
            case CONTACT_US:
                ContactUsActivity.startContactUs(activity);
                break;
            case DEVELOPER_SETTINGS:
                SettingsActivity.start(activity);
                break;
            case LOGOUT:
                clearAppData();
                Intent restart = new Intent(activity, MainActivity.class);
                restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(restart);
                break;
            case MY_FOLDER:
                MedicalRecords.open(activity);
                break;
            case My_COUPONS:
                MyCouponsMainActivity.launch(activity);
                break;
            case GIFT_CADRDS:
                activity.startActivity(new Intent(activity, GiftCardsWebViewActivity.class));
                break;
        }
    }

    /** The drawer's footer shows the app's version. */
    public static void initDrawerHeader(Context context, Activity activity) {
        android.widget.TextView version = activity.findViewById(R.id.newSidebarVersionNumber);
        if (version != null) {
            version.setText(getAppVersion(context));
        }
    }

    /** The drawer of the older home and ask screens: the same items. */
    public static ArrayList<SideBarCustomModel> getSideBarItems() {
        return getDrawerItems(ApplicationValues.appContext);
    }

    public static void setupSideBar(Context context, Activity activity) {
        initDrawerHeader(context, activity);
    }

    public static void init(Context context, Activity activity) {
        initDrawerHeader(context, activity);
    }

    public static void handleSideBarClick(Context context, Activity activity, int position) {
        ArrayList<SideBarCustomModel> items = getSideBarItems();
        if (position >= 0 && position < items.size()) {
            handleDrawerItemClick(context, activity, items.get(position).getDrawerItem());
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Medicines orders, posted as messages of the "Buy Medicines" consultation
    // ---------------------------------------------------------------------------------------------

    private static final String BUY_MEDICINES_TOPIC = "Buy Medicines & Health Products";

    private static void postToMedicinesChat(String text, Consultation consultation, Activity activity, String source) {
        Consultation target = consultation != null ? consultation
                : com.quatevio.patients.app.controllers.ConsultationController.getInstance().getBuyMedicinesConsultation();
        if (target != null) {
            MessageController.getInstance().sendSimpleTextMessage(text, target, false, source);
        }
        HomeScreenNewActivity.openChatForTopic(activity, target != null && target.getTopic() != null ? target.getTopic() : BUY_MEDICINES_TOPIC);
    }

    /** Orders again the medicines of an earlier order, to the address picked. */
    public static void reorderMedicines(FormattedMedsOrder order, String address, Activity activity) {
        StringBuilder text = new StringBuilder("Please reorder these medicines:");
        if (order != null && order.getMedicineOrder() != null && order.getMedicineOrder().getMedicineDetail() != null
                && order.getMedicineOrder().getMedicineDetail().getMedicines() != null) {
            for (com.quatevio.patients.app.prescription.models.Medicine medicine : order.getMedicineOrder().getMedicineDetail().getMedicines()) {
                text.append("\n- ").append(medicine.getName());
                if (!TextUtils.isEmpty(medicine.getQuantity())) {
                    text.append(" x ").append(medicine.getQuantity());
                }
            }
        }
        text.append("\nDeliver to: ").append(address);
        postToMedicinesChat(text.toString(), null, activity, "reorderMedicines");
    }

    /** Orders the medicines of a prescription message, to the address picked. */
    public static void sendMedicineOrderMessage(Message prescription, String address, Activity activity) {
        String text = "Please deliver the medicines of my prescription"
                + (prescription != null && prescription.getServerMessageId() != null ? " (" + prescription.getServerMessageId() + ")" : "")
                + "\nDeliver to: " + address;
        postToMedicinesChat(text, null, activity, "sendMedicineOrderMessage");
    }

    private static String cartText(String heading, com.quatevio.patients.app.newflow.model.CartModel cart, String total, boolean allAvailable) {
        StringBuilder text = new StringBuilder(heading);
        if (cart != null && cart.getMedicines() != null) {
            for (com.quatevio.patients.app.newflow.model.QuoteMedicineModel medicine : cart.getMedicines()) {
                text.append("\n- ").append(medicine.getName()).append(" x ").append(medicine.getQuantity());
            }
        }
        text.append("\nTotal: ").append(total);
        if (!allAvailable) {
            text.append("\nSome medicines are not available.");
        }
        if (cart != null && !TextUtils.isEmpty(cart.getAddressInStr())) {
            text.append("\nDeliver to: ").append(cart.getAddressInStr());
        }
        return text.toString();
    }

    private static Consultation consultationOf(Message message) {
        if (message == null) {
            return null;
        }
        try {
            return ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(message.getLocalConsultationId());
        } catch (Exception e) {
            return null;
        }
    }

    public static void sendMedicineCartMessage(com.quatevio.patients.app.newflow.model.CartModel cart, Message consultationMessage,
                                               String total, boolean allAvailable, Activity activity) {
        postToMedicinesChat(cartText("My medicines order:", cart, total, allAvailable), consultationOf(consultationMessage),
                activity, "sendMedicineCartMessage");
    }

    public static void updateCartMessage(com.quatevio.patients.app.newflow.model.CartModel cart, Message consultationMessage,
                                         String total, boolean allAvailable, Activity activity) {
        postToMedicinesChat(cartText("My updated medicines order:", cart, total, allAvailable), consultationOf(consultationMessage),
                activity, "updateCartMessage");
    }

    /**
     * The back-button offer of the medicines screens: remote config "<experiment>" holds
     * {"bannerUrl", "proceedText", "cancelText"}. Shows the popup and answers true, or false when
     * the experiment has no offer.
     */
    public static boolean showBackButtonPopup(AppCompatActivity activity, String experiment, HashMap<String, Object> data,
                                              MedsBackButtonPopup.Callback callback) {
        JSONObject config = getRemoteJson(experiment);
        if (config.length() == 0 || activity.isFinishing()) {
            return false;
        }
        MedsBackButtonPopup popup = new MedsBackButtonPopup();
        if (data != null) {
            popup.setPopupContentWithData(callback, new JSONObject(data).toString(), config.optString("bannerUrl"),
                    config.optString("proceedText"), config.optString("cancelText"));
        } else {
            popup.setPopupContent(callback, config.optString("bannerUrl"), config.optString("proceedText"), config.optString("cancelText"));
        }
        popup.show(activity.getSupportFragmentManager(), "MedsBackButtonPopup");
        return true;
    }

    /** Loads the back-button offer's banner ahead, so the popup shows it at once. */
    public static void preloadBackButtonImage(String experiment) {
        String bannerUrl = getRemoteJson(experiment).optString("bannerUrl");
        if (!TextUtils.isEmpty(bannerUrl)) {
            Picasso.get().load(bannerUrl).fetch();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Specialities, languages and relations
    // ---------------------------------------------------------------------------------------------

    private static String slug(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    /** The icon of a consultation topic. */
    public static int getServiceDrawable(String topic) {
        String t = topic == null ? "" : topic.toLowerCase(Locale.ENGLISH);
        if (t.contains("sex")) {
            return R.drawable.ic_sexology_sexy;
        } else if (t.contains("derma") || t.contains("skin")) {
            return R.drawable.ic_dermotology_sexy;
        } else if (t.contains("hair")) {
            return R.drawable.ic_hair_and_scalp_sexy;
        } else if (t.contains("gyn") || t.contains("women")) {
            return R.drawable.ic_gynac_sexy;
        } else if (t.contains("child") || t.contains("pediatric")) {
            return R.drawable.ic_child_care_sexy;
        } else if (t.contains("mental") || t.contains("stress") || t.contains("psych")) {
            return R.drawable.ic_stress_mental_health_sexy;
        } else if (t.contains("medicine")) {
            return R.drawable.ic_medicine_green_sexy;
        } else if (t.contains("lab")) {
            return R.drawable.ic_lab_test_sexy;
        } else if (t.contains("help") || t.contains("support")) {
            return R.drawable.ic_customer_support_sexy;
        }
        return R.drawable.ic_consult_doctor_sexy;
    }

    public static int getServiceDrawableNew(String topic) {
        return getServiceDrawable(topic);
    }

    /** The icon for a doctor's picture name; a doctor without one gets the doctor icon. */
    public static int getServiceIconResource(String doctorImage) {
        if (TextUtils.isEmpty(doctorImage) || doctorImage.equalsIgnoreCase("null")) {
            return R.drawable.ic_doctor_green_sexy;
        }
        return getServiceDrawable(doctorImage);
    }

    public static String getSpecialityIconUrl(String speciality) {
        return getBaseUrl() + "images/speciality/" + slug(speciality) + ".png";
    }

    public static String getSpecialityImage(String speciality) {
        return getSpecialityIconUrl(speciality);
    }

    public static String getDiagnosisImageUrl(String diagnosis) {
        return getBaseUrl() + "images/diagnosis/" + slug(diagnosis) + ".png";
    }

    /** The speciality that treats a diagnosis (remote config DIAGNOSIS_SPECIALITY_MAP), else the diagnosis. */
    public static String getDoctorSpeciality(String diagnosis) {
        String speciality = getRemoteJson("DIAGNOSIS_SPECIALITY_MAP").optString(diagnosis == null ? "" : diagnosis, "");
        return TextUtils.isEmpty(speciality) ? formatDiagnosis(diagnosis) : speciality;
    }

    /** "high blood_pressure" becomes "High Blood Pressure". */
    public static String formatDiagnosis(String diagnosis) {
        if (TextUtils.isEmpty(diagnosis)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String word : diagnosis.replace('_', ' ').trim().split("\\s+")) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ENGLISH));
        }
        return builder.toString();
    }

    private static final String[][] LANGUAGES = {{"हिंदी", "Hindi"}, {"अंग्रेज़ी", "English"}, {"English", "English"}, {"Hindi", "Hindi"}};

    /** The English name of a language as the filter buttons show it (in English or Hindi). */
    public static String getLanguageName(String label) {
        for (String[] language : LANGUAGES) {
            if (language[0].equalsIgnoreCase(label == null ? "" : label.trim())) {
                return language[1];
            }
        }
        return label;
    }

    /** A gender as the filter buttons show it, in English for the server. */
    public static String translateGender(String label) {
        if (label == null) {
            return "";
        }
        switch (label.trim()) {
            case "पुरुष":
                return "Male";
            case "महिला":
                return "Female";
            default:
                return label;
        }
    }

    private static final Map<String, String> RELATIONS_HI = new HashMap<>();

    static {
        RELATIONS_HI.put("self", "स्वयं");
        RELATIONS_HI.put("father", "पिता");
        RELATIONS_HI.put("mother", "माता");
        RELATIONS_HI.put("son", "बेटा");
        RELATIONS_HI.put("daughter", "बेटी");
        RELATIONS_HI.put("husband", "पति");
        RELATIONS_HI.put("wife", "पत्नी");
        RELATIONS_HI.put("brother", "भाई");
        RELATIONS_HI.put("sister", "बहन");
    }

    /** A family relation in the app's language (Hindi or as given). */
    public static String getFamilyRelationLocalized(Context context, String relation) {
        if (relation == null) {
            return "";
        }
        if ("hi".equalsIgnoreCase(com.quatevio.patients.app.helpers.LocaleHelper.getLanguage2(context))) {
            String hindi = RELATIONS_HI.get(relation.trim().toLowerCase(Locale.ENGLISH));
            if (hindi != null) {
                return hindi;
            }
        }
        return relation;
    }

    /** Realtime-database paths of the feedback tags of the rating sheets. */
    public static String getFeedbackTagsPath(String tagType) {
        return TextUtils.isEmpty(tagType) ? "" : "rating_feedback_tags/labs/" + tagType;
    }

    public static String getRatingFeedbackTagsPath(String rating) {
        return "rating_feedback_tags/meds/" + ("1".equals(rating) ? "high" : "low");
    }

    public static String getRatingTagsPath(String tag) {
        return "rating_feedback_tags/consult/" + tag;
    }

    // ---------------------------------------------------------------------------------------------
    // Sharing
    // ---------------------------------------------------------------------------------------------

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    /** The link that replaces the placeholder of a share text: the app's store page, with the source. */
    static String shareLink(Context context, String source) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName()
                + "&referrer=" + Uri.encode(source == null ? "" : source);
    }

    private static void share(Context context, String text, String source, String screen, String placeholder, String targetPackage) {
        String message = text == null ? "" : text;
        if (!TextUtils.isEmpty(placeholder)) {
            message = message.replace(placeholder, shareLink(context, source));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (targetPackage != null && isPackageInstalled(context, targetPackage)) {
            intent.setPackage(targetPackage);
        } else {
            intent = Intent.createChooser(intent, context.getString(R.string.share));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        EventReporterUtilities.reportEvent("share", source, targetPackage == null ? "chooser" : targetPackage, screen);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Lg.logException(e);
        }
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shares the text on WhatsApp, or through the chooser when WhatsApp isn't installed. */
    public static void shareReferralToWhatsapp(Context context, String text, String source, String screen, String placeholder) {
        share(context, text, source, screen, placeholder, WHATSAPP_PACKAGE);
    }

    public static void shareText(Context context, String text, String source, String screen, String placeholder) {
        share(context, text, source, screen, placeholder, null);
    }

    public static void shareContent(Activity activity, String text, String source, String screen, String placeholder) {
        share(activity, text, source, screen, placeholder, null);
    }

    /**
     * Shares a blog to one app: the picture when it is saved on the device, else its address in
     * the text.
     */
    public static void shareToSocialApp(Activity activity, String targetPackage, String imagePath, String imageUrl,
                                        String text, String tag) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        java.io.File image = TextUtils.isEmpty(imagePath) ? null : new java.io.File(imagePath);
        if (image != null && image.exists()) {
            Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", image);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(imageUrl) ? text : text + "\n" + imageUrl);
        }
        if (!TextUtils.isEmpty(targetPackage) && isPackageInstalled(activity, targetPackage)) {
            intent.setPackage(targetPackage);
        } else {
            intent = Intent.createChooser(intent, activity.getString(R.string.share));
        }
        EventReporterUtilities.reportEvent("share", tag, targetPackage == null ? "" : targetPackage, tag);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.could_not_share, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the contacts app with a new contact filled in. */
    public static void addContact(Activity activity, String phoneNumber, String name) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Lg.logException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Images
    // ---------------------------------------------------------------------------------------------

    /** Crops a picture to a circle with a border of the given colour. */
    public static class CircleTransform implements Transformation {
        private final int borderColor;

        public CircleTransform(int borderColor) {
            this.borderColor = borderColor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            if (squared != source) {
                source.recycle();
            }
            Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
            Bitmap result = Bitmap.createBitmap(size, size, config);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            float borderWidth = Math.max(1f, size / 40f);
            border.setStrokeWidth(borderWidth);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, border);
            squared.recycle();
            return result;
        }

        @Override
        public String key() {
            return "circle(" + borderColor + ")";
        }
    }

    /** A doctor's round picture; the placeholder when there is no address. */
    public static void loadDoctorImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("null")) {
            imageView.setImageResource(R.drawable.circle_placeholder);
            return;
        }
        Picasso.get().load(url).placeholder(R.drawable.circle_placeholder).error(R.drawable.circle_placeholder)
                .transform(new CircleTransform(android.graphics.Color.WHITE)).into(imageView);
    }

    public static void loadDoctorPhoto(Context context, String url, ImageView imageView) {
        loadDoctorImage(context, url, imageView);
    }

    public static void loadDoctorPhoto(Context context, ImageView imageView, com.quatevio.patients.app.objects.Doctor doctor, int borderColor) {
        String url = doctor == null ? null : doctor.getImageLocation();
        if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("null")) {
            imageView.setImageResource(R.drawable.circle_placeholder);
            return;
        }
        Picasso.get().load(url).placeholder(R.drawable.circle_placeholder).transform(new CircleTransform(borderColor)).into(imageView);
    }

    /** A doctor's picture filling the view (the card's large picture). */
    public static void loadDoctorImageView(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("null")) {
            imageView.setImageResource(R.drawable.generic_placeholder);
            return;
        }
        Picasso.get().load(url).placeholder(R.drawable.generic_placeholder).fit().centerCrop().into(imageView);
    }

    /** The card's background picture; a card without one (a null view) has none to load. */
    public static void loadDoctorBackgroundImage(Context context, String url, ImageView imageView) {
        if (imageView != null) loadDoctorImageView(context, url, imageView);
    }

    /** The drawable drawn at the given size (a menu icon made from any drawable). */
    public static Drawable drawableToBitmapDrawable(Activity activity, Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(activity.getResources(), bitmap);
    }
}
