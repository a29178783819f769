package com.quatevio.patients.app.payment;

import android.content.Intent;

import com.quatevio.patients.app.payment.phonepe.WalletPaymentView;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;

public interface PaymentModePresenter extends
        WalletPaymentView.OnWalletItemClickListener,
        NetBankingPaymentView.OnNetBankingItemClickListener,
        SavedCardPaymentView.OnCardPaymentItemClickListener,
        OtherPaymentGatewayView.OnOtherPaymentGatewayClickListener,
        PaymentRelatedDetailsListener, DANetworkInterface {

    void payWithUpi();
    void payWithPaytm();
    void payWithGooglePay();
    void renewOrderId();

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void payWithAmazonPay();
    void payWithPhonePe();
    void selectNetBanking();

    void registerForEvents();
    void loadPaymentModes();

    void onDetach();
}
