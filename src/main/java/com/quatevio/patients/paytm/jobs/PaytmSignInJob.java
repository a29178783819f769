/*
 * Posts the given payload to the sign-in OTP endpoint from a job queue worker and reports the
 * outcome as one SIGN_IN event on the app event bus. The payload becomes the request body
 * unchanged, so it must already be serialized JSON text. Exceptions are caught inside onRun, so a
 * failed call reaches subscribers as a null response and not through the queue's retry hook.
 */
package com.quatevio.patients.paytm.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.RestAPIUtilsV2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PaytmSignInJob extends Job {

    private String payload;

    public PaytmSignInJob(String payload) {
        // Priority 5; requireNetwork keeps the job waiting in the queue until a network connection
        // is available.
        super(new Params(5).requireNetwork());
        this.payload = payload;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, this.payload);

        Request request = new Request.Builder()
                .url(RestAPIUtilsV2.onBaseHost("https://accounts.paytm.com/signin/otp"))
                .post(body)
                .header("content-type", "application/json")
                .build();

        try {

            Response response = client.newCall(request).execute();

            // Posted for every HTTP status; a thrown call posts the event with a null response,
            // and the job still ends normally.
            App.getEventBus().post(new PaytmJobEvent(PaytmJobEvent.PaytmJobEventType.SIGN_IN, response));

        } catch (Exception e) {

            e.printStackTrace();

            App.getEventBus().post(new PaytmJobEvent(PaytmJobEvent.PaytmJobEventType.SIGN_IN, null));

        }

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Nothing that escapes onRun is rerun, and because onCancel is empty no event is posted in
        // that case.
        return new RetryConstraint(false);
    }


}
