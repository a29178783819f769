package com.quatevio.patients.paytm.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.RestAPIUtilsV2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the account's user details for the given session token and posts the raw response on the
 * app event bus as a CONFIRM_USER event.
 */
public class PaytmConfirmUserJob extends Job {

    private String sessionToken;

    public PaytmConfirmUserJob(String sessionToken) {
        // Priority 5; the queue holds the job until a network connection is available.
        super(new Params(5).requireNetwork());
        this.sessionToken = sessionToken;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(RestAPIUtilsV2.onBaseHost("https://accounts.paytm.com/user/details"))
                .header("content-type", "application/json")
                .header("session_token", sessionToken)
                .build();

        try {

            // execute() blocks until the reply arrives, which relies on onRun running on a
            // job-queue worker thread.
            Response response = client.newCall(request).execute();

            // Subscribers get the Response unread and with any status code; if the call throws,
            // the job is run again, and once it is cancelled a null response is posted.
            App.getEventBus().post(new PaytmJobEvent(PaytmJobEvent.PaytmJobEventType.CONFIRM_USER, response));

        } catch (Exception e) {

            e.printStackTrace();
            throw e;

        }

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        App.getEventBus().post(new PaytmJobEvent(PaytmJobEvent.PaytmJobEventType.CONFIRM_USER, null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Rerun up to the queue's retry limit; onRun rethrows failures of the call.
        return RetryConstraint.RETRY;
    }



}
