/*
 * Shows the coins-and-rewards screen: a header with the wallet balance and a list that mixes
 * section titles, the coin list, a refer-and-earn row and reward items. A remote-config flag
 * decides the content. When earn-burn is enabled, the list shows only the refer-and-earn section
 * and no network fetch is made. Otherwise coins and rewards are fetched through
 * CoinsRewardsDataController, and each response stores its data and rebuilds the list through
 * populateList. The activity registers on the app event bus in onStart and unregisters in
 * onDestroy, so it can refresh the wallet text, coins and rewards when events arrive. It also
 * routes clicks to the scratch dialog, reward details, coupons and other screens.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.adapter.CoinsRewardsListAdapter;
import com.quatevio.patients.app.coinsAndRewards.callbacks.EarnMoreScratchCoinsListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.LeaderBoardListner;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnInviteClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardListItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.events.FetchRewardsList;
import com.quatevio.patients.app.coinsAndRewards.events.OnCoinActivated;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;
import com.quatevio.patients.app.coinsAndRewards.model.EarnMoreScratchCoins;
import com.quatevio.patients.app.coinsAndRewards.model.Reward;
import com.quatevio.patients.app.coinsAndRewards.model.RewardListData;
import com.quatevio.patients.app.familyFlow.FamilyFlowContainerActivity;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.mycoupons.ui.activity.MyCouponsMainActivity;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PlaystoreRatingHelper;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.databinding.ActivityCoinsAndRewardsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click, list-item, response, invite, earn-more and leaderboard listener passed into
 * the adapter and data controller.
 */
public class CoinsAndRewardsActivity extends BaseActivity implements View.OnClickListener,
        OnCoinListItemClickListener,
        OnRewardListItemClickListener,
        OnCoinListResponseListener,
        OnRewardListResponseListener,
        OnInviteClickListener, EarnMoreScratchCoinsListener, LeaderBoardListner {
    public static final String TAG = CoinsAndRewardsActivity.class.getName();

    /**
     * Static, so it is shared by every instance and overwritten by the source extra each time an
     * instance is created.
     */
    static String sourceScreen = "";

    private ActivityCoinsAndRewardsBinding binding;
    private CoinsRewardsListAdapter adapter;
    private List<Object> items;
    private CoinsRewardsDataController dataController;
    private CoinsListData coinsListData;
    private RewardListData rewardListData;
    /**
     * Replaced from remote config in onCreate before the first fetch, so the true default only
     * matters before that point.
     */
    private boolean isEarnBurnEnabled = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage(ApplicationValues.appContext)));
    }

    /**
     * Reports a "coin sent" event only for coins that are not in the stored coins map and have
     * usage status 1. If the map is null, nothing is reported. The caller runs this before saving
     * the new list, so each coin is compared with what was stored earlier.
     */
    private void trackCoinSent(Coin coin) {

        HashMap<Integer, Coin> coinsMap = SharedPrefApp.getCoinsMap();
        if (coinsMap != null) {
            if (!coinsMap.containsKey(coin.getCoinId())) {
                if (coin.getCoinUsageStatus() == 1) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("PatientId", ApplicationValues.patient.getId());
                    hashMap.put("Mobile", ApplicationValues.patient.getPhonenumber());
                    hashMap.put("Version", ApplicationValues.getAppVersion());
                    hashMap.put("OS", ApplicationValues.os);
                    hashMap.put("coinSent", true);
                    hashMap.put("purpose", coin.getPurpose());
                    hashMap.put("coinValue", coin.getCoinValue());
                    hashMap.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    EventReporterUtilities.trackCleverTapEvent(coin.getPurpose(), hashMap);
                }
            }
        }
    }

    /**
     * Shows progress and hides the error view, then requests only the lists not already loaded. On
     * retry after a reward failure, for example, coins already held are not fetched again. With
     * earn-burn enabled, nothing is requested.
     */
    private void fetchData() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.rlError.setVisibility(View.GONE);
        if (!isEarnBurnEnabled) {
            if (coinsListData == null)
                dataController.fetchCoinList(ApplicationValues.patient.getId(), this);
            if (rewardListData == null)
                dataController.fetchRewardList(ApplicationValues.patient.getId(), this);
        }
    }

    /**
     * Rebuilds the same list instance the adapter holds, so the order set here is the order shown:
     * coin title and coin data, the refer-and-earn title and row, then the rewards title and each
     * reward. The coin and reward parts appear only when earn-burn is disabled.
     */
    private void populateList() {
        items.clear();

        if (!isEarnBurnEnabled) {
            items.add(getString(R.string.your_scratch_coins));
            // Added even when coin data has not arrived yet, because this runs once in onCreate
            // before any response.
            items.add(coinsListData);
        }

        items.add(getString(R.string.refer_amp_earn));
        items.add(new EarnMoreScratchCoins());
        if (!isEarnBurnEnabled) {
            items.add(getString(R.string.rewards));

            // Rewards data
            if (rewardListData != null && rewardListData.getRewards() != null) {
                items.addAll(rewardListData.getRewards());
            }
        }
        binding.progress.setVisibility(View.GONE);
        binding.rlError.setVisibility(View.GONE);
        binding.rvCoinsRewards.setVisibility(View.VISIBLE);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * getStringExtra gives null when the extra is absent; only an exception resets the source to
     * an empty string.
     */
    private void readSourceFromIntent() {
        try {
            sourceScreen = getIntent().getStringExtra(IntentConstants.source);
        } catch (Exception e) {
            sourceScreen = "";
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP brings an existing instance in the task forward and removes the activities above
     * it, instead of stacking a second copy.
     */
    public static void start(Activity activity, String source) {
        Intent intent = new Intent(activity, CoinsAndRewardsActivity.class);
        intent.putExtra(IntentConstants.source, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coins_and_rewards);

        // Read before fetchData and populateList, since both branch on it.
        isEarnBurnEnabled = ApplicationValues.remoteConfig.getBoolean("ENABLE_EARN_BURN");
        readSourceFromIntent();

        binding.flBack.setOnClickListener(this);
        binding.tvClaimedRewards.setOnClickListener(this);
        // The wallet text is the rupee icon string followed by the patient's wallet value; for
        // example, a wallet of 250 shows the icon followed by "250".
        binding.tvQuatevioCash.setText(String.format("%s%s", getString(R.string.icon_rupee), String.valueOf(ApplicationValues.patient.getWallet())));
        binding.rvCoinsRewards.setLayoutManager(new LinearLayoutManager(this));
        items = new ArrayList<>();
        binding.ivRetry.setOnClickListener(this);
        dataController = new CoinsRewardsDataController();
        fetchData();
        // The activity itself fills all five listener slots of the adapter.
        adapter = new CoinsRewardsListAdapter(this, items, this, this, this, this, this);
        binding.rvCoinsRewards.setAdapter(adapter);
        try {
            EventReporterUtilities.reportEvent("newRewardPageOpened", ApplicationValues.patient.getPatId(), "", TAG);
            Map<String, Object> newProperties = new HashMap<>();
            newProperties.put("patientID", ApplicationValues.patient.getPatId());
            AppSeeEventReportUtilities.addEvent("newRewardPageOpened", newProperties);
        } catch (Exception e) {
            Lg.logException(e);
        }
        // Fills the list at once, so the refer-and-earn section shows and the progress bar hides
        // without waiting for responses. Later responses call populateList again.
        populateList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending controller requests so that no response arrives after the views are
        // gone, then leaves the event bus joined in onStart.
        dataController.disposeRequests();
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletEvent event) {
        switch (event.getEvent()) {
            case GOT_WALLET_BALANCE:
                binding.tvQuatevioCash.setText(String.format("%s%s", getString(R.string.icon_rupee), String.valueOf(ApplicationValues.patient.getWallet())));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_claimed_rewards:
                // The consultation flag chooses the coupons screen over the claimed-rewards
                // screen.
                if(GlobalExperimentController.isConsultationFlagEnabled()){
                    MyCouponsMainActivity.launch(this);
                }else{
                    MyClaimedRewardsActivity.launch(this, TAG);
                }
                break;
            case R.id.iv_retry:
                // Retry runs the same conditional fetch used at startup.
                fetchData();
                break;
        }
    }

    @Subscribe
    public void onCoinActivated(OnCoinActivated activated) {
        if (activated.getActivated()) {
            dataController.fetchCoinList(ApplicationValues.patient.getId(), this);
            RestAPIUtilsV2.refreshWalletBalance(true, 5);
        }
    }

    @Override
    public void onCoinClicked(Coin coin) {
        // This activity serves as both the context and the host activity of the dialog.
        CoinScratchPopupDialog.showDialog(this, this, coin);
        try {
            EventReporterUtilities.reportEvent("sCoinClicked", ApplicationValues.patient.getPatId(), String.valueOf(coin.getCoinValue()), TAG);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onRewardItemClicked(int position) {

        if (items != null && items.get(position) instanceof Reward) {
            Reward reward = (Reward) items.get(position);
            if (reward != null && reward.getClaimedCount() < reward.getUsageLimit()) {
                RewardDetailsActivity.start(this, TAG, reward);
            } else {
                MyCouponsMainActivity.launch(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1001 can lead to the Play Store rating prompt, and only
        // when that experiment flag is on.
        if (requestCode == 1001) {
            if (GlobalExperimentController.isPlayStoreRatingPopupEnabled()) {
                new PlaystoreRatingHelper().maybeShowRatingDialog(this);
            }
        }
    }

    @Override
    public void onCoinListResponse(CoinsListData data) {
        coinsListData = data;
        // Runs until the first-sign-up popup has been shown once. If no coin has that purpose, the
        // flag stays unset and the funnel counts are logged on every response.
        if (!SharedPrefApp.getBoolean(this, "initial_scratch_coin_popup", false)) {
            if (coinsListData != null && coinsListData.getCoins() != null && coinsListData.getCoins().size() > 0) {
                // Earn Burn funnel event with the count of coins by status
                int scratchedCoins = 0;
                int unscratchedCoins = 0;
                int expiredCoins = 0;
                for (Coin coin : coinsListData.getCoins()) {
                    // Status 1 counts as unscratched, status 2 as scratched, and any other value
                    // as expired.
                    if (coin.getCoinUsageStatus() == 1)
                        unscratchedCoins++;
                    else if (coin.getCoinUsageStatus() == 2)
                        scratchedCoins++;
                    else expiredCoins++;

                    // The flag is saved before the dialog is shown, so the popup appears at most
                    // once. Because the loop stops here, the logged counts cover only the coins up
                    // to and including this one; for statuses 2, 1, then a sign-up coin with
                    // status 1, the log gives 1 scratched and 2 unscratched.
                    if (!TextUtils.isEmpty(coin.getPurpose()) && coin.getPurpose().equalsIgnoreCase("firstTimeSignUp")) {
                        SharedPrefApp.saveBoolean(this, "initial_scratch_coin_popup", true);
                        CoinScratchPopupDialog.showDialog(this, this, coin);
                        break;
                    }
                }
                CleverTapEvents.getInstance().logEarnBurn("CoinsAndRewardsActivity", "onCoinsFetch", "scratched coins:" + scratchedCoins + " ,unscratched coins:" + unscratchedCoins + " ,expired coins:" + expiredCoins);
            }
        }
        // Every coin is checked for the sent event, whatever its status; trackCoinSent itself
        // filters on status 1.
        if (coinsListData != null && coinsListData.getCoins() != null) {
            for (Coin coin : coinsListData.getCoins()) {
                trackCoinSent(coin);
            }
        }
        SharedPrefApp.saveCoinsDetails(coinsListData);
        populateList();
    }

    @Override
    public void onRewardListResponse(RewardListData data) {
        // Stores the data and rebuilds the list; if the data is null, populateList leaves out the
        // reward items and keeps the rewards title.
        rewardListData = data;
        populateList();
    }

    @Override
    public void onRewardListResponseFailed() {
        binding.progress.setVisibility(View.GONE);
        binding.rvCoinsRewards.setVisibility(View.GONE);
        binding.rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        dataController.reset();
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAPIUtilsV2.refreshWalletBalance(true, 5);
    }

    @Override
    public void onScratchCoinsInfoClicked() {
        Intent intent = new Intent(this, FamilyFlowContainerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLeaderBoardClicked() {
        Intent intent = new Intent(this, LeaderBoardWebViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onScratchCoinsClicked() {
        AskQuery.startAskQueryForSource(this, TAG, false);
    }

    @Override
    public void onInviteClicked() {
        CoinsRewardsShareBottomSheetDialogFragment.newInstance("").show(getSupportFragmentManager(), "coins_reward_fragment");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchRewardsListEvent(FetchRewardsList event) {
        dataController.fetchRewardList(ApplicationValues.patient.getId(), this);
    }
}
