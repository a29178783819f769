/*
 * Shows a list of Coin objects in a RecyclerView, with one CoinViewHolder per row. Each holder is
 * given this adapter as its click callback and reports only a row position. The adapter maps that
 * position back to the Coin in its list and forwards the Coin to the outer listener.
 */
package com.quatevio.patients.app.coinsAndRewards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListItemClickedCallback;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.viewholder.CoinViewHolder;

import java.util.List;

public class CoinsAdapter extends RecyclerView.Adapter implements OnCoinListItemClickedCallback {

    private Context context;
    private OnCoinListItemClickListener listener;

    /**
     * Positions from both binding and clicks index this list, so it must be non-null and cover
     * every position the RecyclerView asks for.
     */
    private List<Coin> coins;

    public CoinsAdapter(Context context, List<Coin> coins, OnCoinListItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.coins = coins;
    }

    /**
     * Only swaps the list reference; this method itself sends no change notification to the
     * RecyclerView.
     */
    public void setCoins(List<Coin> coins) {
        this.coins = coins;
    }

    @Override
    public void onCoinItemClicked(int pos) {
        // With a null listener a tap does nothing, and coins is not even read.
        if (listener != null) {
            listener.onCoinClicked(coins.get(pos));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(CoinViewHolder.getLayoutResource(), parent, false);
        // Passing this adapter lets the holder report taps by position rather than holding a Coin
        // itself.
        return new CoinViewHolder(view, this);
    }

    @Override
    public int getItemCount() {
        return coins.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Coin coin = coins.get(position);
        ((CoinViewHolder) holder).bind(coin);
    }
}
