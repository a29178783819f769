/*
 * Supplies the problem-type picker texts and decides whether the current patient sees that picker.
 * All three methods read the same JSON object from the SELECT_YOUR_PROBLEM remote config entry.
 * Each falls back to a built-in value when parsing fails.
 */
package com.quatevio.patients.app.screens.controller;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

public class SpecialityRemoteConfigController {

    /**
     * Starts from the English default text and overwrites it only when the config parses and holds
     * the key for the requested language, so a broken config still yields readable text.
     */
    public static String getSelectProblemMessage(boolean isHindi) {
        String message = "Select Your Problem Type";
        try {
            JSONObject selectProblemRemoteConfig = new JSONObject(ApplicationValues.remoteConfig.getString("SELECT_YOUR_PROBLEM"));
            if (isHindi) {
                message = selectProblemRemoteConfig.getString("selecte_your_problem_hi");
            } else {
                message = selectProblemRemoteConfig.getString("selecte_your_problem_en");
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
        return message;
    }

    /**
     * Follows the same fallback pattern as getSelectProblemMessage, using the "no_problem" keys
     * for the prompt shown when nothing is picked.
     */
    public static String getNoProblemMessage(boolean isHindi) {
        String message = "Please select your problem type";
        try {
            JSONObject selectProblemRemoteConfig = new JSONObject(ApplicationValues.remoteConfig.getString("SELECT_YOUR_PROBLEM"));
            if (isHindi) {
                message = selectProblemRemoteConfig.getString("no_problem_hi");
            } else {
                message = selectProblemRemoteConfig.getString("no_problem_en");
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
        return message;
    }

    /**
     * Requires both the remote on/off flag and a patient bucket. A non-numeric patient id or a
     * missing patient is caught and treated as off.
     */
    public static boolean isSelectProblemExperimentOn() {
        try {
            JSONObject selectProblemRemoteConfig = new JSONObject(ApplicationValues.remoteConfig.getString("SELECT_YOUR_PROBLEM"));

            int patId = Integer.parseInt(ApplicationValues.currentPatient.getId());
            // Six of the forty remainders from 20 to 25 qualify, so about 15% of patients with a
            // positive id are bucketed in. For example, id 1063 gives 1063 % 40 = 23, which is in
            // the bucket. A negative id leaves a negative remainder and is never in it.
            int mod = patId % 40;
            boolean isExpOn = false;
            if (mod >= 20 && mod <= 25)
                isExpOn = true;
            return selectProblemRemoteConfig.getBoolean("select_your_problem_experiment_on_off") && isExpOn;
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }
}
