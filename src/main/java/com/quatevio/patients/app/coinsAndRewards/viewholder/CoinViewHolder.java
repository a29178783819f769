/*
 * Renders one coin cell. bind picks an icon from the coin's usage status and its validity dates,
 * and it shows the value text for only one status. The constructor forwards taps to a callback as
 * an adapter position. getLayoutResource gives the row layout that an adapter inflates for this
 * holder.
 */
package com.quatevio.patients.app.coinsAndRewards.viewholder;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListItemClickedCallback;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;

/**
 * ViewHolder for {@link Coin}
 */
public class CoinViewHolder extends RecyclerView.ViewHolder {

    /**
     * The listener is captured once here. Each tap passes getAdapterPosition(), which is
     * RecyclerView.NO_POSITION (-1) when the holder is not bound to a position at that moment, so
     * the callback must guard against it.
     */
    public CoinViewHolder(View itemView, final OnCoinListItemClickedCallback listener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCoinItemClicked(getAdapterPosition());
            }
        });
    }

    public void bind(Coin coin) {
        CustomSexyTextView tvCoinValue = (CustomSexyTextView) itemView.findViewById(R.id.tv_coin_value);
        AppCompatImageView ivCoin = (AppCompatImageView) itemView.findViewById(R.id.iv_coin);

        // The branches are checked in order and only the first match applies: status 2, then
        // expired, then not yet valid, then the default icon. A coin with both a past validTill
        // and a future validFrom therefore shows the expired icon.
        if (coin.getCoinUsageStatus() == 2) {
            ivCoin.setImageResource(R.drawable.ic_scratch_after_small);
            tvCoinValue.setText(String.format("%s%s", tvCoinValue.getContext().getString(R.string.icon_rupee), String.valueOf(coin.getCoinValue())));
            // Builds a vertical gradient from the top of the text down one text-size. CLAMP gives
            // anything beyond that span the end colour.
            Shader shader = new LinearGradient(0, 0, 0, tvCoinValue.getTextSize(), Color.parseColor("#f5af27"),
                    Color.parseColor("#da5943"), Shader.TileMode.CLAMP);
            Paint paint = tvCoinValue.getPaint();
            paint.setShader(shader);
            tvCoinValue.setVisibility(View.VISIBLE);


        } else if (!TextUtils.isEmpty(coin.getValidTill()) && CoinUtil.isPast(coin.getValidTill())) {
            ivCoin.setImageResource(R.drawable.ic_scratch_before_expire_small);
            // The value view is hidden in every branch except the first, so a recycled cell never
            // keeps an old value visible.
            tvCoinValue.setVisibility(View.GONE);


        } else if (!TextUtils.isEmpty(coin.getValidFrom()) && CoinUtil.isFuture(coin.getValidFrom())) {
            ivCoin.setImageResource(R.drawable.ic_scratch_before_lock_small);
            tvCoinValue.setVisibility(View.GONE);


        } else {
            ivCoin.setImageResource(R.drawable.ic_scratch_before_small);
            tvCoinValue.setVisibility(View.GONE);


        }
    }

    public static int getLayoutResource() {
        return R.layout.row_coin;
    }
}
