/*
 * Sends a finished payment to the server from a background job and then starts the follow-up for
 * medicine, lab and weight-management orders. The constructor stores a PayDetails. onAdded records
 * it in the shared pendingPayments list. onRun builds form fields from it and posts them with a
 * blocking call; on a confirmed reply it resets preferences and posts sticky events on the app
 * event bus. For lab orders behind a remote-config flag, onRun passes the server's lead and
 * payment ids to postPaymentEvent, which builds a JSON order from several singleton holders and
 * posts it without waiting. A payment that is not confirmed is saved as a sync event and is not
 * rerun by the queue.
 */
package com.quatevio.patients.app.payment.jobs;

import android.text.TextUtils;
import android.widget.Toast;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsCoinsDataHolder;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase;
import com.quatevio.patients.app.labsselfserve.db.cart.LabCartItem;
import com.quatevio.patients.app.newflow.model.MedsDataHolder;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.patientdetails.LabTempPatientData;
import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;
import com.quatevio.patients.app.payment.events.LabsPaymentEvent;
import com.quatevio.patients.app.payment.events.MedsPaymentEvent;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.weightManagement.WmPaymentEvent;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One job per payment. The queue calls onAdded when it accepts the job and onRun once its network
 * requirement holds. Apart from payDetails, every input is read from static app state at run time:
 * ApplicationValues, shared preferences and data-holder singletons. So the request reflects that
 * state when the job runs, not when it was built.
 */
public class PostPaymentEventJob extends Job {

    /**
     * Static list shared by all instances. A payment enters it in onAdded and leaves it near the
     * end of onRun's inner block. Removal goes through ArrayList.remove(Object), so it matches by
     * the PayDetails object's equals.
     */
    public static ArrayList<PayDetails> pendingPayments = new ArrayList<>();
    /**
     * The payment this job reports. onRun may add the labSelfServe_ prefix to its order type. That
     * changed value is what the later order-type checks and the lab callbacks in postPaymentEvent
     * see.
     */
    PayDetails payDetails;

    public PostPaymentEventJob(PayDetails payDetails) {
        // Priority 5. requireNetwork keeps the queue from starting onRun without a connection.
        // Jobs that share this group id run one after another, never side by side.
        super(new Params(5)
                .requireNetwork()
                .groupBy("PostPaymentEventJob"));
        this.payDetails = payDetails;
    }

    /**
     * Adds a packages array to data, with one entry per row in the local lab cart database. Each
     * entry holds the same otheruserinfo array, which contains only the current patient's name,
     * email and phone. discountedprice is the lab price for gold users and the original price
     * otherwise; amountPaid is always the original price and dueAmount is 0. An empty cart adds no
     * packages key. Any exception is logged and leaves data with whatever was added before it.
     */
    private void addCartPackages(JsonObject data) {
        try {
            JsonArray otherUsersJson = new JsonArray();

            JsonObject patientJson = new JsonObject();
            patientJson.addProperty("name", ApplicationValues.currentPatient.getName());
            patientJson.addProperty("email", ApplicationValues.currentPatient.getEmail());
            patientJson.addProperty("phonenumber", ApplicationValues.currentPatient.getPhonenumber());

            otherUsersJson.add(patientJson);

            // getAll returns the rows directly, so the read runs on the caller's thread, which
            // here is the job thread through onRun and postPaymentEvent.
            List<LabCartItem> items = CartDatabase.getInstance(ApplicationValues.appContext).cartDao().getAll();
            if (items.size() > 0) {
                JsonArray packagesJson = new JsonArray();

                for (LabCartItem item : items) {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("totalprice", item.getDesc());
                    jsonObject.addProperty("discountedprice", GoldUserTypeController.isGold() ? item.getLabPrice() : item.getOriginalPrice());
                    jsonObject.addProperty("numusers", item.getIncludedTest());
                    jsonObject.addProperty("vendor", item.getVendorName());
                    jsonObject.addProperty("title", item.getLabTitle());
                    jsonObject.addProperty("testName", item.getGoldPrice());
                    jsonObject.addProperty("dueAmount", 0);
                    jsonObject.addProperty("amountPaid", item.getOriginalPrice());
                    JsonArray vendorPricesJson = new JsonArray();
                    try {
                        // These two values are written to data itself, not to the package entry.
                        // Each cart item overwrites them, so the last item's b2bprice and
                        // vendorprice remain. A failure here is logged and the package entry is
                        // still added.
                        data.addProperty("b2bprice", item.getB2bPrice());
                        data.addProperty("vendorprice", item.getVendorPrice());
                    } catch (Exception ex) {
                        Lg.logException(ex);
                    }
                    jsonObject.add("otheruserinfo", otherUsersJson);
                    packagesJson.add(jsonObject);
                }

                data.add("packages",packagesJson);

            }


        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    /**
     * Passes the current LabsDataHolder's values back into a new LabsDataBuilder and calls build.
     * Only the lead id and payment id are replaced, with those returned by the server. Does
     * nothing when there is no holder, and any failure in a getter or in build is logged and
     * swallowed. The add-order callback runs this before it saves LabsDataHolder's object to
     * preferences.
     */
    private void updateLabsDataBuilder(long leadId, long paymentId) {
        LabsDataHolder labsDataHolder = LabsDataHolder.getInstance();
        if (labsDataHolder != null) {

            try {
                new LabsDataHolder.LabsDataBuilder()
                        .setTestname(labsDataHolder.getTestname())
                        .setLeadid(leadId)
                        .setPaymentId(paymentId)
                        .setOrderId(labsDataHolder.getOrderId())
                        .setTopic(labsDataHolder.getTopic())
                        .setCount(labsDataHolder.getCount())
                        .setLabsType(labsDataHolder.getLabsType())
                        .setPincode(labsDataHolder.getPincode())
                        .setPatientDetails(labsDataHolder.getPatientDetails())
                        .setLabTempPatientData(labsDataHolder.getLabTempPatientData())
                        .setWalletApplied(labsDataHolder.getWalletApplied())
                        .build("");
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    @Override
    public void onAdded() {
        // Runs when the queue accepts the job, before onRun. The payment stays listed in
        // pendingPayments until onRun reaches its removal step.
        pendingPayments.add(payDetails);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    /**
     * Builds the payment form, posts it synchronously and acts on the reply. A confirmed reply,
     * where both the response object's success and the body's own success equal 1, runs the
     * follow-up for the order type. An unconfirmed reply or a missing network stores the form as a
     * notSent sync event. Exceptions are caught and logged inside, so the queue does not see them
     * from here.
     */
    @Override
    public void onRun() throws Throwable {
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Non-string values are turned into text by appending an empty string, so a null
            // status or type is sent as the word null.
            nameValuePairs.add(new BasicNameValuePair("paymentStatus", payDetails.getPaymentStatus() + ""));
            nameValuePairs.add(new BasicNameValuePair("paymentType", payDetails.getPaymentType() + ""));

            // For RX or STORE lab orders the topic must mark the order as a lab order. Unless the
            // order type already contains labSelfServe_ or Book a Lab Test, it gets the
            // labSelfServe_ prefix, and the prefixed value is written back to payDetails. For
            // example, Full Body Checkup becomes labSelfServe_Full Body Checkup, which the status
            // check below and the lab branch of the reply handling then recognise. Each path adds
            // exactly one topic field.
            if (LabsDataHolder.getInstance() != null && LabsDataHolder.getInstance().getLabsType() != null && (LabsDataHolder.getInstance().getLabsType().equals(LabsDataHolder.LabsType.RX) || LabsDataHolder.getInstance().getLabsType().equals(LabsDataHolder.LabsType.STORE))) {
                if (!(payDetails.getOrderType().contains("labSelfServe_") || payDetails.getOrderType().contains("Book a Lab Test"))) {
                    payDetails.setOrderType("labSelfServe_" + payDetails.getOrderType());
                    nameValuePairs.add(new BasicNameValuePair("topic", payDetails.getOrderType()));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("topic", payDetails.getOrderType()));
                }
            } else {
                nameValuePairs.add(new BasicNameValuePair("topic", payDetails.getOrderType()));
            }

            // Each form key is filled from the PayDetails getter paired with it here, for example
            // consultationId from getAmount and contentId from getCurrency. The server reads these
            // keys, so a pair has to stay together when either side is changed.
            nameValuePairs.add(new BasicNameValuePair("source", payDetails.getSource() + ""));
            nameValuePairs.add(new BasicNameValuePair("consultationId", payDetails.getAmount()));
            nameValuePairs.add(new BasicNameValuePair("contentId", payDetails.getCurrency()));
            nameValuePairs.add(new BasicNameValuePair("patientId", payDetails.getProductName()));
            nameValuePairs.add(new BasicNameValuePair("transactionId", payDetails.getDescription()));
            nameValuePairs.add(new BasicNameValuePair("transactionDate", payDetails.getMerchantKey()));
            nameValuePairs.add(new BasicNameValuePair("currencyCode", payDetails.getPaymentMethod()));
            // meta is added only when a customer phone is set; without one the key is left out
            // rather than sent empty.
            if (payDetails.getCustomerPhone() != null)
                nameValuePairs.add(new BasicNameValuePair("meta", payDetails.getCustomerPhone()));
            nameValuePairs.add(new BasicNameValuePair("paymentAmount", payDetails.getCardType()));

            // The fields in this block are guarded together. If one line throws, the fields after
            // it in the block are skipped and the exception is logged. The package and app fields
            // after the block are still added.
            try {
                nameValuePairs.add(new BasicNameValuePair("totalAmount", payDetails.getCardType()));
                nameValuePairs.add(new BasicNameValuePair("discountedAmount", payDetails.getEmail()));
                nameValuePairs.add(new BasicNameValuePair("walletAmount", payDetails.getPaymentId()));
                nameValuePairs.add(new BasicNameValuePair("cashbackAmount", payDetails.getTransactionId()));
                nameValuePairs.add(new BasicNameValuePair("discountPercent", payDetails.getBankName()));
                nameValuePairs.add(new BasicNameValuePair("netPaidAmount", payDetails.getResponseCode()));
                // Without a PaymentDataHolder, parentConsultationId is sent as an empty string
                // rather than left out.
                if (PaymentDataHolder.getInstance() != null) {
                    nameValuePairs.add(new BasicNameValuePair("parentConsultationId", String.valueOf(PaymentDataHolder.getInstance().getParentConsultationId())));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("parentConsultationId", ""));
                }
                // While the couponApplied preference is true, a fixed coupon code is sent in place
                // of payDetails' order id. The preference is reset to false only after the server
                // confirms a payment, so it applies to every post until then.
                if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, "couponApplied", false)) {
                    nameValuePairs.add(new BasicNameValuePair("couponCode", "MYLABS10"));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("couponCode", payDetails.getOrderId()));
                }
                nameValuePairs.add(new BasicNameValuePair("type", "Payment"));
                nameValuePairs.add(new BasicNameValuePair("transaction_token", payDetails.getMerchantName()));
                // status Convert is added only for lab orders, including ones prefixed above, that
                // have a PaymentDataHolder whose payment type is not PACKAGE_COD. In every other
                // case no status key is sent.
                if ((payDetails.getOrderType().contains("labSelfServe_") || payDetails.getOrderType().contains("Book a Lab Test")) &&
                        PaymentDataHolder.getInstance() != null &&
                        !PaymentDataHolder.getInstance().getPaymentType().equals(PaymentDataHolder.PaymentType.PACKAGE_COD)) {

                    nameValuePairs.add(new BasicNameValuePair("status", "Convert"));
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
            nameValuePairs.add(new BasicNameValuePair("package_id", payDetails.getErrorMessage()));
            nameValuePairs.add(new BasicNameValuePair("package_name", payDetails.getErrorCode()));
            nameValuePairs.add(new BasicNameValuePair("package_type", payDetails.getStatusMessage()));
            nameValuePairs.add(new BasicNameValuePair("package_desc", payDetails.getMerchantId()));

            // App version, platform and device id are added last, so they also appear in any
            // stored sync event.
            nameValuePairs.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
            nameValuePairs.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));


            // Becomes true only when there is no network, the HTTP call fails or the body's success
            // is not 1. A body that fails to parse leaves it false, so that payment is not stored for
            // resending.
            boolean pushToSyncEvents = false;
            try {
                // Runs before the post, whatever its outcome. A pending medicine cart gets the
                // transaction id, is queued for reporting and its holder is reset, all before the
                // payment's own result is known.
                MedsDataHolder medsDataHolder = MedsDataHolder.getInstance();
                if (medsDataHolder != null) {
                    medsDataHolder.setTransactionId(payDetails.getDescription());
                    EventReporterUtilities.queueReport("sendMedsCart", medsDataHolder.toString(), "", "PostPaymentEventJob");
                    MedsDataHolder.resetMedsDataHolder(Utilities.sourceKey);
                }
            } catch (Exception e) {
                Lg.logException(e);
            }

            try {
                // Without a network nothing is posted: the null response stores the payment as a
                // sync event below, to be sent again later.
                DANetworkResponse networkResponse = null;
                if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                    // postBlocking waits for the reply on this job thread, so the outcome is known
                    // before the sync-event decision below.
                    networkResponse = App.getNetworkClient().postBlocking(RestAPIUtilsV2.paymentReceivedUrl, nameValuePairs);
                }

                // The response object's success is checked first. The body is then parsed, and its
                // own success field must also be 1. A reply that passes the first check but fails
                // the second still ends in a stored sync event.
                if (networkResponse != null && networkResponse.success == 1) {
                    // The coupon flag is cleared and gold package info refreshed on any outer
                    // success, even when the body then fails its own check.
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "couponApplied", false);
                    PaymentGoldUpsellController.fetchGoldPackageInfo(false, null, true, false);


                    String paymentDoneText = networkResponse.data;
                    MedsPaymentEvent medsPaymentEvent = null;
                    try {
                        JSONObject jsonObject = new JSONObject(paymentDoneText);
                        int success = jsonObject.optInt("success", 0);
                        if (success == 1) {
                            pushToSyncEvents = false;
                            if (payDetails != null) {
                                // The payment id defaults to 0 when missing. The lab and
                                // weight-management branches treat 0 as a failed payment.
                                long paymentId = jsonObject.optLong("paymentId", 0);
                                    // Medicine orders are matched on the whole order type,
                                    // ignoring case. The cart preferences are reset (status false,
                                    // count 0, id empty), the WmPay flag is cleared and
                                    // medPaymentDoneStatus is set to true.
                                    if (payDetails.getOrderType().equalsIgnoreCase("Buy Medicines & Health Products")) {
                                        pushToSyncEvents = false;

                                        SharedPrefApp.saveDefaultBoolean("meds_cart_status", false);
                                        SharedPrefApp.saveInt(ApplicationValues.appContext, "meds_cart_count", 0);
                                        SharedPrefApp.saveString(ApplicationValues.appContext, "meds_cart_id", "");
                                        SharedPrefApp.saveDefaultBoolean("meds_cart_status", false);

                                        SharedPrefApp.commitBoolean("WmPay", false);
                                        SharedPrefApp.saveDefaultBoolean("medPaymentDoneStatus", true);


                                        medsPaymentEvent = new MedsPaymentEvent(MedsPaymentEvent.Status.SUCCESS, payDetails, paymentId);

                                        // getInt and getString throw when a key is missing. The
                                        // throw jumps to the catch below, so a coin that lacks a
                                        // field also stops the sticky medicine event and the
                                        // LabSupportPaynow reset.
                                        if (jsonObject.has("coin")) {
                                            Coin coin = new Coin();
                                            JSONObject coinJsonObject = jsonObject.getJSONObject("coin");
                                            coin.setCoinId(coinJsonObject.getInt("id"));
                                            coin.setCoinValue(coinJsonObject.getInt("amount"));
                                            coin.setCoinUsageStatus(coinJsonObject.getInt("status"));
                                            coin.setValidFrom(coinJsonObject.getString("validFrom"));
                                            coin.setValidTill(coinJsonObject.getString("validTill"));
                                            coin.setBottomText(coinJsonObject.getString("bottomText"));
                                            coin.setHeader(coinJsonObject.getString("header"));
                                            coin.setGoToRewardsPage(true);
                                            medsPaymentEvent.setCoin(coin);
                                        }

                                        App.getEventBus().postSticky(medsPaymentEvent);
                                        SharedPrefApp.saveDefaultString("LabSupportPaynow", "");

                                    } else if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)) {
                                        // Lab path, taken when the LabsDataHolder type is RX or
                                        // STORE. The pay-now string is cleared first, and an order
                                        // is placed only for an order type that contains one of
                                        // the two lab markers.
                                        if (LabsDataHolder.getInstance() != null && (LabsDataHolder.getInstance().getLabsType() != null && (LabsDataHolder.getInstance().getLabsType().equals(LabsDataHolder.LabsType.RX) || LabsDataHolder.getInstance().getLabsType().equals(LabsDataHolder.LabsType.STORE)))) {

                                            SharedPrefApp.saveDefaultString("LabSupportPaynow", "");
                                            if (payDetails.getOrderType().contains("labSelfServe_") || payDetails.getOrderType().contains("Book a Lab Test")) {

                                                long leadId = jsonObject.optLong("leadId", 0);
                                                // Both server ids must be non-zero before the order
                                                // goes through postPaymentEvent. Otherwise
                                                // Lab_order_payment_failed is reported with patient,
                                                // gold status and package details, and no order is
                                                // posted.
                                                if (leadId != 0 && paymentId != 0) {
                                                    if (jsonObject.has("coin")) {
                                                        Coin coin = new Coin();
                                                        JSONObject coinJsonObject = jsonObject.getJSONObject("coin");
                                                        coin.setCoinId(coinJsonObject.getInt("id"));
                                                        coin.setCoinValue(coinJsonObject.getInt("amount"));
                                                        coin.setCoinUsageStatus(coinJsonObject.getInt("status"));
                                                        coin.setValidFrom(coinJsonObject.getString("validFrom"));
                                                        coin.setValidTill(coinJsonObject.getString("validTill"));
                                                        coin.setBottomText(coinJsonObject.getString("bottomText"));
                                                        coin.setHeader(coinJsonObject.getString("header"));
                                                        coin.setGoToRewardsPage(true);
                                                        // The coin is kept in the LabsCoinsDataHolder
                                                        // singleton. This branch posts no event itself; the
                                                        // lab result event comes from postPaymentEvent's
                                                        // callback.
                                                        LabsCoinsDataHolder.getInstance().setCoin(coin);
                                                    }
                                                    postPaymentEvent(leadId, paymentId, payDetails.getPaymentStatus());
                                                } else {
                                                    try {
                                                        HashMap<String, Object> params = new HashMap<>();
                                                        params.put("PatientId", ApplicationValues.currentPatient.getId());
                                                        params.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                                                        params.put("Version", ApplicationValues.getAppVersion());
                                                        params.put("OS", ApplicationValues.platform);
                                                        params.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                                                        params.put("SelectedPackage", LabsHealthPackageDataHolder.getInstance() != null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : "");
                                                        params.put("PayDetails", "Online");
                                                        EventReporterUtilities.reportTrackedEvent("Lab_order_payment_failed", params);
                                                    } catch (Exception e) {
                                                        Lg.logException(e);
                                                    }
                                                }
                                            }
                                        } else if (SharedPrefApp.getDefaultBoolean("WmPay", false)) {
                                            if (paymentId != 0) {
                                                SharedPrefApp.commitBoolean("WmPay", false);
                                                WmPaymentEvent wmPaymentEvent = new WmPaymentEvent(WmPaymentEvent.Status.SUCCESS);
                                                App.getEventBus().postSticky(wmPaymentEvent);
                                            } else {
                                                try {
                                                    HashMap<String, Object> params = new HashMap<>();
                                                    params.put("PatientId", ApplicationValues.currentPatient.getId());
                                                    params.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                                                    params.put("Version", ApplicationValues.getAppVersion());
                                                    params.put("OS", ApplicationValues.platform);
                                                    params.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                                                    EventReporterUtilities.reportTrackedEvent("Wm_payment_failed", params);
                                                } catch (Exception e) {
                                                    Lg.logException(e);
                                                }
                                            }
                                        } else {
                                            // Neither a lab order nor a weight-management payment:
                                            // the WmPay flag, the lab pay-now string and
                                            // labPaymentTempStatus are all cleared.
                                            SharedPrefApp.commitBoolean("WmPay", false);
                                            SharedPrefApp.saveDefaultString("LabSupportPaynow", "");
                                            SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
                                        }
                                    }
                            }
                        } else {
                            // The HTTP layer reported success but the body's own success was not
                            // 1, so the form is kept for resending.
                            pushToSyncEvents = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }

                    try {
                        // LazyPay payments report an extra event on any outer success, whether or
                        // not the body parsed.
                        if (payDetails != null && payDetails.getSource() == PayDetails.Source.LazyPay) {
                            EventReporterUtilities.reportEvent("lpPaymentRecvdAPISuccess", ApplicationValues.currentPatient.getPatId(), payDetails.getAmount(), "LazyPayOtpScreen");
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                } else {
                    pushToSyncEvents = true;
                }

                // Keep the payment locally so it can be sent again later
                if (pushToSyncEvents) {
                    // The stored event holds every form field as one flat JSON object of string
                    // values, with attempt number 0 and status notSent.
                    SyncEvent syncEvent = new SyncEvent();
                    syncEvent.setType("paymentEvent");
                    syncEvent.setAttemptNumber(0);
                    JSONObject jsonObject = new JSONObject();
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        try {
                            // org.json's put removes the key when the value is null, so fields
                            // with no value are missing from the stored event.
                            jsonObject.put(nameValuePair.getName(), nameValuePair.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.logException(e);
                        }
                    }
                    syncEvent.setStatus("notSent");
                    syncEvent.setData(jsonObject.toString());
                    SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvent);
                }
                // Reached after both a confirmed and a stored payment. An exception earlier in
                // this block skips this step, and the payment stays in pendingPayments.
                pendingPayments.remove(payDetails);
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Places the lab order for a confirmed payment. It builds one JSON object from the lab,
     * payment and package holders and the current patient, then posts it without waiting. The
     * callback handles the outcome: it posts the sticky LabsPaymentEvent and, outside the
     * payment-flow experiment, saves the order, lead and payment ids in preferences. Without a
     * network, only a toast is shown and no order is placed.
     */
    public void postPaymentEvent(long leadId, long paymentId, PayDetails.PaymentStatus paymentStatus) {
        if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            try {
                JsonArray answerJSon = new JsonArray();
                JsonObject data = new JsonObject();
                // In the payment-flow experiment, the patient list and the appointment date and
                // hour come from LabsDataHolder. They are sent only when temporary patient data
                // exists, and minutes are fixed at 00. Outside the experiment, one entry for the
                // current patient is sent with an empty hour and minute.
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
                    LabTempPatientData patientData = LabsDataHolder.getInstance().getLabTempPatientData();
                    List<LabPatientDetails> patientDetails = LabsDataHolder.getInstance().getPatientDetails();
                    if (patientData != null) {
                        if (patientDetails != null) {
                            for (int i = 0; i < patientDetails.size(); i++) {
                                LabPatientDetails details = patientDetails.get(i);
                                JsonObject je = new JsonObject();
                                je.addProperty("name", details.getName());
                                je.addProperty("age", details.getAge());
                                je.addProperty("gender", details.getGender());
                                je.addProperty("email", details.getEmail());
                                je.addProperty("phonenumber", details.getPhoneNo());
                                answerJSon.add(je);
                            }
                        }
                        data.addProperty("dueDate", patientData.getDueDate());
                        data.addProperty("dateHour", patientData.getDateHour());
                        data.addProperty("dateMin", "00");

                    }
                } else {
                    JsonObject je = new JsonObject();
                    je.addProperty("name", ApplicationValues.currentPatient.getName());
                    je.addProperty("age", ApplicationValues.currentPatient.getAge());
                    je.addProperty("gender", ApplicationValues.currentPatient.getGender());
                    data.addProperty("dateHour", "");
                    data.addProperty("dateMin", "");
                    answerJSon.add(je);
                }
                data.addProperty("type", "SelfServe");
                data.addProperty("leadId", String.valueOf(leadId));
                data.addProperty("status", "AppointmentDue");

                // With a PaymentDataHolder, the prices and names come from it. Without one, only
                // the test name is sent: from LabsDataHolder when its name is non-empty, else from
                // the PackageName preference.
                if (PaymentDataHolder.getInstance() != null) {
                    data.addProperty("paymentmode", "Online");
                    try {
                        // In the lab store flow the total is the package's original price times
                        // the patient count; for example, a price of 1200 with 2 patients gives
                        // 2400. If the price does not parse as an integer or a holder is missing,
                        // the catch falls back to PaymentDataHolder's original amount.
                        if (LabsHealthPackageDataHolder.getInstance().isLabStoreFlow()) {
                            int originalAmount = Integer.parseInt(LabsHealthPackageDataHolder.getInstance().getItem().getLabOriginalPrice()) * LabsDataHolder.getInstance().getCount();
                            data.addProperty("totalprice", originalAmount);

                        } else {
                            data.addProperty("totalprice", PaymentDataHolder.getInstance().getOriginalAmount());
                        }
                    } catch (Exception e) {
                        data.addProperty("totalprice", PaymentDataHolder.getInstance().getOriginalAmount());
                    }

                    data.addProperty("discountedprice", PaymentDataHolder.getInstance().getDiscountedAmount());
                    data.addProperty("testName", PaymentDataHolder.getInstance().getPackageName());
                    // The title is the package's lab title in the store flow and the payment's
                    // package name otherwise.
                    if (LabsHealthPackageDataHolder.getInstance().isLabStoreFlow()) {
                        data.addProperty("title", LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle());
                    } else {
                        data.addProperty("title", PaymentDataHolder.getInstance().getPackageName());
                    }

                } else {
                    if (LabsDataHolder.getInstance() != null && !TextUtils.isEmpty(LabsDataHolder.getInstance().getTestname()))
                        data.addProperty("testName", LabsDataHolder.getInstance().getTestname());
                    else
                        data.addProperty("testName", SharedPrefApp.getDefaultString("PackageName", ""));

                    data.addProperty("paymentmode", "Online");
                }


                // Vendor fields are optional. A failure while reading them leaves the remaining
                // keys of this block out, and the order is still posted.
                try {
                    data.addProperty("vendor", LabsHealthPackageDataHolder.getInstance().getVendorName());
                    data.addProperty("vendorId", LabsHealthPackageDataHolder.getInstance().getVendorId());
                } catch (Exception ex) {

                }

                try {
                    data.addProperty("b2bprice", LabsHealthPackageDataHolder.getInstance().getB2bprice());
                    data.addProperty("vendorprice", LabsHealthPackageDataHolder.getInstance().getVendorprice());
                } catch (Exception ex) {

                }


                // With the multi-cart experiment in the store flow, the cart packages are added.
                // Their b2bprice and vendorprice replace the values set just above, because a
                // later addProperty with the same key overwrites the earlier one.
                if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() && LabsHealthPackageDataHolder.getInstance().isLabStoreFlow()) {
                    addCartPackages(data);
                }

                data.addProperty("paymentId", String.valueOf(paymentId));
                data.addProperty("reminder", "on");
                data.addProperty("pickupcharges", "0");
                data.addProperty("amntdocsapp", "0");

                // ordertype is prescription for RX and store for every other labs type, including
                // a null type. It is also prescription when there is no LabsDataHolder.
                if (LabsDataHolder.getInstance() != null) {
                    data.addProperty("ordertype", LabsDataHolder.getInstance().getLabsType() == LabsDataHolder.LabsType.RX ? "prescription" : "store");
                } else {
                    data.addProperty("ordertype", "prescription");
                }


                try {
                    if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() && LabsHealthPackageDataHolder.getInstance().isLabStoreFlow()) {
                        // More than one package: address and city are sent empty, and the current
                        // patient is added to otheruserinfo further down. With a single package,
                        // the first listed patient supplies address, city, pincode and email. The
                        // fallbacks are the saved LabsPincode and the current patient's email.
                        if (!LabsHealthPackageDataHolder.getInstance().isPresentOnlySinglePackage()) {
                            data.addProperty("address", "");
                            data.addProperty("city", "");
                        } else {
                            if (LabsDataHolder.getInstance() != null) {
                                LabPatientDetails patientDetails = LabsDataHolder.getInstance().getPatientDetails().size() > 0 ? LabsDataHolder.getInstance().getPatientDetails().get(0) : null;
                                data.addProperty("address", patientDetails != null ? patientDetails.getAddress() : "");
                                data.addProperty("city", patientDetails != null ? patientDetails.getCity() : "");

                                data.addProperty("pincode", patientDetails != null ? patientDetails.getPincode() : SharedPrefApp.getString2(ApplicationValues.appContext, "LabsPincode", ""));

                                String email = ApplicationValues.currentPatient.getEmail();
                                data.addProperty("email", patientDetails != null && !TextUtils.isEmpty(patientDetails.getEmail()) ? patientDetails.getEmail() : email);
                            } else {
                                data.addProperty("address", "");
                                data.addProperty("city", "");
                                String defaultPin = SharedPrefApp.getString2(ApplicationValues.appContext, "LabsPincode", "");
                                data.addProperty("pincode", defaultPin);
                                data.addProperty("email", ApplicationValues.currentPatient.getEmail());
                            }
                        }

                        try {
                            // In this branch pincode and email are set again, replacing the values
                            // chosen above. The pincode comes from the package holder, or is empty
                            // on failure, and the email is always the current patient's.
                            data.addProperty("pincode", LabsHealthPackageDataHolder.getInstance().getPincode());
                        } catch (Exception ex) {
                            data.addProperty("pincode", "");
                        }

                        data.addProperty("email", ApplicationValues.currentPatient.getEmail());


                        if (!LabsHealthPackageDataHolder.getInstance().isPresentOnlySinglePackage()) {
                            JsonObject je = new JsonObject();
                            je.addProperty("name", ApplicationValues.currentPatient.getName());
                            je.addProperty("age", ApplicationValues.currentPatient.getAge());
                            je.addProperty("gender", ApplicationValues.currentPatient.getGender());
                            answerJSon.add(je);
                        }

                    } else {


                        // Outside the multi-cart store flow, the first patient in LabsDataHolder
                        // supplies address, city, pincode and email. An empty patient list or a
                        // missing holder falls back to empty address and city, the saved
                        // LabsPincode and the current patient's email.
                        if (LabsDataHolder.getInstance() != null) {
                            LabPatientDetails patientDetails = LabsDataHolder.getInstance().getPatientDetails().size() > 0 ? LabsDataHolder.getInstance().getPatientDetails().get(0) : null;
                            data.addProperty("address", patientDetails != null ? patientDetails.getAddress() : "");
                            data.addProperty("city", patientDetails != null ? patientDetails.getCity() : "");

                            data.addProperty("pincode", patientDetails != null ? patientDetails.getPincode() : SharedPrefApp.getString2(ApplicationValues.appContext, "LabsPincode", ""));

                            String email = ApplicationValues.currentPatient.getEmail();
                            data.addProperty("email", patientDetails != null && !TextUtils.isEmpty(patientDetails.getEmail()) ? patientDetails.getEmail() : email);
                        } else {
                            data.addProperty("address", "");
                            data.addProperty("city", "");
                            String defaultPin = SharedPrefApp.getString2(ApplicationValues.appContext, "LabsPincode", "");
                            data.addProperty("pincode", defaultPin);
                            data.addProperty("email", ApplicationValues.currentPatient.getEmail());
                        }
                    }


                } catch (Exception ex) {
                    // A failure while filling the address fields is logged. The order is still
                    // posted with whichever address fields were set before it.
                    Lg.logException(ex);
                }

                data.addProperty("comment", "");
                data.addProperty("username", ApplicationValues.currentPatient.getName());
                data.addProperty("userphone", ApplicationValues.currentPatient.getPhonenumber());
                data.addProperty("patientId", ApplicationValues.currentPatient.getPatId());
                data.add("otheruserinfo", answerJSon);
                data.addProperty("identifier", "abcdefgh");
                data.addProperty("testType", "");
                data.addProperty("phonenumber", ApplicationValues.currentPatient.getPhonenumber());
                data.addProperty("agentname", "Android");
                data.addProperty("source", "Android");
                data.addProperty("version", ApplicationValues.getAppVersion());
                // 1 when the multi-cart experiment is active, 0 otherwise. This is the same test
                // that decides whether cart packages were added above.
                data.addProperty("isLabCartEnabled", DAExperimentController.iBelongToLabsMultipleCartItemExperiment() ? 1 : 0);

                // postJson returns without waiting. The callbacks run later, possibly after onRun
                // has finished, and use payDetails together with the leadId, paymentId and
                // paymentStatus captured from this call.
                App.getNetworkClient().postJson(RestAPIUtilsV2.labsAddOrderUrl, data, new DANetworkInterface() {
                    @Override
                    public void onError(int errorCode) {
                        // Only outside the payment-flow experiment does a failed order set
                        // labPaymentDoneStatus and post a sticky ERROR LabsPaymentEvent; inside
                        // it, a failure produces no event.
                        if (!DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
                            SharedPrefApp.saveDefaultBoolean("labPaymentDoneStatus", true);
                            LabsPaymentEvent labsPaymentEvent = new LabsPaymentEvent(LabsPaymentEvent.Status.ERROR, payDetails, leadId, paymentId);
                            App.getEventBus().postSticky(labsPaymentEvent);
                        }
                    }

                    @Override
                    public void onResponse(DANetworkResponse response) {
                        // Runs first on every call of onResponse, before anything is saved or
                        // posted.
                        updateLabsDataBuilder(leadId, paymentId);

                        // In the experiment, only labPaymentTempStatus is cleared, and a success
                        // event is posted when the payment status was success. Nothing is saved to
                        // preferences.
                        if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
                            SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
                            if (paymentStatus.equals(PayDetails.PaymentStatus.success)) {
                                LabsPaymentEvent labsPaymentEvent = new LabsPaymentEvent(LabsPaymentEvent.Status.SUCCESS, payDetails, leadId, paymentId);
                                App.getEventBus().postSticky(labsPaymentEvent);
                            }
                        } else {
                            try {
                                // Outside the experiment, the server's order_id is read from the
                                // data object and saved with the lead id, the payment id and
                                // LabsDataHolder's serialized object. A JSONException is printed,
                                // and labPaymentDoneStatus and the event still follow.
                                JSONObject jsonObject = new JSONObject(response.data);
                                long orderId = jsonObject.optJSONObject("data").optLong("order_id");
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "OrderId", orderId);
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "LeadId", leadId);
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "PaymentId", paymentId);
                                SharedPrefApp.saveString(ApplicationValues.appContext, "LABS_BUILDER", LabsDataHolder.getInstance().getObject().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            SharedPrefApp.saveDefaultBoolean("labPaymentDoneStatus", true);
                            if (paymentStatus.equals(PayDetails.PaymentStatus.success)) {
                                LabsPaymentEvent labsPaymentEvent = new LabsPaymentEvent(LabsPaymentEvent.Status.SUCCESS, payDetails, leadId, paymentId);
                                App.getEventBus().postSticky(labsPaymentEvent);
                            }
                        }
                    }

                    @Override
                    public void onResult(int status, Object result) {
                        new StringBuilder().append("onSuccess: ").append(result);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        } else Toast.makeText(ApplicationValues.appContext, "Internet connectivity seems poor, please check", Toast.LENGTH_LONG).show();

    }

    /**
     * RetryConstraint(false) tells the queue not to run the job again after a throw. Since onRun
     * catches its own exceptions, an unconfirmed payment is kept only through the sync event it
     * stores.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return new RetryConstraint(false);
    }
}
