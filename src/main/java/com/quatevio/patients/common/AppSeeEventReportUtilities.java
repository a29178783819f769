/*
 * Builds a parameter map holding the patient and consultation ids, plus the app version in one
 * variant, and passes it with the event name to Appsee.addEvent. The map keys are fixed as
 * "patientID", "consultID" and "appVersion".
 */
package com.quatevio.patients.common;

import com.appsee.Appsee;

import java.util.HashMap;
import java.util.Map;

public class AppSeeEventReportUtilities {

    /**
     * There is no try block here, so an exception from Appsee reaches the caller;
     * reportEventWithVersion catches its exceptions and logs them instead.
     */
    public static void reportEvent(String EventName, String patientId, String consultationId) {
        Map<String, Object> eventParam = new HashMap<>();
        eventParam.put("patientID", patientId);
        eventParam.put("consultID", consultationId);
        addEvent(EventName, eventParam);
    }

    public static void reportEventWithVersion(String EventName, String patientId, String consultationId, String appVersionCode) {
        try {
            Map<String, Object> eventParam = new HashMap<>();
            eventParam.put("patientID", patientId);
            eventParam.put("consultID", consultationId);
            eventParam.put("appVersion", appVersionCode);
            addEvent(EventName, eventParam);
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    public static void addEvent(String name, Map<String, Object> values) {
       Appsee.addEvent(name,values);
    }
}
