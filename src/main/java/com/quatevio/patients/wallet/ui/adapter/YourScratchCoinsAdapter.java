/*
 * Shows the user's scratch coins as RecyclerView tiles, each drawn in one of four states: a
 * scratched coin showing its value, a locked coin with an expiry date, a locked coin with an
 * availability date, or an unscratched coin. The state comes from the coin's usage status and from
 * comparing its validity dates with currDate through CoinUtil. setCoins and setCurrDate only
 * replace the fields and send no change notification. Tapping a tile opens OpenCoinDialog with the
 * activity, the coin and currDate.
 */
package com.quatevio.patients.wallet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.AdapterYourScratchCoinsBinding;
import com.quatevio.patients.wallet.ui.activity.YourScratchCoinsActivity;
import com.quatevio.patients.wallet.ui.dialog.OpenCoinDialog;

import java.util.ArrayList;

public class YourScratchCoinsAdapter extends RecyclerView.Adapter<YourScratchCoinsAdapter.YourScratchCoinsViewHolder> {

    private Context mContext;
    private YourScratchCoinsActivity activity;
    private String currDate;
    private ArrayList<Coin> coins;

    public YourScratchCoinsAdapter(Context context, YourScratchCoinsActivity activity,
                                   ArrayList<Coin> coins, String currDate) {
        this.mContext = context;
        this.coins = coins;
        this.activity = activity;
        this.currDate = currDate;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never reads from it.
        return coins != null ? coins.size() : 0;
    }

    @Override
    public void onBindViewHolder(final YourScratchCoinsViewHolder holder, int position) {
        Coin coin = coins.get(position);
        // Null entries are skipped before setData, which has its own null guard as well.
        if (coin == null)
            return;

        holder.setData(coin, position);
    }

    @Override
    public YourScratchCoinsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_your_scratch_coins, parent, false);
        return new YourScratchCoinsViewHolder(v);
    }

    public void setCoins(ArrayList<Coin> coins) {
        this.coins = coins;
    }

    public void setCurrDate(String currDate) {
        this.currDate = currDate;
    }


    class YourScratchCoinsViewHolder extends RecyclerView.ViewHolder {
        AdapterYourScratchCoinsBinding dataBinding;

        YourScratchCoinsViewHolder(View itemView) {
            super(itemView);
            dataBinding = DataBindingUtil.bind(itemView);
        }

        void setData(Coin coin, int position) {
            if (coin == null) return;

            CustomSexyTextView tvCoinValue = dataBinding.tvCoinValue;
            ImageView ivEmptyCoin = dataBinding.ivEmptyCoin;
            ImageView ivCenterIcon = dataBinding.ivCenterIcon;
            CustomSexyTextView tvCoinTitle = dataBinding.tvCoinTitle;

            dataBinding.getRoot().setOnClickListener(null);

            // The lambda captures the bind-time position and reads the coin at that index from the
            // adapter's current list when tapped. currDate is likewise read when the tile is
            // tapped, not when it is bound.
            dataBinding.getRoot().setOnClickListener((View view) -> {
                OpenCoinDialog.showThisPopup(mContext, activity, coins.get(position), currDate);
            });

            // Usage status 2 is checked before the date rules, so such a coin shows its value even
            // if its dates would otherwise lock it.
            if (coin.getCoinUsageStatus() == 2) {
                ivEmptyCoin.setImageResource(com.quatevio.patients.R.drawable.scratched_trophy_coin);
                // INVISIBLE keeps the icon's and title's layout space, unlike the GONE used in the
                // final branch.
                ivCenterIcon.setVisibility(View.INVISIBLE);
                tvCoinValue.setText(String.format("%s%s",
                        tvCoinValue.getContext().getString(com.quatevio.patients.R.string.icon_rupee),
                        String.valueOf(coin.getCoinValue())));
                tvCoinValue.setVisibility(View.VISIBLE);
                tvCoinTitle.setVisibility(View.INVISIBLE);
                // Each branch sets its own text sizes because holders are recycled. This branch
                // uses 13sp for the value, while the locked branches use 9sp.
                tvCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else if (!TextUtils.isEmpty(coin.getValidTill()) && CoinUtil.isAfterDate(coin.getValidTill(), currDate)) {
                ivEmptyCoin.setImageResource(R.drawable.ic_coin_locked_white);
                ivCenterIcon.setImageResource(R.drawable.ic_lock_coin);
                tvCoinValue.setVisibility(View.VISIBLE);
                tvCoinTitle.setVisibility(View.VISIBLE);
                ivCenterIcon.setVisibility(View.VISIBLE);
                tvCoinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tvCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tvCoinTitle.setText(activity.getResources().getString(com.quatevio.patients.R.string.coin_expired_on));
                tvCoinValue.setText(CoinUtil.formatDayWithSuffixAndMonth(coin.getValidTill()));
            } else if (!TextUtils.isEmpty(coin.getValidFrom()) && CoinUtil.isBeforeDate(coin.getValidFrom(), currDate)) {
                ivEmptyCoin.setImageResource(R.drawable.ic_coin_locked_white);
                ivCenterIcon.setImageResource(R.drawable.ic_lock_coin);
                ivCenterIcon.setVisibility(View.VISIBLE);
                tvCoinValue.setVisibility(View.VISIBLE);

                tvCoinTitle.setVisibility(View.VISIBLE);
                tvCoinTitle.setText(activity.getResources().getString(com.quatevio.patients.R.string.coin_available_from));

                tvCoinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tvCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tvCoinValue.setText(CoinUtil.formatDayWithSuffixAndMonth(coin.getValidFrom()));
            } else {
                // The default unscratched coin hides the value, the title and the centre icon with
                // GONE, so none of the three takes any space.
                ivEmptyCoin.setImageResource(com.quatevio.patients.R.drawable.coin_unscratched);
                tvCoinValue.setVisibility(View.GONE);
                tvCoinTitle.setVisibility(View.GONE);
                ivCenterIcon.setVisibility(View.GONE);
            }
        }

    }
}
