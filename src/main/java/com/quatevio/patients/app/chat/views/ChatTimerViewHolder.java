/*
 * Shows a countdown row in the chat and switches it to a timeout state. ChatTimerViewHolder$1
 * writes the minutes into progressText while the count runs and calls showTimeOut when it ends;
 * that swaps in an error icon and text, hides the timer and stores the outcome as the message's
 * bot response.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;

public class ChatTimerViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View view;
    private AppCompatImageView timerIcon;
    private TextView messageText;
    private LinearLayout timerLayout;
    /**
     * Package-private so that ChatTimerViewHolder$1 can write the remaining minutes into it.
     */
    TextView progressText;
    private Message message;
    private Resources resources;

    public ChatTimerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
        timerIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_timer_icon);
        messageText = (TextView) itemView.findViewById(R.id.tv_message);
        progressText = (TextView) itemView.findViewById(R.id.tv_progress);
        timerLayout = (LinearLayout) itemView.findViewById(R.id.rl_timer);

        resources = context.getResources();

    }

    final void showTimeOut() {
        timerIcon.setVisibility(View.VISIBLE);
        timerIcon.setImageResource(R.drawable.ic_error_sexy);
        messageText.setText("Doctor did not respond in time.");
        timerLayout.setVisibility(View.GONE);
        saveBotResponse("timeOut");

    }

    private void saveBotResponse(String botResponse) {
        // The response is set and the message saved only when a message is present and has no bot
        // response yet, so an earlier response is never overwritten and a second timeout saves
        // nothing.
        if (message != null && TextUtils.isEmpty(message.getBotResponse())) {
            message.setBotResponse(botResponse);
            MessageDatabaseManager.getInstance().addMessage("ChatTimerViewHolder", message);
        }
    }

    public static int getLayoutResource() {
        return R.layout.row_chat_timer;
    }
}
