/*
 * Sets up a pay-later button and, when it is clicked, builds a PayDetails record and asks the
 * Simpl SDK to authorize the charge. On authorization success, the Simpl transaction token is
 * added to the record and the record goes to RestAPIUtilsV2.handlePaymentResult. On error, the
 * record is dropped after a log line. Both the button label and the charge check read state
 * written earlier by SimplHelpers: the static buttonText and the per-phone cached status.
 * ApplicationValues.patient must be set before this activity is created.
 */
package com.quatevio.patients.app.simpl;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.databinding.ActivitySimplExitBinding;
import com.lansaro.android.sdk.Simpl;
import com.lansaro.android.sdk.SimplAuthorizeTransactionListener;
import com.lansaro.android.sdk.SimplTransactionAuthorization;

/**
 * Charges a fixed 99.00 through Simpl for the "QuateVio Help" order, but only for users whose
 * cached Simpl status is ALLOWED.
 */
public class SimplExitActivity extends AppCompatActivity {
    ActivitySimplExitBinding binding;
    String logTag = "SimplExitActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_simpl_exit);
        // The label is replaced only for an ALLOWED phone; otherwise the layout's own text stays.
        // The static buttonText is read directly here, so the "Pay Later with Simpl" fallback in
        // getButtonText does not apply.
        if(SimplHelpers.isAllowed(ApplicationValues.patient.getPhonenumber())){
            binding.payLaterButton.setText(SimplHelpers.buttonText);
        }

        binding.payLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(logTag,"Button clicked");

                String doctorId = "0";
                String orderId = PaymentUtils.generateTransactionId(doctorId, "QuateVio Help", "0");
                // The fixed charge is 99.00, sent to Simpl in paisa below as (int)(99.00 * 100) =
                // 9900.
                Double amount = 99.00;
                final PayDetails details = new PayDetails();
                details.setOrderType("QuateVio Help");
                details.setProductName(ApplicationValues.patient.getPatId());
                // The amount field gets "0". The real amount is carried as the text "99.0" in
                // cardType and responseCode, so any code reading this record must look there.
                details.setAmount("0");
                details.setDescription(orderId);
                details.setOrderId("");
                details.setCardType(String.valueOf(amount));
                details.setEmail(String.valueOf(0));
                details.setResponseCode(String.valueOf(amount));
                details.setPaymentId(String.valueOf(0));
                details.setOrderId("");
                details.setTransactionId(String.valueOf(0));
                details.setSource(PayDetails.Source.simpl);
                // Success is set before authorization runs, but the record is only passed on from
                // onSuccess, so a failed authorization never sends it.
                details.setPaymentStatus(PayDetails.PaymentStatus.success);
                details.setCustomerPhone("{phone:" + ApplicationValues.patient.getPhonenumber() + ",email:" + ApplicationValues.patient.getEmail()
                        + ",name:" + "}");
                // The merchant key is the current epoch time in milliseconds, as text.
                details.setMerchantKey("" + System.currentTimeMillis());
                details.setDescription(orderId);
                Log.e(logTag, "amount=" + amount + ";orderId=" + orderId);
                // The cached status is read again at click time. If it is not ALLOWED, the click
                // only logs and no authorization starts.
                if(SimplHelpers.isAllowed(ApplicationValues.patient.getPhonenumber())) {
                    //transaction amount in paisa, i.e., 1Re =100Ps
                    Simpl.getInstance()
                            .authorizeTransaction(SimplExitActivity.this, (int) ((amount) * 100))
                            .execute(new SimplAuthorizeTransactionListener() {
                                @Override
                                public void onSuccess(SimplTransactionAuthorization simplTransactionAuthorization) {
                                    Log.v(logTag, "Success Simpl Tx" + simplTransactionAuthorization.getTransactionToken() + "\n" + simplTransactionAuthorization.toString());
                                    ApplicationValues.logMessage("Simpl Payment success");
                                    // The Simpl transaction token is stored in the merchantName
                                    // field before the record is handed on.
                                    details.setMerchantName(simplTransactionAuthorization.getTransactionToken());
                                    RestAPIUtilsV2.handlePaymentResult(details);

                                }
                                @Override
                                public void onError(final Throwable throwable)  {
                                    // Failures are not shown to the user and the prepared record
                                    // is discarded.
                                    Log.v(logTag, "Fail Simpl Tx");
                                }

                            });
                }

            }
        });
    }
}
