/*
 * Renders a list of Topic objects as rows for a spinner, using the same row layout for both the
 * closed view and the drop-down. Each row shows the topic title and up to two description lines.
 * It also shows a banner, and each optional part is hidden when its text is null or empty. getItem
 * returns null and getItemId returns 0 for every position, so a caller identifies a row through
 * its view tag, which holds the topic id.
 */
package com.quatevio.patients.app.screens.askquery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewBold;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;

import java.util.ArrayList;

/**
 * getView depends on topics, context and inflter being assigned before the spinner asks for views.
 */
public class QuerySpinnerAdapter extends BaseAdapter {

    ArrayList<Topic> topics;
    Context context;
    LayoutInflater inflter;


    @Override
    public int getCount() {

        // A null topic list makes the spinner empty.
        return topics != null ? topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down reuses getView, so open and closed rows look the same.
        return getView(position, convertView,parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // A recycled row is reused as is, which is why each optional view below is set visible or
        // gone on every call.
        if (view == null) {
            view = inflter.inflate(R.layout.layout_item_topic_spinner,  parent ,false);
        }
        Topic topic = topics.get(position);

        CustomRobotoTextViewRegular textViewOption1 = (CustomRobotoTextViewRegular) view.findViewById(R.id.txt_topic_title);
        TextView textViewOption2 = (CustomRobotoTextViewBold) view.findViewById(R.id.txt_topic_descText1);
        TextView textViewOption3 = (CustomRobotoTextViewRegular) view.findViewById(R.id.txt_topic_descText2);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.frame_topic_banner);
        TextView bannerTextView = (CustomRobotoTextViewMedium) view.findViewById(R.id.txt_topic_banner);
        // The "SELECT SPECIALITY" placeholder title, matched case-insensitively, is drawn bold in
        // green. Every other title is black.
        if(topic.getTitle().equalsIgnoreCase("SELECT SPECIALITY") ){
            textViewOption1.setTypeface(ApplicationValues.boldTypeface);
            textViewOption1.setTextColor(this.context.getResources().getColor(R.color.quatevio_green));
        }else{
            textViewOption1.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        textViewOption1.setText(topic.getTitle());
        if(!Utilities.isNullOrEmpty(topic.getDescText1())){
            textViewOption2.setVisibility(View.VISIBLE);
            textViewOption2.setText(topic.getDescText1());
        }else{
            textViewOption2.setVisibility(View.GONE);
        }
        if(!Utilities.isNullOrEmpty(topic.getDescText2())){
            textViewOption3.setVisibility(View.VISIBLE);
            textViewOption3.setText(topic.getDescText2());
        }else{
            textViewOption3.setVisibility(View.GONE);
        }
        // The banner shows only when it is enabled and its text is non-empty. A non-empty text
        // with the banner disabled stays hidden.
        if(topic.isBannerEnabled() && !Utilities.isNullOrEmpty(topic.getBannerText())){
            layout.setVisibility(View.VISIBLE);
            bannerTextView.setText(topic.getBannerText());
        }else{
            layout.setVisibility(View.GONE);
        }
        // The tag carries the topic id, since getItem and getItemId give no identity.
        view.setTag(topic.getId());

        return view;
    }
}
