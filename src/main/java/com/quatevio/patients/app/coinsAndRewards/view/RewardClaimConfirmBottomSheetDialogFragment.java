/*
 * Shows a bottom sheet that asks the user to confirm paying a reward's amount from their wallet,
 * then either hands the reward back to the host or claims it directly. The reward arrives through
 * newInstance as a serializable argument and is read back in onCreate, while onAttach casts the
 * host to the confirm listener. On a tap, one action type dismisses the sheet and calls the host,
 * and every other reward is claimed through the controller with a spinner shown in place of the
 * button. Success opens the claimed-details screen, posts refresh events, refreshes the wallet
 * balance and dismisses, while failure restores the button.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimRewardResponseListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardConfirmClickListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.events.FetchRewardsList;
import com.quatevio.patients.app.coinsAndRewards.events.RewardClaimedEvent;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;
import com.quatevio.patients.app.coinsAndRewards.model.Reward;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.databinding.LayoutRewardClaimConfirmBottomSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RewardClaimConfirmBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Passed as the source tag on every analytics event this sheet reports.
     */
    private static final String logTag = RewardClaimConfirmBottomSheetDialogFragment.class.getName();
    /**
     * Stays null when the host does not implement the interface, because the failed cast in
     * onAttach is caught and only logged.
     */
    private OnRewardConfirmClickListener listener;
    private LayoutRewardClaimConfirmBottomSheetBinding binding;
    /**
     * Read from the arguments in onCreate and then used without a null check in onCreateView, so
     * the sheet must be created through newInstance.
     */
    private Reward reward;

    /**
     * Multiplies the claim background by the reward colour, so white areas take the colour and
     * darker areas stay darker; Color.parseColor throws IllegalArgumentException on a code it
     * cannot parse, such as an empty string.
     */
    private Drawable buildTintedBackground(String colourCode) {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_claim_now);
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colourCode), PorterDuff.Mode.MULTIPLY));
        return drawable;
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param reward the reward to confirm.
     * @return A new instance of fragment RewardClaimConfirmBottomSheetDialogFragment.
     */
    public static RewardClaimConfirmBottomSheetDialogFragment newInstance(Reward reward) {
        RewardClaimConfirmBottomSheetDialogFragment fragment = new RewardClaimConfirmBottomSheetDialogFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate; arguments are kept by the fragment manager,
        // so the reward is restored after the sheet is recreated.
        args.putSerializable("reward", reward);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of the wrong type throws ClassCastException here, which is caught, so
            // listener stays null.
            listener = (OnRewardConfirmClickListener) context;
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            reward = (Reward) getArguments().getSerializable("reward");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_reward_claim_confirm_bottom_sheet, container,false);
        // The amount fills the string's placeholder as plain digits, for example an amount of 50
        // becomes "50".
        binding.btnClaimConfirm.setText(getActivity().getString(R.string.pay_rs_now, String.valueOf(reward.getAmount())));
        binding.btnClaimConfirm.setBackground(buildTintedBackground(reward.getColourCode()));
        binding.tvTitleClaimConfirm.setText(getActivity().getString(R.string.pay_amount_from_quatevio_cash_wallet, String.valueOf(reward.getAmount())));
        binding.btnClaimConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The action compare ignores case, and a null or empty action falls through to the
                // direct claim below.
                if(!TextUtils.isEmpty(reward.getAction()) && reward.getAction().equalsIgnoreCase("paytmTransfer")) {
                    if(listener!=null){
                        // The sheet closes before the host is told, so the host's next sheet is
                        // not stacked over this one; with a null listener the tap only reports the
                        // click.
                        dismiss();
                        listener.onRewardConfirmClicked(reward);
                    }
                }
                else {
                    // INVISIBLE rather than GONE keeps the button's space, and hiding it stops a
                    // second tap while the claim is in flight.
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.btnClaimConfirm.setVisibility(View.INVISIBLE);
                    // The host is kept at the tap: once the sheet is swiped away or the screen
                    // rotates, getActivity() is null, yet the claimed reward must still open.
                    final Activity activity = getActivity();
                    CoinsRewardsDataController.claimReward(reward.getRewardId(), new OnClaimRewardResponseListener() {
                        @Override
                        public void onClaimRewardFailed() {
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            binding.btnClaimConfirm.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onClaimRewardSuccess(ClaimedReward claimedReward) {
                            // Uses the activity captured at tap time rather than getActivity().
                            RewardClaimedDetailsActivity.start(activity, "RewardDetailsActivity", claimedReward);
                            // FetchRewardsList asks for the rewards list to reload, and
                            // RewardClaimedEvent makes the reward details screen finish itself.
                            App.getEventBus().post(new FetchRewardsList());
                            App.getEventBus().post(new RewardClaimedEvent());
                            RestAPIUtilsV2.refreshWalletBalance(true, 5);
                            try {
                                // Any exception here, including a null current patient, is logged
                                // so it cannot stop the dismiss below.
                                EventReporterUtilities.reportEvent("sCoinRewardSuccess", ApplicationValues.currentPatient.getPatId(), String.valueOf(reward.getRewardId()), logTag);
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                            dismiss();
                        }
                    });
                }
                // Runs after either branch, so the click is reported whatever the claim's outcome.
                try {
                    EventReporterUtilities.reportEvent("claimConfirmClicked", ApplicationValues.currentPatient.getPatId(), String.valueOf(reward.getRewardId()), logTag);
                } catch (Exception e) {
                    Lg.d(e);
                }
            }
        });
        return binding.getRoot();
    }
}
