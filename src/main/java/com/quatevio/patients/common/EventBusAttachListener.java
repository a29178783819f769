package com.quatevio.patients.common;

import android.view.View;

import com.quatevio.patients.app.jobs.App;

/**
 * Takes a subscriber that a bind put on the app's event bus off it when its view leaves the
 * window, as when the screen closes, and puts it back when the view is shown again without a new
 * bind.
 */
public class EventBusAttachListener implements View.OnAttachStateChangeListener {
    private final Object subscriber;
    private boolean wasRegistered;

    public EventBusAttachListener(Object subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (wasRegistered && !App.getEventBus().isRegistered(subscriber)) {
            App.getEventBus().register(subscriber);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        wasRegistered = App.getEventBus().isRegistered(subscriber);
        if (wasRegistered) {
            App.getEventBus().unregister(subscriber);
        }
    }
}
