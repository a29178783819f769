package com.quatevio.patients.common;

import android.text.TextUtils;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.onboradingflowchange.ConsultInitialMsgUpdateCallback;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.payment.events.EPayEvent;
import com.quatevio.patients.app.screens.blog.BlogArticleViewer;
import com.quatevio.patients.app.screens.blog.BlogController;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.networkService.clients.NetworkClientUtils;

import io.reactivex.Single;
import java.util.ArrayList;
import java.util.List;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestAPIUtilsV2 {
    /**
     * These URLs are computed once when the class is initialised, so a later change to the base
     * URL does not reach them.
     */
    private static final String epayRequestUrl = Utilities.getBaseUrl() + "payment/epay/request";
    private static final String epayCaptureUrl = Utilities.getBaseUrl() + "payment/epay/capture";

    private static final String subscriptionCancelUrl = Utilities.getBaseUrl() + "api/v1/subscription/cancel";

    public static String logTag = "RestAPIUtils";

    private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
    private static String appointmentUrl = Utilities.getBaseUrl()+"patient/getAppointment";
    public static String patientEventUrl = Utilities.getBaseUrl()+"patient/event";
    private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";
    public static String profileViewUrl = Utilities.getBaseUrl() + "patient/profileView";
    private static String callRequestUrl = Utilities.getBaseUrl() + "patient/callrequest";

    private static String allDoctorsUrl = Utilities.getBaseUrl()+"doctor/all";
    public static String doctorReviewsUrl = Utilities.getBaseUrl()+"doctor/doctorReviews";

    private static String articleImpressionUrl = Utilities.getBaseUrl()+"articles/impression";

    private static String articleContentUrl = Utilities.getBaseUrl()+"articles/getContentWithArticleId";

    private static String lastSyncTimeUrl = Utilities.getBaseUrl() + "content/lastSyncTime";

    public static String payuHashUrl = "https://payments.healthapp.example/generatepayuHash";
    public static String payuSuccessUrl = "https://www.healthapp.example/paymentportal/payuSuccess";
    public static String payuFailUrl = "https://www.healthapp.example/paymentportal/payuFail";
    public static String applyCouponUrl = Utilities.getBaseUrl() + "coupon/apply";
    private static String deliveredUrl = Utilities.getBaseUrl() + "patient/delivered";
    private static String notifiedUrl = Utilities.getBaseUrl() + "patient/notified";

    private static String reportIssueUrl = Utilities.getBaseUrl() + "patient/reportIssue";
    private static String userPhoneNumberUrl = Utilities.getBaseUrl() + "patient/userphonenumber";
    private static String archiveUrl = Utilities.getBaseUrl() + "patient/archive";
    public static String walletTransactionsUrl = Utilities.getBaseUrl() + "patient/walletTransactions";
    public static String walletBalanceUrl = Utilities.getBaseUrl() + "patient/getWalletBalance";

    private static String addPatientAddressUrl = Utilities.getBaseUrl() + "admin/addPatientAddress";
    private static String editPatientAddressUrl = Utilities.getBaseUrl() + "admin/editPatientAddress";

    public static String loginPremierUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
    public static final String storeMedsOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
    public static final String storeAutoOrderUrl = Utilities.getBaseUrl() + "medicines/storeAutoOrderDetails/v2";
    private static String createSelfTestsPackagesUrl = Utilities.getBaseUrl() + "patient/createSelfTestsPackages";
    public static final String pusherAuthUrl = Utilities.getBaseUrl() + "pusherAuth/authorize";
    public static String familyUrl = Utilities.getBaseUrl() + "family/";
    public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";
    /**
     * The secondary base URL is also read only at class initialisation.
     */
    public static final String orderListUrl = Utilities.apiBaseUrlSecondary + "labs/orderList";
    public static final String pincodeLoggingUrl = Utilities.apiBaseUrlSecondary + "labs/pincodeLogging";
    public static boolean flagSecondary = false;
    public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary + "labs/medicalRecordConsultUpdate";
    public static String labsUpdateOrderUrl = Utilities.apiBaseUrlSecondary + "labs/updateOrder";

    public static String addOrderUrl = Utilities.apiBaseUrlSecondary + "labs/addOrder";

    public static void fetchArticle(String articleId,
                                    final BlogController.BlogRequestInterface callback) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        // ApplicationValues.currentPatient must be set before this is called; a null patient
        // throws here, outside the try below.
        params.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        params.add(new BasicNameValuePair(Utilities.userKey, ApplicationValues.currentPatient.getPatId()));
        params.add(new BasicNameValuePair("articleId", articleId));
        try {
            App.getNetworkClient().postWithParams(articleContentUrl, params, new DANetworkInterface() {
                @Override
                public void onError6(int statusCode) {

                }

                @Override
                public void onResult(int statusCode, Object replyObj) {

                }

                @Override
                public void onResponse(DANetworkResponse response) {
                    // When the response or its data is null the callback is never invoked, so
                    // callers cannot rely on always getting onBlogReceived.
                    if (response != null) {

                        String data = response.data;
                        if (data != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // optInt gives 0 when "success" is missing or not numeric, which
                                // is handled as a failure.
                                int success = jsonObject.optInt("success");
                                if (success == 1) {
                                    String articleId = jsonObject.optString("articleId");
                                    String content = jsonObject.optString("content");
                                    String title = jsonObject.optString("title");
                                    // These pending fields are set before the database save, so
                                    // the viewer gets the content even when saving or the doctor
                                    // lookup fails.
                                    BlogArticleViewer.pendingTitle = articleId; //This is articleId
                                    BlogArticleViewer.pendingSubject = content; //This contains Content
                                    BlogArticleViewer.pendingSource = title; //This is title
                                    BlogArticleViewer.pendingImage = data; //image here contains the json string received
                                    BlogArticleViewer.pendingTag = jsonObject.optString("url"); //This is the url

                                    // Save the blog article to the database if it is not there yet
                                    Blog blog = new Blog();

                                    try {
                                        blog.jsonPopulateBlog(jsonObject);
                                        // Duplicate check is a case-insensitive id match over
                                        // every stored blog; any exception here, such as a stored
                                        // blog with a null id, is swallowed and the blog is not
                                        // added, but the callback below still runs.
                                        List<Blog> allBlogs = BlogDatabaseManager.getInstance().getAllBlogs();
                                        boolean canAdd = true;
                                        for (int i = 0; i < allBlogs.size(); i++) {
                                            if (allBlogs.get(i).getId().equalsIgnoreCase(blog.getId())) {
                                                canAdd = false;
                                            }
                                        }

                                        if (canAdd) {
                                            BlogDatabaseManager.getInstance().addBlog(blog);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    //fetch doctor if not present
                                    try {
                                        JSONObject authorJsonObject = jsonObject.optJSONObject("author");

                                        String doctorID;

                                        // isNull is true both for a missing key and for an
                                        // explicit JSON null; a missing "author" object makes this
                                        // throw, which the catch turns into skipping the doctor
                                        // fetch.
                                        if (authorJsonObject.isNull("docId")) {
                                            doctorID = null;

                                        } else {
                                            doctorID = authorJsonObject.optString("docId");

                                        }

                                        if (doctorID != null) {

                                            if (DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorID) == null) {
                                                // The doctor profile is requested only when no
                                                // doctor with this server id is stored locally.
                                                fetchDoctorProfile(doctorID, 0, "", "");
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The blog is passed even if jsonPopulateBlog threw, so it may
                                    // be only partly filled.
                                    callback.onBlogReceived(blog);
                                } else {

                                    callback.onBlogReceived(null);
                                }

                            } catch (Exception jex) {
                                // Malformed JSON is reported the same way as success != 1, with a
                                // null blog.
                                jex.printStackTrace();
                                callback.onBlogReceived(null);
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The server reply is ignored, so the caller gets no result from this request.
     */
    public static void requestEpayPayment(String transactionId)
    {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.transactionIdKey, transactionId));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        try {
            App.getNetworkClient().postWithParams(epayRequestUrl, params, new DANetworkInterface() {
                @Override
                public void onError6(int statusCode) {

                }

                @Override
                public void onResult(int statusCode, Object replyObj) {

                }

                @Override
                public void onResponse(DANetworkResponse response) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns null when building the request throws, so callers must check for null before
     * subscribing.
     */
    public static Single<DANetworkResponse> cancelSubscription(String subscriptionReason) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("reason", subscriptionReason));
        try {
            // postSingle only builds the Single; nothing is sent until it is subscribed.
            return App.getNetworkClient().postSingle(subscriptionCancelUrl, params);
        } catch (Exception e) {
            Lg.d(e);
        }
        return null;
    }

    public static void verifyEpayOtp(String otp, String transactionId, String orderId)
    {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.transactionIdKey, transactionId));
        params.add(new BasicNameValuePair(Utilities.orderIdKey, orderId));
        params.add(new BasicNameValuePair(Utilities.otpKey, otp));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        try {
            App.getNetworkClient().postWithParams(epayCaptureUrl, params, new DANetworkInterface() {
                @Override
                public void onError6(int statusCode) {

                }

                @Override
                public void onResult(int statusCode, Object replyObj) {

                }

                @Override
                public void onResponse(DANetworkResponse response) {
                    if (response != null) {
                        String data = response.data;
                        try {
                            // A null response.data makes the JSONObject constructor throw, which
                            // is caught below, so no EPay event is posted and listeners wait
                            // without an outcome.
                            JSONObject jsonObject = new JSONObject(data);
                            // The success flag is compared as a string, so a missing flag reads as
                            // "" and posts EPAY_FAIL; getString("data") throws when the key is
                            // absent, and the catch below then posts no event at all.
                            if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                                String jsonData = jsonObject.getString("data");
                                if(!TextUtils.isEmpty(jsonData)) {
                                    JSONObject dataObj = new JSONObject(jsonData);
                                    String errorCode = dataObj.optString("errorCode");
                                    // Only this one error code is mapped to VERIFY_OTP_FAIL; any
                                    // other code, including an empty one, posts
                                    // VERIFY_OTP_SUCCESS, as does an empty data field.
                                    if (errorCode.equalsIgnoreCase("EPL1020")) {
                                        App.getEventBus().post(new EPayEvent(EPayEvent.EPayEventType.VERIFY_OTP_FAIL));
                                    }
                                    else
                                    {
                                        App.getEventBus().post(new EPayEvent(EPayEvent.EPayEventType.VERIFY_OTP_SUCCESS));
                                    }
                                }
                                else
                                {
                                    App.getEventBus().post(new EPayEvent(EPayEvent.EPayEventType.VERIFY_OTP_SUCCESS));
                                }
                            }
                            else
                            {
                                App.getEventBus().post(new EPayEvent(EPayEvent.EPayEventType.EPAY_FAIL));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Lg.d(ex);
        }
    }

    public static void updateConsultMessage(Message message, final ConsultInitialMsgUpdateCallback callback) {
        List<NameValuePair> vars = new ArrayList<>();

        // The caller's Message is marked read before the request is made, and this change stays
        // even if the update fails.
        message.setRead("true");
        vars.add(new BasicNameValuePair(Utilities.readKey, message.getRead()));
        vars.add(new BasicNameValuePair(Utilities.contentKey, message.getContent()));
        vars.add(new BasicNameValuePair(Utilities.topicFieldKey, message.getTopic()));
        vars.add(new BasicNameValuePair(Utilities.userKey, message.getUser()));
        vars.add(new BasicNameValuePair(Utilities.domainKey, message.getDomain()));
        vars.add(new BasicNameValuePair(Utilities.patientIdKey, message.getPatientId()));
        vars.add(new BasicNameValuePair(Utilities.contentIdKey, message.getContentId()));
        // The content id goes out under both the content and forContent keys, and the gender under
        // both sex and gender keys, so the same value reaches both fields.
        vars.add(new BasicNameValuePair(Utilities.forContentKey, message.getContentId()));
        vars.add(new BasicNameValuePair(Utilities.memberIdKey, message.getMemberId()));
        vars.add(new BasicNameValuePair(Utilities.relationKey, message.getRelation()));
        vars.add(new BasicNameValuePair(Utilities.consultationIdKey, message.getConsultationId()));
        vars.add(new BasicNameValuePair(Utilities.sexKey, message.getGender()));
        vars.add(new BasicNameValuePair(Utilities.genderKey, message.getGender()));
        vars.add(new BasicNameValuePair(Utilities.ageKey, message.getAge()));
        vars.add(new BasicNameValuePair(Utilities.topicByUserKey, message.getTopicbyuser()));
        vars.add(new BasicNameValuePair(Utilities.forWhomKey, message.getForwhom()));
        vars.add(new BasicNameValuePair(Utilities.allergiesKey, message.getAllergies()));
        vars.add(new BasicNameValuePair(Utilities.previousConditionsKey, message.getPrevDiagnosis()));
        vars.add(new BasicNameValuePair(Utilities.imeiKey, message.getImei()));
        vars.add(new BasicNameValuePair(Utilities.doctorKey, message.getDoctorId()));
        vars.add(new BasicNameValuePair(Utilities.phoneNumberKey, message.getPhonenumber()));
        vars.add(new BasicNameValuePair(Utilities.emailKey, message.getEmail()));
        // getType() must not be null; otherwise the NullPointerException reaches the caller before
        // any request is made and the callback is never called.
        vars.add(new BasicNameValuePair(Utilities.typeKey, message.getType().toString()));
        vars.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
        vars.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        vars.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        vars.add(new BasicNameValuePair(Utilities.contentMetaKey, message.getContentMeta()));
        vars.add(new BasicNameValuePair(Utilities.contentLocalTimeKey, message.getContentLocalTime()));

        vars.add(new BasicNameValuePair(Utilities.issueKey, message.getIssue()));
        vars.add(new BasicNameValuePair(Utilities.issueSourceKey, message.getIssueSource()));
        vars.add(new BasicNameValuePair(Utilities.uploadAttemptKey, "" + message.getUploadAttemptNumber()));

        try {
            // timeToSync is the age of the message in milliseconds, e.g. a local time of
            // 1700000000000 sent at 1700000005000 gives "5000"; a content time that is not numeric
            // leaves the key out.
            long msgGenerationtime = Long.parseLong(message.getContentLocalTime());
            vars.add(new BasicNameValuePair("timeToSync", "" + (System.currentTimeMillis() - msgGenerationtime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DARetrofitClient.getService().consultInitialMsgUpdate("consult/update", NetworkClientUtils.toRequestParams(vars)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // goes to onInitialMsgUpdateFailed.
                if (response.code() == 200) {
                    callback.onInitialMsgUpdated();
                } else {
                    callback.onInitialMsgUpdateFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onInitialMsgUpdateFailed();
            }
        });

    }

    public static void editPatientAddress(String addressKey, Address oldAddress, Address newAddress) {
        // The list is final because the callback below reads it again to build the sync event.
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (ApplicationValues.uuid.equalsIgnoreCase("")) {
            new ApplicationValues();
            params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        } else {
            params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        }
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("addressKey", addressKey));
        // A null oldAddress is sent as an empty string, while a null newAddress leaves the key out
        // entirely.
        params.add(new BasicNameValuePair("oldAddress", oldAddress != null ? oldAddress.toString() : ""));
        if (newAddress != null)
            params.add(new BasicNameValuePair("newAddress", newAddress.toString()));

        try {
            // Without a connection nothing is sent and nothing is queued; transport errors reach
            // onError6, which also queues nothing, so only a server reply that is not success "1"
            // is retried later.
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().postWithParams(editPatientAddressUrl, params, new DANetworkInterface() {
                        @Override
                        public void onError6(int i) {

                        }

                        @Override
                        public void onResult(int i, Object o) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse response) {
                            if (response != null) {
                                JSONObject dataObj = null;
                                String data = response.data;
                                try {
                                    dataObj = new JSONObject(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Queue the edit for a later sync when the server did not confirm it
                                if (dataObj == null || !dataObj.optString("success").equalsIgnoreCase("1")) {
                                    SyncEvent syncEvent = new SyncEvent();
                                    syncEvent.setType("editAddress");
                                    // A queued edit starts at attempt 0 with status "notSent".
                                    syncEvent.setAttemptNumber(0);

                                    JSONObject jsonBody = new JSONObject();
                                    // The queued body copies exactly the request params;
                                    // JSONObject.put keeps only the last value for a repeated
                                    // name.
                                    for (NameValuePair param : params) {
                                        try {
                                            jsonBody.put(param.getName(), param.getValue());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    syncEvent.setStatus("notSent");
                                    syncEvent.setData(jsonBody.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvent);
                                }

                            }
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


}
