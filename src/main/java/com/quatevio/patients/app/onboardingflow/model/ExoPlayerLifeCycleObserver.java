package com.quatevio.patients.app.onboardingflow.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quatevio.patients.app.onboardingflow.listener.LifecycleHandler;

public class ExoPlayerLifeCycleObserver implements LifecycleObserver {

    /**
     * Static, so every observer instance shares one handler, and each registration replaces the
     * previous one.
     */
    private static LifecycleHandler lifecycleHandler;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The null check lets lifecycle events arrive before any handler has been registered.
        if (lifecycleHandler != null) lifecycleHandler.onActivityDestroyed();
        lifecycleHandler = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (lifecycleHandler != null) lifecycleHandler.onActivityPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (lifecycleHandler != null) lifecycleHandler.onActivityResume();
    }

    /**
     * For registering the listener so that required handling can be done where the PlayerView is attached
     *
     * @param myLifecycleHandler LifecycleHandler
     */
    public static void registerLifeCycleHandler(LifecycleHandler myLifecycleHandler) {
        // Only the latest handler receives events.
        lifecycleHandler = myLifecycleHandler;
    }

    /**
     * For passing lifeCycle instance e.g. lifeCycle from an Activity or Fragment
     *
     * @param lifecycle Lifecycle
     */
    public void registerLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }
}
