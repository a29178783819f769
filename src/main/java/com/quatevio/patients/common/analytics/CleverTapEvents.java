/*
 * Sends user profile data and named events to CleverTap, building each payload as a map from
 * method arguments and the global ApplicationValues state. Every event path ends in
 * pushEvent(String, Map), which adds a patientIdType key and hands the map to a CleverTapAPI
 * fetched afresh from createApi on each call. If that lookup fails, the event is silently skipped.
 * updateProfile instead assembles a profile map from ApplicationValues.currentPatient and pushes
 * it with pushProfile. Most methods wrap their work in try/catch and send exceptions to
 * Lg.logException, so a missing patient or a bad argument drops the event instead of crashing the
 * caller.
 */
package com.quatevio.patients.common.analytics;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.paytm.PaytmController;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CleverTapEvents {

    private static CleverTapEvents instance;
    private static final Object lock = new Object();

    /**
     * Looks up CleverTap's default instance for the given context. Any exception is logged and
     * null is returned, so every caller checks for null before using the result.
     */
    private static CleverTapAPI createApi(Context context) {
        try {
            return CleverTapAPI.getDefaultInstance(context);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }

    public static CleverTapEvents getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new CleverTapEvents();
            }
        }
        return instance;
    }

    /**
     * Does nothing when there is no current patient or when the name is null or empty. Every other
     * field is optional and is added only when present.
     */
    public void updateProfile() {
        if (ApplicationValues.currentPatient != null) {
            if (!Utilities.isNullOrEmpty(ApplicationValues.currentPatient.getName())) {
                HashMap<String, Object> profileUpdate = new HashMap<>();
                profileUpdate.put("Name", ApplicationValues.currentPatient.getName());

                try {
                    // The wallet is sent as text under Wallet here, and again below as its raw
                    // value under quatevio-wallet-amount.
                    if (!Utilities.isNullOrEmpty(String.valueOf(ApplicationValues.currentPatient.getWallet())))
                        profileUpdate.put("Wallet", String.valueOf(ApplicationValues.currentPatient.getWallet()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Identity and PatID both carry the patient id. isOdd comes from the parity of the
                // id: for example, "1235" gives 1235 % 2 == 1 and so "Yes". patientIdType is taken
                // separately from Utilities.isOddUser().
                if (!Utilities.isNullOrEmpty(ApplicationValues.currentPatient.getId())) {
                    profileUpdate.put("Identity", ApplicationValues.currentPatient.getId());
                    profileUpdate.put("PatID", ApplicationValues.currentPatient.getId());
                    profileUpdate.put("isOdd", ((Integer.valueOf(ApplicationValues.currentPatient.getId())) % 2 == 1) ? "Yes" : "No");
                    profileUpdate.put("patientIdType", Utilities.isOddUser() ? "Odd" : "Even");
                }

                if (!Utilities.isNullOrEmpty(ApplicationValues.currentPatient.getEmail())) {
                    profileUpdate.put("Email", ApplicationValues.currentPatient.getEmail());
                }

                if (!Utilities.isNullOrEmpty(ApplicationValues.currentPatient.getAge()) && ApplicationValues.currentPatient.getAge() != null) {
                    try {
                        // Age is held as text but sent as an integer. A value that does not parse,
                        // such as "25 yrs", is skipped after its stack trace is printed.
                        profileUpdate.put("Age", Integer.parseInt(ApplicationValues.currentPatient.getAge()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (!Utilities.isNullOrEmpty(ApplicationValues.currentPatient.getGender())) {
                    // Only the first letter is sent, upper-cased: "female" becomes "F" and "m"
                    // becomes "M".
                    profileUpdate.put("Gender", ApplicationValues.currentPatient.getGender().substring(0, 1).toUpperCase());
                }

                // Phone, without the +91 country code
                if (!Utilities.isNullOrEmpty(ApplicationValues.currentPatient.getPhonenumber())) {
                    String phone;
                    // The prefix is stripped only when the number is longer than 4 characters and
                    // starts with "+91". replace removes every "+91" in the string, not just the
                    // leading one. Shorter numbers and other prefixes pass through unchanged.
                    if (ApplicationValues.currentPatient.getPhonenumber().length() > 4 && ApplicationValues.currentPatient.getPhonenumber().substring(0, 3).equalsIgnoreCase("+91")) {
                        phone = ApplicationValues.currentPatient.getPhonenumber().replace("+91", "");
                        profileUpdate.put("Phone", phone);
                    } else {
                        profileUpdate.put("Phone", ApplicationValues.currentPatient.getPhonenumber());
                    }
                }

                // Language
                try {
                    // A failure while reading the language only leaves out that key; the profile
                    // is still pushed.
                    profileUpdate.put("language", LocaleHelper.getLanguage2(ApplicationValues.appContext));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Enable - Email, Push Notification, SMS - YES [Boolean]
                profileUpdate.put("MSG-email", true);
                profileUpdate.put("MSG-push", true);
                profileUpdate.put("MSG-sms", true);
                profileUpdate.put("quatevio-wallet-amount", ApplicationValues.currentPatient.getWallet());
                // PaytmController.netAmount is a static field read at push time, so it holds
                // whatever value was last stored there.
                profileUpdate.put("paytm-wallet", PaytmController.netAmount);

                // The profile is dropped without error if the CleverTap instance cannot be
                // obtained.
                CleverTapAPI api = createApi(ApplicationValues.appContext);
                if (api != null) {
                    api.pushProfile(profileUpdate);
                }
            }
        }
    }

    public void logScreenOpened(String screenName, String topicId) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("screen", screenName);
            params.put("topic", topicId);
            pushEvent("ScreenOpened", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * eventMap entries are copied after screen, topic and action, so a key of the same name in
     * eventMap wins. For example, passing {"action": "share"} replaces the action argument.
     */
    public void logScreenAction(String screenName, String action, String topicId, HashMap<String, Object> eventMap) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("screen", screenName);
            params.put("topic", topicId);
            params.put("action", action);
            if (eventMap != null && !eventMap.isEmpty()) {
                for (String key : eventMap.keySet()) {
                    params.put(key, eventMap.get(key));
                }
            }
            pushEvent("ScreenAction", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Builds the same payload as logScreenAction, but the CleverTap event name comes from the
     * caller instead of being fixed to ScreenAction.
     */
    public void logActionWithSource(String eventName, String screenName, String topicId, String action, HashMap<String, Object> eventMap) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("screen", screenName);
            params.put("topic", topicId);
            params.put("action", action);
            if (eventMap != null && !eventMap.isEmpty()) {
                for (String key : eventMap.keySet()) {
                    params.put(key, eventMap.get(key));
                }
            }
            pushEvent(eventName, params);
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    /**
     * Writes parentSource and currScreen into the caller's own map and pushes that same map, so
     * the caller also sees those keys and patientIdType added. A null map logs nothing beyond the
     * debug line.
     */
    public void logEarnBurnWithParent(String eventName, String screen, String parentTopic, Map<String, Object> map) {
        Lg.logDebug("EarnBurnEvents", screen + "  " + parentTopic);
        if (map != null) {
            try {
                map.put("parentSource", parentTopic);
                map.put("currScreen", screen);
                pushEvent(eventName, map);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    public void logPaymentAttempted(String screenName, String amount, String type) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("topic", screenName);
            params.put("amount", amount);
            params.put("paymentSource", type);
            pushEvent("PaymentAttempted", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logPaymentRead(String screenName, String amount) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("topic", screenName);
            params.put("amount", amount);
            pushEvent("PaymentRead", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Unlike logPaymentAttempted and logPaymentRead, this sends the amount as a parsed double
     * under the capitalised key Amount. The parse runs before the try block.
     */
    public void logPaymentSuccess(String screenName, String amount, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topic", screenName);
        params.put("Amount", Double.parseDouble(amount));
        params.put("paymentSource", type);

        try {
            pushEvent("PaymentSuccess", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * The CleverTap event name is from. The data argument decides which extra field is added, and
     * data itself is sent under the key "from".
     */
    public void logOrderPlaced(String from, String data, String... kwargs) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("PatientId", ApplicationValues.currentPatient.getId());
            params.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            params.put("Version", ApplicationValues.getAppVersion());
            params.put("OS", ApplicationValues.platform);
            params.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            params.put("from", data);
            Gson gson = new Gson();
            // Lab and Gold orders take the amount from the shared PaymentDataHolder. Medicine
            // orders parse it from CartModel JSON in kwargs[0]. Any other data value adds no
            // amount. Med_order_placed with no kwargs makes kwargs[0] throw; the catch logs it and
            // no event is sent. A null data value also ends in the catch.
            switch (data) {
                case "Lab_order_placed":
                case "Gold_bought":
                    if (PaymentDataHolder.getInstance() != null)
                        params.put("netpaidamount", PaymentDataHolder.getInstance().getNetPaidAmount());
                    break;

                case "Med_order_placed":
                    if (kwargs[0] != null) {
                        CartModel cartModel = gson.fromJson(kwargs[0], CartModel.class);
                        params.put("netpaidamount", cartModel.getNetPaidAmount());
                    }
                    break;
            }
            pushEvent(from, params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Only the first optional argument is used, sent as data; any further arguments are ignored.
     */
    public void logEarnBurn(String mode, String eventName, String... kwargs) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("PatientId", ApplicationValues.currentPatient.getId());
            params.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            params.put("Version", ApplicationValues.getAppVersion());
            params.put("OS", ApplicationValues.platform);
            params.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            params.put("screen", mode);
            params.put("operation", eventName);
            if (kwargs.length > 0) {
                params.put("data", kwargs[0]);
            }
            pushEvent("EarnBurn", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logAppOpened(String data) {
        Map<String, Object> params = new HashMap<>();
        params.put("landingScreen", data);
        try {
            pushEvent("AppOpenedEvent", params);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /** An event with the place in the app that it came from as its one property, "source". */
    public void pushEvent(String eventName, String source) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("source", source);
        pushEvent(eventName, eventParams);
    }

    /**
     * The caller's map is modified, because patientIdType is written into it before the push. A
     * null map is replaced with a new one, so every event carries at least that key.
     */
    public void pushEvent(String eventName, Map<String, Object> eventParams) {
        try {
            if (null == eventParams) {
                eventParams = new HashMap<>();
            }
            eventParams.put("patientIdType", Utilities.isOddUser() ? "Odd" : "Even");
            // Looks up the instance again for every event. When the lookup returns null, the event
            // is skipped with no log entry.
            CleverTapAPI api = createApi(ApplicationValues.appContext);
            if (api != null) {
                if (eventParams.size() > 0) {
                    api.pushEvent(eventName, eventParams);
                } else {
                    api.pushEvent(eventName);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
