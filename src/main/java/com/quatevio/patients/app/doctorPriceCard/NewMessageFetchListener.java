/*
 * Handles a fetched message list by passing on to the activity's addMessages only the messages it
 * does not already show. A message counts as shown when Utilities.containsMessage finds it or its
 * local id is in localMessageIds. A message with no local id is also skipped when the shown
 * message at the same index has the same content, ignoring case.
 */
package com.quatevio.patients.app.doctorPriceCard;

import com.quatevio.patients.app.chat.FetchMessagesAsyncTask;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

class NewMessageFetchListener
        implements FetchMessagesAsyncTask.OnMessageListFetchedListener {
    DoctorPriceCardActivity activity;

    @Override
    public void onMessageListFetched(ArrayList<Message> messages,
                                     int totalRemoteMessagesCount) {
        try {
            ArrayList<Message> newMessages = new ArrayList<Message>();
            // Only a list longer than the one shown is scanned. For example, 5 fetched against 5
            // shown adds nothing.
            if (messages.size() > activity.messages.size()) {
                int i = -1;
                for (Message message : messages) {
                    ++i;
                    if (!(Utilities.containsMessage(activity.messages, message)) &&
                            !activity.localMessageIds.contains(message.getLocalMessageId())) {
                        if (message.getLocalMessageId() == null &&
                                i < activity.messages.size()) {
                            if (activity.messages.get(i).getContent()
                                    .equalsIgnoreCase(message.getContent())) {
                                continue;
                            }
                        }

                        newMessages.add(message);
                    }
                }
                if (newMessages.size() > 0) {
                    activity.addMessages(newMessages);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageListFetchingInProgress() {

    }
}
