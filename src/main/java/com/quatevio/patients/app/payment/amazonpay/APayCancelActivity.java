/*
 * Handles the Amazon Pay cancellation return entirely in onCreate, in a fixed order. It reads the
 * reference, consult and order ids from the launching intent and reports a failed-charge event. It
 * then sends a failed payment record built from the shared PaymentDataHolder, posts a sticky ERROR
 * status event and closes at once. Its layout is visible only for the instant before finish.
 */
package com.quatevio.patients.app.payment.amazonpay;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.constants.IntentConstants;

import java.util.HashMap;

public class APayCancelActivity extends AppCompatActivity {
    /**
     * Each id keeps "NA" when its intent extra is absent, so missing extras are reported as "NA"
     * rather than null.
     */
    private String referenceId = "NA";
    private String orderId = "NA";
    private String consultId = "NA";

    /**
     * Copies the current PaymentDataHolder values, the current patient id and the coupon code into
     * a PayDetails object and hands it to RestAPIUtilsV2.handlePaymentResult. Nothing is sent when
     * the holder instance is null.
     */
    private void sendPaymentDetails(PayDetails.PaymentStatus status, String invoice, String provider) {
        if (PaymentDataHolder.getInstance() != null) {
            PayDetails mPayDetails = new PayDetails();
            mPayDetails.setAmount(PaymentDataHolder.getInstance().getConsultId());
            // TextUtils.isEmpty covers both null and "", so a reference extra that was present but
            // empty still falls back to "NA".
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

            // An exception from any of these package getters is printed. The source, status,
            // invoice, provider and timestamp are still set and the record is still sent.
            try {
                mPayDetails.setOrderId(PaymentActivityUtil.couponCode);
                mPayDetails.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
                mPayDetails.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
                mPayDetails.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
                mPayDetails.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPayDetails.setSource(PayDetails.Source.amazonPay);
            mPayDetails.setPaymentStatus(status);
            mPayDetails.setCustomerPhone(invoice);
            mPayDetails.setDescription(provider);
            // Current epoch milliseconds as a string, giving each record its own time stamp.
            mPayDetails.setMerchantKey("" + System.currentTimeMillis());
            RestAPIUtilsV2.handlePaymentResult(mPayDetails);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apay_cancel);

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
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("status", "failed");
            // A failure here is caught on its own so that the payment record and status event
            // below are still produced.
            EventReporterUtilities.reportEventWithMap("APayProcessCharge", ApplicationValues.currentPatient.getPatId(), consultId, params, "PaymentModesFragment");
        } catch (Exception e) {
            Lg.logException(e);
        }
        // The invoice is empty because no charge response exists on cancellation; the order id
        // goes in the provider slot.
        sendPaymentDetails(PayDetails.PaymentStatus.fail, "", orderId);
        // Sticky posting keeps the ERROR status available to subscribers that register after this
        // activity has finished.
        App.getEventBus().postSticky(new AmazonPayPaymentStatusEvent(AmazonPayPaymentStatusEvent.Status.ERROR));
        finish();
    }
}
