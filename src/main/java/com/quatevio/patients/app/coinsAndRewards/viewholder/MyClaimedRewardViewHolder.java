/*
 * Shows one claimed reward as a title and a formatted date, and reports taps to the listener by
 * adapter position.
 */
package com.quatevio.patients.app.coinsAndRewards.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimedRewardItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;

public class MyClaimedRewardViewHolder extends RecyclerView.ViewHolder {

    public MyClaimedRewardViewHolder(View itemView, final OnClaimedRewardItemClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the holder is
                // unbound, so the listener must check the index before using it.
                listener.onClaimedRewardItemClick(getAdapterPosition());
            }
        });
    }

    public void bind(ClaimedReward claimedReward) {
        TextView tvClaimedTitle = (TextView) itemView.findViewById(R.id.tv_claimed_title);
        TextView tvClaimedDate = (TextView) itemView.findViewById(R.id.tv_claimed_date);

        tvClaimedTitle.setText(claimedReward.getTitle());
        // The shown date text is whatever CoinUtil.formatDayWithSuffixMonthAndYear returns for the
        // stored date.
        tvClaimedDate.setText(CoinUtil.formatDayWithSuffixMonthAndYear(claimedReward.getDate()));
    }

    public static int getLayoutResource() {
        return R.layout.row_my_claimed_reward;
    }
}
