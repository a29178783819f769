package com.quatevio.patients.common;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.quatevio.patients.app.chat.model.DoctorChoiceApiResponseCallBack;
import com.quatevio.patients.app.chat.model.DoctorChoiceRequestBody;
import com.quatevio.patients.app.chat.model.DoctorChoiceResponseModel;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.BlogsFetchCompleted;
import com.quatevio.patients.app.jobs.AddBlogsJob;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.ApplyCouponJob;
import com.quatevio.patients.app.jobs.RefreshSessionJob;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.objects.MedicineDetails;
import com.quatevio.patients.app.objects.Order;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.NetworkInterfacev86;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.service.MessageSyncService;
import com.quatevio.patients.voip.APIInterfaceVoip;
import com.quatevio.patients.voip.APIVoipNotificationClient;

import io.reactivex.Single;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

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
 * Static request helpers. The URL fields are built once at class load, so a base URL that changes
 * later is not seen by them.
 */
public class RestAPIUtilsV2 {

    public static String logTag = "RestAPIUtils";



    public static String loginPremierUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
    public static String questionUrl = Utilities.getBaseUrl() + "content/question";
    public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary + "labs/medicalRecordConsultUpdate";

    private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
    private static String appointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";

    public static String patientEventUrl = Utilities.getBaseUrl() + "patient/event";

    public static String paymentInitiateUrl = Utilities.getBaseUrl() + "payment/v1/initiate";


    private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";
    private static String gcmCaptureUrl = Utilities.getBaseUrl() + "patient/gcm/capture";
    private static String appsFlyerCaptureUrl = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
    /**
     * Same path as appsFlyerCaptureUrl.
     */
    private static String appsFlyerCaptureUrl2 = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
    private static String npsRateUrl = Utilities.getBaseUrl() + "patient/nps/rate";
    private static String inviteUrl = Utilities.getBaseUrl() + "patient/invite";
    public static String doctorProfileUrl = Utilities.getBaseUrl() + "doctor/fetchProfile";
    private static String allDoctorsUrl = Utilities.getBaseUrl() + "doctor/all";

    private static String articleImpressionUrl = Utilities.getBaseUrl() + "articles/impression";
    private static String articleContentUrl = Utilities.getBaseUrl() + "articles/getContentWithArticleId";

    private static String lastSyncTimeUrl = Utilities.getBaseUrl() + "content/lastSyncTime";
    private static String reportIssueUrl = Utilities.getBaseUrl() + "patient/reportIssue";


    private static String userPhoneNumberUrl = Utilities.getBaseUrl() + "patient/userphonenumber";

    private static String fetchAllProductsUrl = Utilities.getBaseUrl() + "meds/fetchAllProducts";
    private static String checkServiceabilityUrl = Utilities.getBaseUrl() + "meds/checkServiceability";

    private static final String otpLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/otp";
    private static final String loginEligibleUrl = Utilities.getBaseUrl() + "patient/v2/login/eligible";

    private static final String epayRequestUrl = Utilities.getBaseUrl() + "payment/epay/request";
    private static final String epayCaptureUrl = Utilities.getBaseUrl() + "payment/epay/capture";


    private static final String sendEmailInvitesUrl = Utilities.getBaseUrl() + "refer/sendEmailInvites";
    public static final String consultFetchAmountUrl = Utilities.getBaseUrl() + "consult/fetch/amount";


    public static final String storeMedsOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
    public static String selfTestContentUrl = Utilities.getBaseUrl() + "selfTest/getContent";
    private static String createSelfTestsPackagesUrl = Utilities.getBaseUrl() + "patient/createSelfTestsPackages";
    private static final String lastSyncTimeAtInstallNonConsultUrl = Utilities.getBaseUrl() + "content/lastSyncTimeAtInstallForNonConsult";
    private static final String paytmTransferInfoUrl = Utilities.getBaseUrl() + "paytm/transferInfo";

    /**
     * Ends with "/"; callers append paths without a leading slash.
     */
    public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";

    /**
     * These two use the secondary API base, not getBaseUrl().
     */
    public static final String orderListUrl = Utilities.apiBaseUrlSecondary + "labs/orderList";
    public static final String pincodeLoggingUrl = Utilities.apiBaseUrlSecondary + "labs/pincodeLogging";




    public interface OnOrdersFetchListener {
        void onOrdersFetched(HashMap<Order, Product> orders);
    }

    public interface OnServiceabilityCheckedListener {
        void onServiceabilityChecked(Order order, boolean needsPayment, String packingAndDeliveryCharges);
    }

    public interface OnGetMedicineDetailsListener {
        void onMedicineDetailsFetched(boolean status, MedicineDetails medicineDetails);
    }

    public interface GetMediconeOrderDetails {
    }

    public interface OnProductsFetchListener {
        void onProductsFetched();
    }


    /**
     * Exceptions are logged and swallowed, so callers never learn the set failed.
     */
    public static void setNetworkInterface(NetworkInterfacev86 networkInterface) {
        try {
            App.getNetworkManager().setNetworkInterface(networkInterface);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void startMessageSyncService(Context context) {
        MessageSyncService.start(context);
    }

    /**
     * Requests a login OTP. isRegeneratingOTP is not sent, and requestedAt is the current epoch
     * time in milliseconds as a decimal string.
     */
    public static void sendSms2(boolean isRegeneratingOTP, String phoneNumber, String name, String email, String countryCode, String countryId) {


        Long requestedAt = System.currentTimeMillis();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("phonenumber", phoneNumber));
        nameValuePairs.add(new BasicNameValuePair("domain", ApplicationValues.defaultUserType));
        nameValuePairs.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        // The same version literal is repeated in several requests and has to be changed in each.
        nameValuePairs.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        nameValuePairs.add(new BasicNameValuePair(Utilities.versionKey, "v2.4.95"));
        nameValuePairs.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        nameValuePairs.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        nameValuePairs.add(new BasicNameValuePair("name", name));
        nameValuePairs.add(new BasicNameValuePair("email", email));
        nameValuePairs.add(new BasicNameValuePair("advertiserId", UserData.getAdvertisingId(ApplicationValues.appContext)));
        nameValuePairs.add(new BasicNameValuePair("countryId", countryId));
        nameValuePairs.add(new BasicNameValuePair("countryCode", countryCode));
        nameValuePairs.add(new BasicNameValuePair("requestedAt", requestedAt.toString()));
        // Only "hi", in any case, is sent as Hindi; every other language is sent as English.
        String language = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "Hindi" : "English";
        nameValuePairs.add(new BasicNameValuePair(Utilities.languageKey, language));


        try {
            App.getNetworkManager().postAsync(otpLoginUrl, nameValuePairs, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse responseVo) {
                    String response = responseVo.data;
                    if (!TextUtils.isEmpty(response)) {
                        // The raw response text is shown to the user before it is parsed.
                        DaToast.showToast(response, ApplicationValues.appContext);
                        Lg.logDebug("sendSmsResponse", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws when "success" is missing or not numeric; the catch
                            // below only prints it.
                            int success = jsonObject.getInt("success");
                            if (success != 1) {
                                Lg.logCrashFallback("OtpRequestFail", response);
                            } else {
                                String data = jsonObject.optString("data");
                                if (TextUtils.isEmpty(data)) {
                                } else {
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Network errors are not reported to any caller.
                @Override
                public void onError(int errorCode) {

                }

                @Override
                public void onResult(int returnCode, Object data) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result goes only to daNetworkInterface; if postAsync throws, the exception is printed
     * and the callback is never called.
     */
    public static void checkLoginEligibility(String phoneNumber, String countryCode, String countryId, DANetworkInterface daNetworkInterface) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("phonenumber", phoneNumber));
        nameValuePairs.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        nameValuePairs.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        nameValuePairs.add(new BasicNameValuePair(Utilities.versionKey, "v2.4.95"));
        nameValuePairs.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        nameValuePairs.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        nameValuePairs.add(new BasicNameValuePair("deviceId", ApplicationValues.uuid));
        nameValuePairs.add(new BasicNameValuePair(Utilities.deviceKey, UserData.getDeviceInfo()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.locationKey, UserData.getLocation(ApplicationValues.appContext)));
        nameValuePairs.add(new BasicNameValuePair("countryCode", countryCode));
        nameValuePairs.add(new BasicNameValuePair("countryId", countryId));


        try {
            App.getNetworkManager().postAsync(loginEligibleUrl, nameValuePairs, daNetworkInterface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both values are joined into the path as they are, with no encoding, so a "/" inside either
     * adds a path segment.
     */
    public static Single<DANetworkResponse> getMedsOrderDetails(String phoneNumber, String consultationId) throws Exception {

        String order_details_url = "https://mobileapi.example/medsAutomation/orderDetails/";
        String url = order_details_url + phoneNumber + "/" + consultationId;
        return App.getNetworkManager().get(url);
    }

    public static void cancelVoipCall(JSONObject json) {
        Retrofit retrofit = APIVoipNotificationClient.Companion.getBaseUrl();
        // Nothing is sent when the client returns no Retrofit instance.
        if (retrofit != null) {
            APIInterfaceVoip apiInterfaceVoip = retrofit.create(APIInterfaceVoip.class);
            Call<ResponseBody> response = apiInterfaceVoip.postCallCancelRequest(
                    (RequestBody.create(MediaType.g("application/json"), json.toString())));
            response.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            if (response.body() != null) {
                                // string() reads and closes the body; the text itself is not used.
                                response.body().string();
                            }

                        } catch (Exception e) {
                            Lg.logException(e);
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Builds the reward-system URL plus "logs/eventTrack/<patientId>/spinning_wheel", for example
     * patient 42 gives ".../logs/eventTrack/42/spinning_wheel". The URL is built outside the try,
     * so a null currentPatient throws to the caller, while a failing get returns null, so callers
     * must check for null.
     */
    public static Single<DANetworkResponse> logSpinningWheelEvent() {
        StringBuilder stringBuilder = new StringBuilder(RestAPIUtilsV2.rewardSystemUrl).append("logs/eventTrack/").
                append(ApplicationValues.currentPatient.getId()).append("/").append("spinning_wheel");
        try {
            return App.getNetworkManager().get(stringBuilder.toString());
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }

    /**
     * isMini comes before userId in the path: isMini 1 and user "u7" give
     * ".../rewards/claimedRewards/list/1/u7". Exceptions reach the caller.
     */
    public static Single<DANetworkResponse> getClaimedRewardsList(String userId, int isMini) throws Exception {
        StringBuilder stringBuilder = new StringBuilder(RestAPIUtilsV2.rewardSystemUrl).append("rewards/claimedRewards/list/").
                append(isMini).append("/").append(userId);
        return App.getNetworkManager().get(stringBuilder.toString());
    }

    public static void reportIssue(String consultationId, String issue, String comments) {
        new ReportIssue(consultationId, issue, comments).execute();
    }

    public static void checkServiceability(Activity context, Order order, OnServiceabilityCheckedListener onServiceabilityCheckedListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // An empty uuid makes a new ApplicationValues() run before uuid is read; a null uuid would
        // throw here instead.
        if (ApplicationValues.uuid.equalsIgnoreCase(""))
            new ApplicationValues();
        nameValuePairs.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        nameValuePairs.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));

        nameValuePairs.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        nameValuePairs.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        nameValuePairs.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        nameValuePairs.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));

        // The order's own fields carry the address: orderType is sent as "pincode", orderNumber as
        // "addressKey", orderState as "address".
        nameValuePairs.add(new BasicNameValuePair("pincode", order.getOrderType()));
        nameValuePairs.add(new BasicNameValuePair("addressKey", order.getOrderNumber()));
        nameValuePairs.add(new BasicNameValuePair("address", order.getOrderState()));

        HashMap<String, String> attributes = order.getAttributes();

        JSONArray medicineIds = new JSONArray();

        Set<String> medicineIdss = attributes.keySet();
        // Each attribute key is a product id and its value the quantity. An id missing from the
        // product map makes getProductName throw on null, which is logged, and that product is
        // left out, so "products" can be shorter than the attributes.
        for (String medicineId : medicineIdss) {
            Product product = (Product) ProductUtilities.getInstance().getProductMap().get(medicineId);
            JSONObject medicineJson = new JSONObject();
            try {
                medicineJson.put("productId", medicineId);
                medicineJson.put("productName", product.getProductName());
                medicineJson.put("dosage", product.getDosage() == null ? "" : product.getDosage());
                medicineJson.put("price", product.getPrice());
                medicineJson.put("quantity", attributes.get(medicineId));
                medicineIds.put(medicineJson);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

        nameValuePairs.add(new BasicNameValuePair("products", medicineIds.toString()));
        try {
            // When offline nothing is sent, no sync event is stored and the listener is never
            // called.
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkManager().postAsync(checkServiceabilityUrl, nameValuePairs, new DANetworkInterface() {
                        @Override
                        public void onResponse(DANetworkResponse responseVo) {
                            // A null response also ends without calling the listener.
                            if (responseVo != null) {
                                String response = responseVo.data;
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // optString turns a numeric 1 into "1", so both a number and a
                                // string match here.
                                if ((jsonObject != null) && (jsonObject.optString("success").equalsIgnoreCase("1"))) {
                                    if (jsonObject.optString("serviceable").equalsIgnoreCase("1")) {
                                        // On success, isPaid is what the listener receives as
                                        // needsPayment, cartId becomes the order id, and
                                        // deliveryCharges is kept in orderTime, which the listener
                                        // receives as packingAndDeliveryCharges.
                                        order.setPaid(true);
                                        String orderId = jsonObject.optString("cartId");
                                        order.setOrderId(orderId);
                                        order.setCancelled(true);

                                        String message = jsonObject.optString("deliveryCharges");
                                        order.setOrderTime(message);
                                    } else {
                                        order.setPaid(false);
                                        // When not serviceable, needsPayment is false and the
                                        // fixed string "99" is passed on as the charges.
                                        order.setOrderTime("99");
                                    }
                                } else {
                                    // Keep the request as a sync event so it can be sent again later
                                    SyncEvent syncEvent = new SyncEvent();
                                    syncEvent.setType("checkServiceability");
                                    syncEvent.setAttemptNumber(0);
                                    JSONObject jsonObject1 = new JSONObject();
                                    // Every request parameter is copied flat into the stored JSON,
                                    // with "products" kept as its JSON string, so the stored event
                                    // can rebuild the same request.
                                    for (NameValuePair nameValuePair : nameValuePairs) {
                                        try {
                                            jsonObject1.put(nameValuePair.getName(), nameValuePair.getValue());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    syncEvent.setStatus("notSent");
                                    syncEvent.setData(jsonObject1.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvent);
                                }
                                // The listener is called on every parsed or unparsed response,
                                // including failure; on failure the order still holds the values
                                // it had before this call, since only the success branch changes
                                // it.
                                onServiceabilityCheckedListener.onServiceabilityChecked(order, order.isPaid(), order.getOrderTime());

                            }
                        }

                        // Transport errors are dropped here: no sync event is stored and the
                        // listener is not called.
                        @Override
                        public void onError(int errorCode) {

                        }

                        @Override
                        public void onResult(int returnCode, Object data) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static boolean isReassignmentReason(String reason) {
        if (reason != null) {
            // Matching uses String.equals, so it is case-sensitive; null and any reason not listed
            // give false.
            switch (reason) {
                case "NeedDifferentLanguage":
                case "reassignPatNotHappy":
                case "reassignCrossTopic":
                case "reassignDocNotAvailable":
                case "NeedParticularDoctor":
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    public static void fetchDoctorChoice(DoctorChoiceRequestBody body, DoctorChoiceApiResponseCallBack callBack) {
        DARetrofitClient.getApiService().getDoctorChoice(body).enqueue(new Callback<DoctorChoiceResponseModel>() {
            @Override
            public void onFailure(Call<DoctorChoiceResponseModel> call, Throwable t) {
                // No connection to the host is reported as 404
                if (t instanceof UnknownHostException) {
                    callBack.onFailure(404, t.getMessage());
                } else {
                    // Any other failure is reported with code 0 and the throwable's message.
                    callBack.onFailure(0, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<DoctorChoiceResponseModel> call, Response<DoctorChoiceResponseModel> response) {
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // goes to onError, where Retrofit gives a null body for non-2xx responses.
                if (response.code() == 200) {
                    callBack.onSuccess(response.code(), response.body());
                } else {
                    callBack.onError(response.code(), response.body());
                }
            }
        });
    }

    /**
     * Returns at once; handleSyncPayload runs on the network executor.
     */
    public static void runInBackground(String messageId, String type, boolean b) {

        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                RestAPIUtilsV2.handleSyncPayload(messageId, type, b);
            }
        });
    }

    public static void flushPending() {
        flushPendingInternal();
    }

    public static void fetchBlogs(BlogsFetchCompleted blogsFetchCompleted) {
        fetchBlogsWithCallback(blogsFetchCompleted);
    }

    public static void addBlogs(JSONArray articles) {
        App.addJob(new AddBlogsJob(articles));
    }

    public static void applyCoupon(Coupon coupon) {
        App.addJob(new ApplyCouponJob(coupon));
    }

    /**
     * Fixed URL, not built from the base URL.
     */
    public static String getEventLogUrl() {
        return "https://eventlogs.example/event";
    }
    /**
     * Sends one issue report synchronously on the AsyncTask background thread.
     */
    private static class ReportIssue extends AsyncTask<String, String, String> {

        private String consultationId, issue, comments;

        public ReportIssue(String consultationId, String issue, String comments) {
            this.consultationId = consultationId;
            this.issue = issue;
            this.comments = comments;
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            DefaultHttpClient httpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("type", "reportIssue"));
            // Both branches add the same pairs; an empty uuid only makes new ApplicationValues()
            // run first.
            if (ApplicationValues.uuid.equalsIgnoreCase("")) {
                new ApplicationValues();
                nameValuePairs.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
                nameValuePairs.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
            } else {
                nameValuePairs.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
                nameValuePairs.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
            }
            // recordId and patientId both carry the current patient's id; a null currentPatient
            // throws out of doInBackground.
            nameValuePairs.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
            // The version comes from ApplicationValues.getAppVersion(), while the login and
            // serviceability requests send a fixed literal.
            nameValuePairs.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
            nameValuePairs.add(new BasicNameValuePair("consultationId", consultationId));
            nameValuePairs.add(new BasicNameValuePair("issue", issue));
            nameValuePairs.add(new BasicNameValuePair("comments", comments));
            JSONObject jsonObject = null;
            try {
                // Offline, no request is made and jsonObject stays null, so the report is stored
                // as a sync event below.
                if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {

                    try {
                        DANetworkResponse responseVo = App.getNetworkManager().postSync(reportIssueUrl, nameValuePairs);
                        // If postSync throws, response stays null, the parse below fails and is
                        // caught, and the report is stored for later.
                        response = responseVo.data;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject = new JSONObject(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                Lg.logException(e);
            }
            // Keep a failed report as a sync event so it can be sent again later
            if ((jsonObject == null) || (!jsonObject.optString("success").equalsIgnoreCase("1"))) {
                SyncEvent syncEvent = new SyncEvent();
                syncEvent.setType("reportIssue");
                syncEvent.setAttemptNumber(0);
                JSONObject jsonObject1 = new JSONObject();
                for (NameValuePair nameValuePair : nameValuePairs) {
                    try {
                        jsonObject1.put(nameValuePair.getName(), nameValuePair.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                syncEvent.setStatus("notSent");
                syncEvent.setData(jsonObject1.toString());
                SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvent);
            }
            // Returns the raw response text, or null when offline or when the request threw.
            return response;
        }
    }

    /**
     * Differs from submitWithSecondaryFlag only in which argument position carries "1"; the rest
     * stay empty.
     */
    public static void submitWithPrimaryFlag(String s, String articleId) {
        RestAPIUtilsV2.postArticleImpression(s, articleId, "", "", "1", "");
    }
    public static void submitWithSecondaryFlag(String s, String articleId) {
        RestAPIUtilsV2.postArticleImpression(s, articleId, "", "1", "", "");
    }

    public static void refreshSession(String phoneNumber) {
        App.addJob(new RefreshSessionJob(phoneNumber));
    }
}
