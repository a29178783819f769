/*
 * Lists the rewards the patient can redeem and sends taps either to reward details or to the
 * claimed-rewards listing. The list is requested from CoinsRewardsDataController for
 * ApplicationValues.currentPatient when the view is created and again on every resume. Replies
 * come back through the OnRewardListResponseListener callbacks. The adapter is first built over
 * the rewards of an empty RewardListData and later receives each response's rewards, while
 * rewardListData keeps the latest response for looking up clicks.
 */
package com.quatevio.patients.wallet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardListItemClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.Reward;
import com.quatevio.patients.app.coinsAndRewards.model.RewardListData;
import com.quatevio.patients.app.coinsAndRewards.view.RewardDetailsActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.FragmentUseCashBinding;
import com.quatevio.patients.wallet.ui.activity.ClaimedRewardListingActivity;
import com.quatevio.patients.wallet.ui.adapter.UseCashAdapter;

import java.util.ArrayList;

public class UseCashFragment extends WalletBaseFragment implements OnRewardListItemClickListener, OnRewardListResponseListener {

    private FragmentUseCashBinding dataBinding;
    private RewardListData rewardListData;
    private UseCashAdapter useCashAdapter;

    /**
     * Passed to RewardDetailsActivity.start as the caller tag.
     */
    private static final String TAG = UseCashFragment.class.getSimpleName();

    /**
     * rewardListData starts empty, and the adapter is built from whatever it holds when
     * setRecyclerView runs. A reply that arrives before the adapter exists updates only
     * rewardListData.
     */
    private void initData() {
        rewardListData = new RewardListData();
        CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
        coinsRewardsDataController.fetchRewardList(ApplicationValues.currentPatient.getId(),this);
        setRecyclerView();
        setListners();
    }

    public static UseCashFragment newInstance() {
        UseCashFragment fragment = new UseCashFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_use_cash, container, false);
        dataBinding = DataBindingUtil.bind(root);
        // initViews must run first so the progress bar stays visible until a response or a failure
        // hides it.
        initViews();
        initData();
        return (dataBinding == null ? null : dataBinding.getRoot());
    }

    private void setRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            dataBinding.rcUseCash.setLayoutManager(layoutManager);
            // The cast needs getRewards to return an ArrayList; otherwise a ClassCastException is
            // logged and no adapter is set.
            useCashAdapter = new UseCashAdapter(activity, (ArrayList<Reward>) rewardListData.getRewards(),this);
            dataBinding.rcUseCash.setAdapter(useCashAdapter);
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Fetches again on each resume, so the list refreshes after returning from another screen.
     * Together with initData, this sends two requests on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
        coinsRewardsDataController.fetchRewardList(ApplicationValues.currentPatient.getId(),this);
    }

    /**
     * Opens details while claimedCount is below usageLimit, for example 1 of 2. At 2 of 2, or for
     * a null item, it opens the claimed listing instead. A position outside the list throws
     * IndexOutOfBoundsException, which is logged.
     */
    @Override
    public void onRewardItemClicked(int position) {
        try{
            if (activity != null && !activity.isFinishing()) {
                if(rewardListData!=null&&rewardListData.getRewards()!=null) {
                    Reward item = rewardListData.getRewards().get(position);
                    if(item!=null&&item.getClaimedCount()<item.getUsageLimit()) {
                        RewardDetailsActivity.start(activity, TAG,item);
                    } else {
                        startClaimedDetailsActivity();
                    }
                }

            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Replaces the stored data and passes its rewards to the adapter. A null response hides the
     * progress bar, then throws on getRewards, and the exception is only logged.
     */
    @Override
    public void onRewardListResponse(RewardListData rewardListData) {
        try {
            if (activity != null && !activity.isFinishing()) {
                this.rewardListData = rewardListData;
                if (dataBinding != null) {
                    dataBinding.progressBarRv.setVisibility(View.GONE);
                }
                if (useCashAdapter != null) {
                    useCashAdapter.setRewards((ArrayList<Reward>) this.rewardListData.getRewards());
                    useCashAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Hides the progress bar and keeps whatever rewards are already shown.
     */
    @Override
    public void onRewardListResponseFailed() {
        try {
            if (activity != null && !activity.isFinishing()) {
                if (dataBinding != null) {
                    dataBinding.progressBarRv.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }
    private void initViews() {
        dataBinding.progressBarRv.setVisibility(View.VISIBLE);
    }

    private void startClaimedDetailsActivity(){
        try{
            if (activity != null && !activity.isFinishing()) {
                Intent intent=new Intent(activity, ClaimedRewardListingActivity.class);
                startActivity(intent);
            }
        }catch (Exception e){
            Lg.logException(e);
        }
    }
    /**
     * Opens the claimed listing directly, whatever the rewards' limits are.
     */
    private void setListners(){
        dataBinding.cuViewClaimedRewards.setOnClickListener(v -> startClaimedDetailsActivity());
    }

    public UseCashFragment() {
    }
}
