package com.quatevio.patients.app.payment;

import android.view.View;

class GatewayClickListener implements View.OnClickListener {
    OtherPaymentGatewayView gatewayView;

    @Override
    public void onClick(View view) {
        // Sends gatewayName, as the listener expects. gatewayView must be set before any click.
        gatewayView.clickListener.onGatewayClick(gatewayView.gatewayName);
    }
}
