/*
 * Ends a session whose access token failed and checks whether a user is logged in.
 * handleAccessTokenFailure reports the failure and blanks the stored token. It then clears app
 * data on the disk executor, swaps in an empty patient, cancels polling and restarts MainActivity
 * as a fresh task.
 */
package com.quatevio.patients.common

import android.content.Context
import android.content.Intent
import com.quatevio.patients.app.MainActivity
import com.quatevio.patients.app.jobs.SchedulePollingJob
import com.quatevio.patients.app.objects.Patient
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.networkService.CommonApiCallback

object SessionUtils {
    /** The object itself, as the Java callers name it. */
    @JvmField
    val instance: SessionUtils = this

    fun handleAccessTokenFailure(context: Context, url: String) {
        EventReporterUtilities.reportEvent(
            "AccessTokenFailure",
            "AccessTokenFailure",
            url,
            "Session"
        )
        SharedPrefApp.saveStringWithRetry("access_token", "")
        // Clearing runs on the disk executor, so it may still be in progress when MainActivity
        // starts.
        AppExecutors.getInstance().diskIO().execute {
            resetUtilities()
        }
        // The patient is replaced with an empty one whose id is "NA", under both its names.
        ApplicationValues.patient = Patient()
        ApplicationValues.patient.setPatId("NA")
        ApplicationValues.currentPatient = ApplicationValues.patient
        SchedulePollingJob.cancelPolling()
        val intentMain = Intent(context, MainActivity::class.java)
        intentMain.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        context.startActivity(intentMain)
    }

    fun verifySession(callback: CommonApiCallback?, source: String) {
        // Login runs only when no token is stored and the skip flag is off. Otherwise the callback
        // gets onFailure, even when the user is already logged in.
        if (!isLoggedIn() && !ApplicationValues.skipSessionLogin) {
            RestAPIUtilsV2.loginUser(callback)
        } else callback?.onFailure()
    }

    fun isLoggedIn(): Boolean {
        val token = SharedPrefApp.getDefaultString("access_token", "")
        // A token made only of whitespace counts as logged out.
        return token != null && token.trim().isNotEmpty()
    }

    private fun resetUtilities() {
        Utilities.clearAppData()
    }
}
