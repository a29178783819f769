/*
 * Decides whether a chat consultation gets the new doctor price-card flow. The topic must fall in
 * the current patient's remote-config rollout bucket, the user must be in India, must not be gold,
 * basic gold or a repeat user, and both database payment checks must be negative.
 */
package com.quatevio.patients.app.payment.controller;

import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatDocPriceCardNewFlowController {

    static String experimentName = "V95_CHAT_SCREEN_DOC_PRICE_CARD_FIRST_PAY_CHANGE";
    static String topicKey = "topic";
    static String startKey = "start";
    static String endKey = "end";
    static String modKey = "mod";

    public static boolean isEligible(String consultationId, String topic) {

        // An id of "0" is rejected before parseInt; thanks to &&, any other id reaches parseInt
        // only after the rollout check passes, and must then be numeric or NumberFormatException
        // reaches the caller.
        if(consultationId != null && consultationId.equalsIgnoreCase("0")){
            return false;
        }

        // The remote-config check runs first, so the database lookups are skipped when it fails.
        boolean isEligible = isTopicInRollout(topic)
                && !MessageDatabaseManager.getInstance().isPaidConsultation(Integer.parseInt(consultationId))
                && Utilities.isIndiaCountry()
                && !GoldUserTypeController.isGold()
                && !GoldUserTypeController.isBasicGold()
                && !GoldUserTypeController.isRepeatUser()
                && !ConsultationDatabaseManager.getInstance().didUserPayForConsultation();

        return isEligible;
    }

    /**
     * Expects JSON such as
     * {"chat_doc_price_card_exp_enabled":true,"enabled_topics":[{"topic":"skin","start":0,"end":49,"mod":100}]},
     * and uses only the first entry whose topic matches ignoring case. Bad JSON, missing keys, a
     * non-numeric patient id or a mod of 0 are logged and give false.
     */
    private static boolean isTopicInRollout(String topic) {

        boolean isTopicEnabled = false;
        try {
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString(experimentName));
            if(json.getBoolean("chat_doc_price_card_exp_enabled")) {
                JSONArray enabledTopics = json.getJSONArray("enabled_topics");

                for (int i = 0; i < enabledTopics.length(); i++) {
                    JSONObject elem = enabledTopics.getJSONObject(i);
                    if (elem.getString(topicKey).equalsIgnoreCase(topic)) {
                        int patientId = Integer.parseInt(ApplicationValues.currentPatient.getPatId());
                        int startRange = elem.getInt(startKey);
                        int endRange = elem.getInt(endKey);
                        int mod = elem.getInt(modKey);
                        // E.g. patient 1234 with mod 100, start 0, end 49: 1234 % 100 = 34, in
                        // range; a negative id gives a negative remainder and falls below a start
                        // of 0.
                        isTopicEnabled = patientId % mod >= startRange && patientId % mod <= endRange;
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
}
