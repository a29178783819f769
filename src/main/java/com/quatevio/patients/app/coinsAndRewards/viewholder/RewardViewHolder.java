/*
 * Renders one reward card: title, amount, card colour, an optional image, and either a claim area
 * or a "claims finished" label depending on the claim count. bind sets every varying view on each
 * call, so a recycled holder keeps no state from its last reward. It also replaces the tap
 * listener, which forwards the adapter position to the listener given to the constructor.
 */
package com.quatevio.patients.app.coinsAndRewards.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardListItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.model.Reward;
import com.squareup.picasso.Picasso;

public class RewardViewHolder extends RecyclerView.ViewHolder {

    private OnRewardListItemClickListener listener;

    public RewardViewHolder(View itemView, OnRewardListItemClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bind(Reward reward) {
        CustomSexyTextView tvRewardTitle = (CustomSexyTextView) itemView.findViewById(R.id.tv_reward_title);
        CustomSexyTextView tvRewardAmount = (CustomSexyTextView) itemView.findViewById(R.id.tv_reward_amount);
        CustomSexyTextView tvClaimsFinished = (CustomSexyTextView) itemView.findViewById(R.id.tv_claims_finished);
        CardView cvReward = (CardView) itemView.findViewById(R.id.cv_reward);
        CustomSexyTextView btnClaimnNow = (CustomSexyTextView) itemView.findViewById(R.id.btn_claim_now);
        AppCompatImageView ivRewardType = itemView.findViewById(R.id.iv_reward_type);
        LinearLayout llBottomView = itemView.findViewById(R.id.ll_bottom_view);
        CustomSexyTextView tvMaxClaims = itemView.findViewById(R.id.tv_max_claims);

        tvRewardTitle.setText(reward.getTitle());
        // The amount is passed as text into the worth_rs format string.
        tvRewardAmount.setText(tvRewardAmount.getContext().getString(R.string.worth_rs, String.valueOf(reward.getAmount())) );
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string, so a
        // malformed colour code stops the rest of bind.
        cvReward.setCardBackgroundColor(Color.parseColor(reward.getColourCode()));
        btnClaimnNow.setTextColor(Color.parseColor(reward.getColourCode()));

        // The max-claims line appears only for the one action string compared here, ignoring case.
        // Otherwise INVISIBLE keeps its space, so the card layout does not shift.
        if (!TextUtils.isEmpty(reward.getAction()) && reward.getAction().equalsIgnoreCase("paytmTransfer")) {
            tvMaxClaims.setVisibility(View.VISIBLE);
            tvMaxClaims.setText(tvMaxClaims.getContext().getString(R.string.reward_max_claims, String.valueOf(reward.getUsageLimit())));
        } else {
            tvMaxClaims.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(reward.getImageUrl())) {
            // Picasso loads the image asynchronously into the view.
            Picasso.get().load(reward.getImageUrl()).into(ivRewardType);
            ivRewardType.setVisibility(View.VISIBLE);

        } else {
            ivRewardType.setVisibility(View.INVISIBLE);
        }

        // For example, a usage limit of 3 with 3 claims hides the claim area and shows "claims
        // finished", while 2 claims shows the claim area. A limit of 0 always counts as finished.
        if (reward.getClaimedCount() >= reward.getUsageLimit()) {
            llBottomView.setVisibility(View.INVISIBLE);

            tvClaimsFinished.setVisibility(View.VISIBLE);

        } else {
            llBottomView.setVisibility(View.VISIBLE);

            tvClaimsFinished.setVisibility(View.INVISIBLE);

        }

        // Set on every bind. The null check lets a holder built without a listener ignore taps,
        // and the position passed may be -1 when the holder is unbound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRewardItemClicked(getAdapterPosition());
                }
            }
        });

    }

    public static int getLayoutResource() {
        return R.layout.row_reward;
    }
}
