/*
 * Placeholder chat row with no data binding; it only supplies its layout resource and wraps the
 * inflated view.
 */
package com.quatevio.patients.app.chat.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;

public class ChatEmptyViewHolder extends RecyclerView.ViewHolder {

    public ChatEmptyViewHolder(View itemView) {
        super(itemView);
    }

    public static int getLayoutResource() {
        return R.layout.row_chat_empty;
    }

}
