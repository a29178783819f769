/*
 * Reads a pay-later first-payment experiment from one remote-config JSON. It provides localized
 * strings looked up by key prefix and a check that a consultation is a pay-later one that is still
 * unpaid. That check also requires the patient to be in the rollout bucket and a stored preference
 * flag to be set.
 */
package com.quatevio.patients.app.payment.controller;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

public class PayLaterFirstPaymentScreenController {

    static String experimentName = "V99_PAYLATER_1ST_PAY_SCREEN_CHANGES";
    static String isRunningKey = "isRunning";
    static String startKey = "start";
    static String endKey = "end";
    static String modKey = "mod";

    public static String singleConsultMsgKey = "single_consult_msg";
    public static String goldConsultExtraAppendTitleKey = "gold_consult_extra_append_title";

    /**
     * Appends _hi when the app language is Hindi and _en otherwise, e.g. single_consult_msg
     * becomes single_consult_msg_en; any failure returns an empty string, so callers must treat
     * empty as absent.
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

    public static boolean isPayLaterFirstPayment(Consultation consultation) {
        if (consultation == null) {
            return false;
        }
        try {
            // Defaults to false, so the first-payment screen stays off until true is stored under
            // this key.
            boolean defaultBoolean = SharedPrefApp.getDefaultBoolean("payLaterConsultationIdRx", Boolean.FALSE);
            // The rollout check runs first and short-circuits both database queries, which use the
            // local consultation id.
            boolean payLaterFirstPayment = isInPayLaterRollout() && MessageDatabaseManager.getInstance().isPayLaterConsultation(consultation.getLocalConsultationId()) &&
                    (!MessageDatabaseManager.getInstance().isPaidConsultation(consultation.getLocalConsultationId()) && defaultBoolean);
            return payLaterFirstPayment;
        }catch (Exception e){
            Lg.logException(e);
        }
        return false;
    }

    /**
     * start, end and mod are read from the top level rather than per topic, so one bucket covers
     * every consultation.
     */
    private static boolean isInPayLaterRollout() {
        boolean isInRollout = false;
        try {
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString(experimentName));
            boolean isRunning = json.getBoolean(isRunningKey);
            int patId = Integer.parseInt(ApplicationValues.currentPatient.getPatId());
            int start = json.getInt(startKey);
            int end = json.getInt(endKey);
            int mod = json.getInt(modKey);
            // isRunning false, a missing key, a bad patient id or a mod of 0 all give false; e.g.
            // patId 57, mod 20, start 10, end 19: 57 % 20 = 17, in range.
            if (isRunning && patId%mod >= start && patId%mod <= end) {
                isInRollout = true;
            }
        }catch (Exception e)
        {
            Lg.logException(e);
        }
        return isInRollout;
    }
}
