/*
 * Fetches one doctor's profile from the server when that doctor is not yet in the local doctor
 * database. It stores the profile and reports the outcome as a DoctorProfileEvent on the app event
 * bus. onRun first checks doctorServerId and the database, then builds form parameters from the
 * shared ApplicationValues session state. It posts them through the session HTTP client and parses
 * the reply into a Doctor. Failures post an event with false and a null doctor, and the job is not
 * rerun.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.HTTPUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FetchDoctorProfileJob extends Job {


    /**
     * Package-private and not set by the constructor, so same-package code must assign it before
     * the job is queued; while it is null, onRun does nothing.
     */
    String doctorServerId;

    /**
     * Priority 0, with no network requirement and no group.
     */
    protected FetchDoctorProfileJob() {
        super(new Params(0));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // A null id and an already cached doctor both end the job without posting any event, so
        // listeners must not wait for one in those cases.
        if (doctorServerId == null)
            return;
        Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
        if (doctor != null)
            return;


        DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();
        List<NameValuePair> args = new ArrayList<NameValuePair>();
        // Both branches add the same two pairs, the auth token under the auth-token key and under
        // the token key, so the request carries it either way.
        if (ApplicationValues.authToken != null && ApplicationValues.authToken.equalsIgnoreCase("")) {
            ApplicationValues applicationValues = new ApplicationValues();
            args.add(new BasicNameValuePair(Utilities.KEY_AUTH_TOKEN, ApplicationValues.authToken));
            args.add(new BasicNameValuePair(Utilities.KEY_TOKEN,
                    ApplicationValues.authToken));

        } else {
            args.add(new BasicNameValuePair(Utilities.KEY_AUTH_TOKEN, ApplicationValues.authToken));
            args.add(new BasicNameValuePair(Utilities.KEY_TOKEN, ApplicationValues.authToken));
        }
        // The remaining parameters come from global session state; currentUser must already be
        // set, since its id is read here without a check.
        args.add(new BasicNameValuePair(Utilities.KEY_USER_ID,
                ApplicationValues.currentUser.getId()));
        args.add(new BasicNameValuePair(Utilities.KEY_CLIENT_TYPE, ApplicationValues.clientType));
        args.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION,
                "v2.4.95"));
        args.add(new BasicNameValuePair(Utilities.KEY_DEVICE_ID,
                ApplicationValues.deviceId));
        // KEY_ID carries the requested doctor's server id, while KEY_USER_ID above identifies the
        // signed-in user.
        args.add(new BasicNameValuePair(Utilities.KEY_ID, doctorServerId));
        String resultString = HTTPUtilities.httpPost("FetchDoctorProfileJob",httpClient, RestAPIUtilsV2.doctorProfileUrl, args);

        // A null reply counts as failure: subscribers get success false and no doctor.
        if (resultString == null) {
            App.getEventBus().post(new DoctorProfileEvent(false, null));
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(resultString);
            Doctor doc = new Doctor();
            // The Doctor is filled from the whole reply object; any JSON or population error falls
            // to the catch below and becomes a failure event.
            doc.jsonPopulateDoctor(jsonObj);
            DoctorDatabaseManager doctorDatabaseManager = DoctorDatabaseManager.getInstance();
            // The doctor is cached only when the manager instance exists, but the success event is
            // posted either way.
            if(doctorDatabaseManager != null)
                doctorDatabaseManager.addDoctor(doc);
            App.getEventBus().post(new DoctorProfileEvent(true, doc));
        } catch (Exception e) {
            e.printStackTrace();
            App.getEventBus().post(new DoctorProfileEvent(false, null));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning false drops the job after a throw from onRun instead of rescheduling it.
        return new RetryConstraint(false);
    }
}
