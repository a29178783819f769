/*
 * Receives the Amazon Pay SDK's charge-status result for one encrypted request and picks the next
 * step from the returned status. A pending status schedules the same request again after two
 * seconds through ChargeStatusRunnable, so polling repeats for as long as pending comes back.
 * Success starts the completion activity's second validation. Failure posts a sticky ERROR status,
 * sends a failed payment record and finishes. A null or unmatched status, or an SDK error, shows a
 * toast and finishes. The response is stored on the activity shared through the handler.
 */
package com.quatevio.patients.app.payment.amazonpay;

import amazonpay.silentpay.APayCallback;
import amazonpay.silentpay.APayError;
import amazonpay.silentpay.EncryptedRequest;
import amazonpay.silentpay.GetChargeStatusResponse;

import android.os.Bundle;
import android.os.Handler;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.UiUtils;

import java.util.HashMap;
import java.util.Map;

class ChargeStatusCallback implements APayCallback {

    /**
     * Gives access to the completion activity's fields and to submitRequest for re-polling.
     */
    final ChargeStatusHandler chargeStatusHandler;
    /**
     * Kept so that a pending status can resend the identical request.
     */
    final EncryptedRequest request;

    ChargeStatusCallback(ChargeStatusHandler chargeStatusHandler, EncryptedRequest request) {
        this.chargeStatusHandler = chargeStatusHandler;
        this.request = request;
    }

    @Override
    public void onSuccess(Bundle response) {
        // Stored on the activity rather than locally, because the payment-success handler reads it
        // after the second validation.
        this.chargeStatusHandler.completionActivity.chargeStatusResponse = GetChargeStatusResponse.c(response);
        // For example, replies of PENDING, PENDING and then SUCCESS give two resubmissions spaced
        // about 2000 ms apart, then one validateChargeStatus call.
        if (this.chargeStatusHandler.completionActivity.chargeStatusResponse != null && this.chargeStatusHandler.completionActivity.chargeStatusResponse.e() ==
                GetChargeStatusResponse.TransactionStatus.PENDING) {
            // still pending: poll the charge status again shortly
            new Handler().postDelayed(new ChargeStatusRunnable(this), 2000);
        } else if (this.chargeStatusHandler.completionActivity.chargeStatusResponse != null && this.chargeStatusHandler.completionActivity.chargeStatusResponse.e() ==
                GetChargeStatusResponse.TransactionStatus.SUCCESS) {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", chargeStatusHandler.completionActivity.orderId);
                params.put("status", "success");
                EventReporterUtilities.reportEventWithMap("APayChargeStatus", ApplicationValues.currentPatient.getPatId(), chargeStatusHandler.completionActivity.consultId, params, "PaymentModesFragment");
            } catch (Exception e) {
                Lg.logException(e);
            }
            // Does not finish here; the activity finishes later from its payment-success handler
            // or from showErrorAndFinish.
            this.chargeStatusHandler.completionActivity.validateChargeStatus(this.chargeStatusHandler.completionActivity.chargeStatusResponse);
        } else if (this.chargeStatusHandler.completionActivity.chargeStatusResponse != null && this.chargeStatusHandler.completionActivity.chargeStatusResponse.e() ==
                GetChargeStatusResponse.TransactionStatus.FAILURE) {
            // Only this failure branch posts the ERROR status and sends a failed record; the
            // fallback branch and onError just finish.
            App.getEventBus().postSticky(new AmazonPayPaymentStatusEvent(AmazonPayPaymentStatusEvent.Status.ERROR));
            try {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", this.chargeStatusHandler.completionActivity.orderId);
                params.put("status", "failed");
                EventReporterUtilities.reportEventWithMap("APayChargeStatus", ApplicationValues.currentPatient.getPatId(), this.chargeStatusHandler.completionActivity.consultId, params, "PaymentModesFragment");
            } catch (Exception e) {
                Lg.logException(e);
            }
            // The response is non-null here because the branch condition already checked it.
            this.chargeStatusHandler.completionActivity.reportPaymentDetails(PayDetails.PaymentStatus.fail, this.chargeStatusHandler.completionActivity.chargeStatusResponse.toString(), this
                    .chargeStatusHandler.completionActivity.chargeStatusResponse.d());

            this.chargeStatusHandler.completionActivity.finish();
        } else {
            // Reached when the response is null or its status matches none of the three compared
            // values.
            UiUtils.showToast(this.chargeStatusHandler.completionActivity.getString(R.string.oops_something_went_wrong));
            try {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", chargeStatusHandler.completionActivity.orderId);
                params.put("status", "failed");
                EventReporterUtilities.reportEventWithMap("APayChargeStatus", ApplicationValues.currentPatient.getPatId(), chargeStatusHandler.completionActivity.consultId, params, "PaymentModesFragment");
            } catch (Exception e) {
                Lg.logException(e);
            }
            this.chargeStatusHandler.completionActivity.finish();
        }
    }

    @Override
    public void onError(APayError error) {
        // The SDK error itself is not inspected or recorded; the outcome is a toast, a failed
        // analytics event and finish.
        UiUtils.showToast(this.chargeStatusHandler.completionActivity.getString(R.string.oops_something_went_wrong));
        try {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", chargeStatusHandler.completionActivity.orderId);
            params.put("status", "failed");
            EventReporterUtilities.reportEventWithMap("APayChargeStatus", ApplicationValues.currentPatient.getPatId(), chargeStatusHandler.completionActivity.consultId, params, "PaymentModesFragment");
        } catch (Exception e) {
            Lg.logException(e);
        }
        this.chargeStatusHandler.completionActivity.finish();
    }
}
