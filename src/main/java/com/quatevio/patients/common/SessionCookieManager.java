package com.quatevio.patients.common;

import android.net.Uri;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.HashSet;
import java.util.Set;

/**
 * Gives the jobs that post with the Apache HTTP client the session that the Retrofit calls keep:
 * the cookies that ReceivedCookiesInterceptor saved under "PREF_COOKIES".
 */
public class SessionCookieManager {

    /** A new client for each request, since DefaultHttpClient serves one connection at a time. */
    public static HttpClient getHttpClient() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        httpClient.setCookieStore(getCookieStore(0));
        return httpClient;
    }

    /** The session's cookie store; the app keeps one session, index 0. */
    public static CookieStore getCookieStore(int index) {
        BasicCookieStore store = new BasicCookieStore();
        Set<String> saved = SharedPrefApp.getStringSet2("PREF_COOKIES", new HashSet<String>());
        String host = Uri.parse(Utilities.getBaseUrl()).getHost();
        for (String header : saved) {
            String pair = header.split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq > 0) {
                BasicClientCookie cookie = new BasicClientCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                cookie.setDomain(host);
                cookie.setPath("/");
                store.addCookie(cookie);
            }
        }
        return store;
    }
}
