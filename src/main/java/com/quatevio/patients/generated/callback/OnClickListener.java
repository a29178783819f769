/*
 * Adapts View.OnClickListener to a shared Listener. Each click is forwarded with the viewId fixed
 * at construction, so one Listener can serve many views and tell them apart by id.
 */
package com.quatevio.patients.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {

    final Listener listener;
    final int viewId;

    public OnClickListener(final Listener listener, final int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        listener.onViewClicked(this.viewId, callbackArg_0);
    }

    public interface Listener {
        void onViewClicked(final int viewId, final View view);
    }
}
