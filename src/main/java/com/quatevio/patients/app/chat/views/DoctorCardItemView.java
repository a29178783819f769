/*
 * A LinearLayout that shows a subtitle, with setSubtitle writing the given text into subtitleView.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DoctorCardItemView extends LinearLayout {

    TextView subtitleView;

    public DoctorCardItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setSubtitle(String subtitle){
        subtitleView.setText(subtitle);
    }
}
