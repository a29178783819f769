/*
 * Two callbacks report a redeem outcome: success with a message, or failure with an int code and a
 * message.
 */
package com.quatevio.patients.app.mycoupons.ui;

public interface GiftCardRedeemCallback {

    void onRedeemSuccess(String message);

    void onRedeemFailure(int errorCode, String message);
}
