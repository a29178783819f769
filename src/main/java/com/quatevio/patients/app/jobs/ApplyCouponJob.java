/*
 * Sends a coupon to the apply-coupon endpoint and reports the outcome as an ApplyCouponEvent on
 * the app event bus. onRun builds form parameters from the Coupon plus the app version, platform
 * and device id, and adds a short checksum. It posts synchronously through App's network client
 * and then reads the JSON success flag. Every path, including an exception, ends by posting an
 * event that carries the coupon's status and note. The job is never retried.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.jobs.events.ApplyCouponEvent;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApplyCouponJob extends Job{
    Coupon coupon;

    public ApplyCouponJob(Coupon coupon) {
        super(new Params(5).requireNetwork());
        this.coupon = coupon;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {

            DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();


            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(Utilities.codeKey, coupon.getCode()));
            params.add(new BasicNameValuePair(Utilities.topicKey, coupon.getValidity()));
            params.add(new BasicNameValuePair(Utilities.packageIdKey, coupon.getEndDate()));
            params.add(new BasicNameValuePair(Utilities.amountKey, coupon.getType()));
            params.add(new BasicNameValuePair(Utilities.consultationIdKey, coupon.getStartDate()));
            params.add(new BasicNameValuePair(Utilities.patientIdKey, coupon.getTitle()));
            params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
            params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
            params.add(new BasicNameValuePair("orderId", coupon.getStatus()));
            params.add(new BasicNameValuePair(Utilities.serviceTypeKey, coupon.getAmount()));
            params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));

            try{
                // The checksum input is the coupon's type, app version, code, title and end date
                // joined by "|", followed by a literal suffix. For example, type flat, version v1,
                // code ABC, title T and end date E give flat|v1|ABC|T|E|hash. Only the first 10
                // characters of MiscHelpers.md5's result are sent. If hashing fails, the request
                // still goes out, just without a checksum.
                String checksumStr=coupon.getType()+"|"+ApplicationValues.getAppVersion()+"|"+coupon.getCode()+"|"+coupon.getTitle()+"|"+coupon.getEndDate()+"|hash";
                String md5Str = MiscHelpers.md5(checksumStr).substring(0, 10);
                params.add(new BasicNameValuePair("checksum",md5Str));
            }catch (Exception e){
                Lg.logException(e);
            }
            String postReplyResponse = App.getNetworkClient().postBlocking(RestAPIUtilsV2.applyCouponUrl, params).data;

            String applyCouponResponseValue = "0";
            try {
                // A body with no success field keeps the value at "0", which counts as failure
                // below. A null or non-JSON body throws, and the exception is caught here.
                applyCouponResponseValue = new JSONObject(postReplyResponse).optString("success", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Success needs a non-empty body whose success field is anything but "0", e.g.
            // {"success":"1"}. optString also turns a numeric 1 into "1".
            if (postReplyResponse != null && !postReplyResponse.equalsIgnoreCase("") && !applyCouponResponseValue.equalsIgnoreCase("0")) {

                    App.getEventBus().post(new ApplyCouponEvent(true, postReplyResponse, coupon.getStatus(), coupon.getNote()));
            } else {
                String errorString = "";
                try {
                    // On failure, the server's error text becomes the event message; if the body
                    // has no error field, the message is empty.
                    errorString = new JSONObject(postReplyResponse).optString("error");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                App.getEventBus().post(new ApplyCouponEvent(false, errorString, coupon.getStatus(), coupon.getNote()));
            }
        }catch (Exception e){
            // Any exception above, including one from postBlocking, still posts a failure event
            // with an empty message.
            App.getEventBus().post(new ApplyCouponEvent(false, "", coupon.getStatus(), coupon.getNote()));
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
