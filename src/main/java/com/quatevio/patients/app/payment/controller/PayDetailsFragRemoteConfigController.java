/*
 * Reads the PAYMENT_DETAILS_TIMER remote-config JSON on every call and returns localized timer
 * strings and the experiment switch, with built-in defaults when the config or a key is missing or
 * invalid.
 */
package com.quatevio.patients.app.payment.controller;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

public class PayDetailsFragRemoteConfigController {


    /**
     * isHindi picks the key suffix, e.g. text_timer_hi; the fallback text is English even for
     * Hindi.
     */
    public static String getTimerText(boolean isHindi){
        String localeLanguage = isHindi ? "_hi":"_en";
        try {
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString("PAYMENT_DETAILS_TIMER"));
            return json.getString("text_timer"+ localeLanguage);
        }catch (Exception e)
        {
            Lg.logException(e);
        }
        return "Doctor will move to the next patient in";
    }

    public static String getTimerMinuteLabel(boolean isHindi){
        String localeLanguage = isHindi ? "_hi":"_en";
        try {
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString("PAYMENT_DETAILS_TIMER"));
            return json.getString("timer_min"+ localeLanguage);
        }catch (Exception e)
        {
            Lg.logException(e);
        }
        return "min";
    }

    /**
     * Defaults to false, so a missing or broken config keeps the timer off.
     */
    public static boolean isTimerExperimentEnabled(){
        try {
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString("PAYMENT_DETAILS_TIMER"));
            return json.getBoolean("enable_timer_experiment");
        }catch (Exception e)
        {
            Lg.logException(e);
        }
        return false;
    }
}
