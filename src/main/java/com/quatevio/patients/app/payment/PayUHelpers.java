/*
 * Turns a PayU payment outcome into a PayDetails record and reports it. handleTransactionSuccess
 * and handleTransactionFailure each build the record with buildPaymentDetails, hand it to
 * RestAPIUtilsV2.handlePaymentResult, save a sync event and then send analytics. The success path
 * also sends Apxor events. All values are read at call time from shared static state: the
 * PaymentDataHolder singleton, PaymentActivityUtil's topic, coupon code and payment method, and
 * ApplicationValues' current patient and context. That state must therefore be filled before
 * either handler runs.
 */
package com.quatevio.patients.app.payment;

import android.os.Bundle;
import android.text.TextUtils;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.facebook.appevents.AppEventsLogger;

import org.json.JSONObject;

public class PayUHelpers {

    private static final String TAG = "PayUHelpers";

    /**
     * Each PayDetails field carries the value set here, whatever its name suggests: the consult id
     * goes to amount, the patient id to product name, the content id to currency, the original
     * amount to card type, the discounted amount to email, and so on. Anything that reads
     * PayDetails must use this same mapping. The bundle may be null.
     */
    public static PayDetails buildPaymentDetails(PayDetails.PaymentStatus paymentStatus, Bundle bundle) {
        PayDetails payDetails = new PayDetails();
        payDetails.setOrderType(PaymentActivityUtil.topic);
        if (PaymentDataHolder.getInstance() != null)
            payDetails.setAmount(PaymentDataHolder.getInstance().getConsultId());
        payDetails.setOrderType(PaymentActivityUtil.topic);
        try {
            String consultId = PaymentDataHolder.getInstance().getConsultId();
            // An empty consult id, or "0" in any letter case, marks an order with no consultation.
            // The amount then becomes "0", and for a PACKAGE payment the order type is replaced. A
            // failure in this block, such as a null payment type, is printed and leaves the values
            // already set.
            if (TextUtils.isEmpty(consultId) || (!TextUtils.isEmpty(consultId) && consultId.equalsIgnoreCase("0"))) {
                payDetails.setAmount("0");
                if (PaymentDataHolder.getInstance().getPaymentType().equals(PaymentDataHolder.PaymentType.PACKAGE) && LabsHealthPackageDataHolder.getInstance() != null) {
                    LabsPackageItem packageItem = LabsHealthPackageDataHolder.getInstance().getItem();
                    // Package type 1 gives "labSelfServe_" plus the package title, type 2 gives
                    // "healthPackage_" plus the title, and any other type gives an empty order
                    // type.
                    payDetails.setOrderType(packageItem.getPackageType() == 1 ? "labSelfServe_" + packageItem.getDetail().getTitle() : packageItem.getPackageType() == 2 ? "healthPackage_" + packageItem.getDetail().getTitle() : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From here on the reads of PaymentDataHolder and the current patient sit outside any try
        // block.
        payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
        payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
        payDetails.setPaymentType(PaymentDataHolder.getInstance().getPaymentType());
        payDetails.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
        payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
        payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
        payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
        payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
        payDetails.setOrderId(PaymentActivityUtil.couponCode);
        payDetails.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
        try {
            payDetails.setOrderId(PaymentActivityUtil.couponCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        payDetails.setSource(PayDetails.Source.PayU);
        payDetails.setPaymentStatus(paymentStatus);
        try {
            // The raw PayU response string is kept whole and its transaction id is extracted from
            // it. If parsing fails, the failure is printed and neither the description nor the
            // customer phone field is set.
            if (bundle != null && bundle.containsKey("payu_response")) {
                String payuResponse = bundle.getString("payu_response");
                JSONObject jsonObject = new JSONObject(payuResponse);
                String transactionId;
                // Prefer the nested result's txnid, then fall back to a top-level txnid
                if (!jsonObject.isNull("result") && !jsonObject.getJSONObject("result").isNull("txnid")) {
                    transactionId = jsonObject.getJSONObject("result").getString("txnid");
                } else if (!jsonObject.isNull("txnid")) {
                    transactionId = jsonObject.optString("txnid");
                } else {
                    transactionId = "";
                }
                // The transaction id goes into the description field and the full response JSON
                // text goes into the customer phone field.
                payDetails.setDescription(transactionId);
                payDetails.setCustomerPhone(payuResponse);
            } else {
                // Without a response, customer phone is set to empty while description stays
                // unset.
                payDetails.setCustomerPhone("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The merchant key holds the time of building in epoch milliseconds, as a decimal string.
        payDetails.setMerchantKey(System.currentTimeMillis() + "");

        return payDetails;
    }

    /**
     * Stores the first argument as the event element, the third as its info and the class tag as
     * its screen, then passes the event to RestAPIUtilsV2.saveEventForSync. The eventType names
     * the outcome.
     */
    private static void logPaymentEvent(String info, String eventType, String screen) {
        Event event = new Event();
        event.setElement(info);
        event.setEventType(eventType);
        event.setInfo(screen);
        event.setScreen(TAG);
        RestAPIUtilsV2.saveEventForSync(event);
    }

    /**
     * Sends one Facebook app event named by the status string, with the payment state as string
     * parameters. A null value becomes the text "null" through string concatenation. Any failure
     * is printed and swallowed, so the calling handler still completes.
     */
    private static void logPaymentAnalytics(String paymentStatusString, Bundle bundle) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            Bundle parameters = new Bundle();
            parameters.putString("consultationId", PaymentDataHolder.getInstance().getConsultId());
            Consultation cons = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId());
            // When no local consultation matches the consult id, both consultationId and topic are
            // blanked, so no id is sent without its topic.
            if (cons != null)
                parameters.putString("topic", cons.getTopic());
            else {
                parameters.putString("consultationId", "");
                parameters.putString("topic", "");
            }
            parameters.putString("patientId", ApplicationValues.currentPatient.getPatId());
            parameters.putString("contentId", PaymentDataHolder.getInstance().getContentId() + "");
            parameters.putString("paymentAmount", PaymentDataHolder.getInstance().getOriginalAmount() + "");
            parameters.putString("discountedAmount", PaymentDataHolder.getInstance().getDiscountedAmount() + "");
            parameters.putString("walletAmount", PaymentDataHolder.getInstance().getWalletAmount() + "");
            parameters.putString("netPaidAmount", PaymentDataHolder.getInstance().getNetPaidAmount() + "");
            parameters.putString("cashbackAmount", PaymentDataHolder.getInstance().getCashbackAmount() + "");
            parameters.putString("couponCode", PaymentActivityUtil.couponCode + "");
            parameters.putString("discountPercentage", PaymentDataHolder.getInstance().getDiscountPercent() + "");
            parameters.putString("source", PayDetails.Source.PayU.toString());
            parameters.putString("setPaymentStatus", paymentStatusString);
            parameters.putString("setMeta", bundle != null ? bundle.toString() : "");
            parameters.putString("setTrasactionDate", "" + System.currentTimeMillis());
            logger.logEvent(paymentStatusString, parameters);
            // Only the exact name "paymentSuccess" also reports completion through PaymentEvents.
            // That call has its own catch because the Facebook event has already been logged by
            // this point.
            if (paymentStatusString.equals("paymentSuccess")) {
                try {
                    PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, "" + PaymentDataHolder.getInstance().getAmount(), PaymentActivityUtil.paymentMethod, PaymentDataHolder.getInstance().getPackageId());
                } catch (Exception ex) {
                    Lg.d(ex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The result goes to RestAPIUtilsV2 first, then the sync event, then analytics, so logging
     * never runs before the result is handled.
     */
    public static void handleTransactionFailure(Bundle bundle) {
        String logInfo = "Bundle:" + bundle;
        RestAPIUtilsV2.handlePaymentResult(buildPaymentDetails(PayDetails.PaymentStatus.fail, bundle));
        logPaymentEvent(logInfo, "paymentFail", "payment");
        logPaymentAnalytics("paymentFail", bundle);
    }

    public static void handleTransactionSuccess(Bundle bundle) {
        String logInfo = "Bundle:" + bundle;
        RestAPIUtilsV2.handlePaymentResult(buildPaymentDetails(PayDetails.PaymentStatus.success, bundle));
        logPaymentEvent(logInfo, "paymentSuccess", "payment");
        try {
            // Apxor tracking is wrapped so that a failure there still lets logPaymentAnalytics run
            // afterwards.
            ApxorEvents.getInstance().trackEvent(new Event.Builder()
                    .setEventType("PaymentDone")
                    .addParameter("topic", PaymentActivityUtil.topic)
                    .addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext))
                    .build());
            ApxorEvents.getInstance().trackNamedEvent("Payment_Status", "Paid");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        logPaymentAnalytics("paymentSuccess", bundle);
    }
}
