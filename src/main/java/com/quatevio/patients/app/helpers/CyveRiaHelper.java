/*
 * Connects the app to the Cyveria referral SDK and keeps its results in the shared
 * ApplicationValues statics and in SharedPrefApp flags. fetchUserInstance waits for the SDK
 * instance, copies the user key, referrer flag, stored referral code and existing-user flag into
 * ApplicationValues, and may report the key through reportUserKey. updateUserDetails sends the
 * patient profile and, on the first successful update, tracks a Signup event. Persisted flags make
 * the key report and the Signup event one-time across launches. openWordOfMouthCampaign stores the
 * campaign's short URL and share text, which getAvCode and getAvMessage read back.
 */
package com.quatevio.patients.app.helpers;

import android.app.Activity;
import android.util.Log;

import com.cyveria.CampaignHandler;
import com.cyveria.android.AVEnums;
import com.cyveria.android.CyveriaAPI;
import com.cyveria.android.CampaignDetails;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.logging.SharedPrefApp;

public class CyveRiaHelper {

	public static void fetchUserInstance(final String referredBy) {
		CyveriaAPI.setUserInstance(ApplicationValues.appContext, new CyveriaAPI.UserInstance() {

			@Override
			public void onInstanceReady(CyveriaAPI api) {

				String userKey = api.getUserKey();
				ApplicationValues.avUserKey = userKey;
				ApplicationValues.avReferrerUser = api.isReferrerUser();
				String avCode = ApplicationValues.avReferralCode = CyveriaAPI.getStoredReferralCode();

				boolean isExistingUser = CyveriaAPI.isExistingUser();
				ApplicationValues.avExistingUser = isExistingUser;

				// The key is forwarded only when it is non-null and longer than four characters,
				// so a four-character key such as "abcd" is skipped.
				if (userKey != null && userKey.length() > 4) {
					reportUserKey(userKey, avCode, referredBy);
				}

				// The email opt-in is set to the existing-user flag, and the submit result is only
				// logged.
				CyveriaAPI.UserDetails.reset(ApplicationValues.appContext)
						.setEmailOptIn(isExistingUser)
						.submit(new CyveriaAPI.UpdateUserDetailsListner() {

							@Override
							public void onUserDetailsUpdated(boolean success) {
								Log.i("CyveRiaSDK",
										"Update UserDetails Status : "
												+ success);
							}
						});
				Log.e("Cyveria", "savingconversionEvent-Signup");
			}
		});
	}

	static void reportUserKey(String userKey, String avCode, String referredBy) {
		// The flag defaults to false, so on a fresh install the first qualifying call sends the
		// key.
		boolean isSent = SharedPrefApp.getBoolean2(ApplicationValues.appContext,
				"PREF_USER_KEY_SENT", false);

		// only once, and only for a patient with a real id
		if (!isSent && ApplicationValues.patient != null && ApplicationValues.patient.getId() != null
				&& ApplicationValues.patient.getId().length() > 1
				&& !ApplicationValues.patient.getId().equalsIgnoreCase("na")) {
			EventReporterUtilities.reportUserEvent("registerUserKey", userKey, avCode,
					referredBy);
			// The flag is written only after a report. If the patient check fails, nothing is
			// stored and a later call can still report the key.
			SharedPrefApp.putBoolean(ApplicationValues.appContext, "PREF_USER_KEY_SENT",
					true);
		}
	}

	public static void setAvRegistered(boolean avRegistered) {
		SharedPrefApp.putBoolean(ApplicationValues.appContext, "PREF_AV_REGISTERED",
				avRegistered);
	}

	public static void setSignupSent(boolean signupSent) {
		SharedPrefApp.putBoolean(ApplicationValues.appContext, "PREF_SIGNUP_SENT",
				signupSent);
	}

	public static boolean isSignupSent() {
		boolean isSent = SharedPrefApp.getBoolean2(ApplicationValues.appContext,
				"PREF_SIGNUP_SENT", false);
		return isSent;
	}

	public static void updateUserDetails() {

		// Uses the same patient-id rule as reportUserKey: a null id, a one-character id, or "na"
		// in any case returns before the SDK is called.
		if (ApplicationValues.patient == null || ApplicationValues.patient.getId() == null
				|| ApplicationValues.patient.getId().length() <= 1
				|| ApplicationValues.patient.getId().equalsIgnoreCase("na")) {
			return;
		}

		// Any exception from the builder chain or from submit is caught and printed, so the caller
		// continues.
		try {
			CyveriaAPI.UserDetails.reset(ApplicationValues.appContext)
					.setEmail(ApplicationValues.patient.getEmail())
					.setFirstName(ApplicationValues.patient.getName())
					.setLastName(ApplicationValues.patient.getPatId())
					.submit(new CyveriaAPI.UpdateUserDetailsListner() {

						@Override
						public void onUserDetailsUpdated(boolean success) {
							// Signup is tracked only when the update succeeds and PREF_SIGNUP_SENT
							// is still false. A failed update leaves both flags unset, so a later
							// call retries.
							if (success && !isSignupSent()) {
								CyveriaAPI.trackEvent("Signup", null, null);
								CyveRiaHelper.setAvRegistered(true);
								CyveRiaHelper.setSignupSent(true);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openWordOfMouthCampaign(Activity activity) {
		try {
			CyveriaAPI.initWithCampaignListener(activity,
					AVEnums.GH.Word_of_Mouth, new CyveriaAPI.CampaignReadyListner() {

						@Override
						public void onCampaignReady(CampaignDetails campaign) {
							// A null campaign leaves the previously stored code and message in
							// place.
							if (campaign != null) {
								CampaignHandler.a(campaign);
								SharedPrefApp.putString(ApplicationValues.appContext, "PREF_AV_CODE",
										campaign.shortUrl);
								SharedPrefApp.putString(ApplicationValues.appContext,
										"PREF_AV_MESSAGE", campaign.shareText);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getAvCode() {
		// Returns "" until a campaign has been stored. getAvMessage behaves the same way.
		return SharedPrefApp.getString2(ApplicationValues.appContext, "PREF_AV_CODE", "");
	}

	public static String getAvMessage() {
		return SharedPrefApp.getString2(ApplicationValues.appContext,
				"PREF_AV_MESSAGE", "");
	}
}
