/*
 * Downloads the current patient's saved addresses and replaces the local copies, or records a
 * pending sync event when that cannot be done. onRun builds the request from the device id,
 * patient id, domain and app details, posts it only when the device reports a connection, and
 * checks for a success value of "1". On success, when the reply holds entries, the stored
 * addresses are archived and each new entry is added. A shared-preference flag is then set and a
 * FetchAddressEvent is posted. Otherwise, the request parameters are saved as a "getAddress"
 * SyncEvent with status notSent.
 */
package com.quatevio.patients.app.jobs;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.jobs.events.FetchAddressEvent;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionCookieManager;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FetchAddressJob extends Job {
    public FetchAddressJob(Context context){
        // Priority 2; the queue waits for a network before running the job.
        super(new Params(2).requireNetwork());
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();


        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // When the device id is still empty, an ApplicationValues instance is created first. Both
        // branches then send ApplicationValues.uuid under the same two keys.
        if (ApplicationValues.uuid.equalsIgnoreCase("")) {
            new ApplicationValues();

            params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        } else {
            params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        }

        params.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));

        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));

        // Stays null when the device is offline, when the post throws, or when the body is not
        // JSON; each of these leads to the sync-event branch below.
        JSONObject addressObj = null;
        try {
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                String addressString = App.getNetworkClient().postBlocking(RestAPIUtilsV2.fetchPatientAddressUrl, params).data;
                try {
                    addressObj=new JSONObject(addressString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // The success flag is compared as text, so both "1" and a numeric 1 pass. A success reply
        // with no address object does nothing: no event, no flag and no sync record.
        if(addressObj!=null && addressObj.optString("success").equalsIgnoreCase("1")){
            JSONObject addressJSONObject=addressObj.optJSONObject("address");
            if(addressJSONObject!=null){
                String key ="";



                Iterator<String> iter = addressJSONObject.keys();
                // Archiving happens only when the reply holds at least one entry. An empty address
                // object therefore keeps the existing addresses while still setting the flag and
                // posting the event.
                if(addressJSONObject.length() > 0 && iter != null){
                    AddressDatabaseManager.getInstance().archiveAllAddress(); //this is archiving all the addresses.
                }

                while (iter.hasNext()) {
                    key = iter.next();
                    // Each key is passed to addressFromJson along with its object before the
                    // address is stored.
                    JSONObject addressObject=addressJSONObject.optJSONObject(key);
                    Address addressInfo = new Address();
                    addressInfo.addressFromJson(key, addressObject);
                    AddressDatabaseManager.getInstance().addAddress(addressInfo);
                }

                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "FETCHED_ADDRESS", Boolean.TRUE);
                App.getEventBus().post(new FetchAddressEvent(true, true));

            }
        }else {
            SyncEvent getAddressEvent = new SyncEvent();
            getAddressEvent.setType("getAddress");
            // The attempt count starts at 0, and the stored data is every request parameter
            // written as a name-to-value JSON object.
            getAddressEvent.setAttemptNumber(0);
            JSONObject getAddressEventData = new JSONObject();
            for (NameValuePair pair : params) {
                try {
                    // A failing put skips only that pair.
                    getAddressEventData.put(pair.getName(), pair.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            getAddressEvent.setStatus("notSent");
            getAddressEvent.setData(getAddressEventData.toString());
            // store event in DB
            SyncEventDatabaseManager.getInstance().addSyncEvent(getAddressEvent);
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
