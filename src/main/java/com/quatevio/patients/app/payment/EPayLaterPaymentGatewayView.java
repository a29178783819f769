/*
 * Expanded payment row for a pay-later gateway, built on the other-gateway view. `createView`
 * stores the label and gateway name in parent fields, then inflates and fills the row. Both the
 * pay button and the whole card report that gateway name to the click listener. `showPayButton`
 * expands the button and needs `createView` to have run first, since that is where `payButton` is
 * assigned.
 */
package com.quatevio.patients.app.payment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.UiUtils;

public class EPayLaterPaymentGatewayView extends OtherPaymentGatewayView {

    Button payButton;

    public EPayLaterPaymentGatewayView(Context context, OnOtherPaymentGatewayClickListener listener) {
        super(context, listener);
    }

    /**
     * Assigning `gatewayName` before wiring the listeners matters, because both listeners read it
     * when tapped.
     */
    public View createView(String gatewayLabel, String desc, Drawable gatewayLogo, String gatewayName) {
        this.label = gatewayLabel;
        this.gatewayName = gatewayName;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View gatewayView = inflater.inflate(R.layout.item_payment_other_ways_expanded, null);
        ImageView logo = (ImageView) gatewayView.findViewById(R.id.iv_payment_logo);
        TextView labelTextView = (TextView) gatewayView.findViewById(R.id.tv_payment_mode_name);
        TextView descView = (TextView) gatewayView.findViewById(R.id.tv_payment_mode_desc);
        payButton = (Button) gatewayView.findViewById(R.id.btn_pay);

        // The visible title comes from a fixed string resource, not from `gatewayLabel`, which is
        // only stored in `label`.
        labelTextView.setText(context.getResources().getString(R.string.epay_text));
        logo.setImageDrawable(gatewayLogo);
        descView.setText(desc);
        descView.setTextColor(context.getResources().getColor(R.color.epay_red));
        // A `CardView` is a `FrameLayout`, so the whole card can be held and made clickable
        // through this type.
        FrameLayout cardItemLayout = (CardView) gatewayView.findViewById(R.id.cv_other_gateway_item);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onGatewayClick(EPayLaterPaymentGatewayView.this.gatewayName);
            }
        });

        cardItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onGatewayClick(EPayLaterPaymentGatewayView.this.gatewayName);
            }
        });

        return gatewayView;
    }

    public void showPayButton() {
        UiUtils.expand(payButton);
    }
}
