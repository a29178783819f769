/*
 * Reads the GROWTH_POD_EXPERIMENTS remote config entry in two ways. Named experiments such as
 * GOLD_FAIR_POLICY are bound to Experiment and checked for membership the same way as in the other
 * pod controllers, with doIMatchUserType as the user-type test. FAQ_SUPPORT and ANR_EXP are read
 * as plain JSON objects instead. The first supplies an isRunning flag and a faqUrl, which
 * getFinalFaqUrl tags with patient and source parameters; the second supplies boolean flags looked
 * up by key.
 */
package com.quatevio.patients.app.experiments;

import android.net.Uri;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowthPodExperimentController {

    private static final String EXPERIMENT_REF_BASE = "GROWTH_POD_EXPERIMENTS";

    public static final String VIDEO_CONSULT_PROMOTION = "VIDEO_CONSULT_PROMOTION";
    public static final String REFERRAL_EXP_NEW_USERS = "REFERRAL_EXP_NEW_USERS";
    public static final String REFER_EARN_TO_FRIENDS = "REFER_EARN_TO_FRIENDS";
    public static final String GOLD_FAIR_POLICY = "GOLD_FAIR_POLICY";

    /**
     * Public here, unlike in the other pod controllers. It returns null when reading the config,
     * finding experimentName or binding with Gson fails, and keeps Gson's metaJson if the org.json
     * re-read throws.
     */
    public static Experiment getBaseLevelExperiment(String experimentName) {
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

    /**
     * Keys in the same config object that are read as raw JSON, not as Experiment entries.
     */
    private static final String FAQ_SUPPORT = "FAQ_SUPPORT";
    private static final String ANR_EXP = "ANR_EXP";

    /**
     * Returns the FAQ_SUPPORT value as a string, or an empty string after logging when the config
     * or key cannot be parsed; the callers below parse it again.
     */
    public static String getFaqSupportConfigData() {
        String data = "";
        try {
            data = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE)).getString(FAQ_SUPPORT);
        } catch (JSONException e) {
            Lg.d(e);
        }
        return data;
    }

    private static String getANRExpConfigData() {
        String data = "";
        try {
            data = new JSONObject(ApplicationValues.remoteConfig.getString(EXPERIMENT_REF_BASE)).getString(ANR_EXP);
        } catch (JSONException e) {
            Lg.d(e);
        }
        return data;
    }

    /**
     * A failed lookup leaves data empty, so building the JSONObject throws and false is returned;
     * a missing isRunning key also returns false.
     */
    public static boolean isFaqSupportRunning() {
        String data = getFaqSupportConfigData();
        try {
            return new JSONObject(data).getBoolean("isRunning");
        } catch (JSONException e) {
            Lg.d(e);
        }
        return false;
    }

    /**
     * Any failure, including a missing faqUrl key, is logged and returns an empty string.
     */
    private static String getFaqUrl() {
        try {
            String data = getFaqSupportConfigData();
            return new JSONObject(data).getString("faqUrl");
        } catch (Exception e) {
            Lg.d(e);
        }
        return "";
    }

    /**
     * Looks up key as a boolean inside the ANR_EXP object. A missing config, a missing key or a
     * value getBoolean cannot read all give false, without logging.
     */
    public static boolean isANRExperimentRunning(String key) {
        String data = getANRExpConfigData();
        try {
            return new JSONObject(data).getBoolean(key);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Adds patientId, type and utm_source to the FAQ URL. For type "chat", utm_source becomes
     * android_quatevio_chat. If building fails, for example when currentPatient is null, the bare
     * FAQ URL is returned without parameters.
     */
    public static String getFinalFaqUrl(String type) {
        try {
            // Uri.Builder percent-encodes each value and keeps any query already in the configured
            // URL, adding these three parameters after it. Example: type "video" gives
            // utm_source=android_quatevio_video.
            Uri uri = Uri.parse(getFaqUrl()).buildUpon()
                    .appendQueryParameter("patientId", ApplicationValues.currentPatient.getPatId())
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("utm_source", "android_quatevio_" + type)
                    .build();
            return uri.toString();
        } catch (Exception e) {
            Lg.d(e);
        }
        return getFaqUrl();
    }

    /**
     * The policy URL is carried in the GOLD_FAIR_POLICY experiment's meta string. No membership
     * check is applied, so it is returned even when the experiment is not running. A missing entry
     * returns an empty string, and an exception is logged first.
     */
    public static String getGoldFairPolicyUrl() {
        try {
            Experiment experiment = getBaseLevelExperiment(GOLD_FAIR_POLICY);
            if (experiment != null) {
                return getBaseLevelExperiment(GOLD_FAIR_POLICY).getMeta();
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        return "";
    }
}
