/*
 * Static, stateless helpers that resolve onboarding content. One reads a locale-specific string
 * from a JSON blob held in remote config, and the other maps a topic name to a drawable resource.
 * The string lookup parses the remote config value afresh on every call.
 */
package com.quatevio.patients.app.onboardingflow.utils;

import android.content.Context;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

public class OnboardingUtils {

    /**
     * Appends "_hi" to the key when the context's locale is Hindi and "_en" otherwise, so key
     * "title" in Hindi reads "title_hi". A missing key yields an empty string. Unparsable JSON or
     * any other exception is logged and also yields an empty string.
     */
    public static String getStringForOnBoardingFlow(String key, Context context) {
        JSONObject jsonObject;
        String value = "";
        try {
            jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("CSAT_ONBOARDING_FLOW_TOPICS_V2"));
            value = jsonObject.optString(key + (LocaleHelper.isHindi(context) ? "_hi" : "_en"), "");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return value;
    }

    public static int getImageForTopicOnboardingFlow(String topic) {
        // Matches the exact, case-sensitive topic text, and any other text falls to the default
        // drawable. A null topic throws NullPointerException from the string switch.
        switch (topic) {
            case "Weight management":
                return R.drawable.ic_weight_management;
            case "Cold and Fever":
                return R.drawable.ic_cold_cough_fever;
            case "Diabetes Consult":
                return R.drawable.ic_diabetes;
            case "Gastroenterology":
                return R.drawable.ic_acidity_gas;
            case "Cardiology":
                return R.drawable.ic_cardiac_issue;
            case "Gynecology":
                return R.drawable.ic_women_s_issues_big;
            case "Dermatology":
                return R.drawable.ic_skin_problems_big;
            case "Hair Scalp Care":
                return R.drawable.ic_hair_and_scalp_problems;
            case "General Medicine":
                return R.drawable.ic_general_physician_big;
            case "Oncology":
                return R.drawable.ic_cancer;
            case "Sexology":
                return R.drawable.ic_sexual_problems_big;
            case "Psychiatry":
                return R.drawable.ic_stress_mental_health;
            case "Infertility":
                return R.drawable.ic_conceiving_issues;
            case "Pregnancy issues":
                return R.drawable.ic_pregnancy_problems;
            case "Lactation consultation":
                return R.drawable.ic_breast_feeding;
            case "Pediatrics":
                return R.drawable.ic_child_issues;
            case "Neurology":
                return R.drawable.ic_neurology;
            case "Orthopedics":
                return R.drawable.ic_orthopedics;
            case "I do not know":
                return R.drawable.ic_don_t_know;
            case "Lab Report Analysis":
                return R.drawable.ic_lab_report;
            // This fallback comes from the base app's R class, whereas every case above uses this
            // module's R.
            default:
                return com.quatevio.patients.R.mipmap.doctor_dummy;
        }
    }
}
