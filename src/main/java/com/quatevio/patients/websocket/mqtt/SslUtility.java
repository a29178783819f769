package com.quatevio.patients.websocket.mqtt;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds the SSL socket factories of the MQTT connection from trust stores kept as raw resources:
 * the broker's certificate is trusted through the store, whose password the caller gives. A
 * factory is built once per resource. initialize must run before getInstance.
 */
public class SslUtility {

    private static SslUtility instance;
    private final Context context;
    private final Map<Integer, SSLSocketFactory> socketFactories = new HashMap<>();

    private SslUtility(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new SslUtility(context);
        }
    }

    public static SslUtility getInstance() {
        return instance;
    }

    public synchronized SSLSocketFactory getSocketFactory(int trustStoreResId, String password) throws Exception {
        SSLSocketFactory factory = socketFactories.get(trustStoreResId);
        if (factory == null) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = context.getResources().openRawResource(trustStoreResId)) {
                trustStore.load(in, password.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            factory = sslContext.getSocketFactory();
            socketFactories.put(trustStoreResId, factory);
        }
        return factory;
    }
}
