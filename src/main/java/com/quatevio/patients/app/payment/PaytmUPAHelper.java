/*
 * Turns the result of a Paytm UPI payment into server and analytics reports. transactionSuccess
 * and transactionFailure each build a PayDetails and pass it to
 * RestAPIUtilsV2.handlePaymentResult, then queue a sync event and log an app event. The PayDetails
 * is built from the PaymentDataHolder singleton, the PaymentActivityUtil statics, and the response
 * string stored under "paytm_upi" in the given bundle. isPaymentSuccess reads a raw response that
 * is either a '&'-joined key=value string or a JSON object. Both holders and
 * ApplicationValues.currentPatient must be filled before these calls.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaytmUPAHelper {
    public static String TAG = "PaytmUPAHelper";
    public static String PAYTM_UPI_ID = "merchant-0000000@paytm";
    public static String MERCHANT_CODE = "8099";
    public static String MERCHANT_NAME = "ExampleMerchant";
    public static int upiRequestCode = 35;

    /**
     * Key looked up, with exact case, in the '&'-separated form of a response; the JSON form uses
     * lowercase "status" instead.
     */
    public static String STATUS_KEY = "Status";

    /**
     * Returns false for null, for a response with no status entry, and for text that is neither
     * form. For example, "txnId=1&Status=SUCCESS" gives true, because the value is compared
     * ignoring case.
     */
    public static boolean isPaymentSuccess(String response) {
        if (response != null) {
            // Any '&' makes the text count as a query string, so JSON is never tried for it.
            if (response.contains("&")) {
                String[] queryParamsString = response.split("&");
                Map<String, String> queryParams = parseQuery(queryParamsString);
                if (queryParams != null && queryParams.get(STATUS_KEY) != null) {
                    return queryParams.get(STATUS_KEY).equalsIgnoreCase("Success");
                }
                return false;
            }
            try {
                // A response without '&' that is not valid JSON throws here; it is logged and the
                // method falls through to false.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    return jsonObject.getString("status").equalsIgnoreCase("success");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
        return false;
    }

    /**
     * Builds a map from "key=value" pieces. A piece with no value, such as "Status=" or "flag", is
     * skipped. Only the text between the first and second '=' is kept, so "a=b=c" stores a→b. A
     * repeated key keeps its last value. The map is never null, though it may be empty.
     */
    public static Map<String, String> parseQuery(String[] value) {
        Map<String, String> queryValuesMap = new HashMap<String, String>();
        for (int j = 0; j < value.length; j++) {
            String pair = value[j];
            String[] keyValue = pair.split("=");
            if (keyValue.length > 1) {
                String key = keyValue[0];
                String val = keyValue[1];
                queryValuesMap.put(key, val);
            }
        }

        return queryValuesMap;
    }

    /**
     * Reads the payment holder fields into PayDetails through setters whose names differ from the
     * values. For example, the consult id goes into amount, the content id into currency, and the
     * original amount into card type. Anything reading the result must use this same mapping.
     */
    public static PayDetails buildPayDetails(PayDetails.PaymentStatus paymentStatus, Bundle bundle) {
        PayDetails payDetails = new PayDetails();
        payDetails.setOrderType(PaymentActivityUtil.topic);
        if (PaymentDataHolder.getInstance() != null) {
            payDetails.setAmount(PaymentDataHolder.getInstance().getConsultId());
            payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
            payDetails.setPaymentType(PaymentDataHolder.getInstance().getPaymentType());
            payDetails.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
            payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
            payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
            payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
            payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
            payDetails.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());

            payDetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
            payDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
            payDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
            payDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());


        }

        // Order type is reset to the topic here and may be replaced just below for package
        // purchases.
        payDetails.setOrderType(PaymentActivityUtil.topic);
        try {
            // The holder is read here without a null check, so a missing holder throws. The catch
            // logs that error, keeps the order type set above, and leaves the amount as copied.
            String consultId = PaymentDataHolder.getInstance().getConsultId();
            // An empty or "0" consult id marks a purchase with no consultation; its amount is
            // forced to "0". For a PACKAGE payment, the order type becomes a prefix plus the item
            // title: package type 1 gives "labSelfServe_", type 2 gives "healthPackage_", and
            // anything else gives "".
            if (TextUtils.isEmpty(consultId) || (!TextUtils.isEmpty(consultId) && consultId.equalsIgnoreCase("0"))) {
                payDetails.setAmount("0");
                if (PaymentDataHolder.getInstance() != null && PaymentDataHolder.getInstance().getPaymentType() != null
                        && PaymentDataHolder.getInstance().getPaymentType().equals(PaymentDataHolder.PaymentType.PACKAGE) && LabsHealthPackageDataHolder.getInstance() != null) {
                    LabsPackageItem item = LabsHealthPackageDataHolder.getInstance().getItem();
                    payDetails.setOrderType(item != null && item.getPackageType() == 1 ? "labSelfServe_" + item.getDetail().getTitle() : item != null && item.getPackageType() == 2
                            ? "healthPackage_" + item.getDetail().getTitle() : "");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Lg.logException(ex);
        }


        // Throws if no current patient is set, because this line is outside any try block.
        payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
        payDetails.setOrderId(PaymentActivityUtil.couponCode);
        try {
            payDetails.setOrderId(PaymentActivityUtil.couponCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            Lg.logException(ex);
        }
        payDetails.setSource(PayDetails.Source.paytm_upi);
        payDetails.setPaymentStatus(paymentStatus);
        // The full raw response is kept in the customer phone field, and its txnRef value goes
        // into description. With no bundle, both fields stay unset. With an empty response, the
        // phone field gets "".
        if (bundle != null) {
            try {
                String response = bundle.getString("paytm_upi");
                if (!TextUtils.isEmpty(response)) {
                    String[] queryParamsString = response.split("&");
                    Map<String, String> queryParams = parseQuery(queryParamsString);
                    if (queryParams != null) {
                        payDetails.setDescription(queryParams.get("txnRef"));
                    }
                    payDetails.setCustomerPhone(response);
                } else {
                    payDetails.setCustomerPhone("");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Lg.logException(ex);
            }
        }
        // The merchant key carries the build time in epoch milliseconds, as text.
        payDetails.setMerchantKey("" + System.currentTimeMillis());
        return payDetails;
    }

    /**
     * Queues an event for later server sync, labelled with TAG so it can be traced to this helper.
     */
    private static void reportEvent(String description, String action, String category) {
        Event event = new Event();
        event.setInfo(description);
        event.setAction(action);
        event.setCategory(category);
        event.setLabel(TAG);

        RestAPIUtilsV2.saveEventForSync(event);
    }

    /**
     * Sends a Facebook app event named after the outcome, with the holder's amounts as string
     * parameters. If no stored consultation matches the consult id, both consultationId and topic
     * are sent as "". Every failure, including a null holder or patient, is caught and only
     * logged.
     */
    private static void logPaymentEvent(String event, Bundle bundle) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            Bundle payentEventBundle = new Bundle();
            payentEventBundle.putString("consultationId", PaymentDataHolder.getInstance().getConsultId());
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId());
            if (consultation != null) {
                payentEventBundle.putString("topic", consultation.getTopic());

            } else {
                payentEventBundle.putString("consultationId", "");

                payentEventBundle.putString("topic", "");
            }
            payentEventBundle.putString("patientId", ApplicationValues.currentPatient.getPatId());
            payentEventBundle.putString("contentId", "" + PaymentDataHolder.getInstance().getContentId());
            payentEventBundle.putString("paymentAmount", "" + PaymentDataHolder.getInstance().getOriginalAmount());

            payentEventBundle.putString("discountedAmount", "" + PaymentDataHolder.getInstance().getDiscountedAmount());
            payentEventBundle.putString("walletAmount", "" + PaymentDataHolder.getInstance().getWalletAmount());
            payentEventBundle.putString("netPaidAmount", "" + PaymentDataHolder.getInstance().getNetPaidAmount());
            payentEventBundle.putString("cashbackAmount", "" + PaymentDataHolder.getInstance().getCashbackAmount());
            payentEventBundle.putString("couponCode", "" + PaymentActivityUtil.couponCode);
            payentEventBundle.putString("discountPercentage", "" + PaymentDataHolder.getInstance().getDiscountPercent());
            // The source parameter sent here is the PayU enum name, not paytm_upi.
            payentEventBundle.putString("source", PayDetails.Source.PayU.toString());
            payentEventBundle.putString("setPaymentStatus", event);
            String paymentLogMessage = "";
            if (bundle != null) {
                paymentLogMessage = bundle.toString();
            }
            payentEventBundle.putString("setMeta", paymentLogMessage);
            payentEventBundle.putString("setTrasactionDate", "" + System.currentTimeMillis());

            logger.logEvent(event, payentEventBundle);

            // Only a "paymentSuccess" outcome also reports payment completion, and it has its own
            // try so that a failure there is only logged.
            if (event.equals("paymentSuccess")) {
                try {
                    PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, "" + PaymentDataHolder.getInstance().getAmount(), PaymentActivityUtil.paymentMode, PaymentDataHolder.getInstance().getPackageId());
                } catch (Exception ex) {
                    Lg.logException(ex);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Lg.logException(ex);
        }
    }

    public static void transactionFailure(final Bundle bundle) {
        new StringBuilder().append("transactionFailure() called with: " + "bundle = [" + bundle + "]");

        String message = "Bundle:" + bundle;
        // The server result is sent first, so later analytics failures cannot stop it.
        RestAPIUtilsV2.handlePaymentResult(buildPayDetails(PayDetails.PaymentStatus.fail, bundle));
        reportEvent(message, "paymentFail", "payment");
        logPaymentEvent("paymentFail", bundle);
    }

    public static void transactionSuccess(final Bundle bundle) {
        new StringBuilder().append("transactionSuccess() called with: " + "bundle = [" + bundle + "]");

        String message = "Bundle:" + bundle;
        PayDetails payDetails = buildPayDetails(PayDetails.PaymentStatus.success, bundle);
        RestAPIUtilsV2.handlePaymentResult(payDetails);
        reportEvent(message, "paymentSuccess", "payment");
        try {
            // Apxor tracking sits in its own try, so a failure there is logged and the Facebook
            // event on the last line still fires.
            Event event = new Event.Builder().setEventType("PaymentDone").addParameter("topic", PaymentActivityUtil.topic).addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext)).build();
            ApxorEvents.getInstance().trackEvent(event);
            ApxorEvents.getInstance().trackNamedEvent("Payment_Status", "Paid");
        } catch (Exception ex) {
            ex.printStackTrace();
            Lg.logException(ex);
        }
        logPaymentEvent("paymentSuccess", bundle);
    }
}
