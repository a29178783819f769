package com.quatevio.patients.common;
import android.location.Address;
import android.text.TextUtils;
import android.widget.Toast;
import com.quatevio.patients.app.handler.RestoreAllMessagesHandler;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.GetWalletBalanceJob;
import com.quatevio.patients.app.jobs.GetWalletTransactionJob;
import com.quatevio.patients.app.labsselfserve.network.APIInterface;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.EPayEvent;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.NetworkInterfacev86;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Response;

/**
 * Static helpers that build form or JSON requests for the patient backend and hand the results to
 * callbacks, jobs or the offline sync queue. Most methods catch their own exceptions, so a request
 * that cannot be built or sent simply does not happen, and the caller's callback is not invoked.
 */
public class RestAPIUtilsV2 {

    public static String logTag = "RestAPIUtils";
    /**
     * These URLs are built once, when the class is first loaded. A later change to the base URL or
     * serverUrl is not picked up by them.
     */
    public static String loginPremierUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
    public static String questionUrl = Utilities.getBaseUrl() + "content/question";
    /**
     * Unlike most URLs here, this one and the other labs URLs are built on Utilities.serverUrl
     * rather than getBaseUrl().
     */
    public static String medicalRecordConsultUpdateUrl = Utilities.serverUrl + "labs/medicalRecordConsultUpdate";
    private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
    private static String appointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";
    public static String patientEventUrl = Utilities.getBaseUrl() + "patient/event";
    private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";
    private static String gcmCaptureUrl = Utilities.getBaseUrl() + "patient/gcm/capture";
    private static String appsFlyerCaptureUrl2 = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
    private static String npsRateUrl = Utilities.getBaseUrl() + "patient/nps/rate";
    private static String allDoctorsUrl = Utilities.getBaseUrl() + "doctor/all";
    private static String articleImpressionUrl = Utilities.getBaseUrl() + "articles/impression";
    private static String lastSyncTimeUrl = Utilities.getBaseUrl() + "content/lastSyncTime";
    public static String payuHashUrl = "https://paymentsapi.clinicapi.example/generatepayuHash";
    private static String patientProfileUrl = Utilities.getBaseUrl() + "patient/profile";
    private static String deliveredUrl = Utilities.getBaseUrl() + "patient/delivered";
    private static String notifiedUrl = Utilities.getBaseUrl() + "patient/notified";
    private static String reportIssueUrl = Utilities.getBaseUrl() + "patient/reportIssue";
    private static String userPhoneNumberUrl = Utilities.getBaseUrl() + "patient/userphonenumber";
    public static String walletBalanceUrl = Utilities.getBaseUrl() + "patient/getWalletBalance";
    private static final String otpLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/otp";
    private static final String verifyLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/verify";
    private static final String epayEligibleUrl = Utilities.getBaseUrl() + "payment/epay/eligible";
    public static final String storeMedsOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
    public static final String storeAutoOrderDetailsUrl = Utilities.getBaseUrl() + "medicines/storeAutoOrderDetails";
    private static final String paytmVerifyNumberUrl = Utilities.getBaseUrl() + "paytm/verifyNumber";
    /**
     * Ends with a slash so callers can append a sub-path directly.
     */
    public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";
    public static final String orderListUrl = Utilities.serverUrl + "labs/orderList";
    public static final String pincodeLoggingUrl = Utilities.serverUrl + "labs/pincodeLogging";
    /**
     * Both flags must be true for notifyRestoreComplete to call back at all.
     */
    public static boolean configFlag = false;
    public static boolean flagSecondary = false;

    private static String airloyalCallbackUrl = "http://app.airloyal.com/airloyal/earn/callback/clinicapp";
    private static String medicineDetailsUrl = Utilities.getBaseUrl() + "meds/getMedicineDetails";
    private static String prescriptionQuoteUrl = Utilities.getBaseUrl() + "prescription/getQuote";
    private static String payLaterUrl = Utilities.getBaseUrl() + "consult/post/pay-later";
    public static String labsUpdateOrderUrl = Utilities.serverUrl + "labs/updateOrder";
    /**
     * Registers the push token for the current patient. Failures reported by the server are queued
     * as a "gcmupdate" sync event. Transport errors and offline sends are dropped without being
     * queued.
     */
    public static void updateGcmToken(String token){
        try{
            String patientId = ApplicationValues.patient.getId();
            // With no real patient id ("NA" counts as none) or no IMEI, nothing is sent and
            // nothing is queued.
            if (TextUtils.isEmpty(patientId) || patientId.equalsIgnoreCase("NA")
                    || TextUtils.isEmpty(UserData.getImei(ApplicationValues.context))) {
                return;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The same IMEI value is sent both as the device id and as the IMEI.
        params.add(new BasicNameValuePair (Utilities.KEY_DEVICE_ID,UserData.getImei(ApplicationValues.context)));
        params.add(new BasicNameValuePair (Utilities.KEY_IMEI,UserData.getImei(ApplicationValues.context)));
        params.add(new BasicNameValuePair (Utilities.KEY_PATIENT_ID,ApplicationValues.patient.getId()));
        params.add(new BasicNameValuePair (Utilities.KEY_GCM_TOKEN,token));
        params.add(new BasicNameValuePair (Utilities.KEY_DOMAIN,ApplicationValues.domain));
        params.add(new BasicNameValuePair (Utilities.KEY_APP_VERSION, ApplicationValues.getAppVersion()));
        params.add(new BasicNameValuePair (Utilities.KEY_APP_SOURCE,ApplicationValues.appSource));
        params.add(new BasicNameValuePair ("contentLocalTime", String.valueOf(Utilities.getLocalTime())));
        params.add(new BasicNameValuePair("access_token", SharedPrefApp.getDefaultString("access_token","")));

        try {

            // When offline, the token is not sent and no sync event is written, so the next call
            // must resend it.
            if(Utilities.isNetworkConnected(ApplicationValues.context)) {
                try
                {
                    App.getNetworkClient().postWithParams(gcmCaptureUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int requestCode, Object what) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse response) {

                            if (response != null){
                                String result = response.data;

                                // Stays null when the body is not valid JSON, which the check
                                // below treats as a failure.
                                JSONObject responseJSON = null;

                                try {
                                    responseJSON = new JSONObject(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (result != null && result != "") {

                                    try {
                                        JSONObject jsonObject = new JSONObject(result);

                                        // Only the literal "1" stores "true". Any other value,
                                        // including an absent flag, stores "false".
                                        if (jsonObject.optString(Utilities.KEY_RESPONSE_FLAG).equalsIgnoreCase("1")) {

                                            SharedPrefApp.saveDefaultString(Utilities.PREF_RESPONSE_FLAG, "true");
                                        } else {

                                            SharedPrefApp.saveDefaultString(Utilities.PREF_RESPONSE_FLAG, "false");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                                // A missing or non-"1" success value, or an unparsable body,
                                // queues the whole request for retry. A null response queues
                                // nothing.
                                if (responseJSON == null
                                        || !responseJSON.optString("success")
                                        .equalsIgnoreCase("1")) {
                                    SyncEvent se = new SyncEvent();
                                    se.setType("gcmupdate");
                                    se.setAttemptNumber(0);

                                    JSONObject data = new JSONObject();
                                    // The request parameters are flattened into one JSON object,
                                    // keyed by parameter name, so the sync job can replay the
                                    // request. A repeated name would keep only its last value.
                                    for (NameValuePair nvp : params) {
                                        try {
                                            data.put(nvp.getName(), nvp.getValue());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    se.setStatus("notSent");
                                    se.setData(data.toString());

                                    SyncEventDatabaseManager.getInstance()
                                            .addSyncEvent(se);
                                }

                            }
                        }

                        @Override
                        public void onError(int errorCode) {

                        }
                    });
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            Lg.logException(e);
        }
    }

    /**
     * The callback receives the server result. If posting throws, the exception is only printed
     * and the callback is never called.
     */
    public static void disableMedicalRecord(String id, DANetworkInterface callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("patientId", ApplicationValues.patient.getId()));
        try {
            App.getNetworkClient().postWithParams("https://androidmobileapi.clinicapi.example/medrecord/disable", params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only the first address line is included. The other getters are stored as returned, and the
     * hasLatitude and hasLongitude flags travel alongside the coordinates.
     */
    private static String addressToJson(Address address) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addressLine", address.getAddressLine(0));
            jsonObject.put("feature", address.getFeatureName());
            jsonObject.put("admin", address.getAdminArea());
            jsonObject.put("sub-admin", address.getSubAdminArea());
            jsonObject.put("locality", address.getLocality());
            jsonObject.put("thoroughfare", address.getThoroughfare());
            jsonObject.put("postalCode", address.getPostalCode());
            jsonObject.put("countryCode", address.getCountryCode());
            jsonObject.put("countryName", address.getCountryName());
            jsonObject.put("hasLatitude", address.hasLatitude());
            jsonObject.put("latitude", address.getLatitude());
            jsonObject.put("hasLongitude", address.hasLongitude());
            jsonObject.put("longitude", address.getLongitude());
            jsonObject.put("phone", address.getPhone());
            jsonObject.put("url", address.getUrl());
            jsonObject.put("extras", address.getExtras());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Calls onFailed only when flagSecondary, configFlag and a non-null subscriber are all
     * present. Otherwise the subscriber hears nothing.
     */
    static void notifyRestoreComplete(RestoreAllMessagesHandler.TaskCompleteCallback subscriber) {
        if (flagSecondary) {
            if (configFlag&&subscriber!=null) subscriber.onFailed();
        }
    }

    /**
     * Reports the outcome through the listener on the main thread: true only for HTTP 200, and
     * false for every other code, a stream error or an exception while building the call. The
     * listener may be null.
     */
    public static void deleteMedicine2(String drugCode, long prePaymentCartId, boolean isSelfGenerated, CartMedsListAdapter.OnAddRemoveQuantityClickListener itemCountUpdateListener) {
        JsonObject obj = new JsonObject();
        try {
            obj.addProperty("selfGenerated",isSelfGenerated);
            obj.addProperty("patientId",ApplicationValues.patient.getPatId());
            obj.addProperty("drugCode",drugCode);
            obj.addProperty("prePaymentCartId",prePaymentCartId);
            // The patient id is sent both in the body and as a separate call argument.
            DARetrofitClient.getRetrofit().create(APIInterface.class).deleteMedicine(obj,ApplicationValues.patient.getPatId()).subscribeOn(Schedulers.c()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
                @Override
                public void onNext(Response<ResponseBody> t) {
                    // Any other 2xx code is also treated as a failure.
                    if (t.code()==200) {
                        if(itemCountUpdateListener!=null) {
                            itemCountUpdateListener.onQuantityUpdated(true);
                        }
                    } else{
                        if(itemCountUpdateListener!=null) {
                            itemCountUpdateListener.onQuantityUpdated(false);
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if(itemCountUpdateListener!=null) {
                        itemCountUpdateListener.onQuantityUpdated(false);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (final Exception e) {
            if(itemCountUpdateListener!=null) {
                itemCountUpdateListener.onQuantityUpdated(false);
            }
            Lg.logException(e);
        }
    }

    /**
     * merchantId and txnRefNo are joined into the path as given, so they must already be valid
     * path segments.
     */
    public static Single<DANetworkResponse> getTransactionStatus(String merchantId, String txnRefNo) throws Exception {
        return App.getNetworkClient().getResponseSingle("https://androidmobileapi.clinicapi.example/transactionStatus/" +merchantId+"/"+txnRefNo);

    }

    /**
     * Sends the OTP together with the device and profile details. The callback gets the server's
     * verdict, and it is not called if posting throws.
     */
    public static void verifyLoginOtp(String otp, String phoneNumber, String patientName, String email
        ,String countryCode, String countryId, DANetworkInterface callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phonenumber", phoneNumber));
        params.add(new BasicNameValuePair("otp", otp));
        params.add(new BasicNameValuePair(Utilities.KEY_IMEI, ApplicationValues.deviceId));
        // The app and client versions are fixed strings here, not
        // ApplicationValues.getAppVersion() as used in updateGcmToken.
        params.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.KEY_CLIENT_VERSION, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.KEY_APP_SOURCE, ApplicationValues.appSource));
        params.add(new BasicNameValuePair(Utilities.KEY_DEVICE_ID, ApplicationValues.deviceId));
        // The device id goes out under three keys: KEY_IMEI, KEY_DEVICE_ID and "deviceId".
        params.add(new BasicNameValuePair("deviceId", ApplicationValues.deviceId));
        params.add(new BasicNameValuePair("name", patientName));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair(Utilities.KEY_DEVICE_NAME, UserData.getDeviceName()));
        params.add(new BasicNameValuePair(Utilities.KEY_LOCATION_INFO, UserData.getCellAndLocationInfo(ApplicationValues.context)));
        params.add(new BasicNameValuePair("advertiserId", UserData.getAdvertisingId(ApplicationValues.context)));
        params.add(new BasicNameValuePair("countryCode", countryCode));
        params.add(new BasicNameValuePair("countryId", countryId));

        // Only the "hi" locale (any case) is reported as Hindi. Every other language is reported
        // as English.
        String localeLanguage = LocaleHelper.getLanguage(ApplicationValues.context).equalsIgnoreCase("hi") ? "Hindi" : "English";
        params.add(new BasicNameValuePair(Utilities.KEY_LANGUAGE, localeLanguage));

        try {
            App.getNetworkClient().postWithParams(verifyLoginUrl, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports each server message id as delivered at most once per process, using
     * ApplicationValues.deliveredMessageIds.
     */
    public static void markMessageDelivered(Message msg) {
        if (!ApplicationValues.deliveredMessageIds.contains(msg.getServerMessageId())) {

            // For an INVISIBLE message, this sync runs before the empty-id check, so it happens
            // even when no delivery is posted.
            if (msg.getType().equals(Message.Type.INVISIBLE)) {
                syncFromSource(ApplicationValues.context,"delivered INVISIBLE");
            }

            // The id is recorded before anything is sent. A failed or offline send is therefore
            // not retried by calling this again. An empty id is also recorded, so later messages
            // with an empty id skip the INVISIBLE sync as well.
            ApplicationValues.deliveredMessageIds.add(msg.getServerMessageId());

            if (TextUtils.isEmpty(msg.getServerMessageId())) return;
            if (msg.getServerMessageId().equalsIgnoreCase("")) return;

            DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Both "user" and "patientId" carry the patient's patId.
            params.add(new BasicNameValuePair("user", ApplicationValues.patient.getPatId()));
            params.add(new BasicNameValuePair("patientId", ApplicationValues.patient.getPatId()));
            params.add(new BasicNameValuePair("domain", ApplicationValues.domain));
            params.add(new BasicNameValuePair("contentIds", msg.getServerMessageId()));
            params.add(new BasicNameValuePair("contentLocalTime", String.valueOf(Utilities.getLocalTime())));
            params.add(new BasicNameValuePair("localDeliveredAt", msg.getLocalDeliveredAt()));
            params.add(new BasicNameValuePair(Utilities.KEY_IMEI, ApplicationValues.deviceId));
            params.add(new BasicNameValuePair(Utilities.KEY_USER_ID, ApplicationValues.patient.getId()));
            params.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION, "v2.4.95"));
            params.add(new BasicNameValuePair(Utilities.KEY_APP_SOURCE, ApplicationValues.appSource));
            params.add(new BasicNameValuePair(Utilities.KEY_DEVICE_ID, ApplicationValues.deviceId));
            params.add(new BasicNameValuePair("deliverySource", msg.getDeliverySource()));
            try {

                // When offline, nothing is sent or queued, and the id is already marked as
                // delivered.
                if(Utilities.isNetworkConnected(ApplicationValues.context)) {

                    App.getNetworkClient().postWithParams(deliveredUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int requestCode, Object what) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse response) {

                            if (response != null) {
                                String responseString = response.data;
                                JSONObject responseJSON = null;
                                try {
                                    responseJSON = new JSONObject(responseString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A non-"1" success value or an unparsable body queues the request
                                // as a "delivered" sync event. A null response or a transport
                                // error queues nothing.
                                if (responseJSON == null
                                        || !responseJSON.optString("success")
                                        .equalsIgnoreCase("1")) {
                                    SyncEvent se = new SyncEvent();
                                    se.setType("delivered");
                                    se.setAttemptNumber(0);

                                    JSONObject data = new JSONObject();
                                    for (NameValuePair nvp : params) {
                                        try {
                                            data.put(nvp.getName(), nvp.getValue());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    se.setStatus("notSent");
                                    se.setData(data.toString());

                                    SyncEventDatabaseManager.getInstance()
                                            .addSyncEvent(se);
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode) {

                        }
                    });
                }
            }
            catch(Exception e)
            {
                Lg.logException(e);
            }
        }
    }
    /**
     * Does nothing while the wallet is disabled, even when force is true.
     */
    public static void refreshWalletBalance(boolean force, int balanceType) {
        if (Utilities.isWalletEnabled()) {
            if (force) {
                App.addJob(new GetWalletBalanceJob(balanceType));
            } else {
                // refresh at most every ten minutes unless forced
                if (System.currentTimeMillis() - GetWalletBalanceJob.lastRequestTime > 600000L) {

                    App.addJob(new GetWalletBalanceJob(balanceType));
                }
            }
        }
    }

    /**
     * The amount is sent as the caller's string. The result goes to the v86 callback, which is not
     * called if posting throws.
     */
    public static void verifyPaytmNumber(String phoneNumber, String amount, final NetworkInterfacev86 callback){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair ("patientId", ApplicationValues.patient.getId()));
        params.add(new BasicNameValuePair ("phoneNumber", phoneNumber));
        params.add(new BasicNameValuePair ("amount", amount));

        try
        {
            App.getNetworkClient().postV86(paytmVerifyNumberUrl, callback, params);
        }
        catch(Exception e)
        {
            Lg.logException(e);
        }
    }
    /**
     * All four flag arguments must be non-null. A flag is sent only when it equals "1" ignoring
     * case, and is otherwise left out rather than sent as "0".
     */
    private static void postArticleImpression(String patientId, String articleId, String liked, String shared, String read, String viewed) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Utilities.KEY_IMEI, ApplicationValues.deviceId));
        params.add(new BasicNameValuePair(Utilities.KEY_USER_ID, ApplicationValues.patient.getId()));
        params.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION, ApplicationValues.getAppVersion()));
        params.add(new BasicNameValuePair(Utilities.KEY_APP_SOURCE, ApplicationValues.appSource));
        params.add(new BasicNameValuePair(Utilities.KEY_DEVICE_ID, ApplicationValues.deviceId));
        params.add(new BasicNameValuePair(Utilities.KEY_PAT_ID, ApplicationValues.patient.getPatId()));
        params.add(new BasicNameValuePair("patientId", patientId));
        params.add(new BasicNameValuePair("articleId", articleId));
        if (liked.equalsIgnoreCase("1"))
            params.add(new BasicNameValuePair("liked", "1"));
        if (shared.equalsIgnoreCase("1"))
            params.add(new BasicNameValuePair("shared", "1"));
        if (read.equalsIgnoreCase("1"))
            params.add(new BasicNameValuePair("read", "1"));
        if (viewed.equalsIgnoreCase("1"))
            params.add(new BasicNameValuePair("viewed", "1"));
        try {

            App.getNetworkClient().postWithParams(articleImpressionUrl, params, new DANetworkInterface() {
                @Override
                public void onResult(int requestCode, Object what) {

                }

                @Override
                public void onResponse(DANetworkResponse response) {
                    String strResponse = response.data;
                    if (strResponse != null) {
                        try {
                            // the response is only parsed, its result is not used
                            JSONObject jsonObject = new JSONObject(strResponse);
                            jsonObject.optInt("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onError(int errorCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchWalletTransactions() {
        App.addJob(new GetWalletTransactionJob());
    }

    /**
     * The values are pasted into the query string without encoding, so they must already be
     * URL-safe. yes=1 and sentBy=Patient are always sent.
     */
    public static void confirmConsultClosure2(String consultationId, String topic, String doctorId, DANetworkInterface callback) {
        try {
            String urlExtenxion = Utilities.getBaseUrl() + "consult/confirmClosure?patientId=" + ApplicationValues.patient.getId() + "&consultationId=" + consultationId + "&topic=" + topic + "&yes=1&doctorId=" + doctorId + "&sentBy=Patient";
            App.getNetworkClient().postWithInterface(urlExtenxion, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Checks whether the pay-later option applies to this amount. The result is reported through
     * the static flags, an EPayEvent and analytics events rather than a return value.
     */
    public static void checkEpayEligibility(String amount) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Utilities.KEY_PATIENT_ID, ApplicationValues.patient.getId()));
        params.add(new BasicNameValuePair(Utilities.KEY_DEVICE_NAME, UserData.getDeviceName()));
        params.add(new BasicNameValuePair("amount", amount));
        params.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.KEY_APP_SOURCE, ApplicationValues.appSource));
        try {

            App.getNetworkClient().postWithParams(epayEligibleUrl, params, new DANetworkInterface() {
                @Override
                public void onResult(int requestCode, Object what) {

                }

                @Override
                public void onResponse(DANetworkResponse response) {
                    if(response!=null)
                    {   //Activate Pay Later feature if eligible
                        JSONObject object;
                        String apiResult = response.data;
                        try {

                            object = new JSONObject(apiResult);

                            // A success of "1" with paylater false changes nothing and reports
                            // neither event.
                            if (object.optString("success").equalsIgnoreCase("1")) {
                                //eligible
                                JSONObject jsonObject = object.getJSONObject("data");
                                if (jsonObject != null && jsonObject.getBoolean("paylater")) {
                                    // This flag is only ever set to true here. A later ineligible
                                    // answer does not clear it.
                                    ChatScreen.isPayLaterEligible = true;
                                    // The id is stored before the event is posted, so subscribers
                                    // can read it when they handle the event.
                                    PaymentActivityUtil.payLaterId = jsonObject.getString("id");
                                    App.getEventBus().post(new EPayEvent(EPayEvent.EPayEventType.ELIGIBILE));
                                    EventReporterUtilities.reportEvent("EPayEligible", ApplicationValues.patient.getId(), PaymentActivityUtil.payLaterId, "ChatScreen");
                                    if (Utilities.isDebugMode()) {
                                        Toast.makeText(ApplicationValues.context, "Eligible for ePay", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            else {
                                //Not Eligible
                                EventReporterUtilities.reportEvent("EPayNotEligible", ApplicationValues.patient.getId(), PaymentActivityUtil.payLaterId, "ChatScreen");
                                // Toasts appear only in debug builds.
                                if (Utilities.isDebugMode()) {
                                    Toast.makeText(ApplicationValues.context, "Not eligible for ePay, do nothing", Toast.LENGTH_LONG).show();
                                }
                            }



                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.logException(e);

                        }
                    }
                }

                @Override
                public void onError(int errorCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

}
