/*
 * Fetches the user's wallet balance, times the round trip, and passes the result to the current
 * user object, shared preferences and the event bus. onRun stamps lastRequestTime, posts the
 * common parameters to the wallet balance endpoint and reports the elapsed milliseconds as an
 * analytics event. It then reads the wallet field from the JSON reply. Each stage has its own
 * catch, so a failed report does not stop the balance update, and a failed parse posts no
 * WalletEvent. The caller picks the priority, a network is required, and failures are not retried.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.networkService.DANetworkResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class GetWalletBalanceJob extends Job {
    /**
     * Static and shared by all instances: set when a request starts and read right after the reply
     * to compute the delay; for example, a start at 1000 ms and a reply at 1350 ms reports "350".
     */
    public static long lastRequestTime;




    @Override
    public void onRun() throws Throwable {

        lastRequestTime = System.currentTimeMillis();

     List<NameValuePair>   nameValuePairs = RestAPIUtilsV2.buildCommonParams();
        String result = null;

        try {
            DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(RestAPIUtilsV2.walletBalanceUrl, nameValuePairs);
             result = daNetworkResponse.data;
            try {
                // The delay report sits in its own try, so an analytics failure cannot block
                // applying the balance.
                EventReporterUtilities
                        .reportEvent("getWalletBalanceDelay",
                                String.valueOf(System
                                        .currentTimeMillis()
                                        - lastRequestTime),
                                "",
                                "GetWalletBalanceJob");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject walletJson = new JSONObject(result);
                // A reply with no wallet field, or a non-numeric one, yields 0.0 rather than an
                // error; a reply of {"wallet": 12.5} gives 12.5.
                Double walletBalance = walletJson.optDouble("wallet", 0.00);
                if (walletBalance != null) {
                    ApplicationValues.currentUser.setWallet(walletBalance);
                    // The balance is saved as text under WalletBalance, so 12.5 is stored as
                    // "12.5" and a missing field as "0.0".
                    SharedPrefApp.putString("WalletBalance",
                            String.valueOf(walletBalance));
                    App.getEventBus().post(new WalletEvent(walletBalance));
                } else {
                    ApplicationValues.currentUser.setWallet(0.00);
                    App.getEventBus().post(new WalletEvent(Double.valueOf(0.00)));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public GetWalletBalanceJob(int priority) {
        super(new Params(priority).requireNetwork());
    }

    @Override
    public void onAdded() {

    }



    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return new RetryConstraint(false);
    }
}
