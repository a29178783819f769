/*
 * Builds JSON payloads for payment, screen and action events, each carrying the patient's age and
 * gender from ApplicationValues.currentPatient, and passes them to send. send discards them, so no
 * method here has any effect beyond building objects and logging exceptions. Unlike the other
 * analytics helpers, this class has no shared instance; callers construct it directly. Exceptions,
 * such as one from a null current patient, are caught and logged through Lg.logException.
 */
package com.quatevio.patients.common.analytics;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

public class QGraphEvents {

    public QGraphEvents() {

    }

    public void logPaymentAttempted(String screenName, String amount, String type) {
        try {
            // With org.json, putting a null value removes the key, so a null amount, type, age or
            // gender leaves that field out instead of failing.
            JSONObject params = new JSONObject();
            params.put("topic", screenName);
            params.put("amount", amount);
            params.put("paymentSource", type);
            params.put("age", ApplicationValues.currentPatient.getAge());
            params.put("gender", ApplicationValues.currentPatient.getGender());
            send("PaymentAttempted", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logPaymentRead(String screenName, String amount) {
        try {
            JSONObject params = new JSONObject();
            params.put("topic", screenName);
            params.put("age", ApplicationValues.currentPatient.getAge());
            params.put("gender", ApplicationValues.currentPatient.getGender());
            params.put("amount", amount);
            send("PaymentRead", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logPaymentSuccess(String screenName, String amount, String type) {
        try {
            JSONObject params = new JSONObject();
            params.put("topic", screenName);
            params.put("amount", amount);
            params.put("paymentSource", type);
            params.put("age", ApplicationValues.currentPatient.getAge());
            params.put("gender", ApplicationValues.currentPatient.getGender());
            send("PaymentSuccess", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * The screen name becomes the event name itself and the params string is sent as topic, so
     * each screen is a separate event.
     */
    public void logScreen(String screenName, String params) {
        try {
            JSONObject map = new JSONObject();
            map.put("topic", params);
            map.put("age", ApplicationValues.currentPatient.getAge());
            map.put("gender", ApplicationValues.currentPatient.getGender());
            send(screenName, map);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Same as logScreen with an extra action field. The event name is again the screen name.
     */
    public void logAction(String screenName, String action, String params) {
        try {
            JSONObject map = new JSONObject();
            map.put("topic", params);
            map.put("action", action);
            map.put("age", ApplicationValues.currentPatient.getAge());
            map.put("gender", ApplicationValues.currentPatient.getGender());
            send(screenName, map);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    // No-op: events are not sent anywhere.
    private void send(String eventName, JSONObject jsonObject) {
    }


    /** Like the events, user attributes are not sent anywhere. */
    public void logAttribute(String name, String value) {
    }
}
