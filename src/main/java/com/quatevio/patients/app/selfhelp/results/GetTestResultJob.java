/*
 * Loads the self-test result content for a topic and score, either from a preferences cache when a
 * usable consult id gives it a key, or by posting topic and score to the self-test content
 * endpoint. The parsed model goes out on the app event bus either way, and a failed request or
 * parse posts null instead. The job waits for network and is never retried, so each run posts at
 * most one event.
 */
package com.quatevio.patients.app.selfhelp.results;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.selfhelp.results.models.TestResultModel;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Runs in the background and posts one TestResultModel on the App.getEventBus() bus, or null when the
 * network call or its parsing fails.
 */
public class GetTestResultJob extends Job {
    public final String tag = GetTestResultJob.class.getSimpleName();

    String topic;
    String score;
    String consultId;
    boolean useCache = true;

    public GetTestResultJob(String topic, String score, String consultId) {
        // Priority 5, and the queue holds the job until network is available.
        super(new Params(5).requireNetwork());
        this.topic = topic;
        this.score = score;
        this.consultId = consultId;
    }

    /**
     * Builds the cache key from the topic with spaces turned into underscores, plus the consult
     * id, so "Self Test" and "42" give "Self_Test_42". A null, empty, "0" or "null" id gives null,
     * and so does a null topic, whose NullPointerException is caught.
     */
    private String buildResultKey() {
        try {
            if (consultId != null && !consultId.equalsIgnoreCase("null") && !consultId.equalsIgnoreCase("0") && (consultId.length() > 0)) {
                return topic.replace(" ", "_") + "_" + consultId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String resultKey = buildResultKey();

        // An empty string marks a cache miss, including when there is no key at all.
        String cachedResult = "";
        if (resultKey != null) {
            cachedResult = SharedPrefApp.getDefaultString(resultKey, "");
        }

        if (!cachedResult.equalsIgnoreCase("")) {
            TestResultModel testResultModel = GsonHelper.getGson().fromJson(cachedResult, TestResultModel.class);
            App.getEventBus().post(testResultModel);

        } else {
            DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();
            List<NameValuePair> postParameters = RestAPIUtilsV2.buildCommonParams();
            postParameters.add(new BasicNameValuePair("topic", topic));
            postParameters.add(new BasicNameValuePair("score", score));
            try {
                // Blocking call; onRun runs on the job queue's worker thread rather than the main
                // thread.
                String result = App.getNetworkClient().postBlocking(RestAPIUtilsV2.selfTestContentUrl, postParameters).data;

                try {
                    TestResultModel testResultModel = GsonHelper.getGson().fromJson(result, TestResultModel.class);
                    App.getEventBus().post(testResultModel);
                    // The raw response is stored, not the model, so the cache branch parses it the
                    // same way on a later run.
                    if (useCache) {
                        SharedPrefApp.saveString(ApplicationValues.appContext, resultKey, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Subscribers get null for a parse failure here and for a failed request
                    // below.
                    App.getEventBus().post(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                App.getEventBus().post(null);
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable that escapes onRun ends the job without another attempt.
        return new RetryConstraint(false);
    }

}
