/*
 * Renders one mixed list of section titles (String), coin summaries (CoinsListData), rewards
 * (Reward) and an earn-more block (EarnMoreScratchCoins) in a single RecyclerView. getItemViewType
 * maps each item's runtime class to a code from 1 to 4. onCreateViewHolder inflates the matching
 * holder and hands it the listeners it needs, and onBindViewHolder casts the item back using the
 * holder's code. All three methods must agree on those codes. Any other item class gets -1 and an
 * empty placeholder row borrowed from the chat package.
 */
package com.quatevio.patients.app.coinsAndRewards.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.chat.views.ChatEmptyViewHolder;
import com.quatevio.patients.app.coinsAndRewards.callbacks.EarnMoreScratchCoinsListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.LeaderBoardListner;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnInviteClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardListItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;
import com.quatevio.patients.app.coinsAndRewards.model.EarnMoreScratchCoins;
import com.quatevio.patients.app.coinsAndRewards.model.Reward;
import com.quatevio.patients.app.coinsAndRewards.viewholder.CoinsListViewHolder;
import com.quatevio.patients.app.coinsAndRewards.viewholder.EarnMoreScratchCoinsViewHolder;
import com.quatevio.patients.app.coinsAndRewards.viewholder.HeaderViewHolder;
import com.quatevio.patients.app.coinsAndRewards.viewholder.RewardViewHolder;

import java.util.List;

public class CoinsRewardsListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Display order is list order, and each element's class alone decides its row type, so one
     * list can hold headers followed by their rows.
     */
    private List<Object> items;
    private OnCoinListItemClickListener coinListener;
    private OnRewardListItemClickListener rewardListener;
    private OnInviteClickListener inviteListener;
    private EarnMoreScratchCoinsListener earnMoreListener;
    LeaderBoardListner leaderBoardListener;

    public CoinsRewardsListAdapter(Activity activity, List<Object> items, OnCoinListItemClickListener coinListener, OnRewardListItemClickListener rewardListener, OnInviteClickListener inviteListener, EarnMoreScratchCoinsListener earnMoreListener,LeaderBoardListner leaderBoardListener) {
        this.activity = activity;
        this.coinListener = coinListener;
        this.rewardListener = rewardListener;
        this.inviteListener = inviteListener;
        this.earnMoreListener = earnMoreListener;
        this.leaderBoardListener = leaderBoardListener;
        this.items = items;
    }

    /**
     * Replaces the list reference only; no change notification is sent from here.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Checks run in order and the first match wins. For example, a String item yields 1, a Reward
     * yields 3, and an Integer matches nothing and yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return 1;
        } else if (items.get(position) instanceof CoinsListData) {
            return 2;
        } else if (items.get(position) instanceof Reward) {
            return 3;
        } else if (items.get(position) instanceof EarnMoreScratchCoins) {
            return 4;
        }
        // -1 is not a handled case, so onCreateViewHolder falls to its default branch for it.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(activity).inflate(HeaderViewHolder.getLayoutResource(), parent, false);
                return new HeaderViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(activity).inflate(CoinsListViewHolder.getLayoutResource(), parent, false);
                // The coin-row holder also gets the Activity and the coin click listener, so taps
                // inside that row reach coinListener.
                return new CoinsListViewHolder(view, activity, coinListener);
            }
            case 3: {
                View view = LayoutInflater.from(activity).inflate(RewardViewHolder.getLayoutResource(), parent, false);
                return new RewardViewHolder(view, rewardListener);
            }
            case 4: {
                View view = LayoutInflater.from(activity).inflate(EarnMoreScratchCoinsViewHolder.getLayoutResource(), parent, false);
                // Only this row type takes three listeners: invite, scratch coins and leaderboard.
                return new EarnMoreScratchCoinsViewHolder(activity, view, inviteListener, earnMoreListener, leaderBoardListener);
            }
            // Reached for -1 and any other unknown code, so an unexpected item still gets a view
            // instead of a null holder.
            default: {
                View view = LayoutInflater.from(activity).inflate(ChatEmptyViewHolder.getLayoutResource(), parent, false);
                return new ChatEmptyViewHolder(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the index so that an out-of-range position binds nothing instead of throwing.
        if (position > -1 && position < items.size()) {
            // The holder's creation-time type drives the cast, so the item now at this position
            // must still be of the class that produced that type. A -1 placeholder matches no case
            // and is left unbound.
            switch (holder.getItemViewType()) {
                case 1: {
                    String category = (String) items.get(position);
                    ((HeaderViewHolder) holder).bind(category);
                    break;
                }
                case 2: {
                    CoinsListData data = (CoinsListData) items.get(position);
                    ((CoinsListViewHolder) holder).bind(data);
                    break;
                }
                case 3: {
                    Reward reward = (Reward) items.get(position);
                    ((RewardViewHolder) holder).bind(reward);
                    break;
                }
                case 4: {
                    EarnMoreScratchCoins earnMoreScratchCoins = (EarnMoreScratchCoins) items.get(position);
                    ((EarnMoreScratchCoinsViewHolder) holder).bind(earnMoreScratchCoins);
                }
            }
        }
    }

}
