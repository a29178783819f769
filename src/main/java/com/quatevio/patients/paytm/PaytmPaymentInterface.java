/*
 * Callbacks a wallet payment flow reports to: three cancel points, failure and success, each with
 * the screen where it happened.
 */
package com.quatevio.patients.paytm;

import android.os.Bundle;

public interface PaytmPaymentInterface {
    void onLoginCancelled(String element, String screen);
    void onCancelInsufficientBalance(String element, String screen);
    void onCancelSufficientBalance(String element, String screen);
    void onPaymentFailed(Bundle mBundle, String screen);
    void onPaymentSuccess(Bundle response, String screen);

}
