/*
 * Gives GcmJobSchedulerService the app's shared JobManager from ApplicationValues, so scheduled
 * wake-ups run the same queue that App.addJob fills.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.quatevio.patients.common.ApplicationValues;

public class DAGcmJobService extends GcmJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        ApplicationValues.getInstance();
        return ApplicationValues.getJobManager();
    }
}
