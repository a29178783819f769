package com.quatevio.patients.app.payment;

import android.content.Context;

/**
 * Holds one gateway entry. Only context and the listener are set by the constructor; gatewayName
 * and label are package-private fields assigned directly. GatewayClickListener reads gatewayName
 * and clickListener when it forwards a click.
 */
public class OtherPaymentGatewayView {
    String gatewayName;
    String label;
    Context context;
    public OtherPaymentGatewayView(Context context, OnOtherPaymentGatewayClickListener clickListener){
        this.context=context;
        this.clickListener=clickListener;
    }
    public interface OnOtherPaymentGatewayClickListener{
        public void onGatewayClick(String gatewayName);
    }

    OnOtherPaymentGatewayClickListener clickListener;

}
