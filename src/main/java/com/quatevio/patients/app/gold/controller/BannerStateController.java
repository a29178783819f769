/*
 * Picks the Firebase database node holding home carousel banners for the current user.
 * getUserState sorts the user into one state from gold status, local consultation count, the
 * permission-flow flag and repeat status. Gold states map to fixed paths under the gold-user
 * banner base plus a language code. Repeat and new users get a path from A/B experiment metadata,
 * or a built-in default, which then goes through GoldRoutesController.appendLocalePath. The chosen
 * path is resolved through FireBaseHelpers.getReference.
 */
package com.quatevio.patients.app.gold.controller;

import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.firebase.database.DatabaseReference;

public class BannerStateController {

    /**
     * Gold is tested first in getUserState, so a gold user who is also a repeat user lands in a
     * gold state.
     */
    enum UserState {
        NEW_USER,
        REPEAT_USER,
        GOLD_USER_EXPERIENCED,
        GOLD_USER_AMATEUR_MALE,
        GOLD_USER_AMATEUR_FEMALE
    }

    public static DatabaseReference getHomeBannersReference() {
        String language = getLanguageCode();
        String basePath = "/gold/gold_project_sexy/banners_for_gold_user/";
        
        // Example: a gold user with 3 consultations and Hindi locale gets
        // "/gold/gold_project_sexy/banners_for_gold_user/hi/home_carousal_banners_for_gold/".
        switch (getUserState()) {
            case REPEAT_USER:
                return getFirebaseReference(
                    getRepeatUserBannerPath(basePath, language, "/home_carousal")
                );
                
            case GOLD_USER_EXPERIENCED:
                return getFirebaseReference(
                    basePath + language + "/home_carousal_banners_for_gold/"
                );
                
            case GOLD_USER_AMATEUR_MALE:
                return getFirebaseReference(
                    basePath + language + "/gold//home_carousal_for_gold_male/"
                );
                
            case GOLD_USER_AMATEUR_FEMALE:
                return getFirebaseReference(
                    basePath + language + "/gold//home_carousal_for_gold_female/"
                );
                
            // Only NEW_USER reaches here.
            default:
                return getFirebaseReference(
                    getNewUserBannerPath(basePath, language, "/home_carousal")
                );
        }
    }

    private static String getNewUserBannerPath(String base, String lang, String suffix) {
        String bannerPath = "/gold/gold_project_sexy/gold_banner_new_user/";

        // The experiment group wins over the default group; if neither applies, or the metadata
        // lacks the "new" key and getString throws, the built-in path is kept and the exception is
        // only logged.
        try {
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_BANNERS_PROJECTSEXY_EXPERIMENT)) {
                bannerPath = DAExperimentController.getExperimentMetaJson(
                        DAExperimentController.GOLD_BANNERS_PROJECTSEXY_EXPERIMENT
                    ).getString("new");
            }
            else if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_BANNERS_PROJECTSEXY_DEFAULT)) {
                bannerPath = DAExperimentController.getExperimentMetaJson(
                        DAExperimentController.GOLD_BANNERS_PROJECTSEXY_DEFAULT
                    ).getString("new");
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        // The locale segment is added by appendLocalePath rather than by the language code used
        // for gold paths.
        return GoldRoutesController.appendLocalePath(bannerPath);
    }

    private static String getRepeatUserBannerPath(String base, String lang, String suffix) {
        String bannerPath = "/gold/gold_project_sexy/gold_banner_repeat_user/";

        // Same lookup as the new-user path but reads the "repeat" key, with the same fallback to
        // the built-in path on any exception.
        try {
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_BANNERS_PROJECTSEXY_EXPERIMENT)) {
                bannerPath = DAExperimentController.getExperimentMetaJson(
                        DAExperimentController.GOLD_BANNERS_PROJECTSEXY_EXPERIMENT
                    ).getString("repeat");
            }
            else if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_BANNERS_PROJECTSEXY_DEFAULT)) {
                bannerPath = DAExperimentController.getExperimentMetaJson(
                        DAExperimentController.GOLD_BANNERS_PROJECTSEXY_DEFAULT
                    ).getString("repeat");
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        return GoldRoutesController.appendLocalePath(bannerPath);
    }

    private static UserState getUserState() {
        if (GoldUserTypeController.isGold()) {
            // More than 2 consultations counts as experienced: 3 does, 2 does not.
            if (getConsultationCount() > 2) {
                return UserState.GOLD_USER_EXPERIENCED;
            }
            // A false isPermissionFlowZero selects the male path and a true one the female path.
            return  !Utilities.isPermissionFlowZero() 
                ? UserState.GOLD_USER_AMATEUR_MALE 
                : UserState.GOLD_USER_AMATEUR_FEMALE;
        }
        
        if (GoldUserTypeController.isRepeatUser()) {
            return UserState.REPEAT_USER;
        }
        
        return UserState.NEW_USER;
    }

    private static int getConsultationCount() {
        // With no database manager instance the count is 0, which sends a gold user to an amateur
        // state.
        return ConsultationDatabaseManager.getInstance() == null 
            ? 0 
            : ConsultationDatabaseManager.getInstance().getActualConsultationListSize();
    }

    // Firebase Helper
    private static DatabaseReference getFirebaseReference(String path) {
        return FireBaseHelpers.getReference(path);
    }

    public static String getLanguageCode() {
        // Any language other than "hi" maps to "en", so "ta" yields "en".
        return LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi") ? "hi" : "en";
    }

}
