/*
 * Full-screen host for a pricing options picker. launch passes the message id and source as intent
 * extras. onCreate reads them, reports the screen opening, and places a PricingOptionsContainer
 * view inside the frame layout. Choosing to pay on an option just closes the screen. The back icon
 * reports an event tagged with the source before going back.
 */
package com.quatevio.patients.app.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevio.patients.R;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.common.EventReporterUtilities;

public class PricingOptionsActivity extends AppCompatActivity {
    /**
     * Filled from the launching intent in onCreate; both are null if the activity was started
     * without launch.
     */
    String messageId, source;

    public static void launch(Context context, String messageId, String source) {
        Intent intent = new Intent(context, PricingOptionsActivity.class);
        intent.putExtra("messageId", messageId);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing_options);

        ImageView iv_back = findViewById(R.id.iv_back);
        FrameLayout fl_pricing_options = findViewById(R.id.fl_pricing_options);

        // The listener reads source when clicked, so setting it before the extras are read still
        // reports the right source.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("onBackPressed", "", source, "PriceInfoOptions");
                onBackPressed();
            }
        });
        messageId = getIntent().getStringExtra("messageId");
        source = getIntent().getStringExtra("source");

        EventReporterUtilities.reportEvent("pricingOptionsScreenOpened", "", source, "PriceInfoOptions");
        // The container gets a fixed "DocProfile" tag and a heading string, whatever source opened
        // this screen.
        PricingOptionsContainer pricingOptionsContainer = new PricingOptionsContainer(this, messageId, "DocProfile",
                getResources().getString(R.string.most_patients_prefer_text));
        fl_pricing_options.addView(pricingOptionsContainer.createView());

        pricingOptionsContainer.setOnPricingOptionSelectedListener(new PricingOptionsContainer.OnPricingOptionSelectedListener() {
            @Override
            public void onPayClicked(PricingOption pricingOption) {
                // The selected option is not used here; the screen only closes.
                finish();
            }
        });
    }
}
