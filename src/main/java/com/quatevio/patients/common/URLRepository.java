package com.quatevio.patients.common;

import android.net.Uri;

/**
 * The pages of the service's website that the app opens in its web view. A run points them at
 * another server with the system property "quatevio.baseUrl" (e.g. http://127.0.0.1:8080/).
 */
public class URLRepository {

    static final String webUrl = System.getProperty("quatevio.baseUrl", "https://www.clinic.example/");

    public static String faqUrl = webUrl + "faq";
    public static String noCacheUrl = webUrl + "faq?nocache=1";
    public static String goldPageUrl = webUrl + "gold";
    public static String healthCheckUrl = webUrl + "health-check";
    public static String campaignUrl = webUrl + "campaign";
    public static String labTestsInterestUrl = webUrl
            + "patientsapp/salesLeads/addLead?patientId=[PAT_ID]&consultationId=[CONSULT_ID]&contentId=[CONTENT_ID]";

    public static String getPrivacyPolicyUrl() {
        return webUrl + "privacypolicy.html";
    }

    public static String getTermsUrl() {
        return webUrl + "termsandprivacy.html";
    }

    public static String getTopicUrl(String topic) {
        return webUrl + "topics/" + Uri.encode(topic);
    }
}
