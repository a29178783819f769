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
import android.location.Address;
import android.text.TextUtils;
import android.widget.Toast;
import com.quatevio.patients.app.handler.RestoreAllMessagesHandler;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.GetWalletBalanceJob;
import com.quatevio.patients.app.jobs.GetWalletTransactionJob;
import com.quatevio.patients.app.labsselfserve.network.APIInterface;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.EPayEvent;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.networkService.NetworkInterfacev86;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.onboradingflowchange.ConsultInitialMsgUpdateCallback;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.screens.blog.BlogArticleViewer;
import com.quatevio.patients.app.screens.blog.BlogController;
import com.quatevio.patients.networkService.clients.NetworkClientUtils;
import retrofit2.Call;
import retrofit2.Callback;
import android.content.Intent;
import android.os.Bundle;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.networkService.model.BaseResponse;
import com.quatevio.patients.service.PusherStopTimer;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.Iterator;
import org.json.JSONArray;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.jobs.FetchAddressJob;
import com.quatevio.patients.app.jobs.LoadDataJob;
import com.quatevio.patients.gcmservice.RegisterGCM;
import com.quatevio.patients.networkService.CommonApiCallback;
import com.quatevio.patients.networkService.RetryableCallback;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import java.io.FileNotFoundException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.TimeZone;
import retrofit2.HttpException;
import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.chat.DeliveredMessage;
import com.quatevio.patients.app.objects.chat.ReadMessage;
import android.content.Context;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.objects.Order;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.app.ormlight.ProductDatabaseManager;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.networkService.responses.DoctorRatingResponse;
import com.quatevio.patients.voip.APIClientVoip;
import com.quatevio.patients.voip.APIInterfaceVoip;
import com.facebook.FacebookSdk;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.PostDataToUrlJob;
import com.quatevio.patients.app.objects.GCMAcknowledgement;
import android.content.SharedPreferences;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.BlogsFetchCompleted;
import com.quatevio.patients.app.objects.MessageSourceEvent;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import com.quatevio.patients.app.jobs.PostReplyJob;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.models.PincodeRequest;
import com.quatevio.patients.app.objects.Patient;
import com.quatevio.patients.app.payment.jobs.PostPaymentEventJob;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.jobs.events.DoctorProfileEventNew;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.ProfileViewData;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.app.payment.models.DiscountModel;
import com.quatevio.patients.app.payment.viewmodel.ResultCallBack;
import com.quatevio.patients.app.base.BaseApiResponse;
import com.quatevio.patients.app.chat.model.DoctorAssignApiResponseCallBack;
import com.quatevio.patients.app.chat.model.DoctorAssignRequest;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.doctor.models.DoctorIllusionResponse;
import com.quatevio.patients.app.doctor.models.Doctors;
import com.quatevio.patients.app.familyFlow.RetrofitRequest;
import com.quatevio.patients.app.objects.DeliveredItem;
import com.quatevio.patients.service.MessageSyncService;
import com.google.android.gms.common.util.CollectionUtils;
import java.net.UnknownHostException;
import android.app.Activity;
import android.os.AsyncTask;
import com.quatevio.patients.app.chat.model.DoctorChoiceApiResponseCallBack;
import com.quatevio.patients.app.chat.model.DoctorChoiceRequestBody;
import com.quatevio.patients.app.chat.model.DoctorChoiceResponseModel;
import com.quatevio.patients.app.jobs.AddBlogsJob;
import com.quatevio.patients.app.jobs.ApplyCouponJob;
import com.quatevio.patients.app.jobs.RefreshSessionJob;
import com.quatevio.patients.app.objects.MedicineDetails;
import com.quatevio.patients.voip.APIVoipNotificationClient;
import java.util.Set;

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
	public static final String URL_POST_REPLY = Utilities.getBaseUrl() + "content/reply";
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
	public static String payuHashUrl = onBaseHost("https://paymentsapi.clinicportal.example/generatepayuHash");
	public static String payuCommandHashUrl = onBaseHost("https://paymentsapi.clinicportal.example/getPayuHashForCommand");
	public static String payuSuccessUrl = onBaseHost("https://www.clinicportal.example/paymentportal/payuSuccess");
	public static String payuFailUrl = onBaseHost("https://www.clinicportal.example/paymentportal/payuFail");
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
	private static final String productMarketSurveyUrl = Utilities.getBaseUrl() + "patient/productMarketSurvey";
	private static final String cancelGoldMembershipUrl = Utilities.getBaseUrl() + "gold/cancelMembership";
	private static final String trueCallerLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/truecaller";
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
	public static String doctorTvNextUrl = onBaseHost("http://doctortv.clinicportal.example/doctortvapp/next");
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
		String urlStr = onBaseHost("https://androidmobileapi.clinicportal.example/medicines/pincode/")+ pincode;

		return App.getNetworkClient().getResponseSingle(urlStr);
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
			observable = App.getNetworkClient().postSingle(urlStr, params);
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
			App.getNetworkClient().postWithParams(onBaseHost("https://androidmobileapi.clinicportal.example/medrecord/prescription"),params,callback);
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
		String url = onBaseHost("https://androidmobileapi.clinicportal.example/medicines/quote/") + medicineId;
		return App.getNetworkClient().getResponseSingle(url);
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
			App.getNetworkClient().postWithInterface(url,callback);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * showSelfGenerated is unboxed, so passing null throws NullPointerException. '?' starts the
	 * query here because the URL has no other parameters.
	 */
	public static Single<DANetworkResponse> fetchSelfGeneratedMedicineQuote(String contentId, Boolean showSelfGenerated) throws Exception{

		StringBuilder upi = new StringBuilder(onBaseHost("https://androidmobileapi.clinicportal.example/"));
		upi.append("medicines/quote/");
		upi.append(contentId);
		if (showSelfGenerated) {
			upi.append("?selfGenerated=true");
		}
		String url = upi.toString();
		return App.getNetworkClient().getResponseSingle(url);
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
		StringBuilder urlBuilder = new StringBuilder(onBaseHost("https://androidmobileapi.clinicportal.example/"));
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
		return App.getNetworkClient().getSingleResponse(url);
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
					App.getNetworkClient().postWithParams(payLaterUrl, params, new DANetworkInterface() {
						@Override
						public void onResponse(DANetworkResponse networkResponse) {
							String response = networkResponse.data;
							try {
								JSONObject jsonObject = new JSONObject(response);
							} catch (Exception e) {
								Lg.d(e);
							}
						}

						@Override
						public void onResult(int callCode, Object error) {

						}

						@Override
						public void onError(int callCode) {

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

		StringBuilder urlBuilder = new StringBuilder(onBaseHost("https://androidmobileapi.clinicportal.example/"));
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
		return App.getNetworkClient().getSingleResponse(url);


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
					App.getNetworkClient().postWithParams(appsFlyerCaptureUrl, params, new DANetworkInterface() {
						@Override
						public void onResponse(DANetworkResponse networkResponse) {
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
										JSONObject replyJson = new JSONObject(responseStr);
										String success = replyJson.optString(Utilities.successKey);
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
									JSONObject eventData = new JSONObject();
									for (NameValuePair nameValuePair : params) {
										try {
											eventData.put(nameValuePair.getName(), nameValuePair.getValue());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									syncEvent.setStatus("notSent");
									syncEvent.setData(eventData.toString());
									SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvent);
								}
							}
						}

						@Override
						public void onResult(int callCode, Object error) {

						}

						@Override
						public void onError(int callCode) {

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
		return App.getNetworkClient().getResponseSingle(url);
	}
    public static String questionUrl = Utilities.getBaseUrl() + "content/question";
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
            App.getNetworkClient().postWithParams(onBaseHost("https://androidmobileapi.clinicapi.example/medrecord/disable"), params, callback);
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
            DARetrofitClient.getRetrofit().create(APIInterface.class).deleteMedicine(obj,ApplicationValues.patient.getPatId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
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
        return App.getNetworkClient().getResponseSingle(onBaseHost("https://androidmobileapi.clinicapi.example/transactionStatus/") +merchantId+"/"+txnRefNo);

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
     * Signs in with the profile that Truecaller verified in place of an OTP; the device details go
     * as in verifyLoginOtp, and the callback gets the server's verdict.
     */
    public static void trueCallerLogin(String trueProfile, String phoneNumber, String patientName, String email,
        String countryCode, String countryCodeAbbr, DANetworkInterface callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phonenumber", phoneNumber));
        params.add(new BasicNameValuePair("trueProfile", trueProfile));
        params.add(new BasicNameValuePair(Utilities.KEY_IMEI, ApplicationValues.deviceId));
        params.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION, ApplicationValues.getAppVersion()));
        params.add(new BasicNameValuePair(Utilities.KEY_APP_SOURCE, ApplicationValues.appSource));
        params.add(new BasicNameValuePair(Utilities.KEY_DEVICE_ID, ApplicationValues.deviceId));
        params.add(new BasicNameValuePair("name", patientName));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair(Utilities.KEY_DEVICE_NAME, UserData.getDeviceName()));
        params.add(new BasicNameValuePair("countryCode", countryCode));
        params.add(new BasicNameValuePair("countryId", countryCodeAbbr));
        try {
            App.getNetworkClient().postWithParams(trueCallerLoginUrl, params, callback);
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
                public void onError(int statusCode) {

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
                public void onError(int statusCode) {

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
                public void onError(int statusCode) {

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
        DARetrofitClient.getService().consultInitialMsgUpdate("consult/update", NetworkClientUtils.toJson(vars)).enqueue(new Callback<ResponseBody>() {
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

    public static void editPatientAddress(String addressKey, com.quatevio.patients.app.objects.Address oldAddress, com.quatevio.patients.app.objects.Address newAddress) {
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
            // onError, which also queues nothing, so only a server reply that is not success "1"
            // is retried later.
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().postWithParams(editPatientAddressUrl, params, new DANetworkInterface() {
                        @Override
                        public void onError(int errorCode) {

                        }

                        @Override
                        public void onResult(int errorCode, Object result) {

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
    private static String getAppointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";
    public static String insertSalesLeadUrl = Utilities.getBaseUrl() + "salesLeads/insertLead";
    public static String getPatientAddressUrl = Utilities.getBaseUrl() + "admin/getPatientAddress";

    /**
     * Normalizes the flags on a message parsed from server JSON, stores it, refreshes or redirects
     * the open chat, and may raise a local notification. deliverySource is stored on the message;
     * checkNewFlag and multiDeviceNotify are not read here.
     */
    public static Message insertMessageIntoJson(final JSONObject object, final boolean checkNewFlag, final String deliverySource, boolean multiDeviceNotify) {// inserts one message into the DB and returns it
        String topiLink = "";
        String read;
        Message message = new Gson().fromJson(object.toString(), Message.class);
        handleAdminCardMessage(message);

        // A missing gender, and a missing or "0" age, are stored as "NA".
        if (message != null && message.getGender() == null) {
            message.setGender("NA");
        }
        if (message != null && (message.getAge() == null || message.getAge().equals("0"))) {
            message.setAge("NA");
        }
        message = Utilities.validateMessageType(object, message);

        // optString gives "" for an absent key, so a message without "read" becomes "false" below
        // and is treated as new.
        message.setRead(object.optString("read"));

        read = message.getRead();
        if (read != null && (message.getRead().equalsIgnoreCase("null") || message.getRead().equalsIgnoreCase(""))) {
            message.setRead("false");
        }

        message.setContentMeta(object.optString(Utilities.contentMetaKey));

        // Anything other than "true", in any case, becomes "false", so later checks only ever see
        // these two values.
        if (message.getNotificationShown() == null
                || !message.getNotificationShown().equalsIgnoreCase("true")) {
            message.setNotificationShown("false");
        }

        String topicByUser=null;
        try {
            // topicbyuser is captured here and written back after the Facebook block, so the
            // message keeps the value read at this point.
            topicByUser = message.getTopicbyuser();
            message.setAllergies(message.getAllergies());
            message.setPrevDiagnosis(message.getPrevDiagnosis());
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Facebook events attached to undelivered form messages
        try {

            // Facebook events are logged only for form messages not yet delivered locally or by
            // the server. Keys from all entries go into one bundle, so a later entry overwrites an
            // earlier one's key, and one questionSubtopic event is logged per message.
            if(message.getType().equals(Message.Type.FORM)) {
                if (message.getLocalDeliveredAt() == null && message.getDelivered() != null &&!message.getDelivered().equalsIgnoreCase("true")) {
                    JSONObject jsonObject = new JSONObject(message.getContentMeta());
                    if (jsonObject.has("FacebookEvents")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("FacebookEvents"));
                        AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
                        Bundle bundle = new Bundle();
                        bundle.putString("consultationId", message.getConsultationId());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectFBE = new JSONObject(jsonArray.get(i).toString());
                            Iterator<String> keys = jsonObjectFBE.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                bundle.putString(key, jsonObjectFBE.optString(key));
                            }
                        }
                        // Put after the event keys, so the message topic replaces any "topic" key
                        // from the events.
                        bundle.putString("topic", message.getTopic());
                        logger.logEvent("questionSubtopic", bundle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        message.setTopicbyuser(topicByUser);

        // An unread message takes the notificationShown value of an already stored copy with the
        // same server id, so a re-synced message is not notified twice.
        if (message.getRead().equalsIgnoreCase("false")) {// that is this is a new message
            Message messageTemp = MessageDatabaseManager.getInstance().getMessageForServerId(message.getServerMessageId());
            if (messageTemp != null && messageTemp.getNotificationShown() != null && messageTemp.getNotificationShown() != "") {
                message.setNotificationShown(messageTemp.getNotificationShown());
            }
        } else {
            // Read messages, and below that any message from the Patient domain, are marked shown
            // so they never raise a notification.
            message.setNotificationShown("true");
        }

        if (message.getDomain().equalsIgnoreCase("Patient")) {
            message.setNotificationShown("true");
        }

        message.setDeliverySource(deliverySource);
        MessageDatabaseManager messageDatabaseManager = MessageDatabaseManager.getInstance();
        if (messageDatabaseManager != null) {
            // The message returned by addMessage replaces the local one and is used for everything
            // below.
            message = messageDatabaseManager.addMessage("RestAPIUtils insertmessageintohasmap 2914", message);
        }
        try {
            if (object.optString(Utilities.readKey) != null && (message.getLocalConsultationId() == null || !message.getLocalConsultationId().equalsIgnoreCase(ChatScreen.currentLocalConsultId))) {
                if (ApplicationValues.isAppVisible() && !message.getRead().equalsIgnoreCase("true") && !message.isPatient() && (message.getNotificationShown() == null || !message.getNotificationShown().equalsIgnoreCase("true"))) {
                    message.setNotificationShown("false");
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // A reassign admin message flags its consultation with reassign "1" and saves it.
        if(isReassignmentReason(message.getAdminMessageType())){
            Consultation consultationReassign = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(message.getLocalConsultationId());
            if(consultationReassign!=null){
                consultationReassign.setReassign("1");
                ConsultationDatabaseManager.getInstance().addConsultation( consultationReassign);
            }
        }
        if (!TextUtils.isEmpty(ChatScreen.currentLocalConsultId)) {
            Consultation openConsultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(ChatScreen.currentLocalConsultId);

            //send the broadcast to refresh chat screen
            if (String.valueOf(ChatScreen.currentLocalConsultId).equalsIgnoreCase(message.getLocalConsultationId())) {
                // The consultation open in the chat also gets the flag written through
                // updateConsultationReassignValue.
                if(isReassignmentReason(message.getAdminMessageType())){
                    openConsultation.setReassign("1");
                    ConsultationDatabaseManager.getInstance().updateConsultationReassignValue(openConsultation.getReassign(),openConsultation.getLocalConsultationId());
                }
                Utilities.broadcastChatRefresh("insertMessageJsonintoHashmap", message);
            } else {
                //check if someone is waiting for this consultation id
                Consultation consultationTemp = null;
                ConsultationDatabaseManager consultationDatabaseManager = ConsultationDatabaseManager.getInstance();
                if (consultationDatabaseManager != null) {
                    consultationTemp = consultationDatabaseManager.getConsultationFromServerConsultationId(message.getConsultationId());
                    topiLink = (consultationTemp != null) ? consultationTemp.getLink() : topiLink;
                }
                // When the message's server consultation links to the consultation open in the
                // chat screen, the screen is told the consultation id changed and is then
                // refreshed.
                if (consultationTemp != null && String.valueOf(openConsultation.getConsultationId()).equalsIgnoreCase(topiLink)) {
                    Intent intent = new Intent(Utilities.consultationIdChangedAction);
                    intent.putExtra(IntentConstants.consultationObject, consultationTemp);
                    // Sent with the app's private permission so only receivers holding it get the
                    // consultation object.
                    ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(com.quatevio.patients.R.string.local_private_permission));
                    Utilities.broadcastChatRefresh("insertMessageJsonintoHashmap", message);
                }
            }
        }

        updateConsultationFromMessage(message);

        PusherStopTimer.updateLastMessageTime(logTag);

        // Notifications are raised only once the phone verification screen has been shown or the
        // user is verified.
        if (message.getNotificationShown().equalsIgnoreCase("false")) {
            if ((SharedPrefApp.getBoolean2(ApplicationValues.appContext, Utilities.phoneVerificationShownKey, Boolean.FALSE)
                    || (SharedPrefApp.getBoolean2(ApplicationValues.appContext, "isVerified", Boolean.FALSE)))) {
                try {
                    message.createNotification();
                    try {
                        // Marked read in the database right after the notification is created. A
                        // failure here is logged and does not undo the notification.
                        MessageDatabaseManager.getInstance().updateReadStatus(message.getServerMessageId());
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }

                // When the app is in the background, the server is told the notification was shown
                // and a localNotification event is posted.
                if (!Utilities.isAppInForeground(ApplicationValues.appContext)) {
                    syncNotificationShown(message.getServerMessageId());
                    Event event = new Event();
                    event.setElement("{localNotification:" + message.getId() + "}");
                    event.setEventType("localNotification");
                    event.setInfo("insertMessageIntoJson");
                    event.setScreen(logTag);
                    EventReporterUtilities.postEventAsync(event);
                }
            }
        }


        try {
            String payMeta = message.getContentMeta();
            // contentMeta of "null" or "undefined" is skipped, as well as null or empty.
            if(payMeta != null && !payMeta.isEmpty() && !payMeta.equals("null")&& !payMeta.equals("undefined")) {

                JSONObject jsonObject = new JSONObject(payMeta);
                if (jsonObject.has("structure")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("structure"));
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each structure entry is parsed on its own, so one malformed entry
                            // does not stop tracking of the rest.
                            try {
                                JSONObject linkJsonObject = jsonArray.getJSONObject(i);
                                // Only button entries whose action is exactly "payment" are
                                // tracked, with their amount string.
                                if (linkJsonObject.optString("type").equalsIgnoreCase("button") && linkJsonObject.optString("action").equals("payment")) {
                                    String amount = linkJsonObject.optString("amount");
                                    PaymentEvents.trackPaymentDelivered(message.getConsultationId(),message.getTopic(),amount,"NA");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Lg.logException(e);
                            }
                        }

                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();

        }

        return message;
    }

    /**
     * Posts the edited record and waits for the reply on the calling thread. Returns true only
     * when the response JSON's success key is the number 1. An empty body, unparsable JSON or a
     * network exception gives false.
     */
    public static boolean editMedicalRecord(String path, String backendrecordId, String label, String type, String docFor, String billDate, String medicalRecordId) {

        boolean success = false;
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair(Utilities.patientIdKey, backendrecordId));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("path", path));
        params.add(new BasicNameValuePair("label", label));
        params.add(new BasicNameValuePair("for", docFor));
        params.add(new BasicNameValuePair("billDate", billDate));
        params.add(new BasicNameValuePair("id", medicalRecordId));
        params.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));

        String url = onBaseHost("https://androidmobileapi.healthapp.example/medrecord/edit");
        try {
            DANetworkResponse response = App.getNetworkClient().postBlocking(url, params);
            String text = response.data;
            if (!TextUtils.isEmpty(text)) {
                try {
                    int resultCode = new JSONObject(text).getInt(Utilities.successKey);
                    success = resultCode == 1;
                } catch (Exception e) {
                    Lg.logException(e);
                }
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            Lg.logException(e);
        }
        return success;
    }

    //sends the paymentfeedback, queueing it as a sync event if the server does not report success
    public static void sendPaymentFeedback(String topic, String consultId, String reason, String comments, String paymentFeedbackType) {
        List<NameValuePair> params = new ArrayList<>();
        // The device id is read from UserData once and kept in ApplicationValues.uuid for later
        // calls. It is sent under both the app IMEI key and the IMEI key.
        if (TextUtils.isEmpty(ApplicationValues.uuid)) {
            ApplicationValues.uuid = UserData.getImei(ApplicationValues.appContext);
            params.add(new BasicNameValuePair(Utilities.appImeiKey,
                    ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        } else {
            params.add(new BasicNameValuePair(Utilities.appImeiKey,
                    ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        }
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey,
                "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey,
                ApplicationValues.platform));
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair(Utilities.consultationIdKey, consultId));
        params.add(new BasicNameValuePair("issue", ""));
        params.add(new BasicNameValuePair(Utilities.topicFieldKey, topic));
        params.add(new BasicNameValuePair("reason", reason));
        params.add(new BasicNameValuePair("comments", comments));
        params.add(new BasicNameValuePair("type", paymentFeedbackType));

        try {
            // When offline, nothing is sent and nothing is queued.
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().postWithParams(paymentFeedbackUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int responseCode, Object result) {

                        }

                        // Errors reaching onError queue nothing. Only a delivered response without
                        // success "1" is queued for retry.
                        @Override
                        public void onError(int errorCode) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse danResponse) {
                            if (danResponse != null) {
                                String responseString = danResponse.data;
                                JSONObject object = null;

                                try {
                                    object = new JSONObject(
                                            responseString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A body that is not JSON also counts as failure.
                                if (object == null || !object.optString("success").equalsIgnoreCase("1")) {
                                    SyncEvent syncEvents = new SyncEvent();
                                    syncEvents.setType("paymentFeedback");
                                    syncEvents.setAttemptNumber(0);
                                    JSONObject data = new JSONObject();
                                    // The params are flattened into one JSON object keyed by name,
                                    // so a repeated name would keep its last value.
                                    for (NameValuePair pair : params) {
                                        try {
                                            data.put(pair.getName(), pair.getValue());
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    syncEvents.setStatus("notSent");
                                    syncEvents.setData(data.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvents);
                                }
                            }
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
     * True only when the loggedIn preference is set and the current patient has an id other than
     * null, "na" or "null" in any case. Any exception while checking counts as logged out.
     */
    public static boolean isLoggedIn2() {
        boolean isLoggedIn = SharedPrefApp.getBoolean2(ApplicationValues.appContext, "loggedIn", Boolean.FALSE);
        if (isLoggedIn) {
            try {
                if (ApplicationValues.currentPatient == null || ApplicationValues.currentPatient.getId() == null || ApplicationValues.currentPatient.getId().equalsIgnoreCase("na") || ApplicationValues.currentPatient.getId().equalsIgnoreCase("null")) {
                    isLoggedIn = false;
                }
            } catch (Exception e) {
                isLoggedIn = false;
                e.printStackTrace();
            }
        }
        return isLoggedIn;
    }

    /**
     * Sends several payment feedback entries in one request, with the same device fields as
     * sendPaymentFeedback. The request is queued as a paymentFeedback sync event when the server
     * does not report success.
     */
    public static void sendPaymentFeedbackList(JSONArray jsonArrayFeedback) {
        List<NameValuePair> params = new ArrayList<>();
        if (TextUtils.isEmpty(ApplicationValues.uuid)) {
            ApplicationValues.uuid = UserData.getImei(ApplicationValues.appContext);
            params.add(new BasicNameValuePair(Utilities.appImeiKey,
                    ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        } else {
            params.add(new BasicNameValuePair(Utilities.appImeiKey,
                    ApplicationValues.uuid));
            params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
        }
        params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
        params.add(new BasicNameValuePair(Utilities.appVersionParamKey,
                "v2.4.95"));
        params.add(new BasicNameValuePair(Utilities.platformKey,
                ApplicationValues.platform));
        // The whole array is sent as one string field, and a queued retry keeps it as a string
        // rather than a nested array.
        params.add(new BasicNameValuePair("feedbackList", jsonArrayFeedback.toString()));

        try {
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().postWithParams(paymentFeedbackUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int responseCode, Object result) {

                        }

                        @Override
                        public void onError(int errorCode) {

                        }

                        @Override
                        public void onResponse(DANetworkResponse danResponse) {
                            if (danResponse != null) {
                                String responseString = danResponse.data;
                                JSONObject object = null;

                                try {
                                    object = new JSONObject(
                                            responseString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (object == null || !object.optString("success").equalsIgnoreCase("1")) {
                                    SyncEvent syncEvents = new SyncEvent();
                                    syncEvents.setType("paymentFeedback");
                                    syncEvents.setAttemptNumber(0);
                                    JSONObject data = new JSONObject();
                                    for (NameValuePair pair : params) {
                                        try {
                                            data.put(pair.getName(), pair.getValue());
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    syncEvents.setStatus("notSent");
                                    syncEvents.setData(data.toString());
                                    SyncEventDatabaseManager.getInstance().addSyncEvent(syncEvents);
                                }
                            }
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

    // fetches one page of messages since the last sync time; later pages are requested from the callback
    public static void fetchMessagePage(final String uiLogTag, List<NameValuePair> params,
                                        int pageNo, final RestoreAllMessagesHandler.TaskCompleteCallback taskCompleteCallback) {

        // Holds the page number this call requested. Paging stops when the server echoes that same
        // page back or omits pageNo (-1). For example, requesting page 2 and getting pageNo 3 back
        // fetches page 3, while getting 2 back ends the sync.
        final int[] emptyPageCount = {pageNo};

        // Set before the request and cleared on completion, on a non-success result code and on
        // transport failure, so other code can tell that a multi-page restore is still running.
        ApplicationValues.messagesSyncInProgress = true;

        final String url=lastSyncTimeAtInstallConsultUrl;
        final List<NameValuePair> finalParams=params;

        try {
            Map<String, String> queryParams = new HashMap<String, String>();
            queryParams.put("pageNo", String.valueOf(pageNo));
            // Twenty messages per page.
            queryParams.put("size", String.valueOf(20));
            // Every page reads lastSyncTimeTemp fresh, so the value stored from the previous
            // page's response is what the next page sends. When nothing is stored yet, 0 is sent.
            queryParams.put("lastSyncTime", String.valueOf(SharedPrefApp.getLong2(ApplicationValues.appContext, "lastSyncTimeTemp", 0L)));

            DARetrofitClient.getService().genericPostWithQueryParams(url, NetworkClientUtils.toJson(params),queryParams).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String resultCode = "";
                    JSONObject object = null;
                    long lastSyncTime = 0;

                    try {
                        BaseResponse<JsonElement> danResponse = new Gson().fromJson(response.body().charStream(),
                                new TypeToken<BaseResponse<JsonElement>>() {}.getType());
                        object = new JSONObject(String.valueOf(danResponse.data));
                        resultCode = object.optString("result_code");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure to read the body, including a null body or data that is not
                        // JSON, is treated as "failure" and falls into the default branch.
                        resultCode = "failure";
                    }

                    switch (resultCode) {
                        case "success":
                            try {
                                // lastSyncTime stays 0 if the field is missing or not a number, so
                                // the stored time is then left unchanged.
                                lastSyncTime = Long.parseLong(object.optString("lastSyncTime"));
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                            if (lastSyncTime != 0) {// kept temporarily so an interrupted sync can resume from this time
                                SharedPrefApp.putLong2(ApplicationValues.appContext,
                                        "lastSyncTimeTemp", lastSyncTime);
                            }

                            try {
                                JSONArray jsonArrayForMessages = object.getJSONArray("messages");
                                for (int i = 0; i < jsonArrayForMessages.length(); i++) {
                                    // Messages are stored one at a time before the next page is
                                    // requested. An exception partway through leaves the earlier
                                    // messages saved and reports onFailed.
                                    RestAPIUtilsV2.insertMessageIntoJson(
                                            jsonArrayForMessages.getJSONObject(i), false, uiLogTag, false);
                                }

                                int nextPage = object.optInt("pageNo", -1);
                                if (nextPage != -1 && nextPage != emptyPageCount[0]) {//not last page
                                    RestAPIUtilsV2.fetchMessagePage(uiLogTag, finalParams, nextPage, taskCompleteCallback);
                                } else {
                                    ApplicationValues.messagesSyncInProgress = false;
                                    taskCompleteCallback.onFinished();
                                }
                            } catch (Exception e) {
                                ApplicationValues.messagesSyncInProgress = false;
                                taskCompleteCallback.onFailed();
                                Lg.logException(e);
                            }
                            break;

                        default:
                            ApplicationValues.messagesSyncInProgress = false;
                            taskCompleteCallback.onFailed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    taskCompleteCallback.onFailed();
                    ApplicationValues.messagesSyncInProgress = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

	/**
	 * Logs the user in (or in again) with the device, app and patient details.
	 * @param loginCallback: Callback to be invoked after the Login event is completed.
	 */
	public static void loginUser(final CommonApiCallback loginCallback) {
		// Set before the request is built. The response and error callbacks clear it on their
		// exits.
		ApplicationValues.isLoggingIn = true;
		// Everything up to the enqueue runs outside a try, so a null currentPatient or appContext
		// throws to the caller before any request is made.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Utilities.KEY_DEVICE_NAME, UserData.getDeviceName()));
		params.add(new BasicNameValuePair(Utilities.KEY_OS_VERSION, UserData.getOsVersion()));
		params.add(new BasicNameValuePair(Utilities.KEY_APP_VERSION, ApplicationValues.getAppVersion()));
		params.add(new BasicNameValuePair(Utilities.KEY_EMAIL, ApplicationValues.currentPatient.getEmail()));
		// The same device identifier is sent under three separate keys.
		params.add(new BasicNameValuePair(Utilities.KEY_IMEI, UserData.getImei(ApplicationValues.appContext)));
		params.add(new BasicNameValuePair(Utilities.KEY_DEVICE_ID, UserData.getImei(ApplicationValues.appContext)));
		params.add(new BasicNameValuePair(Utilities.KEY_HARDWARE_ID, UserData.getImei(ApplicationValues.appContext)));
		params.add(new BasicNameValuePair(Utilities.KEY_PUSH_TOKEN, SharedPrefApp.getString2(ApplicationValues.appContext, Utilities.PREF_GCM_TOKEN, null)));
		params.add(new BasicNameValuePair(Utilities.KEY_PLATFORM, ApplicationValues.platform));
		params.add(new BasicNameValuePair(Utilities.KEY_UUID, ApplicationValues.uuid));
		params.add(new BasicNameValuePair(Utilities.KEY_USER_TYPE, ApplicationValues.defaultUserType));
		// "NA" marks a patient without an id; the id parameter is then omitted. getId() must not
		// return null.
		if (!ApplicationValues.currentPatient.getId().equals("NA")) {

			params.add(new BasicNameValuePair(Utilities.KEY_PATIENT_ID, ApplicationValues.currentPatient.getId()));

		}
		params.add(new BasicNameValuePair(Utilities.KEY_STORED_LOGIN_PARAM, SharedPrefApp.getString2(ApplicationValues.appContext, Utilities.KEY_STORED_LOGIN_PARAM, "")));
		// The two tokens are sent only as a pair; if either is null, both are left out.
		if (ApplicationValues.lastToken != null && ApplicationValues.pendingToken != null) {
			params.add(new BasicNameValuePair(Utilities.KEY_LAST_TOKEN, ApplicationValues.lastToken));
			params.add(new BasicNameValuePair(Utilities.KEY_PENDING_TOKEN, ApplicationValues.pendingToken));

		}

		params.add(new BasicNameValuePair("advertiserId", UserData.getAdvertisingId(ApplicationValues.appContext)));
		params.add(new BasicNameValuePair("uuid", null));
		params.add(new BasicNameValuePair("verifiedPhoneNumber",SharedPrefApp.getString2(ApplicationValues.appContext, "verifiedPhoneNumber", null)));
		params.add(new BasicNameValuePair("verifiedName",SharedPrefApp.getString2(ApplicationValues.appContext, "verifiedName", null)));

		try{
			// The time zone is read from the device only on the first login and cached. Later
			// logins send the cached id even if the device zone changes. A failure here only drops
			// this parameter.
			String timeZoneId = SharedPrefApp.getDefaultString(Utilities.KEY_TIME_ZONE, null);
			if(null==timeZoneId){
				TimeZone timeZone = Calendar.getInstance().getTimeZone();
				timeZoneId = timeZone.getID();

				SharedPrefApp.saveDefaultString(Utilities.KEY_TIME_ZONE,timeZoneId);
			}
			params.add(new BasicNameValuePair(Utilities.KEY_TIME_ZONE, timeZoneId));
		}catch(Exception e){
			Lg.logException(e);
		}

		final String url = loginPremierUrl;
		String localeType = "English";
		// Only "hi" maps to Hindi; every other language is sent as English.
		if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"))
			localeType = "Hindi";

		params.add(new BasicNameValuePair(Utilities.KEY_LANGUAGE, localeType));

		try {

			Call call = DARetrofitClient.getService().genericPost(url, NetworkClientUtils.toJson(params));

			call.enqueue(new RetryableCallback<ResponseBody>(call) {
				@Override
				public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
					super.onSuccess(call, response);
					String ss = null;
					try {
						// Retrofit's body() is null for non-2xx responses, so this throws, is
						// caught, and leaves ss null.
						ss = response.body().string();
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						if (response != null && response.code() != 200) {
							DARetrofitClient.getInstance().logError(response.code(), url, response.raw().message(), params);

						}
					} catch (Exception e) {
						Lg.logException(e);
					}

					// A null body ends the login with onSuccess. A 400 status additionally goes
					// through access-token failure handling.
					if (ss == null) {
						ApplicationValues.isLoggingIn = false;

						if (loginCallback != null) {
							loginCallback.onSuccess();
						}
						if (response.code() == 400) {
							SessionUtils.INSTANCE.handleAccessTokenFailure(ApplicationValues.appContext,loginPremierUrl);
						}
						return;
					}

					// A 400 with a body is handed to access-token failure handling and stops
					// before any parsing.
					if (response.code() == 400) {
						SessionUtils.INSTANCE.handleAccessTokenFailure(ApplicationValues.appContext, loginPremierUrl);
						return;
					}

					Lg.logDebug(logTag, "Login response received, " + ss.length() + " chars");

					// Bodies of three characters or fewer, such as "{}", skip the socket reset and
					// profile parsing but still run the version, push-token and lastLogin steps
					// below.
					if (ss.length() > 3) {
						try {
							// Each socket is disconnected before it is reconnected. A failure in
							// either is logged and does not stop the parsing below.
							PusherWrapper.disconnect();
							PusherWrapper.reconnect();
							MqttWrapper.disconnect();
							MqttWrapper.connect("ForceLogin");
						} catch (Exception e) {
							Lg.logException(e);
						}
						try {
							String userName = "";
							String patientAge = "";
							String patientId = "";
							String patientEmail = "";
							String patientPhonenumber = "";
							String patientGender = "";
							String walletAmount = "";

							JSONObject json = new JSONObject(ss);

							// optInt returns 0 when the key is absent, so a missing success field
							// also ends the login here, with nothing stored and the callback told
							// onSuccess.
							if (json.optInt(Utilities.KEY_SUCCESS) == 0) {
								if (loginCallback != null) {
									loginCallback.onSuccess();
								}
								ApplicationValues.isLoggingIn = false;
								return;
							} else if (!TextUtils.isEmpty(json.optString(Utilities.KEY_STATUS)) && json.optString(Utilities.KEY_STATUS).equalsIgnoreCase("processing")) {
								if (loginCallback != null) {
									loginCallback.onSuccess();
								}
								ApplicationValues.isLoggingIn = false;
								return;
							}

							if (!TextUtils.isEmpty(json.optString(Utilities.KEY_LOGIN_PATIENT_ID))) {
								patientId = json.optString(Utilities.KEY_LOGIN_PATIENT_ID);
								ApplicationValues.currentPatient.setId(patientId);
							}

							JSONObject jsonObject= json.optJSONObject("data");
							if(jsonObject != null){
								// When a data object is present, its patient id replaces the
								// top-level one set above; a missing key yields "0".
								patientId = String.valueOf(jsonObject.optInt(Utilities.KEY_DATA_PATIENT_ID, 0));
								ApplicationValues.currentPatient.setId(patientId);

								SharedPrefApp.saveStringWithRetry("access_token", jsonObject.optString("token"));
								userName = jsonObject.optString(Utilities.KEY_NAME);
								patientPhonenumber = jsonObject.optString(Utilities.KEY_PHONE_NUMBER);
								patientEmail = jsonObject.optString(Utilities.KEY_EMAIL);
								patientAge = jsonObject.optString(Utilities.KEY_AGE);
								patientGender = jsonObject.optString(Utilities.KEY_GENDER);
								// The wallet falls back to "0.0" only when the key is absent.
								walletAmount = jsonObject.optString(Utilities.KEY_WALLET, "0.0");
								try {
									// Each busy flag falls back to its Utilities default when the
									// response omits it.
									final boolean medsAgentBusy = jsonObject.optBoolean("flag_agent_busy_meds", Utilities.DEFAULT_MEDS_AGENT_BUSY);
									SharedPrefApp.saveBoolean(ApplicationValues.appContext,"flag_agent_busy_meds", medsAgentBusy);

									final boolean labsAgentBusy = jsonObject.optBoolean("flag_agent_busy_labs", Utilities.DEFAULT_LABS_AGENT_BUSY);
									SharedPrefApp.saveBoolean(ApplicationValues.appContext,"flag_agent_busy_labs", labsAgentBusy);

									final boolean helpAgentBusy = jsonObject.optBoolean("flag_agent_busy_help", Utilities.DEFAULT_HELP_AGENT_BUSY);
									SharedPrefApp.saveBoolean(ApplicationValues.appContext,"flag_agent_busy_help", helpAgentBusy);
								}catch(Exception e){
									Lg.logException(e);
								}

								try {
									// getJSONObject throws when experimentData is missing, which
									// leaves the stored experiment flag at its previous value.
									final JSONObject experimentDataObj = jsonObject.getJSONObject("experimentData");
									final boolean isTrueCallerExperiment = experimentDataObj.optBoolean("trueCallerLogin",false);
									SharedPrefApp.saveDefaultBoolean(DAExperimentController._4R_TRUE_CALLER_LOGIN_EXPERIMENT_v2_4_44,isTrueCallerExperiment);
								} catch(Exception e){
									Lg.logException(e);
								}



								ApplicationValues.currentPatient.setName(userName);
								ApplicationValues.currentPatient.setEmail(patientEmail);
								ApplicationValues.currentPatient.setPhonenumber(patientPhonenumber);
								ApplicationValues.currentPatient.setAge(patientAge);
								ApplicationValues.currentPatient.setGender(patientGender);
								// parseDouble throws on an empty or non-numeric wallet value. The
								// outer catch then ends the handler, so the version, push-token
								// and lastLogin steps are skipped. Name, email, phone, age and
								// gender are already updated by then.
								ApplicationValues.currentPatient.setWallet(Double.parseDouble(walletAmount));
								try{
									// optString returns "" rather than null for a missing key, so
									// the isEmpty check is what skips parsing. A non-JSON value is
									// logged and ignored.
									String docsMateDoctor = jsonObject.optString("docsMateDoctor");
									if(docsMateDoctor != null && !docsMateDoctor.isEmpty()){
										Utilities.storeDocsMateDoctor(new JSONObject(docsMateDoctor));
									}
								} catch(Exception e){
									Lg.logException(e);
								}
								try{
									if(jsonObject.optString("thyrocare",null) != null && ! jsonObject.optString("thyrocare",null).isEmpty()){
										Utilities.saveThyrocare(jsonObject.optString("thyrocare",null));
									}
								} catch(Exception e){
									Lg.logException(e);
								}
							}
						} catch (Exception e) {
							ApplicationValues.isLoggingIn = false;
							e.printStackTrace();
							return;

						}

						try {
							EventReporterUtilities.reportEvent("RTPExperimentType", String.valueOf(Utilities.getRuntimePermissionFlowType()), "", "");
						} catch (Exception e) {
							Lg.logException(e);
						}

					}

					try {
						String minVersionString = null;
						String currentVersionString = null;
						String currentVersion = null;

						// optString returns "" for absent keys, so both version strings are
						// non-null whenever this block parsed the body.
						if (ss != "") {
							JSONObject reader = new JSONObject(ss);
							minVersionString = reader.optString("minVersion");
							currentVersionString = reader.optString("currentVersion");
							currentVersion = "v2.4.95";
						}

						if ((minVersionString != null) && (currentVersionString != null)) {
							SharedPrefApp.saveDefaultString("minVersion", minVersionString);
							SharedPrefApp.saveDefaultString("currentVersionServer", currentVersionString);
						} else {

							SharedPrefApp.getDefaultString("minValue", currentVersion);
							SharedPrefApp.getDefaultString("currentVersionServer", currentVersion);

						}

					} catch (Exception c) {
						c.printStackTrace();
					}

					// The push token is sent when one is stored but not yet marked as sent.
					// Registration starts only when no token is stored. A token that was already
					// sent leads to neither.
					if (SharedPrefApp.getString2(ApplicationValues.appContext, Utilities.PREF_GCM_TOKEN_SENT, "false").equalsIgnoreCase("false") && !SharedPrefApp.getString2(ApplicationValues.appContext, Utilities.PREF_GCM_TOKEN, "NA").equalsIgnoreCase("NA")) {
						RestAPIUtilsV2.updateGcmToken(SharedPrefApp.getString2(ApplicationValues.appContext, Utilities.PREF_GCM_TOKEN, "NA"));
					} else {
						if (SharedPrefApp.getString2(ApplicationValues.appContext, Utilities.PREF_GCM_TOKEN, "NA").equalsIgnoreCase("NA")) {
							new RegisterGCM(ApplicationValues.appContext);
						}
					}
					// Wall-clock milliseconds of this completed response.
					SharedPrefApp.saveLong(ApplicationValues.appContext, "lastLogin", System.currentTimeMillis());
					ApplicationValues.isLoggingIn = false;

					if (loginCallback != null) {
						loginCallback.onFailure();
					}

				}

				@Override
				public void onError(Call<ResponseBody> call, Throwable t) {
					// Network failures clear the login flag before the callback is notified.
					super.onError(call, t);
					ApplicationValues.isLoggingIn = false;

					if (loginCallback != null) {
						loginCallback.onSuccess();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationValues.isLoggingIn = false;

			if (loginCallback != null) {
				loginCallback.onSuccess();
			}

		}
	}

	/**
	 * Enqueues an address fetch while FETCHED_ADDRESS is still false, or whenever forceFetch is
	 * set.
	 */
	public static void fetchAddressIfNeeded(boolean forceFetch) {
		boolean isAddressFetched = SharedPrefApp.getBoolean2(ApplicationValues.appContext, "FETCHED_ADDRESS", Boolean.FALSE);

		// Fetch the address while it has not been fetched yet, or whenever a fetch is forced.
		if (!isAddressFetched || forceFetch) {
			App.addJob(new FetchAddressJob(ApplicationValues.appContext));
		}

	}

	/**
	 * The remote config flag selects the LoadDataJob constructor that takes the extra true
	 * argument.
	 */
	public static void loadData(String url, String cs, boolean isConsultPage) {
		if (ApplicationValues.remoteConfig.getBoolean("SHOULD_ADD_MESSAGES_SYNCHRONOUSLY")) {
			App.addJob(new LoadDataJob(ApplicationValues.appContext, url, cs, true, isConsultPage));
		} else {
			App.addJob(new LoadDataJob(ApplicationValues.appContext, url, cs, isConsultPage));
		}
	}

	/**
	 * Fetches restored messages one page at a time, 100 per page, until the server reports no more
	 * data. When a response has no data object, backup is marked complete and NO_BACKUP_AVAILABLE
	 * is broadcast.
	 */
	static void fetchContentPage(final String cs, final List<NameValuePair> params, final int pageNo, final RestoreAllMessagesHandler.TaskCompleteCallback completeCallback){

		// The page number reaches the response callback through a one-element array.
		final int[] pageNoHolder = {pageNo};
		ApplicationValues.isFetchingContent = true;

		final String url = lastSyncTimeAtInstallNonConsultUrl;
		try {

			Map<String,String> fetchRestoredMessageQueryParams = new HashMap<>();
			fetchRestoredMessageQueryParams.put("pageNo",String.valueOf(pageNo));
			fetchRestoredMessageQueryParams.put("size",String.valueOf(100));
			DARetrofitClient.getService().genericPostWithQueryParams(url, NetworkClientUtils.toJson(params),fetchRestoredMessageQueryParams).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
					try {
						String ss = null;

						try {
							ss = response.body().string();
						} catch (Exception e) {
							e.printStackTrace();
						}

						ApplicationValues.isFetchingContent = false;

						try {
							// The callback learns whether a body came, before any parsing or flag
							// update below.
							if (completeCallback != null) completeCallback.onResult(!TextUtils.isEmpty(ss), pageNoHolder[0]);
						}catch (Exception e){
							Lg.logException(e);
						}

						try {
							// A null body makes this constructor throw, so no flag changes and no
							// further page is requested.
							JSONObject jsonObject = new JSONObject(ss);
							JSONObject dataObject = jsonObject.optJSONObject("data");

							// check completed
							if (!TextUtils.isEmpty(ss) && !TextUtils.isEmpty(cs) && pageNoHolder[0] == 1)
								SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.LAST_HAS_MORE_DATA, true);

							// A data object without hasMoreData counts as more data, so only an
							// explicit false stops paging with data present.
							if (dataObject != null && dataObject.has("hasMoreData") && !dataObject.getBoolean("hasMoreData")) {
								SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.LAST_HAS_MORE_DATA, false);
								SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.BACKUP_COMPLETED, true);

							} else if(dataObject != null){
								SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.LAST_HAS_MORE_DATA, true);
								// Paging continues from inside the response callback, so each page
								// is a new asynchronous request rather than a deeper stack frame.
								// For example, page 1 requests page 2 with the same params; the page
								// goes in the query.
								fetchContentPage(cs,params,pageNoHolder[0]+1, completeCallback);
							}
							else{
								SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.LAST_HAS_MORE_DATA, false);
								SharedPrefApp.saveBoolean(ApplicationValues.appContext, Utilities.BACKUP_COMPLETED, true);

								Intent intent = new Intent().setAction(Utilities.NO_BACKUP_AVAILABLE);
								LocalBroadcastManager.getInstance(ApplicationValues.appContext).sendBroadcast(intent);
							}
						} catch (Exception e) {
							Utilities.logException(logTag + " fetchAllArticles", e);
						}
						try {
							if (response != null && response.code() != 200) {
								DARetrofitClient.getInstance().logError(response.code(), url, response.raw().message(), params);

							}
						} catch (Exception e) {
							Lg.logException(e);
						}
					} catch (Exception e) {

					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					try {
						ApplicationValues.isFetchingContent = false;
						t.printStackTrace();

						Lg.logError(t.getMessage(), params.toString());

						try {
							// Failures are reduced to one error string: an HTTP status code, a
							// file-not-found or host-unavailable marker, or the message. A
							// timeout, direct or as the cause, overrides all of these.
							String responseString = (t == null) ? "" :
									(t instanceof HttpException) ? String.valueOf(((HttpException) t).code()) :
											(t.getCause() instanceof FileNotFoundException) ? DARetrofitClient.FILE_NOT_FOUND :
													(t instanceof NoRouteToHostException) ? DARetrofitClient.HOST_UNAVAILABLE :
															t.getMessage();

							if ((t instanceof SocketTimeoutException) || (t.getCause() instanceof SocketTimeoutException))
								responseString = DARetrofitClient.SOCKET_TIMEOUT;

							DARetrofitClient.getInstance().logError(-1, url, responseString, params);

						} catch (Exception e) {
							Utilities.logException(logTag + " (onFailure)", e);
						}
					} catch (Exception e) {

					}
				}
			});


		}catch (Exception e){
			e.printStackTrace();
			Lg.logException(e);
		}
	}

    /**
     * Applies one sync response in a fixed order: consultations, read receipts, delivered
     * receipts, control messages, messages, the saved lastSyncTime, then the list refresh. Each
     * stage has its own try, so a failure in one stage does not stop the later ones.
     * ApplicationValues.currentPatient must be non-null, because the failure reports read its
     * patId.
     */
    public static void handleSyncPayload(final String callingFunction, String response, boolean copyAllMessagesFlag) {

        Gson gson = new Gson();
        JSONObject jsonObject = null;
        JSONArray messageArray = null;
        if (response != null && !response.isEmpty()) {
            // A response that starts with '[' is never parsed. jsonObject stays null and only the
            // flag reset and list refresh at the end run.
            if (response.charAt(0) != '[') {
                try {
                    jsonObject = new JSONObject(response);
                    //read status in success
                    String read = jsonObject.optString("success");
                    // "success" equal to "0" returns before anything is applied. lastSyncTime is
                    // left unchanged and no list refresh is broadcast. A missing "success" key
                    // gives "", so processing continues.
                    if (read.equals("0")) {
                        return;
                    } else {
                        String messages = jsonObject.optString("questions");
                        if (messages != null && messages != "") {
                            messageArray = new JSONArray(messages);
                        }
                        if (messageArray != null && messageArray.length() > 0){
                            // Set only when at least one question arrived. An empty array leaves
                            // the stored value as it was.
                            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked",true);
                        }
                    }
                } catch (Exception e) {
                    Lg.d(e);
                    // If the object parsed but "questions" did not, jsonObject is already set and
                    // messageArray is null. The consultation and receipt stages still run and no
                    // messages are inserted.
                    EventReporterUtilities.reportEvent("messageInsertFailed", callingFunction, ApplicationValues.currentPatient.getPatId(), response);
                }
            }
        }

        /**
         * reading consultations tag from the json and updating the consultations
         */

        JSONArray consultationArray = null;

        try {

            // contains() searches the whole serialized object, so it can match the text anywhere.
            // optString returns "" for an absent key, and the isEmpty check then skips parsing.
            if (jsonObject != null && jsonObject.toString().contains("consults")) {
                String consultations = jsonObject.optString("consults");
                if (!TextUtils.isEmpty(consultations)) {
                    consultationArray = new JSONArray(consultations);
                }
            }

            if (consultationArray != null) {
                ConsultationDatabaseManager consultationDatabaseManager;
                consultationDatabaseManager = ConsultationDatabaseManager.getInstance();

                for (int i = 0; i < consultationArray.length(); i++) {

                    try {
                        JSONObject jsonObjectConsultation = consultationArray.getJSONObject(i);

                        Consultation consultation = gson.fromJson(jsonObjectConsultation.toString(), Consultation.class);

                        // Keeps a local spam mark of "1" even when the server copy lacks it.
                        // Without this, the save at 154 would overwrite the mark with the server's
                        // value.
                        if (consultation != null
                                && consultation.getConsultationId() != null
                                && !consultation.getConsultationId().isEmpty()
                                &&
                                consultationDatabaseManager
                                        .getConsultationFromServerConsultationId(consultation.getConsultationId()) != null &&
                                consultationDatabaseManager
                                        .getConsultationFromServerConsultationId(consultation.getConsultationId()).getSpam() != null
                                && consultationDatabaseManager
                                .getConsultationFromServerConsultationId(consultation.getConsultationId())
                                .getSpam().equalsIgnoreCase("1")) {

                            consultation.setSpam("1");

                        }


                        String localID = MessageDatabaseManager.getInstance().getLocalConsultationIdFromServerConsultaionId(consultation.getConsultationId());
                        if (localID != null && !localID.equalsIgnoreCase("")) {
                            // A non-numeric local id throws here. The catch at 168 then skips this
                            // consultation, so it is not saved or broadcast.
                            consultation.setLocalConsultationId(Integer.parseInt(localID));
                        }

                        // This is null when no chat is active. The resulting exception at 123 is
                        // caught by the inner try, so the save at 154 still runs.
                        Consultation consult = consultationDatabaseManager.getConsultationFromLocalConsultationId(ChatScreen.currentLocalConsultId);

                        try {
                            if (ChatScreen.class.getSimpleName().equals(ApplicationValues.getCurrentScreenName())) {
                                // The open chat's consultation had no doctor and is this one, so
                                // the doctor has just been assigned.
                                if (consult.getDoctor() == null && consultation.getConsultationId().equals(consult.getConsultationId())) {    //if consult is new then send local broadcast

                                    if (consultation.getDoctor() != null && consultation.getDoctor().length() > 0) {
                                        Intent intent = new Intent(Utilities.doctorAssignedRefreshAction);
                                        intent.putExtra("doctorId", consultation.getDoctor());
                                        intent.putExtra("localConsultationId", localID);
                                        ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                                    }

                                } else {
                                    // A consultation whose link equals the open chat's
                                    // consultation id has got a doctor, so the open chat is
                                    // refreshed too.
                                    String link = consultation.getLink();
                                    if (String.valueOf(consult.getConsultationId()).equalsIgnoreCase(link) && consultation.getDoctor() != null && consultation.getDoctor().length() > 0) {
                                        Intent intent = new Intent(Utilities.doctorAssignedRefreshAction);
                                        intent.putExtra("doctorId", consultation.getDoctor());
                                        intent.putExtra("localConsultationId", localID);
                                        ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                                    }
                                }

                                // The stored row is read at 119, before addConsultation at 154
                                // saves the server copy. That order is what makes this fire only
                                // the first time a response time appears. Saving first would make
                                // the stored value non-null and stop the broadcast.
                                if (consult.getDoctorResponseTime() == null && consultation.getDoctorResponseTime() != null) {

                                    Intent intent = new Intent(Utilities.doctorResponseTimeAction);
                                    intent.putExtra("doctorResponseTime", consultation.getDoctorResponseTime());
                                    intent.putExtra("localConsultationId", localID);
                                    ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The server copy is saved after the spam and local-id adjustments above
                        // it.
                        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

                        /**
                         * if doctor is absent in the doctor table then fetch the doctor profile
                         */
                        try {
                            // The profile is fetched only when the doctor is missing locally. A
                            // failure here does not undo the save at 154.
                            if (consultation.getDoctor() != null
                                    && DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor()) == null) {
                                fetchDoctorProfile(consultation.getDoctor(), 0, "", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            Lg.d(e);
            EventReporterUtilities.reportEvent("messageInsertFailed", callingFunction, ApplicationValues.currentPatient.getPatId(), response);
        }

        /**
         * reading read tag from the json and updating the messages
         */

        JSONArray readArray = null;

        // Every receipt updates the database, but only receipts for a message in the active
        // consultation are broadcast. Receivers must hold the local_private_permission permission.
        if (jsonObject != null && jsonObject.toString().contains("read")) {

            try {

                String readMessages = jsonObject.optString("read");
                if (!TextUtils.isEmpty(readMessages)) {
                    readArray = new JSONArray(readMessages);

                    ReadMessage[] readMessagesArray = gson.fromJson(readArray.toString(), ReadMessage[].class);

                    if (readMessagesArray != null && readMessagesArray.length > 0) {
                        for (ReadMessage readMessage : readMessagesArray) {

                            /** UPDATING READ TIMESTAMP OF OUR READ */
                            MessageDatabaseManager.getInstance().updateRecipientReadTimestamp(readMessage);

                            /** SENDING LOCAL BROADCAST OF READ RECEIPTS */
                            Message message = MessageDatabaseManager.getInstance().getMessageForServerId(readMessage.getMessageId());

                            if (message != null) {
                                if (!TextUtils.isEmpty(ChatScreen.currentConsultId) && ChatScreen.currentConsultId.equalsIgnoreCase(message.getConsultationId())) {
                                    Intent intent = new Intent(Utilities.readMessageStatusAction);
                                    intent.putExtra("messageId", readMessage.getMessageId());
                                    intent.putExtra("readAt", readMessage.getReadAt());
                                    ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * reading delivered tag from the json and updating the messages
         */

        if (jsonObject != null && jsonObject.toString().contains("delivered")) {

            try {

                JSONArray deliveredArray = null;

                String deliveredMessages = jsonObject.optString("delivered");
                if (!TextUtils.isEmpty(deliveredMessages)) {
                    deliveredArray = new JSONArray(deliveredMessages);

                    DeliveredMessage[] deliveredMessagesArray = gson.fromJson(deliveredArray.toString(), DeliveredMessage[].class);

                    if (deliveredMessagesArray != null && deliveredMessagesArray.length > 0) {
                        for (DeliveredMessage deliveredMessage : deliveredMessagesArray) {

                            /** UPDATING DELIVERED TIMESTAMP OF OUR MESSAGE */
                            MessageDatabaseManager.getInstance().updateRecipientDeliveredTimestamp(deliveredMessage);

                            /** SENDING LOCAL BROADCAST OF DELIVERED RECEIPTS */
                            Message message = MessageDatabaseManager.getInstance().getMessageForServerId(deliveredMessage.getMessageId());


                            // Same rule as for read receipts. callingFunction is passed along as
                            // the delivery source.
                            if (message != null && !TextUtils.isEmpty(ChatScreen.currentConsultId) && ChatScreen.currentConsultId.equalsIgnoreCase(message.getConsultationId())) {
                                Intent intent = new Intent(Utilities.deliveredMessageStatusAction);
                                intent.putExtra("messageId", deliveredMessage.getMessageId());
                                intent.putExtra("deliveredAt", deliveredMessage.getDeliveredAt());
                                intent.putExtra("deliverySource", callingFunction);
                                ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Control messages sent by the server
         */
        if (jsonObject != null && jsonObject.toString().contains("controlMessages")) {
            try {

                // Commands run in array order and duplicates run again. Unknown strings map to -1
                // and are ignored.
                JSONArray commandsArray = new JSONArray(jsonObject.optString("controlMessages"));
                String[] commandArr = gson.fromJson(commandsArray.toString(), String[].class);

                if (commandArr != null && commandArr.length > 0) {

                    for (String commandStr : commandArr) {

                        // 0: delete all data, 1: full fetch, 2: fetch difference, 3: invisible, 4: refresh consultations
                        int command;

                        switch (commandStr) {

                            case "invisible":
                                command = 3;
                                break;

                            case "fullFetch":
                                command = 1;
                                break;

                            case "fetchDiff":
                                command = 2;
                                break;

                            case "refreshConsult":
                                command = 4;
                                break;

                            case "deleteAll":
                                command = 0;
                                break;

                            default:
                                command = -1;
                                break;
                        }

                        switch (command) {

                            case 0:
                                // This resets lastSyncTime to 0 before clearing data. If the same
                                // payload carries a non-zero lastSyncTime, the save at 426
                                // replaces the 0.
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", 0L);
                                Utilities.clearLocalData(ApplicationValues.appContext, "controlMessages");
                                break;

                            case 1:
                                // With lastSyncTime at 0, the sync started next fetches
                                // everything.
                                SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", 0L);
                                syncFromSource(ApplicationValues.appContext, "GCMListenerFullFetch");
                                break;

                            case 2:
                                syncFromSource(ApplicationValues.appContext, "GCMListenerFetchDiff");
                                break;

                            case 3:
                                SessionUtils.INSTANCE.verifySession(null, "restApi");
                                break;

                            case 4:
                                ConsultationDatabaseManager.getInstance().updateConsultationData();
                                break;

                            default:
                                break;

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            // Over 50 messages go in one bulk insert, followed by a single consultation refresh.
            // For example, 51 messages are bulk inserted and 50 are inserted one at a time.
            if (messageArray != null && messageArray.length() > 50) {
                List<Message> messageList = parseMessages(messageArray, callingFunction);

                MessageDatabaseManager.getInstance().bulkInsetMessage(messageList, callingFunction);

                // Runs once for the whole bulk insert instead of once per message.
                ConsultationDatabaseManager.getInstance().updateConsultationData();

                for (Message message : messageList){
                    // The remote flag is read again for each message. Reminder extraction is
                    // skipped while the flag is off.
                    boolean getLabReminderPopup = ApplicationValues.remoteConfig.getBoolean("LAB_REMINDER_POPUP");
                    if (getLabReminderPopup && message != null){
                        try {
                            if (!TextUtils.isEmpty(message.getContentMeta()) && !message.getContentMeta().equals("null") && !message.getContentMeta().equals("undefined")) {
                                String contentMeta = message.getContentMeta();
                                if (!TextUtils.isEmpty(contentMeta) && !contentMeta.equals("null") && !contentMeta.equals("undefined") && Utilities.isValidJson(contentMeta)) {
                                    JSONObject contentMetaJson = new JSONObject(contentMeta);
                                    String notificationType = contentMetaJson.optString("notifiactionType","");
                                    // Only messages whose contentMeta type equals "reminder",
                                    // ignoring case, are added as lab reminders.
                                    if (!TextUtils.isEmpty(notificationType) && notificationType.equalsIgnoreCase("reminder")) {
                                        SharedPrefApp.addLabReminder(message.getContent(), contentMetaJson.optString("dueDate",""), contentMetaJson.optString("vendor"));
                                    }
                                }
                            }
                        } catch (OutOfMemoryError | Exception e){
                            Lg.d(e);
                        }
                    }
                }
            }

            /** up to 50 messages are inserted one by one */
            else if (messageArray != null) {
                int i = 0;
                // "0" means no sync time is stored, either never set or reset by a control
                // message. The first message always gets true as its second argument. The later
                // ones get true as the last argument only when a sync time exists.
                String lastSyncTime = SharedPrefApp.getLong2(ApplicationValues.appContext, "lastSyncTime", 0L) + "";
                for (i = 0; i < messageArray.length(); i++) {
                    JSONObject messageJson = null;
                    try {
                        messageJson = messageArray.getJSONObject(i);
                        if (i == 0) {
                            // The message at index 0 always gets true as its second argument,
                            // whatever the stored sync time.
                            insertMessageIntoJson(messageJson, true, callingFunction, true);
                        } else {
                            if (!lastSyncTime.equalsIgnoreCase("0")) {
                                insertMessageIntoJson(messageJson, false, callingFunction, true);
                            } else {
                                insertMessageIntoJson(messageJson, false, callingFunction, false);
                            }
                        }
                        boolean getLabReminderPopup = ApplicationValues.remoteConfig.getBoolean("LAB_REMINDER_POPUP");
                        if (getLabReminderPopup && messageJson != null){
                            try {
                                if (messageJson.has("contentMeta") && !TextUtils.isEmpty(messageJson.getString("contentMeta")) && !messageJson.getString("contentMeta").equalsIgnoreCase("null") && !messageJson.getString("contentMeta").equalsIgnoreCase("undefined")) {
                                    JSONObject contentMetaJson = new JSONObject(messageJson.getString("contentMeta"));
                                    String notificationType = contentMetaJson.optString("notifiactionType","");
                                    if (TextUtils.isEmpty(notificationType)) {

                                    } else {
                                        if (notificationType.equalsIgnoreCase("reminder")) {
                                            SharedPrefApp.addLabReminder(messageJson.getString("content"), contentMetaJson.optString("dueDate"),contentMetaJson.optString("vendor"));
                                        }
                                    }
                                }
                            } catch (Exception e){
                                Lg.d(e);
                            }
                        }
                        // getString throws when consultationId or topic is absent. The message is
                        // already inserted by then, yet the catch still reports
                        // messageInsertFailed with the whole response.
                        String serverconsultationId = messageJson.getString("consultationId");
                        String topic = messageJson.getString("topic");
                        ConsultationDatabaseManager.getInstance().updateServerConsultationData(serverconsultationId, topic);
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventReporterUtilities.reportEvent("messageInsertFailed", callingFunction, ApplicationValues.currentPatient.getPatId(), response);
                    }
                }
            }
        } catch (Exception e) {
            Lg.d(e);
            EventReporterUtilities.reportEvent("messageInsertFailed", callingFunction, ApplicationValues.currentPatient.getPatId(), response);
        }
        try {
            long lastSyncTime = 0;
            if (jsonObject != null) {
                // Only a non-zero lastSyncTime is stored; an absent value or 0 keeps the old one.
                // Insert failures above are caught, so this save still happens after a failed
                // insert.
                lastSyncTime = jsonObject.optLong("lastSyncTime", 0);
            }
            if (lastSyncTime != 0) {
                lastSyncTime = jsonObject.getLong("lastSyncTime");
                SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", lastSyncTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            if (ApplicationValues.remoteConfig.getBoolean("LAST_SYNC_FLAG")) {
                // flagE is cleared only while LAST_SYNC_FLAG is enabled; otherwise it is left as
                // it was.
                ApplicationValues.flagE = false;
            }
        } catch (Exception e){
            Lg.d(e);
        }

        // The refresh broadcast is skipped when copyAllMessagesFlag is true, and also after the
        // early return at 53.
        if (!copyAllMessagesFlag) {
            Utilities.broadcastConsultationListRefresh("loadData");
        }
    }

    public static void redeemReward(int coinId, int redeemId, DANetworkInterface daNetworkInterface) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("patientId", ApplicationValues.currentPatient.getId());
        jsonObject.addProperty("coinId", coinId);
        jsonObject.addProperty("redeemId", redeemId);

        try {

            String url = rewardSystemUrl + "event/redeem";

            App.getNetworkClient().postJson(url, jsonObject, daNetworkInterface);

        } catch (Exception e) {
            Lg.d(e);
        }

    }

    /**
     * Builds rewardSystemUrl + "event/list/" + the patient id; an id of 42 gives
     * ".../rewardSystem/event/list/42". Returns null when an exception is caught, so callers must
     * check for null before subscribing.
     */
    public static Single<DANetworkResponse> getEventList() {

        try {
            StringBuilder stringBuilder = new StringBuilder(rewardSystemUrl);
            stringBuilder.append("event/list").append("/").append(ApplicationValues.currentPatient.getId());

            String url = stringBuilder.toString();

            return App.getNetworkClient().getResponseSingle(url);

        } catch (Exception e){
            e.printStackTrace();
            Lg.d(e);
        }

        return null;
    }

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
                    App.getNetworkClient().postWithParams(fetchAllProductsUrl, params, new DANetworkInterface() {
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
                                    JSONObject eventData = new JSONObject();
                                    for (NameValuePair nvp : params) {
                                        try {eventData.put(nvp.getName(), nvp.getValue());} catch (Exception e) {e.printStackTrace();}
                                    }
                                    se.setStatus("notSent");
                                    se.setData(eventData.toString());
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
                    App.getNetworkClient().postWithParams(getMyOrdersUrl, params, new DANetworkInterface() {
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
                App.getNetworkClient().postWithParams(url, params, new DANetworkInterface() {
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
                                JSONObject eventData = new JSONObject();
                                for (NameValuePair nvp : params) {
                                    try {eventData.put(nvp.getName(), nvp.getValue());} catch (Exception e) {e.printStackTrace();}
                                }
                                se.setStatus("notSent");
                                se.setData(eventData.toString());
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
        Call<ResponseBody> call = apiInterface.postCallRequest(RequestBody.create(MediaType.parse("application/json"), events.toString()));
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
            DANetworkResponse response = App.getNetworkClient().postBlocking(lastSyncTimeUrl, params);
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
            Single<DoctorRatingResponse> ratingResponseSingle = App.getNetworkClient().postForRating(consultationRatingUrl,params);
            ratingResponseSingle.subscribeOn(Schedulers.io()).retry(3L).subscribe(new SingleObserver<DoctorRatingResponse>() {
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
            App.getNetworkClient().postWithParams(lastSyncTimeUrl, params, new DANetworkInterface() {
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
                    if (Utilities.isDebugMode()) {
                        // The toast shows the raw error code and appears only when
                        // Utilities.isDebugMode() returns true.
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

	public static void enqueueSyncEvent(SyncEvent event) {
		// The url stays null for unmatched types. The default mode 2 applies only to types that
		// set none of their own, here notificationShown and consultRating.
		String url = null;
		// request mode handed to PostDataToUrlJob
		int httpMethod = 2;
		if (event.getType().equalsIgnoreCase("read")) {
			url = patientReadUrl;
			httpMethod = 1;
		} else if (event.getType().equalsIgnoreCase("event")) {

			// The critical flag is set in saveEventForSync for types listed in App.getEventNames.
			if (event.isCriticalEvent()) {
				url = patientEventUrl;
			} else {
				url = getEventLogUrl();
			}

			httpMethod = 3;
		} else if (event.getType().equalsIgnoreCase("gcmack")) {
			url = ackGcmUrl;
			httpMethod = 1;
		} else if (event.getType().equalsIgnoreCase("gcmupdate")) {
			url = gcmCaptureUrl;
			httpMethod = 1;
		} else if (event.getType().equalsIgnoreCase("advertiserIdUpdate")) {
			url = appsFlyerCaptureUrl;
			httpMethod = 1;
		} else if (event.getType().equalsIgnoreCase("appsflyerUIDUpdate")) {
			url = appsFlyerCaptureUrl2;
			httpMethod = 1;
		} else if (event.getType().equalsIgnoreCase("callRequest")) {
			url = callRequestUrl;
			httpMethod = 4;
		} else if (event.getType().equalsIgnoreCase("delivered")) {
			url = deliveredUrl;
			httpMethod = 3;
		} else if (event.getType().equalsIgnoreCase("notificationShown")) {
			url = notifiedUrl;
		} else if (event.getType().equalsIgnoreCase("paymentEvent")) {
			url = paymentReceivedUrl;
			httpMethod = 4;
		} else if (event.getType().equalsIgnoreCase("patientInfo")) {
			url = patientInfoUrl;
			httpMethod = 4;
		} else if (event.getType().equalsIgnoreCase("reportIssue")) {
			url = reportIssueUrl;
			httpMethod = 4;
		} else if (event.getType().equalsIgnoreCase("updatePhoneNumber")) {
			url = userPhoneNumberUrl;
			httpMethod = 3;
		} else if(event.getType().equals("archiveMessage") || event.getType().equals("archiveConsultation")){
			url = archiveUrl;
			httpMethod = 4;
		} else if(event.getType().equalsIgnoreCase("addAddress")){
			url = addPatientAddressUrl;
			httpMethod = 4;
		} else if(event.getType().equalsIgnoreCase("editAddress")){
			url = editPatientAddressUrl;
			httpMethod = 4;
		} else if(event.getType().equalsIgnoreCase("getAddress")){
			url = getPatientAddressUrl;
			httpMethod = 4;
		} else if(event.getType().equalsIgnoreCase("paymentFeedback")){
			url = paymentFeedbackUrl;
			httpMethod = 4;
		} else if(event.getType().equalsIgnoreCase("fetchProducts")){
			url = fetchAllProductsUrl;
			httpMethod = 4;
		} else if(event.getType().equalsIgnoreCase("checkServiceability")) {
			url = checkServiceabilityUrl;
			httpMethod = 4;
		} else if(event.getType().equalsIgnoreCase("consultRating")) {
			url = consultationRatingUrl;
		} else {
			httpMethod = 1;
		}

		// When offline or when the id is null, nothing is queued and the event is left unchanged
		// for a later call.
		if (event.getId() != null
				&& Utilities.isNetworkConnected(ApplicationValues.appContext)) {
			if (PostDataToUrlJob.currentPosts == null) {
				PostDataToUrlJob.currentPosts = new ArrayList<>();
			}
			// Ids are compared as strings. An id already listed in currentPosts is skipped, so one
			// event id gets at most one job while it stays listed. The id is recorded before the
			// job is queued.
			synchronized (PostDataToUrlJob.currentPosts) {
				if (PostDataToUrlJob.currentPosts.contains(String
						.valueOf(event.getId()))) {
					return;
				} else {
					PostDataToUrlJob job = new PostDataToUrlJob(event, url,
							httpMethod);
					PostDataToUrlJob.currentPosts.add(String
							.valueOf(event.getId()));
					App.addJob(job);
				}
			}
		}
	}

	public static void syncMessagesSince(final Context context, String domainValue,
								  final RestoreAllMessagesHandler.TaskCompleteCallback callback) {
		// Each of these checks ends the sync silently, and the callback is never invoked on these
		// paths.
		if (!Utilities.isNetworkConnected(context)) {
			return;
		}

		if (ApplicationValues.flagE) {
			return;
		}

		if (ApplicationValues.flagF) {
			return;
		}

		if (!ApplicationValues.remoteConfig
				.getBoolean("LASTSYNC_MESSAGE_CHANNEL_FLAG")) {
			return;
		}

        // The flag defaults to true, so a missing preference still syncs.
        if(SharedPrefApp.getBoolean2(ApplicationValues.appContext, "Data Source Service", true)) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("domain", "Patient"));
            nameValuePairs.add(new BasicNameValuePair("id",
                    ApplicationValues.currentPatient.getId()));
            nameValuePairs.add(new BasicNameValuePair(
                    Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
            nameValuePairs.add(new BasicNameValuePair(Utilities.platformKey,
                    ApplicationValues.platform));
            // Each list count defaults to 1. A stored -1 disables that fetch.
            int consultListCount = SharedPrefApp.getInt2(context, "consult_list_count",1);
            int nonConsultListCount = SharedPrefApp.getInt2(context, "non_consult_list_count",1);
            // The start time is saved before either fetch begins.
            SharedPrefApp.saveLong(context, "lastSyncTimeTemp", System.currentTimeMillis());
            if (consultListCount != -1) {
                fetchMessagePage(domainValue, nameValuePairs, consultListCount, callback);
            }
            if (nonConsultListCount != -1) {
                fetchContentPage(domainValue, nameValuePairs, nonConsultListCount, callback);
            }
			try {
				// Either flag counts as verified. The refresh then runs on the network executor,
				// not on the caller's thread.
				boolean phoneNumberVerified = SharedPrefApp.getBoolean2(context, Utilities.phoneVerificationShownKey, false) || SharedPrefApp.getBoolean2(FacebookSdk.getApplicationContext(), "isVerified", false);
				if(phoneNumberVerified) {
					AppExecutors.getInstance().networkIO().execute(new Runnable() {
						@Override
						public void run() {
							refreshPatientData();
							refreshState();
						}
					});
				}
			} catch (Exception e) {
				Lg.logException(e);
			}
        }
	}

	public static void logAnalyticsEvent(Event event) {
		try {
			Bundle b = new Bundle();
			b.putString(Utilities.infoKey, event.getInfo());
			b.putString(Utilities.elementKey, event.getElement());
			b.putString(Utilities.screenKey, event.getScreen());
			// Spaces become underscores and the name is cut to 32 characters. For example,
			// "Consult Started" is sent as "Consult_Started", and a 40-character name keeps only
			// its first 32.
			String name = event.getEventType().replace(" ", "_");
			ApplicationValues.analytics.logEvent(
							name.substring(0, Math.min(name.length(), 32)), b);
		} catch (Exception e) {
			// A null event type or a logging failure ends here, so callers never see it.
			e.printStackTrace();
			Lg.logException(e);
		}

	}

	public static void logFailedEvent(Event event) {
		try {
			Bundle b = new Bundle();
			b.putString(Utilities.infoKey, event.getInfo());
			b.putString(Utilities.elementKey, event.getElement());
			b.putString(Utilities.screenKey, event.getScreen());
			String name = event.getEventType().replace(" ", "_");
			// The prefix is added after the cut, so names here reach up to 44 characters (12 +
			// 32).
			ApplicationValues.analytics.logEvent(
					"FailedEvent:" + name.substring(0, Math.min(name.length(), 32)), b);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}

	}

	public static void saveEventForSync(final Event event) {
		// Analytics is logged before any filtering, so it also records events that are never
		// stored for sync.
		logAnalyticsEvent(event);
        try {
            if (DAExperimentController
                    .iBelongToExperiment(DAExperimentController.LAST_SYNC_TIME_POST)) {
                // Under the LAST_SYNC_TIME_POST experiment, a MessageSourceEvent is dropped while
                // lastSyncTime is still 0. A failure in this check falls through, and the event is
                // stored.
                if (0L == SharedPrefApp.getLong2(ApplicationValues.appContext, "lastSyncTime", 0L) && event.getEventType().equalsIgnoreCase("MessageSourceEvent")) {
                    return;
                }
            }
        }catch(Exception e){
			Lg.logException(e);
		}

		try {
			int attemptNumber = 0;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair(Utilities.eventKey, event
					.getEventType()));
			nameValuePairs.add(new BasicNameValuePair(Utilities.elementKey,
					event.getElement()));
			nameValuePairs.add(new BasicNameValuePair(Utilities.infoKey, event
					.getInfo()));
			nameValuePairs.add(new BasicNameValuePair(Utilities.screenKey,
					event.getScreen()));
			nameValuePairs.add(new BasicNameValuePair(Utilities.domainKey,
					ApplicationValues.defaultUserType));
			nameValuePairs.add(new BasicNameValuePair(Utilities.imeiKey,
					ApplicationValues.uuid));
			nameValuePairs.add(new BasicNameValuePair(Utilities.recordIdKey,
					ApplicationValues.currentPatient.getId()));
			nameValuePairs.add(new BasicNameValuePair(
					Utilities.appVersionParamKey, "v2.4.95"));
			nameValuePairs.add(new BasicNameValuePair(Utilities.platformKey,
					ApplicationValues.platform));
			nameValuePairs.add(new BasicNameValuePair(Utilities.appImeiKey,
					ApplicationValues.uuid));

			try {
				if (ApplicationValues.remoteConfig
						.getBoolean("AUTO_TIMEZONE_ENABLED_V2_4_01")) {
					// The zone id is read from the device once and cached. "NA" marks it as not
					// cached yet, so a later device zone change is not picked up while a cached
					// value exists.
					String timezone = SharedPrefApp.getDefaultString(Utilities.timezoneKey, "NA");
					if(timezone.equalsIgnoreCase("NA")){
						timezone = Calendar.getInstance().getTimeZone().getID();
						SharedPrefApp.saveDefaultString(Utilities.timezoneKey,timezone);
					}
					nameValuePairs.add(new BasicNameValuePair(Utilities.timezoneKey, timezone));
				}
			}catch(Exception e){
				Lg.logException(e);
			}


			nameValuePairs.add(new BasicNameValuePair("contentLocalTime", ""
					+ System.currentTimeMillis()));

			// The subgroup is sent as the consult id only when it is non-empty.
			if (event.getSubgroup() != null
					&& !TextUtils.isEmpty(event.getSubgroup())) {
				nameValuePairs.add(new BasicNameValuePair(Utilities.consultIdKey, event.getSubgroup()));
			}

			if (!nameValuePairs.contains("syncEventCreatedAt")) {
				nameValuePairs.add(new BasicNameValuePair("syncEventCreatedAt",
						"" + System.currentTimeMillis()));
			}

			if (event.getData() != null && event.getData().size() > 0) {

				for (Map.Entry<String, String> entry : event.getData()
						.entrySet()) {

					nameValuePairs.add(new BasicNameValuePair(entry.getKey(),
							entry.getValue()));

				}

			}

            try {
                if (event.getObjects() != null && event.getObjects().size() > 0) {
                    for (Map.Entry<String, Object> entry : event.getObjects()
                            .entrySet()) {
                        // Object values go out as their toString. A null value becomes an empty
                        // string rather than being dropped.
                        nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()!=null?entry.getValue().toString():""));
                    }
                }
            }catch(Exception e){
				Lg.logException(e);
			}

			final SyncEvent s = new SyncEvent();
			s.setType("event");
			s.setAttemptNumber(attemptNumber);

			try {
				// A flagged event is sent by enqueueSyncEvent to patientEventUrl instead of the
				// event log url.
				if (App.getEventNames().contains(event.getEventType())) {
					s.setCriticalEvent(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			JSONObject obj = new JSONObject();

			// Flattening into a JSONObject keeps only the last value for each name. An entry from
			// the event's data or objects with the same key as a fixed field above replaces that
			// field, and objects win over data. Android's JSONObject.put drops a name whose value
			// is null, so a null getter leaves that field out of the stored JSON.
			for (NameValuePair pairs : nameValuePairs) {
				try {
					obj.put(pairs.getName(), pairs.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event is stored with status notSent and attempt 0. Sending happens later from
			// the sync event database.
			s.setStatus("notSent");
			s.setData((obj.toString()));

			SyncEventDatabaseManager.getInstance().addSyncEvent(s);

		} catch (Exception e) {
            // Any failure while building or storing is swallowed, so callers cannot tell whether
            // the event was saved.
			e.printStackTrace();
		}
	}

	/**
	 * The reward game calls send the current patient's id. This one also sends the gold status.
	 */
	public static void fetchGameInfo (DANetworkInterface callback) {
		JsonObject body = new JsonObject();
		body.addProperty("patientId", ApplicationValues.currentPatient.getId());
		body.addProperty("gold", GoldUserTypeController.isGold());
		try {
			App.getNetworkClient().postJson(rewardSystemUrl + "game/info", body, callback);
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	public static void fetchGamePrize (DANetworkInterface callback) {
		JsonObject body = new JsonObject();
		body.addProperty("patientId", ApplicationValues.currentPatient.getId());
		try {
			App.getNetworkClient().postJson(rewardSystemUrl + "game/prize", body, callback);
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * The chosen option is sent as optionId.
	 */
	public static void postGamePrize (int optionSelected, DANetworkInterface callback) {
		JsonObject body = new JsonObject();
		body.addProperty("patientId", ApplicationValues.currentPatient.getId());
		body.addProperty("optionId", optionSelected);
		try {
			App.getNetworkClient().postJson(rewardSystemUrl + "game/postPrize", body, callback);
		} catch (Exception e) {
			Lg.logException(e);
		}
	}
	/**
	 * Posts the message to appointmentUrl and reports the outcome through a broadcast on
	 * appointmentResultAction.
	 */
	public static void postMessage(final Message msg) {

		// A null message is ignored, and no broadcast is sent.
		if (msg == null) {
			return;
		}

		final List<NameValuePair> params = new ArrayList<>();

		params.add(new BasicNameValuePair(Utilities.contentKey,msg.getContent()));

		params.add(new BasicNameValuePair(Utilities.topicKey,msg.getTopic()));
		params.add(new BasicNameValuePair(Utilities.userKey,msg.getUser()));
		params.add(new BasicNameValuePair(Utilities.domainKey,msg.getDomain()));
		params.add(new BasicNameValuePair(Utilities.patientIdKey,msg.getPatientId()));
		params.add(new BasicNameValuePair(Utilities.contentIdKey,msg.getContentId()));
		// The gender goes out under both the sex key and the gender key.
		params.add(new BasicNameValuePair(Utilities.sexKey,msg.getGender()));
		params.add(new BasicNameValuePair(Utilities.genderKey,msg.getGender()));
		params.add(new BasicNameValuePair(Utilities.ageKey,msg.getAge()));
		params.add(new BasicNameValuePair(Utilities.topicByUserKey,msg.getTopicbyuser()));
		params.add(new BasicNameValuePair(Utilities.forWhomKey,msg.getForwhom()));
		params.add(new BasicNameValuePair(Utilities.allergiesKey,msg.getAllergies()));
		params.add(new BasicNameValuePair(Utilities.prevDiagnosisKey,msg
				.getPrevDiagnosis()));
		params.add(new BasicNameValuePair(Utilities.imeiKey,msg.getImei()));
		params.add(new BasicNameValuePair("doctor",msg.getDoctorId()));
		params.add(new BasicNameValuePair(Utilities.phoneNumberKey, msg.getPhonenumber()));
		params.add(new BasicNameValuePair(Utilities.emailKey,msg.getEmail()));
		params.add(new BasicNameValuePair(Utilities.nameKey,msg.getName()));
		params.add(new BasicNameValuePair(Utilities.appointmentTypeKey,msg.getAppointmentType()));
		params.add(new BasicNameValuePair(
				Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));

		params.add(new BasicNameValuePair(Utilities.platformKey,
				ApplicationValues.platform));
		params.add(new BasicNameValuePair(Utilities.appImeiKey,
				ApplicationValues.uuid));
		try {
			App.getNetworkClient().postWithParams(appointmentUrl, params, new DANetworkInterface() {
				// Network errors are ignored, and no result broadcast is sent for them.
				@Override
				public void onError(int errorCode) {

				}

				@Override
				public void onResponse(DANetworkResponse response) {
					boolean isSuccess = false;
					String reply = response.data;
					// A null reply returns before the broadcast, so listeners get no result.
					if (reply == null)
						return;

					// Replies of 10 characters or fewer count as bad. The broadcast still goes out
					// with success false.
					if (reply.length() > 10) {
						JSONObject j = new JSONObject();
						boolean parsed;
						try {
							j = new JSONObject(reply);
							parsed = true;
						} catch (JSONException e1) {
							e1.printStackTrace();
							parsed = false;
						}
						if (!parsed || j.optString("session")
								.equalsIgnoreCase("fail")) {

						} else {

							insertMessageIntoJson(j, true,"GetAppointment",false);
							// Success needs both a parsed reply and a session value other than
							// "fail".
							isSuccess = parsed;
						}

					}


					Intent returnIntent = new Intent(Utilities.appointmentResultAction);
					returnIntent.putExtra(Utilities.appointmentSuccessKey,isSuccess);
					// The broadcast is sent with the app's private permission, so only receivers
					// holding it get the result.
					ApplicationValues.appContext.sendBroadcast(returnIntent,ApplicationValues.appContext.getString(com.quatevio.patients.R.string.local_private_permission));
					Utilities.broadcastPatientListRefresh("GetAppointment doInBackground");

				}

				@Override
				public void onResult(int errorCode, Object result) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

    /**
     * Nothing is sent when the delivery status is null or empty.
     */
    public static void postGcmAcknowledge(final GCMAcknowledgement acknowledgement) {
        if (acknowledgement.getDeliveryStatus() == null ||
                TextUtils.isEmpty(acknowledgement.getDeliveryStatus())
        ) return;

        final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(Utilities.contentIdKey, acknowledgement.getDeliveryStatus()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.forwardIdKey, acknowledgement.getTimestamp()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.messageTypeKey, acknowledgement.getRecipientId()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.domainKey,
                ApplicationValues.defaultUserType));
        nameValuePairs.add(new BasicNameValuePair(Utilities.imeiKey,
                ApplicationValues.uuid));
        nameValuePairs.add(new BasicNameValuePair(Utilities.userKey,
                ApplicationValues.currentPatient.getId()));

        nameValuePairs.add(new BasicNameValuePair(
                Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.platformKey,
                ApplicationValues.platform));

        nameValuePairs.add(new BasicNameValuePair("contentLocalTime", ""
                + System.currentTimeMillis()));
        try {
            // When offline, the acknowledgement is dropped without being stored.
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {

                try {

					App.getNetworkClient().postWithParams(ackGcmUrl, nameValuePairs, new DANetworkInterface() {
						@Override
						public void onResponse(DANetworkResponse daNetworkResponse) {
							// A null response stores nothing, and neither does an error callback.
							if (daNetworkResponse != null) {
								String reply = daNetworkResponse.data;
								JSONObject j = null;
								try {
									j = new JSONObject(reply);
								} catch (Exception e) {
									e.printStackTrace();
								}

								// A reply that fails to parse or lacks success "1" is stored as a
								// gcmack sync event. enqueueSyncEvent later sends that event to
								// ackGcmUrl with mode 1.
								if (j == null || !j.optString("success")
										.equalsIgnoreCase("1")) {

									// Saving db here
									final SyncEvent s = new SyncEvent();
									s.setType("gcmack");
									s.setAttemptNumber(0);

									JSONObject obj = new JSONObject();

									for (NameValuePair pairs : nameValuePairs) {
										try {
											obj.put(pairs.getName(), pairs.getValue());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									s.setStatus("notSent");
									s.setData((obj.toString()));

									SyncEventDatabaseManager.getInstance()
											.addSyncEvent(s);

								}
							}
						}

						@Override
						public void onResult(int statusCode, Object response) {

						}

						@Override
						public void onError(int apiRequestCode) {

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
    public static String patientAddressUrl = Utilities.getBaseUrl() + "admin/getPatientAddress";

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
            App.getNetworkClient().postWithParams(url, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int from, Object result) {
                        }

                        @Override
                        public void onError(int error) {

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
            App.getNetworkClient().postJson(url, params, finishHandler);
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
                String url = onBaseHost("https://labs.medapp.example/typeform/postData");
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
                Single<DANetworkResponse> DANetworkResponseSingle = App.getNetworkClient().postSingle(url, params);
                DANetworkResponseSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DANetworkResponse>() {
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

    public static void sendAddress(com.quatevio.patients.app.objects.Address address){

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
            // Nothing is queued when the device is offline or when onError fires. Only a reply
            // that arrives and fails leads to a stored sync event.
            if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                try {
                    App.getNetworkClient().postWithParams(addPatientAddressUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int from, Object result) {
                        }

                        @Override
                        public void onError(int error) {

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
            String url = onBaseHost("https://androidmobileapi.medapp.example/medrecord/capture");

            params.add(new BasicNameValuePair(Utilities.userIdKey, userId));
            params.add(new BasicNameValuePair("type", userType));
            params.add(new BasicNameValuePair("path", billImageUrl));
            params.add(new BasicNameValuePair("label", billImageName));
            params.add(new BasicNameValuePair("for", billFor));
            params.add(new BasicNameValuePair("billDate", billDate));
            params.add(new BasicNameValuePair("source", "offline"));

            DANetworkResponse networkResponse = App.getNetworkClient().postBlocking(url, params);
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
            App.getNetworkClient().postWithParams(articlesUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int from, Object result) {
                        }

                        @Override
                        public void onError(int error) {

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
            App.getNetworkClient().postWithParams(articlesUrl, params, new DANetworkInterface() {
                        @Override
                        public void onResult(int from, Object result) {
                        }

                        @Override
                        public void onError(int error) {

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

                App.getNetworkClient().postWithParams(patientProfileUrl, params, new DANetworkInterface() {
                            @Override
                            public void onResult(int from, Object result) {
                            }

                            @Override
                            public void onError(int error) {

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
	public static String premierLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
	public static String fetchDoctorProfileUrl = Utilities.getBaseUrl() + "doctor/fetchProfile";
    public static final String medsAutomationStoreOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
    public static final String medsStoreOrderUrl = Utilities.getBaseUrl() + "medicines/storeOrderDetails/meds";
    public static final String medsStoreAutoOrderUrl = Utilities.getBaseUrl() + "medicines/storeAutoOrderDetails";



	public static Single<DANetworkResponse> fetchDeliveryTat(String pincode) throws Exception {
		// The pincode is appended to the path as given, with no encoding.
		String url = onBaseHost("https://androidmobileapi.examplehealth.example/medicines/deliveryTat/")+pincode;
		return App.getNetworkClient().getResponseSingle(url);

	}

    public static Single<DANetworkResponse> fetchCoinsList(String mobile, int pageNumber) throws Exception {
        // With page 2 the path becomes rewardSystemUrl + "coins/list/2/" + mobile; the page comes
        // before the mobile number.
        StringBuilder url = new StringBuilder(rewardSystemUrl).append("coins/list/").append(pageNumber).append("/").append(mobile);
    	return App.getNetworkClient().getResponseSingle(url.toString());
    }

    /**
     * Runs only when online. A null address sends empty city, coordinates, pincode and state, and
     * no meta.
     */
    public static void postPincodeLocation(Address address, String Screen){
        if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            try {
                PincodeRequest pincodeRequest = new PincodeRequest();
                // A null currentPatient throws here and is logged by the catch below, and no
                // request is made.
                pincodeRequest.setPatientId(ApplicationValues.currentPatient.getId());
                pincodeRequest.setCity(address!=null?address.getLocality():"");
                pincodeRequest.setLatitude(address!=null?String.valueOf(address.getLatitude()):"");
                pincodeRequest.setLongitude(address!=null?String.valueOf(address.getLongitude()):"");
                pincodeRequest.setPincode(address!=null?address.getPostalCode():"");
                pincodeRequest.setScreen(Screen);
                pincodeRequest.setState(address!=null?address.getAdminArea():"");
                if(address!=null)
                    pincodeRequest.setMeta(addressToJson(address));
                DARetrofitClient.getService().postPincode(pincodeLoggingUrl, pincodeRequest).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit calls onResponse for any HTTP reply, including error codes, so
                        // the flag is set whenever the server answered.
                        SharedPrefApp.saveDefaultBoolean("pref_location_updated", true);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppLogger.logException(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException(e);
            }
        }
    }

	// Stores the family member described by the given JSON, with the icon matching its relation.
	private static void addFamilyMemberFromJson(String json) {
		try {
			if (json != null && !json.isEmpty()) {
				JSONObject object = new JSONObject(json);
				// getString, getBoolean and getInt throw on a missing or mistyped key. The member
				// is then skipped and the exception is logged.
				String name = object.getString("name");
				String relation = object.getString("relation");
				String age = object.getString("age");
				String gender = object.getString("gender");
				String mobile = object.getString("mobile");
				String email = object.getString("email");
				String address = object.getString("address");
				boolean isActive = object.getBoolean("isActive");
				int id = object.getInt("id");
				// Only the relations listed here are stored. MYSELF with a gender other than male
				// or female matches no branch and is dropped. The relation is saved in upper case.
				if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())
						&& gender.equalsIgnoreCase(FamilyMember.Gender.MALE.toString())) {
					// The patient id must parse as an int, or the exception is caught below and
					// nothing is stored.
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_male, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())
						&& gender.equalsIgnoreCase(FamilyMember.Gender.FEMALE.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_female, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_female, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_male, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_mother, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_father, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_son, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_daughter, mobile, email,
							address, isActive, 1, id));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.logException(e);
		}
	}

	/**
	 * The params are built before the network check, so patient and currentPatient must be
	 * non-null even when offline.
	 */
	public static void postPatientInfo(Patient patient) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Utilities.nameKey, patient.getName()));
		params.add(new BasicNameValuePair(Utilities.emailKey, patient.getEmail()));
		params.add(new BasicNameValuePair(Utilities.phoneNumberKey, patient.getPhonenumber()));
		params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
		params.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
		params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
		params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
		params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
		try {
			if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
				try {
					App.getNetworkClient().postWithParams(patientInfoUrl, params, new DANetworkInterface() {
						@Override
						public void onResponse(DANetworkResponse response) {
							if (response != null) {
								String data = response.data;
								JSONObject object = null;
								try {
									object = new JSONObject(data);
								} catch (Exception e1) {
									e1.printStackTrace();
									AppLogger.logException(e1);
								}
								if (data != null) {
									try {
										object = new JSONObject(data);
									} catch (JSONException e1) {
										e1.printStackTrace();
										AppLogger.logException(e1);
									}
								}
								// not confirmed by the server: keep the update for a later sync
								if (object == null || !object.optString("success").equalsIgnoreCase("1")) {
									SyncEvent event = new SyncEvent();
									event.setType("patientInfo");
									event.setAttemptNumber(0);
									JSONObject eventData = new JSONObject();
									// Params with the same name overwrite each other in the JSON,
									// and the later one wins.
									for (NameValuePair pair : params) {
										try {
											eventData.put(pair.getName(), pair.getValue());
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}
									// Every queued copy starts at attempt 0 with status "notSent",
									// holding the same params that were posted.
									event.setStatus("notSent");
									event.setData(eventData.toString());
									SyncEventDatabaseManager.getInstance().addSyncEvent(event);
								}
							}
						}

						// A failed request stores no sync event. Only a response without success
						// "1" is queued, and nothing is sent or queued while offline.
						@Override
						public void onError(int statusCode) {
						}

						@Override
						public void onResult(int statusCode, Object data) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	public static List<NameValuePair> buildCommonParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// An empty uuid causes ApplicationValues to be constructed before the id is read. A null
		// uuid goes to the else branch and is sent as null.
		if (ApplicationValues.uuid != null && ApplicationValues.uuid.equalsIgnoreCase("")) {
			ApplicationValues values = new ApplicationValues();
			params.add(new BasicNameValuePair(Utilities.appImeiKey, values.uuid));
			params.add(new BasicNameValuePair(Utilities.imeiKey, values.uuid));
		} else {
			params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
			params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
		}
		// Record id and patient id both carry the current patient id. currentPatient must not be
		// null, because nothing here catches that.
		params.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
		params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
		params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
		params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
		params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));

		return params;
	}

	public static void updateConsultationFromMessage(Message m) {
		if (m != null) {
			Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(m.getLocalConsultationId());
			if (consultation != null) {
				String mId = m.getId();
				if (m.getConsultationId() != null) {
					// A server id of "0" with a different topic means the message starts a new
					// conversation. A fresh local consultation is stored, and the message is
					// re-pointed to it before being saved again.
					if (m.getConsultationId().equalsIgnoreCase("0") && !consultation.getTopic().equalsIgnoreCase(m.getTopic())) {

						consultation = new Consultation();
						consultation.setConsultationId("0");
						consultation.setTopic(m.getTopic());
						ConsultationDatabaseManager.getInstance().addConsultation(consultation);
						m.setLocalConsultationId("" + consultation.getLocalConsultationId());
						MessageDatabaseManager.getInstance().addMessage("RestAPIUtils addMessageIntoHashMap 2756", m);
					}
				}
				String cmId = consultation.getLastMessageId();
				if (cmId == null)
					cmId = "0";
				// Both ids must be numeric strings, or parseInt throws out of this method. A
				// missing last id counts as "0", so any message id will win. For example, with
				// last id "10", message "12" updates the summary fields but message "9" does not.
				if (mId != null && Integer.parseInt(mId) >= Integer.parseInt(cmId)) {
					consultation.setLastMessageId(m.getId());
					consultation.setLastMessageTime(m.getContentCreationTime());
					if (m.getAge() != null)
						consultation.setAge(m.getAge());

					if (m.getGender() != null)
						consultation.setGender(m.getGender());
					consultation.setLastMessageTime(m.getContentCreationTime());
					if (m.getDistance() != null && !m.getDistance().equals("null") && m.getDistance().length() != 0) {
						consultation.setDistance(m.getDistance());
					}

					consultation.setUnreadMessage(MessageDatabaseManager.getInstance().getUnreadMessagesFromlocalConsultationId(consultation));
				}

				// The server and local ids are written even when the message is older than the
				// last one, so an out-of-order message still links the consultation to its ids.
				consultation.setConsultationId(m.getConsultationId());
				consultation.setLocalConsultationId(Integer.parseInt(m.getLocalConsultationId()));
				ConsultationDatabaseManager.getInstance().addConsultation(consultation);
			} else {
				HashMap<Integer, Message> conversation = new HashMap<Integer, Message>();
				// In this branch the message id must be numeric; parseInt throws on null or
				// non-numeric input.
				conversation.put(Integer.parseInt(m.getId()), m);
				consultation = new Consultation();
				consultation.setLastMessageId(m.getId());
				consultation.setTopic(m.getTopic());
				consultation.setConsultationId(m.getConsultationId());
				consultation.setLastMessageTime(m.getContentCreationTime());
				if (m.getAge() != null)
					consultation.setAge(m.getAge());
				if (m.getGender() != null)
					consultation.setGender(m.getGender());
				if (m.getDistance() != null && !m.getDistance().equals("null") && m.getDistance().length() != 0) {
					consultation.setDistance(m.getDistance());
				}
				consultation.setLastMessageTime(m.getContentCreationTime());
				// A consultation created from its first message starts with one unread message.
				consultation.setUnreadMessage("1");
				// The local id is set only when the message carries one; otherwise it is left as
				// the new Consultation defaults it.
				if (m.getLocalConsultationId() != null) {
					consultation.setLocalConsultationId(Integer.parseInt(m.getLocalConsultationId()));
				}

				ConsultationDatabaseManager.getInstance().addConsultation(consultation);
			}
		}
	}

	public static void handlePaymentResult(PayDetails payDetails) {
		// A payment already in pendingPayments is ignored completely, so no event, message or job
		// is repeated for it. The lookup uses the equals of PayDetails.
		if (!PostPaymentEventJob.pendingPayments.contains(payDetails)) {
		    // The lab tracking event and the RX message happen only with this experiment on and a
		    // lab order type. The PostPaymentEventJob below is queued either way.
		    if(ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)){
                if(payDetails.orderType.contains("labSelfServe_")||payDetails.orderType.contains("Book a Lab Test")) {
                    if (payDetails.paymentStatus.equals(PayDetails.PaymentStatus.success)) {
                        // The flag is saved before the tracking event is built, so a failure while
                        // reporting does not lose it.
                        SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", true);
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("PatientId", ApplicationValues.currentPatient.getId());
                            map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                            map.put("Version", ApplicationValues.getAppVersion());
                            map.put("OS", ApplicationValues.platform);
                            map.put("userType", GoldUserTypeController.isGold()?"Gold":"Non Gold");
                            map.put("SelectedPackage", LabsHealthPackageDataHolder.getInstance() != null&&LabsHealthPackageDataHolder.getInstance().getItem()!=null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : "");
                            map.put("itemtotal", PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getAmount() : "0");
                            map.put("docsappwalletamount", PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getWalletAmount() : "0");
                            map.put("Netpayable", PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getAmount() : "0");
                            map.put("PaymentMode", "Online");
                            map.put("email", ApplicationValues.currentPatient.getEmail());
                            String paymentStatus = String.valueOf(payDetails.getPaymentStatus());
                            map.put("PaymentStatus", paymentStatus);
                            EventReporterUtilities.reportTrackedEvent("Lab_payment", map);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                        // Success and failure each send the RX result message, with true or false,
                        // only when the flag is on and the lab type is RX.
                        if(ApplicationValues.remoteConfig.getBoolean("LABS_RX_LEAD_FOR_NO_PRICE") && LabsDataHolder.getInstance() != null &&
                                LabsDataHolder.getInstance().getLabsType().equals(LabsDataHolder.LabsType.RX)) {
                            sendLabsResultMessage(true);
                        }
                    } else {
                        if(ApplicationValues.remoteConfig.getBoolean("LABS_RX_LEAD_FOR_NO_PRICE") && LabsDataHolder.getInstance() != null &&
                                LabsDataHolder.getInstance().getLabsType().equals(LabsDataHolder.LabsType.RX))
                            sendLabsResultMessage(false);
                    }
                }
            }
			App.addJob(new PostPaymentEventJob(payDetails));
		}
	}

	public static void postReplyJobIfNotDuplicate(Context ctx, Message m, String TAG, PostReplyJob.PostReplyJobInterface callback) {
		try {
			if (Utilities.isNetworkConnected(ctx) && m != null && m.getLocalMessageId() != null) {
				// The shared list is created on first use.
				if (PostReplyJob.pendingMessageIds == null)
					PostReplyJob.pendingMessageIds = new ArrayList<>();
				// The list holds local message ids as strings. Adding the id before the job is
				// queued makes a second call for the same message a no-op. Nothing is queued when
				// offline or when the message has no local id.
				if (!PostReplyJob.pendingMessageIds.contains(String.valueOf(m.getLocalMessageId()))) {
					PostReplyJob.pendingMessageIds.add(String.valueOf(m.getLocalMessageId()));
					// higher priority while the app is in the foreground
					App.addJob(Utilities.isAppInForeground(ctx)
							? new PostReplyJob(ctx, m, 4, callback)
							: new PostReplyJob(ctx, m, 2, callback));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private static void storeFamilyMembers(JSONArray data) {
        try {
            SharedPreferences mySharedPreferences = ApplicationValues.appContext.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mySharedPreferences.edit();
            int len = data.length();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject object = data.getJSONObject(i);
                    addFamilyMemberFromJson(object.toString());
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
            App.getNetworkClient().postWithParams(doctorProfileUrl, patientInfoParams, new DANetworkInterface() {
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
                public void onError(int errorType) {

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

            App.getNetworkClient().postWithParams(profileViewUrl, contentParams, new DANetworkInterface() {


                @Override
                public void onError(int errorType) {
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
                        DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(applyCouponUrl, pairList);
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
                        final String error = e.toString();
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(error);
                            }
                        });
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
            App.getNetworkClient().postWithParams(doctorProfileUrl, patientInfoParams, new DANetworkInterface() {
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
                public void onError(int errorType) {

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
            return App.getNetworkClient().postSingle(url, patientInfoParams);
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
            return App.getNetworkClient().postSingle(doctorRatingUrl, listParams);
        } catch (Exception e) {
            Lg.d(e);
        }
        return null;
    }

    public static void postVoipPermissions(JSONObject dataBody){
        Retrofit retrofit = APIClientVoip.createRetrofit();
        if (retrofit != null && dataBody!=null) {
            APIInterfaceVoip mApiService = retrofit.create(APIInterfaceVoip.class);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), dataBody.toString());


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
                    App.getNetworkClient().postWithParams(archiveUrl, pairList, new DANetworkInterface() {

                        @Override
                        public void onError(int errorType) {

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
                    App.getNetworkClient().postWithParams(archiveUrl, pairList, new DANetworkInterface() {

                        @Override
                        public void onError(int errorType) {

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

    /**
     * The pincode is appended as a query string as given, e.g. "560001" gives
     * "...multipleDeliveryEligibility?pincode=560001".
     */
    public static Single<Response<ResponseBody>> checkMultipleDeliveryEligibility(String code) throws Exception {
            StringBuilder uriBuilder = new StringBuilder();
            uriBuilder.append("?");
            uriBuilder.append("pincode=");
            uriBuilder.append(code);
            return App.getNetworkClient().getSingleResponse(onBaseHost("https://mobileapi.clinic.example/medicines/multipleDeliveryEligibility") + uriBuilder.toString());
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
                                    storeFamilyMembers(jsonDataObject);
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
                    newMessage.setContent(messageStr);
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
                    createPackageLead("", -1, "talkButton", logTag);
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

            App.getNetworkClient().postWithParams(onBaseHost("https://mobileapi.clinic.example/medrecord/list"), postParameters, listener);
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

            App.getNetworkClient().postWithParams(onBaseHost("https://mobileapi.clinic.example/medrecord/types"), postParameters, listener);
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
        String url = onBaseHost("https://mobileapi.clinic.example/medsLabsCommon/ratingPendingOrders/") + id;
        return App.getNetworkClient().getResponseSingle(url);
    }

    public interface OnServiceabilityCheckedListener {
        void onServiceabilityChecked(Order order, boolean needsPayment, String packingAndDeliveryCharges);
    }

    public interface OnGetMedicineDetailsListener {
        void onMedicineDetailsFetched(boolean status, MedicineDetails medicineDetails);
    }

    /**
     * Posts off the main thread and answers on it; a failed request or a reply whose "success" is
     * not true answers false.
     */
    public static void getMedicineDetails(String doctorId, String templateId, String consultationId, String messageId,
                                          final OnGetMedicineDetailsListener listener) {
        final List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new BasicNameValuePair("doctorId", doctorId));
        pairList.add(new BasicNameValuePair("autoSuggestionId", templateId));
        pairList.add(new BasicNameValuePair("consultationId", consultationId));
        pairList.add(new BasicNameValuePair("contentId", messageId));
        pairList.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                MedicineDetails details = null;
                try {
                    DANetworkResponse daNetworkResponse = App.getNetworkClient().postBlocking(medicineDetailsUrl, pairList);
                    details = new Gson().fromJson(daNetworkResponse.data, MedicineDetails.class);
                } catch (Exception e) {
                    Lg.d(e);
                }
                final MedicineDetails medicineDetails = details;
                final boolean status = details != null
                        && ("true".equalsIgnoreCase(details.success) || "1".equals(details.success));
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMedicineDetailsFetched(status, medicineDetails);
                    }
                });
            }
        });
    }

    /**
     * Queues another PostReplyJob for a reply that failed and was stored as NOT_SENT; it runs when
     * the network is there. PostReplyJob marks the message FAIL after its third failure.
     */
    public static void queueNotSentMessage(Message message) {
        App.addJob(new PostReplyJob(ApplicationValues.appContext, message, 2, null));
    }

    public interface GetMediconeOrderDetails {
    }


    /**
     * Exceptions are logged and swallowed, so callers never learn the set failed.
     */
    public static void setNetworkInterface(NetworkInterfacev86 networkInterface) {
        try {
            App.getNetworkClient().fetchPaytmData(networkInterface);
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
            App.getNetworkClient().postWithParams(otpLoginUrl, nameValuePairs, new DANetworkInterface() {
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
        nameValuePairs.add(new BasicNameValuePair(Utilities.deviceKey, UserData.getDeviceName()));
        nameValuePairs.add(new BasicNameValuePair(Utilities.locationKey, UserData.getCellAndLocationInfo(ApplicationValues.appContext)));
        nameValuePairs.add(new BasicNameValuePair("countryCode", countryCode));
        nameValuePairs.add(new BasicNameValuePair("countryId", countryId));


        try {
            App.getNetworkClient().postWithParams(loginEligibleUrl, nameValuePairs, daNetworkInterface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both values are joined into the path as they are, with no encoding, so a "/" inside either
     * adds a path segment.
     */
    public static Single<DANetworkResponse> getMedsOrderDetails(String phoneNumber, String consultationId) throws Exception {

        String order_details_url = onBaseHost("https://mobileapi.example/medsAutomation/orderDetails/");
        String url = order_details_url + phoneNumber + "/" + consultationId;
        return App.getNetworkClient().getResponseSingle(url);
    }

    public static void cancelVoipCall(JSONObject json) {
        Retrofit retrofit = APIVoipNotificationClient.Companion.createRetrofit();
        // Nothing is sent when the client returns no Retrofit instance.
        if (retrofit != null) {
            APIInterfaceVoip apiInterfaceVoip = retrofit.create(APIInterfaceVoip.class);
            Call<ResponseBody> response = apiInterfaceVoip.postCallCancelRequest(
                    (RequestBody.create(MediaType.parse("application/json"), json.toString())));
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
            return App.getNetworkClient().getResponseSingle(stringBuilder.toString());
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
        return App.getNetworkClient().getResponseSingle(stringBuilder.toString());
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
                    App.getNetworkClient().postWithParams(checkServiceabilityUrl, nameValuePairs, new DANetworkInterface() {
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
                                    JSONObject eventData = new JSONObject();
                                    // Every request parameter is copied flat into the stored JSON,
                                    // with "products" kept as its JSON string, so the stored event
                                    // can rebuild the same request.
                                    for (NameValuePair nameValuePair : nameValuePairs) {
                                        try {
                                            eventData.put(nameValuePair.getName(), nameValuePair.getValue());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    syncEvent.setStatus("notSent");
                                    syncEvent.setData(eventData.toString());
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
        DARetrofitClient.getService().getDoctorChoice(body).enqueue(new Callback<DoctorChoiceResponseModel>() {
            @Override
            public void onFailure(Call<DoctorChoiceResponseModel> call, Throwable t) {
                // No connection to the host is reported as 404
                if (t instanceof UnknownHostException) {
                    callBack.onError(404, t.getMessage());
                } else {
                    // Any other failure is reported with code 0 and the throwable's message.
                    callBack.onError(0, t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<DoctorChoiceResponseModel> call, Response<DoctorChoiceResponseModel> response) {
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // goes to onFailure, where Retrofit gives a null body for non-2xx responses.
                if (response.code() == 200) {
                    callBack.onSuccess(response.code(), response.body());
                } else {
                    callBack.onFailure(response.code(), response.body());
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
        startMessageSyncService(ApplicationValues.appContext);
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

    /** Invites one of the phone's contacts (PhoneContacts_Fragment); the reply is not read. */
    public static void inviteContact(String name, String phoneNumber, String consultationId, String doctorId,
        String topic, String messageId, int mode) {
        List<NameValuePair> params = buildCommonParams();
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("phonenumber", phoneNumber));
        params.add(new BasicNameValuePair("consultationId", consultationId));
        params.add(new BasicNameValuePair("doctorId", doctorId));
        params.add(new BasicNameValuePair("topic", topic));
        params.add(new BasicNameValuePair("messageId", messageId));
        params.add(new BasicNameValuePair("mode", String.valueOf(mode)));
        try {
            App.getNetworkClient().postWithParams(inviteUrl, params, null);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /** Set when the patient has no saved address, for the screens that offer to add the first one. */
    public static boolean noSavedAddresses;

    public static void setNoSavedAddresses(boolean none) {
        noSavedAddresses = none;
    }

    /** One answer object a question (patientId, reason, type, comments); the reply is not read. */
    public static void submitProductMarketSurvey(JSONArray answers) {
        List<NameValuePair> params = buildCommonParams();
        params.add(new BasicNameValuePair("answers", answers.toString()));
        try {
            App.getNetworkClient().postWithParams(productMarketSurveyUrl, params, null);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static Single<DANetworkResponse> cancelGoldMembership(String reason) {
        List<NameValuePair> params = buildCommonParams();
        params.add(new BasicNameValuePair("reason", reason));
        try {
            return App.getNetworkClient().postSingle(cancelGoldMembershipUrl, params);
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * Tells the referring rewards app (Ladoo, through its airloyal callback) how the install went;
     * the reply is not read.
     */
    public static void postLadooPostback(Context context, String status) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("imei", UserData.getImei(context)));
        params.add(new BasicNameValuePair("status", status));
        try {
            App.getNetworkClient().postWithParams(airloyalCallbackUrl, params, null);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * The service's fixed host for a URL, or the quatevio.baseUrl setting's server in its place when
     * that is set, so that a run reaches the backend stand-in on this machine.
     */
    public static String onBaseHost(String fixedUrl) {
        if (TextUtils.isEmpty(System.getProperty(Utilities.BASE_URL_PROPERTY))) {
            return fixedUrl;
        }
        int slash = fixedUrl.indexOf('/', fixedUrl.indexOf("://") + 3);
        return Utilities.getBaseUrl() + (slash < 0 ? "" : fixedUrl.substring(slash + 1));
    }

    /**
     * The fixed event-log host, which follows the base URL setting like the others.
     */
    public static String getEventLogUrl() {
        return onBaseHost("https://eventlogs.example/event");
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
                        DANetworkResponse responseVo = App.getNetworkClient().postBlocking(reportIssueUrl, nameValuePairs);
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
                JSONObject eventData = new JSONObject();
                for (NameValuePair nameValuePair : nameValuePairs) {
                    try {
                        eventData.put(nameValuePair.getName(), nameValuePair.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                syncEvent.setStatus("notSent");
                syncEvent.setData(eventData.toString());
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




    /*
     * The names that other screens call: an event to post, and a lead for a package.
     */
    public static void sendEvent(Event event) {
        saveEventForSync(event);
    }

    public static void postEvent(Event event) {
        saveEventForSync(event);
    }

    public static void createPackageLead2(String packageName, int packageId, String subSource, String debugSource) {
        createPackageLead(packageName, packageId, subSource, debugSource);
    }

    /**
     * Once a day, reads the daily promo dialog's URL from Remote Config (DAILY_PROMO_DIALOG_URL)
     * into dailyPromoDialogUrlTag, which the older home shows once per URL.
     */
    public static void fetchDialogPromoIfDue() {
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        if (today.equals(SharedPrefApp.getString2(ApplicationValues.appContext, "dailyPromoDialogFetchDay", ""))) {
            return;
        }
        String url = ApplicationValues.remoteConfig.getString("DAILY_PROMO_DIALOG_URL");
        if (!TextUtils.isEmpty(url)) {
            SharedPrefApp.putString(ApplicationValues.appContext, "dailyPromoDialogUrlTag", url);
        }
        SharedPrefApp.putString(ApplicationValues.appContext, "dailyPromoDialogFetchDay", today);
    }

    /** Asks the server for the consultation's appointment (getAppointmentUrl) so that it refreshes it; the answer is not read. */
    public static void fetchAppointment(Consultation consultation) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user", ApplicationValues.patient.getId()));
        params.add(new BasicNameValuePair("topic", consultation.getTopic()));
        params.add(new BasicNameValuePair("consultationId", consultation.getConsultationId()));
        try {
            App.getNetworkClient().postWithParams(getAppointmentUrl, params, new DANetworkInterface() {
                @Override
                public void onError(int status) {
                }

                @Override
                public void onResponse(DANetworkResponse response) {
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /** Posts a self-test or package request of the self-help screen; the answer is not read. */
    public static void submitSelfTest(com.quatevio.patients.app.selfhelp.data.SelfCareTestRequest test) {
        DARetrofitClient.getService().sendSelfTestRequest(test.getType(), test.getName(), test.getDescription(),
                test.getCategory(), test.getImageUrl(), test.getDifficulty(), test.getTag(), test.getStatus(),
                test.getLanguage(), test.getAuthor(), test.getNotes())
                .enqueue(new Callback<com.quatevio.patients.app.selfhelp.data.SelfCareTestRequest>() {
            @Override
            public void onResponse(Call<com.quatevio.patients.app.selfhelp.data.SelfCareTestRequest> call, Response<com.quatevio.patients.app.selfhelp.data.SelfCareTestRequest> response) {
            }

            @Override
            public void onFailure(Call<com.quatevio.patients.app.selfhelp.data.SelfCareTestRequest> call, Throwable t) {
                Lg.logException(t);
            }
        });
    }
}
