/*
 * Fired once the new-user dialog has been dismissed.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface OnNewUserDialogDismissCallBack {
     void onNewUserDialogDismiss();
     }
