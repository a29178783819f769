/*
 * Shows a payment-success screen. The toolbar close icon, the back key and doDone all go through
 * onBackPressed, which closes this screen and starts HomeScreenNewActivity.
 */
package com.quatevio.patients.app.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;

public class ProductSuccessActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private void setupToolbar() {
        toolbar = findViewById(R.id.product_success_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment Successful");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_close_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the home screen is then started so the user lands there
        // rather than on the screen below.
        super.onBackPressed();
        Intent intent = new Intent(this, HomeScreenNewActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_success);
        try {
            setupToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View, matching what a layout onClick handler needs, and exits the same way as back.
     */
    public void doDone(View view) {
        onBackPressed();
    }
}
