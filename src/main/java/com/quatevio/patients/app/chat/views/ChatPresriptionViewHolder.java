/*
 * Chat view holder constructed with a null context and view, whose click handler does nothing.
 */
package com.quatevio.patients.app.chat.views;

import android.view.View;

public class ChatPresriptionViewHolder extends BaseViewHolder {


    protected  ChatPresriptionViewHolder() {
        super(null,null);
    }

    @Override
    public void onClick(View v) {

    }
}
