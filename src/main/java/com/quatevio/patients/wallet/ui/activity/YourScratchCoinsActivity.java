/*
 * Shows the patient's scratch coins in a two-column grid, with the wallet balance in a collapsing
 * toolbar header. Creation shows both spinners, builds the toolbar, asks for a balance refresh and
 * the coin list, and then attaches an adapter over a still-empty list. The coin list arrives
 * through onCoinListResponse, which refreshes or creates the adapter and logs status counts. The
 * balance arrives as a WalletEvent on the event bus, which is delivered only between onStart and
 * onStop. onResume repeats both requests, so on first launch they run twice: once from onCreate
 * and once from onResume.
 */
package com.quatevio.patients.wallet.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.wallet.databinding.ActivityYourScratchCoinsBinding;
import com.quatevio.patients.wallet.ui.adapter.YourScratchCoinsAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YourScratchCoinsActivity extends AppCompatActivity implements OnCoinListResponseListener {

    /**
     * Set in onCreate and never cleared; the null checks in callbacks guard responses that could
     * arrive before it is assigned.
     */
    ActivityYourScratchCoinsBinding dataBinding;
    /**
     * Replaced by an empty CoinsListData on every fetch and by the server data on every response;
     * the adapter keeps its own list reference, so it is not affected by the replacement.
     */
    private CoinsListData coinsListData;
    private YourScratchCoinsAdapter yourScratchCoinsAdapter;

    /**
     * fetchWalletData must run first: it assigns the coinsListData that setUpRecyclerView reads to
     * build the adapter.
     */
    private void initData() {

        fetchWalletData();
        setUpRecyclerView();

    }

    private void initViews() {

        // progressBarRv covers the coin grid until onCoinListResponse hides it. It is hidden even
        // when the response carries no coins.
        dataBinding.progressBarRv.setVisibility(View.VISIBLE);
        initToolbar();

    }

    /**
     * Builds the adapter from whatever coinsListData holds at this moment, normally the empty
     * object made by fetchWalletData; onCoinListResponse fills it in later.
     */
    private void setUpRecyclerView() {

        if (dataBinding == null) {
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        dataBinding.rvCoins.setLayoutManager(layoutManager);
        yourScratchCoinsAdapter = new YourScratchCoinsAdapter(this, this, (ArrayList<Coin>) coinsListData.getCoins(), coinsListData.getCurrentDate());
        dataBinding.rvCoins.setAdapter(yourScratchCoinsAdapter);

    }

    /**
     * Any exception, including a null ApplicationValues.patient, is logged and swallowed, so
     * neither the balance nor the coin list is requested and both spinners stay visible.
     */
    public void fetchWalletData() {
        try {
            RestAPIUtilsV2.refreshWalletBalance(true, 5);
            coinsListData = new CoinsListData();
            CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
            coinsRewardsDataController.fetchCoinList(ApplicationValues.patient.getId(), this);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * progressBar stays visible until the GOT_WALLET_BALANCE event hides it in onEvent.
     */
    protected void initToolbar() {

        dataBinding.ivToolbarBack.setImageResource(R.drawable.ic_back_arrow_green);
        // Show the title only once the app bar is fully collapsed
        dataBinding.appBar.addOnOffsetChangedListener(((appBarLayout, verticalOffset) -> {
            // verticalOffset is negative while collapsing, so the check passes only at full
            // collapse; with a scroll range of 300, an offset of -300 gives 0 and shows the title,
            // while an offset of -120 gives 180 and blanks it.
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                dataBinding.toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.tc_black));
                dataBinding.toolbarLayout.setTitle(getResources().getString(R.string.your_scratch_coins));
                dataBinding.toolbarLayout.setCollapsedTitleTypeface(FontUtils.getTypeface(FontUtils.FONT_STYLE_ONE, this));
            } else {
                dataBinding.toolbarLayout.setTitle("");
            }
        }));
        dataBinding.progressBar.setVisibility(View.VISIBLE);
        dataBinding.layoutToolbarBack.setOnClickListener(v -> onBackPressed());

    }

    /**
     * Empty or null coin data leaves the grid as it was; only a non-empty list is counted, logged
     * and pushed to the adapter.
     */
    @Override
    public void onCoinListResponse(CoinsListData coinsListData) {

        this.coinsListData = coinsListData;
        if (dataBinding == null) {
            return;
        }
        dataBinding.progressBarRv.setVisibility(View.GONE);
        if (this.coinsListData != null && this.coinsListData.getCoins() != null
                && this.coinsListData.getCoins().size() > 0) {

            int scratched = 0, unscratched = 0, expired = 0;
            for (Coin coin : this.coinsListData.getCoins()) {
                // Status 1 counts as unscratched and 2 as scratched; every other value counts as
                // expired. For statuses [1, 2, 3, 1] that gives 2 unscratched, 1 scratched and 1
                // expired.
                if (coin.getCoinUsageStatus() == 1) {
                    unscratched++;
                } else if (coin.getCoinUsageStatus() == 2) {
                    scratched++;
                } else {
                    expired++;
                }
            }

            CleverTapEvents.getInstance().logEarnBurn("YourScratchCoinsActivity", "onCoinsFetch", "scratched coins:" + scratched + " ," +
                    "unscratched coins:" + unscratched + " ,expired coins:" + expired);

            // Reuses the adapter from setUpRecyclerView when there is one; a new adapter is built
            // only if the response arrives before that setup has run.
            if (yourScratchCoinsAdapter != null) {
                yourScratchCoinsAdapter.setCoins((ArrayList<Coin>) this.coinsListData.getCoins());
                yourScratchCoinsAdapter.setCurrDate(coinsListData.getCurrentDate());
                yourScratchCoinsAdapter.notifyDataSetChanged();
            } else {
                yourScratchCoinsAdapter = new YourScratchCoinsAdapter(this, this, (ArrayList<Coin>) this.coinsListData.getCoins(), coinsListData.getCurrentDate());
                dataBinding.rvCoins.setAdapter(yourScratchCoinsAdapter);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, com.quatevio.patients.wallet.R.layout.activity_your_scratch_coins);
        initViews();
        initData();
    }

    /**
     * Runs on the main thread, so it can touch views directly; other WalletEvent kinds are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletEvent event) {
        if (event.getEvent() == WalletEvent.Events.GOT_WALLET_BALANCE) {
            if (dataBinding == null) {
                return;
            }
            dataBinding.progressBar.setVisibility(View.GONE);
            dataBinding.tvWalletAmount.setText(String.format("%s %s", getString(R.string.icon_rupee), String.valueOf(event.getBalance())));
            // Also writes the new balance into the shared patient object, so other screens that
            // read ApplicationValues.patient see it.
            ApplicationValues.patient.setWallet(event.getBalance());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance and coins whenever the screen returns to the foreground, for
        // example after a coin is scratched elsewhere.
        fetchWalletData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            Lg.d(e);
        }

    }

    @Override
    protected void onStop() {
        try {
            // Unregisters before super.onStop, matching the register in onStart, so no balance
            // events reach this activity while it is stopped.
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            Lg.d(e);
        }

        super.onStop();
    }
}
