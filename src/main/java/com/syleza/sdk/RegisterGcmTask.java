package com.syleza.sdk;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Gets a GCM id on a background thread. The id is sent to the server only when registration did
 * not return the "NONE" value.
 */
final class RegisterGcmTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final String senderId;

    RegisterGcmTask(
            Context context,
            String senderId
    ) {
        this.context = context;
        this.senderId = senderId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String gcmId = Utility.getGcmId(context, senderId);

        Utility.logFormatted(LoggingBehavior.GCM, Utility.TAG, "GcmId %s", gcmId);

        if (!gcmId.equals("NONE")) {
            Utility.sendGcmIdToServer(gcmId, context);
        }
        return null;
    }
}
