package com.quatevio.patients.common.analytics;

import com.quatevio.patients.app.objects.Event;

public class ApxorEvents {
    private static ApxorEvents instance;
    /**
     * Created on first call; synchronized so threads racing on that first call all get the same
     * instance.
     */
    public static synchronized ApxorEvents getInstance(){
        if (instance==null){
            instance = new ApxorEvents();
        }
        return instance;
    }

    // No-op: named events are not tracked.
    public void trackNamedEvent(String name, String description){
    }

    // No-op: events are not tracked.
    public void trackEvent( Event mEvent) {
    }

}
