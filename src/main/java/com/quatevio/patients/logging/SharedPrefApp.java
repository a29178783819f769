package com.quatevio.patients.logging;

/**
 * The preferences under their older package; app.sharedPref.SharedPrefApp holds them.
 */
public class SharedPrefApp extends com.quatevio.patients.app.sharedPref.SharedPrefApp {
}
