/*
 * Starts a Paytm payment for one consultation and records how it ends. onCreate reads the
 * consultation id, amount, topic and doctor id from the launching Intent, builds the order
 * parameter map and hands it to the Paytm PG service. The anonymous callback then handles each
 * outcome. Every outcome except back-press cancellation is recorded four ways: an Event sent
 * through RestAPIUtils.trackEvent, an AppsFlyer event, Facebook app events, and a PayDetails
 * record posted via RestAPIUtils.postPaymentEvent. The amounts, coupon and discount in those
 * records come from static fields of PaymentActivity, so that screen must fill them before this
 * one is launched.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.dialogbox.PaymentFailureDialogBox;
import com.quatevio.patients.common.dialogbox.PaymentSuccessDialogBox;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.facebook.appevents.AppEventsLogger;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class PaytmActivity extends Activity {
    /**
     * Used both as the log tag and as the "screen" value in every analytics payload this class
     * builds, so changing it changes what reports show as the screen name.
     */
    public static String TAG="PGSDKPaytmActivity";
    /**
     * Built in onCreate as the consultation id, an underscore and the current millisecond time.
     * For example, consultId "C42" at 123456 ms gives "C42_123456", so each launch sends a fresh
     * order id even for the same consultation.
     */
    String orderId;
    String consultationId;
    /**
     * Kept as the raw Intent string and sent unchanged as TXN_AMOUNT, so its format is whatever
     * the launching screen supplied.
     */
    String amount;
    /**
     * The empty default does not survive onCreate: getStringExtra returns null when the "doctorId"
     * extra is absent. The value is only passed to the success dialog.
     */
    String doctorId="";
    /**
     * Becomes "NA" when the Intent has no "topic" extra. It is copied into every PayDetails record
     * and Facebook payload.
     */
    String topic="";

    /**
     * All the work happens here and savedInstanceState is never read. If the activity is
     * recreated, onCreate runs again and starts a new transaction with a new millisecond-based
     * order id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabling the home button is what lets onOptionsItemSelected receive android.R.id.home
        // and route it to onBackPressed.
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing "consultId" extra is not rejected. String concatenation turns the null into
        // "null", giving an order id such as "null_123456".
        orderId = getIntent().getStringExtra("consultId")+"_"+System.currentTimeMillis(); //Payment Order ID
        consultationId = getIntent().getStringExtra("consultId");
        amount = getIntent().getStringExtra("amount");
        try {
            // The hasExtra check means an absent extra yields "NA" rather than null. An extra that
            // is present but holds null still leaves topic null.
            topic = getIntent().hasExtra("topic")?getIntent().getStringExtra("topic"):"NA";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            doctorId = getIntent().getStringExtra("doctorId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        PaytmPGService service ;
        // Both operands are string literals, so this comparison is false and the production
        // service is the one always selected.
        if("release".equalsIgnoreCase("test")){
            service = PaytmPGService.getStagingService();
        }else{
            service = PaytmPGService.getProductionService();
        }
        // The merchant object carries the two server endpoints that the SDK uses to generate and
        // verify the order checksum. It is paired with the order in service.initialize below.
        PaytmMerchant merchant = new PaytmMerchant("https://www.clinic.example/paymentportal/generate_checksum", "https://www.clinic.example/paymentportal/verify_checksum");
        // Raw Map keyed by Paytm order parameter names. Every value put into it here is a String,
        // taken from constants, the Intent or the logged-in patient.
        Map paramMap = new HashMap();
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("ORDER_ID", orderId);
        // Both sides are literals and equal, so the first branch always runs. The else branch
        // differs only in MID, INDUSTRY_TYPE_ID and WEBSITE; CUST_ID and CHANNEL_ID are built the
        // same way in both.
        if ("release".equalsIgnoreCase("release")) {
            paramMap.put("MID", "YOUR_PRODUCTION_MERCHANT_ID");
            // Appending the current time gives the same patient a new customer id on each attempt.
            // For example, patient id 17 at 123456 ms gives "pat_17_123456".
            // ApplicationValues.patient must be non-null before this activity starts, since it is
            // dereferenced here and in every callback.
            paramMap.put("CUST_ID", "pat_" + ApplicationValues.patient.getId() + "_" + System.currentTimeMillis());
            paramMap.put("CHANNEL_ID", "WAP");
            paramMap.put("INDUSTRY_TYPE_ID", "Retail110");
            paramMap.put("WEBSITE", "Examplewap");
        } else {
            paramMap.put("MID", "YOUR_STAGING_MERCHANT_ID");
            paramMap.put("CUST_ID", "pat_" + ApplicationValues.patient.getId() + "_" + System.currentTimeMillis());
            paramMap.put("CHANNEL_ID", "WAP");
            paramMap.put("INDUSTRY_TYPE_ID", "Retail");
            paramMap.put("WEBSITE", "EXAMPLEWAP");
        }
        // The amount charged comes from the Intent extra, while the amounts reported in PayDetails
        // come from PaymentActivity's static fields. The two values are read from different
        // places.
        paramMap.put("TXN_AMOUNT", amount);
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", ApplicationValues.patient.getPhonenumber());
        // The patient's email goes through Utilities.prepareEmail before it enters the order map.
        paramMap.put("EMAIL", Utilities.prepareEmail(ApplicationValues.patient.getEmail()));
        final PaytmOrder paytmOrder =  new PaytmOrder(paramMap);
        // initialize must run before startPaymentTransaction so the service has the order and
        // merchant when the transaction begins.
        service.initialize(paytmOrder, merchant, null);
        // Passing this activity as the host means every callback below runs with
        // PaytmActivity.this available for dialogs, setResult and finish.
        service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            /*Call Backs*/
            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                // Reached when the payment UI reports an error, before any response bundle exists.
                // That is why the event element is the bare "Bundle:". The outer try keeps a
                // failure in tracking from skipping the PayDetails post and finish() below.
                Log.d(TAG,"someUIErrorOccurred :" + inErrorMessage);
                try {
                    Event event = new Event();
                    event.setElement("Bundle:");
                    event.setEventType("paymentFail");
                    event.setInfo("payment");
                    event.setCategory("paytmPayment");
                    // Here RestAPIUtils.trackEvent runs before the AppsFlyer call. Unlike the
                    // other error callbacks, no Facebook "paymentFail" event is logged; Facebook
                    // only gets "payDetailsFail" further down.
                    RestAPIUtils.trackEvent(event);
                    try {
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("element", event.getElement());
                        eventValue.put("eventType", event.getEventType());
                        eventValue.put("info", event.getInfo());
                        eventValue.put("screen", TAG);
                        AppsFlyerLib.trackEvent(ApplicationValues.appContext, event.getEventType(), eventValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Consultation id and topic come from this activity's fields, while every money
                // and coupon value is read from PaymentActivity's statics at the moment the
                // callback fires.
                PayDetails details = new PayDetails();
                details.setConsultationId(consultationId);
                details.setTopic(topic);
                details.setPatientId(ApplicationValues.patient.getPatId());
                details.setContentId(PaymentActivity.contentId);
                details.setPaymentAmount(PaymentActivity.amountText);
                details.setDiscountedAmount(PaymentActivity.discountedAmount);
                details.setWalletAmount(PaymentActivity.walletAmount);
                details.setNetPaidAmount(PaymentActivity.netPaidAmount);
                details.setCashbackAmount(PaymentActivity.cashbackAmount);
                details.setCouponCode(PaymentActivity.couponCode);
                details.setDiscountPercentage(PaymentActivity.discountPercent);
                details.setSource(PayDetails.Source.paytm);
                details.setPaymentStatus(PayDetails.PaymentStatus.fail);
                details.setMeta("Some UI error");
                try {
                    details.setCouponCode(PaymentActivity.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The transaction date is the epoch-millisecond time written as text, for example
                // "123456".
                details.setTransactionDate(""+System.currentTimeMillis());
                try {
                    // The Facebook payload mirrors the PayDetails fields. Each `+""` turns a null
                    // static into the text "null" and a number into its decimal text, so
                    // Bundle.putString always receives a String.
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultationId);
                    params.putString("topic", topic);
                    params.putString("patientId", ApplicationValues.patient.getPatId());
                    params.putString("contentId", PaymentActivity.contentId+"");
                    params.putString("paymentAmount", PaymentActivity.amountText+"");
                    params.putString("discountedAmount", PaymentActivity.discountedAmount+"");
                    params.putString("walletAmount", PaymentActivity.walletAmount+"");
                    params.putString("netPaidAmount", PaymentActivity.netPaidAmount+"");
                    params.putString("cashbackAmount", PaymentActivity.cashbackAmount+"");
                    params.putString("couponCode", PaymentActivity.couponCode+"");
                    params.putString("discountPercentage", PaymentActivity.discountPercent+"");
                    params.putString("source", PayDetails.Source.paytm.toString());
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", "Some UI error");
                    params.putString("setTrasactionDate", System.currentTimeMillis()+"");
                    logger.logEvent("payDetailsFail", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The record is posted before finish(), so it is handed to RestAPIUtils while the
                // activity is still alive.
                RestAPIUtils.postPaymentEvent(details);
                // No setResult is called on this path, so the launching screen receives
                // RESULT_CANCELED with no data.
                finish();
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                // The error code, message and failing URL are logged on separate lines. The
                // Facebook, AppsFlyer and RestAPIUtils reports below each sit in their own try, so
                // one failing SDK does not stop the others.
                Log.d(TAG,"errorLoadingWebPage :" + iniErrorCode+"\n"+inErrorMessage+"\n"+inFailingUrl);
                try {
                    Event event = new Event();
                    event.setElement("Bundle:");
                    event.setEventType("paymentFail");
                    event.setInfo("payment");
                    event.setCategory("paytmPayment");
                    try {
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        Bundle params = new Bundle();
                        params.putString("element", event.getElement());
                        params.putString("eventType", event.getEventType());
                        params.putString("info", event.getInfo());
                        params.putString("screen", TAG);
                        logger.logEvent(event.getEventType(), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("element", event.getElement());
                        eventValue.put("eventType", event.getEventType());
                        eventValue.put("info", event.getInfo());
                        eventValue.put("screen", TAG);
                        AppsFlyerLib.trackEvent(ApplicationValues.appContext, event.getEventType(), eventValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RestAPIUtils.trackEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The PayDetails record is built the same way as in the UI-error case. Only the
                // meta text differs, which is what tells the two failure kinds apart on the
                // server.
                PayDetails details = new PayDetails();
                details.setConsultationId(consultationId);
                details.setTopic(topic);
                details.setPatientId(ApplicationValues.patient.getPatId());
                details.setContentId(PaymentActivity.contentId);
                details.setPaymentAmount(PaymentActivity.amountText+"");
                details.setDiscountedAmount(PaymentActivity.discountedAmount);
                details.setWalletAmount(PaymentActivity.walletAmount);
                details.setNetPaidAmount(PaymentActivity.netPaidAmount);
                details.setCashbackAmount(PaymentActivity.cashbackAmount);
                details.setCouponCode(PaymentActivity.couponCode);
                details.setDiscountPercentage(PaymentActivity.discountPercent);
                details.setSource(PayDetails.Source.paytm);
                try {
                    details.setCouponCode(PaymentActivity.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                details.setPaymentStatus(PayDetails.PaymentStatus.fail);
                details.setMeta("Error loading webpage");
                details.setTransactionDate(""+System.currentTimeMillis());
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultationId);
                    params.putString("topic", topic);
                    params.putString("patientId", ApplicationValues.patient.getPatId());
                    params.putString("contentId", PaymentActivity.contentId+"");
                    params.putString("paymentAmount", PaymentActivity.amountText+"");
                    params.putString("discountedAmount", PaymentActivity.discountedAmount+"");
                    params.putString("walletAmount", PaymentActivity.walletAmount+"");
                    params.putString("netPaidAmount", PaymentActivity.netPaidAmount+"");
                    params.putString("cashbackAmount", PaymentActivity.cashbackAmount+"");
                    params.putString("couponCode", PaymentActivity.couponCode+"");
                    params.putString("discountPercentage", PaymentActivity.discountPercent+"");
                    params.putString("source", PayDetails.Source.paytm.toString());
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", "Error loading webpage");
                    params.putString("setTrasactionDate", System.currentTimeMillis()+"");
                    logger.logEvent("payDetailsFail", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RestAPIUtils.postPaymentEvent(details);
                // The activity closes without setResult, so the caller again sees RESULT_CANCELED.
                finish();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                // Back-press cancellation only reports a named event. It posts no PayDetails,
                // shows no dialog and does not call finish here.
                EventReporterUtilities.reportEvent("PaytmOnBackPressedCancelTransaction", "", "", TAG);
            }

            @Override
            public void networkNotAvailable() {
                Log.d(TAG, "network unavailable :" );
                // The toast is shown with the application context rather than the activity, before
                // any tracking work runs.
                Toast.makeText(ApplicationValues.appContext,"Network Error",Toast.LENGTH_SHORT).show();
                try {
                    Event event = new Event();
                    event.setElement("Bundle:");
                    event.setEventType("paymentFail");
                    event.setInfo("payment");
                    event.setCategory("paytmPayment");
                    try {
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        Bundle params = new Bundle();
                        params.putString("element", event.getElement());
                        params.putString("eventType", event.getEventType());
                        params.putString("info", event.getInfo());
                        params.putString("screen", TAG);
                        logger.logEvent(event.getEventType(), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("element", event.getElement());
                        eventValue.put("eventType", event.getEventType());
                        eventValue.put("info", event.getInfo());
                        eventValue.put("screen", TAG);
                        AppsFlyerLib.trackEvent(ApplicationValues.appContext, event.getEventType(), eventValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RestAPIUtils.trackEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Built from the same sources as the other failure records; the meta text "Network
                // not available" marks the cause.
                PayDetails details = new PayDetails();
                details.setConsultationId(consultationId);
                details.setTopic(topic);
                details.setPatientId(ApplicationValues.patient.getPatId());
                details.setContentId(PaymentActivity.contentId);
                details.setPaymentAmount(""+PaymentActivity.amountText);
                details.setDiscountedAmount(PaymentActivity.discountedAmount);
                details.setWalletAmount(PaymentActivity.walletAmount);
                details.setNetPaidAmount(PaymentActivity.netPaidAmount);
                details.setCashbackAmount(PaymentActivity.cashbackAmount);
                details.setCouponCode(PaymentActivity.couponCode);
                details.setDiscountPercentage(PaymentActivity.discountPercent);
                details.setSource(PayDetails.Source.paytm);
                details.setPaymentStatus(PayDetails.PaymentStatus.fail);
                details.setMeta("Network not available");
                try {
                    details.setCouponCode(PaymentActivity.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                details.setTransactionDate(""+System.currentTimeMillis());
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultationId);
                    params.putString("topic", topic);
                    params.putString("patientId", ApplicationValues.patient.getPatId());
                    params.putString("contentId", PaymentActivity.contentId+"");
                    params.putString("paymentAmount", PaymentActivity.amountText+"");
                    params.putString("discountedAmount", PaymentActivity.discountedAmount+"");
                    params.putString("walletAmount", PaymentActivity.walletAmount+"");
                    params.putString("netPaidAmount", PaymentActivity.netPaidAmount+"");
                    params.putString("cashbackAmount", PaymentActivity.cashbackAmount+"");
                    params.putString("couponCode", PaymentActivity.couponCode+"");
                    params.putString("discountPercentage", PaymentActivity.discountPercent+"");
                    params.putString("source", PayDetails.Source.paytm.toString());
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", "Network not available");
                    params.putString("setTrasactionDate", System.currentTimeMillis()+"");
                    logger.logEvent("payDetailsFail", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RestAPIUtils.postPaymentEvent(details);
                // The activity finishes with no result set, as in the other two pre-transaction
                // error paths.
                finish();
            }

            @Override
            public void onTransactionSuccess(Bundle inResponse) {
                // The success dialog is built with PaymentActivity.consultId passed through
                // Utilities.getConsultIdValue, not with this activity's consultationId field. The
                // doctor id may be null if the Intent lacked it.
                Lg.log(TAG, "Transaction Success :" + inResponse);
                //Payment Successful
                PaymentSuccessDialogBox paymentDialog = new PaymentSuccessDialogBox(PaytmActivity.this,doctorId, Utilities.getConsultIdValue(PaymentActivity.consultId));
                // With setCancelable(false), the back key cannot dismiss the dialog.
                paymentDialog.setCancelable(false);
                paymentDialog.show();
                // The result Intent carries every key of the gateway response. The result code is
                // PaymentActivity.paytmRequestCode, which the launching screen receives as its
                // resultCode.
                Intent i =new Intent();
                i.putExtras(inResponse);
                setResult(PaymentActivity.paytmRequestCode, i);
                Event event=new Event();
                // Concatenating the Bundle puts its whole toString text into the event element, so
                // the full gateway response reaches every analytics channel below.
                event.setElement("Bundle:" + inResponse);
                event.setEventType("paymentSuccess");
                event.setInfo("payment");
                event.setCategory("paytmPayment");
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("element", event.getElement());
                    params.putString("eventType", event.getEventType());
                    params.putString("info", event.getInfo());
                    params.putString("screen", TAG);
                    logger.logEvent(event.getEventType(), params);

                    // netPaidAmount is parsed as a whole number. For example, 250 logs a purchase
                    // of 250 INR, while "250.50" or null throws NumberFormatException. The catch
                    // below swallows it, so only the purchase is lost; the paymentSuccess event
                    // above was already logged.
                    logger.logPurchase(BigDecimal.valueOf(Long.parseLong(""+PaymentActivity.netPaidAmount)), Currency.getInstance("INR"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("element", event.getElement());
                    eventValue.put("eventType", event.getEventType());
                    eventValue.put("info", event.getInfo());
                    eventValue.put("screen", TAG);
                    AppsFlyerLib.trackEvent(ApplicationValues.appContext, event.getEventType(), eventValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This call sits outside any try here. An exception from it ends the callback
                // before the PayDetails record below is built or posted.
                RestAPIUtils.trackEvent(event);

                PayDetails payDetails = new PayDetails();
                payDetails.setConsultationId(consultationId);
                payDetails.setTopic(topic);
                payDetails.setPatientId(ApplicationValues.patient.getPatId());
                payDetails.setContentId(PaymentActivity.contentId);
                payDetails.setPaymentAmount(PaymentActivity.amountText+"");
                payDetails.setDiscountedAmount(PaymentActivity.discountedAmount);
                payDetails.setWalletAmount(PaymentActivity.walletAmount);
                payDetails.setNetPaidAmount(PaymentActivity.netPaidAmount);
                payDetails.setCashbackAmount(PaymentActivity.cashbackAmount);
                payDetails.setCouponCode(PaymentActivity.couponCode);
                payDetails.setDiscountPercentage(PaymentActivity.discountPercent);
                try {
                    payDetails.setCouponCode(PaymentActivity.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                payDetails.setSource(PayDetails.Source.paytm);
                payDetails.setPaymentStatus(PayDetails.PaymentStatus.success);
                // Meta holds the full response text on success, or an empty string when no bundle
                // arrived.
                payDetails.setMeta(inResponse!=null?inResponse.toString():"");
                try {
                    // The gateway transaction id is copied only when the response has a TXNID key.
                    // Otherwise the record is posted without one.
                    if(inResponse!=null && inResponse.containsKey("TXNID")) {
                        payDetails.setTransactionId(inResponse.getString("TXNID"));
                    }
                }catch (Exception e){
                    Lg.logException(e);
                }
                payDetails.setTransactionDate(""+System.currentTimeMillis());
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultationId);
                    params.putString("topic", topic);
                    params.putString("patientId", ApplicationValues.patient.getPatId());
                    params.putString("contentId", PaymentActivity.contentId+"");
                    params.putString("paymentAmount", PaymentActivity.amountText+"");
                    params.putString("discountedAmount", PaymentActivity.discountedAmount+"");
                    params.putString("walletAmount", PaymentActivity.walletAmount+"");
                    params.putString("netPaidAmount", PaymentActivity.netPaidAmount+"");
                    params.putString("cashbackAmount", PaymentActivity.cashbackAmount+"");
                    params.putString("couponCode", PaymentActivity.couponCode+"");
                    params.putString("discountPercentage", PaymentActivity.discountPercent+"");
                    params.putString("source", PayDetails.Source.paytm.toString());
                    params.putString("setPaymentStatus", "paymentSuccess");
                    params.putString("setMeta", inResponse!=null?inResponse.toString():"");
                    params.putString("setTrasactionDate", System.currentTimeMillis()+"");
                    logger.logEvent("payDetailsSuccess", params);
                    try {
                        // This runs only if the Facebook logging above completed without throwing,
                        // because it is nested in that try. It uses PaymentActivity's static
                        // consultId, topic and amount with the fixed method label "PAYTM_WALLET",
                        // and its own try keeps its failure from reaching the outer catch.
                        PaymentEvents.logPaymentSuccess(PaymentActivity.consultId,PaymentActivity.topic,PaymentActivity.amount+"","PAYTM_WALLET");
                    }
                    catch (Exception e){
                        Lg.logException(e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        // The record is posted but finish() is not called, so the activity stays open beneath the
        // non-cancelable success dialog.
        RestAPIUtils.postPaymentEvent(payDetails);


            }

            @Override
            public void onTransactionFailure(String inErrorMessage, Bundle inResponse) {
                // On failure the response bundle may be null. The meta fields check for that,
                // while the event element below would read "Bundle:null".
                Log.d(TAG,"Transaction Failure :" + inErrorMessage+"\n"+ inResponse);
                //Payment Failed
                Event event=new Event();
                event.setElement("Bundle:" + inResponse);
                event.setEventType("paymentFail");
                event.setInfo("payment");
                event.setCategory("paytmPayment");
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("element", event.getElement());
                    params.putString("eventType", event.getEventType());
                    params.putString("info", event.getInfo());
                    params.putString("screen", TAG);
                    logger.logEvent(event.getEventType(), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("element", event.getElement());
                    eventValue.put("eventType", event.getEventType());
                    eventValue.put("info", event.getInfo());
                    eventValue.put("screen", TAG);
                    AppsFlyerLib.trackEvent(ApplicationValues.appContext, event.getEventType(), eventValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As in the success path, trackEvent is not guarded here, so an exception from it
                // stops the dialog, the result and the PayDetails post that follow.
                RestAPIUtils.trackEvent(event);
                // The failure dialog receives PaymentActivity's static consultId and contentId
                // rather than this activity's fields.
                PaymentFailureDialogBox paymentDialog = new PaymentFailureDialogBox(PaytmActivity.this,PaymentActivity.consultId,PaymentActivity.contentId);
                paymentDialog.setCancelable(false);
                paymentDialog.show();
                // The result data is this activity's own launching Intent with the response extras
                // merged in. The original extras such as consultId and amount therefore travel
                // back to the caller alongside the gateway keys, under the same result code used
                // on success.
                setResult(PaymentActivity.paytmRequestCode, PaytmActivity.this.getIntent().putExtras(inResponse));
                PayDetails details = new PayDetails();
                details.setConsultationId(consultationId);
                details.setTopic(topic);
                details.setPatientId(ApplicationValues.patient.getPatId());
                details.setContentId(PaymentActivity.contentId);
                details.setSource(PayDetails.Source.paytm);
                details.setPaymentAmount(PaymentActivity.amountText+"");
                details.setDiscountedAmount(PaymentActivity.discountedAmount);
                details.setWalletAmount(PaymentActivity.walletAmount);
                details.setNetPaidAmount(PaymentActivity.netPaidAmount);
                details.setCashbackAmount(PaymentActivity.cashbackAmount);
                details.setCouponCode(PaymentActivity.couponCode);
                details.setDiscountPercentage(PaymentActivity.discountPercent);
                try {
                    details.setCouponCode(PaymentActivity.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                details.setPaymentStatus(PayDetails.PaymentStatus.fail);

                // Meta is the response text when a bundle exists, otherwise empty, matching the
                // Facebook "setMeta" value below.
                details.setMeta(inResponse != null ? inResponse.toString() : "");
                details.setTransactionDate(""+System.currentTimeMillis());
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultationId);
                    params.putString("topic", topic);
                    params.putString("patientId", ApplicationValues.patient.getPatId());
                    params.putString("contentId", PaymentActivity.contentId+"");
                    params.putString("paymentAmount", PaymentActivity.amountText+"");
                    params.putString("discountedAmount", PaymentActivity.discountedAmount+"");
                    params.putString("walletAmount", PaymentActivity.walletAmount+"");
                    params.putString("netPaidAmount", PaymentActivity.netPaidAmount+"");
                    params.putString("cashbackAmount", PaymentActivity.cashbackAmount+"");
                    params.putString("couponCode", PaymentActivity.couponCode+"");
                    params.putString("discountPercentage", PaymentActivity.discountPercent+"");
                    params.putString("source", PayDetails.Source.paytm.toString());
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", inResponse!=null?inResponse.toString():"");
                    params.putString("setTrasactionDate", System.currentTimeMillis()+"");
                    logger.logEvent("payDetailsFail", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As on success, the activity is not finished here; it remains under the failure
                // dialog.
                RestAPIUtils.postPaymentEvent(details);
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                // Here the failure dialog is shown before anything is logged. It is left
                // cancelable, unlike the dialogs in the transaction success and failure callbacks.
                PaymentFailureDialogBox paymentDialog = new PaymentFailureDialogBox(PaytmActivity.this,PaymentActivity.consultId,PaymentActivity.contentId);
                paymentDialog.show();
                Log.d(TAG,"clientAuthenticationFailed :" + inErrorMessage);
                // The event element is the bare "Bundle:" because this callback receives only a
                // message, no response bundle.
                try {
                    Event event = new Event();
                    event.setElement("Bundle:");
                    event.setEventType("paymentFail");
                    event.setInfo("payment");
                    event.setCategory("paytmPayment");
                    try {
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        Bundle params = new Bundle();
                        params.putString("element", event.getElement());
                        params.putString("eventType", event.getEventType());
                        params.putString("info", event.getInfo());
                        params.putString("screen", TAG);
                        logger.logEvent(event.getEventType(), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("element", event.getElement());
                        eventValue.put("eventType", event.getEventType());
                        eventValue.put("info", event.getInfo());
                        eventValue.put("screen", TAG);
                        AppsFlyerLib.trackEvent(ApplicationValues.appContext, event.getEventType(), eventValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RestAPIUtils.trackEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No setResult is called on this path. The record's meta "Authentication fail" is
                // the only marker of the cause.
                PayDetails details = new PayDetails();
                details.setConsultationId(consultationId);
                details.setTopic(topic);
                details.setPatientId(ApplicationValues.patient.getPatId());
                details.setContentId(PaymentActivity.contentId);
                details.setPaymentAmount(PaymentActivity.amountText+"");
                details.setDiscountedAmount(PaymentActivity.discountedAmount);
                details.setWalletAmount(PaymentActivity.walletAmount);
                details.setNetPaidAmount(PaymentActivity.netPaidAmount);
                details.setCashbackAmount(PaymentActivity.cashbackAmount);
                details.setCouponCode(PaymentActivity.couponCode);
                details.setDiscountPercentage(PaymentActivity.discountPercent);
                details.setSource(PayDetails.Source.paytm);
                details.setPaymentStatus(PayDetails.PaymentStatus.fail);
                try {
                    details.setCouponCode(PaymentActivity.couponCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                details.setMeta("Authentication fail");
                details.setTransactionDate(""+System.currentTimeMillis());
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                    Bundle params = new Bundle();
                    params.putString("consultationId", consultationId);
                    params.putString("topic", topic);
                    params.putString("patientId", ApplicationValues.patient.getPatId());
                    params.putString("contentId", PaymentActivity.contentId+"");
                    params.putString("paymentAmount", PaymentActivity.amountText+"");
                    params.putString("discountedAmount", PaymentActivity.discountedAmount+"");
                    params.putString("walletAmount", PaymentActivity.walletAmount+"");
                    params.putString("netPaidAmount", PaymentActivity.netPaidAmount+"");
                    params.putString("cashbackAmount", PaymentActivity.cashbackAmount+"");
                    params.putString("couponCode", PaymentActivity.couponCode+"");
                    params.putString("discountPercentage", PaymentActivity.discountPercent+"");
                    params.putString("source", PayDetails.Source.paytm.toString());
                    params.putString("setPaymentStatus", "paymentFail");
                    params.putString("setMeta", "Authentication fail");
                    params.putString("setTrasactionDate", System.currentTimeMillis()+"");
                    logger.logEvent("payDetailsFail", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The activity is not finished after posting, so it stays behind the dialog shown
                // at the start of this callback.
                RestAPIUtils.postPaymentEvent(details);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the home case reports the item as handled. Every other id takes
        // whatever the superclass returns.
        boolean retVal = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                // The action-bar home button takes the same path as the system back key, through
                // onBackPressed.
                onBackPressed();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);

        }
        return retVal;
    }

}
