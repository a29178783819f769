/*
 * Decides whether the current patient falls inside experiments that are configured remotely, and
 * reads related remote-config flags and payloads. All experiment definitions sit as one JSON
 * string under a single remote-config key. Utils.getBaseLevelExperiment parses that string again
 * on every lookup and maps the named entry into an Experiment. iBelongToExperiment then needs
 * every filter to pass: the running flag, patient-id cohort ranges, language, country, user type,
 * topic, minimum app version and app-version regex. Several wrappers fall back to a locally stored
 * boolean when the experiment is missing from config, and many helpers catch failures and answer
 * false or null.
 */
package com.quatevio.patients.app.experiments;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class DAExperimentController {

    /**
     * Remote-config key whose string value is a JSON object mapping experiment names to their
     * definitions; every lookup in this class starts by parsing it.
     */
    private static String EXPERIMENT_REF_BASE = "QUATEVIO_EXPERIMENTS";

    /**
     * Lookups use the string values, not the field names, and the two sometimes carry different
     * version suffixes. Some values are experiment keys inside the experiments JSON, while others,
     * such as LABS_MARKETPLACE_V3, are read directly as remote-config booleans.
     */
    public static String HOME_PAGE_LOCATION_FEATURE_V2_4_41 = "HOME_PAGE_LOCATION_FEATURE_v2.4.41";
    public static String LAB_CART_MULTIPLE_PACKAGE = "LAB_CART_MULTIPLE_PACKAGE";
    public static String LAB_FAMILY_UPSELL = "LAB_FAMILY_UPSELL";
    public static String LOGOUT_V2_4_16 = "LOGOUT_V2.4.16";

    public static String GOLD_STORE_PROJECTSEXY_EXPERIMENT = "GOLD_STORE_PROJECTSEXY_EXPERIMENT";
    public static String GOLD_STORE_PROJECTSEXY_DEFAULT = "GOLD_STORE_PROJECTSEXY_DEFAULT";
    public static String GOLD_SILVER_STORE_PROJECTSEXY_EXPERIMENT = "GOLD_SILVER_STORE_PROJECTSEXY_EXPERIMENT";
    public static String GOLD_SILVER_STORE_PROJECTSEXY_DEFAULT = "GOLD_SILVER_STORE_PROJECTSEXY_DEFAULT";
    public static String GOLD_BANNERS_PROJECTSEXY_EXPERIMENT = "GOLD_BANNERS_PROJECTSEXY_EXPERIMENT";
    public static String GOLD_BANNERS_PROJECTSEXY_DEFAULT = "GOLD_BANNERS_PROJECTSEXY_DEFAULT";


    public static String PHONE_NUMBER_AUTO_FETCH_V2_4_11 = "PHONE_NO_AUTO_FETCH_v2.4.11";
    public static String MEDS_BOTTOM_POPUP_OFFER_V2_4_10 = "MEDS_BOTTOM_POPUP_OFFER_v2.4.10";
    public static String MEDS_BOTTOM_POPUP_FREE_DELIVERY_V2_4_10 = "MEDS_BOTTOM_POPUP_FREE_DELIVERY_v2.4.10";
    public static String MEDS_BACK_BUTTON_POPUP_V2_4_10 = "MEDS_BOTTOM_POPUP_v2.4.10";
    public static String MEDS_MY_CART_DELIVERY_MESSAGE_V2_4_15 = "MEDS_MY_CART_DELIVERY_MESSAGE_v2.4.15";
    public static String MEDS_MY_CART_PIN_CODE_FLOW_V2_4_19 = "MEDS_MY_CART_PIN_CODE_FLOW_v2.4.19";
    public static String MEDS_ORDER_DETAILS_PAGE_V2_4_18 = "MEDS_ORDER_DETAILS_PAGE_v2.4.18";
    public static String MEDS_ORDER_RATING_V2_4_45 = "MEDS_ORDER_RATING_v2.4.45";
    public static String MEDS_ORDER_PRICE_MIN_100_FEATURE_v2_4_45 = "MEDS_ORDER_PRICE_MIN_100_FEATURE_v2.4.45";
    public static String MEDS_HOMEPAGE_OFFER_V2_4_10 = "MEDS_HOMEPAGE_OFFER_v2.4.10";
    public static String MEDS_HOME_PAGE_BANNERS_v2_4_39 = "MEDS_HOME_PAGE_BANNERS_v2.4.39";
    public static String MEDS_NEW_PRESCRIPTION_VIEW_V2_4_47 = "MEDS_NEW_PRESCRIPTION_VIEW_V2.4.47";
    public static String MEDS_DELIVERY_INFO_MESSAGE_v2_4_48 = "MEDS_DELIVERY_INFO_MESSAGE_V2.4.48";
    public static String MEDS_RX_OFFER_BANNER_V2_4_10 = "MEDS_RX_OFFER_BANNER_v2.4.10";
    public static String MEDS_REFILL_SUBSCRIPTION_v2_4_41 = "MEDS_REFILL_SUBSCRIPTION_v2.4.41";
    public static String MEDS_CART_HIDE_GOLD_UPSELL_V2_4_38 = "MEDS_CART_HIDE_GOLD_UPSELL_v2.4.38";

    public static String GOLD_DOCTOR_PRICE_CARD = "GOLD_DOCTOR_PRICE_CARD";
    public static String GOLD_COUPON_AB_v2_4_06 = "GOLD_COUPON_AB_v2.4.06";
    public static String GOLD_FINAL_PRICE_v2_4_06 = "GOLD_FINAL_PRICE_v2.4.06";
    public static String GOLD_DISCOUNT_IN_FINALPRICE_v2_4_16 = "GOLD_DISCOUNT_IN_FINALPRICE_v2.4.16";
    public static String GOLD_DISCOUNT_IN_FINALPRICE_v2_4_06 = "GOLD_DISCOUNT_IN_FINALPRICE_v2.4.06";

    public static String BAD_DOCTOR_RATING_FLOW = "BAD_DOCTOR_RATING_FLOW";

    public static String _4R_REDUCED_SLA_TIME_v2_4_02 = "4R_REDUCED_SLA_TIME_v2.4.02";
    public static String _4R_VISUAL_Q_BELOW_DOC_CARD_v2_4_03 = "4R_VISUAL_Q_BELOW_DOC_CARD_v2.4.03";
    public static String _4R_PATIENT_CALL_RECORDING_AUDIO_SAMPLE_v2_4_06 = "4R_PATIENT_CALL_RECORDING_AUDIO_SAMPLE_v2.4.06";
    public static String VOIP_CALL_FROM_DOCTOR = "VOIP_ENABLED";
    public static String _4R_COINS_REWARDS_v2_4_09 = "4R_COINS_REWARDS_v2.4.09";
    public static String _4R_COMBINE_DOCTOR_PRICE_CARD_v2_4_39 = "4R_COMBINE_DOCTOR_PRICE_CARD_V2.4.39";
    public static String _4R_IMPROVED_DOCTOR_PRICE_CARD_v2_4_44 = "4R_IMPROVED_DOCTOR_PRICE_CARD_V2.4.44";
    public static String _4R_TRUE_CALLER_LOGIN_EXPERIMENT_v2_4_44 = "4R_TRUE_CALLER_LOGIN_EXPERIMENT_v2_4_44";
    /**
     * The value, which ends in V2.4.47, is the key looked up in the experiments JSON and the key
     * the new onboarding check tests.
     */
    private static String _4R_ON_BOARDING_FLOW_CHANGE_v2_4_41 = "4R_ON_BOARDING_FLOW_CHANGE_V2.4.47";
    private static String CSAT_ON_BOARDING_FLOW_v2_4_55 = "CSAT_ON_BOARDING_FLOW_V2.4.55";
    public static String CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED = "CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED";
    private static String CSAT_ON_BOARDING_FLOW_DIFF_COHORT = "CSAT_ON_BOARDING_FLOW_DIFF_COHORT";
    private static String CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_v2_4_58 = "CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_V2.4.58";
    private static String CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_v2_4_69 = "CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_V2.4.69";

    public static String CSAT_FIRST30_COUPON_BUGFIX_v2_4_05 = "CSAT_FIRST30_COUPON_BUGFIX_v2.4.05";
    public static String _4R_ON_BOARDING_FLOW_CHANGE_BACKEND_ENABLED = "4R_ON_BOARDING_FLOW_CHANGE_BACKEND_ENABLED";
    public static String CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_BACKEND_ENABLED = "CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_BACKEND_ENABLED";
    public static String CSAT_ON_BOARDING_FLOW_PHASE_2_DR_PRICE_CARD_TOPWISE = "CSAT_ON_BOARDING_FLOW_PHASE_2_DR_PRICE_CARD_TOPWISE";
    public static String REINFORCE_SAVINGS_IN_START_CONSULTATION_BOTTOM_SHEET_V2_4_50="REINFORCE_SAVINGS_IN_START_CONSULTATION_BOTTOM_SHEET_V2.4.50";

    public static String LABS_STORE_CAROUSAL_BANNER1 ="LABS_STORE_CAROUSAL_BANNER1";
    public static String LABS_STORE_CAROUSAL_BANNER2 ="LABS_STORE_CAROUSAL_BANNER2";
    public static String LABS_STORE_CAROUSAL_BANNER3 ="LABS_STORE_CAROUSAL_BANNER3";
    public static String LABS_PACKAGE_DETAIL_V2 ="LABS_PACKAGE_DETAIL_V2_TESTING";
    public static String LABS_TALK_TO_AGENT_NUMBER ="LABS_TALK_TO_AGENT_NUMBER";
    public static String SHOW_DIALOGS_HOME_PAGE = "SHOW_DIALOGS_HOME_PAGE";
    public static String LAST_SYNC_TIME_POST = "LAST_SYNC_TIME_POST";
    public static String LABS_CART_BACK_BUTTON_EXPERIMENT = "LABS_CART_BACK_BUTTON_EXPERIMENT";
    public static final String DEVICE_TIME_DIFF = "DEVICE_TIME_DIFF";
    public static String LABS_PAYMENT_FLOW_EXPERIMENT="LABS_PAYMENT_FLOW_EXPERIMENT_V2";
    public static String QUATEVIO_MIGRATION_BANNER="QUATEVIO_MIGRATION_BANNER";
    public static String LABS_PRE_PAYMENT_FLOW_NEW="LABS_PRE_PAYMENT_FLOW_NEW";
    public static String LABS_MARKETPLACE_V3="LABS_MARKETPLACE_V3";
    public static String GIFT_CARD="GIFT_CARD";
    public static String LABS_CALL_AGENT_BUTTON="LABS_CALL_AGENT_BUTTON";
    public static String LABS_REMOVE_SUMMARY_SCREEN_RX="LABS_REMOVE_SUMMARY_SCREEN_RX";
    private static String CHAT_NEW_DOCTOR_PROFILE_CARD_V2_4_48 = "CHAT_NEW_DOCTOR_PROFILE_CARD_V2.4.48";

    /**
     * True if the patient is in any one of the three doctor price card experiments, each one
     * filtered by the same topic; an empty topic skips the topic filter.
     */
    public static boolean iBelongToCombineDocPriceCardExperiment(String topic) {
        boolean isBelongtoExperiment = false;
        if (iBelongToExperiment(_4R_IMPROVED_DOCTOR_PRICE_CARD_v2_4_44, topic) ||
                iBelongToExperiment(_4R_COMBINE_DOCTOR_PRICE_CARD_v2_4_39,topic)  ||
                iBelongToExperiment(GOLD_DOCTOR_PRICE_CARD,topic)) {
            isBelongtoExperiment = true;
        }
        return isBelongtoExperiment;
    }

    /**
     * Reports analytics events whose names come from an experiment's own definition, so the same
     * screen action is logged under each experiment's event names.
     */
    public static class EventPoster {
        /**
         * Null or empty names are ignored. Any other name must exist in the remote config, because
         * the event name is read from the looked-up definition without a null check. The click and
         * dismiss variants below follow the same path with the other two event names.
         */
        public static void postSeenEvent(String experimentName,String eventCategory, String eventAction, String eventLabel){
            if(experimentName != null && !TextUtils.isEmpty(experimentName)){
                EventReporterUtilities.reportEvent(Utils.getBaseLevelExperiment(experimentName).getSeenEventName(),eventCategory,eventAction,eventLabel);
            }
        }

        public static void postClickEvent(String experimentName,String eventCategory, String eventAction, String eventLabel){
            if(experimentName != null && !TextUtils.isEmpty(experimentName)){
                EventReporterUtilities.reportEvent(Utils.getBaseLevelExperiment(experimentName).getClickEventName(),eventCategory,eventAction,eventLabel);
            }
        }

        public static void postDismissalEvent(String experimentName,String eventCategory, String eventAction, String eventLabel){
            if(experimentName != null && !TextUtils.isEmpty(experimentName)){
                EventReporterUtilities.reportEvent(Utils.getBaseLevelExperiment(experimentName).getDismissEventName(),eventCategory,eventAction,eventLabel);
            }
        }
    }

    // Puts the first half of every 40-wide bucket of time stamps into the experiment.
    public static boolean iBelongToExperimentBasedOnTimeStampWithHardCoded(long timeStamp) {
        // A negative time stamp leaves a negative remainder in Java, so it never falls in 0..19
        // and the method returns false.
        try {
            int mod = 40;
            if (timeStamp % mod >= 0 && timeStamp % mod <= 19) return true;
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Has no local fallback: if the experiment is missing from config, or any lookup throws, the
     * answer is false.
     */
    public static boolean iBelongToChatNewDoctorProfileExperiment() {
        try {
            // The definition is fetched once here only to test that it exists, and fetched again
            // inside iBelongToExperiment.
            String experimentRefName = Utils.getBaseLevelExperiment(CHAT_NEW_DOCTOR_PROFILE_CARD_V2_4_48) != null ? CHAT_NEW_DOCTOR_PROFILE_CARD_V2_4_48 : null;
            if (experimentRefName != null) {
                return iBelongToExperiment(experimentRefName);
            } else {
                return false;
            }
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }
    /**
     * Passes an empty topic, which makes the topic filter match for every experiment.
     */
    public static boolean iBelongToExperiment(String experimentName){
        return iBelongToExperiment(Utils.getBaseLevelExperiment(experimentName),"");
    }

    /**
     * Builds an ordered map of doctor-choice filter questions to their answer options, taken from
     * the DOCTOR_CHOICE entry of the experiments JSON.
     */
    public static Map<String, List<String>> getDoctorChoiceFilterData() {
        Map<String, List<String>> filterData = new LinkedHashMap<>();
        String filterKey = "DOCTOR_FILTER_PARAMS";
        // Hindi users read the parallel DOCTOR_FILTER_PARAMS_HI array; every other language reads
        // the base key.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
            filterKey = filterKey + "_HI";
        }
        try {
            // If parsing fails partway, the catch keeps the entries already added, so callers can
            // get a partial map rather than an empty one.
            JSONObject experiments = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE));
            JSONObject doctorChoice = new JSONObject(experiments.getString("DOCTOR_CHOICE"));
            JSONArray filters = doctorChoice.getJSONArray(filterKey);
            for (int i = 0; i < filters.length(); i++) {
                List<String> options = new ArrayList<>();
                JSONObject filter = filters.getJSONObject(i);
                String key = filter.getString("key");
                String question = filter.getString("ques");
                JSONArray optionArray = filter.getJSONArray("option");
                for (int j = 0; j < optionArray.length(); j++) {
                    options.add(optionArray.getString(j));
                }
                // Keys join the id and the question text, so {"key":"gender","ques":"Preferred
                // gender","option":["Male","Female"]} gives "gender_Preferred gender" mapped to
                // [Male, Female]. A repeated key replaces the options but keeps its first position
                // in the LinkedHashMap.
                filterData.put(key + "_" + question, options);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return filterData;
    }

    /**
     * Reads a plain remote-config boolean. Any exception is logged and the flag stays false; the
     * flag getters below follow the same pattern with their own keys.
     */
    public static boolean isGoldRenewaSheetEnabledForExpiredUser() {
        boolean enabled = false;
        try {
            enabled = ApplicationValues.remoteConfig.getBoolean("EXPIRED_USER_GOLD_RENEWAL_SHEET");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return enabled;
    }

    public static boolean iBelongToLabPackageDetailV2Experiment() {
        boolean flag = false;
        try {
            flag = iBelongToExperiment(LABS_PACKAGE_DETAIL_V2);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return flag;
    }

    public static boolean iBelongToLabsMultipleCartItemExperiment() {
        boolean flag = false;
        try {
            flag = iBelongToExperiment(LAB_CART_MULTIPLE_PACKAGE);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return flag;
    }

    public static boolean shouldShowLazyPay() {
        boolean isNewFlow = false;
        try {
            isNewFlow = ApplicationValues.remoteConfig.getBoolean("LAZY_PAY_FLOW");
        } catch (Exception e) {
            Lg.logException(e);
        }

        return isNewFlow;
    }

    /**
     * Uses the LABS_MARKETPLACE_V3 constant directly as a remote-config boolean key rather than as
     * an experiment name.
     */
    public static boolean isLabsMarketplacAPIFlowEnabled() {
        boolean flag = false;
        try {
            flag = ApplicationValues.remoteConfig.getBoolean(LABS_MARKETPLACE_V3);
        } catch (Exception e) {
            Lg.logException(e);
        }

        return flag;
    }

    public static  boolean isMedsCartDeleteEnable() {
        boolean isEnable = false;
        try {
            isEnable = ApplicationValues.remoteConfig.getBoolean("MEDS_CART_ITEM_DELETE");
        } catch (Exception e) {
            Lg.logException(e);
        }

        return isEnable;
    }

    /**
     * Each of the four running checks below reparses the experiments JSON and reads the named
     * entry's isRunning flag. A missing entry, missing flag or bad JSON is logged and yields
     * false.
     */
    public static boolean isMissedDoctorCallCardExperimentRunning(){
        boolean isRunning = false;
        try {
            // The entry is read as a string and then parsed again into its own JSONObject before
            // the flag is read.
            JSONObject experiments = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE));
            JSONObject MISSED_DOCTOR_CALL_CARD = new JSONObject(experiments.getString("MISSED_DOCTOR_CALL_CARD"));
            isRunning = MISSED_DOCTOR_CALL_CARD != null && MISSED_DOCTOR_CALL_CARD.getBoolean("isRunning");
        }catch (Exception e){
            Lg.logException(e);
        }
        return  isRunning;
    }

    public static boolean isDoctorChoiceExperimentRunning(){
        boolean isRunning = false;
        try {
            JSONObject experiments = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE));
            JSONObject DOCTOR_CHOICE = new JSONObject(experiments.getString("DOCTOR_CHOICE"));
            isRunning = DOCTOR_CHOICE != null && DOCTOR_CHOICE.getBoolean("isRunning");
        }catch (Exception e){
            Lg.logException(e);
        }
        return  isRunning;
    }

    public static boolean isDoctorChoiceInObfandConsultHelpExperimentRunning(){
        boolean isRunning = false;
        try {
            JSONObject experiments = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE));
            JSONObject DOCTOR_CHOICE_IN_OBF_AND_CONSULT_HELP = new JSONObject(experiments.getString("DOCTOR_CHOICE_IN_OBF_AND_CONSULT_HELP"));
            isRunning = DOCTOR_CHOICE_IN_OBF_AND_CONSULT_HELP != null && DOCTOR_CHOICE_IN_OBF_AND_CONSULT_HELP.getBoolean("isRunning");
        }catch (Exception e){
            Lg.logException(e);
        }
        return  isRunning;
    }

    public static boolean isWantSameDoctorInConsultHelpExperimentRunning(){
        boolean isRunning = false;
        try {
            JSONObject experiments = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE));
            JSONObject WANT_SAME_DOCTOR_IN_CONSULT_HELP = new JSONObject(experiments.getString("WANT_SAME_DOCTOR_IN_CONSULT_HELP"));
            isRunning = WANT_SAME_DOCTOR_IN_CONSULT_HELP != null && WANT_SAME_DOCTOR_IN_CONSULT_HELP.getBoolean("isRunning");
        }catch (Exception e){
            Lg.logException(e);
        }
        return  isRunning;
    }
    public static boolean isDoctorBusyCardExperimentRunning(){
        boolean isRunning = false;
        try {
            JSONObject experiments = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE));
            JSONObject DOCTOR_BUSY_CARD = new JSONObject(experiments.getString("DOCTOR_BUSY_CARD"));
            isRunning = DOCTOR_BUSY_CARD != null && DOCTOR_BUSY_CARD.getBoolean("isRunning");
        }catch (Exception e){
            Lg.logException(e);
        }
        return  isRunning;
    }

    public static boolean isWebViewOptimisationEnable() {
        boolean isEnable = false;
        try {
            isEnable = ApplicationValues.remoteConfig.getBoolean("WEIGHT_MANAGEMENT_FLOW_OPTIMISATION");
        } catch (Exception e) {
            Lg.logException(e);
        }

        return isEnable;
    }


    public static boolean isMedsSearchFlowEnable() {
        boolean isEnable = false;
        try {
            isEnable = ApplicationValues.remoteConfig.getBoolean("MEDS_SEARCH_FLOW");
        } catch (Exception e) {
            Lg.logException(e);
        }

        return isEnable;
    }

    public static boolean isMedsSearchUploadRxFlowEnable() {
        boolean isEnable = false;
        try {
            isEnable = ApplicationValues.remoteConfig.getBoolean("MEDS_SEARCH_UPLOAD_RX_FLOW");
        } catch (Exception e) {
            Lg.logException(e);
        }

        return isEnable;
    }



    /**
     * Needs an Activity only for its package manager. Returns true when the remote config asks for
     * a forced update and the store's version code is newer than the installed one.
     */
    public static boolean isForceUpdateRunning(Activity activity) {
        boolean isRunning = false;
        try {
            final JSONObject isForceUpdate = new JSONObject(ApplicationValues.remoteConfig.getString("IS_FORCE_UPDATE"));
            final boolean showForcePopup = isForceUpdate.getBoolean("isForceUpdate_v57");
            // The store version code is stored as a string and parsed, so a non-numeric value
            // throws and the method answers false.
            final int latestPlaystoreVersionCode = Integer.parseInt(isForceUpdate.getString("latestPlaystoreVersionCode"));
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            int currentVersionCode;

            // From Android P the version code is a long; it is cast to int here so it can be
            // compared with the parsed remote value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentVersionCode = (int) pInfo.getLongVersionCode();
            } else {
                currentVersionCode = pInfo.versionCode;
            }
            // For example, with the flag true, a latest version code of 300 and an installed code
            // of 295, the result is true; with an installed code of 300 it is false.
            isRunning = showForcePopup && latestPlaystoreVersionCode > currentVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
            return false;
        }
        return isRunning;
    }

    /**
     * Same as iBelongToExperiment with no topic; there is no fallback when the experiment is
     * missing.
     */
    public static boolean shouldShowLogout(){
        boolean result = iBelongToExperiment(LOGOUT_V2_4_16);
        if(result){
            return  true;
        }
        return  false;
    }

    /**
     * When the experiment is absent from remote config, the answer comes from a locally stored
     * boolean under _4R_ON_BOARDING_FLOW_CHANGE_BACKEND_ENABLED, which defaults to false.
     */
    public static boolean iBelongToNewOnBoardingFlowExperiment() {
        boolean isNewFlow = false;
        try {
            String experimentRefName = Utils.getBaseLevelExperiment(_4R_ON_BOARDING_FLOW_CHANGE_v2_4_41) != null ? _4R_ON_BOARDING_FLOW_CHANGE_v2_4_41 : null;
            if (experimentRefName != null) {
                isNewFlow = iBelongToExperiment(experimentRefName);
            } else {
                isNewFlow = SharedPrefApp.getDefaultBoolean(_4R_ON_BOARDING_FLOW_CHANGE_BACKEND_ENABLED, false);
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
        return isNewFlow;
    }

    /**
     * Experiment membership if the experiment is defined; otherwise the stored
     * CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED flag. Exceptions give false.
     */
    private static boolean iBelongToCSATOnBoardingFlowExperimentOld() {
        try {
            String experimentRefName = Utils.getBaseLevelExperiment(CSAT_ON_BOARDING_FLOW_v2_4_55) != null ?
                    CSAT_ON_BOARDING_FLOW_v2_4_55 : null;
            if (experimentRefName != null) {
                return iBelongToExperiment(experimentRefName);
            } else {
                return SharedPrefApp.getDefaultBoolean(CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED, false);
            }
        } catch (Exception e) {
            Lg.logException(e);

        }
        return false;
    }

    /**
     * Topic-filtered membership when the experiment is defined. Otherwise the stored phase-2
     * backend flag decides, and it ignores the topic.
     */
    public static boolean iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(String topic) {
        try {
            String experimentRefName = Utils.getBaseLevelExperiment(CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_v2_4_58) != null ?
                    CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_v2_4_58 : null;
            if (experimentRefName != null) {
                return iBelongToExperiment(experimentRefName,topic);
            } else {
                return SharedPrefApp.getDefaultBoolean(CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_BACKEND_ENABLED, false);
            }
        } catch (Exception e) {
            Lg.logException(e);

        }
        return false;
    }

    /**
     * Has no stored fallback: a missing experiment simply yields false.
     */
    public static boolean iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(String topic) {
        try {
            return iBelongToExperiment(CSAT_ON_BOARDING_FLOW_PHASE_2_DR_PRICE_CARD_TOPWISE,topic);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    /**
     * Same rule as the earlier phase-2 check but for the newer experiment key. Both fall back to
     * the same stored phase-2 flag, so with neither defined they give the same answer.
     */
    public static boolean iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(String topic) {
        try {
            String experimentRefName = Utils.getBaseLevelExperiment(CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_v2_4_69) != null ?
                    CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_v2_4_69 : null;
            if (experimentRefName != null) {
                return iBelongToExperiment(experimentRefName,topic);
            } else {
                return SharedPrefApp.getDefaultBoolean(CSAT_ON_BOARDING_FLOW_PHASE2_DRPRICE_BACKEND_ENABLED, false);
            }
        } catch (Exception e) {
            Lg.logException(e);

        }
        return false;
    }

    /**
     * Falls back to the same stored flag as the older CSAT check, so when neither experiment is
     * defined both return that one value.
     */
    private static boolean iBelongToCSATOnBoardingFlowExperimentForDiffCohort() {
        try {
            String experimentRefName = Utils.getBaseLevelExperiment(CSAT_ON_BOARDING_FLOW_DIFF_COHORT) != null ?
                    CSAT_ON_BOARDING_FLOW_DIFF_COHORT : null;
            if (experimentRefName != null) {
                return iBelongToExperiment(experimentRefName);
            } else {
                return SharedPrefApp.getDefaultBoolean(CSAT_ON_BOARDING_FLOW_BACKEND_ENABLED, false);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    /**
     * The older check runs first and the other cohort is consulted only if it returns false.
     */
    public static boolean iBelongToCSATOnBoardingFlowExperiment() {
        return iBelongToCSATOnBoardingFlowExperimentOld() || iBelongToCSATOnBoardingFlowExperimentForDiffCohort();
    }


    /**
     * Resolves the name through the remote config; an unknown name becomes null and yields false
     * in the overload below.
     */
    public static boolean iBelongToExperiment(String experimentRefName,String topic){
        return iBelongToExperiment(Utils.getBaseLevelExperiment(experimentRefName),topic);
    }

    /**
     * Checks that can throw here, such as an invalid app-version regex, are not caught in this
     * method and reach the caller.
     */
    public static boolean iBelongToExperiment(Experiment experiment,String topic){
        if(experiment == null){
            return false;
        }
        // All eight checks are evaluated before the combined test, so every filter runs even after
        // an earlier one has already failed.
        boolean isMyRangeRunning = Utils.isExperimentRunning(experiment);
        boolean didIMatchCohort = Utils.doIMatchCohort(experiment);

        boolean didIMatchLanguage = Utils.doIMatchLanguage(experiment);
        boolean didIMatchCountry = Utils.doIMatchCountry(experiment);
        boolean didIMatchUserType = Utils.doIMatchUserType(experiment);
        boolean didIMatchTopic = Utils.doIMatchTopic(experiment, topic);
        boolean didIMatchMinAppVersion = Utils.doIMatchMinAppVersion(experiment);
        boolean didIMatchAppVersionRegex = Utils.doIMatchAppVersionRegex(experiment);

        if(isMyRangeRunning &&
                didIMatchCohort &&
                didIMatchLanguage &&
                didIMatchCountry &&
                didIMatchUserType &&
                didIMatchTopic &&
                didIMatchMinAppVersion &&
                didIMatchAppVersionRegex){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the raw string under key in the PAYMENTS_DISCOUNTS JSON, or null if the config is
     * missing, unparseable, lacks the key or holds only whitespace.
     */
    public static String fetchDiscount(String key){
        String discountPrice = null;
        try {
            String discount = ApplicationValues.remoteConfig.getString("PAYMENTS_DISCOUNTS");
            JSONObject json = new JSONObject(discount);
            discountPrice = json.getString(key);
            // Blank detection trims, but the returned value does not, so {"UPI":" 10 "} returns "
            // 10 " while {"UPI":"  "} returns null.
            if(json.optString(key).trim().isEmpty()){
                discountPrice = null;
            }
        } catch (Exception e) {}

        return discountPrice;
    }

    /**
     * Null when the experiment is not configured. A configured experiment can still return null if
     * its metaJson object was absent or unreadable during lookup.
     */
    public static JSONObject getExperimentMetaJson(String experimentId){
        Experiment experiment = Utils.getBaseLevelExperiment(experimentId);
        if (experiment!=null) {
          return   experiment.getMetaJson();
        }else {
            return  null;
        }
    }

    /**
     * Returns the experiment's meta field as Gson mapped it, or null when the experiment is not
     * configured.
     */
    public static String getMeta(String experimentId){
        Experiment experiment = Utils.getBaseLevelExperiment(experimentId);
        if (experiment!=null) {
          return   experiment.getMeta();
        }else {
            return  null;
        }
    }

    /**
     * Per-filter matching rules and the definition lookup; every matcher needs a non-null
     * experiment.
     */
    static class Utils{
        public static boolean isExperimentRunning(Experiment experiment){
            return experiment.isRunning();
        }

        // Matches when the patient id falls into any start..end window modulo the range's mod.
        public static boolean doIMatchCohort(Experiment experiments){
            // An experiment without ranges puts every patient in the cohort.
            if(experiments.getRanges() == null || experiments.getRanges().size() == 0){
                return true;
            }
            try {
                for (int i = 0; i < experiments.getRanges().size(); i++) {
                    // A patient id that is not numeric, or a range with mod 0, throws, and the
                    // catch turns that into no match.
                    int patId = Integer.parseInt(ApplicationValues.currentPatient.getPatId());
                    int mod = experiments.getRanges().get(i).getMod();
                    int end = experiments.getRanges().get(i).getEnd();
                    int start = experiments.getRanges().get(i).getStart();
                    // The window is inclusive at both ends and is taken on the remainder, so with
                    // mod 100, start 0 and end 49, patient id 1234 gives 34 and matches while 1250
                    // gives 50 and does not.
                    if (patId % mod >= start && patId % mod <= end) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }

        /**
         * Passes for an empty or "all" language. Otherwise the device language is reduced to "hi"
         * or "en" and tested as a substring of the configured value.
         */
        public static boolean doIMatchLanguage(Experiment experiment){

            if(TextUtils.isEmpty(experiment.getLanguage())){
                return true;
            }

            if(experiment.getLanguage().equalsIgnoreCase("all")){
                return true;
            }

            String lang = LocaleHelper.getLanguage2(ApplicationValues.appContext);

            String localeCode = "en";
            if(lang.equals("hi")){
                localeCode = "hi";
            }

            // Substring matching lets a value like "en,hi" admit both groups; any language other
            // than Hindi is treated as "en".
            if(experiment.getLanguage().contains(localeCode)){
                return true;
            }
            return false;
        }

        /**
         * With no country configured, only patients whose stored country equals the India default
         * pass; patients with no stored country also take that default.
         */
        public static boolean doIMatchCountry(Experiment experiment){
            if(TextUtils.isEmpty(experiment.getCountryCode())) {
                String countryCode = SharedPrefApp.getDefaultString(Utilities.countryIdKey, Utilities.countryIndia);
                if(countryCode.equals(Utilities.countryIndia)){
                    return true;
                }else{
                    return false;
                }
            }else{
                // The configured codes are lowercased before the substring test, but the stored
                // country code is compared exactly as stored.
                String countryCode = SharedPrefApp.getDefaultString(Utilities.countryIdKey, Utilities.countryIndia);
                if(experiment.getCountryCode().toLowerCase().contains("all")){
                    return true;
                }
                if(experiment.getCountryCode().toLowerCase().contains(countryCode)){
                    return true;
                }
            }
            return  false;
        }

        /**
         * Case-insensitive membership test used for topics.
         */
        private static boolean containsIgnoreCase(ArrayList<String> listOfStrings, String element) {
            for (String item : listOfStrings) {
                if (item.equalsIgnoreCase(element)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Passes when the caller gives no topic, when the experiment lists no topics, when it
         * lists "all" exactly, or when the topic matches a listed one ignoring case.
         */
        public static boolean doIMatchTopic(Experiment experiment, String topic) {
            if (topic == null || topic.trim().equalsIgnoreCase("") || experiment.getTopics() == null || experiment.getTopics().size() == 0 || experiment.getTopics().contains("all") || containsIgnoreCase(experiment.getTopics(), topic))
                return true;
            else
                return false;
        }

        /**
         * The base user type is a free string matched by substring, so "gold,new" admits gold
         * users and new users alike; an empty value or "all" admits everyone.
         */
        public static boolean doIMatchUserType(Experiment experiment) {
            boolean isMatched = TextUtils.isEmpty(experiment.getBaseUserType()) || experiment.getBaseUserType().equalsIgnoreCase("all");
            // The first line's isMatched short-circuits these checks, so a null user type never
            // reaches contains.
            isMatched = isMatched || (experiment.getBaseUserType().contains("gold") && GoldUserTypeController.isGold());
            isMatched = isMatched || experiment.getBaseUserType().contains("basic") && GoldUserTypeController.isBasicGold();
            isMatched = isMatched || experiment.getBaseUserType().contains("repeat") && GoldUserTypeController.isRepeatUser();
            // "new" means none of repeat, gold or basic gold.
            isMatched = isMatched || experiment.getBaseUserType().contains("new") && !GoldUserTypeController.isRepeatUser() && !GoldUserTypeController.isGold() && !GoldUserTypeController.isBasicGold();
            return isMatched;
        }

        /**
         * Array-based user-type matcher; the branches are tried in order and the first one that
         * matches returns true.
         */
        static boolean doIMatchUserTypeV1(Experiment experiment){
            // Joins the array into one string such as "[gold_12, renewal]", so each test below is
            // a substring search over the whole list, not an element match.
            String baseUserType = Arrays.toString(experiment.getBaseUserArray());
            if(baseUserType.contains("all")) {
                return true;
            }else if(baseUserType.contains("non-paid") && !GoldUserTypeController.isBasicGold() && !GoldUserTypeController.isGold() && !GoldUserTypeController.isRepeatUser()) {
                return true;
            }else if(baseUserType.contains("repeat") && !GoldUserTypeController.isGold() && !GoldUserTypeController.isBasicGold() && GoldUserTypeController.isRepeatUser() && !GoldUserTypeController.isBasicGoldPrefActive()) {
                return true;
            }else if(baseUserType.contains("renewal") && (!GoldUserTypeController.isBasicGold() || !GoldUserTypeController.isGold()) && GoldUserTypeController.isBasicGoldPrefActive()) {
                return true;
            }else if((GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()) && baseUserType.contains(GoldPreferences.getPackageId()) && baseUserType.contains("gold")) {
                return true;
            }
            return false;
        }

        /**
         * The version compared is the fixed string "2.4.95". An experiment with no minimum passes,
         * and so does one whose minimum is at or below it.
         */
        public static boolean doIMatchMinAppVersion(Experiment experiment){
            String appVersion = "2.4.95";
            String minAppVersion = experiment.getMinAppVersion();
            if(TextUtils.isEmpty(minAppVersion)){
                return  true;
            }

            if(TextUtils.isEmpty(appVersion)){
                return true;
            }

            appVersion = appVersion.replace("v","");
            minAppVersion = minAppVersion.replace("v","");

            // A result of 0 or 1 passes; for example, minimum "v2.4.90" becomes "2.4.90", and
            // comparing "2.4.95" with it passes when compareVersions reports the app version as
            // not lower.
            int i = Utilities.compareVersions(appVersion,minAppVersion);

            if(TextUtils.isEmpty(minAppVersion) || i == 0 || i == 1){
                return  true;
            }
            return  false;
        }

        /**
         * Matches the fixed app version "2.4.95" against the experiment's regex; an empty regex
         * passes.
         */
        public static boolean doIMatchAppVersionRegex(Experiment experiment) {
            String appVersion = "2.4.95";
            String appVersionRegex = experiment.getAppVersionRegex();
            if(TextUtils.isEmpty(appVersionRegex)){
                return  true;
            }

            if(TextUtils.isEmpty(appVersion)){
                return true;
            }

            appVersion = appVersion.replace("v","");
            // Every 'v' character is removed from the regex as well as from the version, so the
            // pattern is applied without any of its 'v' characters.
            appVersionRegex = appVersionRegex.replace("v","");
            // Pattern.matches needs the whole version to match; for example, "2\.4\..*" accepts
            // "2.4.95" and "2\.4\.9" does not.
            return Pattern.matches(appVersionRegex, appVersion);
        }

        /**
         * Returns null when the config is missing, not valid JSON, or has no entry with this name;
         * there is no caching, so each call reparses the config.
         */
        public static Experiment getBaseLevelExperiment(String experimentRefName){
            try {
                JSONObject experiments = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE));
                String experimentJsonStr = experiments.getString(experimentRefName);
                // Gson fills the typed fields from the entry's JSON text.
                Experiment baseExperiment = new Gson().fromJson(experimentJsonStr, Experiment.class);
                try{
                    JSONObject experiment = new JSONObject(experimentJsonStr);
                    // metaJson is read again through org.json and attached separately. If it is
                    // absent or unreadable, the error is swallowed and the experiment is returned
                    // without it.
                    baseExperiment.setMetaJson(experiment.getJSONObject("metaJson"));
                }catch(Throwable e){}
                return baseExperiment;
            }catch(Exception e){
            }
            return  null;
        }
    }

}
