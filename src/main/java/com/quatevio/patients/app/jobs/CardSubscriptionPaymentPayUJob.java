/*
 * Fetches a payment hash for a subscription payment, following the same steps as the card payment
 * job but reporting through CardSubrscriptionPaymentPayUEvent. onRun sets the in-progress flag and
 * posts values read from paymentParams, plus app details, to the hash endpoint. On a usable JSON
 * reply, it calls z0 on paymentParams with the hashvalue field and then posts success. An empty,
 * short or malformed reply posts a failure event with the same requestCode.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.objects.PayuHashObject;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.HTTPUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;
import com.quatevio.patients.common.Utilities;
import com.payu.india.Model.PaymentParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CardSubscriptionPaymentPayUJob extends Job {
    /**
     * Read by onRun and not assigned anywhere in this class, so it must be set before the job
     * runs; onRun dereferences it immediately.
     */
    PaymentParams paymentParams;
    /**
     * Echoed unchanged in whichever event onRun posts.
     */
    int requestCode;
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        PaymentActivityUtil.paymentInProgress = true;
        DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair(PayuHashObject.amountKey, paymentParams.c()));
        params.add(new BasicNameValuePair(PayuHashObject.firstNameKey, paymentParams.t()));
        params.add(new BasicNameValuePair(PayuHashObject.emailKey, paymentParams.p()));

        params.add(new BasicNameValuePair(PayuHashObject.productInfoKey, paymentParams.G()));

        params.add(new BasicNameValuePair(PayuHashObject.txnIdKey, paymentParams.Z()));


        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));

        params.add(new BasicNameValuePair("udf1", paymentParams.a0()));
        params.add(new BasicNameValuePair("udf2", paymentParams.c0()));
        params.add(new BasicNameValuePair("udf3", paymentParams.d0()));
        params.add(new BasicNameValuePair("udf4", paymentParams.f0()));
        params.add(new BasicNameValuePair("udf5", paymentParams.i0()));

        // Synchronous POST; a null or empty result means the hash could not be fetched.
        String payUHashJSONString = HTTPUtilities.httpPost("CardPaymentPayUJob", httpClient, RestAPIUtilsV2.payuHashUrl, params);
        if (payUHashJSONString != null && !payUHashJSONString.equalsIgnoreCase("")) { //Able to Get Hash
            JSONObject payUHashJSONObject;
            // Only replies longer than 10 characters are parsed; for example, a 2-character {}
            // counts as failure.
            if (payUHashJSONString.length() > 10) {
                payUHashJSONObject = new JSONObject();

                try {
                    payUHashJSONObject = new JSONObject(payUHashJSONString);
                    // An absent hashvalue yields an empty string, which is still posted as
                    // success.
                    String hash = payUHashJSONObject.optString("hashvalue");

                    paymentParams.z0(hash);
                    App.getEventBus().post(new CardSubrscriptionPaymentPayUEvent(true, requestCode, paymentParams)); //posting success event

                } catch (JSONException e) {
                    // Malformed JSON posts the same failure event as a short or empty reply.
                    e.printStackTrace();
                    App.getEventBus().post(new CardSubrscriptionPaymentPayUEvent(false,requestCode,paymentParams)); //posting failure event
                }
            } else {
                App.getEventBus().post(new CardSubrscriptionPaymentPayUEvent(false,requestCode,paymentParams)); //posting failure event
            }
        } else {
            App.getEventBus().post(new CardSubrscriptionPaymentPayUEvent(false,requestCode,paymentParams)); //posting failure event
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // No retry: a thrown error ends the job.
        return new RetryConstraint(false);
    }

    /**
     * Priority 0 and, unlike the other jobs here, no network requirement, so the queue may run it
     * while offline.
     */
    protected CardSubscriptionPaymentPayUJob() {
        super(new Params(0));
    }
}
