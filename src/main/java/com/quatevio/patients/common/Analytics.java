/*
 * A static front for analytics that forwards screen, event and attribute calls to QGraph,
 * CleverTap and Apxor through their wrapper classes. The QGraph and CleverTap wrappers are shared
 * static instances, used by every method, and Apxor is reached through its own singleton. Each SDK
 * call sits in its own try block, so a failing SDK is logged and never stops the caller or the
 * other SDKs. The gated methods take one flag per SDK and skip each SDK whose flag is false. No
 * call order is needed, because the fields are ready once the class loads.
 */
package com.quatevio.patients.common;

import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.analytics.QGraphEvents;

import java.util.HashMap;

public final class Analytics {

    /**
     * Created when the class loads, so logging works without any setup call.
     */
    private static QGraphEvents qGraphEvents = new QGraphEvents();
    private static CleverTapEvents cleverTapEvents = new CleverTapEvents();

    /**
     * The body is empty, so calling it changes nothing; the wrappers above are already built.
     */
    public static void initialize() {
    }

    public static void logQGraphEvent(String element, String eventType, String topic) {
        try {
            qGraphEvents.logAction(element, eventType, topic);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void logQGraphAttribute(String element, String value) {
        try {
            qGraphEvents.logAttribute(element, value);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Sends nothing unless the flag is true; otherwise it forwards the element to CleverTap's
     * logAppOpened.
     */
    public static void logCleverTapEvent(String element, boolean isCleverTapOnpathEligible) {
        if (isCleverTapOnpathEligible) {
            try {
                cleverTapEvents.logAppOpened(element);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Passes the element and value to CleverTap's logScreenOpened.
     */
    public static void logCleverTapAttribute(String element, String value) {
        try {
            cleverTapEvents.logScreenOpened(element, value);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * The two try blocks are independent, so an exception in CleverTap still lets the Apxor event
     * go out. Apxor failures are only printed rather than passed to Lg.
     */
    public static void logScreenEvent(String screenName, String actionType, String topic) {
        try {
            cleverTapEvents.logScreenAction(screenName, actionType, topic, null);
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            // The Apxor event type is the action type, with the screen and topic attached as
            // parameters.
            ApxorEvents.getInstance().trackEvent(new Event.Builder().setEventType(actionType).addParameter("screen", screenName).addParameter("topic",topic).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logScreenEventWithParams(String screenName, String actionType, String topic, HashMap<String, Object> params) {
        try {
            cleverTapEvents.logScreenAction(screenName, actionType, topic, params);
        } catch (Exception e) {
            Lg.logException(e);
        }
        try
        {
            Event.Builder eventBuilder = new Event.Builder();
            eventBuilder.setEventType(actionType);
            eventBuilder.addParameter("screen", screenName);
            eventBuilder.addParameter("topic", topic);
            // With null or empty params, only screen and topic are sent, the same as in
            // logScreenEvent.
            if (params != null && params.isEmpty() == false) {
                for (String key : params.keySet()) {
                    // A null value in params throws here, and the catch below drops the whole
                    // Apxor event; the CleverTap call above has already run by then.
                    eventBuilder.addParameter(key, params.get(key).toString());
                }
            }
            ApxorEvents.getInstance().trackEvent(eventBuilder.build());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Each SDK is gated by its own flag, so passing (true, false) reaches QGraph alone and both
     * false sends nothing. Both SDKs receive it as logPaymentAttempted.
     */
    public static void logGatedEvent(String element, String eventType, String topic, boolean isQGraphOnpathEligible, boolean isCleverTapOnpathEligible) {
        if (isQGraphOnpathEligible) {
            try {
                qGraphEvents.logPaymentAttempted(element, eventType, topic);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

        if (isCleverTapOnpathEligible) {
            try {
                cleverTapEvents.logPaymentAttempted(element, eventType, topic);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Same gating as above, forwarding element and value to each SDK's logPaymentRead.
     */
    public static void logGatedAttribute(String element, String value, boolean isQGraphOnpathEligible, boolean isCleverTapOnpathEligible) {
        if (isQGraphOnpathEligible) {
            try {
                qGraphEvents.logPaymentRead(element, value);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

        if (isCleverTapOnpathEligible) {
            try {
                cleverTapEvents.logPaymentRead(element, value);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Same gating as above, forwarding to each SDK's logPaymentSuccess.
     */
    public static void logGatedScreenEvent(String element, String eventType, String topic, boolean isQGraphOnpathEligible, boolean isCleverTapOnpathEligible) {
        if (isQGraphOnpathEligible) {
            try {
                qGraphEvents.logPaymentSuccess(element, eventType, topic);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

        if (isCleverTapOnpathEligible) {
            try {
                cleverTapEvents.logPaymentSuccess(element, eventType, topic);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Does exactly what updateUserIdentity does: it calls CleverTap's updateProfile.
     */
    public static void flushCleverTap() {
        try {
            cleverTapEvents.updateProfile();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /*
     * The names that the screens call: an action on a screen, and a screen shown with its topic.
     */
    public static void trackEvent(String screenName, String actionType, String topic) {
        logScreenEvent(screenName, actionType, topic);
    }

    /**
     * This three-argument overload goes to logScreenEvent (CleverTap plus Apxor), while the
     * two-argument logEvent below goes only to QGraph. The argument count therefore decides which
     * SDKs receive the call.
     */
    public static void logEvent(String screenName, String actionType, String topic) {
        logScreenEvent(screenName, actionType, topic);
    }

    public static void trackScreen(String screenName, String topic) {
        try {
            qGraphEvents.logScreen(screenName, topic);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Forwards to trackScreen(String, String), which logs the screen to QGraph alone.
     */
    public static void logEvent(String screenName, String topic) {
        trackScreen(screenName, topic);
    }

    /** The patient's identity changed: CleverTap's profile takes it. */
    public static void updateUserIdentity() {
        try {
            cleverTapEvents.updateProfile();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /** A screen opened, logged as CleverTap's app-open event when the flag allows. */
    public static void trackScreen(String screenName, boolean isCleverTapOnpathEligible) {
        logCleverTapEvent(screenName, isCleverTapOnpathEligible);
    }
}
