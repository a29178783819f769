package com.quatevio.patients.app.gold.controller;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldDataUtils {
    public static String goldStoredKey = "OVERALL_CURRENT_GOLD_STORED";
    public static String consultsStoredKey = "OVERALL_CURRENT_CONSULTS_STORED";
    /**
     * Epoch milliseconds from which ticker minutes are counted.
     */
    static Long baseTimestamp = 1545217661008L;
    /**
     * Computes a number from a base and a rate read from the config json, plus a small random offset.
     */
    public static Long computeConsultsValue(){
        // Whole minutes since baseTimestamp, with integer division dropping any partial minute.
        // Example: base 1000, rate 0.5 and 10000 minutes give 1000 + 5000, plus a random 0 to 3.
        Long minutes = (System.currentTimeMillis() - baseTimestamp)/(1000*60);
        return (getTickerIntroductionNumber(true) + Math.round(getTickerMultiplier(true) * minutes)) + Utilities.randomIntInclusive(0, 3);
    }
    /**
     * Saves and returns the larger of the stored and freshly computed value, so the shown count
     * never drops even when the random offset is lower. With no saved value, it reads as 0.
     */
    public static String updateStoredConsults(){
        // Retrieving old consults
        Long oldConsults = SharedPrefApp.getLong2(ApplicationValues.appContext, consultsStoredKey, 0L);
        Long newConsults = computeConsultsValue();
        SharedPrefApp.saveLong(ApplicationValues.appContext, consultsStoredKey, pickMax(oldConsults, newConsults));
        return pickMax(oldConsults, newConsults)+"";
    }
    /**
     * Same never-decreasing rule as updateStoredConsults, kept under the gold key.
     */
    public static String updateStoredGold(){
        // Retrieving old gold
        Long oldGold = SharedPrefApp.getLong2(ApplicationValues.appContext, goldStoredKey, 0L);
        Long newGold = computeGoldValue();
        SharedPrefApp.saveLong(ApplicationValues.appContext, goldStoredKey, pickMax(oldGold, newGold));
        return pickMax(oldGold, newGold)+"";
    }
    private static Long pickMax(Long a, Long b) {
        return Math.max(a, b);
    }
    /**
     * Computes a number from a base and a rate read from the config json, plus a small random offset.
     */
    public static Long computeGoldValue(){
        Long minutes = (System.currentTimeMillis() - baseTimestamp)/(1000*60);
        // Same formula as computeConsultsValue, using the gold base and rate.
        return (getTickerIntroductionNumber(false) + Math.round(getTickerMultiplier(false) * minutes)) + Utilities.randomIntInclusive(0, 3);
    }
    /**
     * Returns the base number of the ticker, or 0 if the config can't be parsed.
     */
    public static Long getTickerIntroductionNumber(boolean consults){
        // Falls back to 0 when the config is not valid JSON or lacks the key.
        Long multiplier;
        try {
            multiplier = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_TICKER_DIFFERENTIATOR_V83"))
                    .getLong(consults? "tickerIntroductionNumberConsults": "tickerIntroductionNumberGold");
        } catch (JSONException e) {
            multiplier = 0L;
        }
        return multiplier;
    }
    /**
     * Returns the rate per minute of the ticker, or 0 if the config can't be parsed.
     */
    public static Double getTickerMultiplier(boolean consults){
        // With a rate of 0 the ticker stays at its base plus the random offset.
        double multiplier;
        try {
            multiplier = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_TICKER_DIFFERENTIATOR_V83"))
                    .getDouble(consults? "consults": "gold");
        } catch (JSONException e) {
            multiplier = 0.0;
        }
        return multiplier;
    }
    /**
     * A getter and parser for fetching AB Experiments json
     */
    public static JSONObject getAbExperimentsJson() throws JSONException {
        return new JSONObject(ApplicationValues.remoteConfig.getString("V86_AB_EXPERIMENTS"));
    }
    /**
     * A getter for the localized family CTA text from the AB Experiments json
     */
    public static String getFamilyCtaText() throws JSONException {
        return getAbExperimentsJson()
                .getString(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")? "txt_family_cta_hi": "txt_family_cta_en");
    }
    /**
     * A getter for the localized family gold text from the AB Experiments json
     */
    public static String getFamilyGoldText() throws JSONException {
        return getAbExperimentsJson()
                .getString(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")? "txt_family_gold_hi": "txt_family_gold_en");
    }
    /**
     * A getter for the localized family indi text from the AB Experiments json
     */
    public static String getFamilyIndiText() throws JSONException {
        return getAbExperimentsJson()
                .getString(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")? "txt_family_indi_hi": "txt_family_indi_en");
    }
    /**
     * A getter for the localized family bottom text from the AB Experiments json
     */
    public static String getFamilyBottomText() throws JSONException {
        return getAbExperimentsJson()
                .getString(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")? "txt_family_bottom_hi": "txt_family_bottom_en");
    }
}
