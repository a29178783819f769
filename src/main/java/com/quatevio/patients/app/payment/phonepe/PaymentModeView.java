package com.quatevio.patients.app.payment.phonepe;

import android.content.Intent;
import android.view.View;

/**
 * Screen contract for the payment flow. The on*Clicked methods take the tapped View so they can
 * act as click handlers.
 */
public interface PaymentModeView {

    void startCountdown(long time);

    void showSuccessScreen();

    void showFailureScreen();

    void showError(String msg);

    void showLoading();

    void showMessage(String msg);

    void showPaymentProcessing();

    void hideLoading();

    void hideProgress();

    void dismissPaymentDialog();

    void showRetryDialog();

    void closeScreen();

    void finishPayment();

    /**
     * Because the name differs from Activity.startActivityForResult, an Activity that implements
     * this interface does not override that method.
     */
    void startActivityForResult2(Intent intent, int code);

    void onPaymentStarted();

    void refreshPaymentModes();

    void onSavedCardClicked(View view);

    void onUpiClicked(View view);

    void onCouponClicked(View view);

    void onCardOptionClicked(View view);

    void onNetBankingClicked(View view);

    void onWalletOptionClicked(View view);

    void onPhonePeClicked(View view);

    void onPayLaterClicked(View view);

}
