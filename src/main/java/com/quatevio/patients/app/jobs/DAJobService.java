/*
 * Gives FrameworkJobSchedulerService the shared JobManager from ApplicationValues, which is the
 * same queue that App.addJob adds to.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.quatevio.patients.common.ApplicationValues;

public class DAJobService extends FrameworkJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        ApplicationValues.getInstance();
        return ApplicationValues.getJobManager();
    }
}
