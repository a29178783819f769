/*
 * Lists ClaimedReward entries, one MyClaimedRewardViewHolder per row. The click listener goes
 * straight to each holder and reports only a row position. Whoever receives it must resolve the
 * position against the same list that was handed to this adapter.
 */
package com.quatevio.patients.app.coinsAndRewards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimedRewardItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;
import com.quatevio.patients.app.coinsAndRewards.viewholder.MyClaimedRewardViewHolder;

import java.util.List;

public class MyClaimedRewardsAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnClaimedRewardItemClickListener listener;
    /**
     * Bound and counted by index, so this must be non-null and should be the same list the
     * listener's receiver uses to resolve positions.
     */
    private List<ClaimedReward> claimedRewards;

    public MyClaimedRewardsAdapter(Context context, List<ClaimedReward> claimedRewards, OnClaimedRewardItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.claimedRewards = claimedRewards;
    }

    /**
     * Only swaps the reference; no change notification is sent from here.
     */
    public void setClaimedRewards(List<ClaimedReward> claimedRewards) {
        this.claimedRewards = claimedRewards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(MyClaimedRewardViewHolder.getLayoutResource(), parent, false);
        // The listener is passed through unchanged, so the adapter plays no part in click
        // handling.
        return new MyClaimedRewardViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return claimedRewards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        ClaimedReward claimedReward = claimedRewards.get(position);
        ((MyClaimedRewardViewHolder) holder).bind(claimedReward);
    }
}
