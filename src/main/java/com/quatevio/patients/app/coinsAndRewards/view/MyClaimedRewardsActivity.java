/*
 * Lists the patient's claimed rewards and opens a detail screen for a tapped one. onCreate starts
 * a fetch through CoinsRewardsDataController for the current patient.
 * onMyClaimedRewardListResponse then fills the claimedRewards list that the adapter also holds, or
 * shows an empty-state text. The activity is both the response listener and the item click
 * listener, so a click position indexes that same list. The controller is reset in onStart and its
 * requests are disposed in onDestroy.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.adapter.MyClaimedRewardsAdapter;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimedRewardItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnMyClaimedRewardListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;
import com.quatevio.patients.app.coinsAndRewards.model.MyClaimedRewardListData;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.databinding.ActivityMyClaimedRewardsBinding;

import java.util.ArrayList;
import java.util.List;

public class MyClaimedRewardsActivity extends AppCompatActivity implements OnClaimedRewardItemClickListener, OnMyClaimedRewardListResponseListener {
    private static final String CLASS_NAME = MyClaimedRewardsActivity.class.getName();
    /**
     * Static, so it holds the source of the most recent launch across instances.
     */
    private static String source = "";
    private ActivityMyClaimedRewardsBinding binding;
    private List<ClaimedReward> claimedRewards;
    private MyClaimedRewardsAdapter adapter;
    private CoinsRewardsDataController dataController;

    /**
     * getStringExtra returns null when the extra is absent; the catch only sets "" if reading the
     * intent throws.
     */
    private void readSourceExtra() {
        try {
            source = getIntent().getStringExtra(IntentConstants.source);
        } catch (Exception e) {
            source = "";
            e.printStackTrace();
        }
    }

    public static void launch(Activity activity, String source) {
        Intent intent = new Intent(activity, MyClaimedRewardsActivity.class);
        intent.putExtra(IntentConstants.source, source);
        activity.startActivity(intent);
    }

    private void initToolbar() {
        binding.toolbarBinding.tvToolbarCounter.setText(R.string.claimed_rewards);
        binding.toolbarBinding.ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_claimed_rewards);
        readSourceExtra();
        initToolbar();
        // The same list object goes to the adapter below and is appended to in the response
        // handler, keeping click positions aligned with the rows shown.
        claimedRewards = new ArrayList<>();
        dataController = new CoinsRewardsDataController();
        dataController.fetchMyClaimedRewards(ApplicationValues.currentPatient.getId(), this);
        adapter = new MyClaimedRewardsAdapter(this, claimedRewards, this);
        binding.claimedRewardsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.claimedRewardsList.setAdapter(adapter);
    }

    /**
     * Wraps the base context in the language LocaleHelper reads from the app context, so this
     * screen's resources resolve in that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.appContext)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataController.disposeRequests();
    }

    @Override
    public void onMyClaimedRewardListResponse(MyClaimedRewardListData data) {
        // A null response, a null list or an empty list all show noClaimedRewardsText and hide the
        // list.
        if (data != null && data.getClaimedRewards() != null && data.getClaimedRewards().size() > 0) {
            binding.claimedRewardsList.setVisibility(View.VISIBLE);
            binding.noClaimedRewardsText.setVisibility(View.GONE);
            // Items are appended to the existing list, which is then handed back to the adapter
            // before a full refresh.
            claimedRewards.addAll(data.getClaimedRewards());
            adapter.setClaimedRewards(claimedRewards);
            adapter.notifyDataSetChanged();
        } else {
            binding.claimedRewardsList.setVisibility(View.GONE);
            binding.noClaimedRewardsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dataController.reset();
    }

    @Override
    public void onClaimedRewardItemClick(int position) {
        // CLASS_NAME is passed as the source for the details screen.
        RewardClaimedDetailsActivity.start(this, CLASS_NAME, claimedRewards.get(position));
    }
}
