/*
 * Sends a sales lead to the insert-lead endpoint. The request combines the common request
 * parameters with the current patient's email, name and phone number and the type, product and
 * source given at construction. The reply is ignored, and a failed post is only printed.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class  CreateLeadJob extends Job {


    String type, product, subSource, source;
    /**
     *
     * @param type lead type
     * @param product product the lead is for
     * @param source where the lead was created
     * @param subSource more specific source, sent only when not empty
     */
    public CreateLeadJob(String type, String product, String source, String subSource) {
        // Priority 4; the job is held in the queue until a network is available.
        super(new Params(4).requireNetwork());
        this.type = type;
        this.product = product;
        this.source = source;
        this.subSource = subSource;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();

        // The lead fields are appended after the common parameters.
        List<NameValuePair> nameValuePairs = RestAPIUtilsV2.buildCommonParams();

        // ApplicationValues.currentPatient must be set when the job runs. These reads sit outside
        // the try block, so a null patient throws out of onRun, and because retry is disabled the
        // lead is then dropped.
        nameValuePairs.add(new BasicNameValuePair("email", ApplicationValues.currentPatient.getEmail()));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("name", ApplicationValues.currentPatient.getName()));
        nameValuePairs.add(new BasicNameValuePair("phonenumber", ApplicationValues.currentPatient.getPhonenumber()));
        nameValuePairs.add(new BasicNameValuePair("product", product));
        nameValuePairs.add(new BasicNameValuePair("source", source));
        // A null subSource and an empty one are treated alike: the key is left out of the request.
        if(subSource != null && !subSource.equals("")) {
            nameValuePairs.add(new BasicNameValuePair("subSource", subSource));
        }

        try {
            String createLeadResponseBody = App.getNetworkClient().postBlocking(RestAPIUtilsV2.insertLeadUrl, nameValuePairs).data;
            //no action req on response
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
