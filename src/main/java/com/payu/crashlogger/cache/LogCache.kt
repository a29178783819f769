/*
 * Keeps one JSON array of log entries as a string in a private SharedPreferences file, reached
 * through a single lazily created instance. saveLogs overwrites the stored array and popLogs reads
 * it and then blanks it, and both lock on the instance.
 */
package com.payu.crashlogger.cache

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

class LogCache(context: Context?) {

    private var context: Context? = null
    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    class LogCacheProvider {
        /**
         * Double-checked locking: only the first caller's context builds the instance, and later
         * calls return that same instance unchanged.
         */
        fun getInstance(context: Context): LogCache =
            instance ?: run {
                synchronized(this) {
                    instance ?: LogCache(context).also { instance = it }
                }
            }
    }

    companion object {
        @Volatile
        private var instance: LogCache? = null
        val provider: LogCacheProvider = LogCacheProvider()
    }

    init {
        this.context = context
        prefs = context?.getSharedPreferences(
            "PAYU_CRASHLYTICS_APP_PREF",
            Context.MODE_PRIVATE
        )
        editor = prefs?.edit()!!
    }


    fun popLogs(): JSONArray {
        var logs = JSONArray()
        synchronized(this) {
            val storedLogs = prefs?.getString("KEY_PAYU_LOGS", "")!!
            // An empty stored string means nothing is cached, so the empty array is returned.
            if (storedLogs.isEmpty().not()) {
                logs = JSONArray(storedLogs)
            }
            editor?.putString("KEY_PAYU_LOGS", "")
            editor?.commit()
        }
        return logs
    }

    fun saveLogs(jsonArray: JSONArray) {
        synchronized(this) {
            editor?.putString(
                "KEY_PAYU_LOGS",
                jsonArray.toString()
            )
            editor?.commit()
        }
    }
}
