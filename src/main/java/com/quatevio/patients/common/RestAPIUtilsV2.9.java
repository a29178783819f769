package com.quatevio.patients.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.BlogsFetchCompleted;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.MessageSourceEvent;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Network calls for sending app requests, activating coins, posting lab feedback, saving addresses,
// capturing medical records, fetching blogs and updating the profile.
public class RestAPIUtilsV2 {

    public static String logTag = "RestAPIUtils";

    /**
     * These are built once when the class loads, so a later change to the base URL does not reach
     * them.
     */
    public static String loginPremierUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
    public static String questionUrl = Utilities.getBaseUrl() + "content/question";
    /**
     * Built on the secondary base rather than getBaseUrl().
     */
    public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary + "labs/medicalRecordConsultUpdate";
    private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
    private static String appointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";
    public static String patientEventUrl = Utilities.getBaseUrl() + "patient/event";
    public static String paymentInitiateUrl = Utilities.getBaseUrl() + "payment/v1/initiate";
    private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";
    public static String profileViewUrl = Utilities.getBaseUrl() + "patient/profileView";
    public static String doctorProfileUrl = Utilities.getBaseUrl() + "doctor/fetchProfile";
    private static String allDoctorsUrl = Utilities.getBaseUrl() + "doctor/all";
    private static String articlesUrl = Utilities.getBaseUrl() + "articles/getArticles";
    private static String articleImpressionUrl = Utilities.getBaseUrl() + "articles/impression";
    public static String payuHashUrl = "https://paymentsapi.medapp.example/generatepayuHash";
    public static String payuFailUrl = "https://www.medapp.example/paymentportal/payuFail";
    public static String applyCouponUrl = Utilities.getBaseUrl() + "coupon/apply";
    private static String patientProfileUrl = Utilities.getBaseUrl() + "patient/profile";
    private static String addPatientAddressUrl = Utilities.getBaseUrl() + "admin/addPatientAddress";
    public static String patientAddressUrl = Utilities.getBaseUrl() + "admin/getPatientAddress";

    private static final String sendEmailInvitesUrl = Utilities.getBaseUrl() + "refer/sendEmailInvites";

    public final static String consultFetchAmountUrl =  Utilities.getBaseUrl() + "consult/fetch/amount";

    public static final String storeMedsOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
    public static final String storeAutoOrderUrl = Utilities.getBaseUrl() + "medicines/storeAutoOrderDetails/v2";
    public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";
    public static final String orderListUrl = Utilities.apiBaseUrlSecondary + "labs/orderList";
    public static final String pincodeLoggingUrl = Utilities.apiBaseUrlSecondary + "labs/pincodeLogging";
    private static final String classifierTopicUrl = Utilities.getBaseUrl() + "classifier/topic/api/";

    /**
     * Expects data to be a full URL that already carries a query string, since the version and
     * platform are joined with "&". Example: "path?a=1" becomes
     * "path?a=1&<appVersionKey>=<version>&<platformKey>=<platform>", with the values appended as
     * they stand.
     */
    public static void sendAppRequest(final String data){
        // The list stays empty, so everything the server gets is in the URL.
        ArrayList<NameValuePair> params = new ArrayList<>();
        String url = data;
        url = url + "&" + Utilities.appVersionKey + "=" + ApplicationValues.getAppVersion();
        url = url + "&" + Utilities.platformKey + "=" + ApplicationValues.platform;
        try {
            App.getApiClient().sendRequest(url, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int from, Object result) {
                        }

                        @Override
                        public void onError6(int error) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse response) {
                            if (response != null) {
                                final String result = response.data;
                                // A null or empty reply is ignored.
                                if (result != null && !result.equalsIgnoreCase("")) {
                                    try {
                                        // the reply is only checked for valid JSON
                                        new JSONObject(result).optInt("success");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are added before the try, so a null current patient throws to the caller. The uuid is
     * sent as both uuid and device id. When sending throws, the error is logged and finishHandler
     * is not called.
     */
    public static void activateCoin(int coinId, int languageId, DANetworkInterface finishHandler){
        JsonObject params = new JsonObject();
        params.addProperty(Utilities.uuidKey, ApplicationValues.uuid);
        params.addProperty(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());
        params.addProperty(Utilities.appVersionKey, ApplicationValues.getAppVersion());
        params.addProperty(Utilities.platformKey, ApplicationValues.platform);
        params.addProperty(Utilities.deviceIdKey, ApplicationValues.uuid);
        params.addProperty(Utilities.userIdKey, ApplicationValues.currentPatient.getPatId());
        params.addProperty("coinId", coinId);
        params.addProperty("languageId", languageId);

        try {
            String method = "coins/activate";
            String url = RestAPIUtilsV2.rewardSystemUrl + method;
            App.getApiClient().sendJsonRequest(url, params, finishHandler);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Does nothing without a connection, so feedback given offline is dropped. The reply is only
     * logged.
     */
    public static void postLabFeedback(ArrayList<String> reasonList, float rating, String reason) {
        if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            try {
                String url = "https://labs.medapp.example/typeform/postData";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("phoneNumber", ApplicationValues.currentPatient.getPhonenumber()));
                params.add(new BasicNameValuePair("overAllTitle", "Overall lab booking experience"));
                // String.valueOf on a float gives, for example, "4.0" for a rating of 4.
                params.add(new BasicNameValuePair("overallLabRating", String.valueOf(rating)));
                params.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
                if (!TextUtils.isEmpty(reason))
                    params.add(new BasicNameValuePair("comments", reason));
                params.add(new BasicNameValuePair("source", "android"));
                if (reasonList != null && reasonList.size() > 0)
                    params.add(new BasicNameValuePair("tags", reasonList.toString()));
                Single<DANetworkResponse> DANetworkResponseSingle = App.getApiClient().requestSingle(url, params);
                DANetworkResponseSingle.p(Schedulers.c()).j(AndroidSchedulers.mainThread()).a(new SingleObserver<DANetworkResponse>() {
                    // The Disposable is not kept, so the request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DANetworkResponse value) {
                        if (value != null) {
                            try {
                                String result = value.data;
                                Lg.logDebug("onSuccess", result);

                            } catch (Exception e) {
                                Lg.logException(e);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Lg.logException(e);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }

    public static void sendAddress(Address address){

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // uuid is dereferenced outside the try, so a null uuid throws to the caller.
        if(ApplicationValues.uuid.equalsIgnoreCase("")){
            ApplicationValues ac = new ApplicationValues();
            params.add(new BasicNameValuePair(Utilities.deviceIdKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.uuidKey, ApplicationValues.uuid));
        }else{
            params.add(new BasicNameValuePair(Utilities.deviceIdKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.uuidKey, ApplicationValues.uuid));
        }
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.userIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.userTypeKey, ApplicationValues.defaultUserType));
        params.add(new BasicNameValuePair(Utilities.appVersionKey, "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        // The address is sent as a JSON string inside one form field.
        params.add(new BasicNameValuePair("address", address.toJson().toString()));
        try{
            // Nothing is queued when the device is offline or when onError6 fires. Only a reply
            // that arrives and fails leads to a stored sync event.
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getApiClient().sendRequest(addPatientAddressUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int from, Object result) {
                        }

                        @Override
                        public void onError6(int error) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse response) {
                            if (response != null) {
                                String result = response.data;
                                // A null, empty or non-JSON reply leaves jsonObject null, and that
                                // counts as a failure below. The check uses optString, so a
                                // success of 1 passes whether it is sent as a number or as the
                                // string "1".
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // a failed upload is queued as a sync event for a later retry
                                if (jsonObject == null || !jsonObject.optString("success").equalsIgnoreCase("1")) {

                                    SyncEvent event = new SyncEvent();
                                    event.setType("addAddress");
                                    event.setAttemptNumber(0);
                                    JSONObject eventObj = new JSONObject();
                                    // Every form field becomes a key of the stored event, so the
                                    // event holds the same values as this request. A repeated name
                                    // would keep only its last value.
                                    for (NameValuePair nItem : params) {
                                        try {
                                            eventObj.put(nItem.getName(), nItem.getValue());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    event.setStatus("notSent");
                                    event.setData(eventObj.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(event);

                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * requestSync returns the response directly, so the calling thread waits for it. Returns true
     * only when the reply's success value reads as the integer 1. An empty reply, a missing or
     * non-numeric success value, or any thrown exception gives false.
     */
    public static boolean captureMedicalRecord(String billImageUrl, String userId, String billImageName, String userType, String billFor, String billDate){
        boolean isSuccess = false;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            String url = "https://androidmobileapi.medapp.example/medrecord/capture";

            params.add(new BasicNameValuePair(Utilities.userIdKey, userId));
            params.add(new BasicNameValuePair("type", userType));
            params.add(new BasicNameValuePair("path", billImageUrl));
            params.add(new BasicNameValuePair("label", billImageName));
            params.add(new BasicNameValuePair("for", billFor));
            params.add(new BasicNameValuePair("billDate", billDate));
            params.add(new BasicNameValuePair("source", "offline"));

            DANetworkResponse networkResponse = App.getApiClient().requestSync(url, params);
            String result = networkResponse.data;
            if(!TextUtils.isEmpty(result)) {
                int success = 0;
                try {
                    JSONObject response = new JSONObject(result);
                    // getInt also accepts a number sent as a string, such as "1".
                    success = response.getInt(Utilities.successKey);
                } catch (Exception e) {
                    Lg.logException(e);
                    return false;
                }
                isSuccess = success == 1;
            }

        }catch (Exception e){
            Lg.logException(e);
            return false;
        }

        return isSuccess;
    }

    /**
     * The articles arrive in the callback, and the returned string is always empty.
     */
    private static String fetchBlogs(){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if(ApplicationValues.uuid!=null&&ApplicationValues.uuid.equalsIgnoreCase("")){
            ApplicationValues ac = new ApplicationValues();
            params.add(new BasicNameValuePair(Utilities.deviceIdKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.uuidKey, ApplicationValues.uuid));
        }else{
            params.add(new BasicNameValuePair(Utilities.deviceIdKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.uuidKey, ApplicationValues.uuid));
        }
        params.add(new BasicNameValuePair(Utilities.patientKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("zip", "true"));
        // A failing lookup is only printed, and the request still goes out with the initial value.
        String lastId = "";
        String firstId = "";
        try {
            lastId = BlogDatabaseManager.getInstance().getLastBlogId();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            firstId = BlogDatabaseManager.getInstance().getFirstBlogId();
        }catch (Exception e){
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("firstArticleId", firstId));
        params.add(new BasicNameValuePair("lastArticleId", lastId));
        params.add(new BasicNameValuePair("appversion", ApplicationValues.getAppVersion()));

        try {
            App.getApiClient().sendRequest(articlesUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int from, Object result) {
                        }

                        @Override
                        public void onError6(int error) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse response) {
                            String result = response.data;
                            try {
                                JSONObject object = new JSONObject(result);
                                JSONArray articles = object.optJSONArray("articles");
                                String doctorServerId = null;
                                // If the reply has no "articles" array, the loop below throws into
                                // the outer catch. The broadcast and the cache step after it still
                                // run.
                                addBlogs(articles);
                                // fetch the profile of every article author not stored yet
                                for (int count = 0; count < articles.length(); count++) {
                                    try {
                                        JSONObject articleObj = articles.getJSONObject(count);
                                        JSONObject doc = articleObj.optJSONObject("author");
                                        // isNull is true both for a missing docId and for a JSON
                                        // null, so neither is passed on as an id. A missing author
                                        // object throws here and only skips this article.
                                        if (doc.isNull("docId"))
                                            doctorServerId = null;
                                        else
                                            doctorServerId = doc.optString("docId");
                                        if (doctorServerId != null
                                                && DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId) == null){
                                            fetchDoctorProfile(doctorServerId,0,"", "");
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Sent after every reply, even when parsing failed. Only receivers
                            // holding the permission named by the string resource get it.
                            Intent intent = new Intent(Utilities.blogsUpdatedAction);
                            ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));

                            // Only replies longer than 20 characters replace the stored copy, so a
                            // short reply does not overwrite an earlier one. Example:
                            // {"success":0} is 13 characters and is not stored.
                            if(result.length()>20) {
                                SharedPrefApp.saveDefaultString("blogStore", result);
                            }
                        }
                    }
            );

        }catch(Exception e){
            e.printStackTrace();
            Lg.logException(e);
        }
        return "";
    }

    /**
     * A new executor is made for every call.
     */
    public static void dispatchMessageSourceEvents(ArrayList<MessageSourceEvent> messageEventList) {
        MessageSourceEventExcecutor messageSourceEventExecutor = new MessageSourceEventExcecutor();
        messageSourceEventExecutor.dispatchEvents(messageEventList);
    }

    /**
     * Rebuilds the family table in a fixed order. First comes myself. Next comes the first wife
     * row when myself is male, or the first husband row when myself is female. Then the first
     * mother, the first father, all sons and all daughters. Extra mother, father, wife or husband
     * rows are dropped, because the table is truncated before the list is written back.
     */
    private static void saveFamilyMembers(SharedPreferences.Editor editor) {
        try {
            List<FamilyMember> tempList = new ArrayList<>();

            List<FamilyMember> myselfList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString());
            List<FamilyMember> motherList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MOTHER.toString());
            List<FamilyMember> fatherList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.FATHER.toString());
            List<FamilyMember> spouseList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.WIFE.toString());
            List<FamilyMember> husbandList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.HUSBAND.toString());
            List<FamilyMember> sonList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.SON.toString());
            List<FamilyMember> daughterList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.DAUGHTER.toString());

            if (myselfList.size() != 0) {
                tempList.add(myselfList.get(0));
            }
            // A null gender on the myself row throws here, before the truncate, so the table and
            // the preferences stay as they were.
            if (myselfList.size() != 0 && myselfList.get(0).getGender().equalsIgnoreCase(FamilyMember.Gender.MALE.toString())
                    && spouseList.size() != 0) {

                tempList.add(spouseList.get(0));

            }

            if (myselfList.size() != 0 && myselfList.get(0).getGender().equalsIgnoreCase(FamilyMember.Gender.FEMALE.toString())
                    && husbandList.size() != 0) {
                tempList.add(husbandList.get(0));
            }

            if (motherList.size() != 0) {
                tempList.add(motherList.get(0));
            }

            if (fatherList.size() != 0) {
                tempList.add(fatherList.get(0));
            }
            tempList.addAll(sonList);
            tempList.addAll(daughterList);

            // From here on the table is emptied first, so an exception while adding leaves only
            // the members added so far.
            FamilyMemberManager.getInstance().truncateTable();
            for (int i = 0; i < tempList.size(); i++) {

                FamilyMemberManager.getInstance().addProduct(tempList.get(i));

            }
            Utilities.broadcastConsultationListRefresh("FamilyFeatureAPIResponse");
            // More than three members sets IsFamilyDetail. One to three members stores MYSELF as
            // the relation screen. An empty list writes nothing. Example: myself, wife, mother and
            // one son make four, so IsFamilyDetail is set.
            if (tempList.size() > 3) {

                editor.putBoolean("IsFamilyDetail", true);

                editor.commit();

            } else if (tempList.size() > 0) {
                editor.putString("SavedRelationScreen", FamilyMember.Relation.MYSELF.toString());
                editor.commit();
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Sends the same request as fetchBlogs and handles the reply the same way, and also hands the
     * parsed articles to the callback.
     */
    private static void fetchBlogsWithCallback(final BlogsFetchCompleted callback){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if(ApplicationValues.uuid!=null&&ApplicationValues.uuid.equalsIgnoreCase("")){
            ApplicationValues ac = new ApplicationValues();
            params.add(new BasicNameValuePair(Utilities.deviceIdKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.uuidKey, ApplicationValues.uuid));
        }else{
            params.add(new BasicNameValuePair(Utilities.deviceIdKey, ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.uuidKey, ApplicationValues.uuid));
        }
        params.add(new BasicNameValuePair(Utilities.patientKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("zip", "true"));
        String lastId = "";
        String firstId = "";
        try {
            lastId = BlogDatabaseManager.getInstance().getLastBlogId();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            firstId = BlogDatabaseManager.getInstance().getFirstBlogId();
        }catch (Exception e){
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("firstArticleId", firstId));
        params.add(new BasicNameValuePair("lastArticleId", lastId));
        params.add(new BasicNameValuePair("appversion", ApplicationValues.getAppVersion()));

        try {
            App.getApiClient().sendRequest(articlesUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int from, Object result) {
                        }

                        @Override
                        public void onError6(int error) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse response) {
                            String result = response.data;
                            try {
                                JSONObject object = new JSONObject(result);
                                JSONArray articles = object.optJSONArray("articles");
                                addBlogs(articles);
                                String doctorServerId = null;
                                Gson gson = new Gson();
                                // A TypeToken keeps the element type that erasure would drop, so
                                // Gson builds Blog objects rather than generic maps.
                                Type blogListType = new TypeToken<List<Blog>>() {
                                }.getType();
                                ArrayList<Blog> blogList = gson.fromJson(articles.toString(), blogListType);
                                // The callback gets the list before any author profile is
                                // requested. It is never called when parsing fails above, though
                                // the broadcast below still goes out.
                                callback.onBlogsFetched(blogList);
                                // fetch the profile of every article author not stored yet
                                for (Blog blog : blogList) {
                                    if (blog != null) {
                                        // There is no per-blog try here, so a blog without an
                                        // author ends the loop for all the blogs after it.
                                        doctorServerId = blog.getAuthor().getDocId();
                                        if (doctorServerId != null && DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId) == null) {
                                            fetchDoctorProfile(doctorServerId, 0, "", "");
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent intent = new Intent(Utilities.blogsUpdatedAction);
                            ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));

                            if(result.length()>20) {
                                SharedPrefApp.saveDefaultString("blogStore", result);
                            }
                        }
                    }
            );

        }catch(Exception e){
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Reads every field from the current patient, so that patient must be set first. Unlike
     * postLabFeedback, there is no connection check before sending.
     */
    public static void updateProfile(){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Utilities.nameKey, ApplicationValues.currentPatient.getName()));
        params.add(new BasicNameValuePair(Utilities.emailKey, ApplicationValues.currentPatient.getEmail()));
        params.add(new BasicNameValuePair(Utilities.phoneKey, ApplicationValues.currentPatient.getPhonenumber()));
        params.add(new BasicNameValuePair(Utilities.ageKey, ApplicationValues.currentPatient.getAge()));
        params.add(new BasicNameValuePair(Utilities.genderKey, ApplicationValues.currentPatient.getGender()));
        params.add(new BasicNameValuePair(Utilities.uuidKey, ApplicationValues.uuid));
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.appVersionKey, ApplicationValues.getAppVersion()));
        params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.deviceIdKey, ApplicationValues.uuid));
        String lang = "";
        // Only the "hi" locale maps to Hindi, and every other language is reported as English.
        if(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")){
            lang = "Hindi";
        }else{
            lang = "English";
        }
        params.add(new BasicNameValuePair(Utilities.languageKey, lang));
        try{

                App.getApiClient().sendRequest(patientProfileUrl, params, new DANetworkInterface() {
                            @Override
                            public void onResult(int from, Object result) {
                            }

                            @Override
                            public void onError6(int error) {

                            }

                            @Override
                            public void onResponse(DANetworkResponse response) {
                                if (response != null){
                                    final String result = response.data;
                                    if(result!=null){

                                        try {
                                            // the reply is only checked for valid JSON
                                            new JSONObject(result).optInt("success");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                );
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
