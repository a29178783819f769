// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): hands the confirm-click status of SimplSubscriptionWebViewFragment over to the
// pay-later service. There is no such service here, so the status is only logged.
package com.lansaro.android.sdk.view.fragment;

import android.util.Log;

class SubscriptionConfirmHandoverTask implements Runnable {
    private final String status;
    private final boolean clicked;

    SubscriptionConfirmHandoverTask(SimplSubscriptionWebViewFragment fragment, String status, boolean clicked) {
        this.status = status;
        this.clicked = clicked;
    }

    @Override
    public void run() {
        Log.d(SimplSubscriptionWebViewFragment.TAG, "confirm-click handover not sent (no pay-later service): " + status + ", clicked=" + clicked);
    }
}
