/*
 * Completes an Amazon Pay charge returned through the launching intent by chaining backend round
 * trips through AmazonPayEncryptionTask and Handler callbacks. onCreate parses the process-charge
 * response and sends it to VALIDATE. A "true" reply leads to a GET_CHARGE_STATUS request, whose
 * encrypted result ChargeStatusHandler submits to the SDK; ChargeStatusCallback keeps polling
 * while the status is pending. A successful status is validated once more, and only a "true" reply
 * there records success, raises the payment events and finishes. Any false or failed step ends in
 * showErrorAndFinish.
 */
package com.quatevio.patients.app.payment.amazonpay;

import amazonpay.silentpay.GetChargeStatusResponse;
import amazonpay.silentpay.ProcessChargeResponse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.constants.IntentConstants;

import java.util.HashMap;
import java.util.Map;

public class APayCompletionActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read again by the validate handler when it requests the charge status.
     */
    private ProcessChargeResponse processChargeResponse;
    /**
     * Package-private so ChargeStatusCallback can write it; the payment-success handler later
     * reads it to build the success record.
     */
    GetChargeStatusResponse chargeStatusResponse;
    private String referenceId = "NA";
    /**
     * Package-private, like consultId, so ChargeStatusCallback can add both to its analytics
     * events.
     */
    String orderId = "NA";
    String consultId = "NA";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apay_response);

        try {
            if (getIntent().hasExtra(IntentConstants.REFERENCE_ID)) {
                referenceId = getIntent().getStringExtra(IntentConstants.REFERENCE_ID);
            }

            if (getIntent().hasExtra(IntentConstants.CONSULT_ID)) {
                consultId = getIntent().getStringExtra(IntentConstants.CONSULT_ID);
            }
            if (getIntent().hasExtra(IntentConstants.ORDER_ID)) {
                orderId = getIntent().getStringExtra(IntentConstants.ORDER_ID);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        // Any other response type, or none, finishes the activity without validation, payment
        // record or status event.
        final String extra = ResponseProcessor.getResponseType(getIntent(), this.getLocalClassName());
        if (!TextUtils.isEmpty(extra) && extra.equals("APAY_PROCESS_CHARGE")) {
            processChargeResponse = ProcessChargeResponse.e(getIntent());
            validateProcessCharge(processChargeResponse);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                // This "success" event is sent as soon as validation has been started, before any
                // backend reply arrives.
                params.put("status", "success");
                EventReporterUtilities.reportEventWithMap("APayProcessCharge", ApplicationValues.currentPatient.getPatId(), consultId , params, "PaymentModesFragment");
            } catch (Exception e) {
                Lg.logException(e);
            }
        } else {
            finish();
        }

    }

    /**
     * Starts the first round trip; the validate handler continues the chain only on a "true"
     * reply.
     */
    private void validateProcessCharge(ProcessChargeResponse processChargeResponse) {
        new AmazonPayEncryptionTask().requestPaymentApi(createValidateHandler(), AmazonPayEncryptionTask.Operation.VALIDATE,
                processChargeResponse.b(), orderId, consultId);
    }

    private void requestChargeStatus(ProcessChargeResponse processChargeResponse) {
        // A value from the stored process-charge response becomes the transaction id for the
        // status query.
        Map<String, String> transactionParams = buildTransactionParams(processChargeResponse.g());
        new AmazonPayEncryptionTask().requestPaymentApi(createChargeStatusHandler(), AmazonPayEncryptionTask.Operation.GET_CHARGE_STATUS,
                transactionParams, orderId ,consultId);
    }

    private Map<String, String> buildTransactionParams(final String transactionId) {
        // Double-brace initialization: an anonymous HashMap subclass whose initializer fills the
        // two entries. The id type is always the literal "TRANSACTION_ID".
        return new HashMap<String, String>() {
            {
                put("transactionId", transactionId);
                put("transactionIdType", "TRANSACTION_ID");
            }
        };
    }

    /**
     * Uses the same record layout as the cancel screen's report, with status, invoice and provider
     * supplied by the caller. The payment-success handler calls it with success and
     * ChargeStatusCallback with fail; both pass the charge status response's text as the invoice.
     */
    final void reportPaymentDetails(PayDetails.PaymentStatus status, String invoice, String provider) {
        if (PaymentDataHolder.getInstance() != null) {
            PayDetails mPayDetails = new PayDetails();
            mPayDetails.setAmount(PaymentDataHolder.getInstance().getConsultId());
            if (!TextUtils.isEmpty(referenceId)) {
                mPayDetails.setOrderType(referenceId);
            } else {
                mPayDetails.setOrderType("NA");
            }
            mPayDetails.setProductName(ApplicationValues.currentPatient.getPatId());
            mPayDetails.setCurrency(PaymentDataHolder.getInstance().getContentId());
            mPayDetails.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
            mPayDetails.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
            mPayDetails.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
            mPayDetails.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
            mPayDetails.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
            mPayDetails.setOrderId(PaymentActivityUtil.couponCode);
            mPayDetails.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
            mPayDetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
            mPayDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
            mPayDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
            mPayDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
            try {
                mPayDetails.setOrderId(PaymentActivityUtil.couponCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPayDetails.setSource(PayDetails.Source.amazonPay);
            mPayDetails.setPaymentStatus(status);
            mPayDetails.setCustomerPhone(invoice);
            mPayDetails.setDescription(provider);
            mPayDetails.setMerchantKey("" + System.currentTimeMillis());
            RestAPIUtilsV2.handlePaymentResult(mPayDetails);
        }
    }

    /**
     * runOnUiThread lets handler callbacks call this from whatever thread they run on, since the
     * toast and finish belong on the main thread.
     */
    final void showErrorAndFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(getString(R.string.oops_something_went_wrong));
                finish();
            }
        });
    }

    private Handler.Callback createChargeStatusHandler() {
        return new ChargeStatusHandler(this);
    }

    private Handler.Callback createPaymentSuccessHandler() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message inputMessage) {
                final Bundle bundle = inputMessage.getData();
                // Two checks must pass: the backend call itself succeeded, and its "response"
                // string equals "true" ignoring case. Calling equalsIgnoreCase on the literal
                // makes a missing string compare as false instead of throwing.
                if (bundle.getBoolean("backendApiStatus", false)) {
                    if ("true".equalsIgnoreCase(bundle.getString("response"))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The success record, payment event and sticky SUCCESS status are
                                // produced before any tracking, so a tracking exception cannot
                                // prevent them.
                                APayCompletionActivity.this.reportPaymentDetails(PayDetails.PaymentStatus.success, chargeStatusResponse.toString(), chargeStatusResponse.d());
                                PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS, false), "Amazonpay1001");
                                App.getEventBus().postSticky(new AmazonPayPaymentStatusEvent(AmazonPayPaymentStatusEvent.Status.SUCCESS));
                                // Tracking and analytics each have their own try, so a failure in
                                // either still reaches finish.
                                try {
                                    PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, "" + PaymentDataHolder.getInstance().getAmount(), "AMAZONPAY", PaymentDataHolder.getInstance().getPackageId());
                                } catch (Exception e) {
                                    Lg.logException(e);
                                }
                                try {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("orderId", orderId);
                                    params.put("status", "success");
                                    EventReporterUtilities.reportEventWithMap("PaymentReceivedAPIhit", ApplicationValues.currentPatient.getPatId(), consultId, params, "PaymentModesFragment");
                                } catch (Exception e) {
                                    Lg.logException(e);
                                }
                                finish();
                            }
                        });
                    } else {
                        showErrorAndFinish();
                    }
                } else {
                    showErrorAndFinish();
                }
                // Returning true marks the message as handled.
                return true;
            }
        };
    }

    /**
     * The second validation, reached from ChargeStatusCallback only after a SUCCESS status.
     */
    final void validateChargeStatus(GetChargeStatusResponse statusResponse) {
        new AmazonPayEncryptionTask().requestPaymentApi(createPaymentSuccessHandler(), AmazonPayEncryptionTask.Operation.VALIDATE,
                statusResponse.b(), orderId, consultId);
    }

    private Handler.Callback createValidateHandler() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message inputMessage) {
                Bundle bundle = inputMessage.getData();
                if (bundle.getBoolean("backendApiStatus", false)) {
                    // The explicit null check guards equalsIgnoreCase, which would throw on a
                    // missing response.
                    if (bundle.getString("response") != null && bundle.getString("response").equalsIgnoreCase("true")) {
                        // Continues the chain with the process-charge response stored in onCreate.
                        requestChargeStatus(processChargeResponse);
                    } else {
                        showErrorAndFinish();
                    }
                } else {
                    showErrorAndFinish();
                }
                return true;
            }
        };
    }
}
