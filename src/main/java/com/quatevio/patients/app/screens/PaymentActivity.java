package com.quatevio.patients.app.screens;

import android.content.Intent;
import android.os.Bundle;

import com.quatevio.patients.app.payment.PaymentActivityUtil;

/**
 * The payment screen under its older name: DoctorProfileActivity starts it with the consultation
 * in the intent's extras instead of through PaymentActivityUtil's launch methods.
 */
public class PaymentActivity extends PaymentActivityUtil {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            keepPaymentValues("", intent.getStringExtra("buttonText"), intent.getStringExtra("topic"),
                    intent.getStringExtra("doctorId"), "DoctorProfileActivity", "");
        }
        super.onCreate(savedInstanceState);
    }
}
