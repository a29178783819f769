/*
 * Binds reward cards that show a title, their rupee worth, a background and button colour taken
 * from the reward's colour code, and an optional image. Tapping a card reports its position to the
 * listener given to the constructor. A failure while binding a row is caught, and the card is left
 * without an image or click handling. setRewards swaps the list without notifying the
 * RecyclerView.
 */
package com.quatevio.patients.wallet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardListItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.model.Reward;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.AdapterUseCashBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UseCashAdapter extends RecyclerView.Adapter<UseCashAdapter.UseCashViewHolder> {

    private Context mContext;
    private OnRewardListItemClickListener rewardsClicks;
    /**
     * May be null; getItemCount then returns 0 and onBindViewHolder returns early.
     */
    private ArrayList<Reward> rewards;

    public UseCashAdapter(Context mContext, ArrayList<Reward> rewards, OnRewardListItemClickListener rewardsClicks) {
        this.mContext = mContext;
        this.rewards = rewards;
        this.rewardsClicks = rewardsClicks;
    }

    @Override
    public int getItemCount() {
        if (rewards != null) {
            return rewards.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull UseCashViewHolder holder, int position) {
        if (rewards == null) {
            return;
        }
        holder.setData(rewards.get(position), position);
    }

    @NonNull
    @Override
    public UseCashViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.adapter_use_cash, parent, false);
        return new UseCashViewHolder(view);
    }

    class UseCashViewHolder extends RecyclerView.ViewHolder {

        AdapterUseCashBinding dataBinding;

        UseCashViewHolder(View view) {
            super(view);
            dataBinding = DataBindingUtil.bind(view);
        }

        /**
         * The title and worth are set before the colours are parsed, so a row whose colour code
         * fails still shows its text.
         */
        void setData(Reward reward, int position) {
            if (reward == null) {
                return;
            }
            try {
                dataBinding.tvRewardName.setText(reward.getTitle());
                // The worth_rs string is filled with the amount turned into a string, not
                // formatted as a number.
                dataBinding.tvRewardCashbackWorth.setText(dataBinding.tvRewardCashbackWorth.getContext().getString(com.quatevio.patients.R.string.worth_rs, String.valueOf(reward.getAmount())));
                // parseColor accepts forms like #RRGGBB or #AARRGGBB. Any other value throws, and
                // the catch then clears the image and click listener for this row.
                dataBinding.cvReward.setCardBackgroundColor(Color.parseColor(reward.getColourCode()));
                // Uses the same colour code as the card background, so the button text matches the
                // card.
                dataBinding.btnClaimNow.setTextColor(Color.parseColor(reward.getColourCode()));
                if (!TextUtils.isEmpty(reward.getImageUrl())) {
                    Picasso.get().load(reward.getImageUrl()).into(dataBinding.ivRewardBg);
                    dataBinding.ivRewardBg.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the image's space in the card, so the
                    // layout does not shift for rows without an image.
                    dataBinding.ivRewardBg.setVisibility(View.INVISIBLE);
                }
                // position is fixed at bind time and is what the listener receives on tap.
                dataBinding.cvReward.setOnClickListener(v -> rewardsClicks.onRewardItemClicked(position));
            } catch (Exception e) {
                Lg.d(e);
                Picasso.get().cancelRequest(dataBinding.ivRewardBg);
                dataBinding.ivRewardBg.setVisibility(View.INVISIBLE);
                dataBinding.cvReward.setOnClickListener(null);
            }
        }

    }

    /**
     * Only replaces the reference. The caller must notify the adapter before the new rewards
     * appear.
     */
    public void setRewards(ArrayList<Reward> rewards) {
        this.rewards = rewards;
    }

}
