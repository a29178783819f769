/*
 * Holds a one-line chat row, such as an unread marker, filled with a message's content as plain
 * text.
 */
package com.quatevio.patients.app.chat.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Message;

public class ChatUnreadViewHolder extends RecyclerView.ViewHolder {

    private TextView unreadText;

    public ChatUnreadViewHolder(View itemView) {
        super(itemView);
        unreadText = (TextView)itemView.findViewById(R.id.tv_unread);
    }

    public static int getLayoutResource(){
        return R.layout.row_chat_unread;
    }

    public void loadDataIntoUI(Message message) {
        // Expects a non-null message; the content is shown as is, with no decoding or HTML.
        unreadText.setText(message.getContent());
    }
}
