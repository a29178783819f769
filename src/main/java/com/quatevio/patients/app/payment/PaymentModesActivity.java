package com.quatevio.patients.app.payment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;

public class PaymentModesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_payment_mode_details);
    }

}
