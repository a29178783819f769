/*
 * Loads a consultation's messages and unread count from the local message database on a worker
 * thread. It then hands the list to a listener on the main thread, dropping messages for which
 * Utilities.isRxV2Prescription is true. Set the listener before execute so that both the
 * in-progress and result callbacks reach it. The unreadCount field carries the count from
 * doInBackground to onPostExecute.
 */
package com.quatevio.patients.app.chat;

import android.os.AsyncTask;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

public class FetchMessagesAsyncTask extends AsyncTask<String, String, ArrayList<Message>>{

    Consultation consultation;
    OnMessageListFetchedListener listener;
    /**
     * Written on the worker thread and read in onPostExecute; stays 0 when no query runs.
     */
    int unreadCount;

    public FetchMessagesAsyncTask(Consultation consultation){
        this.consultation = consultation;

    }

    @Override
    protected ArrayList<Message> doInBackground(String... params) {
        // This runs on the worker thread, so the in-progress callback goes to the main thread
        // through onProgressUpdate.
        publishProgress();
        ArrayList<Message> pMessages = new ArrayList<Message>();
        // With no consultation, or with a local id of 0 or less, an empty list and a count of 0
        // are delivered.
        if (null != consultation  && consultation.getLocalConsultationId() > 0) {
            pMessages = MessageDatabaseManager.getInstance().getTopicMessagesListForTopicListScreenLocalConsultationIdFollowUp(consultation);
            unreadCount = MessageDatabaseManager.getInstance().getUnreadMessageCount(consultation);
        }
        return pMessages;
    }

    @Override
    protected void onProgressUpdate(String... values){
        if(listener != null) {
            listener.onMessageListFetchingInProgress();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Message> list){
        // A new list is always built, so the listener gets an empty list rather than null even
        // when the query returns null.
        ArrayList<Message> messagesList = new ArrayList<>();
        if(list != null && list.size() > 0) {
            for (Message message : list) {
                if (Utilities.isRxV2Prescription(message))
                    continue;
                messagesList.add(message);

            }
        }
        if(listener != null) {
            // unreadCount comes from the database query, so it can include messages that were
            // filtered out of this list.
            listener.onMessageListFetched(messagesList, unreadCount);
        }
    }

    public void setOnMessageListFetchedListener(OnMessageListFetchedListener listener){
        this.listener = listener;
    }

    public interface OnMessageListFetchedListener {
        void onMessageListFetchingInProgress();
        void onMessageListFetched(ArrayList<Message> messages, int unreadCount);
    }
}
