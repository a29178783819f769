/*
 * Sends Google Analytics events through the app tracker kept in ApplicationValues, with one static
 * method per user action. Each method fetches the tracker and sends an event with fixed category
 * and action strings. Most of them first fill a map of hit parameters keyed by constants from
 * Utilities, usually the advertising id and the current patient id plus values for that event.
 * Every method reads static state in ApplicationValues (currentPatient, appContext, platform), so
 * the patient and the context must be set before any call. sendUserSignIn and updateUserId set the
 * tracker's "&uid" field so that later hits carry the patient id.
 */
package com.quatevio.patients.common;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.logging.UserData;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalyticsEventsReporter {
    /**
     * Sets "&uid" to the patient id before sending, so this sign-in event and every later hit from
     * the same tracker carry it. No custom parameters are attached.
     */
    public static void sendUserSignIn() {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);
        appTracker.set("&uid", ApplicationValues.currentPatient.getId());
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Initialising User")
                .setAction("User Sign In").build());
    }

    /**
     * Reports the device and user profile in one event: advertising id, patient id, device name,
     * platform, cell and location info, language and install source.
     */
    public static void sendUserAttributes() {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);
        Map<String, String> options = new HashMap<>();
        options.put(Utilities.advertiserIdKey, UserData.getAdvertisingId(ApplicationValues.appContext));
        options.put(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());
        options.put(Utilities.deviceKey, UserData.getDeviceName());
        options.put(Utilities.platformKey, ApplicationValues.platform);
        options.put(Utilities.locationKey, UserData.getCellAndLocationInfo(ApplicationValues.appContext));
        // Only the code "hi", compared ignoring case, gives "Hindi". For example "HI" gives
        // "Hindi", while "ta" or any other code gives "English".
        String language = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "Hindi" : "English";
        options.put(Utilities.languageKey, language);
        // The install source is read from shared preferences under "installSource". It falls back
        // to "UNKNOWN" when nothing has been stored.
        options.put(Utilities.sourceKey, SharedPrefApp.getString2(ApplicationValues.appContext, "installSource", "UNKNOWN"));
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory("UserAttributes")
                .setAction("SetUserAttributes")
                .setAll(options)
                .build());
    }


    /**
     * Topic, for-whom, age and gender are put into the map exactly as the caller passes them.
     * HashMap accepts null values, so a null argument is stored as null.
     */
    public static void sendAskedQuestion(String topic, String forWhom, String age, String gender) {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);
        // General Data
        Map<String, String> options = new HashMap<>();
        options.put(Utilities.advertiserIdKey, UserData.getAdvertisingId(ApplicationValues.appContext));
        options.put(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());
        // Interaction Specific Data
        options.put(Utilities.topicFieldKey, topic);
        options.put(Utilities.forWhomKey, forWhom);
        options.put(Utilities.ageKey, age);
        options.put(Utilities.genderKey, gender);
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory("UserInteractionData")
                .setAction("AskedQuestion")
                .setAll(options)
                .build());

    }

    /**
     * Topic, consultation request id and price arrive as strings from the caller and are sent
     * unchanged under the PaymentData category.
     */
    public static void sendPaymentButtonClick(String topic, String consultationRequestId, String price) {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);

        // General Data
        Map<String, String> options = new HashMap<>();
        options.put(Utilities.advertiserIdKey, UserData.getAdvertisingId(ApplicationValues.appContext));
        options.put(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());
        // Payment Specific Data
        options.put(Utilities.topicFieldKey, topic);
        options.put(Utilities.consultationIdKey, consultationRequestId);
        options.put(Utilities.priceKey, price);
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory("PaymentData")
                .setAction("ClickedPaymentButton")
                .setAll(options)
                .build());
    }

    public static void sendOtpDetailsScreen() {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);

        // General Data
        Map<String, String> options = new HashMap<>();
        // Profile details
        options.put(Utilities.nameKey, ApplicationValues.currentPatient.getName());
        options.put(Utilities.phoneNumberKey, ApplicationValues.currentPatient.getPhonenumber());
        options.put(Utilities.platformKey, ApplicationValues.platform);
        options.put(Utilities.advertiserIdKey, UserData.getAdvertisingId(ApplicationValues.appContext));
        options.put(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory("UserInteractionData")
                .setAction("OTPDetailsScreen")
                .build());

    }

    /**
     * The success parameter is the fixed string "true", so this method reports verified OTPs only.
     */
    public static void sendOtpVerified() {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);
        // General Data
        Map<String, String> options = new HashMap<>();
        options.put(Utilities.advertiserIdKey, UserData.getAdvertisingId(ApplicationValues.appContext));
        options.put(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());

        // OTP verification Status
        options.put(Utilities.successKey, "true");
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory("UserInteractionData")
                .setAction("OTPVerified")
                .setAll(options)
                .build());
    }

    /**
     * Sends the same four payment fields as sendPaymentSuccess (topic, consultation id, price,
     * gateway). The two events differ only in their action name.
     */
    public static void sendPaymentAttempt(String topic, String consultationId, String price, String gateway) {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);
        // General Data
        Map<String, String> options = new HashMap<>();
        options.put(Utilities.advertiserIdKey, UserData.getAdvertisingId(ApplicationValues.appContext));
        options.put(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());

        // Payment Specific Data
        options.put(Utilities.topicFieldKey, topic);
        options.put(Utilities.consultationIdKey, consultationId);
        options.put(Utilities.priceKey, price);
        options.put(Utilities.gatewayKey, gateway);
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory("PaymentData")
                .setAction("PaymentAttempt")
                .setAll(options)
                .build());
    }

    public static void sendPaymentSuccess(String topic, String consultationId, String price, String gateway) {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);

        // General Data
        Map<String, String> options = new HashMap<>();
        options.put(Utilities.advertiserIdKey, UserData.getAdvertisingId(ApplicationValues.appContext));
        options.put(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());

        // Payment Specific Data
        options.put(Utilities.topicFieldKey, topic);
        options.put(Utilities.consultationIdKey, consultationId);
        options.put(Utilities.priceKey, price);
        options.put(Utilities.gatewayKey, gateway);

        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory("PaymentData")
                .setAction("PaymentSuccess")
                .setAll(options)
                .build());
    }

    /**
     * Carries the ids plus the stored install source, read with the same "UNKNOWN" default that
     * sendUserAttributes uses.
     */
    public static void sendSessionOpen() {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);
        // General Meta Data
        Map<String, String> options = new HashMap<>();
        options.put(Utilities.advertiserIdKey, UserData.getAdvertisingId(ApplicationValues.appContext));
        options.put(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());

        // Install Source
        options.put(Utilities.sourceKey, SharedPrefApp.getString2(ApplicationValues.appContext, "installSource", "UNKNOWN"));
        appTracker.send(new HitBuilders.EventBuilder()
                .setCategory("UserInteractionData")
                .setAction("SessionOpen")
                .setAll(options)
                .build());
    }

    /** The patient's id goes on every later hit of the tracker. */
    public static void updateUserId() {
        Tracker appTracker = ApplicationValues.getTracker(ApplicationValues.TrackerName.APP_TRACKER);
        appTracker.set("&uid", ApplicationValues.currentPatient.getId());
    }
}
