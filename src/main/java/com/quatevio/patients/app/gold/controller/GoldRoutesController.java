/*
 * Builds Firebase database references for gold content under a language folder. getStoreReference
 * looks up a path for the current user type in remote config, adding "_899" to the type id for
 * even users, and returns null on any failure. appendLocalePath adds "hi/" or "en/" by direct
 * string concatenation, so the base path must end with "/", as in "gold/product_market_survey/"
 * becoming "gold/product_market_survey/en/".
 */
package com.quatevio.patients.app.gold.controller;

import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.google.firebase.database.DatabaseReference;

import org.json.JSONObject;

public class GoldRoutesController {
    public static String hiLocalePathPrefix = "hi/";
    public static String enLocalePathPrefix = "en/";

    /**
     * Returned by GoldExperimentController.getGoldStorePageType to choose which store screen
     * opens.
     */
    public enum GoldStorePageType {
        STORE_LISTING,
        GOLD_STORE,
        MEMBERSHIP_PAGE
    }

    public static DatabaseReference getStoreReference(boolean isOdd) {
        String reference;
        String userType = isOdd ? GoldUserTypeController.getUserType().getId() : GoldUserTypeController.getUserType().getId() + "_899";
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString(GoldExperimentController.goldStoreFirebaseRefListKey));
            reference = jsonObject.getString(userType);
            reference = appendLocalePath(reference);
            return FireBaseHelpers.getReference(reference);
        } catch (Exception e) {
            return null;
        }
    }


    public static DatabaseReference getProductMarketSurveyReference(){
        String reference = "gold/product_market_survey/";
        reference = appendLocalePath(reference);
        return FireBaseHelpers.getReference(reference);
    }

    public static String appendLocalePath(String key) {
        return key + (LocaleHelper.getLanguage(ApplicationValues.appContext).equalsIgnoreCase("hi") ? hiLocalePathPrefix : enLocalePathPrefix);
    }
}
