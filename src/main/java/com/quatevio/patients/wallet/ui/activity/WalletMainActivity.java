/*
 * Wallet home screen: the balance in a collapsing header, up to four coin slots, and three tabs
 * (earn cash, use cash, summary) in a ViewPager. onCreate builds the toolbar, tabs and pager, then
 * reads intent extras for the earn tab's spinner flag and the starting tab. Each onResume calls
 * fetchWalletData, which asks for a wallet balance refresh and fetches the coin list. A
 * GOT_WALLET_BALANCE event arriving on the event bus, which this activity listens to between
 * onStart and onStop, shows the balance, and onCoinListResponse fills the coin slots and reports
 * status counts. Each progress bar stays visible until its matching result arrives.
 */
package com.quatevio.patients.wallet.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.wallet.databinding.ActivityWalletMainBinding;
import com.quatevio.patients.wallet.ui.dialog.OpenCoinDialog;
import com.quatevio.patients.wallet.ui.fragment.EarnCashFragment;
import com.quatevio.patients.wallet.ui.fragment.UseCashFragment;
import com.quatevio.patients.wallet.ui.fragment.WalletSummaryFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletMainActivity extends AppCompatActivity implements View.OnClickListener, OnCoinListResponseListener {

    public static final String TAG = WalletMainActivity.class.getName();

    /**
     * The tab titles, indexed by TABSINDEX; the array's length sets the tab count, so each entry
     * needs a matching TABSINDEX value and a case in getItem.
     */
    public static final String[] TABS = {"Earn Cash", "Use Cash", "Summary"};

    /**
     * Page positions of the three tabs; they must match the order of TABS.
     */
    interface TABSINDEX {
        int EARN_CASH = 0;
        int USE_CASH = 1;
        int SUMMARY = 2;
    }

    /**
     * Number of header coin slots, viewCoin1 to viewCoin4, that onCoinListResponse fills.
     */
    public static final int HEADER_COIN_LIST_SIZE = 4;
    /**
     * Set from the "showspinnerdialog" intent extra in initData and passed to the earn-cash
     * fragment when getItem builds it; false if the extra is absent.
     */
    private boolean showSpinnerDialog = false;

    ActivityWalletMainBinding dataBinding;

    /**
     * The last coin list response; null until the first one arrives, and fetchWalletData creates a
     * new controller only while it is null.
     */
    private CoinsListData coinsListData;

    private CoinsRewardsDataController coinsRewardsDataController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, com.quatevio.patients.wallet.R.layout.activity_wallet_main);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance and the coins are fetched again each time the
        // screen returns to the foreground.
        fetchWalletData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Paired with the unregister in onStop; a failure here, such as a repeated
            // registration, is only logged.
            App.getEventBus().register(this);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    protected void onStop() {
        try {
            // Unregisters before super.onStop so no event is delivered while the activity is
            // stopped.
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            Lg.logException(e);
        }
        super.onStop();
    }

    /**
     * Delivered on the main thread, so it can update views directly; every event other than
     * GOT_WALLET_BALANCE is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletEvent walletEvent) {

        switch (walletEvent.getEvent()) {
            case GOT_WALLET_BALANCE: {
                if (dataBinding != null) {
                    dataBinding.progressBar.setVisibility(View.GONE);
                    // With a balance of 120 this shows the rupee icon string, a space, then 120;
                    // the same balance is also stored on the shared current patient.
                    dataBinding.tvWalletAmount.setText(getString(R.string.icon_rupee) + " " + walletEvent.getBalance());
                    ApplicationValues.currentPatient.setWallet(walletEvent.getBalance());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets one header coin slot from a coin, and the first matching branch wins: status 2 shows
     * the coin's value; otherwise a non-blank validTill that CoinUtil.isAfterDate accepts, or a
     * non-blank validFrom that CoinUtil.isBeforeDate accepts, shows the lock; anything else shows
     * the plain call-to-action coin. A null coin leaves the slot untouched.
     */
    private void setHeaderCoin(View viewCoin, Coin coin, String currentDate) {
        if (coin == null) return;
        try {
            // Clears any earlier listener before setCoinClickListener attaches a new one, which
            // happens in every state, so each visible coin opens the dialog.
            viewCoin.setOnClickListener(null);
            viewCoin.setVisibility(View.VISIBLE);
            ImageView ivCoin = viewCoin.findViewById(com.quatevio.patients.wallet.R.id.iv_scratched_coin);
            ImageView ivLock = viewCoin.findViewById(com.quatevio.patients.wallet.R.id.iv_lock);
            TextView tvValue = viewCoin.findViewById(com.quatevio.patients.wallet.R.id.tv_coin_value);
            setCoinClickListener(viewCoin, coin, currentDate);
            if (coin.getCoinUsageStatus() == 2) {
                ivCoin.setImageResource(com.quatevio.patients.wallet.R.drawable.ic_scratched_coin);
                tvValue.setText(String.format("%s%s", tvValue.getContext().getString(R.string.icon_rupee), String.valueOf(coin.getCoinValue())));
                // The gradient runs vertically from the top of the text to a height equal to the
                // text size; CLAMP repeats the edge colours beyond that.
                Shader textShader = new LinearGradient(0, 0, 0, tvValue.getTextSize(),
                        Color.parseColor("#f5af27"), Color.parseColor("#da5943"), Shader.TileMode.CLAMP);
                tvValue.getPaint().setShader(textShader);
                ivLock.setVisibility(View.GONE);
                tvValue.setVisibility(View.VISIBLE);
            } else if (!Utilities.isNullOrBlankOrEmptyJson(coin.getValidTill()) && CoinUtil.isAfterDate(coin.getValidTill(), currentDate)) {
                ivCoin.setImageResource(com.quatevio.patients.wallet.R.drawable.ic_smaller_coin);
                ivLock.setVisibility(View.VISIBLE);
                tvValue.setVisibility(View.GONE);
            } else if (!Utilities.isNullOrBlankOrEmptyJson(coin.getValidFrom()) && CoinUtil.isBeforeDate(coin.getValidFrom(), currentDate)) {
                ivCoin.setImageResource(com.quatevio.patients.wallet.R.drawable.ic_smaller_coin);
                ivLock.setVisibility(View.VISIBLE);
                tvValue.setVisibility(View.GONE);
            } else {
                ivCoin.setImageResource(com.quatevio.patients.wallet.R.drawable.ic_cta_coin);
                ivLock.setVisibility(View.GONE);
                tvValue.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Passes this activity as both of the first two arguments, together with the coin and the
     * server's current date from the list response.
     */
    private void setCoinClickListener(View viewCoin, Coin coin, String currentDate) {
        viewCoin.setOnClickListener(v -> OpenCoinDialog.showThisPopup(this, WalletMainActivity.this, coin, currentDate));
    }

    public void fetchWalletData() {
        try {
            // Exceptions from either request are caught below and only logged, so the progress
            // bars can stay visible if a request throws.
            RestAPIUtilsV2.refreshWalletBalance(true, 5);
            // The controller is created only while no coin list has arrived; once coinsListData is
            // set, later resumes reuse the controller from an earlier call.
            if (coinsListData == null)
                coinsRewardsDataController = new CoinsRewardsDataController();
            coinsRewardsDataController.fetchCoinList(ApplicationValues.currentPatient.getId(), this);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Builds one fragment per tab position; FragmentPagerAdapter keeps created fragments and calls
     * getItem only for a position whose fragment does not exist yet.
     */
    public class WalletPagerAdapter extends FragmentPagerAdapter {

        WalletPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount, which is TABS.length, and each of
            // those positions has a case below.
            Fragment fragment = null;
            switch (position) {
                case TABSINDEX.EARN_CASH:
                    fragment = EarnCashFragment.newInstance(showSpinnerDialog);
                    break;
                case TABSINDEX.USE_CASH:
                    fragment = UseCashFragment.newInstance();
                    // Queued each time getItem builds the use-cash fragment, which is not the same
                    // as each time the tab is shown.
                    EventReporterUtilities.queueReport("useCashClickEvent", "UseCash", "CLICK", "UseCashFragment");
                    break;
                case TABSINDEX.SUMMARY:
                    fragment = WalletSummaryFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String defaultTab = TABS[TABSINDEX.EARN_CASH];
            // Positions at or past the end of TABS fall back to the earn-cash title.
            return position < TABS.length ? TABS[position] : defaultTab;
        }

        @Override
        public int getCount() {
            return TABS.length;
        }
    }

    protected void initViews() {
        initToolbar();
    }

    protected void initToolbar() {
        // Example: with a total scroll range of 300, an offset of -300 gives 300 - 300 = 0, so the
        // collapsed title is shown; any smaller offset clears it.
        dataBinding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            //  An offset equal to the total scroll range means the app bar is fully collapsed.
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                dataBinding.toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.tc_black));
                dataBinding.toolbarLayout.setTitle(getResources().getString(R.string.quatevio_cash));
                dataBinding.toolbarLayout.setCollapsedTitleTypeface(FontUtils.getTypeface(FontUtils.FONT_STYLE_ONE, this));
            } else {
                dataBinding.toolbarLayout.setTitle("");
            }
        });
        // The adapter is attached here, before initData runs, so the setCurrentItem calls in
        // initData have pages to move to.
        WalletPagerAdapter mSectionsPagerAdapter = new WalletPagerAdapter(getSupportFragmentManager());

        dataBinding.viewpagerWallet.setAdapter(mSectionsPagerAdapter);
        // Creates one tab for each adapter page, titled by getPageTitle; the loop below needs
        // these tabs to exist.
        dataBinding.tablayoutWallet.setupWithViewPager(dataBinding.viewpagerWallet);

        // Replaces each tab's view with an inflated text view carrying the same title; only the
        // tab selected at this point is coloured green, and the others keep the layout's colour.
        for (int i = 0; i < dataBinding.tablayoutWallet.getTabCount(); i++) {
            TabLayout.Tab tab = dataBinding.tablayoutWallet.getTabAt(i);
            if (tab != null) {
                CustomSexyTextView customTabLayout = (CustomSexyTextView) LayoutInflater.from(WalletMainActivity.this).inflate(com.quatevio.patients.wallet.R.layout.wallet_tab_layout_custom_view, null);
                tab.setCustomView(customTabLayout);
                customTabLayout.setText(tab.getText());
                if (tab.isSelected()) {
                    customTabLayout.setTextColor(getResources().getColor(R.color.mc_green));
                }
            }
        }

        // Keeps the custom tab views in step with selection: the selected tab turns green and the
        // one left turns black; reselecting does nothing.
        dataBinding.tablayoutWallet.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                dataBinding.viewpagerWallet.setCurrentItem(tab.getPosition()); //to change viewpager on tab selected
                CustomSexyTextView tabSelected = (CustomSexyTextView) tab.getCustomView();
                if (tabSelected != null) {
                    tabSelected.setTextColor(getResources().getColor(R.color.mc_green));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CustomSexyTextView tabUnselected = (CustomSexyTextView) tab.getCustomView();
                if (tabUnselected != null) {
                    tabUnselected.setTextColor(getResources().getColor(R.color.tc_black));
                }
            }
        });
        dataBinding.layoutToolbarBack.setOnClickListener(v -> onBackPressed());
        // progressBar is hidden by the balance event and progressBarCoin by onCoinListResponse.
        dataBinding.progressBar.setVisibility(View.VISIBLE);
        dataBinding.progressBarCoin.setVisibility(View.VISIBLE);
    }

    protected void initData() {
        if (getIntent() != null && getIntent().hasExtra("showspinnerdialog")) {
            showSpinnerDialog = getIntent().getBooleanExtra("showspinnerdialog", false);
        }
        try {
            // Values are compared ignoring case: "useCash" opens tab 1, "transactionSummary" opens
            // tab 2, and any other value keeps the default tab 0.
            if (getIntent() != null && getIntent().getStringExtra("navigateTo") != null) {
                if (getIntent().getStringExtra("navigateTo").equalsIgnoreCase("useCash")) {
                    dataBinding.viewpagerWallet.setCurrentItem(TABSINDEX.USE_CASH);
                }
                if (getIntent().getStringExtra("navigateTo").equalsIgnoreCase("transactionSummary")) {
                    dataBinding.viewpagerWallet.setCurrentItem(TABSINDEX.SUMMARY);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        int id = view.getId();
        // Only these two view ids set an intent.
        if (id == com.quatevio.patients.wallet.R.id.tv_faq_help) {
            intent = new Intent(this, WalletFAQActivity.class);
        } else if (id == com.quatevio.patients.wallet.R.id.tv_view_more) {
            intent = new Intent(this, YourScratchCoinsActivity.class);
            // Carries whatever text the balance view shows at the time of the click, for example
            // the rupee icon followed by " 120".
            intent.putExtra("walletAmount", dataBinding.tvWalletAmount.getText().toString());
        }
        startActivity(intent);
    }

    @Override
    public void onCoinListResponse(CoinsListData coinsListData) {
        // A response that arrives while the activity is finishing is dropped without touching
        // views or state.
        if (isFinishing()) return;
        // Storing the response makes later fetchWalletData calls reuse the existing controller.
        this.coinsListData = coinsListData;
        if (dataBinding != null) {
            dataBinding.progressBarCoin.setVisibility(View.GONE);
        }
        try {
            // A null or empty coin list leaves the header slots and the view-more link in their
            // current state.
            if (this.coinsListData != null && this.coinsListData.getCoins() != null && this.coinsListData.getCoins().size() > 0) {
                // i is the next header slot, starting at 1; every coin is counted, but only the
                // first four fill slots. Example: six coins with statuses 1, 2, 3, 1, 2, 0 give 2
                // unscratched, 2 scratched and 2 expired, and slots 1 to 4 get the first four
                // coins.
                int i = 1;
                int unscratchedCoins = 0;
                int scratchedCoins = 0;
                int expiredCoins = 0;
                dataBinding.tvViewMore.setVisibility(View.VISIBLE);
                dataBinding.tvViewMore.setText(getResources().getString(R.string.viewall));
                for (Coin coin : this.coinsListData.getCoins()) {
                    if (coin.getCoinUsageStatus() == 1) {
                        unscratchedCoins++;
                    } else if (coin.getCoinUsageStatus() == 2) {
                        scratchedCoins++;
                    } else {
                        // Any status other than 1 or 2 is counted as expired.
                        expiredCoins++;
                    }
                    if (i <= HEADER_COIN_LIST_SIZE) {
                        switch (i) {
                            case 1:
                                setHeaderCoin(dataBinding.viewCoin1, coin, coinsListData.getCurrentDate());
                                break;
                            case 2:
                                setHeaderCoin(dataBinding.viewCoin2, coin, coinsListData.getCurrentDate());
                                break;
                            case 3:
                                setHeaderCoin(dataBinding.viewCoin3, coin, coinsListData.getCurrentDate());
                                break;
                            case 4:
                                setHeaderCoin(dataBinding.viewCoin4, coin, coinsListData.getCurrentDate());
                                break;
                        }
                        i++;
                    }
                }
                //report the coin status counts once the coin list has been fetched
                CleverTapEvents.getInstance().logEarnBurn("WalletMainActivity", "onCoinsFetch", ("scratched coins:" + scratchedCoins) + " ,unscratched coins:" + unscratchedCoins + " ," + ("expired coins:" + expiredCoins));
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
