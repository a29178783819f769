// Stand-in for the missing classes of the bundled push/marketing SDK (com.syleza; outside code whose
// server can't be had): the service that shows the SDK's pushes; none come here.
package com.syleza.sdk;

import android.app.IntentService;
import android.content.Intent;

public class GcmNotificationIntentService extends IntentService {
    public GcmNotificationIntentService() {
        super("GcmNotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
