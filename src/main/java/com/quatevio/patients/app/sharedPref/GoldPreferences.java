/*
 * Static accessors over SharedPrefApp for the gold package: its stored details, consult status,
 * fair-usage title and text, and renewal state. The package details are kept as JSON under
 * GOLD_DETAILS and are read and parsed again on every getGoldPackageInfo call, which the checks
 * below call several times each. When the details are absent or fail to parse, those checks fall
 * to their no-package answer. Defaults for the fair-usage strings come from resources through
 * ApplicationValues.c, which must be set before they are read.
 */
package com.quatevio.patients.app.sharedPref;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.common.ApplicationValues;

public class GoldPreferences {
    public static boolean isConsultEnabled() {
        // Without a package, consult is always enabled; with one, the stored status decides,
        // defaulting to enabled.
        if (getGoldPackageInfo() != null) {
            return SharedPrefApp.getDefaultBoolean(PrefConstants.CONSULT_STATUS, true);
        } else return true;
    }

    public static String getFairUsageText() {
        return SharedPrefApp.getDefaultString(PrefConstants.FAIR_USAGE_TEXT,
                ApplicationValues.c.getResources().getString(R.string.gold_policy_exhaust_explain));
    }

    public static void setConsultStatus(boolean consultStatus) {
        SharedPrefApp.saveDefaultBoolean(PrefConstants.CONSULT_STATUS, consultStatus);
    }

    public static void setFairUsageText(String fairuseText) {
        SharedPrefApp.saveDefaultString(PrefConstants.FAIR_USAGE_TEXT, fairuseText);
    }

    public static void setFairUsageTitle(String fairuseTitle) {
        SharedPrefApp.saveDefaultString(PrefConstants.FAIR_USAGE_TITLE, fairuseTitle);
    }

    public static String getFairUsageTitle() {
        return SharedPrefApp.getDefaultString(PrefConstants.FAIR_USAGE_TITLE,
                ApplicationValues.c.getResources().getString(R.string.gold_limit_exhaust));
    }

    public static GoldPackageInfo getGoldPackageInfo() {
        // An absent entry is read as an empty string.
        String json = getStringPref(PrefConstants.GOLD_DETAILS);
        GoldPackageInfo goldPackageInfo = null;
        try {
            // Any exception during conversion is swallowed and yields null.
            return SharedPrefApp.fromJson2(json, GoldPackageInfo.class);
        } catch (Exception e) {

        }

        return goldPackageInfo;
    }

    public static String getPackageId() {
        // "ID_NOT_FOUND" is returned when there is no package or the package has no id.
        if (getGoldPackageInfo() != null && getGoldPackageInfo().getPackageId() != null) {
            return getGoldPackageInfo().getPackageId();
        } else return "ID_NOT_FOUND";
    }

    public static boolean isRenewable() {
        // True only when the package id equals "5003", ignoring case, and the package says to
        // display renewal.
        if (getGoldPackageInfo() != null && getGoldPackageInfo().getPackageId() != null && getGoldPackageInfo().getPackageId().equalsIgnoreCase("5003") && getGoldPackageInfo().isDisplayRenewal()) {
            return true;
        } else return false;
    }

    public static boolean isAutoRenewDisabled() {
        // The active flag is a string, and only a case-insensitive "false" counts, so null or any
        // other value means not disabled.
        if (getGoldPackageInfo() != null && getGoldPackageInfo().getActive() != null && getGoldPackageInfo().getActive().equalsIgnoreCase("false")) {
            return true;
        } else return false;
    }
    public static String getStringPref(String key) {
        String value = SharedPrefApp.getDefaultString(key, "");
        return value;
    }
    public static void setStringPref(String key, String value) {
        SharedPrefApp.saveDefaultString(key, value);
    }
    public static boolean isRenewGoldSelected() {
        return SharedPrefApp.getDefaultBoolean(PrefConstants.IS_RENEWGOLD_899, false);
    }
    public static void setRenewGoldSelected(boolean renewGoldSelected) {
        SharedPrefApp.saveDefaultBoolean(PrefConstants.IS_RENEWGOLD_899, renewGoldSelected);
    }
    public static int getRenewalPopupCount() {
        return SharedPrefApp.getInt2(ApplicationValues.c, PrefConstants.RENEWAL_POPUP_COUNT, 0);
    }
    public static void setRenewalPopupCount(int renewalPopupCount) {
        SharedPrefApp.saveInt(ApplicationValues.c, PrefConstants.RENEWAL_POPUP_COUNT,
                renewalPopupCount);
    }
    public static boolean shouldShowRenewalPopup() {
        // Shows on even counts, so 0 and 2 give true while 1 and 3 give false.
        if (GoldPreferences.getRenewalPopupCount() % 2 == 0) {
            return true;
        }
        return false;
    }
    public static boolean isRenewalBadgeSeen() {
        return SharedPrefApp.getDefaultBoolean(PrefConstants.IS_RENEWAL_BADGE_SEEN, false);
    }

    public static void setRenewalBadgeSeen(boolean seen) {
        SharedPrefApp.saveDefaultBoolean(PrefConstants.IS_RENEWAL_BADGE_SEEN, seen);
    }

    public static void setStoreOpened(boolean opened) {
        // Uses a literal key rather than a PrefConstants entry; any reader must use the same
        // literal.
        SharedPrefApp.saveDefaultBoolean("GOLD_STORE_OPENED", opened);
    }

    public static boolean isFairPolicyShown() {
        return SharedPrefApp.getDefaultBoolean("GOLD_FAIR_POLICY_SHOWN", false);
    }

    /** A patient with a stored package, whatever its gold type. */
    public static boolean isPackageUser() {
        // Parses the stored details on each call, like the other checks.
        return getGoldPackageInfo() != null;
    }
}
