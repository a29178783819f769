/*
 * Reports each stage of a payment flow (pay details opened, options opened, clicked, attempted,
 * delivered, read and success) to several analytics sinks: Facebook App Events, the app's
 * Analytics and Google Analytics reporters, Branch, and the queued Event reporter. Each public
 * method builds a parameter Bundle with buildBundle, then calls each sink, mostly inside its own
 * try/catch so one failing sink does not stop the rest. Completion goes through
 * trackPaymentComplete or its extras variant, which run success tracking, then revenue logging
 * with a country-dependent margin, then an achievement check on the topic id.
 */
package com.quatevio.patients.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import org.json.JSONObject;

public final class PaymentEvents {

    /**
     * Fills fixed keys for consult, reference, item count "1" and amount. When PaymentDataHolder
     * has an instance, it also adds the sticker, discounted, net-paid and wallet amounts. An
     * exception is logged and the partly filled Bundle is still returned.
     */
    private static Bundle buildBundle(String consultId, String referenceId, String amount,
                                      String paymentSource) {
        Bundle fbParams = new Bundle();
        try {

            fbParams.putString("PaymentConsultation", consultId);
            fbParams.putString("PaymentTopic", referenceId);
            fbParams.putString("NumberOfItems", "1");
            fbParams.putString("PaymentAmount", amount);

            if (PaymentDataHolder.getInstance() != null) {
                fbParams.putString("stickerPrice", PaymentDataHolder.getInstance().getOriginalAmount());
                fbParams.putString("afterDiscountPrice", PaymentDataHolder.getInstance().getDiscountedAmount());
                fbParams.putString("netPaidAmount", PaymentDataHolder.getInstance().getNetPaidAmount());
                fbParams.putString("walletAmount", PaymentDataHolder.getInstance().getWalletAmount());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        // PaymentSource is added outside the try, so it is present even if reading the holder
        // failed; a null source leaves the key out.
        if (paymentSource != null)
            fbParams.putString("PaymentSource", paymentSource);
        return fbParams;
    }

    /**
     * Copies every key of the extra JSON into the Bundle as a string through optString,
     * overwriting any buildBundle key of the same name. Empty keys and the flow, name, email,
     * address and card-name keys listed below are skipped, matched without regard to case.
     */
    private static Bundle buildBundleWithExtras(String consultId, String referenceId, String amount,
                                                String paymentSource, JSONObject extra) {
        Bundle bundle = buildBundle(consultId, referenceId, amount, paymentSource);
        if (extra != null) {
            Iterator iterator = extra.keys();
            while (iterator.hasNext()) {
                try {
                    // If a key fails here, it is skipped and iteration goes on with the next key.
                    String k = (String) iterator.next();
                    if (!TextUtils.isEmpty(k) && !k.equalsIgnoreCase("flow") && !k.equalsIgnoreCase("name") && !k.equalsIgnoreCase("email") && !k.equalsIgnoreCase("address1") && !k.equalsIgnoreCase("address2") &&
                            !k.equalsIgnoreCase("firstname") && !k.equalsIgnoreCase("lastname") && !k.equalsIgnoreCase("name_on_card")) {
                        bundle.putString(k, extra.optString(k));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return bundle;
    }

    /**
     * Marks a payment successful in each sink and in the locally stored consultation. Every step
     * runs even when an earlier one fails, except the Google Analytics call, which has no catch
     * and would skip the steps after it.
     */
    private static void trackPaymentSuccess(String consultId, String referenceId, String amount,
                                            String paymentSource) {

        try {

            // Exit-screen flags are reset only for a real consult id; a null id or "0" leaves them
            // as they are.
            if (consultId == null || consultId.equalsIgnoreCase("0")) {
            } else {
                Utilities.resetExitScreenFlags();
            }

        } catch (Exception ex) {
            Lg.logException(ex);

        }


        try {
            // Sends the screen-level gated event; trackPaymentAttempted calls logGatedEvent
            // instead.
            Analytics.logGatedScreenEvent(referenceId, amount, paymentSource, true, true);

        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            Event event = new Event("PaymentSuccess", paymentSource, amount,
                    ApplicationValues.currentPatient.getId(), referenceId,
                    consultId);
            EventReporterUtilities.queueEvent(event);
        } catch (Exception e) {
            Lg.logException(e);
        }

        GoogleAnalyticsEventsReporter.sendPaymentSuccess(referenceId, consultId, amount, paymentSource);

        try {
            // Branch receives the whole PaymentDataHolder serialized to JSON with Gson, along with
            // the static PaymentActivityUtil.paymentMode.
            if (PaymentDataHolder.getInstance() != null) {
                BranchIOWrapper.getInstance().logPaymentSuccess(referenceId,
                        PaymentActivityUtil.paymentMode, amount, paymentSource, new Gson().toJson(PaymentDataHolder.getInstance()));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {

            // Looks up the stored consultation by its server id and saves it back with status
            // "success"; a failure here is caught and not logged.
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultId);
            if (consultation != null) {
                consultation.setPaymentStatus("success");
                ConsultationDatabaseManager.getInstance().addConsultation(consultation);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * The Facebook event uses the referenceId as passed. The queued Event gets "Gold Store"
     * instead when the source equals the GoldStoreActivity class name.
     */
    public static void trackPayDetailsOpened(String consultId, String referenceId, String amount,
                                             String paymentSource) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            logger.logEvent("PayDetailsOpened",
                    buildBundle(consultId, referenceId, amount, paymentSource));
        } catch (Exception e) {
            Lg.logException(e);
        }


        try {
            // A null paymentSource throws here; the catch logs it, and the queued event is still
            // sent with the referenceId unchanged.
            if (paymentSource.equalsIgnoreCase(GoldStoreActivity.class.getSimpleName())) {
                referenceId = "Gold Store";
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            // ApplicationValues.currentPatient must be set; if it is null, the exception is logged
            // and only this queued event is lost.
            Event event = new Event("PayDetailsOpened", paymentSource, amount,
                    ApplicationValues.currentPatient.getId(), referenceId,
                    consultId);
            EventReporterUtilities.queueEvent(event);
        } catch (Exception e) {
            Lg.logException(e);

        }
    }

    public static void trackPayOptionsOpened(String consultId, String referenceId, String amount,
                                             String paymentSource) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            logger.logEvent("PayOptionsOpened", buildBundle(consultId, referenceId, amount, paymentSource));
        } catch (Exception e) {
            Lg.logException(e);
        }


        try {
            Event event = new Event("PayOptionsOpened", paymentSource, amount,
                    ApplicationValues.currentPatient.getId(), referenceId,
                    consultId);
            EventReporterUtilities.queueEvent(event);
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    /**
     * Besides the Facebook and queued events, this also reports to Analytics.logGatedEvent, Google
     * Analytics and Branch's checkout start. The Google Analytics call has no catch, so an
     * exception from it skips the Branch call and reaches the caller.
     */
    public static void trackPaymentAttempted(String consultId, String referenceId, String amount,
                                             String paymentSource) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            logger.logEvent("PaymentAttempted",
                    buildBundle(consultId, referenceId, amount, paymentSource));
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            Analytics.logGatedEvent(referenceId, amount, paymentSource, true, true);

        } catch (Exception e) {
            Lg.logException(e);
        }

        try {

            Event event = new Event("PaymentAttempted", paymentSource, amount,
                    ApplicationValues.currentPatient.getId(), referenceId,
                    consultId);
            EventReporterUtilities.queueEvent(event);
        } catch (Exception e) {
            Lg.logException(e);
        }

        GoogleAnalyticsEventsReporter.sendPaymentAttempt(referenceId, consultId, amount, paymentSource);


        try {

            BranchIOWrapper.getInstance().logInitCheckOut(referenceId, amount);

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void trackPaymentClicked(String consultId, String referenceId, String amount,
                                           String paymentSource) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            logger.logEvent("PaymentClicked",
                    buildBundle(consultId, referenceId, amount, paymentSource));
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            Event event = new Event("PaymentClicked", paymentSource, amount,
                    ApplicationValues.currentPatient.getId(), referenceId,
                    consultId);
            EventReporterUtilities.queueEvent(event);

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void trackPaymentDelivered(String consultId, String referenceId, String amount,
                                             String paymentSource) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            logger.logEvent("PaymentDelivered",
                    buildBundle(consultId, referenceId, amount, paymentSource));
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            // A null or empty source or amount becomes "NA" in the queued event only; the Facebook
            // Bundle above leaves out a null source and keeps the raw amount.
            Event event = new Event("PaymentDelivered",
                    paymentSource != null && !paymentSource.isEmpty() ? paymentSource : "NA",
                    amount != null && !amount.isEmpty() ? amount : "NA",
                    ApplicationValues.currentPatient.getId(), referenceId,
                    consultId);
            EventReporterUtilities.queueEvent(event);
        } catch (Exception ex) {
            Lg.logException(ex);
        }

    }

    public static void trackPaymentRead(String consultId, String referenceId, String amount,
                                        String paymentSource) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            logger.logEvent("PaymentRead",
                    buildBundle(consultId, referenceId, amount, paymentSource));
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {

            // Passes only the reference and amount to Analytics, without the payment source.
            Analytics.logGatedAttribute(referenceId, amount, true, true);
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            Event event = new Event("PaymentRead", paymentSource != null && !paymentSource.isEmpty() ? paymentSource : "NA", amount != null && !amount.isEmpty() ? amount : "NA",
                    ApplicationValues.currentPatient.getId(), referenceId,
                    consultId);
            EventReporterUtilities.queueEvent(event);

        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    /**
     * Runs success tracking, then revenue logging without extras, then the achievement check, in
     * that order. An exception escaping trackPaymentSuccess from its Google Analytics call skips
     * the other two.
     */
    public static void trackPaymentComplete(String consultId, String referenceId, String amount,
                                            String paymentSource, String topicId) {

        trackPaymentSuccess(consultId, referenceId, amount, paymentSource);
        logRevenue(consultId, referenceId, amount, paymentSource, null);
        logAchievement(topicId);
    }

    /**
     * Same sequence as trackPaymentComplete, except that the extra JSON fields, minus the excluded
     * keys, are added to the purchase Bundle.
     */
    public static void trackPaymentCompleteWithDetails(String consultId, String referenceId, String amount,
                                                       String paymentSource, JSONObject extra, String topicId) {
        trackPaymentSuccess(consultId, referenceId, amount, paymentSource);
        logRevenue(consultId, referenceId, amount, paymentSource, extra);
        logAchievement(topicId);
    }

    /**
     * Logs a Facebook purchase whose value is a margin derived from the paid amount, always in
     * INR. For example, amount "499.00" parses to 499.0 before the margin call. A null referenceId
     * skips logging altogether. A non-numeric or null amount makes parseDouble throw; the
     * exception is logged and no purchase is sent.
     */
    private static void logRevenue(String consultId, String referenceId, String amount,
                                   String paymentSource, JSONObject extra) {

        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
        if (logger != null && referenceId != null) {
            try {
                Double doubleValue = Double.parseDouble(amount);
                // The stored country id picks the margin method: US uses getMarginAmountForTopic,
                // UK uses getTopicMarginAmount, and anything else uses getMarginAmount. Both reads
                // default to countryIndia, so an unset preference reaches the last branch.
                if (SharedPrefApp.getDefaultString(Utilities.countryIdKey, Utilities.countryIndia).equalsIgnoreCase(Utilities.countryUs)) {
                    Double marginAmount = Utilities.getMarginAmountForTopic(doubleValue, referenceId);
                    logger.logPurchase(BigDecimal.valueOf(marginAmount), Currency.getInstance("INR"),
                            buildBundleWithExtras(consultId, referenceId, amount, paymentSource, extra));
                } else if (SharedPrefApp.getDefaultString(Utilities.countryIdKey, Utilities.countryIndia).equalsIgnoreCase(Utilities.countryUk)) {
                    Double marginAmount = Utilities.getTopicMarginAmount(doubleValue, referenceId);
                    logger.logPurchase(BigDecimal.valueOf(marginAmount), Currency.getInstance("INR"),
                            buildBundleWithExtras(consultId, referenceId, amount, paymentSource, extra));
                } else {
                    Double marginAmount = Utilities.getMarginAmount(doubleValue, referenceId);
                    logger.logPurchase(BigDecimal.valueOf(marginAmount), Currency.getInstance("INR"),
                            buildBundleWithExtras(consultId, referenceId, amount, paymentSource, extra));
                }

            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Sends fb_mobile_achievement_unlocked with description "gold" only when topicId equals "5006"
     * exactly; a null or any other id sends nothing.
     */
    private static void logAchievement(String topicId) {
        try {

            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            // Logs an achievement-unlocked event for the gold topic
            if (logger != null && topicId != null) {
                if (topicId.equals("5006")) {
                    Bundle parameters = new Bundle();
                    parameters.putString("fb_description", "gold");
                    logger.logEvent("fb_mobile_achievement_unlocked", parameters);
                }

            }

        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }


}
