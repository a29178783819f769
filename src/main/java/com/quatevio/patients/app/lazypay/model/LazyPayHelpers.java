/*
 * Turns a finished LazyPay payment into a PayDetails record and passes it to
 * RestAPIUtilsV2.handlePaymentResult. transactionSuccess reads the amount, transaction id and
 * consultation id from a Bundle, reports an event, and then calls getPayDetails. getPayDetails
 * looks up the consultation topic in the local database and copies its arguments into the record.
 * Both methods read the shared statics ApplicationValues.currentPatient and
 * PayLaterViaLazyPayViewHolder.serverMessageId.
 */
package com.quatevio.patients.app.lazypay.model;

import android.os.Bundle;

import com.quatevio.patients.app.lazypay.views.PayLaterViaLazyPayViewHolder;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.RestAPIUtilsV2;

public class LazyPayHelpers {
    public static final int PAYMENT_TYPE_CC = 0;
    public static final int PAYMENT_TYPE_NB = 1;
    public static final int PAYMENT_TYPE_TEZ = 2;
    private static final String TAG = "LazyPayHelpers";

    /**
     * Arguments go to setters with other names: the amount to setCardType, the discounted amount
     * to setEmail, wallet to setPaymentId, net paid to setResponseCode, cashback to
     * setTransactionId, discount percent to setBankName and the consultation id to setAmount. Code
     * that reads the record must use the same mapping.
     */
    public static PayDetails getPayDetails(PayDetails.PaymentStatus paymentStatus, String contentId, String paymentType, String paymentAmount, String discountedAmount, String walletAmount, String netPaidAmount, String cashbackAmount, String couponCode, String discountPercent, String paymentStatusText, String transactionId, String consultationId) {
        PayDetails payDetails = new PayDetails();
        // The consultation must already be stored locally. If the lookup returns null, getTopic
        // throws NullPointerException before anything is built.
        String topic = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId).getTopic();
        payDetails.setOrderType(topic);
        payDetails.setProductName(ApplicationValues.currentPatient.getPatId());
        payDetails.setCurrency(contentId);
        payDetails.setPaymentType(PaymentDataHolder.PaymentType.CONSULTATION);
        // String.valueOf on a null amount gives the text "null", not null.
        payDetails.setCardType(String.valueOf(paymentAmount));
        payDetails.setEmail(discountedAmount);
        payDetails.setPaymentId(walletAmount);
        payDetails.setResponseCode(netPaidAmount);
        payDetails.setTransactionId(cashbackAmount);
        payDetails.setBankName(discountPercent);
        payDetails.setAmount(consultationId);
        payDetails.setSource(PayDetails.Source.LazyPay);
        payDetails.setPaymentStatus(paymentStatus);
        try {
            payDetails.setDescription(transactionId);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        // The current epoch milliseconds as text, so calls in different milliseconds get different
        // keys.
        payDetails.setMerchantKey("" + System.currentTimeMillis());
        return payDetails;
    }

    public static void transactionSuccess(Bundle bundle) {
        new StringBuilder("transactionSuccess() called with: bundle = [").append(bundle).append("]");
        // The event report and the payment result sit in separate try blocks, so a failed report
        // does not block the payment. A null bundle makes both blocks fail, and each only logs.
        try {
            EventReporterUtilities.reportEvent("lpPaymentRecvdAPITriggered", ApplicationValues.currentPatient.getPatId(), bundle.getString(LazyPayConstants.CONSULTATION_ID), "LazyPayOtpScreen");
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            // The bundle amount fills the payment, discounted and net paid amounts. Wallet,
            // cashback and discount are "0", and the coupon code is the literal text "null".
            PayDetails payDetails = getPayDetails(PayDetails.PaymentStatus.success, PayLaterViaLazyPayViewHolder.serverMessageId, "LazyPayPayment", bundle.getString(LazyPayConstants.AMOUNT), bundle.getString(LazyPayConstants.AMOUNT), "0", bundle.getString(LazyPayConstants.AMOUNT), "0", "null", "0", "success", bundle.getString(LazyPayConstants.TRANSACTION_ID), bundle.getString(LazyPayConstants.CONSULTATION_ID));
            RestAPIUtilsV2.handlePaymentResult(payDetails);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
