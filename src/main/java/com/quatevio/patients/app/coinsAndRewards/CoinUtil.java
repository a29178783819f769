/*
 * Parses date strings in two patterns, a T-separated one with milliseconds and a literal Z, and a
 * space-separated one. It formats them as ordinal day labels or 12-hour times, compares them with
 * now or with each other, and reads entries from a JSON remote-config string. Parse failures are
 * logged and become null, which the formatters turn into an empty string and the comparisons into
 * false.
 */
package com.quatevio.patients.app.coinsAndRewards;

import android.text.format.DateFormat;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinUtil {
    /**
     * Returns null on any parse failure; the pattern matches 'Z' as literal text, so the time is
     * read in the device's default time zone rather than as UTC.
     */
    private static Date parseIsoDate(String expiryDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date past = null;
        try {
            past = sdf.parse(expiryDate);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        return past;
    }
    /**
     * Parses the space-separated form with Locale.US, returning null on failure.
     */
    private static Date parseSimpleDate(String expiryDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date past = null;
        try {
            past = sdf.parse(expiryDate);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        return past;
    }

    public static String formatDayWithSuffixAndMonth(String srcDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date date = null;
        try {
            date = sdf.parse(srcDate);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        if(date != null) {
            String day = (String) DateFormat.format("dd", date);   // 20
            String month = (String) DateFormat.format("MMM", date); // Jun
            // dd keeps its zero padding, so day "02" takes suffix "nd" and yields "02nd Jun";
            // unparseable input gives an empty string.
            return day + getDayOfMonthSuffix(Integer.parseInt(day)) + " " + month;

        }
        return "";

    }

    public static String formatDayWithSuffixMonthAndYear(String srcDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date date = null;
        try {
            date = sdf.parse(srcDate);
        } catch (
                Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        if (date != null) {
            String day = (String) DateFormat.format("dd", date);   // 20
            String month = (String) DateFormat.format("MMM", date); // Jun
            String year = (String) DateFormat.format("yyyy", date); // 2013
            // Same as above with the year appended, so day "21" becomes "21st" followed by month
            // and year.
            return day + getDayOfMonthSuffix(Integer.parseInt(day)) + " " + month + " " + year;

        }
        return "";
    }

    /**
     * Returns "" outside 1 to 31; otherwise 1, 21 and 31 give st, 2 and 22 give nd, 3 and 23 give
     * rd, and the rest give th.
     */
    private static String getDayOfMonthSuffix(final int n) {
        if (n < 1 || n > 31) {
            return "";
        }
        // Checked before the n % 10 switch, otherwise 11, 12 and 13 would get st, nd and rd.
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }


    //looks up key (localized to the app language if asked) in the rewards and coins details config
    public static String getLocalizedDetail(String key, boolean isLocalised) {
        // Stays "" when the config is not valid JSON or the key is absent, since
        // JSONObject.getString throws for missing keys.
        String detail = "";
        try {
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString("REWARDS_AND_COINS_DETAILS"));
            if (isLocalised) {
                detail = json.getString(getLocalizedKey(key));
            } else {
                detail = json.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        return detail;
    }

    public static String formatTime(String srcDate) {

        // yyyy-MM-dd'T'HH:mm:ss.SSS'Z' -- will convert to a 12 hour time such as 12:21 PM

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(srcDate);
        } catch (
                Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        // hh is the 12-hour clock with a leading zero and aa the AM/PM marker; Locale.US keeps the
        // marker in English.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.US);
        if (date == null) return "";
        else return format.format(date);
    }

    /**
     * True only when now is strictly later; an unparseable date gives false, so isPast and
     * isFuture can both be false for one input.
     */
    public static boolean isPast(String referralExpiryDate) {
        final Date past = parseIsoDate(referralExpiryDate);
        if (past == null) return false;
        return Calendar.getInstance().getTime().compareTo(past) > 0;
    }

    /**
     * The first argument uses the T-separated pattern and the second the space-separated one; the
     * result is true only when usage start is strictly later, and false if either is blank, empty
     * JSON or unparseable.
     */
    public static boolean isAfterDate(String referralExpiryDate, String usageStartDate) {


        final Date dateToCompare = parseIsoDate(referralExpiryDate);
        if (dateToCompare == null) return false;

        if (Utilities.isNullOrBlankOrEmptyJson(usageStartDate)) {
            return false;
        }
        final Date usageStart = parseSimpleDate(usageStartDate);
        if (usageStart == null) return false;
        return usageStart.compareTo(dateToCompare) > 0;
    }

    public static boolean isFuture(String expiryDate) {
        final Date future = parseIsoDate(expiryDate);
        if (future == null) return false;
        return Calendar.getInstance().getTime().compareTo(future) < 0;
    }

    /**
     * Mirror of isAfterDate: true only when compareDate is strictly earlier than expiryDate, false
     * on any missing or unparseable input.
     */
    public static boolean isBeforeDate(String expiryDate, String compareDate) {
        final Date dateToCompare = parseIsoDate(expiryDate);
        if (dateToCompare == null) return false;

        if (Utilities.isNullOrBlankOrEmptyJson(compareDate)) {
            return false;
        }
        final Date compare = parseSimpleDate(compareDate);
        if (compare == null) return false;
        return compare.compareTo(dateToCompare) < 0;
    }

    /**
     * Appends "_hi" when the app language is "hi" in any case and "_en" for every other language,
     * so "title" becomes "title_hi" or "title_en".
     */
    private static String getLocalizedKey(String titleKey) {
        return titleKey + "_" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en");
    }
}
