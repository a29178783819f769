package com.quatevio.patients.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar helpers. Dates shown to the user are "dd-MM-yyyy"; dates from the server are ISO-8601
 * in UTC and keep their UTC day when shown.
 */
public class DateUtils {

    public static final String DISPLAY_PATTERN = "dd-MM-yyyy";

    /** The month of today, 1 for January. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(DISPLAY_PATTERN, Locale.ENGLISH).format(new Date());
    }

    /**
     * A server date ("2020-05-31T10:00:00.000Z", or a plain "2020-05-31") as "31-05-2020". A text
     * that is no date comes back as it is.
     */
    public static String formatDate(String serverDate) {
        Date date = parseServerDate(serverDate);
        if (date == null) {
            return serverDate;
        }
        SimpleDateFormat format = new SimpleDateFormat(DISPLAY_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static Date parseServerDate(String serverDate) {
        if (serverDate == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(serverDate.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
