package com.syleza.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {
    /**
     * Maps the exact runtime class of a JSON value to the Setter that copies it into a Bundle. The
     * static block fills it.
     */
    private static final Map<Class<?>, Setter> setters = new HashMap<Class<?>, Setter>();

    static final String TAG = Utility.class.getSimpleName();

    protected static Set<LoggingBehavior> loggingBehaviors = new HashSet<LoggingBehavior>();

    protected static void log(LoggingBehavior behavior, String tag, String string) {
        logAtLevel(behavior, Log.DEBUG, tag, string);
    }

    protected static void logAtLevel(LoggingBehavior behavior, int level, String tag, String string) {
        if (isLoggable(behavior)) {
            // Every tag gets the "QG." prefix unless it already has it, so all SDK lines share one
            // prefix.
            Log.println(level, tag.startsWith("QG.") ? tag : "QG." + tag, string);
            // DEVELOPER_ERRORS also prints a stack trace that starts at this logging call.
            if (behavior == LoggingBehavior.DEVELOPER_ERRORS) {
                new Exception().printStackTrace();
            }
        }
    }

    public static void initLoggingBehaviors() {
        loggingBehaviors.add(LoggingBehavior.GCM);
        loggingBehaviors.add(LoggingBehavior.DEVELOPER_ERRORS);
    }

    /**
     * Only GCM and DEVELOPER_ERRORS are on by default. An emptied set is refilled with those two
     * on the next check.
     */
    public static boolean isLoggable(LoggingBehavior behavior) {
        if (loggingBehaviors.size() == 0) {
            initLoggingBehaviors();
        }
        return loggingBehaviors.contains(behavior);
    }

    protected static void logFormatted(
            LoggingBehavior behavior,
            String tag,
            String formatString,
            Object... args
    ) {
        // The string is formatted only when the behavior is enabled.
        if (isLoggable(behavior)) {
            String string = String.format(formatString, args);
            logAtLevel(behavior, Log.DEBUG, tag, string);
        }
    }

    private static String buildApiUrl(String path) {
        return "https://api.sdk-backend.example/qga/" + path + "/";
    }

    /**
     * -1 means no stored id. On first creation the id is saved and the first-boot request is
     * started.
     */
    protected static long getOrCreateUserId(Context context) {

        SharedPreferences prefs = Utility.getPreferences(context);
        long userId = prefs.getLong("QG_USER_ID", -1);

        if (userId == -1) {
            // The demo app gets ids in the int range
            if (context.getPackageName().equals("com.syleza.demo")) {
                userId = generateDemoUserId();
            } else {
                userId = generateRandomUserId();
            }
            Utility.saveLongPreference("QG_USER_ID", userId, context);

            Utility.log(LoggingBehavior.INCLUDE_LOCAL_DEBUG, TAG, "User id is Generated");

            Utility.requestFirstBootData(context);
        } else {
            Utility.log(LoggingBehavior.INCLUDE_LOCAL_DEBUG, TAG, "User id already Exists");
        }

        logFormatted(LoggingBehavior.INCLUDE_LOCAL_DEBUG, TAG, "userId %s", userId);

        return userId;
    }

    private static long generateRandomUserId() {
        // Math.random is in [0,1), so the id is never negative and never equals the -1 marker.
        return Math.round(Math.random() * Long.MAX_VALUE);
    }

    private static long generateDemoUserId() {
        // Demo ids stay within 0..Integer.MAX_VALUE.
        return Math.round(Math.random() * Integer.MAX_VALUE);
    }

    public static void registerGcmInBackground(
            Context context,
            String senderId
    ) {
        new RegisterGcmTask(context, senderId).execute();
    }

    public static void sendGcmIdToServer(String gcmId, Context context) {

        try {
            QG QGInstance = QG.getInstance(context);
            QGInstance.initialize();
            JSONObject qgJsonData = new JSONObject().put("gcmId", gcmId);

            // Sends the count that PostRequestTask increments on each failed post.
            qgJsonData.put("qgErrCount", QGInstance.getErrorCount());

            QGInstance.sendData("profiles", qgJsonData);

            Utility.log(LoggingBehavior.GCM, "GCM", "logged gcmId to QG Server");

        } catch (JSONException ex) {
            logFormatted(LoggingBehavior.DEVELOPER_ERRORS, "GCM", "error in sending gcm id to QG %s", ex);
        }
    }


    /**
     * Returns "NONE" when registration throws, and RegisterGcmTask checks for that value. register
     * does network I/O, so call this off the main thread.
     */
    public static String getGcmId(Context context, String senderId) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        String gcmId = "NONE";

        try {
            gcmId = gcm.register(senderId);
            logFormatted(LoggingBehavior.INCLUDE_LOCAL_DEBUG, "GCM", "Generated gcm id %s", gcmId);
        } catch (Exception ex) {
            logFormatted(LoggingBehavior.DEVELOPER_ERRORS, "GCM", "Error in generating gcm id: %s", ex);
        }
        return gcmId;
    }

    public static void postToServer(String relativeUrl,
                                    JSONObject jsonForServer, Context context) {

        String fullUrl = buildApiUrl(relativeUrl);
        postAsync(fullUrl, jsonForServer, context);
    }

    private static void postAsync(String urlForPost,
                                  JSONObject jsonForServer, Context context) {
        new PostRequestTask(context, urlForPost, jsonForServer).execute();
    }

    static String sha1Hash(String key) {
        // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
        // keys.
        return hashWithAlgorithm("SHA-1", key.getBytes());
    }

    /**
     * Returns null when the algorithm is unavailable.
     */
    private static String hashWithAlgorithm(String algorithm, byte[] bytes) {
        String hash = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return hash;
        }
        hash = toHexDigest(messageDigest, bytes);
        return hash;
    }

    /**
     * Emits two lowercase hex digits per byte, high nibble first, so SHA-1 gives 40 characters.
     * Masking each nibble keeps leading zeros: byte 0x0A gives "0a", not "a".
     */
    private static String toHexDigest(MessageDigest digester, byte[] bytes) {
        digester.update(bytes);
        byte[] digest = digester.digest();
        StringBuilder hexString = new StringBuilder();
        for (byte aDigest : digest) {
            hexString.append(Integer.toHexString((aDigest >> 4) & 0xf));
            hexString.append(Integer.toHexString((aDigest >> 0) & 0xf));
        }
        return hexString.toString();
    }

    protected static String computeSecureHash(String json) {
        // The fixed suffix is appended before hashing, so the result equals sha1Hash of the
        // concatenation.
        String hash = Utility.sha1Hash(json + "REPLACE_WITH_HASH_SALT");
        return hash;
    }

    /**
     * Takes the short name, for example "INTERNET" becomes "android.permission.INTERNET".
     */
    public static boolean hasPermission(Context context, String permission) {
        int res = context.checkCallingOrSelfPermission("android.permission." + permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    protected static SharedPreferences getPreferences(Context context) {
        // This file name must stay identical to the one NotificationStorage builds.
        return context.getSharedPreferences("com.syleza.sdk.settings" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    protected static boolean isProviderEnabled(String locationProviderType, LocationManager locationManager) {
        // Any exception from the provider check counts as disabled.
        Boolean isEnabled = false;
        try {
            isEnabled = locationManager.isProviderEnabled(locationProviderType);
        } catch (Exception ex) {
        }

        return isEnabled;
    }

    protected static void requestFirstBootData(Context context) {
        Intent intent = new Intent(context, GcmNotificationIntentService.class);
        // The action includes a trailing space, and any comparison with it must match exactly.
        intent.setAction("get_first_boot_data ");
        context.startService(intent);
    }

    /**
     * Optional fields are added only when non-null. A JSON error keeps the fields added before it.
     */
    protected static JSONObject collectDeviceDetails(Context context) {
        JSONObject item = new JSONObject();

        try {
            item.put("sdkVersion", "1.1.4");

            JSONObject advInfo = UserDetails.getAdvertisingInfo(context);
            if (advInfo != null) {
                item.put("advInfo", advInfo);
            }

            String deviceId = UserDetails.getDeviceId(context);
            if (deviceId != null) {
                item.put("deviceId", deviceId);
            }

            JSONObject deviceDetails = UserDetails.getDeviceInfo();
            if (deviceDetails != null) {
                item.put("deviceInfo", deviceDetails);
            }

        } catch (JSONException ex) {
            logFormatted(LoggingBehavior.INCLUDE_LOCAL_DEBUG, "Exception", "exception in fetching user details", ex);
        }

        return item;
    }

    /**
     * JSON nulls are skipped. Nested objects, arrays or any other type throw
     * IllegalArgumentException. For example, {"a":1,"b":null} gives a Bundle holding only int "a".
     */
    public static Bundle toBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value != null && value != JSONObject.NULL) {
                Setter setter = setters.get(value.getClass());

                if (setter == null) {
                    throw new IllegalArgumentException("Unsupported type: " + value.getClass());
                }

                setter.setValue(bundle, key, value);
            }
        }
        return bundle;
    }

    static {
        setters.put(Boolean.class, new BooleanSetter());
        setters.put(Integer.class, new IntegerSetter());
        setters.put(Long.class, new LongSetter());
        setters.put(Double.class, new DoubleSetter());
        setters.put(String.class, new StringSetter());
    }

    public static void saveStringPreference(String key, String value, Context context) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes asynchronously, unlike the synchronous commit in NotificationStorage.
        editor.apply();
    }

    public static void saveLongPreference(String key, long value, Context context) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Copies one JSON value of a known class into a Bundle under its key.
     */
    public static interface Setter {
        public void setValue(Bundle bundle, String key, Object value) throws JSONException;
    }

}
