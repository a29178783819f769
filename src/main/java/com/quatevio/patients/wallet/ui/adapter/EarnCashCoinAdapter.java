/*
 * Renders ways to earn scratch coins: each row shows a title, the maximum rupee win, the coin
 * reward, an icon and, when non-zero, how many coins have already been earned. Rows the user
 * cannot claim get a disabled overlay and no click handling. Tapping a claimable row logs an
 * analytics event and then opens the screen named by the item's redirect value, which is mapped
 * through the NavCode enum. The list can be swapped with setEarnCoinItems, which does not notify
 * the RecyclerView.
 */
package com.quatevio.patients.wallet.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.coinsAndRewards.model.EarnCoinItem;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsRewardsShareBottomSheetDialogFragment;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.familyFlow.FamilyFlowContainerActivity;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.onboradingflowchange.NewSelectSpecialityActivity;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.AdapterEarnCoinsBinding;
import com.quatevio.patients.wallet.ui.activity.WalletMainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EarnCashCoinAdapter extends RecyclerView.Adapter<EarnCashCoinAdapter.EarnCashCoinViewHolder> {

    private ArrayList<EarnCoinItem> earnCoinItems;
    private Context mContext;
    private Activity activity;
    /**
     * Holds the fully qualified class name; the consult branch sends it as the source tag to the
     * screen it opens.
     */
    private final String TAG = EarnCashCoinAdapter.class.getName();

    public EarnCashCoinAdapter(Context context, Activity activity, ArrayList<EarnCoinItem> earnCoinItems) {
        this.mContext = context;
        this.activity = activity;
        this.earnCoinItems = earnCoinItems;
    }

    @NonNull
    @Override
    public EarnCashCoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.adapter_earn_coins, parent, false);
        return new EarnCashCoinViewHolder(view);
    }

    /**
     * No null check is needed here: getItemCount returns 0 for a null list, so binding never
     * happens then.
     */
    @Override
    public void onBindViewHolder(@NonNull EarnCashCoinViewHolder holder, int position) {
        holder.setData(earnCoinItems.get(position));
    }

    @Override
    public int getItemCount() {
        if (earnCoinItems != null) {
            return earnCoinItems.size();
        }
        return 0;
    }

    public void setEarnCoinItems(ArrayList<EarnCoinItem> earnCoinItems) {
        this.earnCoinItems = earnCoinItems;
    }

    class EarnCashCoinViewHolder extends RecyclerView.ViewHolder {

        AdapterEarnCoinsBinding dataBinding;

        EarnCashCoinViewHolder(View view) {
            super(view);
            dataBinding = DataBindingUtil.bind(view);
        }

        @SuppressLint("SetTextI18n")
        void setData(EarnCoinItem earnCoinItem) {
            if (earnCoinItem == null) {
                return;
            }
            try {

                // Both visibility branches are set because holders are recycled; a row that was
                // disabled before must be cleared explicitly.
                if(!earnCoinItem.isCanClaim()){
                    dataBinding.ivDisable.setVisibility(View.VISIBLE);
                }else{
                    dataBinding.ivDisable.setVisibility(View.GONE);
                }
                // Clearing the icon first stops a recycled row from briefly showing the previous
                // item's image while Picasso loads the new one.
                dataBinding.ivIcon.setImageDrawable(null);
                dataBinding.tvTitle.setText(earnCoinItem.getTitle());
                dataBinding.tvDescription.setText(String.format("And win upto %s%d",
                        activity.getResources().getString(com.quatevio.patients.R.string.icon_rupee),earnCoinItem.getUpto()));
                String claimedCoinsText=null;

                // A null or zero count hides the line. A count of 3 gives "3 scratch coin(s)" in
                // an orange font tag, which Html.fromHtml renders as "3 scratch coin(s) earned
                // till today!".
                if(earnCoinItem.getClaimCount() != null && earnCoinItem.getClaimCount()!=0){
                    claimedCoinsText = earnCoinItem.getClaimCount() +" scratch coin(s)";
                    claimedCoinsText = "<font color='#cb6a00'>" + claimedCoinsText + "</font>";
                    dataBinding.tvAdditionalInfo.setText(Html.fromHtml(String.format("%s earned till today!", claimedCoinsText)));
                    dataBinding.tvAdditionalInfo.setVisibility(View.VISIBLE);
                }else{
                    dataBinding.tvAdditionalInfo.setVisibility(View.GONE);
                }
                dataBinding.tvCoinValue.setText(String.format("%d",earnCoinItem.getCoinCount()));
                if (!Utilities.isNullOrEmpty(earnCoinItem.getIcon())) {
                    Picasso.get().load(earnCoinItem.getIcon()).into(dataBinding.ivIcon);
                } else {
                    // Cancelling stops a load started for this view by an earlier binding from
                    // replacing the fallback image once it finishes.
                    Picasso.get().cancelRequest(dataBinding.ivIcon);
                    dataBinding.ivIcon.setImageResource(R.drawable.ic_refer_earn_cash);
                }

                // Unclaimable rows get a null listener, so a recycled view does not keep the
                // handler from a claimable item.
                if(earnCoinItem.isCanClaim()){
                    dataBinding.getRoot().setOnClickListener(v -> {
                        try {
                            // An item without a code does nothing at all; nothing is logged and no
                            // screen opens.
                            if (Utilities.isNullOrEmpty(earnCoinItem.getCode()) || activity == null) {
                                return;
                            }
                            // The analytics event is logged before the redirect is parsed, so it
                            // is still recorded when navigation fails.
                            CleverTapEvents.getInstance().logEarnBurn("EarnCoin", earnCoinItem.getCode());
                            try {
                                // valueOf needs an exact, case-sensitive match with a NavCode
                                // constant name. A null or unknown redirect throws; the inner
                                // catch logs it and no screen opens.
                                NavCode navCode = NavCode.valueOf(earnCoinItem.getRedirect());

                                switch (navCode) {
                                    case meds: {
                                        // The entry source is written to shared state before the
                                        // screen starts, so that screen can read it.
                                        ApplicationValues.medicineEntrySource = "EarnCoin";
                                        Intent startIntent = new Intent(activity, MedicineHomeActivity.class);
                                        activity.startActivity(startIntent);
                                        break;
                                    }

                                    case labs: {

                                        ApplicationValues.labsEntrySource = "EarnCoin";
                                        // Opens the store directly on its LABS tab, with
                                        // "EarnCoin" as the source.
                                        activity.startActivity(StoreActivity.getStoreIntent(activity, "EarnCoin", StoreActivity.Tabs.LABS.toString()));
                                        break;
                                    }

                                    case gold: {
                                        GoldStoreActivity.startGoldStore(activity, "quatevio-gold", "", "EarnCoin");
                                        break;
                                    }
                                    case family: {
                                        Intent startIntent = new Intent(activity, FamilyFlowContainerActivity.class);
                                        activity.startActivity(startIntent);
                                        break;
                                    }

                                    case consult: {
                                        // The experiment flag chooses between the new speciality
                                        // picker and the older ask-query screen.
                                        if (DAExperimentController.iBelongToNewOnBoardingFlowExperiment()) {
                                            NewSelectSpecialityActivity.open(activity, TAG, true);
                                        } else {
                                            AskQuery.launch(activity, TAG + "_consultListAskNew", false);
                                        }
                                        break;
                                    }
                                    case friend: {
                                        try {
                                            // The share sheet needs a fragment manager, so it
                                            // opens only when hosted by WalletMainActivity;
                                            // otherwise the tap does nothing.
                                            if (activity instanceof WalletMainActivity) {
                                                WalletMainActivity walletActivity = (WalletMainActivity) activity;
                                                CoinsRewardsShareBottomSheetDialogFragment coinsRewardsFragment = CoinsRewardsShareBottomSheetDialogFragment.newInstance("");
                                                coinsRewardsFragment.show(walletActivity.getSupportFragmentManager(), "coins_reward_fragment");

                                            }
                                        } catch (Exception e) {
                                            Lg.d(e);
                                        }
                                        break;
                                    }
                                }

                            } catch (Exception e) {
                                Lg.d(e);
                            }
                        } catch (Exception e) {
                            Lg.d(e);
                        }
                    });
                }else{
                    dataBinding.getRoot().setOnClickListener(null);
                }
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    }

    /**
     * Constant names are lowercase so they match the redirect strings that valueOf receives.
     */
    private enum NavCode {
        gold, meds, labs, consult, friend, family
    }
}
