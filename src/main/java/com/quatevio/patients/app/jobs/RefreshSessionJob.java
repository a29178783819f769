/*
 * Posts the current patient's identity, the device ids and a given session token to the login
 * refresh endpoint as a queued job. Jobs are grouped under "LoginJob", so they run one at a time
 * with others in that group, and they wait for a network connection. The reply is only checked for
 * a success flag of 0, which is logged; nothing is stored and errors are ignored.
 */
package com.quatevio.patients.app.jobs;

import android.text.TextUtils;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RefreshSessionJob  extends Job {

    /**
     * Fixed when the job is created, while the patient fields are read only when the job runs.
     */
    private String sessionToken;
    public RefreshSessionJob(String sessionToken) {
        super(new Params(5)
                .requireNetwork()
                .groupBy("LoginJob"));
        this.sessionToken = sessionToken;
    }

    @Override
    public void onRun() throws Throwable {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // ApplicationValues.patient must be set by the time the job runs, since its fields are
        // read here.
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_PATIENT_ID, ApplicationValues.patient.getId()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_PHONE_NUMBER, ApplicationValues.patient.getPhonenumber()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_IMEI, ApplicationValues.deviceId));
        // Both version keys carry the same fixed string literal.
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION, "v2.4.95"));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION_NAME, "v2.4.95"));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_CLIENT_INFO, ApplicationValues.clientInfo));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_DEVICE_ID, ApplicationValues.deviceId));
        // The device id goes out under three keys: the IMEI key, the device id key and a literal
        // "deviceId".
        nameValuePairs.add(new BasicNameValuePair("deviceId", ApplicationValues.deviceId));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_NAME, ApplicationValues.patient.getName()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_EMAIL, ApplicationValues.patient.getEmail()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.KEY_SESSION_TOKEN, sessionToken));
        // The access token comes from shared preferences and is "" when it has not been saved.
        nameValuePairs.add(new BasicNameValuePair("access_token", SharedPrefApp.getString("access_token", "")));
        
        // This catch covers only exceptions thrown while starting the post; errors in the response
        // are handled inside the callback.
        try {
            App.getNetworkClient().postWithParams(RestAPIUtilsV2.loginRefreshUrl, nameValuePairs, new DANetworkInterface() {
                @Override
                public void onResult(int errorCode, Object result) {
                    // OnResult not used.
                }

                @Override
                public void onResponse(DANetworkResponse response) {
                    if (response != null && !TextUtils.isEmpty(response.data)) {
                        try {
                            // optInt gives 0 when "success" is missing or not a number, so
                            // {"success":1} logs nothing while {} is logged as a failed refresh.
                            int success = new JSONObject(response.data).optInt("success");
                            if (success == 0) {
                                Lg.logDebug("RefreshSessionJob", "Session Refresh Fail");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // onError not used.
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdded() {

    }

    /**
     * Cancellation needs no cleanup, since the job keeps no local state.
     */
    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

}
