/*
 * Decides whether the current user belongs to a named experiment whose definition lives in a JSON
 * object stored in remote config under QUATEVIO_GOLD_EXPERIMENTS. Utils.getBaseLevelExperiment
 * finds the entry by name and maps it into an Experiment. The iBelongToExperiment overloads all
 * end in one method, which tests that object against the device language, stored country, gold
 * user type, patient id and app version through eight Utils checks. Every public entry point
 * re-reads and re-parses the remote config, and any load or parse failure yields null, which
 * counts as not belonging. getMeta and getExperimentMetaJson return the entry's meta payloads.
 */
package com.quatevio.patients.app.experiments

import android.text.TextUtils

import com.quatevio.patients.app.gold.controller.GoldUserTypeController
import com.quatevio.patients.app.helpers.LocaleHelper
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.Utilities
import com.google.gson.Gson

import java.util.ArrayList
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object DAGoldExperimentController {

    // Need to keep same values as mentioned in QUATEVIO_GOLD_EXPERIMENTS
    const val CANCEL_GOLD_MEMBERSHIP = "CANCEL_GOLD_MEMBERSHIP"
    const val GOLD_ONE_MONTH_99 = "GOLD_ONE_MONTH_99"
    const val GOLD_NEW_ACTIVITY = "GOLD_NEW_ACTIVITY"
    const val GOLD_OPD_BANNER = "GOLD_OPD_BANNER"
    const val GOLD_SCREEN_CALL_BUTTON = "GOLD_SCREEN_CALL_BUTTON"
    const val GOLD_UPSELL_FIRST_PAY_SCREEN = "GOLD_UPSELL_FIRST_PAY_SCREEN"
    const val GOLD_UPSELL_DOCTOR_PROFILE = "GOLD_UPSELL_DOCTOR_PROFILE"
    const val GOLD_RENEWAL_DATA = "GOLD_RENEWAL_DATA"
    /**
     * The lookup key is the value, not the name, so callers using PAYMENT_NEW_SCREEN read the
     * entry named with the V3 suffix.
     */
    const val PAYMENT_NEW_SCREEN = "PAYMENT_NEW_SCREEN_V3"
    const val PAYMENT_SCREEN_ORIGINAL_AMOUNT = "PAYMENT_SCREEN_ORIGINAL_AMOUNT"
    const val PAYMENT_SCREEN_TIMER = "PAYMENT_SCREEN_TIMER"

    /*
    1. Get the experiment by experiment name
    2. Check if I am the correct cohort of the experiment
    3. Check language and location eligibility
    If yes then
        proceed
    else
        return false
     */

    @JvmStatic
    fun iBelongToExperiment(baseLevelExperimentName: String): Boolean {
        // Passing an empty topic makes doIMatchTopic pass, so only the other checks decide.
        return iBelongToExperiment(baseLevelExperimentName, "")
    }

    /**
     * Returns null when the experiment cannot be loaded, otherwise the entry's meta field as Gson
     * mapped it.
     */
    fun getMeta(baseLevelExperimentName: String): String? {
        val experiment = Utils.getBaseLevelExperiment(baseLevelExperimentName) ?: return null
        return experiment.meta
    }

    @JvmStatic
    fun iBelongToExperiment(baseLevelExperimentName: String, topic: String): Boolean {
        val experiment = Utils.getBaseLevelExperiment(baseLevelExperimentName)
        return iBelongToExperiment(experiment, topic)
    }

    /**
     * A null experiment, as returned for a missing or malformed entry, never belongs.
     */
    fun iBelongToExperiment(experiment: Experiment?, topic: String): Boolean {
        if (experiment == null) {
            return false
        }
        var iBelong = true

        // Kotlin's infix and does not short-circuit, so all eight checks run even after one has
        // failed, and the result is true only if every one returns true.
        iBelong = iBelong and Utils.isExperimentRunning(experiment)
        iBelong = iBelong and Utils.doIMatchCohort(experiment)
        iBelong = iBelong and Utils.doIMatchLanguage(experiment)
        iBelong = iBelong and Utils.doIMatchCountry(experiment)
        iBelong = iBelong and Utils.doIMatchUserType(experiment)
        iBelong = iBelong and Utils.doIMatchTopic(experiment, topic)
        iBelong = iBelong and Utils.doIMatchMinAppVersion(experiment)
        iBelong = iBelong and Utils.doIMatchAppVersionRegex(experiment)

        return iBelong
    }

    @JvmStatic
    fun getExperimentMetaJson(experimentName: String): JSONObject? {
        val experiment: Experiment? = Utils.getBaseLevelExperiment(experimentName)
        // Null when the experiment cannot be loaded; otherwise whatever metaJson object was
        // attached at load time.
        return experiment?.metaJson
    }

    object Utils {

        fun getBaseLevelExperiment(experimentName: String): Experiment? {
            return try {
                val experimentDetails = ApplicationValues.remoteConfig.getString("QUATEVIO_GOLD_EXPERIMENTS")
                // JSONObject and getString throw JSONException for malformed text or a missing
                // name, and the outer catch turns that into null.
                val experimentJson = JSONObject(experimentDetails)
                // getString also returns a nested object as its JSON text, which Gson then maps.
                val singleExperimentJson = experimentJson.getString(experimentName)
                val experiment =
                    Gson().fromJson<Experiment>(singleExperimentJson, Experiment::class.java)
                try {
                    // metaJson is parsed from the same entry text as an org.json object; if it is
                    // absent or not an object, the error is ignored and the experiment is still
                    // returned.
                    experiment.metaJson = JSONObject(singleExperimentJson).getJSONObject("metaJson")
                } catch (ignore: Throwable) {
                }

                experiment

            } catch (ex: Exception) {
                null
            }
        }

        fun isExperimentRunning(experiment: Experiment): Boolean {
            return experiment.isRunning
        }

        fun doIMatchCohort(experiment: Experiment): Boolean {
            // No ranges means the experiment targets every patient.
            if (experiment.ranges == null || experiment.ranges.size == 0) {
                return true
            }
            try {
                var maxMod: Int
                var lastUserMod: Int
                val ranges = experiment.ranges
                var i = 0
                val len = ranges.size
                // A patient matches when the patient id modulo a range's mod falls within
                // start..end inclusive, for any range; for example, id 1234 with mod 100, start 0
                // and end 49 gives 34, a match.
                while (i <len) {
                    // Any exception in the loop, such as from converting the id or from a mod of
                    // zero, is caught and yields false.
                    val uid: Int = ApplicationValues.currentPatient.patId.toInt()
                    maxMod = ranges[i].mod
                    lastUserMod = ranges[i].end
                    val firstUserMod: Int = ranges[i].start
                    val myMod = uid % maxMod
                    if (myMod >= firstUserMod && myMod <= lastUserMod) {
                        return true
                    }
                    i++
                }
                return false
            } catch (e: Exception) {
            }
            return false
        }

        fun doIMatchLanguage(experiment: Experiment): Boolean {
            var isLangEligible = true
            // Empty or "all" passes. Otherwise the app language is reduced to "hi", or to "en" for
            // every other language, and checked as a substring of the experiment's language
            // string, so "en,hi" admits both.
            if (TextUtils.isEmpty(experiment.language) || experiment.language.equals(
                    "all",
                    ignoreCase = true
                )
            ) {
                // it's ok
            } else {
                // Check language of user
                isLangEligible =
                    experiment.language.contains(if (LocaleHelper.getLanguage2(ApplicationValues.appContext) == "hi") "hi" else "en")
            }
            return isLangEligible
        }

        /**
         * Case-insensitive membership test; a null element matches nothing.
         */
        private fun containsIgnoreCase(theList: ArrayList<String>, theElement: String?): Boolean {
            for (str in theList) {
                if (str.equals(theElement, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        fun doIMatchCountry(experiment: Experiment): Boolean {
            var isCountryEligible = true
            // With no country code, only users whose stored country id equals COUNTRY_IN pass; an
            // unset id defaults to COUNTRY_IN and so passes.
            if (TextUtils.isEmpty(experiment.countryCode)) {
                // make this experiment eligible only users of India, as default
                val defaultCountryId: String? = SharedPrefApp.getSharedPrefString(Utilities.COUNTRY_ID,
                    Utilities.COUNTRY_IN)
                return defaultCountryId == Utilities.COUNTRY_IN
            }
            // "all" anywhere in the lowercased code admits every country; otherwise the stored
            // country id must occur as a substring of the lowercased code.
            if (!experiment.countryCode.toLowerCase().contains("all")) {
                // Check country of user
                isCountryEligible = experiment.countryCode.toLowerCase()
                    .contains(SharedPrefApp.getSharedPrefString(Utilities.COUNTRY_ID, Utilities.COUNTRY_IN))
            }
            return isCountryEligible
        }

        /*
        Patient type - new/repeat/gold/basic/all
    */
        fun doIMatchUserType(experiment: Experiment): Boolean {
            var isUserEligible = true
            // Empty or "all" admits everyone. Otherwise the tags are substring-tested in the order
            // gold, basic, repeat, new, and the first satisfied tag admits the user.
            var showAd = TextUtils.isEmpty(experiment.baseUserType) || experiment.baseUserType.equals(
                "all",
                ignoreCase = true
            )
            // if base userType is all, then show
            if (!showAd && experiment.baseUserType.contains("gold")) {
                // Check each user type the experiment targets against the current user
                showAd = GoldUserTypeController.isGold()
            }
            if (!showAd && experiment.baseUserType.contains("basic")) {
                showAd = GoldUserTypeController.isBasicGold()
            }
            if (!showAd && experiment.baseUserType.contains("repeat")) {
                showAd = GoldUserTypeController.isRepeatUser()
            }
            // "new" means the user is neither repeat, gold nor basic gold; for example, with
            // "gold,new" a repeat-only user fails both tags.
            if (!showAd && experiment.baseUserType.contains("new")) {
                showAd = !(GoldUserTypeController.isRepeatUser() || GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold())
            }

            isUserEligible = showAd
            return isUserEligible
        }

        fun doIMatchTopic(experiment: Experiment, topic: String?): Boolean {
            var isTopicEligible = true
            // A null or blank topic passes, as does an experiment with no topics or with "all" in
            // its list. That "all" test is case-sensitive, while the topic match below ignores
            // case.
            if (topic != null) {
                if (topic.trim { it <= ' ' } == "") {
                    // assuming it eligible if no topic is passed at time of checking
                    isTopicEligible = true
                } else if (experiment.topics == null || experiment.topics.size == 0 || experiment.topics.contains(
                        "all")
                ) {
                    // experiment is not restricted to any topic
                    isTopicEligible = true
                } else {
                    isTopicEligible = containsIgnoreCase(experiment.topics, topic)
                }
            }
            return isTopicEligible
        }

        fun doIMatchMinAppVersion(experiment: Experiment): Boolean {
            var isMinAppVersionEligible = true
            // The app version is the fixed string 2.4.95, and every "v" is removed from both it
            // and the minimum version before comparison.
            val patientAppVersion = "2.4.95".replace("v", "")
            if (TextUtils.isEmpty(experiment.minAppVersion)) {
                isMinAppVersionEligible = true
            } else if (TextUtils.isEmpty(patientAppVersion)) {
                isMinAppVersionEligible = true
            } else {
                val comparisonResult = Utilities.compareVersions(patientAppVersion,
                    experiment.minAppVersion.replace(
                        "v",
                        ""))
                if (!TextUtils.isEmpty(experiment.minAppVersion)) {
                    // Only a compareVersions result of 0 or 1 counts as eligible; any other value
                    // fails the check.
                    isMinAppVersionEligible = !(comparisonResult != 0 && comparisonResult != 1)
                }
            }
            return isMinAppVersionEligible
        }

        fun doIMatchAppVersionRegex(experiment: Experiment): Boolean {
            // An empty regex passes. Otherwise the whole version string 2.4.95 must match the
            // pattern, after every "v" is also removed from the pattern; for example, 2\.4\..*
            // matches.
            return if (TextUtils.isEmpty(experiment.appVersionRegex) || TextUtils.isEmpty(
                    "2.4.95")) {
                true
            } else Pattern.matches(
                experiment.appVersionRegex.replace("v", ""), "2.4.95".replace("v", "")) //.*v2.[0-3].*
        }
    }
}
