/*
 * Reads the prescription-lock feature flag from the PRESCRIPTION_LOCKED remote config entry, which
 * holds a JSON object.
 */
package com.quatevio.patients.app.screens.controller;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

public class LockedPrescriptionController {

    /**
     * Returns false when the config is missing, is not valid JSON or lacks the boolean key. The
     * exception is logged, so callers see the feature as off.
     */
    public static boolean isPrescriptionLocked() {
        try {
            JSONObject jb = new JSONObject(ApplicationValues.remoteConfig.getString("PRESCRIPTION_LOCKED"));

            return jb.getBoolean("prescription_loc_f_enabled");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }
}
