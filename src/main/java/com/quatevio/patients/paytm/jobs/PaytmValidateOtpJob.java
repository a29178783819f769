/*
 * Sends the OTP validation body to the validate endpoint with HTTP Basic client credentials and
 * posts one VALIDATE_OTP event. The event carries the unread response for any status code, or null
 * if building or running the request throws. Nothing is retried, so each run yields at most one
 * event.
 */
package com.quatevio.patients.paytm.jobs;

import android.util.Base64;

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

public class PaytmValidateOtpJob extends Job {

    private static final String TAG = PaytmValidateOtpJob.class.getSimpleName();

    String otp;

    public PaytmValidateOtpJob(String otp) {
        super(new Params(5).requireNetwork());
        this.otp = otp;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/json");

        try {

            String username = "YOUR_CLIENT_ID";
            String password = "YOUR_CLIENT_SECRET";
            String auth = username + ":" + password;
            // Joins id and secret with a colon, encodes the result as UTF-8 and then as Base64;
            // NO_WRAP keeps it on one line, since a line break would make the header value
            // invalid.
            String encodedAuth = Base64.encodeToString(auth.getBytes("UTF-8"), Base64.NO_WRAP);

            // The otp string is the whole body as given, so it must already be JSON text.
            RequestBody body = RequestBody.create(mediaType, otp);

            Request request = new Request.Builder()
                    .url(RestAPIUtilsV2.onBaseHost("https://accounts.paytm.com/signin/validate/otp"))
                    .post(body)
                    .header("content-type", "application/json")
                    .header("Authorization", "Basic " + encodedAuth)
                    .build();

            Response response = client.newCall(request).execute();

            App.getEventBus().post(new PaytmJobEvent(PaytmJobEvent.PaytmJobEventType.VALIDATE_OTP, response));

        } catch (Exception e) {

            e.printStackTrace();

            // This branch is also reached when the UTF-8 encoding throws, so subscribers see the
            // same null in either case.
            App.getEventBus().post(new PaytmJobEvent(PaytmJobEvent.PaytmJobEventType.VALIDATE_OTP, null));

        }


    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return new RetryConstraint(false);
    }

}
