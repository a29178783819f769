// Stand-in for the GCM network manager (play-services-gcm is not served): a task for a
// GcmTaskService; the job queue's GcmScheduler builds them.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {
    final String serviceName;
    final String tag;
    final Bundle extras;

    Task(String serviceName, String tag, Bundle extras) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.extras = extras;
    }
}
