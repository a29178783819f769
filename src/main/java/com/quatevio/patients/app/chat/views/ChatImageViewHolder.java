/*
 * Chat row for an image message. It binds the decoded message text and inherits the shared bubble
 * and status styling. Taps on the image or on the bubble container pass the row's adapter position
 * to the item click listener.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.FileData;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.AppConstants;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.google.gson.Gson;

public class ChatImageViewHolder extends BaseViewHolder {


    ImageView chatImageView;

    public ChatImageViewHolder(Context context, View itemView, OnItemClickListner itemClickListener) {
        super(context, itemView);
        this.itemClickListener = itemClickListener;
        chatImageView = (ImageView) itemView.findViewById(R.id.iv_chat);
        // The image and the container both register this holder, so a tap anywhere on the bubble
        // is handled by onClick.
        chatImageView.setOnClickListener(this);
        chatContainer.setOnClickListener(this);
    }

    private void parseFileData() {
        try {
            String messageMeta = message.getContentMeta();
            // Reads the content meta as FileData; any parse error is swallowed so binding goes on.
            FileData fileData = new Gson().fromJson(messageMeta, FileData.class);
        } catch (Exception e) {

        }

    }

    @Override
    public void loadDataIntoUI(Message message) {
        // The content is decoded with the app's encoding before display; the base class then
        // applies layout and status.
        String text = Utilities.decodeContent(message.getContent(), AppConstants.encoding);
        messageText.setText(text);

        parseFileData();

        super.loadDataIntoUI(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
            case R.id.ll_chat_container:
                // getAdapterPosition gives RecyclerView.NO_POSITION when the row is no longer
                // bound, and that value is passed to the listener unchanged.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(getAdapterPosition());
                break;
        }
    }

    public static int getLayoutResource() {
        return R.layout.row_chat_image;
    }
}
