/*
 * Chat row for a lab-results message. It adds a "view labs" button to the shared row styling and
 * forwards button taps, with the row's adapter position, to the item click listener.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.analytics.OnItemClickListner;

public class ChatLabsViewHolder extends BaseViewHolder{

    Button labsButton;
    @Override
    public void loadDataIntoUI(Message message) {
        super.loadDataIntoUI(message);
        // The button is looked up again on every bind, after the base styling, and the app
        // typeface is applied to it.
        labsButton = (Button) itemView.findViewById(R.id.btn_view_labs);
        labsButton.setTypeface(ApplicationValues.typeface);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the labs button is handled; the constructor registers no other view with this
            // holder.
            case R.id.btn_view_labs:
                if (itemClickListener != null)
                    itemClickListener.onItemClick(getAdapterPosition());
                break;
        }
    }

    public ChatLabsViewHolder(Context context, View itemView, OnItemClickListner itemClickListener) {
        super(context, itemView);
        this.itemClickListener = itemClickListener;
        // Click handling is set up once at construction, so it stays in place when the holder is
        // reused for another message.
        itemView.findViewById(R.id.btn_view_labs).setOnClickListener(this);
    }

    public static int getLayoutResource(){
        return R.layout.row_chat_labs;
    }

}
