/*
 * Decides whether the current user falls into a named experiment from the
 * COMMUNICATION_POD_EXPERIMENTS remote config entry, and exposes that experiment's meta values.
 * getBaseLevelExperiment turns the config into an Experiment, or null on any failure, and every
 * public method starts from it. Membership needs a non-null experiment and all eight
 * DAExperimentController.Utils checks to return true; the user-type check here is
 * doIMatchUserTypeV1, unlike in the other pod controllers. Each call reads and parses the config
 * again, so nothing is cached between calls.
 */
package com.quatevio.patients.app.experiments;

import com.quatevio.patients.common.ApplicationValues;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CommunicationPodExperimentController {

    public static final String AUDIO_VIDEO_CONSULT_POPUP_V1 = "AUDIO_VIDEO_CONSULT_POPUP_V1";
    public static final String AUDIO_VIDEO_CONSULT_POPUP = "AUDIO_VIDEO_CONSULT_POPUP";

    private static final String EXPERIMENT_REF_BASE = "COMMUNICATION_POD_EXPERIMENTS";

    /**
     * Reads the remote config string as a JSON object, takes the value stored under
     * experimentName, and binds it to Experiment with Gson. Any exception, such as unparsable
     * config or a missing name, yields null.
     */
    private static Experiment getBaseLevelExperiment(String experimentName) {
        try {
            String data = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE)).getString(experimentName);
            Experiment experiment = new Gson().fromJson(data, Experiment.class);
            // metaJson is read again with org.json and overwrites what Gson bound; if the key is
            // absent or not an object, the error is swallowed and the Gson result is kept.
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
        boolean matchUserType = DAExperimentController.Utils.doIMatchUserTypeV1(experiment);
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
