/*
 * Turns the activity's row objects into views. getItemViewType returns each row's own number,
 * onCreateViewHolder inflates a header, separator or text layout for that number, and
 * onBindViewHolder fills the title or body text. A single ViewHolder type serves all layouts and
 * looks up both text views in whichever layout it was given.
 */
package com.quatevio.patients.app.screens.ThyroAnalysis;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CustomGestaTextViewLight;
import com.quatevio.patients.common.CustomGestaTextViewMedium;

import java.util.ArrayList;

public class ThyroAnalysisAdapter extends RecyclerView.Adapter<ThyroAnalysisAdapter.ViewHolder> {

    Context context;

    /**
     * Kept as the reference passed in; the adapter does not copy it.
     */
    ArrayList<SectionedItemsObject> items;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Content is cast to String for 100, 101 and 300 rows, so those rows must carry strings;
        // 200 rows match no case and bind nothing.
        final SectionedItemsObject object = items.get(position);

        switch (object.getViewType()) {

            case 100:
                holder.titleText.setText((String) object.getContent());
                // 100 is the larger, darker heading at size 22, and 101 the smaller, lighter page
                // label at size 14; both use the header layout.
                holder.titleText.setTextColor(Color.parseColor("#767676"));
                holder.titleText.setTextSize(22);
                break;
            case 101:
                holder.titleText.setText((String) object.getContent());
                holder.titleText.setTextColor(Color.parseColor("#979797"));
                holder.titleText.setTextSize(14);
                break;
            case 300:
                holder.contentText.setText((String) object.getContent());
                break;
        }
    }

    public ThyroAnalysisAdapter(Context context, ArrayList<SectionedItemsObject> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Only 100, 101, 200 and 300 have layouts here; 100 and 101 share the header layout and
        // differ only in the styling applied when they are bound.
        View view = null;

        switch (viewType) {
            case 100:
            case 101:
                view = LayoutInflater.from(context).inflate(R.layout.layout_section_header, viewGroup, false);
                break;
            case 200:
                view = LayoutInflater.from(context).inflate(R.layout.layout_section_separator, viewGroup, false);
                break;
            case 300:
                view = LayoutInflater.from(context).inflate(R.layout.layout_thyro_analysis, viewGroup, false);
                break;
        }

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's own number, so onCreateViewHolder receives the same 100, 101, 200 or
        // 300 code.
        return items.get(position).getViewType();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CustomGestaTextViewMedium titleText;
        public final CustomGestaTextViewLight contentText;

        public ViewHolder(View view) {
            super(view);

            // Which of these finds a view depends on the inflated layout; binding uses titleText
            // only for 100 and 101 rows and contentText only for 300 rows.
            titleText = view.findViewById(R.id.txt_section_title);
            contentText = view.findViewById(R.id.txt_thyro_analysis);
        }
    }
}
