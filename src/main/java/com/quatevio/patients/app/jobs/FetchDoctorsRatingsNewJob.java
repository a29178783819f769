/*
 * Fetches the reviews for one doctor id from the reviews endpoint and posts the Gson-parsed
 * DoctorReviews as a sticky event on the app bus. It is queued with priority 4 and needs a
 * network. It uses the group name FetchDoctorRatingsJob, so it does not run at the same time as a
 * FetchDoctorRatingsJob. Unlike that job, it takes a bare id and does not stamp the id on the
 * result. Any error is printed and no event is posted.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.doctor.models.DoctorReviews;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;
import com.quatevio.patients.networkService.DANetworkResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FetchDoctorsRatingsNewJob extends Job {

    private String doctorId;


    public FetchDoctorsRatingsNewJob(String doctorId) {
        // Sharing the other ratings job's group name makes the queue run both kinds in turn, in
        // the order they were added.
        super(new Params(4).groupBy("FetchDoctorRatingsJob").requireNetwork());
        this.doctorId = doctorId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();
            List<NameValuePair> nameValuePairs = RestAPIUtilsV2.buildCommonParams();
            nameValuePairs.add(new BasicNameValuePair("doctorId", doctorId));
            nameValuePairs.add(new BasicNameValuePair("language", LocaleHelper.getLanguage()));
            DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(RestAPIUtilsV2.doctorReviewsUrl, nameValuePairs);
            String result = daNetworkResponse.data;
            // Only non-empty data is parsed; a failed or empty call ends the job with no event.
            if (result != null && result.length() > 0) {
                try {
                    DoctorReviews doctorRating = GsonHelper.getGson().fromJson(result, DoctorReviews.class);
                    // Sticky posting keeps the most recent DoctorReviews for subscribers that
                    // register after the job finishes; the reply is posted as parsed, with no
                    // doctor id added.
                    App.getEventBus().postSticky(doctorRating);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
