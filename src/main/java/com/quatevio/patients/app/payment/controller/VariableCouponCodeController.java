/*
 * Reads a variable-coupon experiment from remote config. It provides localized message strings
 * looked up by key prefix, a topic bucket check for the current patient, and a combined check that
 * adds the India and no-prior-payment conditions.
 */
package com.quatevio.patients.app.payment.controller;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

public class VariableCouponCodeController {

    static String experimentName = "V98_CHAT_DOC_VARIABLE_COUPON";
    static String isRunningKey = "isRunning";
    static String topicKey = "topic";
    static String startKey = "start";
    static String endKey = "end";
    static String modKey = "mod";

    /**
     * Key prefixes passed to getLocalizedString, which appends _hi or _en.
     */
    public static String unlockKey = "unlock";
    public static String couponCodeKey = "coupon_code";
    public static String unlockMsgKey = "unlock_msg";
    public static String unlockingMsgKey = "unlocking_msg";
    public static String unlockedMsgKey = "unlocked_msg";


    /**
     * Parses the config again on each call; e.g. unlock_msg with a non-Hindi locale reads
     * unlock_msg_en, and any failure returns an empty string.
     */
    public static String  getLocalizedString(String key){
        try {
            boolean isHindi = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi");
            String localization = isHindi ? "_hi":"_en";
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString(experimentName));
            String locString = json.getString(key+ localization);
            return locString;
        }catch (Exception e)
        {
            Lg.logException(e);
        }
        return "";
    }

    /**
     * Returns false when isRunning is false or no entry matches the topic ignoring case. Only the
     * first matching entry counts. A missing key, a bad patient id or a mod of 0 is logged and
     * also gives false.
     */
    public static boolean isTopicEligible(String topic) {
        boolean isTopicEnabled = false;
        try {
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString(experimentName));
            if (json.getBoolean(isRunningKey)) {
                JSONArray enabledTopics = json.getJSONArray("enabled_topics");

                for (int i = 0; i < enabledTopics.length(); i++) {
                    JSONObject elem = enabledTopics.getJSONObject(i);
                    if (elem.getString(topicKey).equalsIgnoreCase(topic)) {
                        int patId = Integer.parseInt(ApplicationValues.currentPatient.getPatId());
                        int start = elem.getInt(startKey);
                        int end = elem.getInt(endKey);
                        int mod = elem.getInt(modKey);
                        // E.g. patId 42, mod 3, start 0, end 0: 42 % 3 = 0, so eligible.
                        isTopicEnabled = patId%mod >= start && patId%mod <= end;
                        break;
                    }
                }
            }
        }catch (Exception e)
        {
            Lg.logException(e);
        }
        return isTopicEnabled;
    }

    /**
     * The topic check runs first, so the country and payment lookups run only for patients in the
     * bucket.
     */
    public static boolean isCouponEligible(String topic){
        return isTopicEligible(topic)
                && Utilities.isIndiaCountry()
                && !ConsultationDatabaseManager.getInstance().didUserPayForConsultation();
    }
}
