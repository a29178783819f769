/*
 * Sorts the Intent returned by the payment SDK into a response-type string and formats readable
 * text for error results.
 */
package com.quatevio.patients.app.payment.amazonpay;

import amazonpay.silentpay.APayAuthorizationResult;
import amazonpay.silentpay.APayError;
import amazonpay.silentpay.ProcessChargeResponse;

import android.content.Intent;

public class ResponseProcessor {


    /**
     * Builds two lines, type name then message, e.g. "Apay Error type: <name>" followed by "Error
     * Message: <text>"; AUTH_ERROR uses the Auth Error heading and reads both values one level
     * deeper.
     */
    static String buildErrorMessage(APayError apayError, String type){

        String errorMessage = null;

        if (apayError.d() ==
                APayError.ErrorType.AUTH_ERROR) {

            errorMessage = String.format("Auth Error type: %s\nError Message: %s", apayError.c().n2().name(),
                    apayError.c().getMessage());

        } else {
            errorMessage =
                    String.format("Apay Error type: %s\nError Message: %s", apayError.d().name(),
                            apayError.getMessage());
        }

        return errorMessage;
    }

    /**
     * Returns APAY_NO_RESPONSE for a null Intent or when none of the three results can be read
     * from it.
     */
    public static String getResponseType(Intent data, String PAYMENT_INFO_KEY){

        String responseType = null;

        responseType = "APAY_NO_RESPONSE";

        if (data != null) {
            // HANDLE APAError.
            APayError apayError = APayError.b(data);

            APayAuthorizationResult apayAuthRespResponse =
                    APayAuthorizationResult.fromIntent(data);

            ProcessChargeResponse processChargeResponse =
                    ProcessChargeResponse.e(data);

            // If the Intent yields more than one result, an error wins over an authorization
            // result, which wins over a charge response.
            if (apayError != null) {
                buildErrorMessage(apayError, PAYMENT_INFO_KEY);
                responseType = "APAY_ERROR";
            } else if (apayAuthRespResponse != null) {
                responseType = "APAY_AUTH_RESULT";
            }else if (processChargeResponse != null) {
                responseType = "APAY_PROCESS_CHARGE";
            }

        }
        return responseType;
    }
}
