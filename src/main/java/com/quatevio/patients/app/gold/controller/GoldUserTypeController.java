/*
 * Sorts the patient, from shared preference flags, into gold, repeat and new types, each split
 * into odd and even variants by Utilities.isOddUser. Many other methods read a single boolean flag
 * that defaults to false when it was never stored, and several are plain aliases of others.
 * Package-based checks go through GoldPreferences.getGoldPackageInfo and return false when no
 * package is stored.
 */
package com.quatevio.patients.app.gold.controller;

import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Utilities;

public class GoldUserTypeController {
    public static boolean isBasicGold() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_BASICGOLD", false);
    }

    public static boolean isBasicGoldPrefActive() {
        // True only when a stored package asks to display renewal; isRenewalAllowed returns this
        // same value.
        if (GoldPreferences.getGoldPackageInfo() != null) {

            return GoldPreferences.getGoldPackageInfo().isDisplayRenewal();
        }

        return false;
    }

    public static boolean isGold() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_USER_GOLD", false);
    }

    public static boolean isRepeatUser() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_USER_REPEAT", false);
    }

    public static UserType getUserType() {
        if (Utilities.isOddUser()) return getUserTypeOdd();
        return getUserTypeEven();
    }

    public static UserType getUserTypeEven() {
        // Gold takes precedence over repeat, so a patient flagged as both is GOLD_EVEN; with
        // neither flag the type is NEW_EVEN.
        if (isGold()) return UserType.GOLD_EVEN;
        else if (isRepeatUser()) return UserType.REPEAT_EVEN;
        else return UserType.NEW_EVEN;
    }

    public static UserType getUserTypeOdd() {
        // Uses the same precedence as getUserTypeEven, giving the odd variants.
        if (isGold()) return UserType.GOLD_ODD;
        else if (isRepeatUser()) return UserType.REPEAT_ODD;
        else return UserType.NEW_ODD;
    }

    public static boolean isGoldUser() {
        return isGold();
    }

    public static boolean isGoldPlusUser() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_USER_GOLD_PLUS", false);
    }

    public static boolean isGoldTrialUser() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_USER_GOLD_TRIAL", false);
    }

    public static boolean isGoldFamilyMember() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_GOLD_FAMILY_MEMBER", false);
    }

    public static boolean isSilverUser() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_USER_SILVER", false);
    }

    public static boolean isChronicGoldUser() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_CHRONIC_GOLD", false);
    }

    public static boolean isGoldPackageUser() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_GOLD_PACKAGE", false);
    }

    public static boolean isGoldSubscriptionUser() {
        return SharedPrefApp.getDefaultBoolean("PREF_IS_GOLD_SUBSCRIPTION", false);
    }

    /**
     * True when the stored gold package has run out; false with no package stored.
     */
    public static boolean isGoldExpired() {
        return GoldPreferences.getGoldPackageInfo() != null && GoldPreferences.getGoldPackageInfo().isExpired();
    }

    public static boolean isExpiredUser() {
        return isGoldExpired();
    }

    public static boolean isRenewalAllowed() {
        return isBasicGoldPrefActive();
    }

    public static UserType getCurrentUser() {
        return getUserType();
    }

    /**
     * The user type's id, as the lab cart request sends it.
     */
    public static String getGoldUserType() {
        return getUserType().getId();
    }

    /**
     * Each id equals its constant's name, so getId and fromId round-trip.
     */
    public enum UserType {
        GOLD_ODD("GOLD_ODD"),
        GOLD_EVEN("GOLD_EVEN"),
        REPEAT_ODD("REPEAT_ODD"),
        REPEAT_EVEN("REPEAT_EVEN"),
        NEW_ODD("NEW_ODD"),
        NEW_EVEN("NEW_EVEN");

        private String id;

        UserType(String id) {
            this.id = id;
        }

        /**
         * Uses an exact, case-sensitive match; an unknown or null id returns null.
         */
        public static UserType fromId(String id) {
            for (UserType at : values()) {
                if (at.getId().equals(id)) {
                    return at;
                }
            }
            return null;
        }

        public String getId() {
            return this.id;
        }
    }
}
