/*
 * Reports, as a boolean, whether the spinner dialog was shown.
 */
package com.quatevio.patients.app.coinsAndRewards.callbacks;

public interface ShowSpinnerDialogCallback {
    void onShowSpinnerDialogSuccess(boolean isShown);
}
