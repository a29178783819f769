/*
 * Sends one of three payment backend calls, picked by Operation, and reports the outcome to a
 * Handler.Callback as a Message whose Bundle holds backendApiStatus and, on success, the parsed
 * response fields. requestPaymentApi picks the endpoint and adds the shared static
 * PaymentModePresenterImpl.extraInfo as txnRecordId. It posts the JSON from buildRequestBody, and
 * its listener writes the returned txnRecordId back into that same field, so the next request
 * sends that value unless other code changes it. For every outcome except a parse failure, the
 * callback runs first and recordPaymentEvent then logs an analytics event.
 */
package com.quatevio.patients.app.payment.amazonpay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.PaymentModePresenterImpl;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AmazonPayEncryptionTask {

    /**
     * Set once when the class is initialized, so a base URL that changes later is not seen here.
     */
    private static final String apiBaseUrl = Utilities.getBaseUrl();

    public enum Operation {PROCESS_CHARGE, GET_CHARGE_STATUS, VALIDATE}

    /**
     * Splits on '&', then each pair at its first '=', URL-decoding and trimming both sides; e.g.
     * "payload=a%2Bb&key=k" gives payload "a+b" and key "k". Returns null for null or blank input.
     * A repeated name keeps its last value. A pair without '=' makes substring throw, and
     * onResponse turns that into a failure message.
     */
    private Map<String, String> parseQueryString(String query) throws UnsupportedEncodingException {
        if (query == null || query.trim().length() < 1) {
            return null;
        }
        // parse the inputs
        Map<String, String> map = new HashMap<String, String>();
        String[] params = query.split("&");
        for (String param : params) {
            String name = param.substring(0, param.indexOf("="));
            name = URLDecoder.decode(name, "UTF-8");
            name = name.trim();

            String value = param.substring(param.indexOf("=") + 1);
            value = URLDecoder.decode(value, "UTF-8");
            value = value.trim();

            map.put(name, value);
        }
        return map;

    }

    /**
     * To create the request and send to backend.
     */
    public void requestPaymentApi(final Handler.Callback handlerCallback, final Operation operation, Map<String, String> params, final String orderId, final String paymentMode) {
        try {
            // Stays null only when operation is null; the isEmpty check below then skips the
            // request, so the callback is never called.
            String finalUrl = null;
            if(operation == Operation.PROCESS_CHARGE)
            {
                finalUrl = apiBaseUrl + "amazonPay/getPayload";
            }else if(operation == Operation.GET_CHARGE_STATUS)
            {
                finalUrl = apiBaseUrl + "amazonPay/getTransactionStatus";
            }else if(operation == Operation.VALIDATE)
            {
                finalUrl = apiBaseUrl + "amazonPay/verifySignature";
            }
            // Writes into the caller's map, so params must be mutable; if put throws, the outer
            // catch only logs it and no message reaches the callback.
            params.put("txnRecordId", PaymentModePresenterImpl.extraInfo);
            if (!TextUtils.isEmpty(finalUrl)) {
                // Every path through onResponse and onError sends one Message to handlerCallback;
                // onResult is empty, so progress reports are ignored.
                App.getNetworkClient().postJson(finalUrl, buildRequestBody(params), new DANetworkInterface() {
                    @Override
                    public void onResult(int progress, Object message) {

                    }

                    @Override
                    public void onResponse(DANetworkResponse danNetworkResponse) {
                        // The Message is passed straight to handleMessage instead of through a
                        // Handler, so the callback runs on whichever thread delivers this
                        // response.
                        final Message message = new Message();
                        final Bundle bundle = new Bundle();
                        try {
                            String responseStr = danNetworkResponse.data;
                            if(!TextUtils.isEmpty(responseStr)) {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                try {
                                    // Overwritten on every non-empty response; a response without
                                    // txnRecordId sets it to an empty string, which the next
                                    // request then sends.
                                    PaymentModePresenterImpl.extraInfo = jsonObject.optString("txnRecordId", "");
                                }catch (Exception e)
                                {
                                    Lg.logException(e);
                                }
                                // VALIDATE returns signatureVerified as one string under
                                // "response"; the other two return an encrypted URL whose query
                                // holds the payload parts.
                                if(operation == Operation.VALIDATE)
                                {
                                    String encryptedUrl = jsonObject.optString("signatureVerified", "");
                                    // replaceFirst takes a regex, hence the escaped question mark
                                    // in the fixed URL prefix.
                                    encryptedUrl = encryptedUrl.replaceFirst("https://amazonpay.amazon.in/api/chargeStatus\\?", "");
                                    bundle.putString("response", encryptedUrl);
                                }else if(operation == Operation.GET_CHARGE_STATUS || operation == Operation.PROCESS_CHARGE)
                                {
                                    String encryptedUrl = jsonObject.optString("encryptedPayload","");
                                    encryptedUrl = encryptedUrl.replaceFirst("https://amazonpay.amazon.in/api/chargeStatus\\?", "");
                                    // E.g. a prefix followed by "payload=P&key=K&iv=I" gives the
                                    // Bundle strings P, K and I; a name that is absent puts null.
                                    // An empty encryptedPayload makes parseQueryString return
                                    // null, so no fields are added, yet backendApiStatus is still
                                    // true.
                                    Map<String, String> result = parseQueryString(encryptedUrl);
                                    if(result != null) {
                                        bundle.putString("payload", result.get("payload"));
                                        bundle.putString("key", result.get("key"));
                                        bundle.putString("iv", result.get("iv"));
                                    }
                                }
                                // true means only that the backend answered with a body; callers
                                // must still check the fields.
                                bundle.putBoolean("backendApiStatus", true);
                                message.setData(bundle);
                                handlerCallback.handleMessage(message);
                                // Its own try keeps an analytics failure from reaching the outer
                                // catch, which would send a second, failure message.
                                try {
                                    // Read from the same map that was sent, so callers put
                                    // verificationOperationName there to pick the VALIDATE event
                                    // label.
                                    recordPaymentEvent(operation, "success", orderId, paymentMode, (String) params.get("verificationOperationName"));
                                }catch (Exception e){
                                    Lg.logException(e);
                                }
                            }else
                            {
                                bundle.putBoolean("backendApiStatus", false);
                                message.setData(bundle);
                                handlerCallback.handleMessage(message);
                                try {
                                    recordPaymentEvent(operation, "failed", orderId, paymentMode, (String) params.get("verificationOperationName"));
                                }catch (Exception e){
                                    Lg.logException(e);
                                }
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                            bundle.putBoolean("backendApiStatus", false);
                            message.setData(bundle);
                            handlerCallback.handleMessage(message);
                        }

                    }

                    @Override
                    public void onError(int errorCode) {
                        final Message message = new Message();
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean("backendApiStatus", false);
                        message.setData(bundle);
                        handlerCallback.handleMessage(message);
                        try {
                            recordPaymentEvent(operation, "failed", orderId, paymentMode, (String) params.get("verificationOperationName"));
                        }catch (Exception e){
                            Lg.logException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure before the request is posted is only logged, and the callback is never
            // called.
            Lg.logException(e);
        }
    }

    /**
     * create the request body
     */
    private JsonObject buildRequestBody(Map<String, String> params) {
        // patientId goes in first, and addProperty replaces an existing member, so a params entry
        // named patientId overrides it. ApplicationValues.currentPatient must be set.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("patientId", ApplicationValues.currentPatient.getId());

        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestBody.addProperty(entry.getKey(), entry.getValue());
        }
        return requestBody;
    }

    /**
     * Logs the events
     *
     * @param operation
     * @param status
     * @param orderId
     */
    private void recordPaymentEvent(Operation operation, String status, String orderId, String paymentMode, String verificationOperationName) {
        // The label follows the operation; for VALIDATE it follows verificationOperationName,
        // compared ignoring case. E.g. "verify_charge_status" gives ChargeStatusRespValidateAPI,
        // while null or any other name gives the generic label. amazonPayPayment stays only when
        // operation is null.
        try {
            Map<String, String> evenParams = new HashMap<>();
            evenParams.put("orderId", orderId);
            evenParams.put("status", status);

            String eventLabel = "amazonPayPayment";
            if (operation == Operation.PROCESS_CHARGE) {
                eventLabel = "getPayloadApiStatus";
            } else if (operation == Operation.GET_CHARGE_STATUS) {
                eventLabel = "getChargeStatusPayloadApiStatus";
            } else if (operation == Operation.VALIDATE) {
                if (!TextUtils.isEmpty(verificationOperationName) && verificationOperationName.equalsIgnoreCase("VERIFY_PROCESS_CHARGE_RESPONSE")) {
                    eventLabel = "ProcessChargeRespValidateAPI";
                }else if (!TextUtils.isEmpty(verificationOperationName) && verificationOperationName.equalsIgnoreCase("VERIFY_CHARGE_STATUS")) {
                    eventLabel = "ChargeStatusRespValidateAPI";
                }else {
                    eventLabel = "GeneriValidateAPI";
                }
            }

            EventReporterUtilities.reportEventWithMap(eventLabel, ApplicationValues.currentPatient.getPatId(), paymentMode, evenParams, "PaymentModesFragment");
        }catch (Exception e){
            Lg.logException(e);
        }
    }
}
