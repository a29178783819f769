/*
 * Presenter contract the fragment drives: lifecycle hooks, activity results, and building payment
 * modes.
 */
package com.quatevio.patients.app.labsselfserve.dependency.payment;

import android.content.Intent;

public interface PaymentModePresenter {

  void onStart();

  void loadPaymentModes();

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void onDetach();

}
