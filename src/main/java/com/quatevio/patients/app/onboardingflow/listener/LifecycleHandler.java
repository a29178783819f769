package com.quatevio.patients.app.onboardingflow.listener;

/**
 * Receives host lifecycle events forwarded by ExoPlayerLifeCycleObserver, so media can be paused,
 * resumed or released at the right time.
 */
public interface LifecycleHandler {

    /**
     * To handle activity onDestroy state and perform the required action when activity goes to onDestroy state like
     * media stop/release etc
     */
    void onActivityDestroyed();

    /**
     * To handle activity onPause state and perform the required action when activity goes to onPause state like media pause etc
     */
    void onActivityPause();

    /**
     * To handle activity onResume state and perform the required action when activity goes to onResume state like media start/play etc
     */
    void onActivityResume();
}
