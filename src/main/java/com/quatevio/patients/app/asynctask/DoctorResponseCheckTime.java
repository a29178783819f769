/*
 * Checks off the main thread whether any message after a given message in a consultation came from
 * the doctor, and reports the outcome through one of two listener callbacks. The raw AsyncTask
 * type means execute takes and ignores any arguments. The package-private consultationId and
 * messageId fields feed the database query.
 */
package com.quatevio.patients.app.asynctask;

import android.os.AsyncTask;

import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;

import java.util.ArrayList;

public class DoctorResponseCheckTime extends AsyncTask {

    private OnDoctorResponseListener listener;
    String consultationId;
    String messageId;

    public interface OnDoctorResponseListener {
        void onDoctorResponded();
        void onNoDoctorResponse();
    }

    public void setListener(OnDoctorResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        ArrayList<Message> messagesListAfterId = MessageDatabaseManager.getInstance().getMessagesListAfterParticularMessage(consultationId, messageId);

        boolean doctorResponded = false;
        // Stops at the first doctor message. An empty list counts as no response.
        for (Message message : messagesListAfterId) {
            if (message.isDoctor()) {
                doctorResponded = true;
                break;
            }
        }

        // Called from doInBackground, so the listener runs on the worker thread. listener should be
        // set before execution; without one the result is not reported.
        if (listener == null) {
            return null;
        }
        if (doctorResponded) {
            listener.onDoctorResponded();
        } else {
            listener.onNoDoctorResponse();
        }

        return null;
    }
}
