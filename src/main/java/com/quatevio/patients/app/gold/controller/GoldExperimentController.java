/*
 * Decides which gold-membership experiments, banners, texts and redirects apply to the current
 * patient, using values read from ApplicationValues.remoteConfig. Most methods parse one JSON
 * config string, choose an odd or even flag from Utilities.isOddUser or isEvenUser, and fall back
 * to false, "" or null when parsing or a key lookup fails. Several checks also use the user type
 * from GoldUserTypeController, the app language from LocaleHelper and flags or timestamps stored
 * in SharedPrefApp. Nothing is cached, so each call re-reads and re-parses the current config. The
 * redirect pair shouldRepeatRedirectToGold and markRepeatRedirected share one stored flag and must
 * be used together.
 */
package com.quatevio.patients.app.gold.controller;

import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.payment.PricingOptionsContainer;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.common.podcontroller.GoldNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldExperimentController {

    public static String goldV89ExperimentsKey = "GOLD_V89_EXPERIMENTS";
    public static String goldStorePageOddFlagKey = "SHOW_v76_GOLD_STORE_PAGE_ODD";
    public static String goldStorePageEvenFlagKey = "SHOW_v76_GOLD_STORE_PAGE_EVEN";
    /**
     * Config key read by GoldRoutesController.getStoreReference, whose JSON maps user-type ids to
     * database paths.
     */
    public static String goldStoreFirebaseRefListKey = "GOLD_STORE_FIREBASE_REF_LIST_V88";
    public static String renewalGoldPackNewKey = "RENEWAL_GOLD_PACK_NEW";
    public static String goldV88ExperimentsKey = "GOLD_V88_EXPERIMENTS";

    public static String renewGoldMembershipKey = "RENEW_GOLD_MEMBERSHIP";


    /**
     * Each value string is also the key of this banner's array inside the GOLD_BANNER config JSON
     * read by getBannerJson.
     */
    public enum BannerType {
        HOME_CAROUSAL("new_user_home_carousal"),
        GOLD_STORE_BANNER("gold_store_banner"),
        PAYMENT_BANNER("payment_banner");

        private String val;
        BannerType(String val) {
            this.val = val;
        }
        String getVal() {
            return this.val;
        }
        /**
         * Linear scan with exact, case-sensitive matching; an unknown or null id returns null, so
         * callers must null-check.
         */
        public static BannerType fromId(String id) {
            for (BannerType type : values()) {
                if(type.getVal().equals(id)){
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * The same GOLD_COMPARISON_IN_FAMILY_FLOW JSON is read by isComparisonInFamilyFlowEnabled. An
     * unparseable config or a missing cta_hi or cta_en key returns the hard-coded English
     * fallback, even for Hindi.
     */
    public static String getComparisonCta(boolean isHindi){
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_COMPARISON_IN_FAMILY_FLOW"));
            return jsonObject.getString(isHindi ? "cta_hi" : "cta_en");
        } catch (JSONException e) {
            e.printStackTrace();
            return "Buy Gold today!";
        }
    }

    public static boolean isComparisonInFamilyFlowEnabled() {
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_COMPARISON_IN_FAMILY_FLOW"));
            // Because of short-circuiting, only the flag for the user's own group is read, so a
            // missing "even" key does not matter for an odd user.
            return (Utilities.isOddUser() && jsonObject.getBoolean("odd"))
                    || (Utilities.isEvenUser() && jsonObject.getBoolean("even"));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Any failure (bad JSON, no "topics" array) yields an empty array, which makes every
     * isInTopicList check false.
     */
    private static JSONArray getGoldTopics() {
        JSONArray purchasedGoldTopics = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_TOPICS"));
            purchasedGoldTopics = jsonObject.getJSONArray("topics");

        } catch (Throwable t) {
            // do nothing
        }
        return purchasedGoldTopics;
    }
    /**
     * Matches ignore case, so a key "Diabetes" matches a topic "diabetes"; a non-string entry
     * throws inside the loop and the method returns false.
     */
    private static boolean isInTopicList(String key) {
        try {
            JSONArray purchasedGoldTopics = getGoldTopics();
            for(int i=0; i<purchasedGoldTopics.length(); i++) {
                if(purchasedGoldTopics.getString(i).equalsIgnoreCase(key)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * Both the topic check and the group flag must pass; a key not listed in GOLD_TOPICS disables
     * the card whatever the flags say.
     */
    public static boolean isCleanPriceCardEnabled(String key) {
        return isInTopicList(key) && (
        (ApplicationValues.remoteConfig.getBoolean("SHOW_CLEAN_PRICE_CARD_C_ODD") && Utilities.isOddUser()) ||
                (ApplicationValues.remoteConfig.getBoolean("SHOW_CLEAN_PRICE_CARD_C_EVEN") && !Utilities.isOddUser())
        );

    }
    public static boolean isPriceCardV80Enabled(String key) {
        return isInTopicList(key) && (
                (ApplicationValues.remoteConfig.getBoolean("SHOW_PRICE_CARD_V80_ODD") && Utilities.isOddUser()) ||
                        (ApplicationValues.remoteConfig.getBoolean("SHOW_PRICE_CARD_V80_EVEN") && !Utilities.isOddUser())
        );
    }
    public static boolean isPriceCardV82Enabled() {
        return (
                (ApplicationValues.remoteConfig.getBoolean("SHOW_PRICE_CARD_V82_ODD") && Utilities.isOddUser()) ||
                        (ApplicationValues.remoteConfig.getBoolean("SHOW_PRICE_CARD_V82_EVEN") && !Utilities.isOddUser())
        );
    }
    /**
     * Returns the first entry of this banner type's array that both passes isBannerValid and has
     * "on" set to true, or null when none qualifies. Missing keys throw JSONException to the
     * caller, including an entry without "on" that passed validation.
     */
    public static JSONObject getBannerJson(BannerType bannerType) throws JSONException {
        JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_BANNER"));
        JSONArray bannerArray = jsonObject.getJSONArray(bannerType.getVal());
        for(int i=0; i<bannerArray.length(); i++) {
            JSONObject bannerObj = bannerArray.getJSONObject(i);
            boolean isValid = isBannerValid(bannerType, bannerObj);
            if(!isValid) continue;

            if(!bannerObj.getBoolean("on")) {
                continue;
            }
            return bannerObj;
        }
        return null;
    }
    public static String getBannerRef(BannerType bannerType) {
        try {
            JSONObject bannerJson = getBannerJson(bannerType);
            // A shared "ref" wins over the localized keys. For example, an entry with only ref_en
            // and ref_hi gives ref_hi when the language is "hi" and ref_en otherwise.
            String refKey = bannerJson.has("ref") ? "ref" : LocaleHelper.getLanguage(ApplicationValues.appContext).equals("hi") ? "ref_hi" : "ref_en";
            return bannerJson.getString(refKey);
        } catch (Exception e) {
            // Also covers a null banner from getBannerJson, because the NullPointerException from
            // calling has on it is caught here.
            return null;
        }
    }

    /**
     * Gold and basic-gold users always get the membership page. Other users get the gold store
     * only if the flag for their odd or even group is on, and the store listing otherwise.
     */
    public static GoldRoutesController.GoldStorePageType getGoldStorePageType() {
        if(GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()) {
            return GoldRoutesController.GoldStorePageType.MEMBERSHIP_PAGE;
        }
        if(
                (Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean(GoldExperimentController.goldStorePageOddFlagKey)) ||
                (!Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean(GoldExperimentController.goldStorePageEvenFlagKey))
            ) {
            return GoldRoutesController.GoldStorePageType.GOLD_STORE;
        }
        return GoldRoutesController.GoldStorePageType.STORE_LISTING;
    }
    public static String getRenewGoldMembershipText(String key) {
        try {
            // For Hindi the key gets "_hi" appended, so "title" is looked up as "title_hi" with no
            // fallback to the plain key.
            key = LocaleHelper.getLanguage(ApplicationValues.appContext).equals("hi") ? key + "_hi" : key;
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString(renewGoldMembershipKey));
            return jsonObject.getString(key);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return "";
    }


    /**
     * Works like getRenewGoldMembershipText on the RENEWAL_GOLD_PACK_NEW JSON, but a failure
     * returns "" without logging.
     */
    public static String getRenewalGoldPackText(String key) {
        try {
            key = LocaleHelper.getLanguage(ApplicationValues.appContext).equals("hi") ? key + "_hi" : key;
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString(renewalGoldPackNewKey));
            return jsonObject.getString(key);
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Selects every patient whose numeric id is divisible by expMod. For example, expMod 5 selects
     * id 120 and not id 121. An expMod of 0 or a non-numeric id throws, and the exception is
     * logged and gives false.
     */
    public static boolean isProductMarketExperimentEnabled() {
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString(goldV89ExperimentsKey));
            JSONObject productMarketJson = experimentJson.getJSONObject("productMarket");
            boolean isRunning = productMarketJson.getBoolean("isRunning");
            int lowerEndPercent = productMarketJson.getInt("expMod");
            int patId = Integer.valueOf(ApplicationValues.currentPatient.getId());
            return isRunning && (patId % lowerEndPercent == 0);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }
    public static boolean isRenewalGoldPackRunning() {
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString(renewalGoldPackNewKey));
            return experimentJson.getBoolean("isRunning");
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * Yields 0 when the key is missing or unparseable. Both weight-management checks compare this
     * value with a difference of System.currentTimeMillis values, so it is taken as milliseconds,
     * and 0 lets the time check pass whenever the clock has not gone backwards.
     */
    public static Long getWebviewExpirationTime() {
        Long expirationTime = 0L;
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS"));
            expirationTime = experimentJson.getLong("webview_expiration_time");
            return expirationTime;
        } catch (Exception e) {
            expirationTime = 0L;
        }
        return expirationTime;
    }

    /**
     * Same isRunning lookup as isExperimentRunning, but a failure is logged.
     */
    public static boolean isGoldRenewalZeroDiscountRunning() {
        boolean status = false;
        try {
            JSONObject experimentJSON = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_RENEWAL_ZERO_DISCOUNT"));
            status = experimentJSON.getBoolean("isRunning");

        } catch (Exception e) {
            Lg.logException(e);
        }
        return status;
    }


    /**
     * Checks the package data held in PaymentDataHolder.
     *
     * @return true, if the package id, name or type matches a known package, if there is no network
     * connection or if a pricing option is selected; also true on error, else false
     */
    public static boolean isUnclassifiedPackageUser() {
        // The javadoc above lists the conditions. Each name or type test lowercases before
        // matching, so "Gold Plan" matches "gold", and a null field only skips its own tests.
        boolean packageUser;

        try {
            packageUser = (PaymentDataHolder.getInstance().getPackageId() != null && PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5006"))
                    || (PaymentDataHolder.getInstance().getPackageId() != null && PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5002"))
                    || (PaymentDataHolder.getInstance().getPackageName() != null && PaymentDataHolder.getInstance().getPackageName().toLowerCase().contains("health"))
                    || (PaymentDataHolder.getInstance().getPackageName() != null && PaymentDataHolder.getInstance().getPackageName().toLowerCase().contains("gold"))
                    || (PaymentDataHolder.getInstance().getPackageName() != null && PaymentDataHolder.getInstance().getPackageName().toLowerCase().contains("silver"))
                    || (PaymentDataHolder.getInstance().getPackageName() != null && PaymentDataHolder.getInstance().getPackageName().toLowerCase().contains("basic"))
                    || (PaymentDataHolder.getInstance().getPackageName() != null && PaymentDataHolder.getInstance().getPackageName().toLowerCase().contains("package"))
                    || (PaymentDataHolder.getInstance().getPackageType() != null && PaymentDataHolder.getInstance().getPackageType().toLowerCase().contains("package"));

            // Applied after the package tests, so being offline or having a pricing option
            // selected is enough on its own.
            packageUser = packageUser || !Utilities.isNetworkConnected(ApplicationValues.appContext) || PricingOptionsContainer.pricingOptionSelected;
        } catch (Exception e) {
            packageUser = true;
        }

        return packageUser;
    }

    /**
     * Checks run cheapest-first: the group flag, then gold status, then a Hindi locale, then the
     * elapsed time. The stored open time defaults to 0, so a user with no stored time passes the
     * time check for any realistic expiration value.
     */
    public static boolean shouldShowWeightManagementGoldWebview() {
        boolean isValid = isWebviewGoldRedirectEnabled(Utilities.isOddUser());
        if(!isValid) {
            return false;
        }
        if(GoldUserTypeController.isGold()) {
            return false;
        }
        if(LocaleHelper.getLanguage(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
            return false;
        }
        long last = SharedPrefApp.getLong2(ApplicationValues.appContext, "weightManagementWebViewGoldOpen", 0L);
        long now = System.currentTimeMillis();
        return now-last >= getWebviewExpirationTime();
    }

    /**
     * The odd or even group is chosen by the caller, not read here.
     */
    public static boolean isWebviewGoldRedirectEnabled(boolean isOdd) {
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS"));
            return experimentJson.getBoolean(isOdd ? "webview_gold_redirect_odd" : "webview_gold_redirect_even");

        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Same sequence as shouldShowWeightManagementGoldWebview, but with a different redirect flag
     * and a separately stored open time, so each webview has its own cooldown.
     */
    public static boolean shouldShowWeightManagementWebview() {
        boolean isValid = isWebviewRedirectEnabled(Utilities.isOddUser());
        if(!isValid) {
            return false;
        }
        if(GoldUserTypeController.isGold()) {
            return false;
        }
        if(LocaleHelper.getLanguage(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
            return false;
        }
        long last = SharedPrefApp.getLong2(ApplicationValues.appContext, "weightManagementWebViewOpen", 0L);
        long now = System.currentTimeMillis();
        return now-last >= getWebviewExpirationTime();
    }

    public static boolean isWebviewRedirectEnabled(boolean isOdd) {
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS"));
            return experimentJson.getBoolean(isOdd ? "webview_redirect_odd" : "webview_redirect_even");

        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The enabled product-market survey dialog node takes priority and suppresses this redirect.
     * After that, gold and repeat users are excluded, and an eligible user is redirected only
     * while both stored flags are still false, so setting either one stops later redirects.
     */
    public static boolean shouldRedirectNonPaidUserToGoldStore() {
        if(GlobalExperimentController.isGoldNodeEnabled(GoldNode.Dialog_ProductMarketSurvey_HomeScreen)) return false;
        if(GoldUserTypeController.isGold() || GoldUserTypeController.isRepeatUser()) {
            return false;
        }
        if (
                (Utilities.isOddUser() && isNonPaidRedirectEnabled(true)) ||
                        (Utilities.isEvenUser() && isNonPaidRedirectEnabled(false))
                ) {
            boolean nonPaidUserRedirectedFlag = SharedPrefApp.getDefaultBoolean("non_paid_user_redirected", false);
            boolean visitedStoreOnce = SharedPrefApp.getDefaultBoolean("visited_gold_store", false);
            return !nonPaidUserRedirectedFlag && !visitedStoreOnce;
        }
        return false;
    }

    public static boolean isNonPaidRedirectEnabled(boolean isOdd) {
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS"));
            return experimentJson.getBoolean(isOdd ? "non_paid_redirect_odd" : "non_paid_redirect_even");

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Only repeat users who are neither gold nor basic gold can qualify, and only until
     * markRepeatRedirected has stored the flag. Both "even" and "odd" are read up front, so a
     * config missing either key returns false for every user.
     */
    public static boolean shouldRepeatRedirectToGold() {
        if(GlobalExperimentController.isGoldNodeEnabled(GoldNode.Dialog_ProductMarketSurvey_HomeScreen)) return false;
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString("REPEAT_REDIRECT_TO_GOLD_V83"));
            boolean even = experimentJson.getBoolean("even");
            boolean odd = experimentJson.getBoolean("odd");
            if(GoldUserTypeController.isRepeatUser()) {
                if(GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()) {
                    return false;
                }
                boolean isRedirected = SharedPrefApp.getDefaultBoolean("REPEAT_HAS_BEEN_REDIRECTED", false);
                if(isRedirected) return false;
                if(even && !Utilities.isOddUser()) {
                    return true;
                }
                if(odd && Utilities.isOddUser()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * Call after performing the redirect. Once this is stored, shouldRepeatRedirectToGold returns
     * false on every later call.
     */
    public static void markRepeatRedirected() {
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "REPEAT_HAS_BEEN_REDIRECTED", true);
    }

    /**
     * Only JSONException is caught here and in the two odd/even methods below, so a missing config
     * is reported as false.
     */
    public static boolean isGoldStore899Enabled() {
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS"));
            return (Utilities.isOddUser() && experimentJson.getBoolean("gold_store_899_odd"))
                    || (Utilities.isEvenUser() && experimentJson.getBoolean("gold_store_899_even"));

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static boolean isPincodeConfigEnabled() {
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("PINCODE_CONFIG"));
            return (Utilities.isOddUser() && jsonObject.getBoolean("odd"))
                    || (Utilities.isEvenUser() && jsonObject.getBoolean("even"));

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static boolean isVertical899Enabled() {
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V91_EXPERIMENTS"));
            return (Utilities.isOddUser() && experimentJson.getBoolean("vertical_899_odd"))
                    || (Utilities.isEvenUser() && experimentJson.getBoolean("vertical_899_even"));

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * The same V86_AB_EXPERIMENTS JSON also backs isPromptAddFamilyEnabled and
     * getAbExperimentString, and isFamilyFlowPersonalized names it as a literal.
     */
    private static final String goldExitKey = "V86_AB_EXPERIMENTS";
    public static boolean isGoldExitEnabled() {
        try {
            JSONObject experimentJson = new JSONObject(ApplicationValues.remoteConfig.getString(goldExitKey));
            return experimentJson.getBoolean(Utilities.isOddUser() ? "gold_exit_odd" : "gold_exit_even");
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isGoldNewActivityExperiment() {
        return DAGoldExperimentController.iBelongToExperiment("GOLD_NEW_ACTIVITY");
    }
    /**
     * A plain boolean config value, not JSON like most keys here.
     */
    public static boolean isLocationBasedStoreEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LABS_LOCATION_BASED_STORE");
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean isPromptAddFamilyEnabled() {
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString(goldExitKey));
            return jsonObject.getBoolean("prompt_members_add_family_" + (Utilities.isOddUser() ? "odd" : "even"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null rather than an empty object when the value is not valid JSON, so callers must
     * null-check.
     */
    public static JSONObject getExperimentJson(String key) {
        try {
            return new JSONObject(ApplicationValues.remoteConfig.getString(key));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getGoldWebviewLink() {
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS"));
            return jsonObject.getString("gold_webview_link");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Generic form of the single-flag checks. Any parse error or missing flag reads as false, so a
     * disabled flag cannot be told apart from a broken config.
     */
    public static boolean getExperimentFlag(String experimentKey, String flagKey) {
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString(experimentKey));
            return jsonObject.getBoolean(flagKey);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getAbExperimentString(String key) {
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString(goldExitKey));
            return jsonObject.getString(key);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Both bucket bounds are inclusive. For example, patId 123 gives bucket 3, which is enabled
     * for start 0, end 9 and on true. Only JSONException is caught, so a NumberFormatException
     * from parseInt reaches the caller.
     */
    public static boolean isV94UiEnabledForPatient() {
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("V94_UI"));
            int start = jsonObject.getInt("start");
            int end = jsonObject.getInt("end");
            boolean on = jsonObject.getBoolean("on");
            int patId = Integer.parseInt(ApplicationValues.currentPatient.getPatId());
            // patients are split into 40 buckets by id
            int userBucket = patId%40;
            return userBucket >= start && userBucket <= end && on;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static boolean isExperimentRunning(String experimentKey) {
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString(experimentKey));
            return jsonObject.getBoolean("isRunning");
        } catch (Exception e) {

        }
        return false;
    }
    /**
     * Entry selection depends only on Utilities.isPatIdInRange applied to the entry's "mod", "end"
     * and "start" fields.
     */
    public static boolean isBannerValid(BannerType bannerType, JSONObject bannerJson) {
        return Utilities.isPatIdInRange(bannerJson, "mod", "end", "start");
    }
    public static boolean isFamilyFlowPersonalized() {
        boolean isOdd = Utilities.isOddUser();
        String key = "family_flow_personalized_" + (isOdd ? "odd" : "even");
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("V86_AB_EXPERIMENTS"));
            return jsonObject.getBoolean(key);
        } catch (Exception e) {
            return false;
        }

    }
    /**
     * Reads the default shared preferences and is false until something stores the flag.
     */
    public static boolean hasAnyConsultClosed() {
        return SharedPrefApp.getDefaultBoolean("any_consult_closed", false);
    }
}
