/*
 * Sends a payment-initiation event to the server as a queued job and reports the outcome on the
 * app event bus. onRun builds form parameters from the event, app-wide values and the
 * PaymentDataHolder singleton, posts them to the payment-initiate URL and posts a sticky
 * PaymentInitEvent with SUCCESS or ERROR. A reply that parses but is not a success, or a body that
 * fails to parse, also logs an API_FAIL copy of the event. Whenever no success reply arrives, the
 * parameters are stored as a SyncEvent for a later send.
 */
package com.quatevio.patients.app.jobs.events;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.events.PaymentInitEvent;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostEventPaymentInitJob extends Job {
    public static final String TAG = PostEventPaymentInitJob.class.getName();
    /**
     * Source of the type, element, info, screen and extra data sent with the request.
     */
    Event event;

    /**
     * Only the priority is set on Params; nothing here asks for persistence or a network
     * requirement.
     */
    public PostEventPaymentInitJob(Event event, int priority) {
        super(new Params(priority));
        this.event = event;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Exceptions from any step are caught and logged at the end, so onRun does not rethrow
        // them; with no retry allowed, such a failure drops the event.
        try {
            String res;
            boolean isSuccessResponse = false;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(Utilities.eventKey, event.getEventType()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.elementKey, event.getElement()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.infoKey, event.getInfo()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.screenKey, event.getScreen()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
            nameValuePairs.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
            nameValuePairs.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
            nameValuePairs.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
            nameValuePairs.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
            // The meta value is the toString of the ten pairs added so far, sent as one string.
            nameValuePairs.add(new BasicNameValuePair(Utilities.metaKey, nameValuePairs.toString()));
            nameValuePairs.add(new BasicNameValuePair("contentLocalTime", "" + System.currentTimeMillis()));
            // Data entries are appended as extra pairs; a key that repeats an earlier name adds a
            // second pair rather than replacing it.
            if (null != event.getData() && event.getData().size() > 0) {
                for (Map.Entry<String, String> entry : event.getData().entrySet()) {
                    nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
            }

            // Amounts are read from the shared PaymentDataHolder, so it must hold the current
            // payment before the job runs.
            nameValuePairs.add(new BasicNameValuePair("netPaidAmount", PaymentDataHolder.getInstance().getNetPaidAmount()));
            nameValuePairs.add(new BasicNameValuePair("totalAmount", String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount())));
            nameValuePairs.add(new BasicNameValuePair("discountedAmount", PaymentDataHolder.getInstance().getDiscountedAmount()));
            nameValuePairs.add(new BasicNameValuePair("walletAmount", PaymentDataHolder.getInstance().getWalletAmount()));

            nameValuePairs.add(new BasicNameValuePair("cashbackAmount", PaymentDataHolder.getInstance().getCashbackAmount()));
            nameValuePairs.add(new BasicNameValuePair("cashbackPercent", null));
            // Double.parseDouble throws on a null or non-numeric discount percent; the outer catch
            // then ends the run with nothing sent or stored.
            nameValuePairs.add(new BasicNameValuePair("discountPercent", String.valueOf(Utilities.roundToDecimals(Double.parseDouble(PaymentDataHolder.getInstance().getDiscountPercent()), 2))));
            nameValuePairs.add(new BasicNameValuePair("source", event.getScreen()));
            nameValuePairs.add(new BasicNameValuePair("paymentFor", event.getData().get("paymentFor")));


            // The creation time is added only when the data map did not already supply one through
            // the loop above.
            if (null == event.getData() || !event.getData().containsKey("syncEventCreatedAt")) {
                nameValuePairs.add(new BasicNameValuePair("syncEventCreatedAt", "" + System.currentTimeMillis()));
            }

            // A null event type ends the run here, after the parameters are built but before any
            // request or local storage.
            if (null == event.getEventType()) {
                return;
            }

            String url = RestAPIUtilsV2.paymentInitiateUrl;
            // postBlocking runs on the job's own thread; a null response would throw at the next
            // line and reach the outer catch.
            DANetworkResponse response = App.getNetworkClient().postBlocking(url, nameValuePairs);
            res = response.data;
            // A null body posts no bus event but still falls through to local storage below.
            if (null != res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // optInt gives 0 for a missing or non-numeric success field, which counts as
                    // failure.
                    if (jsonObject.optInt("success") == 1) {
                        isSuccessResponse = true;

                        // Posted sticky so a subscriber that registers later still receives the
                        // latest result.
                        App.getEventBus().postSticky(new PaymentInitEvent(PaymentInitEvent.Status.SUCCESS, event.getInfo(), event.getScreen()));

                    } else {
                        App.getEventBus().postSticky(new PaymentInitEvent(PaymentInitEvent.Status.ERROR));

                        // The failure copy prefixes the type, so "X" becomes "API_FAIL_X", and
                        // appends the raw response to info.
                        Event event1 = new Event();
                        event1.setEventType("API_FAIL_" + event.getEventType());
                        event1.setSubgroup(event.getSubgroup());
                        event1.setElement(event.getElement());
                        event1.setScreen(event.getScreen());
                        event1.setInfo(event.getInfo() + "_API_RESULT" + res);
                        RestAPIUtilsV2.logFailedEvent(event1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Lg.logException(e);
                    App.getEventBus().postSticky(new PaymentInitEvent(PaymentInitEvent.Status.ERROR));
                    Event event1 = new Event();
                    event1.setEventType("API_FAIL_JSON_EX" + event.getEventType());
                    event1.setSubgroup(event.getSubgroup());
                    event1.setElement(event.getElement());
                    event1.setScreen(event.getScreen());
                    event1.setInfo(event.getInfo() + "_API_RESULT" + res);
                    RestAPIUtilsV2.logFailedEvent(event1);
                }
            }
            // Store the event locally so it can be synced later
            if (!isSuccessResponse) {
                // The stored record starts at attempt 0 with status notSent and holds every
                // parameter as one JSON object.
                SyncEvent se = new SyncEvent();
                se.setType("event");
                se.setAttemptNumber(0);
                try {
                    // The event is marked critical only when its type is in App.getEventNames; a
                    // failed lookup is ignored and the flag is left unset.
                    if (App.getEventNames().contains(event.getEventType())) {
                        se.setCriticalEvent(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject postEventParamsJSONObject = new JSONObject();
                // org.json keeps the last value for a repeated name and drops a name whose value
                // is null, so cashbackPercent is left out.
                for (NameValuePair nameValuePair : nameValuePairs) {
                    try {
                        postEventParamsJSONObject.put(nameValuePair.getName(), nameValuePair.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                se.setStatus("notSent");
                se.setData(postEventParamsJSONObject.toString());
                SyncEventDatabaseManager.getInstance().addSyncEvent(se);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    /**
     * Never re-run, whatever was thrown.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return new RetryConstraint(false);
    }

}
