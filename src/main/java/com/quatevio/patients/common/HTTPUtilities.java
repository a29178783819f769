/*
 * Performs HTTP GET and POST calls with the Apache client, attaches the first cookie from
 * SessionCookieManager's store 0, and returns the body as text. httpGet returns the status and
 * body for any status code, and null when there is no client, no network, or the request fails.
 * httpPost returns the body only on status 200, reading gzip-encoded bodies through readGzipBody.
 * A JSON reply with success "0" and session "fail" marks the user logged out. At most once an
 * hour, judged by the stored "lastLogin" time, it also triggers a session refresh or
 * reverification and returns null.
 */
package com.quatevio.patients.common;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class HTTPUtilities {

	/**
	 * Reads the stream line by line as ISO-8859-1 and appends "\n" after each line, so a non-empty
	 * result ends with a newline. It then closes the stream. If an exception occurs, line is still
	 * "" and that is returned.
	 */
	public static String readResponseBody(String methodName, InputStream is) {
		String line = "";
		
		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(is,
					"iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String nextLine;
			while((nextLine = reader.readLine()) != null){
				sb.append(nextLine + "\n");
			}
			is.close();
				
			line = sb.toString();
			return line;
		} catch (Exception e) {
			new StringBuilder().append("Error converting result ").append(e.toString()).append(" error message ").append(e.getMessage());
			e.printStackTrace();
		}
		return line;
	}

	/**
	 * The returned list holds the status as a string at index 0 and the body at index 1. An
	 * exception after the request leaves the list as filled so far, possibly empty, rather than
	 * null.
	 */
	public static ArrayList<String> httpGet(String method, String strURL) {

		DefaultHttpClient mHttpClient = null;
		ArrayList<String> result = new ArrayList<String>();

		try {
			mHttpClient = (DefaultHttpClient) SessionCookieManager.getHttpClient();
			if (mHttpClient == null) {
				return null;
			}

			if (!Utilities.isNetworkConnected(ApplicationValues.appContext)) {
				return null;
			}

			HttpParams params = new BasicHttpParams();
			// GET uses 10-second connect and read timeouts, while httpPost uses 60 seconds.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			HttpGet httpGet = new HttpGet(strURL);

			httpGet.setParams(params);
			mHttpClient
					.getConnectionManager()
					.getSchemeRegistry()
					.register(
							new Scheme("https", SSLSocketFactory
									.getSocketFactory(), 443));
			HttpResponse mHttpResponse;
			try {
				mHttpClient.getParams().setParameter(
						ClientPNames.COOKIE_POLICY,
						CookiePolicy.BROWSER_COMPATIBILITY);

				// Replacing the store drops any cookies the shared client kept, so the request
				// carries only the single cookie copied next.
				mHttpClient.setCookieStore(new BasicCookieStore());
				try{
					if (SessionCookieManager.getCookieStore(0) != null
							&& SessionCookieManager.getCookieStore(0).getCookies() != null) {
						// Only the first cookie of store 0 is sent. An empty cookie list throws,
						// the inner catch absorbs it, and the request goes out without a cookie.
						mHttpClient.getCookieStore().addCookie(SessionCookieManager.getCookieStore(0).getCookies().get(0));
					}
				}catch(Exception e){
					e.printStackTrace();
					Lg.d(e);
				}
				
				HttpContext context = new BasicHttpContext();
				// Binding the store into the context makes execute use it for this request.
				context.setAttribute(ClientContext.COOKIE_STORE, mHttpClient.getCookieStore());
				mHttpResponse = mHttpClient.execute(httpGet, context);
			}

			catch (Exception e) {
				e.printStackTrace();
				Lg.d(e);
				return null;
			}

			HttpEntity mHttpEntity = mHttpResponse.getEntity();
			InputStream in = mHttpEntity.getContent();
			String val = readResponseBody(method, in);

			int statuscode = mHttpResponse.getStatusLine().getStatusCode();

			new StringBuilder().append("Raw response  -->").append(in.toString());

			result.add("" + statuscode);
			result.add(val);

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * The caller supplies the client. nvps must be non-null, because its size is read before the
	 * request and again in the outer catch.
	 */
	public static String httpPost(String method, DefaultHttpClient mHttpClient, String url,
			List<NameValuePair> nvps) {
		if (mHttpClient == null) {
			return null;
		}
		try {
			if (!Utilities.isNetworkConnected(ApplicationValues.appContext)) {
				return null;
			}

			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 60000 * 1);
			HttpConnectionParams.setSoTimeout(params, 60000 * 1);
			if (nvps.size() > 0) {
				new StringBuilder().append("POST-->").append(url).append(" ");
				nvps.toString();
			}
			HttpPost httpPost = new HttpPost(url);

			httpPost.setParams(params);
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			mHttpClient.getConnectionManager()
					.getSchemeRegistry()
					.register(
							new Scheme("https", SSLSocketFactory
									.getSocketFactory(), 443));

			mHttpClient.getCookieStore().toString();

			HttpResponse mHttpResponse;
			try {
				mHttpClient.getParams().setParameter(
						ClientPNames.COOKIE_POLICY,
						CookiePolicy.BROWSER_COMPATIBILITY);
				mHttpClient.setCookieStore(new BasicCookieStore());
				try{
					if (SessionCookieManager.getCookieStore(0) != null
							&& SessionCookieManager.getCookieStore(0).getCookies() != null) {
						mHttpClient.getCookieStore().addCookie(SessionCookieManager.getCookieStore(0).getCookies().get(0));
					}
				}catch(Exception e){
					e.printStackTrace();
				}

				HttpContext context = new BasicHttpContext();

				context.setAttribute(ClientContext.COOKIE_STORE, mHttpClient.getCookieStore());
				mHttpResponse = mHttpClient.execute(httpPost, context);
			} catch (Exception e) {
				e.printStackTrace();
				Lg.d(e);
				return null;
			}

			HttpEntity mHttpEntity = mHttpResponse.getEntity();
			String val = "";

			InputStream in = mHttpEntity.getContent();

			// The gzip reader is used only when the Content-Encoding header equals "gzip" ignoring
			// case. Any other encoding is read as ISO-8859-1 text.
			if (mHttpEntity.getContentEncoding() != null
					&& "gzip".equalsIgnoreCase(mHttpEntity
							.getContentEncoding().getValue())) {
				val = readGzipBody(in);
				val.replace("\n", "");
			} else {
				val = readResponseBody(method, in);
				val.replace("\n", "");
			}

			int statuscode = mHttpResponse.getStatusLine().getStatusCode();

			new StringBuilder().append("Raw response  -->").append(in.toString());

			// Any status other than 200 returns null and discards the body.
			if (statuscode == HttpStatus.SC_OK) {
				boolean expiredSession = false;

				try{
					
					// Bodies starting with "[" are JSON arrays and skip the session check. Other
					// bodies are parsed as an object, and a parse failure is caught so that the
					// body is still returned.
					if (val.length() > 0
							&& !val.substring(0, 1)
									.equalsIgnoreCase("[")) {
						JSONObject json_data = new JSONObject(val);
						
						if (json_data.optString("success").equals("0")) {
							if (json_data.optString("session")
									.equalsIgnoreCase("fail")) {
								SharedPrefApp
										.saveBoolean(
												ApplicationValues.appContext,
												"loggedIn",
												false);

								// 60 minute buffer
								long offset = 60 * 60 * 1000;
								long lastLogin = SharedPrefApp.getLong2(
										ApplicationValues.appContext,
										"lastLogin",
										0);
								// lastLogin holds an earlier currentTimeMillis, so this is true
								// only once more than an hour has passed since the stored value.
								// The default of 0 always passes.
								if (System.currentTimeMillis() > lastLogin + offset) {

									// Refresh the session if the user was verified, else verify it again
									boolean isUserVerified = Utilities
											.isUserVerified();
									if (isUserVerified) {
										RestAPIUtilsV2
												.refreshSession("HTTPUtilities");

									} else {
										SessionUtils.INSTANCE.verifySession(
												null, "HTTPUtilities");
									}

									// Storing now as "lastLogin" holds off another refresh for 60
									// minutes. For example, a stored 1,000,000 ms allows the next
									// refresh only after 4,600,000 ms.
									SharedPrefApp
											.saveLong(
													ApplicationValues.appContext,
													"lastLogin",
													System.currentTimeMillis());
									expiredSession = true;
								}
							}

						}
					}
				
				}catch(Exception e){
					e.printStackTrace();
				}
				
				
				
				// Within that hour a failed-session body is returned as it is, not as null,
				// because expiredSession stays false.
				if (expiredSession) {
					return null;
				} else {
					return val;
				}

			} else {
				// Non 200 response code

				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
			
			Map<String, String> parameters = new HashMap<String, String>();
			for (int i = 0; i < nvps.size(); i++) {
				parameters.put(nvps.get(i).getName(), nvps.get(i).getValue());
			}
			 parameters.put("url", url);
			 parameters.put("error", e.getMessage());
			
		} 
		return null;
	}

	// Reads a gzip-encoded response body
	private static String readGzipBody(InputStream in) throws IOException {
		// Uses 32-byte buffers and closes both streams. The bytes are converted with the platform
		// default charset, unlike the ISO-8859-1 reader.
		GZIPInputStream gzin = new GZIPInputStream(in, 32);
		ByteArrayOutputStream builder = new ByteArrayOutputStream();
		byte[] buffer = new byte[32];
		while (true) {
			int b = gzin.read(buffer);
			if (b == -1) {
				break;
			}
			builder.write(buffer, 0, b);
		}
		gzin.close();
		in.close();
		return new String(builder.toByteArray());
	}

}
