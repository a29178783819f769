// Stand-in for the missing classes of the bundled push/marketing SDK (com.syleza; outside code whose
// server can't be had): the SDK's client. With no SDK server, data is not sent; each send counts as
// an error, as a failed post does.
package com.syleza.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

class QG {
    static final AtomicInteger messageIdCounter = new AtomicInteger();
    private static QG instance;

    private int errorCount;

    static synchronized QG getInstance(Context context) {
        if (instance == null) instance = new QG();
        return instance;
    }

    void initialize() {
    }

    synchronized int getErrorCount() {
        return errorCount;
    }

    synchronized void incrementErrorCount() {
        errorCount++;
    }

    void sendData(String type, JSONObject data) {
        Log.d("QG", "no SDK server, not sent: " + type);
        incrementErrorCount();
    }
}
