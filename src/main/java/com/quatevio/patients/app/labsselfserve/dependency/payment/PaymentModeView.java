/*
 * Callbacks the presenter uses to add sections and views to the screen.
 */
package com.quatevio.patients.app.labsselfserve.dependency.payment;

import android.view.View;

public interface PaymentModeView {
  void addWalletSection();

  void addCardSection();

  void showNetBanking();

  void addPaymentView(View itemView);
}
