/*
 * Runs on a Handler's looper and turns each queued message with code 1 into a consultation-list
 * refresh broadcast.
 */
package com.quatevio.patients.app.handler;

import android.os.Handler;
import android.os.Message;

import com.quatevio.patients.common.Utilities;

public class MessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Any other code falls through to the base Handler.
            case 1:
                Utilities.broadcastConsultationListRefresh("From Message Queue");
                break;
        }

        super.handleMessage(msg);

    }
}
