/*
 * Binds a plain heading row: bind puts the given text into the heading view, and getLayoutResource
 * names the layout to inflate.
 */
package com.quatevio.patients.app.coinsAndRewards.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {


    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(String header) {
        CustomSexyTextView tvHeader = (CustomSexyTextView) itemView.findViewById(R.id.tv_heading);
        tvHeader.setText(header);
        // Visibility is set on each bind, so a recycled row always shows its heading.
        tvHeader.setVisibility(View.VISIBLE);
    }

    public static int getLayoutResource() {
        return R.layout.row_coins_rewards_header;
    }
}
