/*
 * Implements the wallet payment callbacks by recording each outcome. The three cancel callbacks
 * only hand a sync event with a fixed type to RestAPIUtilsV2. Failure and success also build a
 * PayDetails record from PaytmController, PaymentDataHolder and PaymentActivityUtil state, log an
 * app event with the same figures, raise an in-app PaymentEvent and pass the record to
 * RestAPIUtilsV2.handlePaymentResult. Success then sends completion and analytics events. The
 * shared holders must be filled in by the payment screens before these callbacks run, since the
 * values are read at call time.
 */
package com.quatevio.patients.paytm;

import android.os.Bundle;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

public class PaytmEventManager implements PaytmPaymentInterface {

    /**
     * Sent as the sender tag with every PaymentEvent raised here.
     */
    private static final String TAG = "PaytmEventManager";

    @Override
    public void onLoginCancelled(String element, String screen) {
        // Only element, type, info and screen are set. Consult and topic are not attached to the
        // three cancel events.
        Event event = new Event();
        event.setElement(element);
        event.setEventType("cancelledLogin");
        event.setInfo("payment");
        event.setScreen(screen);
        RestAPIUtilsV2.saveEventForSync(event);
    }

    @Override
    public void onCancelInsufficientBalance(String element, String screen) {
        Event event = new Event();
        event.setElement(element);
        event.setEventType("cancelledInsufficientWalletBalance");
        event.setInfo("payment");
        event.setScreen(screen);
        RestAPIUtilsV2.saveEventForSync(event);
    }

    @Override
    public void onCancelSufficientBalance(String element, String screen) {
        Event event = new Event();
        event.setElement(element);
        event.setEventType("cancelledSufficientWalletBalance");
        event.setInfo("payment");
        event.setScreen(screen);
        RestAPIUtilsV2.saveEventForSync(event);
    }

    @Override
    public void onPaymentFailed(Bundle mBundle, String screen) {
        Event event = new Event();
        // The element holds the bundle's text form, such as "Bundle:null" when no bundle arrives,
        // so a null bundle does not throw here.
        event.setElement("Bundle:" + mBundle);
        event.setEventType("paymentFail");
        event.setInfo("payment");
        event.setScreen(screen);
        try {
            Map<String, String> map = new HashMap<>();
            map.put("element", event.getSubgroup());
            map.put("eventType", event.getEventType());
            map.put("info", event.getInfo());
            map.put("screen", "PaytmWalletActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAPIUtilsV2.saveEventForSync(event);
        // The record is filled from shared state: the consult id from PaytmController, the patient
        // from ApplicationValues, and the amounts and package details from the PaymentDataHolder
        // singleton.
        PayDetails payDetails = new PayDetails();
        payDetails.setAmount(PaytmController.consultId);
        // The failure path takes its topic from PaytmController, while the success path takes it
        // from PaymentActivityUtil.
        payDetails.setOrderType(PaytmController.topic);
        payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
        payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
        payDetails.setSource(PayDetails.Source.paytm_wallet);
        payDetails.setPaymentType(PaymentDataHolder.getInstance().getPaymentType());
        payDetails.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
        payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
        payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
        payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
        payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
        payDetails.setOrderId(PaymentActivityUtil.couponCode);
        payDetails.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
        payDetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
        payDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
        payDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
        payDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
        try {
            payDetails.setOrderId(PaymentActivityUtil.couponCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This status is what sets the failure record apart from the success record built below.
        payDetails.setPaymentStatus(PayDetails.PaymentStatus.fail);
        // Holds the bundle text, or an empty string when the bundle is null, so this field is
        // never null.
        payDetails.setCustomerPhone(mBundle != null ? mBundle.toString() : "");
        // The current time in epoch milliseconds, as text.
        payDetails.setMerchantKey(System.currentTimeMillis() + "");

        // Any exception in app-event logging is caught and printed, so the PaymentEvent and result
        // handling below still run.
        try {
            AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            Bundle params = new Bundle();
            params.putString("consultationId", PaytmController.consultId);
            params.putString("topic", PaytmController.topic);
            // currentPatient is read outside any null guard elsewhere in this method, so it must
            // be set before the callback.
            params.putString("patientId", ApplicationValues.currentPatient.getPatId());
            // Appending "" turns each value into text, so a null becomes the string "null" and
            // does not break putString.
            params.putString("contentId", PaymentDataHolder.getInstance().getContentId() + "");
            params.putString("paymentAmount", PaymentDataHolder.getInstance().getOriginalAmount() + "");
            params.putString("discountedAmount", PaymentDataHolder.getInstance().getDiscountedAmount() + "");
            params.putString("walletAmount", PaymentDataHolder.getInstance().getWalletAmount() + "");
            params.putString("netPaidAmount", PaymentDataHolder.getInstance().getNetPaidAmount() + "");
            params.putString("cashbackAmount", PaymentDataHolder.getInstance().getCashbackAmount() + "");
            params.putString("couponCode", PaymentActivityUtil.couponCode + "");
            params.putString("discountPercentage", PaymentDataHolder.getInstance().getDiscountPercent() + "");
            params.putString("source", PayDetails.Source.paytm_wallet.toString());
            params.putString("setPaymentStatus", "paymentFail");
            params.putString("setMeta", mBundle != null ? mBundle.toString() : "");
            params.putString("setTrasactionDate", System.currentTimeMillis() + "");
            // The event name matches the status string sent in the params.
            appEventsLogger.logEvent("paymentFail", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ERROR is raised before the record goes to handlePaymentResult, so listeners hear the
        // outcome even if that call later throws.
        PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.ERROR, false), TAG);
        RestAPIUtilsV2.handlePaymentResult(payDetails);
    }

    @Override
    public void onPaymentSuccess(Bundle response, String screen) {
        Event event = new Event();
        // A null response gives "Bundle:null", as in the failure path.
        event.setElement("Bundle:" + response);
        event.setEventType("paymentSuccess");
        event.setInfo("payment");
        event.setScreen(screen);
        try {
            Map<String, String> map = new HashMap<>();
            map.put("element", event.getSubgroup());
            map.put("eventType", event.getEventType());
            map.put("info", event.getInfo());
            map.put("screen", "PaytmWalletActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAPIUtilsV2.saveEventForSync(event);

        PayDetails payDetails = new PayDetails();
        payDetails.setAmount(PaytmController.consultId);
        // The topic comes from PaymentActivityUtil, not PaytmController, here and in the app-event
        // and tracking calls below.
        payDetails.setOrderType(PaymentActivityUtil.topic);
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
        payDetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
        payDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
        payDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
        payDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
        try {
            payDetails.setOrderId(PaymentActivityUtil.couponCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        payDetails.setSource(PayDetails.Source.paytm_wallet);
        payDetails.setPaymentStatus(PayDetails.PaymentStatus.success);
        payDetails.setCustomerPhone(response != null ? response.toString() : "");
        try {
            // TxnId is copied into the description only when the key is present. A missing key
            // leaves the description unset, and an error while reading it is logged without
            // stopping the flow.
            if ((response != null && response.containsKey("TxnId"))) {
                payDetails.setDescription(response.getString("TxnId"));
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        // Stamped after the response fields, with the current time in milliseconds.
        payDetails.setMerchantKey(System.currentTimeMillis() + "");


        // Wrapped so an analytics failure only prints a trace, and the success event and result
        // handling below still run.
        try {
            AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            Bundle params = new Bundle();
            params.putString("consultationId", PaytmController.consultId);
            params.putString("topic", PaymentActivityUtil.topic);
            params.putString("patientId", ApplicationValues.currentPatient.getPatId());
            params.putString("contentId", PaymentDataHolder.getInstance().getContentId() + "");
            params.putString("paymentAmount", PaymentDataHolder.getInstance().getOriginalAmount() + "");
            params.putString("discountedAmount", PaymentDataHolder.getInstance().getDiscountedAmount() + "");
            params.putString("walletAmount", PaymentDataHolder.getInstance().getWalletAmount() + "");
            params.putString("netPaidAmount", PaymentDataHolder.getInstance().getNetPaidAmount() + "");
            params.putString("cashbackAmount", PaymentDataHolder.getInstance().getCashbackAmount() + "");
            params.putString("couponCode", PaymentActivityUtil.couponCode + "");
            params.putString("discountPercentage", PaymentDataHolder.getInstance().getDiscountPercent() + "");
            params.putString("source", PayDetails.Source.paytm_wallet.toString());
            params.putString("setPaymentStatus", "paymentSuccess");
            params.putString("setMeta", response != null ? response.toString() : "");
            params.putString("setTrasactionDate", System.currentTimeMillis() + "");
            appEventsLogger.logEvent("paymentSuccess", params);
            try {
                // Completion tracking reads consultId and amount from PaymentDataHolder, not
                // PaytmController, and labels the method "PAYTM_WALLET".
                PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, PaymentDataHolder.getInstance().getAmount() + "", "PAYTM_WALLET", PaymentDataHolder.getInstance().getPackageId());
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SUCCESS is raised before the record is handed to handlePaymentResult, in the same order
        // as the failure path.
        PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS, false), TAG);
        RestAPIUtilsV2.handlePaymentResult(payDetails);

        try {
            // Runs last, after result handling. It is wrapped so a failure here only prints a
            // trace and the payment is already recorded.
            Event eventApx = new Event.Builder()
                    .setEventType("PaymentDone")
                    .addParameter("topic", PaymentActivityUtil.topic)
                    .addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext))
                    .build();
            ApxorEvents.getInstance().trackEvent(eventApx);
            ApxorEvents.getInstance().trackNamedEvent("Payment_Status", "Paid");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
