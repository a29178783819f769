/*
 * Applies the same eligibility rules as the chat price-card check, but for a floating price-card
 * button, using its own experiment JSON with experiment_enabled and data as keys.
 */
package com.quatevio.patients.app.payment.controller;

import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatingCtaForPriceCardConfigController {
    static String experimentName = "V95_FLOATING_CTA_PRICE_CARD";

    static String topicKey = "topic";
    static String startKey = "start";
    static String endKey = "end";
    static String modKey = "mod";


    /**
     * No id of "0" is filtered out here; once the rollout check passes, consultationId must parse
     * as an int or NumberFormatException reaches the caller.
     */
    public static boolean isEligible(String consultationId, String topic) {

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
     * Public, so the topic bucket can be tested alone. Any error, including ArithmeticException
     * from a mod of 0, is swallowed without logging and gives false.
     */
    public static boolean isTopicInRollout(String topic){

        boolean isTopicEnabled = false;
        try {
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString(experimentName));
            if (json.getBoolean("experiment_enabled")) {
                JSONArray enabledTopics = json.getJSONArray("data");
                for (int i = 0; i < enabledTopics.length(); i++) {
                    JSONObject elem = enabledTopics.getJSONObject(i);
                    if (elem.getString(topicKey).equalsIgnoreCase(topic)) {
                        int patId = Integer.parseInt(ApplicationValues.currentPatient.getPatId());
                        int mod = elem.getInt(modKey);
                        int end = elem.getInt(endKey);
                        int start = elem.getInt(startKey);
                        // E.g. patId 205, mod 10, start 0, end 4: 205 % 10 = 5, outside the range,
                        // so false.
                        isTopicEnabled = patId % mod >= start && patId % mod <= end;
                        break;
                    }
                }
            }
        }catch (Exception e){
            // Ignored: an unreadable config counts as not in rollout
        }
        return isTopicEnabled;
    }
}
