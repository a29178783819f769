/*
 * Holds the url, body and cache flag for one call to handleSyncPayload and runs it at priority 5
 * on the job queue; the constructor used to build the job decides whether it is grouped.
 */
package com.quatevio.patients.app.jobs;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.common.RestAPIUtilsV2;

/**
 * Applies one sync response (RestAPIUtilsV2.handleSyncPayload) off the caller's thread; neither
 * constructor requires network.
 */
public class LoadDataJob extends Job {

    String body;
    Context context;
    String url;
    boolean useCache;
    boolean grouped;

    /**
     * Every job from this constructor joins the LoadDataJob group, so the queue runs them one at a
     * time in the order they were added; the grouped argument is only stored and does not decide
     * this.
     */
    public LoadDataJob(Context context, String url, String body, boolean grouped, boolean useCache) {
        super(new Params(5).groupBy("LoadDataJob"));
        this.grouped = grouped;
        this.context = context;
        this.url = url;
        this.body = body;
        this.useCache = useCache;
    }

    /**
     * With no group, jobs from this constructor may run in parallel with each other and with
     * grouped ones.
     */
    public LoadDataJob(Context context, String url, String body, boolean useCache) {
        super(new Params(5));
        this.context = context;
        this.url = url;
        this.body = body;
        this.useCache = useCache;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Only url, body and useCache reach the handler, and an exception it throws ends the job
        // without a retry.
        RestAPIUtilsV2.handleSyncPayload(url, body, useCache);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return new RetryConstraint(false);
    }
}
