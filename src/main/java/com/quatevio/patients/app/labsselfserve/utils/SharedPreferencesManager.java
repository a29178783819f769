package com.quatevio.patients.app.labsselfserve.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    /**
     * Keeps the context from the first getInstance call; contexts passed in later calls are
     * ignored.
     */
    private static SharedPreferencesManager instance = null;
    private final SharedPreferences preferences;

    /**
     * Every instance, including ones built through the public constructor, reads and writes this
     * same private preferences file.
     */
    private static String prefsName = "quateVio";

    /**

     Constructs a new instance of the SharedPreferencesManager class with the given context.
     @param context The context from which to retrieve the SharedPreferences object.
     */

    public SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**

     Retrieves the singleton instance of the SharedPreferencesManager class.
     @param context The context from which to retrieve the SharedPreferences object.
     @return The singleton instance of the SharedPreferencesManager class.
     */

    public static synchronized SharedPreferencesManager getInstance(Context context) {
        if(instance == null) {
            instance = new SharedPreferencesManager(context);
        }
        return instance;
    }

    /**

     Saves a boolean value to SharedPreferences.
     @param key The key to use for saving the value in SharedPreferences.
     @param bool The boolean value to save.
     */

    public void putBoolean(String key, boolean bool) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, bool);
        editor.apply();
    }

    /**

     Saves a long value to SharedPreferences.
     @param key The key to use for saving the value in SharedPreferences.
     @param value The long value to save.
     */

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**

     Saves a String value to SharedPreferences.
     @param key The key to use for saving the value in SharedPreferences.
     @param value The String value to save.
     */

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**

     Retrieves a boolean value from SharedPreferences.
     @param key The key to use for retrieving the value from SharedPreferences.
     @return The boolean value retrieved from SharedPreferences, or false if the key is not found.
     */

    public boolean getBoolean(String key) {
        // A stored false and a missing key both return false. The same holds for 0 in getLong and
        // "" in getString.
        return preferences.getBoolean(key, false);
    }

    /**

     Retrieves a long value from SharedPreferences.
     @param key The key to use for retrieving the value from SharedPreferences.
     @return The long value retrieved from SharedPreferences, or 0 if the key is not found.
     */

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    /**

     Retrieves a String value from SharedPreferences.
     @param key The key to use for retrieving the value from SharedPreferences.
     @return The String value retrieved from SharedPreferences, or an empty String if the key is not found.
     */


    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
