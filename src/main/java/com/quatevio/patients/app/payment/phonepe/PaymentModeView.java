package com.quatevio.patients.app.payment.phonepe;

import android.content.Intent;
import android.view.View;

/**
 * Screen contract for the payment flow. The add*View methods take a view that the presenter
 * built and place it on the screen.
 */
public interface PaymentModeView {

    void dismissInitDialogAfter(long time);

    void showErrorToast();

    void showFailureScreen();

    void showError(String msg);

    void addCardContainer();

    void setOrderId(String msg);

    void showPaymentFailedSheet();

    void hideLoading();

    void finishScreen();

    void addExtraModesContainer();

    void expandNetBanking();

    void addNetBankingContainer();

    void addWalletContainer();

    /**
     * Because the name differs from Activity.startActivityForResult, an Activity that implements
     * this interface does not override that method.
     */
    void startActivityForResult2(Intent intent, int code);

    void collapseNetBanking();

    void hidePayLater();

    void addPaytmWalletView(View view);

    void addTopSectionView(View view);

    void addWalletView(View view);

    void addCardOptionView(View view);

    void addSavedCardView(View view);

    void addLinkedWalletView(View view);

    void addBankView(View view);

    void addPayLaterView(View view);

}
