/*
 * Reads the cookie set that ReceivedCookiesInterceptor saves under "PREF_COOKIES" and attaches
 * each entry as its own Cookie header. The version and patient headers follow. Any exception while
 * building headers is logged, and the request is still sent with whatever headers were added
 * before the failure.
 */
package com.quatevio.patients.networkService.interceptors;

import android.content.Context;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This interceptor adds the stored cookies, the app version and the patient id to each request
 */
public class AddCookiesInterceptor implements Interceptor {

	private Context context;

	public AddCookiesInterceptor(Context context) {
		this.context = context;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request.Builder builder = chain.request().newBuilder();
		try {

			HashSet<String> preferences = (HashSet<String>) SharedPrefApp.getStringSet2(
					"PREF_COOKIES", new HashSet<String>());

			if(preferences!=null && preferences.size()>0) {
				for (String cookie : preferences) {
					builder.addHeader("Cookie", cookie);
				}
			}
			builder.addHeader("appversion", "v2.4.95");
			// If no current patient is set, this throws into the catch below, after the cookie and
			// version headers are already on the builder.
			builder.addHeader("patientId", ApplicationValues.currentPatient.getPatId());

		} catch(Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}
		// Sits outside the try, so the request always proceeds even when reading preferences or
		// adding headers fails.
		return chain.proceed(builder.build());
	}
}
