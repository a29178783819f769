/*
 * Runs a bottom sheet that redeems one reward by transferring it to the current patient's phone
 * number. The sheet moves through its states by toggling views: first the transfer button, then a
 * transferring row, then either a failure message with a try-again button or a success message
 * with an invite row. The reward comes in as a serializable argument set by newInstance and is
 * read in onCreate. The host context must implement both callback interfaces, because onAttach
 * casts it to each. A successful transfer is recorded in transferSucceeded and reported to the
 * host only when the sheet is dismissed.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnInviteClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnPaytmRedeemSuccessListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnPaytmRewardResponseListener;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.events.FetchRewardsList;
import com.quatevio.patients.app.coinsAndRewards.model.Reward;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.databinding.LayoutPaytmRewardRedeemBottomSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PaytmRewardRedeemBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG= PaytmRewardRedeemBottomSheetDialogFragment.class.getName();
    private Reward reward;
    private OnInviteClickListener inviteClickListener;
    private OnPaytmRedeemSuccessListener redeemSuccessListener;
    private LayoutPaytmRewardRedeemBottomSheetBinding binding;
    /**
     * Set by the redeem callbacks and read in onDismiss; it starts false, so closing the sheet
     * before a transfer, or after a failed one, notifies nobody.
     */
    private boolean transferSucceeded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host implements OnInviteClickListener and
        // OnPaytmRedeemSuccessListener.
        inviteClickListener= (OnInviteClickListener) context;
        redeemSuccessListener= (OnPaytmRedeemSuccessListener) context;
    }

    /**
     * The reward is stored in the fragment arguments under "reward", so onCreate can read it back
     * when the framework recreates the fragment.
     */
    public static PaytmRewardRedeemBottomSheetDialogFragment newInstance(Reward reward) {
        PaytmRewardRedeemBottomSheetDialogFragment f = new PaytmRewardRedeemBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("reward", reward);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments= getArguments();
        // If the fragment was made without newInstance, there are no arguments and reward stays
        // null.
        if(arguments!=null)
        {
            reward= (Reward) arguments.getSerializable("reward");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater, R.layout.layout_paytm_reward_redeem_bottom_sheet, container, false);
        // All three clickable views share this fragment's onClick, which tells them apart by view
        // id.
        binding.btnTransfer.setOnClickListener(this);
        binding.llInviteNow.setOnClickListener(this);
        binding.btnTryAgain.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs on every kind of dismissal, so this flag limits the host notification to
        // sheets whose transfer succeeded.
        if(transferSucceeded)
        {
            if (redeemSuccessListener!=null)
            {
                redeemSuccessListener.onPaytmRedeemSuccess();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_transfer:
            {
                hideKeyboard();
                try
                {
                    // The transfer starts only for a non-empty phone number; otherwise the click
                    // just hides the keyboard and leaves the sheet unchanged.
                    if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getPhonenumber())) {
                        // Hiding the transfer button while the request is pending stops the user
                        // from sending a second redeem request.
                        binding.btnTransfer.setVisibility(View.GONE);
                        binding.llTransferring.setVisibility(View.VISIBLE);
                        // The callbacks run later, outside this try block, and each one updates
                        // the same binding to show the outcome.
                        CoinsRewardsDataController.redeemPaytmReward(ApplicationValues.currentPatient.getPhonenumber(), reward.getRewardId(), new OnPaytmRewardResponseListener() {
                            @Override
                            public void onPaytmRewardFailure(String message) {
                                transferSucceeded = false;
                                binding.tvTitle.setText(getString(R.string.transfer_failed));
                                // An empty server message falls back to a generic error text.
                                if (!TextUtils.isEmpty(message)) {
                                    binding.tvMessage.setText(message);
                                } else {
                                    binding.tvMessage.setText(getString(R.string.something_went_wrong));
                                }
                                binding.llTransferring.setVisibility(View.GONE);
                                binding.btnTryAgain.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onPaytmRewardSuccess(String message) {
                                // Posting FetchRewardsList makes listeners reload the rewards
                                // list; the wallet balance is also refreshed, because the reward
                                // has been spent.
                                App.getEventBus().post(new FetchRewardsList());
                                RestAPIUtilsV2.refreshWalletBalance(true,5);
                                binding.tvTitle.setText(getString(R.string.transfer_successful));
                                transferSucceeded = true;
                                if (!TextUtils.isEmpty(message)) {
                                    binding.tvMessage.setText(message);
                                } else {
                                    binding.tvMessage.setText(getString(R.string.paytm_success_msg));
                                }
                                binding.llTransferring.setVisibility(View.GONE);
                                // A successful transfer shows the invite row instead of retry, so
                                // the user cannot run the transfer again from this sheet.
                                binding.llInviteNow.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    Lg.logException(e);
                }
                break;
            }

            case R.id.btn_try_again:
            {
                // Restores the sheet to its starting state; the failure callback has already
                // hidden the transferring row.
                binding.btnTryAgain.setVisibility(View.GONE);
                binding.btnTransfer.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(getString(R.string.enter_your_paytm_phone_number));
                binding.tvMessage.setText(getString(R.string.paytm_kyc_msg));
                break;
            }

            case R.id.ll_invite_now:
            {
                // This is the last case, so its missing break has no effect.
                if (inviteClickListener!=null)
                {
                    inviteClickListener.onInviteClicked();
                }
            }
        }
    }

    private void hideKeyboard() {
        try
        {
            // If the fragment is detached, getActivity() returns null; the NullPointerException is
            // caught and logged, and the keyboard stays as it is.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        }
        catch (Exception e)
        {
            Lg.logException(e);
        }
    }


}
