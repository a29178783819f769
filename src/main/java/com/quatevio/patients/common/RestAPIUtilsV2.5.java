package com.quatevio.patients.common;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.handler.RestoreAllMessagesHandler;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.FetchAddressJob;
import com.quatevio.patients.app.jobs.LoadDataJob;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.gcmservice.RegisterGCM;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.networkService.CommonApiCallback;
import com.quatevio.patients.networkService.RetryableCallback;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.networkService.clients.NetworkClientUtils;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;

import java.io.FileNotFoundException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RestAPIUtilsV2 {

	public static String logTag = "RestAPIUtils";
	public static String loginPremierUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
	public static String questionUrl = Utilities.getBaseUrl() + "content/question";
	public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary+ "labs/medicalRecordConsultUpdate";

	private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
	private static String appointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";
	public static String paymentInitiateUrl = Utilities.getBaseUrl() + "payment/v1/initiate";
	private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";

	public static String profileViewUrl = Utilities.getBaseUrl() + "patient/profileView";

	private static String appsFlyerCaptureUrl2 = Utilities.getBaseUrl() + "patient/appsFlyer/capture";

	private static String consultRatingUrl = Utilities.getBaseUrl() + "consult/rating";

	private static String npsRateUrl = Utilities.getBaseUrl() + "patient/nps/rate";
	private static String callRequestUrl = Utilities.getBaseUrl() + "patient/callrequest";

	public static String doctorProfileUrl = Utilities.getBaseUrl() + "doctor/fetchProfile";
	private static String articlesUrl = Utilities.getBaseUrl() + "articles/getArticles";
	private static String articleImpressionUrl = Utilities.getBaseUrl() + "articles/impression";

	private static String lastSyncTimeUrl = Utilities.getBaseUrl() + "content/lastSyncTime";
	private static String  lastSyncTimeAtInstallUrl = Utilities.getBaseUrl() + "content/lastSyncTimeAtInstall";

	public static String payuHashUrl = "https://paymentsapi.medconsult.example/generatepayuHash";
	public static String payuCommandHashUrl = "https://paymentsapi.medconsult.example/getPayuHashForCommand";

	public static String payuSuccessUrl = "https://www.medconsult.example/paymentportal/payuSuccess";
	public static String payuFailUrl = "https://www.medconsult.example/paymentportal/payuFail";
	public static String applyCouponUrl = Utilities.getBaseUrl() + "coupon/apply";
	public static String paymentReceivedUrl = Utilities.getBaseUrl() + "consult/paymentReceived";
	private static String patientProfileUrl = Utilities.getBaseUrl() + "patient/profile";
	private static String reportIssueUrl = Utilities.getBaseUrl() + "patient/reportIssue";
	private static String userPhoneNumberUrl = Utilities.getBaseUrl() + "patient/userphonenumber";
	public static String walletTransactionsUrl = Utilities.getBaseUrl() + "patient/walletTransactions";
	public static String walletBalanceUrl = Utilities.getBaseUrl() + "patient/getWalletBalance";
	private static String editPatientAddressUrl = Utilities.getBaseUrl() + "admin/editPatientAddress";
	private static String paymentFeedbackUrl = Utilities.getBaseUrl() + "consult/paymentFeedback";

	private static final String sendEmailInvitesUrl = Utilities.getBaseUrl() + "refer/sendEmailInvites";
	public static final String consultFetchAmountUrl = Utilities.getBaseUrl() + "consult/fetch/amount";
	public static final String storeMedsOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
	public static final String medicinesOrderDetailsUrl = Utilities.getBaseUrl() + "medicines/storeOrderDetails/meds";
	public static final String storeAutoOrderDetailsUrl = Utilities.getBaseUrl() + "medicines/storeAutoOrderDetails";
	public static String doctorTvNextUrl = "http://doctortv.medconsult.example/doctortvapp/next";

	private static final String lastSyncTimeAtInstallNonConsultUrl = Utilities.getBaseUrl() + "content/lastSyncTimeAtInstallForNonConsult";

	public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";
	public static final String orderListUrl = Utilities.apiBaseUrlSecondary + "labs/orderList";
	public static final String pincodeLoggingUrl = Utilities.apiBaseUrlSecondary + "labs/pincodeLogging";
	private static final String classifierTopicUrl = Utilities.getBaseUrl() + "classifier/topic/api/";
	private static final String subscriptionCancelUrl = Utilities.getBaseUrl() + "api/v1/subscription/cancel";

	public static boolean configFlag = false;

	public static String labsUpdateOrderUrl = Utilities.apiBaseUrlSecondary + "labs/updateOrder";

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

			Call call = DARetrofitClient.getService().genericPost(url, NetworkClientUtils.toRequestParams(params));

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
							DARetrofitClient.getInstance().logError(response.code(), url, response.raw().E(), params);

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
							SessionUtils.Companion.handleAccessTokenFailure(ApplicationValues.appContext,loginPremierUrl);
						}
						return;
					}

					// A 400 with a body is handed to access-token failure handling and stops
					// before any parsing.
					if (response.code() == 400) {
						SessionUtils.Companion.handleAccessTokenFailure(ApplicationValues.appContext, loginPremierUrl);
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
			DARetrofitClient.getService().genericPostWithQueryParams(url, NetworkClientUtils.toRequestParams(params),fetchRestoredMessageQueryParams).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
					try {
						String ss = null;

						try {
							ss = response.body().string();
						} catch (Exception e) {
							e.printStackTrace();
						}

						ApplicationValues.isLoggingIn = false;

						try {
							// The callback gets the raw body, possibly null, before any parsing or
							// flag update below.
							if (completeCallback != null) completeCallback.onTaskComplete(ss, pageNoHolder[0]);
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
								// For example, page 1 requests page 2 with params rebuilt for that
								// page.
								fetchContentPage(cs,getParamsWithPageNo(cs, pageNoHolder[0] +1),pageNoHolder[0]+1, completeCallback);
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
								DARetrofitClient.getInstance().logError(response.code(), url, response.raw().E(), params);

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
						ApplicationValues.isLoggingIn = false;
						t.printStackTrace();

						Lg.logException(t.getMessage(), params.toString());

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

							DARetrofitClient.getInstance().logError(responseString, url, "", params);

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
}
