/*
 * Runs after the network call. It replaces the stored cookie set whenever a response carries
 * Set-Cookie headers and updates the login timestamps and flag in shared preferences. It then
 * reads the body as JSON. For refresh-endpoint replies it either passes the reply through or swaps
 * in a 600 force-logout response. For other replies with 401, 403 or a failed session it calls
 * refreshSession and retries the request once. Reading the body consumes it, so every path except
 * premier login rebuilds the response with a new body made from the saved string.
 */
package com.quatevio.patients.networkService.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.clients.DARetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * This interceptor is used to store cookies and update login, refresh token calls
 */
public class ReceivedCookiesInterceptor implements Interceptor {

	private Context context;
	private boolean refreshInProgress = false;


	public ReceivedCookiesInterceptor(Context context) {
		this.context = context;
	}

	/**
	 * Posts the refresh parameters synchronously with execute() and returns a copy of the original
	 * request whether the refresh succeeds, fails, throws or is skipped. Only the side effects of
	 * the refresh call differ between these outcomes.
	 */
	private Request refreshSession(Request originalRequest) {
		try {
			// When this flag is set, no refresh call is made and the copy is returned at once.
			final boolean skipRefresh = ApplicationValues.skipSessionRefresh;
			if (!skipRefresh) {
				refreshInProgress = true;
			} else {
				return originalRequest.newBuilder().build();
			}
			final Map<String, String> param = new HashMap<>();
			param.put(Utilities.patientIdKey, ApplicationValues.currentPatient.getId());
			param.put(Utilities.phoneNumberKey, ApplicationValues.currentPatient.getPhonenumber());
			param.put(Utilities.imeiKey, ApplicationValues.uuid);
			param.put(Utilities.appVersionParamKey, "v2.4.95");
			param.put(Utilities.versionKey, "v2.4.95");
			param.put(Utilities.platformKey, ApplicationValues.platform);
			param.put(Utilities.appImeiKey, ApplicationValues.uuid);
			param.put("deviceId", ApplicationValues.uuid);
			param.put(Utilities.nameKey, ApplicationValues.currentPatient.getName());
			param.put(Utilities.emailKey, ApplicationValues.currentPatient.getEmail());
			param.put(Utilities.sourceKey, "DARetrofitClient");
			// Reads the token from default shared preferences, sending an empty string if none is
			// stored.
			param.put("access_token", SharedPrefApp.getDefaultString("access_token", ""));

			Response<ResponseBody> response =
					DARetrofitClient.getService().genericPost(RestAPIUtilsV2.loginRefreshUrl, param).execute();
			// Any other status, or a null response, falls through to the error log below.
			if (response != null && response.code()==200) {
				return originalRequest.newBuilder().build();
			}
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				for (Object key: param.keySet()) {
					if (DARetrofitClient.isRedactedLogKey(key)) {
						continue;
					}
					// A null value, such as a patient with no email, throws here, so the inner
					// catch skips the error log. The request copy is still returned.
					nameValuePairs.add(new BasicNameValuePair(key.toString(),param.get(key).toString()));
				}

				// Keys excluded by isRedactedLogKey are not sent with the logged parameters.
				DARetrofitClient.getInstance().logError(response.code(), RestAPIUtilsV2.loginRefreshUrl,
						response.raw().message(), nameValuePairs);
			} catch (Exception e2) {
				Lg.logException(e2);
			}
		} catch (Exception e) {
			Lg.logException(e);
		}
		return originalRequest.newBuilder().build();
	}

	@Override
	public okhttp3.Response intercept(Chain chain) throws IOException {
		okhttp3.Response originalResponse = chain.proceed(chain.request());

		if (originalResponse != null) {
			// Only responses that set cookies touch stored state. The saved set is replaced, not
			// merged, so earlier cookies are dropped.
			if (originalResponse.headers("Set-Cookie") != null &&
					!originalResponse.headers("Set-Cookie").isEmpty() &&
					originalResponse.headers("Set-Cookie").size() > 0) {
				try {
					HashSet<String> cookies = new HashSet<>();
					for (String header : originalResponse.headers("Set-Cookie")) {
						if (!TextUtils.isEmpty(header) && !cookies.contains(header)) {
							cookies.add(header);
						}
					}
					SharedPrefApp.saveStringSet("PREF_COOKIES", cookies);
					// Empty header strings are skipped above, so this branch sees an empty set
					// only when every Set-Cookie value was empty. That case marks the user logged
					// out.
					if (cookies.size() > 0) {
						SharedPrefApp.saveLong(
								ApplicationValues.appContext, "lastUpdated", System.currentTimeMillis()
						);
						SharedPrefApp.saveLong(ApplicationValues.appContext, "lastLogin", System.currentTimeMillis());
						SharedPrefApp.saveBoolean(
								ApplicationValues.appContext, "loggedIn", Boolean.TRUE
						);
					} else {
						SharedPrefApp.saveLong(
								ApplicationValues.appContext, "lastUpdated", System.currentTimeMillis()
						);
						SharedPrefApp.saveBoolean(
								ApplicationValues.appContext, "loggedIn", Boolean.FALSE
						);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Lg.logException(e);
				}
			}

			Request request = chain.request();

			// Returned before the body is read, so the premier-login response keeps its original,
			// unconsumed body.
			if (request.url().toString().
					equalsIgnoreCase(RestAPIUtilsV2.loginPremierUrl)) { //isLoginToPremier
				return originalResponse;
			}

			ResponseBody responseBody = originalResponse.body();
			// string() consumes the body, which is why the later returns wrap the saved string in
			// a new ResponseBody with the same content type.
			String body = responseBody.string();
			MediaType contentType = responseBody.contentType();
			JSONObject data = null;
			try {
				// An empty body leaves data null. A body that is not JSON is logged and also
				// leaves data null, so the JSON checks below are skipped.
				if (body.length() > 0) {
					data = new JSONObject(body);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Lg.logException(e);
			}

			if (request.url().toString().
					equalsIgnoreCase(RestAPIUtilsV2.loginRefreshUrl)) { //isLoginRefresh
				// optInt defaults to 0, so a missing "success" also forces logout. The real
				// response is replaced by a 600 "Force logout" with an empty body. If data is null,
				// the else branch treats the call as refreshed.
				if (data != null && data.optInt("success", 0) == 0) { //access token expired
					SessionUtils.INSTANCE.handleAccessTokenFailure(context,
							originalResponse.request().url().toString());
					return new okhttp3.Response.Builder()
							.code(600)
							.message("Force logout")
							.body(ResponseBody.create(contentType, ""))
							.protocol(Protocol.HTTP_2)
							.request(chain.request())
							.build();
				} else { //access token refreshed
					return originalResponse.newBuilder().body(
							ResponseBody.create(contentType, body)
					).build();
				}
			}

			// On 401 or 403, or when the server reports a failed session, refresh the session and retry.
			if ((originalResponse.code() == 401 || originalResponse.code() == 403) ||
					(data != null && data.optInt("success", 0) == 0 && data.optString("session").equalsIgnoreCase("fail"))) {
				// The retry response is returned as is. Its body is not inspected and no second
				// refresh is attempted.
				return chain.proceed(refreshSession(request));
			}
			return originalResponse.newBuilder().body(
					ResponseBody.create(contentType, body)
			).build();
		}
		// Reached only when the chain returned a null response.
		return originalResponse;
	}
}
