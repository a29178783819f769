/*
 * Requests rating data for one doctor and hands the parsed DoctorRating to the event bus as a
 * sticky event. The constructor queues the job with priority 4 and requires a network before it
 * starts. It uses the FetchDoctorRatingsJob group, which it shares with FetchDoctorsRatingsNewJob,
 * so the queue runs those jobs one at a time. onRun builds the common parameters, adds the doctor
 * id and language, posts through the app network client and parses the reply with Gson. Any
 * failure is only printed and posts nothing.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.doctor.models.DoctorRating;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;
import com.quatevio.patients.networkService.DANetworkResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FetchDoctorRatingsJob extends Job {

    /**
     * Only this doctor's id is read, both for the request and to stamp the parsed rating.
     */
    Doctor doctor;

    public FetchDoctorRatingsJob(Doctor doctor) {
        super(new Params(4).groupBy("FetchDoctorRatingsJob").requireNetwork());
        this.doctor = doctor;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();
            List<NameValuePair> nameValuePairs = RestAPIUtilsV2.buildCommonParams();
            nameValuePairs.add(new BasicNameValuePair("doctorId", doctor.getId()));
            nameValuePairs.add(new BasicNameValuePair("language", LocaleHelper.getLanguage()));
            DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(RestAPIUtilsV2.doctorProfileUrl, nameValuePairs);
            String result = daNetworkResponse.data;
            // Null or empty data is skipped silently, so subscribers receive no event for a failed
            // call.
            if (result != null && result.length() > 0) {
                try {
                    DoctorRating doctorRating = GsonHelper.getGson().fromJson(result,DoctorRating.class);
                    // Stamping the requested doctor's id ties the rating to its doctor for
                    // subscribers, whatever the reply itself carried.
                    doctorRating.setDoctorId(doctor.getId());
                    // Sticky posting keeps the latest DoctorRating on the bus, so a screen that
                    // subscribes after the job ends still receives it.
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
