/*
 * Lists the patient's past medicine orders and lets them open one, get help on one, or reorder it.
 * onCreate wires the RecyclerView to an adapter whose callbacks come back to this activity, then
 * posts a single placed-orders request whose JSON reply fills the adapter with prescribed orders
 * and then refill orders. Help on an order either opens the cart screen directly or launches the
 * address selector; the chosen address returns through onActivityResult and is paired with the
 * order remembered in selectedOrder. Analytics events are sent off the main thread, and the
 * pending request is tied to a CompositeDisposable cleared on destroy.
 */
package com.quatevio.patients.app.newflow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.newflow.adapter.OrderHistoryListAdapter;
import com.quatevio.patients.app.newflow.model.MedicineQuote;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.medicine.FormattedMedsOrder;
import com.quatevio.patients.app.objects.medicine.MedicineOrder;
import com.quatevio.patients.app.objects.responseModel.MedicinesResponse;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.networkService.DANetworkInterface;

public class OrderHistoryActivity extends AppCompatActivity implements OrderHistoryListAdapter.Callback {

    /**
     * Shown while the orders request runs; QuoteResponseHandler also reaches this field directly
     * to hide it.
     */
    ProgressBar progressBar;
    /**
     * Set to this in onCreate and used as the Activity when launching other screens from
     * callbacks.
     */
    Activity activity;
    /**
     * Holds the network subscription so onDestroy can dispose it and stop callbacks after the
     * activity is gone.
     */
    private CompositeDisposable disposables;
    private OrderHistoryListAdapter adapter;
    /**
     * Order from the last onHelpClicked call; onActivityResult reorders it with the address
     * returned by the selector, so it must be set before the selector is launched.
     */
    private MedicineOrder selectedOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        setUpToolBar();

        activity = this;
        progressBar = findViewById(R.id.progress);
        disposables = new CompositeDisposable();

        // The adapter starts empty; rows arrive only after fetchOrders succeeds.
        adapter = new OrderHistoryListAdapter();
        adapter.setCallback(this);

        RecyclerView recyclerView = findViewById(R.id.order_history_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Orders are fetched once per creation of the activity; nothing in this class refreshes
        // them later.
        fetchOrders();

        reportScreenView("meds_orderHistoryLandings");
    }

    @Override
    protected void onDestroy() {
        // Disposing drops the pending request's callbacks, which would otherwise touch progressBar
        // and the adapter of a destroyed activity.
        if (disposables != null && !disposables.isDisposed()) disposables.dispose();
        super.onDestroy();
    }

    /**
     * Appends prescribed orders first and refill orders after them, so prescribed ones come first
     * in the list. A null response or missing data adds nothing and leaves the list empty.
     */
    private void handleOrdersResponse(MedicinesResponse medicinesResponse) {
        if (medicinesResponse != null && medicinesResponse.getData() != null) {
            List<MedicineOrder> prescribedOrderList = medicinesResponse.getData().getPrescribedOrders();
            adapter.addOrders(prescribedOrderList);

            List<MedicineOrder> refillOrderList = medicinesResponse.getData().getRefillOrders();
            adapter.addOrders(refillOrderList);
        }
    }

    private void fetchOrders() {
        // Offline, no request is made and only a snackbar is shown; the list stays empty until the
        // screen is opened again.
        if (Utilities.isNetworkConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            try {
                // A failure while building the parameters or the request is caught below and
                // reported with a toast.
                List<NameValuePair> params = RestAPIUtilsV2.buildCommonParams();
                // The POST runs on the IO scheduler and its result is delivered on the main
                // thread, where views may be touched.
                App.getNetworkClient().postSingle(RestAPIUtilsV2.placedOrdersUrl,
                        params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DANetworkResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(DANetworkResponse danetworkResponse) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            if (danetworkResponse != null) {
                                String s = danetworkResponse.data;
                                Lg.logDebug("onSuccess", s);
                                // An empty body is treated as no orders; malformed JSON makes Gson
                                // throw, which the catch logs, again leaving the list empty.
                                if (!TextUtils.isEmpty(s)) {
                                    Gson gson = new Gson();
                                    MedicinesResponse medicinesResponse = gson.fromJson(s, MedicinesResponse.class);
                                    handleOrdersResponse(medicinesResponse);
                                }
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Network errors are only logged; the user sees the spinner disappear over
                        // an empty list.
                        progressBar.setVisibility(View.GONE);
                        Lg.logException(error);
                    }
                });
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, "Error occurred during fetching data.", Toast.LENGTH_SHORT).show();
                Lg.logException(e);
                e.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet, Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(getResources().getColor(R.color.white));
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.badge_color));
            snackbar.show();
        }
    }

    @Override
    public void onOrderClicked(MedicineOrder medicineOrder) {
        // Both the cart id and the message's server id are needed to open the details screen;
        // tapping an order missing either does nothing.
        if (!TextUtils.isEmpty(medicineOrder.getCartId()) && medicineOrder.getMessage() != null &&
                !TextUtils.isEmpty(medicineOrder.getMessage().getServerMessageId())) {
            startActivity(OrderDetailsActivity.createContentIntent(activity,
                    medicineOrder.getMessage().getServerMessageId(), medicineOrder.getCartId()));
        }
    }

    @Override
    public void onHelpClicked(MedicineOrder medicineOrder) {
        // Remembered for onActivityResult, which needs the order after the address selector
        // returns.
        selectedOrder = medicineOrder;
        // In the new purchase flow the cart screen opens with the order's consultation id and
        // message; otherwise the user first picks an address.
        if (Utilities.isMedsPurchaseNewFlow()) {
            startActivity(MyCartActivity.newIntentWithMessage(this, medicineOrder.getConsultation().getConsultationId(), medicineOrder.getMessage()));
        } else {
            openAddressSelector();
        }
    }

    final void openAddressSelector() {
        // The selected address comes back to this activity through onActivityResult.
        AddressSelectorActivity.launchForResult(activity, "meds", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 3001 is handled; cancelled selections or other
        // requests change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
            if (data != null &&
                    data.getExtras() != null) {
                String finalAddress = data.getExtras().getString("result_address_string");
                // An empty address string skips the reorder.
                if (!TextUtils.isEmpty(finalAddress)) {
                    // Wraps the remembered order so reorderMedicines receives it together with the
                    // chosen address.
                    FormattedMedsOrder formattedMedsOrder = new FormattedMedsOrder();
                    formattedMedsOrder.setMedicineOrder(selectedOrder);
                    Utilities.reorderMedicines(formattedMedsOrder, finalAddress, activity);
                }
            }
        }
    }


    /**
     * Returns true only when the reply parses as JSON with a quoteInfo object whose quoteObj
     * string Gson turns into a non-null MedicineQuote. A missing key, a quoteInfo that is not an
     * object (the cast throws) or bad JSON is logged and yields false.
     */
    final boolean isValidQuote(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject quoteInfo = (JSONObject) jsonObject.get("quoteInfo");

            String quoteObj = quoteInfo.getString("quoteObj");

            Gson gson = new Gson();
            MedicineQuote medicineQuote = gson.fromJson(quoteObj, MedicineQuote.class);

            return medicineQuote != null;
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    /**
     * Sends the event to both reporters on the disk IO executor so the caller's thread is not
     * blocked; only a failure to submit the task is caught here. A null message becomes an empty
     * string for the first reporter but is passed unchanged to CleverTap.
     */
    final void reportEvent(final String eventName, final String consId, final String msgId, final String message) {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    EventReporterUtilities.reportEvent(eventName, buildContentJson(consId, msgId), message == null ? "" : message, "OrderHistoryActivity");
                    CleverTapEvents.getInstance().logActionWithSource(eventName, "OrderHistoryActivity", "", message, buildContentMap(consId, msgId));
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * org.json drops a key whose value is null, so a call with null ids, as from reportScreenView,
     * yields "{}"; a failure returns an empty string.
     */
    private String buildContentJson(String consId, String msgId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("consultation_id", consId);
            jsonObject.put("content_id", msgId);
            return jsonObject.toString();
        } catch (Exception e) {
            Lg.logException(e);
        }
        return "";
    }

    /**
     * Unlike buildContentJson, the map keeps both keys even when the ids are null.
     */
    private HashMap<String, Object> buildContentMap(String consId, String msgId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("consultation_id", consId);
        map.put("content_id", msgId);
        return map;
    }

    private void reportScreenView(String eventId) {
        // Screen views carry no consultation id, message id or message text.
        reportEvent(eventId, null, null, null);
    }

    private void setUpToolBar() {
        CustomSexyTextView toolbarHeadingTextView = (CustomSexyTextView) findViewById(R.id.toolbar_heading);
        LinearLayout layout_toolbar_back = (LinearLayout) findViewById(R.id.layout_toolbar_back);
        RelativeLayout layout_toolbar_help = (RelativeLayout) findViewById(R.id.layout_toolbar_help);
        layout_toolbar_help.setVisibility(View.VISIBLE);
        toolbarHeadingTextView.setText(R.string.meds_order_history);

        layout_toolbar_help.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Chat is opened before the event reporting below, so a failure while reporting
                // does not stop navigation.
                Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                ChatScreen.openChatScreen(OrderHistoryActivity.this, consultation, false);
                try {
                    RestAPIUtilsV2.saveEventForSync(new Event("meds_clickHelp_orderHistory",
                            "OrderHistoryActivity", "", ""));

                    HashMap<String, Object> metaData = new HashMap<>();
                    // currentPatient is dereferenced here; any exception from missing patient data
                    // is caught below and only logged.
                    metaData.put("PatientId", ApplicationValues.currentPatient.getId());
                    metaData.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    metaData.put("Version", ApplicationValues.getAppVersion());
                    metaData.put("OS", ApplicationValues.platform);
                    metaData.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    EventReporterUtilities.reportMedsEvent("Meds_Help",
                            metaData);
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
        });

        layout_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back simply closes this screen.
                finish();
            }
        });
    }

    /**
     * Handles a quote reply for one order: it reports success or error, hides the spinner, and
     * either opens the cart when the reply holds a valid quote or falls back to the address
     * selector. It keeps a direct reference to the activity and calls its package-visible members.
     */
    static class QuoteResponseHandler implements DANetworkInterface {

        final Message message;
        final Consultation consultation;
        final OrderHistoryActivity activity;

        QuoteResponseHandler(OrderHistoryActivity activity, Consultation consultation, Message message) {
            this.activity = activity;
            this.consultation = consultation;
            this.message = message;
        }

        @Override
        public void onError(int errorCode) {
            // Any error code falls back to address selection so the user can still reorder.
            activity.reportEvent("getQuote-error", consultation.getConsultationId(), message.getServerMessageId(), "Error code: " + errorCode);
            activity.progressBar.setVisibility(View.GONE);
            Lg.logException(new Exception("API error code: " + errorCode));
            activity.openAddressSelector();
        }

        @Override
        public void onResponse(DANetworkResponse response) {
            activity.reportEvent("getQuote-success", consultation.getConsultationId(), message.getServerMessageId(), "");
            activity.progressBar.setVisibility(View.GONE);
            new StringBuilder().append("onSuccess: ").append(response);
            // success must equal 1; any other value is logged with the server's error message and
            // also falls back to the address selector.
            if (response.success == 1) {
                // A successful call without a parseable quote is handled like a failure.
                if (activity.isValidQuote(response.data)) {
                    activity.startActivity(MyCartActivity.newIntentWithMessage(activity.activity, consultation.getConsultationId(), message));
                    return;
                }
                activity.openAddressSelector();
                return;
            }
            Lg.logException(new Exception("API error: success != 1, " + response.errorMessage));
            activity.openAddressSelector();
        }

        @Override
        public void onResult(int code, Object result) {
            // Only hides the spinner; this path opens no screen.
            activity.progressBar.setVisibility(View.GONE);
            new StringBuilder().append("onSuccess: ").append(result);
        }
    }
}
