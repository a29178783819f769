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

    void loadPaymentModes();
    void showWalletOptions();
    void startPayment();
    void verifyPayment();

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onPaymentFailed();
    void onPaymentCancelled();
    void showPaymentError();

    void showLoading();
    void hideLoading();

    void onDetach();
}
