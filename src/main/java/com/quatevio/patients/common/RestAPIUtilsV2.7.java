package com.quatevio.patients.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.Order;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.ProductDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.responses.DoctorRatingResponse;
import com.quatevio.patients.voip.APIClientVoip;
import com.quatevio.patients.voip.APIInterfaceVoip;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Static helpers for patient API calls. Every URL field below is built once, when the class is
 * first loaded, so a base URL changed after that point is not picked up by these fields.
 */
public class RestAPIUtilsV2 {
    public static String logTag = "RestAPIUtils";
    public static String loginPremierUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
    public static String questionUrl = Utilities.getBaseUrl() + "content/question";
    /**
     * Built on the secondary base URL rather than getBaseUrl(), like the other labs endpoints
     * below.
     */
    public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary + "labs/medicalRecordConsultUpdate";
    private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
    private static String appointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";
    public static String patientEventUrl = Utilities.getBaseUrl() + "patient/event";
    private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";
    public static String profileViewUrl = Utilities.getBaseUrl() + "patient/profileView";
    private static String ackGcmUrl = Utilities.getBaseUrl() + "forward/ackgcm";
    private static String appsFlyerCaptureUrl = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
    public static String doctorProfileUrl = Utilities.getBaseUrl() + "doctor/fetchProfile";
    private static String allDoctorsUrl = Utilities.getBaseUrl() + "doctor/all";
    private static String lastSyncTimeUrl = Utilities.getBaseUrl() + "content/lastSyncTime";
    /**
     * Absolute address, not derived from either base URL, so it does not follow a base URL switch.
     */
    public static String payuFailUrl = "https://www.patientapp.example/paymentportal/payuFail";
    private static String notifiedUrl = Utilities.getBaseUrl() + "patient/notified";
    private static String userPhoneNumberUrl = Utilities.getBaseUrl() + "patient/userphonenumber";
    private static String fetchAllProductsUrl = Utilities.getBaseUrl() + "meds/fetchAllProducts";
    private static String checkServiceabilityUrl = Utilities.getBaseUrl() + "meds/checkServiceability";
    private static String getMyOrdersUrl = Utilities.getBaseUrl() + "meds/getMyOrders";
    public static String placedOrdersUrl = Utilities.getBaseUrl() + "placedOrders/orders";
    public static final String addMemberUrl = Utilities.getBaseUrl() + "member/addmember";
    public static final String consultTriggerUrl = Utilities.getBaseUrl() + "consult/trigger";
    private static final String otpLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/otp";
    public static final String consultationRatingUrl = Utilities.getBaseUrl() + "consultation/rating";
    public static final String storeMedsOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
    /**
     * Absolute address, not derived from either base URL.
     */
    public static String doctorTvNextUrl = "http://tv.patientapp.example/doctortvapp/next";
    public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";
    public static final String orderListUrl = Utilities.apiBaseUrlSecondary + "labs/orderList";
    public static final String pincodeLoggingUrl = Utilities.apiBaseUrlSecondary + "labs/pincodeLogging";

    private static void handleAdminCardMessage(Message message) {
        try {
            // Continue only for a topic in the illusion experiment, an Admin-domain message, and
            // content meta that is non-empty and not the literal text "undefined" or "null". That
            // text would otherwise reach the JSON parser and throw.
            if (!DoctorProfileController.isInIllusionExperiment(message.getTopic()) || !message.getDomain().equalsIgnoreCase("Admin") || TextUtils.isEmpty(message.getContentMeta()) || message.getContentMeta().equalsIgnoreCase("undefined") || message.getContentMeta().equalsIgnoreCase("null")) {
                return;
            }
            JSONObject jsonObject = new JSONObject(message.getContentMeta());
            if (TextUtils.isEmpty(jsonObject.optString("params"))) {
                return;
            }
            // "params" holds a JSON object encoded as a string inside the content meta, so it is
            // parsed a second time to read its type.
            String paramsStr = new JSONObject(jsonObject.getString("params")).optString("type", "");
            if (TextUtils.isEmpty(paramsStr) || !paramsStr.equalsIgnoreCase("cardview")) {
                return;
            }
            // Once the shared-pref experiment flag is true, no further fetch is made for any
            // message.
            if (SharedPrefApp.getBoolean(FacebookSdk.getApplicationContext(), DoctorProfileController.illusionExperimentKey, Boolean.FALSE)) {
                return;
            }
            fetchIllusionDoctors(message.getTopic(), message.getConsultationId());
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    public interface OnProductsFetchListener {
        void onProductsFetched();
    }

    /**
     * Posts the device and patient identifiers and replaces the local product table with the
     * server list. The listener is called only after a successful response and must be non-null.
     */
    public static void fetchProducts(final OnProductsFetchListener listener) {
        final List<NameValuePair> params = new ArrayList<>();

        // Add UUID to parameters
        String uuid = ApplicationValues.uuid;
        if (uuid != null && uuid.equalsIgnoreCase("")) {
            new ApplicationValues();
            params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        } else {
            params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));

        }
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        // Add App Version to parameters
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        // This runs outside the try blocks, so a null currentPatient throws to the caller before
        // any request is made.
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        try {
            // When offline, nothing is sent, no sync event is queued and the listener is never
            // called.
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().makePostRequest(fetchAllProductsUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResponse(DANetworkResponse response) {
                            if (null != response) {
                                String result = response.data;
                                JSONObject json = null;
                                try {json = new JSONObject(result);} catch (Exception e) {e.printStackTrace();}
                                // optString turns a numeric success of 1 into "1", so both a
                                // string and a number match here.
                                if (null != json && json.optString("success").equalsIgnoreCase("1")) {//SUCCESSFUL RESPONSE
                                    try {
                                        JSONArray jsonProducts = new JSONArray(json.optString("data"));
                                        // An empty product array leaves the cached products
                                        // untouched, but the listener still fires.
                                        if (jsonProducts.length() > 0) {
                                            // The table is cleared before the inserts. A product
                                            // that fails to parse is skipped, so the table can end
                                            // up holding fewer rows than the array.
                                            ProductDatabaseManager.getInstance().truncateTable();
                                            for (int i = 0; i < jsonProducts.length(); i++) {
                                                JSONObject jsonObject = jsonProducts.getJSONObject(i);
                                                Gson gson = GsonHelper.getGson();
                                                try {
                                                    Product product = gson.fromJson(jsonObject.toString(), Product.class);
                                                    ProductDatabaseManager.getInstance().addProduct(product);
                                                } catch (Exception e) {
                                                    Lg.d(e);
                                                }

                                            }
                                        }
                                        // Not reached when the "data" array cannot be parsed, so
                                        // the listener stays silent in that case.
                                        listener.onProductsFetched();
                                    } catch (Exception e) {
                                        Lg.d(e);
                                    }

                                } else {
                                    // Add sync object
                                    SyncEvent se = new SyncEvent();
                                    se.setType("fetchProducts");
                                    se.setAttemptNumber(0);
                                    JSONObject json1 = new JSONObject();
                                    for (NameValuePair nvp : params) {
                                        try {json1.put(nvp.getName(), nvp.getValue());} catch (Exception e) {e.printStackTrace();}
                                    }
                                    se.setStatus("notSent");
                                    se.setData(json1.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(se);
                                }
                            }

                        }

                        @Override
                        public void onResult(int type, Object data) {

                        }

                        @Override
                        public void onError(int errCode) {


                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    public interface OnOrdersFetchListener {
        void onOrdersFetched(HashMap<Order, Product> orders);
    }

    /**
     * Fetches the patient's orders and returns them to the listener as Order to Product pairs.
     */
    public static void fetchOrders(final OnOrdersFetchListener listener) {
        final List<NameValuePair> params = new ArrayList<>();

        // Add UUID to parameters
        if (ApplicationValues.uuid.equalsIgnoreCase("")) {
            new ApplicationValues();
            params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        } else {
            params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        }
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        // Add App Version to parameters
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));

        try {
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().makePostRequest(getMyOrdersUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResponse(DANetworkResponse response) {
                            if (null != response) {
                                String responseString = response.data;
                                JSONObject json = null;
                                try {json = new JSONObject(responseString);} catch (Exception e) {e.printStackTrace();}
                                // The listener receives this map for every non-null response. A
                                // non-success reply or a parse failure yields an empty map.
                                HashMap<Order, Product> ordersMap = new HashMap<>();
                                if (null != json && json.optString("success").equalsIgnoreCase("1")) {
                                    try {
                                        if (json.has("orders")) {
                                            JSONArray ordersArray = new JSONArray(json.optString("orders"));
                                            if (ordersArray.length() > 0) {
                                                for (int i = 0; i < ordersArray.length(); i++) {
                                                    JSONObject o = ordersArray.getJSONObject(i);
                                                    try {
                                                        Order order = new Order();
                                                        // optString returns an empty string, never null, for
                                                        // a missing key, so every order passes the check
                                                        // below.
                                                        String orderId = o.optString("address");
                                                        if (orderId != null) {
                                                            order.setOrderState(orderId);
                                                            JSONArray offerings = new JSONArray(o.optString("products"));
                                                            if (offerings.length() > 0) {
                                                                // Only the first entry of "products" is used. Any
                                                                // further products in the same order are ignored.
                                                                JSONObject offerObj = offerings.getJSONObject(0);
                                                                HashMap<String, String> productHashMap = new HashMap<>();
                                                                String prodId = offerObj.optString("productId");
                                                                String quantity;
                                                                // Quantity defaults to 1 when the product has none
                                                                if (!offerObj.has("quantity")) {
                                                                    quantity = "1";
                                                                } else {
                                                                    quantity = offerObj.optString("quantity");
                                                                }
                                                                productHashMap.put(prodId, quantity);
                                                                order.setAttributes(productHashMap);
                                                                order.setOrderTime(o.optString("deliveryCharges"));
                                                                order.setCancelled(true);
                                                                // optInt gives 0 when "serviceable" is missing, so
                                                                // paid is true only for an explicit 1.
                                                                order.setPaid(o.optInt("serviceable") == 1);
                                                                // Keeps the first 10 characters. A shorter value
                                                                // throws StringIndexOutOfBoundsException, and only
                                                                // that order is dropped, through the catch below.
                                                                order.setOrderLabel(o.optString("createdAt").substring(0, 10));
                                                                Product p = new Product();
                                                                p.setProductName(offerObj.optString("productName"));
                                                                p.setDosage(offerObj.optString("dosage"));
                                                                // optDouble gives NaN when "price" is missing.
                                                                p.setPrice(offerObj.optDouble("price"));
                                                                // HashMap keeps no insertion order, so the orders do
                                                                // not reach the listener in server order.
                                                                ordersMap.put(order, p);
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        Lg.d(e);
                                                    }
                                                }

                                            }
                                        }
                                    } catch (Exception e) {
                                        Lg.d(e);
                                    }

                                }
                                listener.onOrdersFetched(ordersMap);
                            }

                        }

                        @Override
                        public void onResult(int type, Object data) {

                        }

                        @Override
                        public void onError(int errCode) {


                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            Lg.d(e);
        }

    }

    /**
     * An empty contentIds returns at once. A null one throws, because equalsIgnoreCase is called
     * on it.
     */
    public static void syncNotificationShown(String contentIds) {
        if (contentIds.equalsIgnoreCase("")) return;
        String url = notifiedUrl;
        DefaultHttpClient httpclient = (DefaultHttpClient) SessionCookieManager.getHttpClient();
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user", ApplicationValues.currentPatient.getPatId()));
        params.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getPatId()));
        params.add(new BasicNameValuePair("domain", ApplicationValues.defaultUserType));
        params.add(new BasicNameValuePair("contentIds", contentIds));
        // The local time in epoch milliseconds is part of the params, so a queued retry still
        // carries the time the notification was shown.
        params.add(new BasicNameValuePair("contentLocalTime", "" + System.currentTimeMillis()));


        // Add UUID to parameters
        params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        params.add(new BasicNameValuePair(Utilities.userIdKey, ApplicationValues.currentPatient.getId()));
        // Add App Version to parameters
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        try {

            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                App.getNetworkClient().makePostRequest(url, params, new DANetworkInterface() {
                    @Override
                    public void onResponse(DANetworkResponse response) {
                        if (null != response) {
                            String result = response.data;
                            JSONObject json = null;
                            try {json = new JSONObject(result);} catch (Exception e) {e.printStackTrace();}
                            // A success needs no further action. Any other parsed reply, or an
                            // unparseable one, is queued as a "notificationShown" sync event.
                            if (null != json && json.optString("success").equalsIgnoreCase("1")) {//SUCCESSFUL RESPONSE
                            } else {
                                // Add sync object
                                SyncEvent se = new SyncEvent();
                                se.setType("notificationShown");
                                se.setAttemptNumber(0);
                                JSONObject json1 = new JSONObject();
                                for (NameValuePair nvp : params) {
                                    try {json1.put(nvp.getName(), nvp.getValue());} catch (Exception e) {e.printStackTrace();}
                                }
                                se.setStatus("notSent");
                                se.setData(json1.toString());
                                SyncEventDatabaseManager.getInstance().addSyncEvent(se);
                            }
                        }

                    }

                    @Override
                    public void onResult(int type, Object data) {

                    }

                    @Override
                    public void onError(int errCode) {


                    }
                });
            }

        } catch (Exception e) {
            Lg.d(e);
        }

    }

    /**
     * Sends call events to the VoIP API. It returns silently when no Retrofit instance is
     * available or events is null.
     */
    public static void postCallData(JSONObject events) {
        Retrofit retrofit = APIClientVoip.createRetrofit();
        if (retrofit == null || events == null) {
            return;
        }

        APIInterfaceVoip apiInterface = retrofit.create(APIInterfaceVoip.class);
        Call<ResponseBody> call = apiInterface.postCallRequest(RequestBody.create(MediaType.g("application/json"), events.toString()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.code() == 200) {
                    try {
                        String s = response.body().string();
                    } catch (Exception e) {
                        Lg.d(e);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });


    }

    /**
     * Synchronous counterpart of syncFromSource. It blocks until the request returns and gives
     * null when the call throws. It does not check syncInProgress before starting.
     */
    public static DANetworkResponse fetchSyncData(String source){

        List<NameValuePair> params = new ArrayList<>();
        // Defaults to 0 when no sync has been recorded, so the first request sends "0".
        long lastSyncTime = SharedPrefApp.getLong(ApplicationValues.appContext, "lastSyncTime", 0L);
        params.add(new BasicNameValuePair("lastSyncTime", "" + lastSyncTime));
        params.add(new BasicNameValuePair("username", UserData.getImei(ApplicationValues.appContext)));
        params.add(new BasicNameValuePair("password", UserData.getImei(ApplicationValues.appContext)));
        params.add(new BasicNameValuePair(Utilities.userIdKey, ApplicationValues.currentPatient.getPatId()));
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        params.add(new BasicNameValuePair("zip", "true"));
        params.add(new BasicNameValuePair("source", source));

        // Set for the duration of the blocking call and cleared on both exit paths, so
        // syncFromSource skips while this runs.
        ApplicationValues.syncInProgress = true;
        try {
            DANetworkResponse response = App.getNetworkClient().makeSyncPostRequest(lastSyncTimeUrl, params);
            ApplicationValues.syncInProgress = false;
            return response;
        } catch (Exception e) {
            Lg.d(e);
            ApplicationValues.syncInProgress = false;
        }
        return null;
    }

    /**
     * Saves the rating locally, then posts it. The ratings are truncated, not rounded, so 4.9 is
     * sent as "4". A null rating throws before the try blocks.
     */
    public static void submitRating(Float doctorRating,Float appRating,String selectedTagArray,String otherTags,String consultationId, final int ratingType,String doctorId,final ConsultRatingBottomSheet.OnRatingApiResponse onRatingApiResponse) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("consultationId", consultationId));
        params.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("appRating",String.valueOf(appRating.intValue())));
        params.add(new BasicNameValuePair("doctorRating", String.valueOf(doctorRating.intValue())));
        params.add(new BasicNameValuePair("doctorId", doctorId));

        if(!TextUtils.isEmpty(selectedTagArray)) {
            params.add(new BasicNameValuePair("tags", selectedTagArray));
        }

        if(!TextUtils.isEmpty(otherTags)){
            params.add(new BasicNameValuePair("othersText", otherTags));
        }
        try{
            // The local update runs before the network call, so the consult is marked rated even
            // if the post later fails. A non-numeric consultationId throws here, and then the id
            // is not added to the list either.
            ConsultationDatabaseManager.getInstance().updateConsultRating(Integer.parseInt(consultationId),String.valueOf(doctorRating.intValue()));
            SharedPrefApp.addToStringList(consultationId, "RATING_GIVEN_CONSULT_IDS");
        }catch (Exception e){
            Lg.d(e);
        }

        try{
            Single<DoctorRatingResponse> ratingResponseSingle = App.getNetworkClient().postDoctorRating(consultationRatingUrl,params);
            ratingResponseSingle.p(Schedulers.c()).k(3L).a(new SingleObserver<DoctorRatingResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(DoctorRatingResponse doctorRatingResponse) {
                    // The callback is optional. It is called with the response, or with the error
                    // message on failure.
                    if(onRatingApiResponse != null) onRatingApiResponse.onSuccess(doctorRatingResponse);
                }

                @Override
                public void onError(Throwable e) {
                    Lg.d(e);
                    if(onRatingApiResponse != null) onRatingApiResponse.onFailure(e.getMessage());
                }
            });

        }catch (Exception e){
            Lg.d(e);
        }


    }

    /**
     * Starts an async sync. It does nothing when offline, when a sync is already running, when the
     * remote flag is off, or when the "Data Source Service" pref is false (it defaults to true).
     */
    public static void syncFromSource(final Context context,final String source) {

        if(!Utilities.isNetworkConnected(context)) return;
        if(ApplicationValues.syncInProgress) return;
        if (!ApplicationValues.remoteConfig.getBoolean("LASTSYNC_MESSAGE_CHANNEL_FLAG")
                || !SharedPrefApp.getBoolean(ApplicationValues.appContext, "Data Source Service", Boolean.TRUE)) {
            return;
        }

        List<NameValuePair> params = new ArrayList<>();
        // A missing value defaults to 0, which is sent as "0".
        long lastSyncTime = SharedPrefApp.getLong(context, "lastSyncTime", 0L);
        params.add(new BasicNameValuePair("lastSyncTime", "" + lastSyncTime));
        params.add(new BasicNameValuePair("username", UserData.getImei(context)));
        params.add(new BasicNameValuePair("password", UserData.getImei(context)));
        params.add(new BasicNameValuePair(Utilities.userIdKey, ApplicationValues.currentPatient.getPatId()));
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        params.add(new BasicNameValuePair("zip", "true"));
        params.add(new BasicNameValuePair("source", source));

        //Lock on sync call
        ApplicationValues.syncInProgress = true;
        try {
            App.getNetworkClient().makePostRequest(lastSyncTimeUrl, params, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse response) {
                    // Cleared before loadData runs, so a new sync may start while this data is
                    // still being loaded.
                    ApplicationValues.syncInProgress = false;
                    if (response.success == 1) {
                        String dataFromServer = response.data;
                        // Bodies of three characters or fewer are skipped. "{}" and "[]" (2
                        // characters) load nothing, while any 4-character body is loaded.
                        if (dataFromServer.length() > 3) {//Not Empty Response
                            boolean metricEnabled = false;
                            try {
                                // If the flag cannot be read, the metric stays off and the raw
                                // source is passed on.
                                metricEnabled =  ApplicationValues.remoteConfig.getBoolean("PATIENT_APP_DEL_METRIC");
                            } catch (Exception e) {
                                Lg.d(e);
                            }

                            // With the metric on, callers are grouped into three labels. Any
                            // source other than the two named ones counts as
                            // "NotificationService".
                            if (metricEnabled) {
                                if (source.equalsIgnoreCase("FragmentMainOnSwipeRefresh")) {
                                    loadData("PullToRefresh", dataFromServer, false);
                                } else if (source.equalsIgnoreCase("RestAPILogin")) {
                                    loadData("DataSourceService", dataFromServer, false);
                                } else {
                                    loadData("NotificationService", dataFromServer, false);
                                }
                            } else {
                                loadData(source, dataFromServer, false);
                            }
                        }
                    } else {
                        ApplicationValues.syncInProgress = false;
                    }
                }

                @Override
                public void onResult(int type, Object data) {
                    ApplicationValues.syncInProgress = false;
                }

                @Override
                public void onError(int errCode) {
                    ApplicationValues.syncInProgress = false;
                    // The consultation list is told to refresh even on failure, so it does not
                    // wait on a sync that will not come.
                    Utilities.broadcastConsultationListRefresh("fetchQuestions onError");
                    if (Utilities.isFeatureDisabled()) {
                        // The toast shows the raw error code and appears only when
                        // Utilities.isFeatureDisabled() returns true.
                        Toast.makeText(context, "Network error :" + errCode, Toast.LENGTH_SHORT).show();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the lock when the request cannot even be started. Otherwise every later
            // sync would return early.
            ApplicationValues.syncInProgress = false;
        }
    }


}
