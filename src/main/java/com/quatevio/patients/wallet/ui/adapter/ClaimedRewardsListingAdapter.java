/*
 * Binds a list of claimed rewards to rows that show the title, the formatted claim date and the
 * coupon code. Tapping the code copies it to the clipboard and shows a toast. Tapping the row
 * reports the row's position to the listener given to the constructor. The list can be swapped
 * through setData, which does not notify the RecyclerView itself.
 */
package com.quatevio.patients.wallet.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimedRewardItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.AdapterClaimedRewardsBinding;

import java.util.ArrayList;

public class ClaimedRewardsListingAdapter extends RecyclerView.Adapter<ClaimedRewardsListingAdapter.ClaimedRewardsListAdapter> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports 0, so no rows are bound.
     */
    private ArrayList<ClaimedReward> claimedRewards;
    private OnClaimedRewardItemClickListener claimedRewardsClicks;

    public ClaimedRewardsListingAdapter(Context mContext, ArrayList<ClaimedReward> claimedRewards, OnClaimedRewardItemClickListener
            claimedRewardsClicks) {
        this.mContext = mContext;
        this.claimedRewards = claimedRewards;
        this.claimedRewardsClicks = claimedRewardsClicks;
    }

    @Override
    public int getItemCount() {
        if(claimedRewards==null){
            return 0;
        }
        return claimedRewards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClaimedRewardsListAdapter holder, int position) {

        if (claimedRewards==null){
            return;
        }
        holder.setData(claimedRewards.get(position),position);

    }

    @NonNull
    @Override
    public ClaimedRewardsListAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.adapter_claimed_rewards, parent, false);
        return new ClaimedRewardsListAdapter(view);
    }

    /**
     * Despite its name, this is the view holder: it binds one row's layout through data binding.
     */
    class ClaimedRewardsListAdapter extends RecyclerView.ViewHolder {

        AdapterClaimedRewardsBinding dataBinding;

        ClaimedRewardsListAdapter(View view) {
            super(view);
            dataBinding = DataBindingUtil.bind(view);
        }

        /**
         * position is captured when the row is bound and is later passed to the click listener
         * unchanged.
         */
        void setData(ClaimedReward claimedReward, int position) {

            if (claimedReward == null) {
                return;
            }

            dataBinding.tvTitle.setText(claimedReward.getTitle());
            dataBinding.tvClaimedDate.setText(CoinUtil.formatDayWithSuffixMonthAndYear(claimedReward.getDate()));
            dataBinding.tvCouponCode.setText(claimedReward.getCouponCode());

            // Copy the coupon code to the clipboard on tap
            dataBinding.tvCouponCode.setOnClickListener(v -> {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text the view is showing at tap time under the label reward_code.
                    // If no clipboard service is available, nothing is copied, but the toast is
                    // still shown.
                    ClipData clipData = ClipData.newPlainText("reward_code", dataBinding.tvCouponCode.getText().toString());
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                    }

                    UiUtils.showToast("Code copied!");
                } catch (Exception e) {
                    Lg.d(e);
                }

            });

            dataBinding.getRoot().setOnClickListener(v -> {

                claimedRewardsClicks.onClaimedRewardItemClick(position);

            });

        }

    }

    /**
     * Only replaces the reference. The RecyclerView shows the new list after the caller notifies
     * the adapter.
     */
    public void setData(ArrayList<ClaimedReward> claimedRewards) {
        this.claimedRewards = claimedRewards;

    }
}
