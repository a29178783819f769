/*
 * Preference key names used by GoldPreferences; renaming a value leaves data saved under the old
 * key unread.
 */
package com.quatevio.patients.app.sharedPref;

public class PrefConstants {
    public static final String GOLD_DETAILS = "GOLD_DETAILS",
            CONSULT_STATUS = "consultStatus",
            FAIR_USAGE_TEXT = "fairUsageText",
            FAIR_USAGE_TITLE = "fairUsageTitle",
            IS_RENEWGOLD_899 = "IS_RENEWGOLD_899",
            RENEWAL_POPUP_COUNT = "RENEWAL_POPUP_COUNT",
            IS_RENEWAL_BADGE_SEEN = "IS_RENEWAL_BADGE_SEEN";

}
