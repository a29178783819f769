/*
 * Starts a Paytm wallet payment for a consultation as soon as the activity is created, then
 * reports how it ended. onCreate reads the consultation id, amount, topic and doctor id from the
 * launching Intent. It builds the order parameter map from those values and from the static
 * ApplicationValues.currentPatient, then hands an anonymous callback to the SDK. Each of the seven
 * callback methods queues an Event through RestAPIUtilsV2.saveEventForSync, logs a
 * payDetailsSuccess or payDetailsFail event with the Facebook app-events logger, and sends a
 * PayDetails built from the PaymentDataHolder singleton and PaymentActivityUtil statics to
 * RestAPIUtilsV2.handlePaymentResult. The UI-error, network, web-page and back-press paths finish
 * the activity; the other three leave it open.
 */
package com.quatevio.patients.app.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.PaymentSuccessDialogBox;
import com.facebook.appevents.AppEventsLogger;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * onCreate sets no content view of its own. Apart from the action bar, the only UI this class
 * creates is the success dialog and the toasts shown in the network and cancel callbacks.
 */
public class PaytmActivity extends Activity {

    /**
     * Filled once in onCreate and read later by the callback methods, which run after onCreate has
     * returned. doctorId and topic start as empty strings, but onCreate reassigns both. orderId,
     * consultId and amount stay null until then.
     */
    String doctorId = "", orderId, consultId, amount, topic = "";
    /**
     * Serves both as the Lg log tag and as the "screen" value in the analytics bundles. That
     * "screen" value differs from the Event's own screen name, "paytmPayment", so both strings
     * appear in reports for the same payment.
     */
    public static String logTag = "PGSDKPaytmActivity";

    /*
     * Function Name: onCreate
     * Functionality: This function gets call when this activity is loaded
     * @parameter: savedInstanceState
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The base class must run first so the window and action bar exist. getActionBar returns
        // null when the theme provides no action bar, so this activity depends on a theme that has
        // one.
        super.onCreate(savedInstanceState);
        // Turns on the up arrow, which onOptionsItemSelected routes to onBackPressed.
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The order id joins the consultation id and the current time in milliseconds, so each
        // launch sends a new ORDER_ID even for the same consultation. For example, consultation
        // "c42" at 1700000000000 ms gives "c42_1700000000000". If the extra is missing, string
        // concatenation puts the text "null" in front of the underscore.
        orderId = getIntent().getStringExtra("consultId") + "_" + System.currentTimeMillis();
        // Kept separately from orderId because every report below needs the bare consultation id,
        // without the timestamp suffix.
        consultId = getIntent().getStringExtra("consultId");
        // Passed to the SDK as TXN_AMOUNT exactly as received. No parsing or formatting happens
        // here, so the caller must supply a string in the form the gateway accepts.
        amount = getIntent().getStringExtra("amount");
        try {
            // A missing extra gives "NA". An extra that is present but holds null still yields
            // null here. The try block only guards the Intent access and leaves topic unchanged if
            // that throws.
            if (getIntent().hasExtra("topic")) {
                topic = getIntent().getStringExtra("topic");
            } else {
                topic = "NA";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getStringExtra returns null when the extra is absent, so the empty-string default
            // does not survive a missing doctorId. The null then reaches PaymentSuccessDialogBox
            // on success.
            doctorId = getIntent().getStringExtra("doctorId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Selects the SDK's production service. The order and merchant below are attached to this
        // instance before the transaction starts.
        PaytmPGService Service = PaytmPGService.getProductionService();

        // The merchant object carries two server endpoints, one for generating the request
        // checksum and one for verifying the response checksum. Both are resolved through
        // RestAPIUtilsV2.onBaseHost, so their final host depends on that helper.
        PaytmMerchant Merchant = new PaytmMerchant(RestAPIUtilsV2.onBaseHost("https://payments.example/paymentportal/generate_checksum"),
                RestAPIUtilsV2.onBaseHost("https://payments.example/paymentportal/verify_checksum"));

        // Each key is a parameter name sent to the gateway with the order. The map is read by
        // PaytmOrder, so its keys must match the SDK's expected names exactly.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        // Uses the timestamped id from onCreate, so a retry after a failure is sent as a separate
        // order.
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        // The customer id is "pat_" plus the patient id plus a fresh timestamp. For example,
        // patient 17 at 1700000000123 ms gives "pat_17_1700000000123". This reads
        // currentTimeMillis separately from the ORDER_ID line, so the two suffixes can differ by a
        // few milliseconds. currentPatient must already be set, or this line throws before any
        // payment starts.
        paramMap.put("CUST_ID", "pat_" + ApplicationValues.currentPatient.getId() + "_" + System.currentTimeMillis());
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail110");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        // Sent as the amount string taken from the Intent.
        paramMap.put("TXN_AMOUNT", amount);
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", ApplicationValues.currentPatient.getPhonenumber());
        // The patient's email is passed through Utilities.sanitizeEmail before it goes into the
        // order.
        paramMap.put("EMAIL", Utilities.sanitizeEmail(ApplicationValues.currentPatient.getEmail()));

        // The order is built from the full parameter map, so every key must be in place before
        // this line.
        PaytmOrder Order = new PaytmOrder(paramMap);
        // The third argument is passed as null. initialize must come before
        // startPaymentTransaction, because the service has to hold this order and merchant when
        // the transaction begins.
        Service.initialize(Order, Merchant, null);

        // The callback is an anonymous inner class. Through PaytmActivity.this it reaches the
        // activity for the dialog, setResult and finish, and it reads the instance fields set
        // earlier in onCreate.
        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            /*Call Backs*/
            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                // Runs when the SDK reports a UI error. This is the one failure path that queues
                // its Event without also logging that event type to the Facebook logger. The whole
                // block sits in a try, so a failure while building or queuing the event does not
                // stop the PayDetails report below.
                try {
                    final Event event = new Event();
                    event.setElement("Bundle:");
                    event.setEventType("paymentFail");
                    event.setInfo("payment");
                    event.setScreen("paytmPayment");
                    // Queues the event for later upload. In this handler that happens before the
                    // analytics map is built, whereas the other handlers queue after logging.
                    RestAPIUtilsV2.saveEventForSync(event);
                    try {
                        Map<String, Object> eventAttr = new HashMap<>();
                        eventAttr.put("element", event.getElement());
                        eventAttr.put("eventType", event.getEventType());
                        eventAttr.put("info", event.getInfo());
                        eventAttr.put("screen", logTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // PayDetails is filled positionally, and the same slot assignment repeats in all
                // seven handlers. The consultation id goes in via setAmount, the content id via
                // setCurrency, the original amount via setCardType, the discounted amount via
                // setEmail, the wallet amount via setPaymentId, the net paid amount via
                // setResponseCode, the cashback via setTransactionId and the coupon via
                // setOrderId. handlePaymentResult reads it back with that mapping, so any change
                // must be made in every handler.
                final PayDetails payDetails = new PayDetails();
                payDetails.setAmount(consultId);
                payDetails.setProductName(topic);
                payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
                payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
                payDetails.setCardType(PaymentDataHolder.getInstance().getOriginalAmount());
                payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
                payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
                payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
                payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
                payDetails.setOrderId(PaymentActivityUtil.couponCode);
                // The discount percent goes into the customer-phone slot, which is set again a few
                // lines below with the outcome text.
                payDetails.setCustomerPhone(PaymentDataHolder.getInstance().getDiscountPercent());
                // Every handler marks the source as paytm_wallet. Only the success handler uses
                // the success status; every other handler sets fail.
                payDetails.setSource(PayDetails.Source.paytm_wallet);
                payDetails.setPaymentStatus(PayDetails.PaymentStatus.fail);
                // The outcome text is written into the customer-phone slot after the discount
                // percent. It matches the setMeta value sent in the analytics bundle below.
                payDetails.setCustomerPhone("Some UI error");
                try {
                    payDetails.setOrderId(PaymentActivityUtil.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The merchant-key slot holds the current time in milliseconds as a string, for
                // example "1700000000000". The same moment is sent as setTrasactionDate in the
                // bundle below, read separately, so the two can differ slightly.
                payDetails.setMerchantKey(System.currentTimeMillis() + "");

                // Logs one payDetailsFail event carrying the full payment breakdown. Each value is
                // concatenated with "" to make a string, so a null becomes the text "null" rather
                // than throwing. Any exception is printed and does not block handlePaymentResult.
                try {
                    //FB event
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultId);
                    params.putString("topic", topic);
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
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", "Some UI error");
                    params.putString("setTrasactionDate", System.currentTimeMillis() + "");

                    logger.logEvent("payDetailsFail", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The report is handed off before finish, so it is issued while the activity is
                // still alive. No setResult is called in this handler, so the caller receives the
                // platform default of RESULT_CANCELED.
                RestAPIUtilsV2.handlePaymentResult(payDetails);
                finish();
            }

            @Override
            public void onTransactionSuccess(Bundle inResponse) {
                // Logs the whole response Bundle through its toString, as a warning-level line
                // under logTag.
                Lg.logWarning(logTag, "Transaction Success :" + inResponse);
                // The dialog takes its consultation id from PaymentDataHolder rather than from
                // this activity's consultId field. It receives the possibly null doctorId. Its
                // close callback is empty, so closing the dialog does nothing further here.
                Dialog dialog = new PaymentSuccessDialogBox(PaytmActivity.this, doctorId, PaymentDataHolder.getInstance().getConsultId(), (doClose) -> {
                });
                // Making the dialog non-cancelable keeps back presses and outside taps from
                // dismissing it. The activity itself is not finished in this handler.
                dialog.setCancelable(false);
                dialog.show();

                // A fresh Intent carries only the SDK response keys. The failure handler reuses
                // the launching Intent instead, and both set the same
                // PaymentActivityUtil.paymentResultCode. The caller must therefore inspect the
                // extras, not the result code, to tell success from failure.
                Intent intent = new Intent();
                intent.putExtras(inResponse);
                setResult(PaymentActivityUtil.paymentResultCode, intent);
                final Event event = new Event();
                // String concatenation turns a null response into "Bundle:null" rather than
                // throwing.
                event.setElement("Bundle:" + inResponse);
                event.setEventType("paymentSuccess");
                event.setInfo("payment");
                event.setScreen("paytmPayment");
                try {
                    //FB event
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("element", event.getElement());
                    params.putString("eventType", event.getEventType());
                    params.putString("info", event.getInfo());
                    params.putString("screen", logTag);
                    // First logs the generic paymentSuccess event, then a purchase. Keeping them
                    // in this order means the event is recorded even if the purchase step below
                    // throws.
                    logger.logEvent(event.getEventType(), params);
                    // The net paid amount is turned into a string and parsed as a long. For
                    // example, "499" logs a purchase of 499 INR. "499.5" or "null" throws
                    // NumberFormatException, which the catch below swallows, so only the purchase
                    // record is lost.
                    logger.logPurchase(BigDecimal.valueOf(Long.parseLong(PaymentDataHolder.getInstance().getNetPaidAmount() + "")), Currency.getInstance("INR"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Map<String, Object> eventAttr = new HashMap<>();
                    eventAttr.put("element", event.getElement());
                    eventAttr.put("eventType", event.getEventType());
                    eventAttr.put("info", event.getInfo());
                    eventAttr.put("screen", logTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Queued after the analytics calls. A thrown exception from this line is not
                // caught, so the PayDetails report below depends on it succeeding.
                RestAPIUtilsV2.saveEventForSync(event);
                // Uses the same slot mapping as the other handlers. It also writes the package id,
                // type, name and description into the error-message, status-message, error-code
                // and merchant-id slots, as do the transaction-failure, authentication, web-page
                // and back-press handlers.
                final PayDetails payDetails = new PayDetails();
                payDetails.setAmount(consultId);
                payDetails.setProductName(topic);
                payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
                payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
                // The original amount is converted to a string here before it is stored in the
                // card-type slot.
                payDetails.setCardType(PaymentDataHolder.getInstance().getOriginalAmount() + "");
                payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
                payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
                payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
                payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
                payDetails.setOrderId(PaymentActivityUtil.couponCode);
                payDetails.setCustomerPhone(PaymentDataHolder.getInstance().getDiscountPercent());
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
                // The full response text replaces the discount percent in the customer-phone slot.
                // An empty string is used when the SDK passes no Bundle.
                payDetails.setCustomerPhone(inResponse != null ? inResponse.toString() : "");
                try {
                    // The gateway transaction id is copied into the description only when the
                    // response exists and holds a TXNID key. Otherwise the description stays
                    // unset. A failure here is logged through Lg and does not stop the report.
                    if (inResponse != null && inResponse.containsKey("TXNID"))
                        payDetails.setDescription(inResponse.getString("TXNID"));
                } catch (Exception ignored) {
                    Lg.logException(ignored);
                }
                payDetails.setMerchantKey(System.currentTimeMillis() + "");

                // Logs payDetailsSuccess with the same keys the failure paths use, so success and
                // failure rows can be compared field by field.
                try {
                    //FB event
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultId);
                    params.putString("topic", topic);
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
                    params.putString("setMeta", inResponse != null ? inResponse.toString() : "");
                    params.putString("setTrasactionDate", System.currentTimeMillis() + "");

                    logger.logEvent("payDetailsSuccess", params);
                    try {
                        // Takes the topic from the static PaymentActivityUtil.topic and the amount
                        // from PaymentDataHolder, not from this activity's fields. It has its own
                        // try so a tracking failure is logged through Lg without skipping anything
                        // else in the outer block.
                        PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, "" + PaymentDataHolder.getInstance().getAmount(), "PAYTM_WALLET", PaymentDataHolder.getInstance().getPackageId());
                    } catch (Exception ignored) {
                        Lg.logException(ignored);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the UI-error path, this handler does not finish, so the activity stays
                // open beneath the success dialog.
                RestAPIUtilsV2.handlePaymentResult(payDetails);
            }

            @Override
            public void onTransactionFailure(String inErrorMessage, Bundle inResponse) {
                new StringBuilder().append("Transaction Failure :").append(inErrorMessage).append("\n").append(inResponse);
                final Event event = new Event();
                event.setElement("Bundle:" + inResponse);
                event.setEventType("paymentFail");
                event.setInfo("payment");
                event.setScreen("paytmPayment");
                try {
                    //FB event
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("element", event.getElement());
                    params.putString("eventType", event.getEventType());
                    params.putString("info", event.getInfo());
                    params.putString("screen", logTag);
                    // Sends the paymentFail event type with element, info and screen. The detailed
                    // breakdown follows later as payDetailsFail.
                    logger.logEvent(event.getEventType(), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Map<String, Object> eventAttr = new HashMap<>();
                    eventAttr.put("element", event.getElement());
                    eventAttr.put("eventType", event.getEventType());
                    eventAttr.put("info", event.getInfo());
                    eventAttr.put("screen", logTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The event is queued before setResult, so it is recorded even if a later step
                // throws.
                RestAPIUtilsV2.saveEventForSync(event);

                // Reuses the launching Intent, so the result carries the original consultId,
                // amount, topic and doctorId extras plus the response keys. A response key with
                // the same name as an original extra replaces it.
                Intent intent = getIntent();
                intent.putExtras(inResponse);
                // Uses the same result code as the success path. Callers can tell the two apart
                // only by the returned extras.
                setResult(PaymentActivityUtil.paymentResultCode, intent);

                final PayDetails payDetails = new PayDetails();
                payDetails.setAmount(consultId);
                payDetails.setProductName(topic);
                payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
                payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
                // The source is set early in this handler, but the resulting PayDetails has the
                // same fields as in the other handlers.
                payDetails.setSource(PayDetails.Source.paytm_wallet);
                payDetails.setCardType(PaymentDataHolder.getInstance().getOriginalAmount() + "");
                payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
                payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
                payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
                payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
                payDetails.setOrderId(PaymentActivityUtil.couponCode);
                payDetails.setCustomerPhone(PaymentDataHolder.getInstance().getDiscountPercent());
                payDetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
                payDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
                payDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
                payDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
                try {
                    payDetails.setOrderId(PaymentActivityUtil.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Marked fail once the shared fields are filled. The response text then replaces
                // the discount percent in the customer-phone slot.
                payDetails.setPaymentStatus(PayDetails.PaymentStatus.fail);
                payDetails.setCustomerPhone(inResponse != null ? inResponse.toString() : "");
                payDetails.setMerchantKey(System.currentTimeMillis() + "");
                // The setMeta value is the response text, or an empty string when the SDK supplies
                // no Bundle, matching the customer-phone slot set just above.
                try {
                    //FB event
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultId);
                    params.putString("topic", topic);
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
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", inResponse != null ? inResponse.toString() : "");
                    params.putString("setTrasactionDate", System.currentTimeMillis() + "");

                    logger.logEvent("payDetailsFail", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The activity is not finished here, so it stays open after the failure is
                // reported.
                RestAPIUtilsV2.handlePaymentResult(payDetails);
            }

            @Override
            public void networkNotAvailable() {
                // If network is not
                // available, then this
                // method gets called.
                Toast.makeText(ApplicationValues.appContext, "Network Error", Toast.LENGTH_SHORT).show();
                try {
                    // The event element is only "Bundle:" because this callback receives no
                    // response Bundle.
                    final Event event = new Event();
                    event.setElement("Bundle:");
                    event.setEventType("paymentFail");
                    event.setInfo("payment");
                    event.setScreen("paytmPayment");
                    try {
                        //FB event
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        Bundle params = new Bundle();
                        params.putString("element", event.getElement());
                        params.putString("eventType", event.getEventType());
                        params.putString("info", event.getInfo());
                        params.putString("screen", logTag);
                        logger.logEvent(event.getEventType(), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Map<String, Object> eventAttr = new HashMap<>();
                        eventAttr.put("element", event.getElement());
                        eventAttr.put("eventType", event.getEventType());
                        eventAttr.put("info", event.getInfo());
                        eventAttr.put("screen", logTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Queued inside the outer try, so a failure here is printed and the PayDetails
                    // report still runs.
                    RestAPIUtilsV2.saveEventForSync(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the success and transaction-failure handlers, this one does not fill the
                // package slots, so those fields keep whatever default PayDetails has.
                final PayDetails payDetails = new PayDetails();
                payDetails.setAmount(consultId);
                payDetails.setProductName(topic);
                payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
                payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
                payDetails.setCardType(PaymentDataHolder.getInstance().getOriginalAmount() + "");
                payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
                payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
                payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
                payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
                payDetails.setOrderId(PaymentActivityUtil.couponCode);
                payDetails.setCustomerPhone(PaymentDataHolder.getInstance().getDiscountPercent());
                payDetails.setSource(PayDetails.Source.paytm_wallet);
                payDetails.setPaymentStatus(PayDetails.PaymentStatus.fail);
                try {
                    payDetails.setOrderId(PaymentActivityUtil.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The fixed text "Network not available" goes into the customer-phone slot and
                // also into setMeta below, keeping the report and the analytics row in step.
                payDetails.setCustomerPhone("Network not available");
                payDetails.setMerchantKey(System.currentTimeMillis() + "");
                try {
                    //FB event
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultId);
                    params.putString("topic", topic);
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
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", "Network not available");
                    params.putString("setTrasactionDate", System.currentTimeMillis() + "");

                    logger.logEvent("payDetailsFail", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The report is issued before finish. No setResult is called, so the caller gets
                // RESULT_CANCELED.
                RestAPIUtilsV2.handlePaymentResult(payDetails);
                finish();
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                try {
                    final Event event = new Event();
                    event.setElement("Bundle:");
                    event.setEventType("paymentFail");
                    event.setInfo("payment");
                    event.setScreen("paytmPayment");
                    try {
                        //FB event
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        Bundle params = new Bundle();
                        params.putString("element", event.getElement());
                        params.putString("eventType", event.getEventType());
                        params.putString("info", event.getInfo());
                        params.putString("screen", logTag);
                        logger.logEvent(event.getEventType(), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Map<String, Object> eventAttr = new HashMap<>();
                        eventAttr.put("element", event.getElement());
                        eventAttr.put("eventType", event.getEventType());
                        eventAttr.put("info", event.getInfo());
                        eventAttr.put("screen", logTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Queued inside the outer try, so a failure is printed and the PayDetails
                    // report below still runs.
                    RestAPIUtilsV2.saveEventForSync(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final PayDetails payDetails = new PayDetails();
                payDetails.setAmount(consultId);
                payDetails.setProductName(topic);
                payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
                payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
                payDetails.setCardType(PaymentDataHolder.getInstance().getOriginalAmount() + "");
                payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
                payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
                payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
                payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
                payDetails.setOrderId(PaymentActivityUtil.couponCode);
                payDetails.setCustomerPhone(PaymentDataHolder.getInstance().getDiscountPercent());
                // Package id, type, name and description fill the same four slots as in the
                // success handler.
                payDetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
                payDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
                payDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
                payDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
                payDetails.setSource(PayDetails.Source.paytm_wallet);
                payDetails.setPaymentStatus(PayDetails.PaymentStatus.fail);
                try {
                    payDetails.setOrderId(PaymentActivityUtil.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The fixed outcome text replaces the discount percent in the customer-phone slot,
                // matching setMeta below.
                payDetails.setCustomerPhone("Authentication fail");
                payDetails.setMerchantKey(System.currentTimeMillis() + "");
                try {
                    //FB event
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultId);
                    params.putString("topic", topic);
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
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", "Authentication fail");
                    params.putString("setTrasactionDate", System.currentTimeMillis() + "");

                    logger.logEvent("payDetailsFail", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This handler neither sets a result nor finishes, so the activity stays open
                // after the report.
                RestAPIUtilsV2.handlePaymentResult(payDetails);
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                // This method gets called if SDK is unable to load webpage.
                try {
                    final Event event = new Event();
                    event.setElement("Bundle:");
                    event.setEventType("paymentFail");
                    event.setInfo("payment");
                    event.setScreen("paytmPayment");
                    try {
                        //FB event
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        Bundle params = new Bundle();
                        params.putString("element", event.getElement());
                        params.putString("eventType", event.getEventType());
                        params.putString("info", event.getInfo());
                        params.putString("screen", logTag);
                        logger.logEvent(event.getEventType(), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Map<String, Object> eventAttr = new HashMap<>();
                        eventAttr.put("element", event.getElement());
                        eventAttr.put("eventType", event.getEventType());
                        eventAttr.put("info", event.getInfo());
                        eventAttr.put("screen", logTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Queued inside the outer try, so the report below runs even if queuing fails.
                    RestAPIUtilsV2.saveEventForSync(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final PayDetails payDetails = new PayDetails();
                payDetails.setAmount(consultId);
                payDetails.setProductName(topic);
                payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
                payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
                payDetails.setCardType(PaymentDataHolder.getInstance().getOriginalAmount() + "");
                payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
                payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
                payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
                payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
                payDetails.setOrderId(PaymentActivityUtil.couponCode);
                payDetails.setCustomerPhone(PaymentDataHolder.getInstance().getDiscountPercent());
                payDetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
                payDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
                payDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
                payDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
                payDetails.setSource(PayDetails.Source.paytm_wallet);
                try {
                    payDetails.setOrderId(PaymentActivityUtil.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Marked fail after the shared fields are filled. The outcome text then replaces
                // the discount percent in the customer-phone slot.
                payDetails.setPaymentStatus(PayDetails.PaymentStatus.fail);
                payDetails.setCustomerPhone("Error loading webpage");
                payDetails.setMerchantKey(System.currentTimeMillis() + "");
                try {
                    //FB event
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultId);
                    params.putString("topic", topic);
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
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", "Error loading webpage");
                    params.putString("setTrasactionDate", System.currentTimeMillis() + "");

                    logger.logEvent("payDetailsFail", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reported first and then finished, with no setResult, so the caller gets
                // RESULT_CANCELED.
                RestAPIUtilsV2.handlePaymentResult(payDetails);
                finish();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                EventReporterUtilities.reportEvent("PaytmOnBackPressedCancelTransaction", "", "", logTag);
                Toast.makeText(ApplicationValues.appContext, "Payment cancelled", Toast.LENGTH_SHORT).show();
                try {
                    final Event event = new Event();
                    event.setElement("Bundle:");
                    event.setEventType("paymentFail");
                    event.setInfo("payment");
                    event.setScreen("paytmPayment");
                    try {
                        //FB event
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        Bundle params = new Bundle();
                        params.putString("element", event.getElement());
                        params.putString("eventType", event.getEventType());
                        params.putString("info", event.getInfo());
                        params.putString("screen", logTag);
                        logger.logEvent(event.getEventType(), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Map<String, Object> eventAttr = new HashMap<>();
                        eventAttr.put("element", event.getElement());
                        eventAttr.put("eventType", event.getEventType());
                        eventAttr.put("info", event.getInfo());
                        eventAttr.put("screen", logTag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Queued inside the outer try, so a failure here does not stop the PayDetails
                    // report.
                    RestAPIUtilsV2.saveEventForSync(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final PayDetails payDetails = new PayDetails();
                payDetails.setAmount(consultId);
                payDetails.setProductName(topic);
                payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
                payDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
                payDetails.setCardType(PaymentDataHolder.getInstance().getOriginalAmount() + "");
                payDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
                payDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
                payDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
                payDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
                payDetails.setOrderId(PaymentActivityUtil.couponCode);
                payDetails.setCustomerPhone(PaymentDataHolder.getInstance().getDiscountPercent());
                payDetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
                payDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
                payDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
                payDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
                payDetails.setSource(PayDetails.Source.paytm_wallet);
                payDetails.setPaymentStatus(PayDetails.PaymentStatus.fail);
                // Here the outcome text is written before the coupon is set. The customer-phone
                // slot still ends up with "Back Pressed Cancel Transaction", because nothing after
                // this line writes that slot.
                payDetails.setCustomerPhone("Back Pressed Cancel Transaction");
                try {
                    payDetails.setOrderId(PaymentActivityUtil.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                payDetails.setMerchantKey(System.currentTimeMillis() + "");
                try {
                    //FB event
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultId);
                    params.putString("topic", topic);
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
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", "Back Pressed Cancel Transaction");
                    params.putString("setTrasactionDate", System.currentTimeMillis() + "");

                    logger.logEvent("payDetailsFail", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cancel is reported as a fail with source paytm_wallet. The activity then
                // finishes without a result, so the caller sees RESULT_CANCELED.
                RestAPIUtilsV2.handlePaymentResult(payDetails);
                finish();
            }

        });

    }

    /**
     * Maps the up arrow enabled in onCreate to the same behaviour as the system back button. For a
     * plain Activity that finishes this screen, and no payment report is sent from this path.
     * Every other menu item goes to the superclass, which returns false for items it does not
     * handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning true marks the up press as consumed, so no other handler processes it.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
