/*
 * Runs one message-page fetch on the job queue by passing its stored url, parameters, request type
 * and callback to RestAPIUtilsV2.fetchMessagePage. The four fields are package-private and not set
 * by the constructor, so same-package code fills them before queueing. The job has priority 0 and
 * is not retried.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.handler.RestoreAllMessagesHandler;
import com.quatevio.patients.common.RestAPIUtilsV2;

import java.util.List;

import org.apache.http.NameValuePair;

public class LoadConsultJob extends Job {


    protected LoadConsultJob() {
        super(new Params(0));
    }

    int requestType;
    List<NameValuePair> params;
    /**
     * Handed unchanged to fetchMessagePage together with the other three fields.
     */
    RestoreAllMessagesHandler.TaskCompleteCallback callback;
    String url;

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public void onRun() throws Throwable {

        RestAPIUtilsV2.fetchMessagePage(url, params, requestType, callback);

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return new RetryConstraint(false);
    }
}
