package com.quatevio.patients.common;

import android.content.SharedPreferences;
import android.text.TextUtils;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.jobs.events.DoctorProfileEventNew;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.ProfileViewData;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.payment.models.DiscountModel;
import com.quatevio.patients.app.payment.viewmodel.ResultCallBack;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.voip.APIClientVoip;
import com.quatevio.patients.voip.APIInterfaceVoip;
import com.google.gson.Gson;

import io.reactivex.Single;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RestAPIUtilsV2 {
    public static String logTag = "RestAPIUtils";

    public static String loginPremierUrl = Utilities.getBaseUrl()+"patient/v2/login/premier";

    public static String questionUrl = Utilities.getBaseUrl()+"content/question";
   public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary + "labs/medicalRecordConsultUpdate";
    private static String patientReadUrl = Utilities.getBaseUrl()+"patient/read";
    private static String appointmentUrl = Utilities.getBaseUrl()+"patient/getAppointment";
    public static String patientEventUrl = Utilities.getBaseUrl()+"patient/event";
    private static String patientInfoUrl = Utilities.getBaseUrl()+"patient/info";
    public static String profileViewUrl = Utilities.getBaseUrl()+"patient/profileView";
    private static String ackGcmUrl = Utilities.getBaseUrl()+"forward/ackgcm";

    private static String appsFlyerCaptureUrl2 = Utilities.getBaseUrl()+"patient/appsFlyer/capture";
    private static String consultRatingUrl = Utilities.getBaseUrl()+"consult/rating";
    private static String inviteUrl = Utilities.getBaseUrl()+"patient/invite";
    private static String callRequestUrl = Utilities.getBaseUrl()+"patient/callrequest";
    public static String doctorProfileUrl = Utilities.getBaseUrl()+"doctor/fetchProfile";
    private static String allDoctorsUrl = Utilities.getBaseUrl()+"doctor/all";
    private static String lastSyncTimeUrl = Utilities.getBaseUrl()+"content/lastSyncTime";
    public static String payuHashUrl = "https://paymentsapi.example"+"/generatepayuHash";
    public static String applyCouponUrl = Utilities.getBaseUrl()+"coupon/apply";
    private static String deliveredUrl = Utilities.getBaseUrl()+"patient/delivered";
    private static String reportIssueUrl = Utilities.getBaseUrl()+"patient/reportIssue";
    private static String userPhoneNumberUrl = Utilities.getBaseUrl()+"patient/userphonenumber";
    private static String archiveUrl = Utilities.getBaseUrl()+"patient/archive";
    public static final String storeMedsOrderUrl = Utilities.getBaseUrl()+"medsAutomation/storeOrderDetails/meds";
    public static final String storeAutoOrderUrl = Utilities.getBaseUrl()+"medicines/storeAutoOrderDetails/v2";
    public static final String medsAutomationRatingUrl = Utilities.getBaseUrl()+"medsAutomation/rating";
    public static String selfTestContentUrl = Utilities.getBaseUrl()+"selfTest/getContent";
    public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";
    public static final String orderListUrl = Utilities.apiBaseUrlSecondary  + "labs/orderList";
    public static final String pincodeLoggingUrl = Utilities.apiBaseUrlSecondary  + "labs/pincodeLogging";
    private static final String doctorRatingUrl = Utilities.getBaseUrl()+"doctorRating";

    private static void storeFamilyMembers(JSONArray data) {
        try {
            SharedPreferences mySharedPreferences = ApplicationValues.appContext.getSharedPreferences("MYPREFS", 0);
            SharedPreferences.Editor mEditor = mySharedPreferences.edit();
            int len = data.length();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject object = data.getJSONObject(i);
                    addFamilyMembersFromJson(object.toString());
                    int memberId = object.getInt("id");
                    String relation = object.getString("relation");
                    JSONArray famConditions = object.getJSONArray("FamilyDiagnoses");
                    if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())) {
                        int isMarried = object.getInt("isMarried");
                        mEditor.putInt("isMarried",isMarried);
                        mEditor.commit();
                    }
                    for (int j = 0; j < famConditions.length(); j++) {
                        JSONObject obj = famConditions.getJSONObject(j);
                        boolean isActive = (boolean) obj.get("isActive");
                        if (isActive) {
                            String condition = (String) obj.get("condition");
                            HealthItem hItem = new HealthItem(memberId, Integer.valueOf(ApplicationValues.currentPatient.getId()), condition, relation.toUpperCase());
                            if (!condition.equalsIgnoreCase("None")) {
                                DiagnosisDatabaseManager.getInstance().addProduct(hItem);
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            RestAPIUtilsV2.saveFamilyMembers(mEditor);
        }catch (Exception e){
            Lg.d(e);
        }
    }


    public static void fetchDoctorProfile(String doctorId, final int fromBubble, final String doctorDomain, String fromWebView) {
        if (doctorId != null && doctorId.equalsIgnoreCase("0")) {
            return;
        }

        List<NameValuePair> patientInfoParams = new ArrayList<NameValuePair>();

        if(ApplicationValues.uuid!=null && ApplicationValues.uuid.equalsIgnoreCase("")) {
            new ApplicationValues();
            patientInfoParams.add(new BasicNameValuePair(Utilities.appImeiKey,ApplicationValues.uuid));
            patientInfoParams.add(new BasicNameValuePair(Utilities.imeiKey,ApplicationValues.uuid));
        }else{
            patientInfoParams.add(new BasicNameValuePair(Utilities.appImeiKey,ApplicationValues.uuid));
            patientInfoParams.add(new BasicNameValuePair(Utilities.imeiKey,ApplicationValues.uuid));
        }

        patientInfoParams.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        patientInfoParams.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        patientInfoParams.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        patientInfoParams.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        patientInfoParams.add(new BasicNameValuePair(Utilities.recordIdKey, doctorId));
        patientInfoParams.add(new BasicNameValuePair(Utilities.topicFieldKey, fromWebView));

        try {
            App.getNetworkClient().makeRequest(doctorProfileUrl, patientInfoParams, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse res) {
                    if(res != null) {
                        final String response = res.data;
                        if (response == null) {
                            return;
                        }
                        try {
                            // parse the profile off the calling thread
                            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Doctor newDoctor = new Gson().fromJson(response, Doctor.class);
                                        newDoctor.setRatings(newDoctor.getRatingDataInString());
                                        newDoctor.jsonPopulateDoctor(new JSONObject(response));
                                        DoctorDatabaseManager doctorDBManager = DoctorDatabaseManager.getInstance();
                                        if(doctorDBManager != null) {
                                            doctorDBManager.addDoctor(newDoctor);
                                            App.getEventBus().post(new DoctorProfileEvent(true, newDoctor));
                                        } else {
                                            App.getEventBus().post(new DoctorProfileEvent(false, null));
                                        }
                                    } catch (Exception e) {
                                        Lg.d(e);
                                        e.printStackTrace();
                                        App.getEventBus().post(new DoctorProfileEvent(false, null));
                                    }
                                }
                            });

                            } catch (Exception e) {
                            Lg.d(e);
                            }

                        }
                }

                @Override
                public void onError6(int errorType) {

                }

                @Override
                public void onResult(int result, Object data) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void postProfileView(ProfileViewData data){
        List<NameValuePair> contentParams = new ArrayList<>();
        if (data != null) {
            contentParams.add(new BasicNameValuePair(Utilities.doctorKey,data.getProfileName()));
            contentParams.add(new BasicNameValuePair(Utilities.sourceKey,data.getProfileTitle()));
            contentParams.add(new BasicNameValuePair(Utilities.consultationIdKey,data.getProfileImage()));
        }
        contentParams.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        contentParams.add(new BasicNameValuePair(Utilities.imeiKey,ApplicationValues.uuid));
        contentParams.add(new BasicNameValuePair(Utilities.appVersionParamKey,ApplicationValues.getAppVersion()));
        contentParams.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        contentParams.add(new BasicNameValuePair(Utilities.contentLocalTimeKey,""+System.currentTimeMillis()));

        try {

            App.getNetworkClient().makeRequest(profileViewUrl, contentParams, new DANetworkInterface() {


                @Override
                public void onError6(int errorType) {
                }
                @Override
                public void onResult(int result, Object data) {
                }

                @Override
                public void onResponse(DANetworkResponse res) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    public static void applyCoupon(Coupon coupon, final ResultCallBack<DiscountModel> callback){

        try {
            final List<NameValuePair> pairList = new ArrayList<>();
            pairList.add(new BasicNameValuePair(Utilities.codeKey,coupon.getCode()));
            pairList.add(new BasicNameValuePair(Utilities.topicKey, coupon.getValidity()));
            pairList.add(new BasicNameValuePair(Utilities.packageIdKey, coupon.getEndDate()));
            pairList.add(new BasicNameValuePair(Utilities.amountKey, coupon.getType()));
            pairList.add(new BasicNameValuePair(Utilities.consultationIdKey, coupon.getStartDate()));
            pairList.add(new BasicNameValuePair(Utilities.userIdKey, coupon.getTitle()));
            pairList.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
            pairList.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
            pairList.add(new BasicNameValuePair("orderId", coupon.getStatus()));
            pairList.add(new BasicNameValuePair(Utilities.serviceTypeKey, coupon.getAmount()));
            pairList.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));

            try {
                String hashCode = coupon.getType() + "|" + ApplicationValues.getAppVersion() + "|" + coupon.getCode() + "|" + coupon.getTitle()
                        + "|" + coupon.getEndDate() + "|" + "hash";
                String checksum = MiscHelpers.md5(hashCode);
                checksum = checksum.substring(0, 10);
                pairList.add(new BasicNameValuePair("checksum", checksum));
            }catch (Exception e){
                Lg.d(e);
            }

            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DANetworkResponse daNetworkResponse = App.getNetworkClient().makeRequestSync(applyCouponUrl, pairList);
                        String response = daNetworkResponse.data;
                        final DiscountModel model = new Gson().fromJson(response, DiscountModel.class);
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(model);
                            }
                        });

                    }catch (Exception e){
                        Lg.d(e);
                    }

                }
            });

        }catch (Exception e){
            callback.onFailure(e.toString());
            e.printStackTrace();
            Lg.d(e);
        }
    }

    public static void fetchDoctorProfileNew(String doctorId, final int fromBubble, final String doctorDomain, String fromWebView) {
        if (doctorId != null && doctorId.equalsIgnoreCase("0")) {
            return;
        }

        List<NameValuePair> patientInfoParams = new ArrayList<NameValuePair>();

        if(ApplicationValues.uuid!=null && ApplicationValues.uuid.equalsIgnoreCase("")) {
            new ApplicationValues();
            patientInfoParams.add(new BasicNameValuePair(Utilities.appImeiKey,ApplicationValues.uuid));
            patientInfoParams.add(new BasicNameValuePair(Utilities.imeiKey,ApplicationValues.uuid));
        }else{
            patientInfoParams.add(new BasicNameValuePair(Utilities.appImeiKey,ApplicationValues.uuid));
            patientInfoParams.add(new BasicNameValuePair(Utilities.imeiKey,ApplicationValues.uuid));
        }

        patientInfoParams.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        patientInfoParams.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        patientInfoParams.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
        patientInfoParams.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        patientInfoParams.add(new BasicNameValuePair(Utilities.recordIdKey, doctorId));
        patientInfoParams.add(new BasicNameValuePair(Utilities.topicFieldKey, fromWebView));

        try {
            App.getNetworkClient().makeRequest(doctorProfileUrl, patientInfoParams, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse res) {
                    if(res != null) {
                        final String response = res.data;
                        if (response == null) {
                            return;
                        }
                        try {
                            // parse the profile off the calling thread
                            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Doctor newDoctor = new Gson().fromJson(response, Doctor.class);
                                        newDoctor.setRatings(newDoctor.getRatingDataInString());
                                        newDoctor.jsonPopulateDoctor(new JSONObject(response));
                                        DoctorDatabaseManager doctorDBManager = DoctorDatabaseManager.getInstance();
                                        if(doctorDBManager != null) {
                                            doctorDBManager.addDoctor(newDoctor);
                                            App.getEventBus().post(new DoctorProfileEventNew(true, newDoctor));
                                        } else {
                                            App.getEventBus().post(new DoctorProfileEventNew(false, null));
                                        }
                                    } catch (Exception e) {
                                        Lg.d(e);
                                        e.printStackTrace();
                                        App.getEventBus().post(new DoctorProfileEventNew(false, null));
                                    }
                                }
                            });

                        } catch (Exception e) {
                            Lg.d(e);
                        }

                    }
                }

                @Override
                public void onError6(int errorType) {

                }

                @Override
                public void onResult(int result, Object data) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Lg.d(e);
        }
    }

    public static Single<DANetworkResponse> fetchConsultationContent(String consultationId, String requestCall, String nextRequestTime) {
        List<NameValuePair> patientInfoParams = new ArrayList<NameValuePair>();

        patientInfoParams.add(new BasicNameValuePair("consultationId", consultationId));
        patientInfoParams.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
        patientInfoParams.add(new BasicNameValuePair("contentId", nextRequestTime));

        String url = Utilities.getBaseUrl() + requestCall;
        try {
            return App.getNetworkClient().makeRequestRx(url, patientInfoParams);
        } catch (Exception e) {
            Lg.d(e);
            return null;
        }
    }

    public static Single<DANetworkResponse> fetchDoctorRatings(String topicField, String doctorId, int page, int doctorRatingLimit, String sortBy, String firstRequestTime, String language) {
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
        listParams.add(new BasicNameValuePair("appversion", ApplicationValues.getAppVersion()));
        listParams.add(new BasicNameValuePair("platform", ApplicationValues.platform));
        listParams.add(new BasicNameValuePair("topic", topicField));
        listParams.add(new BasicNameValuePair("doctorId", doctorId));
        listParams.add(new BasicNameValuePair("page", String.valueOf(page)));
        listParams.add(new BasicNameValuePair("limit", String.valueOf(doctorRatingLimit)));
        listParams.add(new BasicNameValuePair("firstRequestTime", firstRequestTime));
        listParams.add(new BasicNameValuePair("sortBy", sortBy));
        listParams.add(new BasicNameValuePair("language", language));
        try {
            return App.getNetworkClient().makeRequestRx(doctorRatingUrl, listParams);
        } catch (Exception e) {
            Lg.d(e);
        }
        return null;
    }

    public static void postVoipPermissions(JSONObject dataBody){
        Retrofit retrofit = APIClientVoip.createRetrofit();
        if (retrofit != null && dataBody!=null) {
            APIInterfaceVoip mApiService = retrofit.create(APIInterfaceVoip.class);
            RequestBody body = RequestBody.create(MediaType.g("application/json"), dataBody.toString());


            Call<ResponseBody> call = mApiService.postPermissions(body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response!=null){
                        if(response.code()==200){
                            try {
                                    String body = response.body().string();
                            } catch (Exception e) {
                                Lg.d(e);
                                e.printStackTrace();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    public static void archiveConsultation(final Consultation consultation) {

        final List<NameValuePair> pairList = new ArrayList<>();

        pairList.add(new BasicNameValuePair("type","consultation"));
        if(!TextUtils.isEmpty(ApplicationValues.uuid) && ApplicationValues.uuid.equalsIgnoreCase("")) {
            new ApplicationValues();
            pairList.add(new BasicNameValuePair(Utilities.appImeiKey,ApplicationValues.uuid));
            pairList.add(new BasicNameValuePair(Utilities.imeiKey,ApplicationValues.uuid));
        }else{
            pairList.add(new BasicNameValuePair(Utilities.appImeiKey,ApplicationValues.uuid));
            pairList.add(new BasicNameValuePair(Utilities.imeiKey,ApplicationValues.uuid));
        }
        pairList.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));

        pairList.add(new BasicNameValuePair(Utilities.userIdKey, ApplicationValues.currentPatient.getId()));
        pairList.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        pairList.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
        pairList.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));


        pairList.add(new BasicNameValuePair("consultationId",consultation.getConsultationId()));

        try {
            if(Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().makeRequest(archiveUrl, pairList, new DANetworkInterface() {

                        @Override
                        public void onError6(int errorType) {

                        }

                        @Override
                        public void onResult(int result, Object data) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse res) {
                            if (res != null) {
                                final String val = res.data;
                                JSONObject resObj = null;
                                try {
                                    resObj = new JSONObject(val);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (resObj != null && resObj.optString("success").equalsIgnoreCase("1")) {

                                } else {
                                    // queue the request so it can be sent again later
                                    SyncEvent event = new SyncEvent();
                                    event.setType("archiveConsultation");
                                    event.setAttemptNumber(0);
                                    JSONObject data = new JSONObject();
                                    for (NameValuePair pair : pairList) {
                                        try {
                                            data.put(pair.getName(), pair.getValue());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    event.setStatus("notSent");
                                    event.setData(data.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(event);
                                }
                                ConsultationDatabaseManager.getInstance().archiveLocalConsultation(consultation);

                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    Lg.d(e);
                }
            }

        }catch (Exception e){
            Lg.d(e);
        }
    }

    public static void archiveMessage(final String consultationId, final String messageId) {

        final List<NameValuePair> pairList = new ArrayList<>();

        pairList.add(new BasicNameValuePair("type","content"));

        if(ApplicationValues.uuid.equalsIgnoreCase("")) {
            new ApplicationValues();
            pairList.add(new BasicNameValuePair(Utilities.appImeiKey,ApplicationValues.uuid));
            pairList.add(new BasicNameValuePair(Utilities.imeiKey,ApplicationValues.uuid));
        }else{
            pairList.add(new BasicNameValuePair(Utilities.appImeiKey,ApplicationValues.uuid));
            pairList.add(new BasicNameValuePair(Utilities.imeiKey,ApplicationValues.uuid));
        }
        pairList.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));

        pairList.add(new BasicNameValuePair(Utilities.userIdKey, ApplicationValues.currentPatient.getId()));
        pairList.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        pairList.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
        pairList.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));

        pairList.add(new BasicNameValuePair("consultationId",consultationId));
        pairList.add(new BasicNameValuePair("contentId",messageId));

        try {
            if(Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().makeRequest(archiveUrl, pairList, new DANetworkInterface() {

                        @Override
                        public void onError6(int errorType) {

                        }
                        @Override
                        public void onResult(int result, Object data) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse res) {
                            if (res != null) {
                                final String val = res.data;
                                JSONObject resObj = null;
                                try {
                                    resObj = new JSONObject(val);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (resObj != null && resObj.optString("success").equalsIgnoreCase("1")) {

                                } else {
                                    // queue the request so it can be sent again later
                                    SyncEvent event = new SyncEvent();
                                    event.setType("archiveMessage");
                                    event.setAttemptNumber(0);
                                    JSONObject data = new JSONObject();
                                    for (NameValuePair pair : pairList) {
                                        try {
                                            data.put(pair.getName(), pair.getValue());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    event.setStatus("notSent");
                                    event.setData(data.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(event);
                                }
                                MessageDatabaseManager.getInstance().archiveLocalMessage(messageId);
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            Lg.d(e);
        }
    }
}
