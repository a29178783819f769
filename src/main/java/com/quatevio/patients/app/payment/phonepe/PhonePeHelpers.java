/*
 * Turns the outcome of a PhonePe payment into a PayDetails record and reports it. Each notify
 * method calls buildPayDetails and passes the result to RestAPIUtilsV2.handlePaymentResult. It
 * then logs an analytics Event and a Facebook app event under one action name, and success also
 * records payment completion and Apxor events. Every value comes from the PaymentDataHolder
 * singleton and the static fields of PaymentActivityUtil and ApplicationValues, so these must
 * describe the current payment before any notify call.
 */
package com.quatevio.patients.app.payment.phonepe;

import android.os.Bundle;
import android.text.TextUtils;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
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

/**
 * Helpers for reporting PhonePe payment results.
 */
public class PhonePeHelpers {

  /**
   * Public and non-final, so an assignment anywhere changes the value every later reader sees.
   */
  public static int phonePeRequestCode = 777;


  /**
   * Later setters overwrite earlier ones, so the order of steps decides the final values; bundle
   * and msg may both be null.
   */
  public static PayDetails buildPayDetails(PayDetails.PaymentStatus paymentStatus, Bundle data, String msg) {
        PayDetails payDetails = new PayDetails();

        if(PaymentDataHolder.getInstance() != null){
            // The amount slot first takes the consult id, and the block below may replace it with
            // "0".
            payDetails.setAmount(PaymentDataHolder.getInstance().getConsultId());
        }


        payDetails.setOrderType(PaymentActivityUtil.topic);
        // Without a consultation, a lab or health package payment takes the package as its topic
        try {
            String cons_id = PaymentDataHolder.getInstance().getConsultId();
            // True when the consult id is null, empty or "0". Amount then becomes "0", and a
            // PACKAGE payment with a labs holder gets an order type built from the item:
            // packageType 2 with title Basic gives healthPackage_Basic, packageType 1 gives
            // labSelfServe_Basic, and any other type gives an empty string.
            if (TextUtils.isEmpty(cons_id) || !TextUtils.isEmpty(cons_id) && cons_id.equalsIgnoreCase("0")) {
                payDetails.setAmount("0");
                if (PaymentDataHolder.getInstance().getPaymentType().equals(PaymentDataHolder.PaymentType.PACKAGE)) {
                    if (LabsHealthPackageDataHolder.getInstance() != null) {
                        LabsHealthPackageDataHolder labsHealthPackageDataHolder = LabsHealthPackageDataHolder.getInstance();
                        LabsPackageItem labsPackageItem = labsHealthPackageDataHolder.getItem();
                        payDetails.setOrderType(labsPackageItem.getPackageType() == 1 ? "labSelfServe" + "_" + labsPackageItem.getDetail().getTitle() : labsPackageItem.getPackageType() == 2 ? "healthPackage" + "_" + labsPackageItem.getDetail().getTitle() : "");
                    }
                }
            }
        }catch (Exception e){
          // Any exception in this block is printed, and building carries on with the values set so
          // far.
          e.printStackTrace();
        }

    // The remaining holder values go into PayDetails setters whose names do not match them, such
    // as the patient id as product name and the original amount as card type, so any reader of
    // PayDetails must use this same mapping.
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
    // The package type stays here only when msg is null, since a non-null msg replaces the status
    // message below.
    payDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
    payDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
    payDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());

    try {
      payDetails.setOrderId(PaymentActivityUtil.couponCode);
    }catch (Exception e){
      e.printStackTrace();
    }
    payDetails.setSource(PayDetails.Source.PhonePe);
    payDetails.setPaymentStatus(paymentStatus);
    // Stores the bundle's toString() text, or an empty string when no bundle was passed.
    payDetails.setCustomerPhone(data != null ? data.toString() : "");
    if (msg != null){
      payDetails.setStatusMessage(msg);
    }
    payDetails.setMerchantKey(""+System.currentTimeMillis());

    return payDetails;
  }

  /**
   * Sends one analytics Event, with this class named as its source, through
   * RestAPIUtilsV2.logAnalyticsEvent.
   */
  private static void logPaymentEvent(String response, String action, String category) {
    Event event = new Event();
    event.setResponse(response);
    event.setAction(action);
    event.setCategory(category);
    event.setSource("PhonePeHelpers");
    RestAPIUtilsV2.logAnalyticsEvent(event);
  }

  /**
   * Logs the payment event to Facebook app events.
   */
  private static void logFacebookPaymentEvent(String eventType, android.os.Bundle meta){
    // Everything sits in one try, so an exception before logEvent is printed and no Facebook event
    // is sent.
    try {
      AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
      android.os.Bundle params = new android.os.Bundle();
      params.putString("consultationId", PaymentDataHolder.getInstance().getConsultId());
      // The consultation is looked up by consult id; when none is found, the consultationId put
      // above is overwritten with an empty string and topic is empty too.
      Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId());
      if(consultation != null){
        params.putString("topic",consultation.getTopic());
      }else {
        params.putString("consultationId", "");
        params.putString("topic", "");
      }

      params.putString("patientId", ApplicationValues.currentPatient.getPatId());
      params.putString("contentId", "" + PaymentDataHolder.getInstance().getContentId());
      params.putString("paymentAmount", "" + PaymentDataHolder.getInstance().getOriginalAmount());
      params.putString("discountedAmount", "" + PaymentDataHolder.getInstance().getDiscountedAmount());
      params.putString("walletAmount", "" + PaymentDataHolder.getInstance().getWalletAmount());
      params.putString("netPaidAmount", "" + PaymentDataHolder.getInstance().getNetPaidAmount());
      params.putString("cashbackAmount", "" + PaymentDataHolder.getInstance().getCashbackAmount());
      params.putString("couponCode", ""+PaymentActivityUtil.couponCode);
      params.putString("discountPercentage", ""+PaymentDataHolder.getInstance().getDiscountPercent());
      params.putString("source", PayDetails.Source.PhonePe.toString());
      params.putString("setPaymentStatus", eventType);
      params.putString("setMeta", meta != null ? meta.toString() : "");
      params.putString("setTrasactionDate", ""+System.currentTimeMillis());

      logger.logEvent(eventType, params);

      // Only a success also records completion with method PHONEPE, and its own try keeps a
      // failure there from reaching the outer handler.
      if (eventType.equals("paymentSuccess")) {
        try {
          PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(),
              PaymentActivityUtil.topic, ""
                  + PaymentDataHolder.getInstance().getAmount(),"PHONEPE",
              PaymentDataHolder.getInstance().getPackageId());
        } catch (Exception e) {
          Lg.d(e);
        }
      }
    } catch(Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Cancellation reports PaymentStatus.fail, the same as notifyPaymentFailure, and the two differ
   * only in the action and event name logged; a null bundle is allowed and appears as Bundle:null.
   */
  public static void notifyPaymentCancelled(Bundle bundle,  String statusMessage) {
    String resp = "Bundle:";
    resp += bundle;

    PayDetails payDetails = buildPayDetails(PayDetails.PaymentStatus.fail, bundle, statusMessage);
    RestAPIUtilsV2.handlePaymentResult(payDetails);

    logPaymentEvent(resp, "paymentCancel", "payment");
    logFacebookPaymentEvent("paymentCancel", bundle);
  }

  public static void notifyPaymentFailure(Bundle bundle, String statusMessage) {
    String resp = "Bundle:";
    resp += bundle;

    PayDetails payDetails = buildPayDetails(PayDetails.PaymentStatus.fail, bundle, statusMessage);
    RestAPIUtilsV2.handlePaymentResult(payDetails);

    logPaymentEvent(resp, "paymentFail", "payment");
    logFacebookPaymentEvent("paymentFail", bundle);
  }

  public static void notifyPaymentSuccess(Bundle bundle,  String statusMessage) {
    String resp = "Bundle:";
    // Calls toString() directly, so unlike the cancel and failure paths this one needs a non-null
    // bundle, or it throws NullPointerException before anything is reported.
    resp += bundle.toString();

    PayDetails payDetails = buildPayDetails(PayDetails.PaymentStatus.success, bundle, statusMessage);
    RestAPIUtilsV2.handlePaymentResult(payDetails);

    logPaymentEvent(resp, "paymentSuccess", "payment");
    logFacebookPaymentEvent("paymentSuccess", bundle);

    try {
      // Apxor tracking runs after the result and logs have been sent, and its failures are only
      // printed.
      ApxorEvents.getInstance().trackEvent(new Event.Builder()
          .setEventType("PaymentDone")
          .addParameter("topic", PaymentActivityUtil.topic)
          .addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext)).build());
      ApxorEvents.getInstance().trackNamedEvent("Payment_Status", "Paid");

    } catch (Exception ex){
      ex.printStackTrace();
    }
  }


  public static String getAppName() {
    return "QUATEVIO";
  }

}
