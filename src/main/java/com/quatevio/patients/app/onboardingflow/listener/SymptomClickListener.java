package com.quatevio.patients.app.onboardingflow.listener;

import org.json.JSONObject;

public interface SymptomClickListener {
    /**
     * Passes the clicked symptom's title along with its JSON details.
     */
    void onSymptomClick(String symptomTitle, JSONObject symptomDetails);
}
