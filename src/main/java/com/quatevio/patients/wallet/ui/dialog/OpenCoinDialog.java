/*
 * Shows a full-screen dialog that lets the user scratch a reward coin, or shows the coin as
 * already scratched, expired or not yet unlocked. showThisPopup builds and shows the dialog, and
 * onCreate inflates the layout and calls initUI. If the coin's value is -1 and the coin is inside
 * its valid window, the value is fetched first while a progress dialog covers the hidden root; the
 * fetch callbacks then call setCoinData or dismiss. Revealing enough of the scratch layer
 * activates the coin and reports events. Closing or going back asks the host activity to reload
 * wallet data when it is one of two known wallet screens.
 */
package com.quatevio.patients.wallet.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnDynamicCoinCallBack;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.scratchview.ScratchView;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsRewardsShareBottomSheetDialogFragment;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.wallet.databinding.DialogOpenCoinBinding;
import com.quatevio.patients.wallet.ui.activity.WalletMainActivity;
import com.quatevio.patients.wallet.ui.activity.YourScratchCoinsActivity;

/**
 * Also receives the dynamic coin fetch result through OnDynamicCoinCallBack, so one instance owns
 * both the UI and the pending request.
 */
public class OpenCoinDialog extends Dialog implements View.OnClickListener , OnDynamicCoinCallBack {
    private static final String TAG = OpenCoinDialog.class.getSimpleName();
    private CoinsRewardsDataController coinsRewardsDataController;
    private DialogOpenCoinBinding dataBinding;
    private Context context;
    private Activity activity;
    /**
     * May be null; initUI then dismisses at once and every other path assumes it is set.
     */
    private Coin coin;
    /**
     * Passed as the second argument to every CoinUtil date test against validTill and validFrom.
     */
    private String currDate;
    private CustomProgressDialog progressDialog;

    /**
     * Private, so instances come only from showThisPopup; context inflates views and resolves
     * strings, while activity hosts progress, toasts and navigation.
     */
    private OpenCoinDialog(Context context, Activity activity, Coin coin, String currentDate) {
        super(context, R.style.full_screen_dialog_without_animation);
        this.context = context;
        this.activity = activity;
        this.coin = coin;
        this.currDate = currentDate;
    }

    /**
     * Runs from onRevealed after the scratch layer is fully revealed.
     */
    private void activateCoin() {
        CoinsRewardsDataController.activateCoin(coin.getCoinId());
        SharedPrefApp.getCoinsMap();
        EventReporterUtilities.reportCoinScratched(coin);
    }

    private void checkForCoinValue() {
        // For example, a coin with value -1 and no dates is fetched, a coin with value 50 goes
        // straight to setCoinData, and an expired coin with value -1 skips the fetch and renders
        // locked without needing a value.
        if (coin != null && !isCoinExpiredOrUnAvailable() && coin.getCoinValue() == -1) {
            progressDialog = new CustomProgressDialog(activity);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            coinsRewardsDataController = new CoinsRewardsDataController();
            coinsRewardsDataController.fetchDynamicCoin(coin.getCoin(),coin.getCoinId(), this);
            // The root stays hidden until setCoinData makes it visible, so no unfinished card
            // shows while the fetch runs.
            dataBinding.rlRoot.setVisibility(View.GONE);
        }
        else {
            setCoinData();
        }
    }

    /**
     * Runs from onCreate after the binding exists, and all listeners are set before the content is
     * chosen.
     */
    private void initUI(){
        if(coin != null){
            // button click listeners
            dataBinding.ivClose.setOnClickListener(this);
            dataBinding.btnInviteFrnds.setOnClickListener(this);
            dataBinding.btnInviteFrndsShowSingle.setOnClickListener(this);
            if(coin.isGoToRewardsPage()){
                dataBinding.relFromCoins.setVisibility(View.VISIBLE);
                dataBinding.btnInviteFrnds.setOnClickListener(this);
            }
            else {
                dataBinding.btnInviteFrndsShowSingle.setVisibility(View.VISIBLE);
            }
            dataBinding.btnGoToRewards.setOnClickListener(this);
            checkForCoinValue();

        }else {
            // coin == null, dismiss the dialog
            dismiss();
        }
    }

    /**
     * Picks one of four states: usage status 2 shows the value with no scratch layer; otherwise
     * expired, not yet unlocked, or scratchable.
     */
    private void setCoinData(){
        dataBinding.rlRoot.setVisibility(View.VISIBLE);
        // Status 2 hides the scratch view and shows the amount and the after-scratch image
        // directly.
        if(coin.getCoinUsageStatus() == 2){
            dataBinding.scratchView.setVisibility(View.GONE);
            dataBinding.tvCoinValue.setText(context.getString(R.string.icon_rupee)+String.valueOf(coin.getCoinValue()));
            dataBinding.ivAfterScratch.setVisibility(View.VISIBLE);
            dataBinding.tvCoinValue.setVisibility(View.VISIBLE);
            if(Utilities.isNullOrBlankOrEmptyJson(coin.getBottomText())){
                dataBinding.tvScratchBottomText.setText(context.getString(R.string.wohoo_u_hv_earned, String.valueOf(coin.getCoinValue())));
            }
            else {
                dataBinding.tvScratchBottomText.setText(coin.getBottomText());
            }
            if(coin.isGoToRewardsPage()){
                dataBinding.relFromCoins.setVisibility(View.VISIBLE);
                dataBinding.btnInviteFrnds.setOnClickListener(this);
            }
            else {
                dataBinding.btnInviteFrndsShowSingle.setVisibility(View.VISIBLE);
            }
        }
        else {
            dataBinding.tvScratchBottomText.setText(coin.getBottomText());
            // Expiry is tested before the unlock date, so a coin that fails both tests shows the
            // expired text.
            if (!TextUtils.isEmpty(coin.getValidTill()) && CoinUtil.isAfterDate(coin.getValidTill(), currDate)) {
                dataBinding.llLockedTxt.setVisibility(View.VISIBLE);
                dataBinding.tvScratchBottomText.setText(context.getString(R.string.coin_expired_msg, CoinUtil.formatDayWithSuffixAndMonth(coin.getValidTill())));
                dataBinding.ivAfterScratch.setVisibility(View.VISIBLE);
                dataBinding.ivAfterScratch.setImageResource(R.drawable.locked_scratch_coin);
                dataBinding.scratchView.setVisibility(View.GONE);
                dataBinding.tvCoinValue.setVisibility(View.GONE);
                // will show these messages if coin is expired
                dataBinding.tvLockedText.setVisibility(View.VISIBLE);
                dataBinding.tvLockedText.setText(context.getString(R.string.expired_on, CoinUtil.formatDayWithSuffixAndMonth(coin.getValidTill())+" at "+CoinUtil.formatTime(coin.getValidTill())));
                dataBinding.tvLockMsg.setText(context.getString(R.string.expired_on, CoinUtil.formatDayWithSuffixAndMonth(coin.getValidTill())+" at "+CoinUtil.formatTime(coin.getValidTill())));
            }
            else if (!TextUtils.isEmpty(coin.getValidFrom()) && CoinUtil.isBeforeDate(coin.getValidFrom(), currDate)) {
                dataBinding.llLockedTxt.setVisibility(View.VISIBLE);
                dataBinding.tvCoinValue.setVisibility(View.GONE);

                dataBinding.tvLockedText.setVisibility(View.VISIBLE);
                dataBinding.tvCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                dataBinding.ivAfterScratch.setVisibility(View.VISIBLE);
                dataBinding.ivAfterScratch.setImageResource(R.drawable.locked_scratch_coin);
                dataBinding.scratchView.setVisibility(View.GONE);
                dataBinding.tvCoinValue.setVisibility(View.VISIBLE);

                // will show these messages if coin is unavailable
                dataBinding.tvLockedText.setText(context.getString(R.string.unlocks_on, CoinUtil.formatDayWithSuffixAndMonth(coin.getValidFrom())+" at "+CoinUtil.formatTime(coin.getValidFrom())));
                dataBinding.tvLockMsg.setText(context.getString(R.string.unlocks_on, CoinUtil.formatDayWithSuffixAndMonth(coin.getValidFrom())+" at "+CoinUtil.formatTime(coin.getValidFrom())));

            }
            else {

                // coin is available, show number and scratch
                dataBinding.tvCoinValue.setText(context.getString(R.string.icon_rupee) + String.valueOf(coin.getCoinValue()));
            }

            // The listener is attached in every branch that is not status 2, even where the
            // scratch view was just hidden.
            dataBinding.scratchView.setRevealListener(new ScratchView.IRevealListener() {

                @Override
                public void onRevealPercentChangedListener(ScratchView scratchView, float revealPercent) {
                    // Once 60% or more is scratched the whole layer is cleared; every progress
                    // event also makes the value and image underneath visible.
                    if (revealPercent >= 0.6) {
                        scratchView.reveal();
                    }
                    dataBinding.tvCoinValue.setVisibility(View.VISIBLE);
                    dataBinding.ivAfterScratch.setVisibility(View.VISIBLE);
                }

                @Override
                public void onRevealed(ScratchView scratchView) {
                    // Only expiry is checked again here; for a coin that has not expired the texts
                    // are rewritten for the result.
                    if(TextUtils.isEmpty(coin.getValidTill()) || !CoinUtil.isAfterDate(coin.getValidTill(), currDate)){
                        dataBinding.tvScratchTopText.setText("");
                        // A value of 0 or less gets the better-luck text instead of an amount, for
                        // example value 0 shows the sorry message.
                        if(coin.getCoinValue() > 0){
                            dataBinding.tvCoinValue.setText(context.getString(R.string.icon_rupee)+String.valueOf(coin.getCoinValue()));
                            if(Utilities.isNullOrBlankOrEmptyJson(coin.getBottomText())){
                                dataBinding.tvScratchBottomText.setText(context.getString(R.string.wohoo_u_hv_earned, String.valueOf(coin.getCoinValue())));
                            }
                            else {
                                dataBinding.tvScratchBottomText.setText(coin.getBottomText());
                            }
                        }
                        else {
                            dataBinding.tvScratchBottomText.setText(context.getString(R.string.sorry_better_luck_next_time));
                        }
                        if(coin.isGoToRewardsPage()){
                            dataBinding.relFromCoins.setVisibility(View.VISIBLE);
                        }
                        else {
                            dataBinding.btnInviteFrndsShowSingle.setVisibility(View.VISIBLE);
                        }
                    }
                    // Activation runs whenever onRevealed fires, outside the expiry check above.
                    activateCoin();
                    // Any exception while building or sending the event is logged and swallowed so
                    // the reveal still completes.
                    try {
                        EventReporterUtilities.reportEvent("sCoinScratched",ApplicationValues.currentPatient.getPatId(), String.valueOf(coin.getCoinValue()),TAG);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            });
        }
    }

    /**
     * Only entry point; the dialog is not kept, so the caller has no handle on it after show.
     */
    public static void showThisPopup(Context context, Activity activity, Coin coin, String currentDateTime){
        final OpenCoinDialog dialog =
                new OpenCoinDialog(context, activity, coin, currentDateTime);
        dialog.show();
    }

    /**
     * Only YourScratchCoinsActivity and WalletMainActivity reload; any other host, or null, gets
     * nothing.
     */
    private void updateWalletData(){
        if(activity != null){
            if(activity instanceof YourScratchCoinsActivity){
                ((YourScratchCoinsActivity)activity).fetchWalletData();
            }
            else if(activity instanceof WalletMainActivity){
                ((WalletMainActivity)activity).fetchWalletData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The super call closes the dialog before the host reloads.
        super.onBackPressed();
        updateWalletData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Ids come from the wallet module's R, matching the wallet layout inflated in
            // onCreate.
            case com.quatevio.patients.wallet.R.id.iv_close:
                updateWalletData();
                dismiss();
                break;

            case com.quatevio.patients.wallet.R.id.btn_invite_frnds:
            // Both invite buttons open the same share sheet on the host's support fragment
            // manager; other host types do nothing.
            case com.quatevio.patients.wallet.R.id.btn_invite_frnds_show_single:
                if(activity instanceof YourScratchCoinsActivity){
                    YourScratchCoinsActivity yourScratchCoinsActivity = (YourScratchCoinsActivity)activity;
                    CoinsRewardsShareBottomSheetDialogFragment.newInstance("")
                            .show(yourScratchCoinsActivity.getSupportFragmentManager(), "coins_reward_fragment");
                }
                else if(activity instanceof WalletMainActivity){
                    WalletMainActivity walletMainActivity = (WalletMainActivity)activity;
                    CoinsRewardsShareBottomSheetDialogFragment.newInstance("")
                            .show(walletMainActivity.getSupportFragmentManager(), "coins_reward_fragment");
                }
                break;

            case com.quatevio.patients.wallet.R.id.btn_go_to_rewards:
                // Experiment membership chooses between the new and the older rewards screen, with
                // the same source string.
                if (GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                    CoinsAndRewardsActivityNew.launch(activity, "labs_meds_coins_scree");
                } else {
                    CoinsAndRewardsActivity.start(activity, "labs_meds_coins_scree");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call has to stay first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), com.quatevio.patients.wallet.R.layout.dialog_open_coin, null, false);
        setContentView(dataBinding.getRoot());
        // Fills the screen with a transparent, undimmed window so only the inflated layout is
        // visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initUI();
    }

    @Override
    public void onFetchFailureDynamicCoin() {
        if(progressDialog != null && progressDialog.isShowing()){
            if(activity != null && !activity.isFinishing()){
                progressDialog.dismiss();
            }
        }
        if(activity != null && !activity.isFinishing()){
            Toast.makeText(activity, "Try after some time", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    @Override
    public void onFetchSucessDynamicCoin(int value) {
        // A success is dropped if the progress dialog has already gone or the host is finishing,
        // and the root stays hidden. A negative value is handled like a failed fetch.
        if(progressDialog != null && progressDialog.isShowing()){
            if(activity != null && !activity.isFinishing()){
                progressDialog.dismiss();
                // Zero counts as a valid value and is stored; setCoinData then shows the sorry
                // text after scratching.
                if(value >= 0 && coin != null){
                    coin.setCoinValue(value);
                    setCoinData();
                }
                else {
                    onFetchFailureDynamicCoin();
                }
            }
        }
    }

    /**
     * Uses the same two date tests as setCoinData, so the fetch is skipped for exactly the coins
     * that will render locked.
     */
    private boolean isCoinExpiredOrUnAvailable(){
        return (!TextUtils.isEmpty(coin.getValidTill()) && CoinUtil.isAfterDate(coin.getValidTill(), currDate))
                || (!TextUtils.isEmpty(coin.getValidFrom()) && CoinUtil.isBeforeDate(coin.getValidFrom(), currDate));
    }

}
