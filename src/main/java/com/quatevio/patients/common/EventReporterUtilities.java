/*
 * Central entry point for analytics: each report method builds an Event or a property map and
 * sends it down one or more paths. The report* methods hand Events to postEventAsync, which stores
 * them through RestAPIUtilsV2.saveEventForSync; queue* methods instead wrap them in jobs added to
 * App. Screen, booking and meds reports also push the same map to CleverTapEvents and
 * AppSeeEventReportUtilities, and some add an EarnBurn_ copy when Utilities.isEarnCoinAction
 * allows it. Many paths first check Utilities.isEventPostingDisabled, and most catch exceptions
 * and log them through Lg or printStackTrace.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.PostEventJob;
import com.quatevio.patients.app.jobs.events.PostEventPaymentInitJob;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: to report events
 */
public class EventReporterUtilities {

	public ArrayList<Event> events = new ArrayList<>();

	/**
	 * Builds the shared patient id, phone, version, OS and userType properties plus the coin's
	 * purpose and value, and pushes them to CleverTap using the coin's purpose as the event name.
	 * It skips the posting-disabled check and the Event store. A null currentPatient throws inside
	 * the try and is only logged.
	 */
	public static void reportCoinScratched(Coin coin) {
		try {
			Map<String, Object> map = new HashMap<>();
			map.put("PatientId", ApplicationValues.currentPatient.getId());
			map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
			map.put("Version", ApplicationValues.getAppVersion());
			map.put("OS", ApplicationValues.platform);
			map.put("coinScratched", true);
			map.put("purpose", coin.getPurpose());
			map.put("coinValue", coin.getCoinValue());
			// userType is always either "Gold" or "Non Gold" from GoldUserTypeController.isGold();
			// the screen reporters below fill it the same way.
			if (GoldUserTypeController.isGold())
				map.put("userType", "Gold");
			else
				map.put("userType", "Non Gold");
			trackCleverTapEvent(coin.getPurpose(), map);
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	// Clever Tap reporting
	public static void trackCleverTapEvent(String purpose, Map<String, Object> eventData) {
		// Failures from the CleverTap wrapper are printed and never reach the caller.
		try {
			CleverTapEvents.getInstance().pushEvent(purpose, eventData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Persists the event for later sync. When Utilities.isEventPostingInThread() is true, the save
	 * runs on the disk executor and this returns at once; otherwise the caller blocks until
	 * saveEventForSync returns. There is no posting-disabled check here, so callers such as
	 * logEvent(Event) bypass it.
	 */
	public static void postEventAsync(final Event event) {
		event.toString();

		if (Utilities.isEventPostingInThread()) {
			// The Runnable captures the event, so the caller should not change it after this call
			// returns.
			AppExecutors.getInstance().diskIO().execute(new Runnable() {

				@Override public void run() {
					RestAPIUtilsV2.saveEventForSync(event);
				}
			});
		} else {
			RestAPIUtilsV2.saveEventForSync(event);
		}

	}

	/**
	 * Returns silently when posting is disabled; otherwise copies the four strings onto a new
	 * Event and saves it through postEventAsync. Example: FbInitializer's success callback passes
	 * "fbShareSuccess", the screen name as info, "consultationId:12, topic:x" as element, and the
	 * screen name again as screen.
	 */
	public static void reportEvent(String eventType, String info, String element, String screen) {
		if (Utilities.isEventPostingDisabled()) {
			return;
		}
		try {
			Event event = new Event();
			event.setElement(element);
			event.setEventType(eventType);
			event.setInfo(info);
			event.setScreen(screen);
			postEventAsync(event);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}
	}

	/**
	 * Same as reportEvent, but also sets the Event's group.
	 */
	public static void reportEventWithValue(String eventType, String info, String element, String screen, String group) {
		if (Utilities.isEventPostingDisabled()) {
			return;
		}
		try {
			Event event = new Event();
			event.setElement(element);
			event.setEventType(eventType);
			event.setInfo(info);
			event.setScreen(screen);
			event.setGroup(group);
			postEventAsync(event);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}
	}

	/**
	 * Like reportEvent, with a string map attached as data; a failure is printed but not passed to
	 * Lg.
	 */
	public static void reportEventWithMap(String eventType, String info, String element, Map<String, String> data, String screen) {
		if (Utilities.isEventPostingDisabled()) {
			return;
		}
		try {
			Event event = new Event();
			event.setElement(element);
			event.setEventType(eventType);
			event.setInfo(info);
			event.setScreen(screen);
			event.setData(data);
			postEventAsync(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an Event carrying only type, group and an object map; the booking, tracked and meds
	 * reporters use it for their EarnBurn_ copies with group "Labs" or "Meds".
	 */
	public static void reportEventWithParams(String eventType, String group, Map<String, Object> objects) {
		if (Utilities.isEventPostingDisabled()) {
			return;
		}
		try {
			Event event = new Event();
			event.setEventType(eventType);
			event.setGroup(group);
			event.setObjects(objects);
			postEventAsync(event);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}
	}

	/**
	 * Builds an Event with only a type and an object map; this is the Event-store leg of the
	 * booking, tracked and meds reports.
	 */
	public static void reportEventParams(String eventType, Map<String, Object> objects) {
		if (Utilities.isEventPostingDisabled()) {
			return;
		}
		try {
			Event event = new Event();
			event.setEventType(eventType);
			event.setObjects(objects);
			postEventAsync(event);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}
	}

	/**
	 * Unlike the report* methods, this goes through queueEvent, so the event becomes a job instead
	 * of a direct save, and it skips the posting-disabled check. The data map carries the same
	 * patient, version, OS and userType keys as the CleverTap payloads, plus screenName.
	 */
	public static void reportScreenEvent(String eventType, String screenName) {
		try {
			Map<String, String> data = new HashMap<>();
			data.put("PatientId", ApplicationValues.currentPatient.getId());
			data.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
			data.put("Version", ApplicationValues.getAppVersion());
			data.put("OS", ApplicationValues.platform);
			if (GoldUserTypeController.isGold())
				data.put("userType", "Gold");
			else
				data.put("userType", "Non Gold");
			data.put("screenName", screenName);

			Event event = new Event();
			event.setEventType(eventType);
			event.setData(data);
			queueEvent(event);
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * Chooses the job by event type, ignoring case: "paymentInitiation" or "PAYMENTINITIATION"
	 * goes to PostEventPaymentInitJob, and anything else, including a null event or an empty type,
	 * goes to PostEventJob. Both jobs receive the same second argument.
	 */
	public static void queueEvent(Event event) {
		if (event != null && !TextUtils.isEmpty(event.getEventType()) && event.getEventType().equalsIgnoreCase("paymentInitiation")) {
			App.addJob(new PostEventPaymentInitJob(event, 4));
		} else {
			App.addJob(new PostEventJob(event, 4));
		}
	}

	/**
	 * Sets the same fields as reportEvent but sends the event through queueEvent as a job, not
	 * through postEventAsync.
	 */
	public static void queueReport(String eventType, String info, String element, String screen) {
		if (Utilities.isEventPostingDisabled()) {
			return;
		}
		try {
			Event event = new Event();
			event.setElement(element);
			event.setEventType(eventType);
			event.setInfo(info);
			event.setScreen(screen);
			queueEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * queueReport with a string data map attached.
	 */
	public static void queueReportWithMap(String eventType, String info, String element, Map<String, String> data, String screen) {
		if (Utilities.isEventPostingDisabled()) {
			return;
		}
		try {
			Event event = new Event();
			event.setElement(element);
			event.setEventType(eventType);
			event.setInfo(info);
			event.setScreen(screen);
			event.setData(data);
			queueEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * reportEvent plus a subgroup; the two screen reporters below call it after pushing to
	 * CleverTap.
	 */
	public static void reportTaggedEvent(String eventType, String info, String element, String screen, String subgroup) {
		if (Utilities.isEventPostingDisabled()) {
			return;
		}
		try {
			Event event = new Event();
			event.setElement(element);
			event.setEventType(eventType);
			event.setInfo(info);
			event.setScreen(screen);
			event.setSubgroup(subgroup);
			postEventAsync(event);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}
	}

	/**
	 * Sends two copies. The patient, version, OS, userType and screenName map goes to CleverTap
	 * under eventType; then a tagged Event goes out with empty info and element and screenName as
	 * its screen. The CleverTap push happens before the disabled check inside reportTaggedEvent,
	 * so it still fires when posting is off. If currentPatient is null, building the map throws
	 * and neither copy is sent.
	 */
	public static void reportScreenVisit(String eventType, String screenName, String subgroup) {

		try {
			Map<String, Object> data = new HashMap<>();
			data.put("PatientId", ApplicationValues.currentPatient.getId());
			data.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
			data.put("Version", ApplicationValues.getAppVersion());
			data.put("OS", ApplicationValues.platform);
			if (GoldUserTypeController.isGold())
				data.put("userType", "Gold");
			else
				data.put("userType", "Non Gold");
			data.put("screenName", screenName);
			CleverTapEvents.getInstance().pushEvent(eventType, data);
			reportTaggedEvent(eventType, "", "", screenName, subgroup);

		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * Same two-way send as reportScreenVisit, except that the stored Event also carries info.
	 */
	public static void reportScreenEventWithDetail(String eventType, String screenName, String info,String subgroup) {

		try {
			Map<String, Object> data = new HashMap<>();
			data.put("PatientId", ApplicationValues.currentPatient.getId());
			data.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
			data.put("Version", ApplicationValues.getAppVersion());
			data.put("OS", ApplicationValues.platform);
			if (GoldUserTypeController.isGold())
				data.put("userType", "Gold");
			else
				data.put("userType", "Non Gold");
			data.put("screenName", screenName);
			CleverTapEvents.getInstance().pushEvent(eventType, data);
			reportTaggedEvent(eventType, info, "", screenName, subgroup);

		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	/**
	 * Logs through AppEventsLogger only when Utilities.releaseBuildType equals "release"; in other
	 * builds it does nothing.
	 */
	public static void logFacebookEvent(Context context, String eventname) {
		if (Utilities.releaseBuildType.equals("release")) {
			try {
				AppEventsLogger.newLogger(context).logEvent(eventname);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Runs in every build type and has no try/catch, so exceptions from getId or the logger reach
	 * the caller. The parameters sent are the patient id and the topic.
	 */
	public static void logFacebookEventWithTopic(String eventname, String topic) {
		AppEventsLogger logger = AppEventsLogger.newLogger(ApplicationValues.appContext);
		Bundle parameters = new Bundle();
		parameters.putString("patientId", ApplicationValues.currentPatient.getId());
		parameters.putString("topic", topic);
		logger.logEvent(eventname, parameters);

	}

	/**
	 * Puts each argument into a map under a fixed key; some keys differ from the parameter names,
	 * such as appointmentType under rxType and productname under testNames. The map is then sent
	 * to CleverTap, AppSeeEventReportUtilities and the Event store. When
	 * isEarnCoinAction(pendingPhone) is true, an EarnBurn_ copy goes out first, so "labBooked"
	 * also yields "EarnBurn_labBooked" with parent "Labs". Null arguments become null map values.
	 */
	public static void reportBookingEvent(String eventType, String patientId, String mobile, String version, String os, String userType, String department,
										String consultationId, String appointmentType, String productname, String pinCode, String serviceable, String amount, String netPayable,
										String paymentMode, String relationship, String name, String age, String gender, String email, String address, String city, String date,
										String time, String consultationMode, String packageName, String packageQuantity, String others, String stars, String tags,
										String files) {
		try {
			Map<String, Object> data = new HashMap<>();
			data.put("patientId", patientId);
			data.put("mobile", mobile);
			data.put("version", version);
			data.put("os", os);
			data.put("userType", userType);
			data.put("department", department);
			data.put("consultationId", consultationId);
			data.put("rxType", appointmentType);
			data.put("testNames", productname);
			data.put("pincode", pinCode);
			data.put("serviceable", serviceable);
			data.put("amount", amount);
			data.put("netPayable", netPayable);
			data.put("paymentMode", paymentMode);
			data.put("relationship", relationship);
			data.put("name", name);
			data.put("age", age);
			data.put("gender", gender);
			data.put("email", email);
			data.put("address", address);
			data.put("city", city);
			data.put("date", date);
			data.put("time", time);
			data.put("contactNumber", consultationMode);
			data.put("packageName", packageName);
			data.put("packagequantity", packageQuantity);
			data.put("others", others);
			data.put("stars", stars);
			data.put("tags", tags);
			data.put("patientDetails", files);

			if (Utilities.isEarnCoinAction(ApplicationValues.pendingPhone)) {
				CleverTapEvents.getInstance().logEarnBurnWithParent("EarnBurn_" + eventType, "Labs", ApplicationValues.pendingPhone,
						data);
				reportEventWithParams("EarnBurn_" + eventType, "Labs", data);
			}

			CleverTapEvents.getInstance().pushEvent(eventType, data);
			AppSeeEventReportUtilities.addEvent(eventType, data);
			reportEventParams(eventType, data);
		} catch (Exception e) {
			Lg.logException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Identical flow to reportBookingEvent, with one more key, packageposition.
	 */
	public static void reportBookingEventWithPosition(String eventType, String patientId, String mobile, String version, String os, String userType, String department,
													String consultationId, String appointmentType, String productname, String pinCode, String serviceable,
													String amount, String netPayable, String paymentMode, String relationship, String name, String age, String gender, String email,
													String address, String city, String date, String time, String consultationMode, String packageName, String packageQuantity, String others,
													String stars, String tags, String files, String packageposition) {
		try {
			Map<String, Object> data = new HashMap<>();
			data.put("patientId", patientId);
			data.put("mobile", mobile);
			data.put("version", version);
			data.put("os", os);
			data.put("userType", userType);
			data.put("department", department);
			data.put("consultationId", consultationId);
			data.put("rxType", appointmentType);
			data.put("testNames", productname);
			data.put("pincode", pinCode);
			data.put("serviceable", serviceable);
			data.put("amount", amount);
			data.put("netPayable", netPayable);
			data.put("paymentMode", paymentMode);
			data.put("relationship", relationship);
			data.put("name", name);
			data.put("age", age);
			data.put("gender", gender);
			data.put("email", email);
			data.put("address", address);
			data.put("city", city);
			data.put("date", date);
			data.put("time", time);
			data.put("contactNumber", consultationMode);
			data.put("packageName", packageName);
			data.put("packagequantity", packageQuantity);
			data.put("packageposition", packageposition);
			data.put("others", others);
			data.put("stars", stars);
			data.put("tags", tags);
			data.put("patientDetails", files);

			if (Utilities.isEarnCoinAction(ApplicationValues.pendingPhone)) {
				CleverTapEvents.getInstance().logEarnBurnWithParent("EarnBurn_" + eventType, "Labs", ApplicationValues.pendingPhone,
						data);
				reportEventWithParams("EarnBurn_" + eventType, "Labs", data);
			}

			CleverTapEvents.getInstance().pushEvent(eventType, data);
			AppSeeEventReportUtilities.addEvent(eventType, data);
			reportEventParams(eventType, data);
		} catch (Exception e) {
			Lg.logException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Sends a caller-built map to the same three destinations, with the same EarnBurn_ rule as the
	 * booking reports.
	 */
	public static void reportTrackedEvent(String eventType, HashMap<String, Object> data) {
		try {
			if (Utilities.isEarnCoinAction(ApplicationValues.pendingPhone)) {
				CleverTapEvents.getInstance().logEarnBurnWithParent("EarnBurn_" + eventType, "Labs", ApplicationValues.pendingPhone,
						data);
				reportEventWithParams("EarnBurn_" + eventType, "Labs", data);
			}

			CleverTapEvents.getInstance().pushEvent(eventType, data);
			AppSeeEventReportUtilities.addEvent(eventType, data);
			reportEventParams(eventType, data);
		} catch (Exception e) {
			Lg.logException(e);
			e.printStackTrace();
		}
	}

	/**
	 * The EarnBurn_ copy is checked against pendingMessage with parent "Meds" and runs before the
	 * disabled check, so the CleverTap push happens even when posting is off; in that case the
	 * reportEventWithParams leg returns early.
	 */
	public static void reportMedsEvent(String eventType, Map<String, Object> data) {

		if (Utilities.isEarnCoinAction(ApplicationValues.pendingMessage)) {
			CleverTapEvents.getInstance().logEarnBurnWithParent("EarnBurn_" + eventType, "Meds", ApplicationValues.pendingMessage, data);
			reportEventWithParams("EarnBurn_" + eventType, "Meds", data);
		}

		if (Utilities.isEventPostingDisabled()) {
			return;
		}
		try {
			// In debug mode, the event type is shown as a long toast before the event is sent.
			showDebugToast(eventType);
			reportEventParams(eventType, data);
			CleverTapEvents.getInstance().pushEvent(eventType, data);
			AppSeeEventReportUtilities.addEvent(eventType, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only acts when Utilities.isDebugMode() is true. Any error is logged, never thrown.
	 */
	private static void showDebugToast(String eventType) {
		try {
			if (Utilities.isDebugMode()) {
				Toast.makeText(ApplicationValues.appContext, eventType, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Lg.logException(e);
		}
	}

	public static void logAppsFlyerEvent(String eventType, Map<String, Object> data) {
		StringBuilder sb = new StringBuilder();
		sb.append("AppsFlyerEvent: ");
		sb.append(eventType);
		sb.append("  ");
		sb.append(data);

	}


	/*
	 * The names that the screens call for the same reports.
	 */
	public static void logEvent(String eventType, String info, String element, String screen) {
		reportEvent(eventType, info, element, screen);
	}

	public static void sendEvent(String eventType, String info, String element, String screen) {
		reportEvent(eventType, info, element, screen);
	}

	public static void postEvent(String eventType, String info, String element, String screen) {
		reportEvent(eventType, info, element, screen);
	}

	public static void logEvent(String eventType, String info, String element, String screen, String group) {
		reportEventWithValue(eventType, info, element, screen, group);
	}

	/**
	 * Takes a prebuilt Event straight to postEventAsync, without the posting-disabled check that
	 * the string overloads apply.
	 */
	public static void logEvent(Event event) {
		postEventAsync(event);
	}

	public static void sendEvent(Event event) {
		postEventAsync(event);
	}

	public static void reportEventMap(String eventType, Map<String, Object> data) {
		reportEventParams(eventType, data);
	}

	public static void reportUserEvent(String eventType, String info, String element, String screen) {
		reportEvent(eventType, info, element, screen);
	}

	/**
	 * Like reportEventMap, this forwards to reportEventParams, so the posting-disabled check
	 * applies.
	 */
	public static void logEvent(String eventType, Map<String, Object> data) {
		reportEventParams(eventType, data);
	}
}
