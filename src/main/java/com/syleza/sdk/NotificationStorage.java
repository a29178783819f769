package com.syleza.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps pending notifications as one JSON array string in the SDK's per-package preferences file,
 * the same file that Utility.getPreferences opens.
 */
public class NotificationStorage {
    private static final String TAG = NotificationStorage.class.getSimpleName();

    protected static void storeNotification(
            Context context,
            JSONObject notification) {

        SharedPreferences prefs = context.getSharedPreferences(
                "com.syleza.sdk.settings" + context.getPackageName(),
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        String qgNotificationString = prefs.getString("notificationStringArray", "[]");
        JSONArray qgNotificationArray = null;

        try {
            qgNotificationArray = new JSONArray(qgNotificationString);

            // Once 20 entries are stored, the list is replaced by just the new notification. Below
            // that, expired entries are dropped first and the new one is appended.
            if (qgNotificationArray.length() < 20) {
                // Expiry values are epoch seconds, so the current milliseconds are divided by
                // 1000.
                qgNotificationArray = filterExpired(qgNotificationArray, System.currentTimeMillis() / 1000);
                qgNotificationArray.put(notification);
            } else {
                qgNotificationArray = new JSONArray();
                qgNotificationArray.put(notification);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.putString("notificationStringArray", qgNotificationArray.toString());
        editor.commit();


        Utility.log(LoggingBehavior.INCLUDE_LOCAL_DEBUG, TAG, "Stored Notifications");
        Utility.logFormatted(LoggingBehavior.INCLUDE_LOCAL_DEBUG, TAG, "Number of stored notifications: %s", qgNotificationArray.length());
        Utility.log(LoggingBehavior.INCLUDE_LOCAL_DEBUG, TAG, "Notifications: " + qgNotificationArray.toString());
        Utility.logFormatted(LoggingBehavior.INCLUDE_LOCAL_DEBUG, TAG, "Current time: %s", System.currentTimeMillis() / 1000);
    }

    /**
     * Keeps only entries whose "expiry" is strictly after now. Entries that are not objects or
     * have no numeric expiry are dropped. For example, with now=1000, expiry 1000 is dropped and
     * 1001 is kept.
     */
    protected static JSONArray filterExpired(JSONArray qgNotificationArray, Long now) {
        int length = qgNotificationArray.length();
        JSONArray filteredNotificationArray = new JSONArray();

        for (int i = 0; i < length; i++) {
            try {
                JSONObject notificationObject = qgNotificationArray.getJSONObject(i);
                long expiry = notificationObject.getLong("expiry");
                if (expiry > now)
                    filteredNotificationArray.put(notificationObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return filteredNotificationArray;
    }
}
