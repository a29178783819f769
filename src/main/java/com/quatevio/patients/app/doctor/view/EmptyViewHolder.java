/*
 * Binds spacer and empty-state rows whose look is chosen by a marker string.
 */
package com.quatevio.patients.app.doctor.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Markers are matched ignoring case. "Space" shows view_bg and hides grey_bg, and "EmptyView"
     * does the reverse. Any other string leaves both views as inflated, and null content throws.
     */
    public void bindEmptyState(String content){
        View grey_bg=itemView.findViewById(R.id.grey_bg);
        View view_bg=itemView.findViewById(R.id.view_bg);
        if(content.equalsIgnoreCase("Space")){
            grey_bg.setVisibility(View.GONE);
            view_bg.setVisibility(View.VISIBLE);
        }else if(content.equalsIgnoreCase("EmptyView")){
            grey_bg.setVisibility(View.VISIBLE);
            view_bg.setVisibility(View.GONE);
        }
        // This check is separate from the one above, so "title" only reveals the review title and
        // does not change either background.
        if (content.equalsIgnoreCase("title")){
            TextView title=itemView.findViewById(R.id.title_review);
            title.setVisibility(View.VISIBLE);
        }
    }
}
