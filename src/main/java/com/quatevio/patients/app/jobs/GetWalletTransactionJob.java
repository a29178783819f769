/*
 * Loads the user's wallet transaction list and answers with a WalletEvent that carries either the
 * parsed list or null, whether or not the call worked. The job has priority 4, with no network
 * requirement and no group. onRun posts the common parameters to the transactions endpoint and
 * parses the reply with Gson as a JSON array of WalletTransaction.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.objects.WalletTransaction;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GetWalletTransactionJob extends Job {
    public GetWalletTransactionJob() {
        super(new Params(4));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        List<NameValuePair> nameValuePairs = RestAPIUtilsV2.buildCommonParams();
        String result = null;
        try {
            DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(RestAPIUtilsV2.walletTransactionsUrl, nameValuePairs);
             result = daNetworkResponse.data;
            ArrayList<WalletTransaction> data = null;
            try {
                 // The anonymous TypeToken keeps the element type, so Gson builds
                 // WalletTransaction objects rather than maps; a parse failure leaves data null.
                 data = GsonHelper.getGson().fromJson(result, new TypeToken<List<WalletTransaction>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The event is posted even when parsing failed, so subscribers must treat a null list
            // as a failed load.
            App.getEventBus().post(new WalletEvent(data));
        } catch (Exception e) {
            e.printStackTrace();
            // The cast picks the list overload of WalletEvent, since a bare null would be
            // ambiguous against its Double constructor.
            App.getEventBus().post(new WalletEvent((ArrayList<WalletTransaction>) null));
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
