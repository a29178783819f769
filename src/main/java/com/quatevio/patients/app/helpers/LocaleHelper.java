/*
 * Keeps the user's chosen language code in default shared preferences and applies it to contexts,
 * so screens render in that language. When nothing is saved, the current default locale's language
 * is used instead. Applying a language also sets the JVM default locale, so that fallback follows
 * the last language applied. On API 24 and above a new configured context is returned; older
 * versions update the given context's resources in place.
 */
package com.quatevio.patients.app.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.quatevio.patients.common.ApplicationValues;

import java.util.Locale;

public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    private static String getSavedLanguage(Context context, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, defaultValue);
    }

    public static Context getLocalizedContext(Context context) {
        // Example: with hi saved, the returned context resolves Hindi resources. With nothing
        // saved on an English device, en is read back and applied.
        return setLocale(context, getSavedLanguage(context, Locale.getDefault().getLanguage()));
    }

    private static void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(SELECTED_LANGUAGE, language);
        editor.apply();
    }

    public static Context setLocale(Context context, String lang) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesApi24(context, lang);
        } else {
            return updateResourcesLegacy(context, lang);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResourcesApi24(Context context, String lang) {
        Locale locale = new Locale(lang);
        // Changing the default locale also affects formatting done elsewhere with
        // Locale.getDefault, and the fallback read by getSavedLanguage.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Resources must be read through the returned context to see the new locale.
        return context.createConfigurationContext(configuration);
    }

    private static Context updateResourcesLegacy(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        // updateConfiguration applies the locale to these Resources, so the same context now
        // resolves strings in lang.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    public static String getLanguageName(){
        String lang = getLanguage2(ApplicationValues.appContext);
        String selectedLanguage = "";
        // Only en, hi, mr and bn have names; any other code, such as ta, is shown as English.
        switch (lang) {
            case "en":
                selectedLanguage = "English";
                break;
            case "hi":
                selectedLanguage = "Hindi";
                break;
            case "mr":
                selectedLanguage = "Marathi";
                break;
            case "bn":
                selectedLanguage = "Bengali";
                break;
            default:
                selectedLanguage = "English";
                break;
        }
        return selectedLanguage;
    }

    public static String getLanguage2(Context context) {
        return getSavedLanguage(context, Locale.getDefault().getLanguage());
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isHindi(Context context) {
        // The comparison ignores case, so a saved HI also counts.
        if (getLanguage2(context).equalsIgnoreCase("hi")) {
            return true;
        }
        return false;
    }

    public static void persistLanguage(Context context, String selectedLanguage) {
        // Uses apply, so the disk write is asynchronous, but later reads of the in-memory
        // preferences see the value at once.
        saveLanguage(context, selectedLanguage);
    }

    public static String getLanguage(Context context) {
        return getLanguage2(context);
    }

    public static String getLanguage() {
        return getLanguage2(ApplicationValues.appContext);
    }

    /** The context to attach an activity to, in the saved language. */
    public static Context wrapContext(Context context) {
        return getLocalizedContext(context);
    }

    public static Context onAttach(Context context) {
        return getLocalizedContext(context);
    }

    public static boolean isDefaultLanguage(Context context) {
        // True only when the saved or default code is en. Any other language returns false,
        // including one that getLanguageName shows as English.
        return getLanguage2(context).equalsIgnoreCase("en");
    }
}
