/*
 * Static helpers around one payment attempt: a low-amount eligibility check for an unpaid
 * consultation, the parameter object passed to the PayU SDK, a transaction id, a failure bottom
 * sheet and an analytics event for the start of a payment. Most of them read shared static state
 * rather than arguments. ApplicationValues.currentPatient must be set before buildPaymentParams,
 * generateTransactionId or logPaymentInitiation runs. The PaymentDataHolder singleton supplies the
 * amounts shown in the failure sheet and the values logged at initiation.
 */
package com.quatevio.patients.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.MyPayUutils;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.payu.india.Model.PaymentParams;

import java.util.Calendar;
import java.util.HashMap;

public class PaymentUtils {

    /**
     * Returns at once for a consultation already marked "success" (exact case). The amount comes
     * from the consultation's discounted request, else from the static ChatScreen.paymentAmount,
     * and an empty string skips the check. Integer.parseInt throws NumberFormatException on a
     * non-numeric or decimal amount such as "150.00". Example: "150" with an epay topic calls
     * checkEpayEligibility("150"), while "200" or a non-epay topic does nothing.
     */
    public static void retryLowAmountPayment(Consultation consultation) {
        if (consultation.getPaymentStatus() != null && consultation.getPaymentStatus().equals("success"))
            return;

        String discountedPaymentRequestedAmount;
        if (consultation.getDiscountedPaymentRequestedAmount() != null) {
            discountedPaymentRequestedAmount = consultation.getDiscountedPaymentRequestedAmount();
        } else {
            discountedPaymentRequestedAmount = ChatScreen.paymentAmount;
        }

        String topic = consultation.getTopic();

        if (!discountedPaymentRequestedAmount.isEmpty()) {
            int requestAmountInt = Integer.parseInt(discountedPaymentRequestedAmount);

            if (requestAmountInt < 200 && Utilities.isEpayTopic(topic)) {

                RestAPIUtilsV2.checkEpayEligibility(discountedPaymentRequestedAmount);
            }
        }
    }

    /**
     * Fills a new PaymentParams from the arguments and the current patient, so
     * ApplicationValues.currentPatient must be non-null. The other values passed are
     * RestAPIUtilsV2's success and fail URLs, five empty strings and "default".
     */
    public static PaymentParams buildPaymentParams(String paymentAmount, String productInfo, String paymentTxnId) {

        PaymentParams mPaymentParams = new PaymentParams();
        mPaymentParams.A0(MyPayUutils.merchantKey);
        mPaymentParams.m0(paymentAmount);
        mPaymentParams.D0(paymentTxnId);
        mPaymentParams.x0(ApplicationValues.currentPatient.getName());

        // The patient's email is used unless it is empty, "NA" after trimming, or the text "null",
        // in any letter case. In those cases the value from
        // GlobalExperimentController.getHideNewPaymentEmail() is passed instead; for example " na
        // " goes to the fallback.
        if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getEmail()) && !ApplicationValues.currentPatient.getEmail().trim().equalsIgnoreCase("NA") && !ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("null")) {
            mPaymentParams.u0(ApplicationValues.currentPatient.getEmail());
        } else {
            mPaymentParams.u0(GlobalExperimentController.getHideNewPaymentEmail());
        }

        mPaymentParams.H0(productInfo);
        mPaymentParams.G0(RestAPIUtilsV2.payuSuccessUrl);
        mPaymentParams.y0(RestAPIUtilsV2.payuFailUrl);
        mPaymentParams.I0("");
        mPaymentParams.J0("");
        mPaymentParams.K0("");
        mPaymentParams.L0("");
        mPaymentParams.N0("");
        mPaymentParams.O0("default");
        return mPaymentParams;
    }

    /**
     * Builds and returns the sheet without showing it, so the caller must call show(). The amount
     * line is formatted once, at build time, from PaymentDataHolder's net paid amount, and a later
     * change to the holder doesn't update it.
     */
    public static BottomSheetDialog showPaymentFailureSheet(final Activity activity, String fromScreen) {

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_payment_failure_bottom_sheet, null);

        TextView tryAgainAmount = view.findViewById(R.id.try_again_amount_textView);
        tryAgainAmount.setText(String.format(activity.getResources().getString(R.string.payment_failure_text),
                PaymentDataHolder.getInstance().getNetPaidAmount()));

        // Retry and the icon only dismiss the sheet; neither starts a new payment here.
        View retryPaymentBtn = view.findViewById(R.id.retry_btn);
        retryPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView imageView = view.findViewById(R.id.payment_failure_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Need help opens support, reports paymentFailedContantUs with the activity's toString()
        // as the last argument, then dismisses.
        View linearLayoutNeedsHelp = view.findViewById(R.id.need_help);
        linearLayoutNeedsHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationValues.callSupport(activity);
                EventReporterUtilities.reportEvent("paymentFailedContantUs", "", "", activity.toString());
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);


        return dialog;

    }

    /**
     * Builds "<patientId>_<productId>_<name part>_<5-digit time tail>", capped at 25 characters. A
     * null argument counts as an empty string.
     */
    public static String generateTransactionId(String productId, String patientName, String patientContact) {

        String txnId;

        if (productId == null) {
            productId = "";
        }

        if (patientName == null) {
            patientName = "";
        }
        if (patientContact == null) {
            patientContact = "";
        }

        // After this the name has at most 3 characters. For example "ab cd" becomes "ab " here and
        // then "ab_" after the space replacement.
        if (patientName.length() > 3) {
            patientName = patientName.substring(0, 3);
        }
        if (patientContact.equalsIgnoreCase("null")) {
            patientContact = "";
        }

        patientName = (patientName != null ? patientName : "").replace(" ", "_");

        try {
            if (patientName.length() >= 10) {
                patientName = patientName.substring(0, 10);
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (patientContact.equalsIgnoreCase("null")) {
            patientContact = "";
        }

        // The tail is the last 5 digits of System.currentTimeMillis(), so it wraps every 100,000
        // ms. "000000" stays only if this block throws.
        String mTimeStamp = "000000";
        try {
            long milliSeconds = System.currentTimeMillis();

            mTimeStamp = String.valueOf(milliSeconds);
            mTimeStamp = mTimeStamp.substring(mTimeStamp.length() - 5, mTimeStamp.length());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: patient id "P7", empty product, name "ab cd" and millis ending in 12345 give
        // "P7__ab__12345", which the next step turns into "P7_ab_12345" (11 characters, no cut).
        txnId = ApplicationValues.currentPatient.getId() + "_" + productId + "_" + patientName + "_" + mTimeStamp;
        try {
            // Collapses the doubled separators left by an empty product id or name. replace makes
            // one pass, so three underscores in a row become two.
            txnId = txnId.replace("__", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With a long patient or product id, the front part is cut so that the timestamp tail
            // is kept.
            if (txnId.length() > 25) {
                // Keeps the first 20 characters and appends the 5-digit tail, for exactly 25. A
                // 31-character id loses its characters 21 to 26, including the "_" just before the
                // tail.
                txnId = txnId.substring(0, 25 - mTimeStamp.length()) + mTimeStamp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return txnId;
    }

    /**
     * Collects the PaymentDataHolder values, patient id, app version, platform, current date,
     * coupon code and paymentFor into one map. It queues that map as a paymentInitiation event,
     * passing packageDesc, the current millis as a string and fromSection. Every exception is
     * caught and printed, so the caller never sees a failure, and one thrown in the first group of
     * puts means no event is queued.
     */
    public static void logPaymentInitiation(String mTxnId, String packageDesc, String fromSection, String paymentFor) {
        try {
            HashMap<String, String> mapPaymentData = new HashMap<>();
            mapPaymentData.put("payment_data_txn_id", mTxnId);
            mapPaymentData.put("payment_data_amount", String.valueOf(PaymentDataHolder.getInstance().getAmount()));
            mapPaymentData.put("payment_data_original_amount", PaymentDataHolder.getInstance().getOriginalAmount());
            mapPaymentData.put("payment_data_discounted_amount", PaymentDataHolder.getInstance().getDiscountedAmount());
            mapPaymentData.put("payment_data_discount_percent", PaymentDataHolder.getInstance().getDiscountPercent());
            mapPaymentData.put("payment_data_wallet_amount", PaymentDataHolder.getInstance().getWalletAmount());
            mapPaymentData.put("payment_data_net_paid_amount", PaymentDataHolder.getInstance().getNetPaidAmount());
            mapPaymentData.put("payment_data_cashback_amount", PaymentDataHolder.getInstance().getCashbackAmount());
            mapPaymentData.put("payment_data_consult_id", PaymentDataHolder.getInstance().getConsultId());
            mapPaymentData.put("payment_data_content_id", PaymentDataHolder.getInstance().getContentId());
            mapPaymentData.put("packageId", PaymentDataHolder.getInstance().getPackageId());
            mapPaymentData.put("packageName", PaymentDataHolder.getInstance().getPackageName());
            mapPaymentData.put("packageType", PaymentDataHolder.getInstance().getPackageType());
            mapPaymentData.put("packageDesc", PaymentDataHolder.getInstance().getpackageDesc());

            mapPaymentData.put("patientId", ApplicationValues.currentPatient.getId());

            // The nested try lets a failure here, such as a null payment type on toString(), drop
            // only this group's later keys while the event is still queued. The consult id is
            // stored under three keys.
            try {
                mapPaymentData.put("topic", PaymentDataHolder.getInstance().getTopic());
                mapPaymentData.put("consultId", PaymentDataHolder.getInstance().getConsultId());
                mapPaymentData.put("consultationId", PaymentDataHolder.getInstance().getConsultId());
                mapPaymentData.put("contentId", PaymentDataHolder.getInstance().getContentId());
                mapPaymentData.put("paymentType", PaymentDataHolder.getInstance().getPaymentType().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mapPaymentData.put("appVersion", ApplicationValues.getAppVersion());
                mapPaymentData.put("platform", ApplicationValues.platform);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mapPaymentData.put("transactionDate", Calendar.getInstance().getTime().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            mapPaymentData.put("couponCode", PaymentActivityUtil.couponCode);
            mapPaymentData.put("paymentFor", paymentFor);

            EventReporterUtilities.queueReportWithMap("paymentInitiation", packageDesc, String.valueOf(System.currentTimeMillis()), mapPaymentData, fromSection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
