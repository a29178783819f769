package com.quatevio.patients.common;
import android.text.TextUtils;

import com.quatevio.patients.app.base.BaseApiResponse;
import com.quatevio.patients.app.chat.model.DoctorAssignApiResponseCallBack;
import com.quatevio.patients.app.chat.model.DoctorAssignRequest;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.doctor.models.DoctorIllusionResponse;
import com.quatevio.patients.app.doctor.models.Doctors;
import com.quatevio.patients.app.familyFlow.RetrofitRequest;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.DeliveredItem;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.service.MessageSyncService;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every URL field is built once, when the class loads, from the base URL value at that moment, so
 * a later change to the base URL doesn't reach these fields.
 */
public class RestAPIUtilsV2 {

    public static String logTag 							 = "RestAPIUtils";
    public static String loginPremierUrl 					 = Utilities.getBaseUrl()+"patient/v2/login/premier";
    public static String questionUrl 						 = Utilities.getBaseUrl()+"content/question";
    public static String medicalRecordConsultUpdateUrl 		 = Utilities.apiBaseUrlSecondary+"labs/medicalRecordConsultUpdate";
    private static String patientReadUrl 					 = Utilities.getBaseUrl()+"patient/read";
    private static String appointmentUrl 					 = Utilities.getBaseUrl()+"patient/getAppointment";
    public static String patientEventUrl  					 = Utilities.getBaseUrl()+"patient/event";
    private static String patientInfoUrl 					 = Utilities.getBaseUrl()+"patient/info";
    private static String appsFlyerCaptureUrl2 				 = Utilities.getBaseUrl()+"patient/appsFlyer/capture";
    private static String consultRatingUrl 					 = Utilities.getBaseUrl()+"consult/rating";
    private static String npsRateUrl 						 = Utilities.getBaseUrl()+"patient/nps/rate";
    private static String callRequestUrl 					 = Utilities.getBaseUrl()+"patient/callrequest";
    public static String doctorProfileUrl 					 = Utilities.getBaseUrl()+"doctor/fetchProfile";
    private static String allDoctorsUrl 					 = Utilities.getBaseUrl()+"doctor/all";
    public static String doctorReviewsUrl 				     = Utilities.getBaseUrl()+"doctor/doctorReviews";
    public static String doctorReviewsV2Url                  = Utilities.getBaseUrl()+"doctor/v2/doctorReviews";
    private static String articlesUrl 						 = Utilities.getBaseUrl()+"articles/getArticles";
    private static String lastSyncTimeUrl 					 = Utilities.getBaseUrl()+"content/lastSyncTime";
    private static String lastSyncTimeAtInstallUrl 			 = Utilities.getBaseUrl()+"content/lastSyncTimeAtInstall";
    public static String payuHashUrl 						 = "https://payments.clinic.example/generatepayuHash";
    public static String payuCommandHashUrl 				 = "https://payments.clinic.example/getPayuHashForCommand";
    public static String paymentReceivedUrl 				 = Utilities.getBaseUrl()+"consult/paymentReceived";
    public static final String storeMedsOrderUrl 			 = Utilities.getBaseUrl()+"medsAutomation/storeOrderDetails/meds";
    public static final String storeAutoOrderUrl 			 = Utilities.getBaseUrl()+"medicines/storeAutoOrderDetails/v2";
    public static final String pusherAuthUrl 				 = Utilities.getBaseUrl()+"pusherAuth/authorize";
    public static String familyUrl                           = Utilities.getBaseUrl()+"family/";
    public static String doctorTvNextUrl                     = "http://tv.clinic.example/doctortvapp/next";
    public static String packageInfoUrl                      = Utilities.getBaseUrl() +"package/info";
    private static final String paytmVerifyNumberUrl 		 = Utilities.getBaseUrl()+"paytm/verifyNumber";
    private static final String lastSyncTimeAtInstallConsultUrl 				 = Utilities.getBaseUrl()+"content/lastSyncTimeAtInstallForConsult";
    public static final String rewardSystemUrl 				 = Utilities.getBaseUrl() + "rewardSystem/";
    public static final String orderListUrl 				 = com.quatevio.patients.common.Utilities.apiBaseUrlSecondary+"labs/orderList";
    public static final String pincodeLoggingUrl 			 = com.quatevio.patients.common.Utilities.apiBaseUrlSecondary+"labs/pincodeLogging";
    private static final String classifierTopicUrl           = Utilities.getBaseUrl()+"classifier/topic/api/";
    public static boolean flagSecondary						 = false;

    /**
     * The pincode is appended as a query string as given, e.g. "560001" gives
     * "...multipleDeliveryEligibility?pincode=560001".
     */
    public static Single<Response<ResponseBody>> checkMultipleDeliveryEligibility(String code) throws Exception {
            StringBuilder uriBuilder = new StringBuilder();
            uriBuilder.append("?");
            uriBuilder.append("pincode=");
            uriBuilder.append(code);
            return App.getNetworkClient().getSingleResponse("https://mobileapi.clinic.example/medicines/multipleDeliveryEligibility" + uriBuilder.toString());
    }

    public static void assignDoctor(DoctorAssignRequest assignRequest, String authToken, long consultId, DoctorAssignApiResponseCallBack doctorCallBack){
        DARetrofitClient.getService().assignNewDoctor(String.valueOf(consultId), authToken, assignRequest).enqueue(new Callback<BaseApiResponse>() {
            @Override
            public void onResponse(Call<BaseApiResponse> call, Response<BaseApiResponse> response) {
                // Only 200 counts as success. Any other status, 201 included, goes to onFailure
                // along with whatever body was parsed.
                if(response.code() == 200)
                    doctorCallBack.onSuccess(response.code(),response.body());
                else
                    doctorCallBack.onFailure(response.code(),response.body());
            }

            @Override
            public void onFailure(Call<BaseApiResponse> call, Throwable t) {
                // A host that can't be resolved is reported as 404 even though no HTTP reply
                // arrived. Every other transport error is reported as 0.
                if(t instanceof UnknownHostException)
                    doctorCallBack.onError(404,t.getMessage());
                else
                    doctorCallBack.onError(0,t.getMessage());
            }
        });
    }

    /**
     * switchToId is passed through unchanged to the family-member request. A failed call leaves
     * the stored table as it is.
     */
    private static void fetchFamilyMembers(final int switchToId) {

        try {
            RetrofitRequest.getInstance().listFamilyMembers(switchToId, new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // With no body, nothing is parsed and the stored family members stay as they
                    // were.
                    if(response.body() == null){
                        return;
                    }
                    String responseString;
                    try {
                        responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The success flag is read as a string, and a missing key counts as "0". A
                        // JSON number 1 also passes, because optString turns it into "1".
                        String success = jsonObject.optString("success" , "0");
                        if(success.equalsIgnoreCase("1")){
                            // If "data" is missing or isn't an array, getJSONArray throws, the
                            // catch below runs, and the stored family table is left as it was. An
                            // empty array empties the table.
                            final JSONArray jsonDataObject = jsonObject.getJSONArray("data");
                            // Truncate and save run in the same runnable on the disk executor, so
                            // the table is replaced, not merged. If they ran as separate tasks,
                            // the save could land before the truncate and be wiped.
                            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    FamilyMemberManager.getInstance().truncateTable();
                                    saveFamilyMembers(jsonDataObject);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    /**
     * Posts a success or failure text into the lab-test consultation, then syncs it. The outer
     * catch keeps any error from reaching the caller.
     */
    private static void sendLabsResultMessage(boolean prescriptionAdded){

        try{

            final Consultation consultation 											= ConsultationController.getInstance().getBookLabTestConsultation();
            // When there is no LabsDataHolder instance, nothing is stored, synced or opened.
            if(LabsDataHolder.getInstance() != null) {

                String messageStr = "";
                if(prescriptionAdded){
                    messageStr = LabsDataHolder.getInstance().getSuccessMessage();
                } else {
                    messageStr = LabsDataHolder.getInstance().getFailedMessage();
                }

                try {
                    Message newMessage = new Message();
                    String questionMsg = messageStr;
                    newMessage.setContent(questionMsg);
                    newMessage.setDomain("Patient");
                    newMessage.setType(Message.Type.TEXT);
                    // The message is marked as from ADMIN only when a prescription was added.
                    // Otherwise it keeps the default sender set by Message.
                    if(prescriptionAdded) {
                        newMessage.setMessageFrom(Message.MessageFrom.ADMIN);
                    }
                    newMessage.setPatientId(ApplicationValues.currentPatient.getId());
                    newMessage.setTopic(consultation.getTopic());
                    newMessage.setConsultationId(consultation.getConsultationId());
                    // The message is stored as NOT_SENT. The sync service started next is what
                    // delivers it.
                    newMessage.setStatus(Message.Status.NOT_SENT);
                    newMessage.setAge("NA");
                    newMessage.setGender("NA");
                    newMessage.setNewQuestion("0");
                    newMessage.setUser(ApplicationValues.currentPatient.getId());
                    newMessage.setContentCreationTime(Utilities.getCurrentIsoTime());
                    String localTime = System.currentTimeMillis() + "";
                    newMessage.setContentLocalTime(localTime);
                    String additionalInfo = "ChatScreen onclicksend " + 1589;
                    Message message = MessageDatabaseManager.getInstance().addMessage(additionalInfo, newMessage);
                    MessageSyncService.start(ApplicationValues.appContext);
                    // The consultation's last-message time is copied from the message as stored,
                    // not from the local object built above.
                    consultation.setLastMessageTime(message.getContentCreationTime());
                    consultation.setLastResponseBy("Patient");
                    ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                } catch(Exception e){
                    e.printStackTrace();
                    Lg.logException(e);
                }


                // On the failure path, the chat for the lab consultation is opened and a lead is
                // created. The consultation is also updated before this, whichever path runs.
                if(!prescriptionAdded){
                    ConsultationController.getInstance().openChatForTopic(ApplicationValues.appContext,consultation.getTopic());
                    createPackageLead2("", -1, "talkButton", logTag);
                }

            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an error Single, when the request can't be built, so callers must check
     * for null.
     */
    public static Single<DANetworkResponse> submitPatientDetails(String age, String gender, String tag, String topic) {
        List<NameValuePair> postParameters = new ArrayList<>();
        postParameters.add(new BasicNameValuePair("age", age));
        postParameters.add(new BasicNameValuePair("gender", gender));
        postParameters.add(new BasicNameValuePair("relation", tag));
        postParameters.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
        postParameters.add(new BasicNameValuePair("content", topic));
        try {
            return App.getNetworkClient().postSingle(classifierTopicUrl, postParameters);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }
    /**
     * Saving the experiment flag and the id list depends on a non-null body. A failed call leaves
     * both preferences untouched.
     */
    private static void fetchIllusionDoctors(String treatment, String pageName) {
        List<String> doctorIdList = new ArrayList<>();

        DARetrofitClient.getService().getIllusionDoctorList(treatment).enqueue(new Callback<DoctorIllusionResponse>() {
            @Override
            public void onResponse(Call<DoctorIllusionResponse> call, Response<DoctorIllusionResponse> response) {
                if (response.body() != null){

                    // Both preferences are written only when the list is non-empty. If every entry
                    // lacks a doctor id, the flag is still set, but with an empty id list.
                    if (!CollectionUtils.isEmpty(response.body().getDoctors())) {
                        for (Doctors doctors : response.body().getDoctors()) {
                            if (!TextUtils.isEmpty(doctors.getDoctorId())) {
                                // A profile is fetched for each doctor with an id, in list order.
                                // The saved id list keeps that same order.
                                fetchDoctorProfile(doctors.getDoctorId(), doctors.getPosition(), doctors.getSpeciality(), "");
                                doctorIdList.add(doctors.getDoctorId());
                            }
                        }

                        //shared pref
                        SharedPrefApp.saveBoolean(FacebookSdk.getApplicationContext(), DoctorProfileController.illusionExperimentKey, true);
                        //store doctor id in shared pref.
                        SharedPrefApp.saveList(FacebookSdk.getApplicationContext(), DoctorProfileController.illusionDoctorIdList, doctorIdList);
                    }

                }
            }

            @Override
            public void onFailure(Call<DoctorIllusionResponse> call, Throwable t) {
            }
        });
    }

    /**
     * The listener gets the outcome. Errors thrown while building the request are only printed.
     */
    public static void submitNpsRating(String score, String comments, String consultationId, final DANetworkInterface listener) {

        List<NameValuePair> postParameters 			 = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("score", score));
        postParameters.add(new BasicNameValuePair("comment", comments));
        postParameters.add(new BasicNameValuePair("consultationId", consultationId));
        postParameters.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getPatId()));
        try {
            App.getNetworkClient().postWithParams(npsRateUrl , postParameters ,listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sending is handed off entirely to DeliveredItemExecutor.
     */
    public static void syncDeliveredItems(ArrayList<DeliveredItem> items) {
        new DeliveredItemExecutor().submitDeliveredItems(items);
    }

    public static void fetchMedicalRecords(String type, final DANetworkInterface listener) {
        try {
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair(com.quatevio.patients.common.Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
            postParameters.add(new BasicNameValuePair("type", type));

            App.getNetworkClient().postWithParams("https://mobileapi.clinic.example/medrecord/list", postParameters, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The device uuid is sent under two keys, imeiKey and appImeiKey.
     */
    public static void submitConsultRating(String doctorId, String rating, String topic, String comments, String consultationId) {

        List<NameValuePair> postParameters 			 = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        postParameters.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
        postParameters.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
        postParameters.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
        postParameters.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        postParameters.add(new BasicNameValuePair(Utilities.ratingKey, rating));
        postParameters.add(new BasicNameValuePair(Utilities.doctorKey, doctorId));
        postParameters.add(new BasicNameValuePair(Utilities.topicFieldKey, topic));
        postParameters.add(new BasicNameValuePair("comments", comments));
        postParameters.add(new BasicNameValuePair("consultationId", consultationId));
        postParameters.add(new BasicNameValuePair(Utilities.userKey, ApplicationValues.currentPatient.getPatId()));

        try {
            App.getNetworkClient().postWithParams(consultRatingUrl , postParameters ,new DANetworkInterface(){

                @Override
                public void onResult(int code, Object object) {

                }

                @Override
                public void onResponse(DANetworkResponse response) {

                    String responseStr;
                    if(response != null && (responseStr = response.data)!=null){

                        try {
                            // the parsed result is not used further
                            JSONObject jsonObject = new JSONObject(responseStr);
                            jsonObject.optInt("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                }

                @Override
                public void onError(int code) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Converts each JSON object into a Message with gson, then sets the fields the server reply
     * doesn't carry directly: content meta, notification state and delivery source.
     */
    public static List<Message> parseMessages(JSONArray messageArray, String deliverySource) {

        Gson gson 					 = new Gson();
        List<Message> messageList 	 = new ArrayList<Message>();
        for (int i = 0; i<messageArray.length(); i++) {
            JSONObject messageObject 	 = messageArray.optJSONObject(i);
            // Array entries that aren't JSON objects are skipped, so the result can be shorter
            // than the input array.
            if(messageObject != null){
                Utilities.isFeatureDisabled();
                Message message 			 = gson.fromJson(messageObject.toString(), Message.class);
                handleAdminCardMessage(message);
                // validateMessageType may return a different instance. Every setter below acts on
                // the returned message, and handleAdminCardMessage saw only the one gson built.
                message						 = Utilities.validateMessageType(messageObject, message);
                message.setContentMeta(messageObject.optString(Utilities.contentMetaKey));
                message.setNotificationShown("true");
                // org.json's optString returns an empty string for a missing key, never null. So
                // an absent read field passes this test, and only a literal "null" skips the
                // unread check.
                if(!((messageObject.optString(Utilities.readKey)==null) || (messageObject.optString(Utilities.readKey).equalsIgnoreCase("null"))) ){
                    // A message from the other side that is not yet read is marked
                    // notificationShown "false". Every other message stays "true", as set above.
                    if(!message.getRead().equalsIgnoreCase("true")){
                        if(!message.isPatient()){
                            message.setNotificationShown("false");
                        }
                    }
                }
                String topicbyuser = null;
                // If these getters throw, topicbyuser stays null and is written back as null
                // below.
                try {
                    topicbyuser = message.getTopicbyuser();
                    message.setAllergies(message.getAllergies());
                    message.setPrevDiagnosis(message.getPrevDiagnosis());

                } catch(Exception e){
                    e.printStackTrace();
                    Lg.logException(e);
                }
                message.setTopicbyuser(topicbyuser);
                message.setDeliverySource(deliverySource);
                messageList.add(message);
            }
        }
        return messageList;
    }

    public static void fetchMedicalRecordTypes(final DANetworkInterface listener) {
        try {
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair(com.quatevio.patients.common.Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));

            App.getNetworkClient().postWithParams("https://mobileapi.clinic.example/medrecord/types", postParameters, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a JSON body instead of form pairs. Errors are logged, and the listener is not told.
     */
    public static void redeemGiftCard(String name, String number, final DANetworkInterface listener) {
        JsonObject postParams = new JsonObject();
        postParams.addProperty("number", name);
        postParams.addProperty("pin", number);
        postParams.addProperty("patientId", ApplicationValues.currentPatient.getId());

        String url            = Utilities.getBaseUrl() + "giftcard/redeem";
        try {
            App.getNetworkClient().postJson(url , postParams , listener);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Sends nothing when the device reports no network, and in that case nothing is queued either.
     */
    public static void requestCallBack(String phoneNumber, String topic, String docId, String oldNumber, Consultation consultation, String timeSlot) {
        final List<NameValuePair> postParameters = new ArrayList<>();
        postParameters.add(new BasicNameValuePair("user", ApplicationValues.currentPatient.getId()));
        postParameters.add(new BasicNameValuePair("uuid", UserData.getImei(ApplicationValues.appContext)) );
        postParameters.add(new BasicNameValuePair("phonenumber", phoneNumber) );
        postParameters.add(new BasicNameValuePair("topic", topic) );
        postParameters.add(new BasicNameValuePair("doctorId", docId));
        postParameters.add(new BasicNameValuePair("oldphonenumber", oldNumber) );
        postParameters.add(new BasicNameValuePair("type", timeSlot) );
        postParameters.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()) );
        postParameters.add(new BasicNameValuePair(Utilities.platformKey,ApplicationValues.platform));
        postParameters.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
        // Without a consultation, the marker "fromBlogProfileView" is sent in place of an id, so
        // the field is never absent.
        if (consultation != null) {
            postParameters.add(new BasicNameValuePair("consultationId", consultation.getConsultationId()));
        }else{
            postParameters.add(new BasicNameValuePair("consultationId", "fromBlogProfileView"));
        }

        // The outer catch also covers the connectivity check, so a failure there is logged rather
        // than thrown to the caller.
        try {
            boolean bNetwork = Utilities.isNetworkConnected(ApplicationValues.appContext);
            if(bNetwork){
                try {
                    App.getNetworkClient().postWithParams(callRequestUrl, postParameters, new DANetworkInterface(){


                        @Override
                        public void onResult(int code, Object object) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse response) {

                            String responseString = response.data;
                            JSONObject json = null;
                            try {
                                json = new JSONObject(responseString);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // a failed request is stored to be sent again later
                            if(json == null || !(json.optString("success").equalsIgnoreCase("1"))){
                                SyncEvent syncEvent = new SyncEvent();
                                syncEvent.setType("callRequest");
                                // A queued event starts at attempt 0 with status "notSent".
                                syncEvent.setAttemptNumber(0);
                                JSONObject jsonObject = new JSONObject();
                                // Each post parameter becomes one JSON field, so the queued event
                                // holds the whole request. The names are all distinct, so no put
                                // overwrites an earlier value.
                                for(int i = 0 ; i < postParameters.size(); i++){
                                    NameValuePair nameValuePair = postParameters.get(i);
                                    try {
                                        jsonObject.put(nameValuePair.getName(), nameValuePair.getValue());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                syncEvent.setStatus("notSent");
                                syncEvent.setData(jsonObject.toString());
                                SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvent);
                            }
                        }

                        @Override
                        public void onError(int code) {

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

    /**
     * The id is appended to the path as given.
     */
    public static Single<DANetworkResponse> fetchRatingPendingOrders(String id) throws Exception {
        String url = "https://mobileapi.clinic.example/medsLabsCommon/ratingPendingOrders/" + id;
        return App.getNetworkClient().getResponseSingle(url);
    }
}
