package com.quatevio.patients.common;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.CreateLeadJob;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import retrofit2.Response;

/**
 * Static holder of endpoint URLs and request helpers. Each URL field is computed once when the
 * class is initialised, so a later change to the base URL is not reflected unless a non-final
 * field is reassigned.
 */
public class RestAPIUtilsV2 {

	public static String logTag = "RestAPIUtils";
	private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
	private static String appointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";
	public static String loginPremierUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
	public static String contentQuestionUrl = Utilities.getBaseUrl() + "content/question";
	public static String patientEventUrl = Utilities.getBaseUrl() + "patient/event";
	private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";
	public static String paymentInitiateUrl = Utilities.getBaseUrl() + "payment/v1/initiate";
	public static String profileViewUrl = Utilities.getBaseUrl() + "patient/profileView";
	private static String ackGcmUrl = Utilities.getBaseUrl() + "forward/ackgcm";
	private static String gcmCaptureUrl = Utilities.getBaseUrl() + "patient/gcm/capture";
	private static String appsFlyerCaptureUrl = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
	private static String appsFlyerCaptureUrl2 = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
	private static String consultRatingUrl = Utilities.getBaseUrl() + "consult/rating";
	private static String npsRateUrl = Utilities.getBaseUrl() + "patient/nps/rate";
	private static String inviteUrl = Utilities.getBaseUrl() + "patient/invite";
	private static String callRequestUrl = Utilities.getBaseUrl() + "patient/callrequest";
	public static String doctorProfileUrl = Utilities.getBaseUrl() + "doctor/fetchProfile";
	private static String allDoctorsUrl = Utilities.getBaseUrl() + "doctor/all";
	public static String doctorReviewsUrl = Utilities.getBaseUrl() + "doctor/doctorReviews";
	public static String doctorReviewsV2Url = Utilities.getBaseUrl() + "doctor/v2/doctorReviews";
	private static String articlesUrl = Utilities.getBaseUrl() + "articles/getArticles";
	private static String articleImpressionUrl = Utilities.getBaseUrl() + "articles/impression";
	private static String articleContentUrl = Utilities.getBaseUrl() + "articles/getContentWithArticleId";
	private static String lastSyncTimeUrl = Utilities.getBaseUrl() + "content/lastSyncTime";
	private static String lastSyncTimeAtInstallUrl = Utilities.getBaseUrl() + "content/lastSyncTimeAtInstall";
	/**
	 * Built from Utilities.apiBaseUrlSecondary rather than getBaseUrl(), and read only once, at
	 * class initialisation.
	 */
	public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary + "labs/medicalRecordConsultUpdate";
	public static String payuHashUrl = "https://paymentsapi.clinicportal.example/generatepayuHash";
	public static String payuCommandHashUrl = "https://paymentsapi.clinicportal.example/getPayuHashForCommand";
	public static String payuSuccessUrl = "https://www.clinicportal.example/paymentportal/payuSuccess";
	public static String payuFailUrl = "https://www.clinicportal.example/paymentportal/payuFail";
	public static String applyCouponUrl = Utilities.getBaseUrl() + "coupon/apply";
	public static String paymentReceivedUrl = Utilities.getBaseUrl() + "consult/paymentReceived";
	private static String patientProfileUrl = Utilities.getBaseUrl() + "patient/profile";
	private static String deliveredUrl = Utilities.getBaseUrl() + "patient/delivered";
	private static String notifiedUrl = Utilities.getBaseUrl() + "patient/notified";
	private static String reportIssueUrl = Utilities.getBaseUrl() + "patient/reportIssue";
	private static String userPhoneNumberUrl = Utilities.getBaseUrl() + "patient/userphonenumber";
	private static String archiveUrl = Utilities.getBaseUrl() + "patient/archive";
	public static String walletTransactionsUrl = Utilities.getBaseUrl() + "patient/walletTransactions";
	public static String walletBalanceUrl = Utilities.getBaseUrl() + "patient/getWalletBalance";
	public static String insertLeadUrl = Utilities.getBaseUrl() + "salesLeads/insertLead";
	private static String addPatientAddressUrl = Utilities.getBaseUrl() + "admin/addPatientAddress";
	public static String fetchPatientAddressUrl = Utilities.getBaseUrl() + "admin/getPatientAddress";
	private static String editPatientAddressUrl = Utilities.getBaseUrl() + "admin/editPatientAddress";
	private static String paymentFeedbackUrl = Utilities.getBaseUrl() + "consult/paymentFeedback";
	private static String fetchAllProductsUrl = Utilities.getBaseUrl() + "meds/fetchAllProducts";
	private static String checkServiceabilityUrl = Utilities.getBaseUrl() + "meds/checkServiceability";
	private static String getMyOrdersUrl = Utilities.getBaseUrl() + "meds/getMyOrders";
	public static String placedOrdersUrl = Utilities.getBaseUrl() + "placedOrders/orders";
	public static final String addMemberUrl = Utilities.getBaseUrl() + "member/addmember";
	public static final String consultTriggerUrl = Utilities.getBaseUrl() + "consult/trigger";
	private static final String otpLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/otp";
	private static final String verifyLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/verify";
	private static final String loginEligibleUrl = Utilities.getBaseUrl() + "patient/v2/login/eligible";
	public static final String loginRefreshUrl = Utilities.getBaseUrl() + "patient/v2/login/refresh";
	public static final String consultationRatingUrl = Utilities.getBaseUrl() + "consultation/rating";
	private static final String epayEligibleUrl = Utilities.getBaseUrl() + "payment/epay/eligible";
	private static final String epayRequestUrl = Utilities.getBaseUrl() + "payment/epay/request";
	private static final String epayCaptureUrl = Utilities.getBaseUrl() + "payment/epay/capture";
	private static final String sendEmailInvitesUrl = Utilities.getBaseUrl() + "refer/sendEmailInvites";
	public static final String consultFetchAmountUrl = Utilities.getBaseUrl() + "consult/fetch/amount";
	public static final String storeMedsOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
	public static final String medicinesOrderDetailsUrl = Utilities.getBaseUrl() + "medicines/storeOrderDetails/meds";
	public static final String storeAutoOrderDetailsUrl = Utilities.getBaseUrl() + "medicines/storeAutoOrderDetails";
	public static final String storeAutoOrderUrl = Utilities.getBaseUrl() + "medicines/storeAutoOrderDetails/v2";
	public static final String medsAutomationRatingUrl = Utilities.getBaseUrl() + "medsAutomation/rating";
	public static String selfTestContentUrl = Utilities.getBaseUrl() + "selfTest/getContent";
	private static String createSelfTestsPackagesUrl = Utilities.getBaseUrl() + "patient/createSelfTestsPackages";
	public static final String pusherAuthUrl = Utilities.getBaseUrl() + "pusherAuth/authorize";
	/**
	 * Ends with '/' so callers can append a sub-path without a leading slash.
	 */
	public static String familyUrl = Utilities.getBaseUrl() + "family/";
	public static String doctorTvNextUrl = "http://doctortv.clinicportal.example/doctortvapp/next";
	public static String packageInfoUrl = Utilities.getBaseUrl() + "package/info";
	private static final String paytmVerifyNumberUrl = Utilities.getBaseUrl() + "paytm/verifyNumber";
	private static final String lastSyncTimeAtInstallConsultUrl = Utilities.getBaseUrl() + "content/lastSyncTimeAtInstallForConsult";
	private static final String lastSyncTimeAtInstallNonConsultUrl = Utilities.getBaseUrl() + "content/lastSyncTimeAtInstallForNonConsult";
	private static final String paytmTransferInfoUrl = Utilities.getBaseUrl() + "paytm/transferInfo";
	/**
	 * Ends with '/'; callers append paths such as "rewards/activate" to get rewardSystemUrl +
	 * "rewards/activate".
	 */
	public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";
	public static final String orderListUrl = Utilities.apiBaseUrlSecondary + "labs/orderList";
	public static final String pincodeLoggingUrl = Utilities.apiBaseUrlSecondary + "labs/pincodeLogging";
	private static final String classifierTopicUrl = Utilities.getBaseUrl() + "classifier/topic/api/";
	private static final String doctorRatingUrl = Utilities.getBaseUrl() + "doctorRating";
	private static final String subscriptionCancelUrl = Utilities.getBaseUrl() + "api/v1/subscription/cancel";

	public static boolean configFlag = false;
	public static boolean flagSecondary = false;

	private static String airloyalCallbackUrl = "http://app.airloyal.com/airloyal/earn/callback/clinicportal";


	private static String medicineDetailsUrl = Utilities.getBaseUrl() + "meds/getMedicineDetails";

	private static String prescriptionQuoteUrl = Utilities.getBaseUrl() + "prescription/getQuote";

	private static String payLaterUrl = Utilities.getBaseUrl() + "consult/post/pay-later";

	public static String labsUpdateOrderUrl = Utilities.apiBaseUrlSecondary + "labs/updateOrder";
	public static String labsAddOrderUrl = Utilities.apiBaseUrlSecondary + "labs/addOrder";

/**
 * Requires ApplicationValues.patient to be set. The fields are read before the try block, so a
 * missing patient throws to the caller, while exceptions from starting the request are only
 * logged.
 */
public static void transferRewardToPaytm(String mobileNumber, int rewardId, int languageCode, DANetworkInterface listener){
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty(Utilities.imeiKey,ApplicationValues.uuid);
		jsonObject.addProperty(Utilities.recordIdKey,ApplicationValues.patient.getId());
		jsonObject.addProperty(Utilities.appVersionParamKey, ApplicationValues.getAppVersion());
		jsonObject.addProperty(Utilities.platformKey,ApplicationValues.platform);
		jsonObject.addProperty(Utilities.appImeiKey,ApplicationValues.uuid);
		jsonObject.addProperty(Utilities.patientIdKey,ApplicationValues.patient.getPatId());
		jsonObject.addProperty("rewardId", rewardId);
		jsonObject.addProperty("phoneNumber", mobileNumber);
		jsonObject.addProperty("languageCode", languageCode);

		try {
			String urlStr = rewardSystemUrl+"rewards/paytm/verifyNumberAndTransfer";
			App.getNetworkClient().postJson(urlStr,jsonObject, listener);
		} catch (Exception e) {
			Lg.d(e);
		}

	}


	/**
	 * The pincode goes into the path unencoded, so it must be a plain value with no '/', '?' or
	 * '&'.
	 */
	public static Single<DANetworkResponse> fetchPincodeDetails(String pincode) throws Exception{
		String urlStr = "https://androidmobileapi.clinicportal.example/medicines/pincode/"+ pincode;

		return App.getNetworkClient().fetch(urlStr);
	}

	// The second argument is the endpoint path appended to the base URL.
	public static Single<DANetworkResponse> sendPayLaterClick(String consultationId, String patientId, String contentId) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("consultationId", consultationId));
		params.add(new BasicNameValuePair("patientId", ApplicationValues.patient.getId()));
		params.add(new BasicNameValuePair("user", ApplicationValues.patient.getId()));
		params.add(new BasicNameValuePair("id", ApplicationValues.patient.getId()));
		params.add(new BasicNameValuePair("contentId", contentId));
		params.add(new BasicNameValuePair("action", "payLaterButtonClicked"));
		// The path argument is appended right after the base URL, so it takes no leading slash,
		// matching how every other path in this class is joined.
		String urlStr = Utilities.getBaseUrl() +  patientId + "?uuid=" + ApplicationValues.uuid
				+ "&appversion=" + ApplicationValues.getAppVersion() + "&platform="
				+ ApplicationValues.platform + "&app_imei=" + ApplicationValues.uuid + "&yes=1"
				+ "&closedBy=Patient";

		Single<DANetworkResponse> observable = null;
		try {
			observable = App.getNetworkClient().postFormSingle(urlStr, params);
		} catch (Exception e) {
			Lg.d(e);
		}
		return observable;
	}

	/**
	 * Same body shape as transferRewardToPaytm minus the phone number. A missing patient throws to
	 * the caller; request errors are only logged.
	 */
	public static void activateReward(int rewardId, int languageCode, DANetworkInterface listener){
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty(Utilities.imeiKey,ApplicationValues.uuid);
		jsonObject.addProperty(Utilities.recordIdKey,ApplicationValues.patient.getId());
		jsonObject.addProperty(Utilities.appVersionParamKey, ApplicationValues.getAppVersion());
		jsonObject.addProperty(Utilities.platformKey,ApplicationValues.platform);
		jsonObject.addProperty(Utilities.appImeiKey,ApplicationValues.uuid);
		jsonObject.addProperty(Utilities.patientIdKey,ApplicationValues.patient.getPatId());
		jsonObject.addProperty("rewardId", rewardId);
		jsonObject.addProperty("languageCode", languageCode);
		try {
			String urlStr = rewardSystemUrl+"rewards/activate";
			App.getNetworkClient().postJson(urlStr,jsonObject, listener);
		} catch (Exception e) {
			Lg.d(e);
		}
	}

	/**
	 * Posts to a fixed host, not the configured base URL. A failure to start the request is only
	 * printed, and the callback is not invoked by this method.
	 */
	public static void fetchPrescription(String contentId, DANetworkInterface callback){

		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("contentId", contentId));
		try {
			App.getNetworkClient().postForm("https://androidmobileapi.clinicportal.example/medrecord/prescription",params,callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Marks the consultation's messages as read locally and queues a "read" sync event.
	public static void clearUnreadMessages(final Consultation consultation) {
		if (consultation == null)
			return;
		try {
			// Runs on the disk executor because it writes to the local database. This method
			// returns before those writes happen, and the outer try only covers handing the task
			// over, not exceptions thrown inside run().
			AppExecutors.getInstance().diskIO().execute(new Runnable() {
				@Override
				public void run() {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("user", ApplicationValues.patient.getId()));
					params.add(new BasicNameValuePair("uuid", UserData.getImei(ApplicationValues.appContext)));
					params.add(new BasicNameValuePair("topic", consultation.getTopic()));
					String contentIds = consultation.getUnreadMessageIds();
					// With no unread ids, only the counter is reset and saved. No sync event is
					// queued, no broadcast is sent and the sync service is not started.
					if (contentIds.equalsIgnoreCase("")){
						consultation.setUnreadMessage("0");
						ConsultationDatabaseManager.getInstance().addConsultation(consultation);
						return;
					}
					params.add(new BasicNameValuePair("contentIds", contentIds));
					params.add(new BasicNameValuePair(Utilities.appVersionParamKey, "v2.4.95"));
					params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
					params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
					// Records when the event was queued, not when it is eventually sent.
					params.add(new BasicNameValuePair("contentLocalTime", "" +
					System.currentTimeMillis()));

					SyncEvent syncEvent = new SyncEvent();
					syncEvent.setType("read");
					syncEvent.setAttemptNumber(0);
					JSONObject jsonObject = new JSONObject();
					// The form pairs are flattened into one JSON object. JSONObject.put
					// overwrites, so a repeated name would keep only its last value; the names
					// here are distinct.
					for (NameValuePair nameValuePair : params){
						try {
							jsonObject.put(nameValuePair.getName(), nameValuePair.getValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Saved as "notSent" with attempt 0, and written before
					// startMessageSyncService below, so the service finds it when it starts.
					syncEvent.setStatus("notSent");
					syncEvent.setData(jsonObject.toString());
					SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvent);
					if (consultation != null){
						consultation.clearAllUnreadMessages();
					}
					// The counter is reset and saved only after the sync event is stored.
					consultation.setUnreadMessage("0");
					ConsultationDatabaseManager.getInstance().addConsultation(consultation);
					// Broadcast after the row is saved, so a list reload reads the cleared count.
					Utilities.broadcastConsultationListRefresh("clearUnread");
					startMessageSyncService(ApplicationValues.appContext);
				}
			});
		} catch (Exception e) {
            e.printStackTrace();
			Lg.d(e);
		}

	}



	public static Single<DANetworkResponse> fetchMedicineQuote(String medicineId) throws Exception {
		String url = "https://androidmobileapi.clinicportal.example/medicines/quote/" + medicineId;
		return App.getNetworkClient().fetch(url);
	}

	/**
	 * Wraps flushPending so that any exception is logged and never reaches the caller.
	 */
	private static void refreshState() {
		try {
			flushPending();
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
	}

	public static void confirmConsultClosure(String consultationId, String topic, String doctorId, DANetworkInterface callback) {

		try {

			// Values are concatenated unencoded, so a topic or id containing spaces or '&' changes
			// the query. "user" carries getPatId() while "id" and "patientId" carry getId().
			// Building the URL inside the try means a missing patient is caught and the callback
			// is never called.
			String url = consultTriggerUrl + "?uuid=" + ApplicationValues.uuid + "&id=" + ApplicationValues.patient.getId()
					+ "&appversion=" + ApplicationValues.getAppVersion() + "&platform="
					+ ApplicationValues.platform + "&app_imei=" + ApplicationValues.uuid
					+ "&user=" + ApplicationValues.patient.getPatId() + "&patientId=" + ApplicationValues.patient.getId()
					+ "&doctorId=" + doctorId
					+ "&consultationId=" + consultationId
					+ "&topic=" + topic + "&yes=1&action=confirmConsultClosure" + "&closedBy=Patient";
			App.getNetworkClient().fetchAsync(url,callback);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * showSelfGenerated is unboxed, so passing null throws NullPointerException. '?' starts the
	 * query here because the URL has no other parameters.
	 */
	public static Single<DANetworkResponse> fetchSelfGeneratedMedicineQuote(String contentId, Boolean showSelfGenerated) throws Exception{

		StringBuilder upi = new StringBuilder("https://androidmobileapi.clinicportal.example/");
		upi.append("medicines/quote/");
		upi.append(contentId);
		if (showSelfGenerated) {
			upi.append("?selfGenerated=true");
		}
		String url = upi.toString();
		return App.getNetworkClient().fetch(url);
	}

	private static void refreshPatientData() {
		try{
			// Integer.valueOf throws NumberFormatException for a non-numeric id; it is caught and
			// logged like any other failure.
			fetchFamilyMembers(Integer.valueOf(ApplicationValues.patient.getId()));
		}catch (Exception e){
			Lg.d(e);
		}
	}

	/**
	 * The job is queued before the analytics event, so if job creation throws, the event is not
	 * logged.
	 */
	public static void createDiagnosticLead(String packageName, String subSource) {

		try {
			CreateLeadJob job = new CreateLeadJob("ProbableDiagnosticLead",
					packageName, "SelfServe", subSource);
			App.addJob(job);

			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("cateogry", "Lab");
			eventValue.put("topic", packageName);
			eventValue.put("source", "store");
			eventValue.put("subSource", subSource);
			EventReporterUtilities.logAppsFlyerEvent("LeadGenerated", eventValue);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
	}

	public static Single<Response<ResponseBody>> fetchMedicineQuoteWithAddress(String contentId, String pincode, String addressId, String patientId) throws Exception {
		StringBuilder urlBuilder = new StringBuilder("https://androidmobileapi.clinicportal.example/");
		urlBuilder.append("medicines/quote");
		// contentId, patientId and pincode are appended even when null, which puts the text "null"
		// in the query. Only addrId is left out when its value is null.
		urlBuilder.append("?prescriptionContentId=" + contentId);
		urlBuilder.append("&patientId=" + patientId);
		urlBuilder.append("&pincode=" + pincode);
		if (addressId != null) {
			urlBuilder.append("&addrId=" + addressId);
		}
		String url = urlBuilder.toString();
		return App.getNetworkClient().fetchRawResponse(url);
	}

	/**
	 * The "consultationId" field is sent the contentId argument. Nothing is sent while offline and
	 * nothing is queued for later, so an offline request is dropped.
	 */
	public static void requestConsultPayLater(String contentId, String topic){

		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("patientId", ApplicationValues.patient.getId()));
		params.add(new BasicNameValuePair("uuid", UserData.getImei(ApplicationValues.appContext)));
		params.add(new BasicNameValuePair("topic", topic));
		params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
		params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
		params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
		params.add(new BasicNameValuePair("consultationId", contentId));
		try {
			if (Utilities.isNetworkConnected(ApplicationValues.appContext)){
				try {
					App.getNetworkClient().postForm(payLaterUrl, params, new DANetworkInterface() {
						@Override
						public void onSuccess(DANetworkResponse networkResponse) {
							String response = networkResponse.data;
							try {
								JSONObject jsonObject = new JSONObject(response);
							} catch (Exception e) {
								Lg.d(e);
							}
						}

						@Override
						public void onError(int callCode, Object error) {

						}

						@Override
						public void onFailure(int callCode) {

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


	public static void createBuyMedicinesLead() {

		// Unlike the other lead helpers, the analytics event here is logged before the job and
		// outside the try, so an exception from logging reaches the caller and the job is not
		// queued.
		Map<String,Object> eventValue = new HashMap<String,Object>();
		eventValue.put("cateogry", "Medicine");
		EventReporterUtilities.logAppsFlyerEvent("LeadGenerated",eventValue);
		try {
			CreateLeadJob job = new CreateLeadJob("BuyMedicinesLead", "", "SelfServe", "");
			App.addJob(job);
		} catch (Exception e) {
            e.printStackTrace();
			Lg.d(e);
		}
	}


	public static Single<Response<ResponseBody>> fetchSelfGeneratedMedicineQuoteWithAddress(String contentId, String pincode, String addressId, String patientId, Boolean showSelfGenerated) throws Exception{

		StringBuilder urlBuilder = new StringBuilder("https://androidmobileapi.clinicportal.example/");
		urlBuilder.append("medicines/quote");
		urlBuilder.append("?prescriptionContentId=" + contentId);
		urlBuilder.append("&patientId=" + patientId);
		urlBuilder.append("&pincode=" + pincode);
		if (addressId != null) {
			urlBuilder.append("&addrId=" + addressId);
		}
		if (showSelfGenerated){
			// Uses '&' because the query was already started with prescriptionContentId.
			urlBuilder.append("&selfGenerated=true");
		}
		String url = urlBuilder.toString();
		return App.getNetworkClient().fetchRawResponse(url);


	}


	// Sends the advertiser id; on failure the request is queued as a sync event for retry.
	public static void updateAdvertiserId(String advertiserId){
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Utilities.appImeiKey, UserData.getImei(ApplicationValues.appContext)));
		params.add(new BasicNameValuePair(Utilities.imeiKey, UserData.getImei(ApplicationValues.appContext)));
		params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.patient.getId()));
		params.add(new BasicNameValuePair(Utilities.advertiserIdKey, advertiserId));
		params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
		params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
		params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
		params.add(new BasicNameValuePair("contentLocalTime", String.valueOf(Utilities.getUpdatedContentLocalTime())));
		// All values, including contentLocalTime and the token, are captured now, and these same
		// values are what a queued retry sends.
		params.add(new BasicNameValuePair("access_token",SharedPrefApp.getDefaultString("access_token","")));

		try {
			// While offline, nothing is sent and nothing is queued. onError and onFailure below
			// are empty, so a transport failure also queues nothing; only a reply that isn't
			// success leads to a retry event.
			if (Utilities.isNetworkConnected(ApplicationValues.appContext)){

				try {
					App.getNetworkClient().postForm(appsFlyerCaptureUrl, params, new DANetworkInterface() {
						@Override
						public void onSuccess(DANetworkResponse networkResponse) {
							if(networkResponse != null) {
								JSONObject jsonObject = null;
								String responseStr = networkResponse.data;
								try {
									jsonObject = new JSONObject(responseStr);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (responseStr != null && responseStr != "") {
									try {
										JSONObject jsonObject1 = new JSONObject(responseStr);
										String success = jsonObject1.optString(Utilities.successKey);
										// The flag is stored as the string "true" or "false", not
										// as a boolean.
										if (success.equalsIgnoreCase("1")) {
											SharedPrefApp.saveDefaultString(Utilities.advertiserIdSentKey, "true");
										} else {
											SharedPrefApp.saveDefaultString(Utilities.advertiserIdSentKey, "false");
										}

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// An event is queued when the body did not parse as JSON or
								// "success" is not "1".
								if (jsonObject != null && jsonObject.optString("success").equalsIgnoreCase("1")) {
								} else {
									SyncEvent syncEvent = new SyncEvent();
									syncEvent.setType("advertiserIdUpdate");
									syncEvent.setAttemptNumber(0);
									JSONObject jsonObject1 = new JSONObject();
									for (NameValuePair nameValuePair : params) {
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
							}
						}

						@Override
						public void onError(int callCode, Object error) {

						}

						@Override
						public void onFailure(int callCode) {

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

	public static void createPackageLead(String packageName, int packageId, String subSource, String debugSource) {
		try {
			String source = "SelfServe";
			// packageId 2 maps to "HealthPackage"; 1 and every other value keep "SelfServe". For
			// example, packageId 7 is sent as "SelfServe".
			if (packageId == 1) {
				source = "SelfServe";
			} else if (packageId == 2) {
				source = "HealthPackage";
			}
			CreateLeadJob job = new CreateLeadJob("ProbableDiagnosticLead", packageName, source, subSource);
			App.addJob(job);

			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("cateogry", "Package");
			eventValue.put("topic", packageName);
			eventValue.put("source", source);
			eventValue.put("subSource", subSource);
			EventReporterUtilities.logAppsFlyerEvent("LeadGenerated", eventValue);

		} catch (Exception e) {
            e.printStackTrace();
			Lg.d(e);
		}
	}


	/**
	 * Builds rewardSystemUrl + "rewards/list/" + languageCode + "/" + mobileNumber. For example,
	 * languageCode 2 gives ".../rewards/list/2/" followed by the number, which is appended
	 * unencoded.
	 */
	public static Single<DANetworkResponse> fetchRewardsList(String mobileNumber, int languageCode) throws Exception{

		StringBuilder upi = new StringBuilder(rewardSystemUrl);
		upi.append("rewards/list/");
		upi.append(languageCode);
		upi.append("/");
		upi.append(mobileNumber);

		String url = upi.toString();
		return App.getNetworkClient().fetch(url);
	}



}
