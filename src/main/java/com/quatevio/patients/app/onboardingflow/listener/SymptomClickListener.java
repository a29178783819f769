package com.quatevio.patients.app.onboardingflow.listener;

import org.json.JSONObject;

public interface SymptomClickListener {
    /**
     * Passes the clicked symptom's tag along with its JSON object.
     */
    void onSymptomClick(String tag, JSONObject orgJsonObject);
}
