/*
 * Click handler that forwards any click to the onLayoutClicked callback of paymentView's listener.
 */
package com.quatevio.patients.app.payment;

import android.view.View;

class SavedCardLayoutClickListener implements View.OnClickListener {
    /**
     * Must be assigned before a click arrives; the handler reads it and its listener without a
     * null check.
     */
    SavedCardPaymentView paymentView;

    @Override
    public void onClick(View v) {
        paymentView.listener.onLayoutClicked();
    }
}
