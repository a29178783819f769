/*
 * Shows a list of earn-coin items in a RecyclerView. onCreateView binds the layout, and initData
 * starts an asynchronous fetch through CoinsRewardsDataController with this fragment as the
 * EarnCoinCallBack. It then builds the adapter from whatever earnCoinItems holds at that moment.
 * When results arrive, onFetchEarnCoinSuccess hides the progress bar and pushes the items into the
 * adapter. onResume fetches again, so the list is requested each time the fragment resumes.
 */
package com.quatevio.patients.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.app.coinsAndRewards.callbacks.EarnCoinCallBack;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.EarnCoinItem;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.FragmentEarnCashCoinBinding;
import com.quatevio.patients.wallet.ui.adapter.EarnCashCoinAdapter;

import java.util.ArrayList;

public class EarnCashCoinFragment extends Fragment implements EarnCoinCallBack {

    /**
     * Created in setRecyclerView; the success callback updates it only when it is non-null.
     */
    private EarnCashCoinAdapter earnCashCoinAdapter;
    private FragmentEarnCashCoinBinding dataBinding;
    /**
     * Holds the last list delivered by the callback and is null until the first success, so the
     * adapter built during onCreateView starts from that null.
     */
    private ArrayList<EarnCoinItem> earnCoinItems;

    public EarnCashCoinFragment() {
    }


    /**
     * Must run after dataBinding is bound, since progressBarRv is dereferenced without a check;
     * otherwise the exception is just logged.
     */
    private void fetchEarnCoinData() {
        try {
            dataBinding.progressBarRv.setVisibility(View.VISIBLE);
            CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
            coinsRewardsDataController.fetchEarnCoins(this);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    private void initData() {
        // The request is started before the adapter exists, so results only reach the list once
        // setRecyclerView has assigned earnCashCoinAdapter.
        fetchEarnCoinData();
        setRecyclerView();
    }

    public static EarnCashCoinFragment newInstance() {
        EarnCashCoinFragment fragment = new EarnCashCoinFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setRecyclerView() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            if (dataBinding != null) {
                dataBinding.rvEarnCashCoin.setLayoutManager(linearLayoutManager);
                // The Activity is passed for both of the adapter's first two constructor
                // arguments.
                earnCashCoinAdapter = new EarnCashCoinAdapter(getActivity(), getActivity(), earnCoinItems);
                dataBinding.rvEarnCashCoin.setAdapter(earnCashCoinAdapter);
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_earn_cash_coin, container, false));
        initData();
        // Returns null when binding the inflated view failed.
        return dataBinding == null ? null : dataBinding.getRoot();
    }


    @Override
    public void onFetchEarnCoinSuccess(ArrayList<EarnCoinItem> earnCoinItems) {
        try {
            // The callback can arrive after the Activity is finishing, and in that case the result
            // is dropped entirely.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (dataBinding != null) {
                    dataBinding.progressBarRv.setVisibility(View.GONE);
                }
                // The list is stored even when it is null or empty, but the adapter is refreshed
                // only for a non-empty list, so an empty response leaves the earlier rows on
                // screen.
                this.earnCoinItems = earnCoinItems;
                if (earnCoinItems != null && earnCoinItems.size() > 0) {
                    if (earnCashCoinAdapter != null) {
                        earnCashCoinAdapter.setEarnCoinItems(earnCoinItems);
                        earnCashCoinAdapter.notifyDataSetChanged();
                    }

                }
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume also follows the first onCreateView, so a newly created fragment issues two fetch
        // requests: one from initData and one here.
        fetchEarnCoinData();
    }

}
