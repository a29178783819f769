/*
 * Shows a horizontal list of coins nested inside one row of an outer list, or a "no coins" text
 * when there are none. The constructor builds one layout manager and one CoinsAdapter per holder,
 * starting empty. Each bind hands the current coins to that same adapter.
 */
package com.quatevio.patients.app.coinsAndRewards.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.adapter.CoinsAdapter;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;

import java.util.ArrayList;

public class CoinsListViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private LinearLayoutManager layoutManager;
    private CoinsAdapter adapter;

    public CoinsListViewHolder(View itemView, Context context, OnCoinListItemClickListener onCoinListItemClickListener) {
        super(itemView);
        this.context = context;

        // Created once per holder, so repeated binds reuse one manager instead of attaching a new
        // one to the inner RecyclerView each time.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        adapter = new CoinsAdapter(context, new ArrayList<>(), onCoinListItemClickListener);
    }

    public void bind(CoinsListData coinsListData) {
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_coins);
        CustomSexyTextView tvNoCoins = (CustomSexyTextView) itemView.findViewById(R.id.tv_no_coins);

        // A null data object, a null coin list and an empty list all lead to the empty state.
        if (coinsListData == null || coinsListData.getCoins() == null || coinsListData.getCoins().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            tvNoCoins.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoCoins.setVisibility(View.GONE);

            recyclerView.setLayoutManager(layoutManager);
            // The same adapter instance is refilled and set again, so the inner list always shows
            // the coins of the latest bind.
            adapter.setCoins(coinsListData.getCoins());
            recyclerView.setAdapter(adapter);
        }
    }

    public static int getLayoutResource() {
        return R.layout.row_coin_list;
    }
}
