/*
 * Resolves experiments from the CONVERSION_POD_EXPERIMENTS remote config entry and tells whether
 * the current user belongs to one. It uses the same parse-then-check path as the other pod
 * controllers, with doIMatchUserType as the user-type test. The auto topic classifier gets its own
 * entry point: the config decides membership when it has an entry, and a locally stored preference
 * decides otherwise. No parsed experiment is cached, so each query reads the config again.
 */
package com.quatevio.patients.app.experiments;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ConversionPodExperimentController {

    private static final String EXPERIMENT_REF_BASE = "CONVERSION_POD_EXPERIMENTS";

    /**
     * Experiment name that callers pass to iBelongToExperiment, getMeta or getExperimentMetaJson.
     */
    public static final String WOMENS_DAY_OFFER = "WOMENS_DAY_OFFER";

    private static final String AUTO_TOPIC_CLASSIFIER = "AUTO_TOPIC_CLASSIFIER";
    /**
     * A shared-preference key, not a config key, read as the fallback when no
     * AUTO_TOPIC_CLASSIFIER experiment is configured.
     */
    public static String AUTO_TOPIC_CLASSIFIER_BACKEND_ENABLED = "AUTO_TOPIC_CLASSIFIER_BACKEND_ENABLED";

    /**
     * Returns the Experiment stored under experimentName, or null when reading the config, finding
     * the name or binding with Gson fails. metaJson is then filled from org.json, and Gson's value
     * is kept if that step throws.
     */
    private static Experiment getBaseLevelExperiment(String experimentName) {
        try {
            String data = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE)).getString(experimentName);
            Experiment experiment = new Gson().fromJson(data, Experiment.class);
            try {
                JSONObject object = new JSONObject(data);
                JSONObject metaJson = object.getJSONObject("metaJson");
                experiment.setMetaJson(metaJson);
            } catch (Throwable t) {
            }
            return experiment;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getExperimentMetaJson(String experimentName) {
        Experiment experiment = getBaseLevelExperiment(experimentName);
        if (experiment != null) {
            return experiment.getMetaJson();
        }
        return null;
    }

    public static String getMeta(String experimentName) {
        Experiment experiment = getBaseLevelExperiment(experimentName);
        if (experiment != null) {
            return experiment.getMeta();
        }
        return null;
    }

    /**
     * If AUTO_TOPIC_CLASSIFIER parses to an Experiment, the full checks decide and the preference
     * is ignored. Otherwise the preference decides, defaulting to false. Example: with no such key
     * in the config, getString throws, the experiment is null, and a stored true returns true. Any
     * exception is logged and ends in false.
     */
    public static boolean iBelongToAutoTopicClassifierExperiment() {
        try {
            if (getBaseLevelExperiment(AUTO_TOPIC_CLASSIFIER) != null) {
                return iBelongToExperiment(AUTO_TOPIC_CLASSIFIER);
            }
            return SharedPrefApp.getDefaultBoolean(AUTO_TOPIC_CLASSIFIER_BACKEND_ENABLED, Boolean.FALSE);
        } catch (Exception e) {
            Lg.d(e);
        }
        return false;
    }

    public static boolean iBelongToExperiment(String experimentName) {
        return iBelongToExperiment(getBaseLevelExperiment(experimentName), "");
    }

    public static boolean iBelongToExperiment(String experimentName, String topic) {
        return iBelongToExperiment(getBaseLevelExperiment(experimentName), topic);
    }

    public static boolean iBelongToExperiment(Experiment experiment, String topic) {
        if (experiment == null) {
            return false;
        }
        // every check is evaluated before combining the results
        boolean experimentRunning = DAExperimentController.Utils.isExperimentRunning(experiment);
        boolean matchCohort = DAExperimentController.Utils.doIMatchCohort(experiment);
        boolean matchLanguage = DAExperimentController.Utils.doIMatchLanguage(experiment);
        boolean matchCountry = DAExperimentController.Utils.doIMatchCountry(experiment);
        boolean matchUserType = DAExperimentController.Utils.doIMatchUserType(experiment);
        boolean matchTopic = DAExperimentController.Utils.doIMatchTopic(experiment, topic);
        boolean matchMinAppVersion = DAExperimentController.Utils.doIMatchMinAppVersion(experiment);
        boolean matchAppVersionRegex = DAExperimentController.Utils.doIMatchAppVersionRegex(experiment);
        return experimentRunning &&
                matchCohort &&
                matchLanguage &&
                matchCountry &&
                matchUserType &&
                matchTopic &&
                matchMinAppVersion &&
                matchAppVersionRegex;
    }
}
