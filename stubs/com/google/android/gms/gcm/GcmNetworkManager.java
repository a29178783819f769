// Stand-in for the GCM network manager (play-services-gcm is not served): it keeps the tasks it
// is given; with no Play services here nothing runs them (the job queue uses the framework
// JobScheduler from Lollipop on).
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GcmNetworkManager {
    private static GcmNetworkManager instance;

    private final List<Task> scheduled = new ArrayList<>();

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) instance = new GcmNetworkManager();
        return instance;
    }

    public synchronized void schedule(Task task) {
        scheduled.add(task);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        scheduled.removeIf(task -> service.getName().equals(task.serviceName));
    }
}
