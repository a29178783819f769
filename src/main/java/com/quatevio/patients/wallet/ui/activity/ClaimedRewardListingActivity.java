/*
 * Shows the current patient's claimed rewards as a vertical list. onCreate binds the layout and
 * sets up the toolbar, then initData shows a spinner, asks CoinsRewardsDataController for the
 * patient's claimed rewards with this activity as the callback, and attaches an adapter over the
 * claimedRewards list. The response callback hides the spinner and either appends the results to
 * that list and refreshes the adapter, or shows the empty-state text. Tapping a row opens the
 * detail screen for the reward at that position. The controller is reset in onStart and its
 * requests are disposed in onDestroy.
 */
package com.quatevio.patients.wallet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimedRewardItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnMyClaimedRewardListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;
import com.quatevio.patients.app.coinsAndRewards.model.MyClaimedRewardListData;
import com.quatevio.patients.app.coinsAndRewards.view.RewardClaimedDetailsActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.wallet.databinding.ActivityClaimedRewardsListingBinding;
import com.quatevio.patients.wallet.ui.adapter.ClaimedRewardsListingAdapter;

import java.util.ArrayList;

public class ClaimedRewardListingActivity extends AppCompatActivity implements OnClaimedRewardItemClickListener,
        OnMyClaimedRewardListResponseListener {

    private static final String TAG = ClaimedRewardListingActivity.class.getSimpleName();

    ActivityClaimedRewardsListingBinding dataBinding;

    /**
     * The one list both this activity and the adapter work on; it is created in initData before
     * the fetch starts, so the response callback always has a list to append to.
     */
    ArrayList<ClaimedReward> claimedRewards;

    ClaimedRewardsListingAdapter claimedRewardsListingAdapter;

    /**
     * Created in initData during onCreate, so onStart and onDestroy, which both run later in the
     * lifecycle, find it non-null.
     */
    CoinsRewardsDataController coinsRewardsDataController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, com.quatevio.patients.wallet.R.layout.activity_claimed_rewards_listing);
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        coinsRewardsDataController.disposeRequests();
    }

    private void initViews() {
        setUpToolBar();
    }

    private void initData() {
        claimedRewards = new ArrayList<>();
        // The spinner stays visible until onMyClaimedRewardListResponse hides it, whether the
        // response has rewards or not.
        if (dataBinding != null) dataBinding.progressBar.setVisibility(View.VISIBLE);
        coinsRewardsDataController = new CoinsRewardsDataController();
        // The fetch starts before setRecyclerView builds the adapter; if the response arrives
        // before that, the adapter null check in the callback skips the refresh, and the adapter
        // is then built over the already filled list.
        coinsRewardsDataController.fetchMyClaimedRewards(ApplicationValues.currentPatient.getId(), this);
        setRecyclerView();
    }

    private void setRecyclerView() {
        if (dataBinding != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            dataBinding.rvClaimedRewards.setLayoutManager(layoutManager);

            claimedRewardsListingAdapter = new ClaimedRewardsListingAdapter(this, claimedRewards, this);
            dataBinding.rvClaimedRewards.setAdapter(claimedRewardsListingAdapter);
        }
    }

    @Override
    public void onClaimedRewardItemClick(int position) {
        try {
            // A position outside the list makes get throw; the catch below logs it and no detail
            // screen opens.
            if (claimedRewards != null)
                RewardClaimedDetailsActivity.start(this, TAG, claimedRewards.get(position));
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void setUpToolBar() {
        try {
            // The views are looked up from the whole content view by id; if one is missing, the
            // resulting exception is logged and the toolbar steps after it are skipped.
            TextView tvToolbar = findViewById(R.id.tv_main_toolbar_title);
            LinearLayout ivToolbarBack = findViewById(R.id.layout_toolbar_back);
            ImageView imageViewBackArrow = findViewById(R.id.iv_toolbar_back);
            imageViewBackArrow.setImageResource(R.drawable.ic_back_arrow_green);
            tvToolbar.setText(getResources().getString(R.string.claim_your_rewards));
            ivToolbarBack.setOnClickListener(view -> onBackPressed());

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onMyClaimedRewardListResponse(MyClaimedRewardListData myClaimedRewardListData) {
        if (dataBinding != null) {
            dataBinding.progressBar.setVisibility(View.GONE);
            // The list is shown only when the data, its reward list and at least one entry are all
            // present; otherwise the else branch shows the empty-state text.
            if (myClaimedRewardListData != null && myClaimedRewardListData.getClaimedRewards() != null
                    && myClaimedRewardListData.getClaimedRewards().size() > 0) {
                dataBinding.rvClaimedRewards.setVisibility(View.VISIBLE);
                dataBinding.tvNoClaimedRewards.setVisibility(View.GONE);
                // Appends to the same list the adapter was built over, then hands that list to
                // setData and forces a full redraw.
                claimedRewards.addAll(myClaimedRewardListData.getClaimedRewards());
                if (claimedRewardsListingAdapter != null) {
                    claimedRewardsListingAdapter.setData(claimedRewards);
                    claimedRewardsListingAdapter.notifyDataSetChanged();
                }
            } else {
                // Reached for null data, a null reward list or an empty one.
                dataBinding.rvClaimedRewards.setVisibility(View.GONE);
                dataBinding.tvNoClaimedRewards.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This activity's lifecycle calls onStart only after onCreate, so the controller created
        // in initData exists here.
        coinsRewardsDataController.reset();
    }
}
