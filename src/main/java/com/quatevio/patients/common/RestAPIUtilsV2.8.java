package com.quatevio.patients.common;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.handler.RestoreAllMessagesHandler;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.PostDataToUrlJob;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.GCMAcknowledgement;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RestAPIUtilsV2 {

	public static String logTag = "RestAPIUtils";

	/**
	 * These URLs are built once at class load, so a later change to the base URL does not reach
	 * them.
	 */
	public static String loginPremierUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
	public static String questionUrl = Utilities.getBaseUrl() + "content/question";
	public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary + "labs/medicalRecordConsultUpdate";
	private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
	private static String appointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";
	public static String patientEventUrl = Utilities.getBaseUrl() + "patient/event";
	public static String paymentInitiateUrl = Utilities.getBaseUrl() + "payment/v1/initiate";
	private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";
	public static String profileViewUrl = Utilities.getBaseUrl() + "patient/profileView";
	private static String ackGcmUrl = Utilities.getBaseUrl() + "forward/ackgcm";
	private static String gcmCaptureUrl = Utilities.getBaseUrl() + "patient/gcm/capture";
	private static String appsFlyerCaptureUrl = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
	/**
	 * This is the same path as appsFlyerCaptureUrl, so advertiserIdUpdate and appsflyerUIDUpdate
	 * go to one endpoint.
	 */
	private static String appsFlyerCaptureUrl2 = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
	private static String callRequestUrl = Utilities.getBaseUrl() + "patient/callrequest";
	public static String doctorProfileUrl = Utilities.getBaseUrl() + "doctor/fetchProfile";
	private static String allDoctorsUrl = Utilities.getBaseUrl() + "doctor/all";
	public static String doctorReviewsUrl = Utilities.getBaseUrl() + "doctor/doctorReviews";
	private static String articleImpressionUrl = Utilities.getBaseUrl() + "articles/impression";
	private static String articleContentUrl = Utilities.getBaseUrl() + "articles/getContentWithArticleId";
	private static String lastSyncTimeUrl = Utilities.getBaseUrl() + "content/lastSyncTime";
	public static String payuHashUrl = "https://payments.medconsult.example/generatepayuHash";
	public static String payuSuccessUrl = "https://www.medconsult.example/paymentportal/payuSuccess";
	public static String payuFailUrl = "https://www.medconsult.example/paymentportal/payuFail";
	public static String applyCouponUrl = Utilities.getBaseUrl() + "coupon/apply";
	public static String paymentReceivedUrl = Utilities.getBaseUrl() + "consult/paymentReceived";
	private static String deliveredUrl = Utilities.getBaseUrl() + "patient/delivered";
	private static String notifiedUrl = Utilities.getBaseUrl() + "patient/notified";
	private static String reportIssueUrl = Utilities.getBaseUrl() + "patient/reportIssue";
	private static String userPhoneNumberUrl = Utilities.getBaseUrl() + "patient/userphonenumber";
	private static String archiveUrl = Utilities.getBaseUrl() + "patient/archive";
	private static String addPatientAddressUrl = Utilities.getBaseUrl() + "admin/addPatientAddress";
	public static String getPatientAddressUrl = Utilities.getBaseUrl() + "admin/getPatientAddress";
	private static String editPatientAddressUrl = Utilities.getBaseUrl() + "admin/editPatientAddress";
	private static String paymentFeedbackUrl = Utilities.getBaseUrl() + "consult/paymentFeedback";
	private static String fetchAllProductsUrl = Utilities.getBaseUrl() + "meds/fetchAllProducts";
	private static String checkServiceabilityUrl = Utilities.getBaseUrl() + "meds/checkServiceability";

	private static final String verifyLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/verify";
	private static final String loginEligibleUrl = Utilities.getBaseUrl() + "patient/v2/login/eligible";
	public static final String loginRefreshUrl = Utilities.getBaseUrl() + "patient/v2/login/refresh";
	public static final String consultationRatingUrl = Utilities.getBaseUrl() + "consultation/rating";
	private static final String epayEligibleUrl = Utilities.getBaseUrl() + "payment/epay/eligible";
	public static final String storeMedsOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
	private static String createSelfTestsPackagesUrl = Utilities.getBaseUrl() + "patient/createSelfTestsPackages";
	public static final String pusherAuthUrl = Utilities.getBaseUrl() + "pusherAuth/authorize";
	/**
	 * This URL and rewardSystemUrl end in a slash, so callers append only the path segment.
	 */
	public static String familyUrl =  Utilities.getBaseUrl()+"family/";
	public static final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";
	public static final String orderListUrl = Utilities.apiBaseUrlSecondary + "labs/orderList";
	public static final String pincodeLoggingUrl = Utilities.apiBaseUrlSecondary + "labs/pincodeLogging";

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
			if (PostDataToUrlJob.currentPosts.contains(String
					.valueOf(event.getId()))) {
				new StringBuilder().append("duplicate:").append(event.getId());
				return;
			} else {
				PostDataToUrlJob job = new PostDataToUrlJob(event, url,
						httpMethod);
				new StringBuilder().append("new:").append(event.getId());
				PostDataToUrlJob.currentPosts.add(String
						.valueOf(event.getId()));
				App.addJob(job);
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

					new StringBuilder().append("extras key:").append(entry.getKey()).append(" value:").append(entry.getValue());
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
			nameValuePairs.toString();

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
            new StringBuilder().append("EVENTISSUE : ").append(e.getLocalizedMessage());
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
			App.getNetworkClient().postParams(appointmentUrl, params, new DANetworkInterface() {
				// Network errors are ignored, and no result broadcast is sent for them.
				@Override
				public void onError6(int i) {

				}

				@Override
				public void onResponse(DANetworkResponse response) {
					boolean isSuccess = false;
					String reply = response.data;
					new StringBuilder().append("Get appointment response -->").append(reply).append(" params ")
							.append(params.toString());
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
							new StringBuilder().append("probably bad JSON in post a reply : ").append(reply);
							parsed = false;
						}
						if (j.optString("session")
								.equalsIgnoreCase("fail")) {

							new StringBuilder().append("probably session fail in post a reply : ").append(reply);

						} else {

							new StringBuilder().append("Reply on post message -->").append(j);
							insertMessageIntoJson(j, true,"GetAppointment",false);
							// Success needs both a parsed reply and a session value other than
							// "fail".
							isSuccess = parsed;
						}

					} else {
						new StringBuilder().append("probably bad response in post a reply : ").append(reply);
					}


					Intent returnIntent = new Intent(Utilities.appointmentResultAction);
					returnIntent.putExtra(Utilities.appointmentSuccessKey,isSuccess);
					// The broadcast is sent with the app's private permission, so only receivers
					// holding it get the result.
					ApplicationValues.appContext.sendBroadcast(returnIntent,ApplicationValues.appContext.getString(com.quatevio.patients.R.string.local_private_permission));
					Utilities.broadcastPatientListRefresh("GetAppointment doInBackground");

				}

				@Override
				public void onResult(int i, Object o) {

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
                    new StringBuilder().append("postGCMAcknowledge getContent:").append(acknowledgement.getDeliveryStatus());
                    new StringBuilder().append("postGCMAcknowledge getForwardId:").append(acknowledgement.getTimestamp());

					App.getNetworkClient().postParams(ackGcmUrl, nameValuePairs, new DANetworkInterface() {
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
						public void onError6(int apiRequestCode) {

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

}
