/*
 * Shows a single coin as a full-screen scratch card and reacts to the user scratching it.
 * showDialog builds the dialog and shows it. onCreate then inflates the layout, sizes the window
 * and calls bindCoinViews. bindCoinViews picks one of four layouts from the coin's usage status
 * and its validity dates: already scratched, expired, not yet valid, or scratchable. For the
 * scratch cases it attaches a reveal listener. When the card is fully revealed, the listener
 * activates the coin, sends analytics and swaps in the result text. Button clicks open the invite
 * share sheet or one of two rewards screens, or close the dialog.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.CoinUtil;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.scratchview.ScratchView;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.LayoutDialogCoinScratchBinding;

import java.util.HashMap;

public class CoinScratchPopupDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Coin coin;
    private static final String TAG = CoinScratchPopupDialog.class.getName();
    private LayoutDialogCoinScratchBinding binding;
    /**
     * Used only to reach the support fragment manager for the share sheet and to launch the
     * rewards screens; context is used for strings and inflation.
     */
    private AppCompatActivity activity;

    /**
     * Private, so callers go through showDialog; the style gives a full-screen dialog with no show
     * animation.
     */
    private CoinScratchPopupDialog(Context context, AppCompatActivity activity, Coin coin) {
        super(context, R.style.full_screen_dialog_without_animation);
        this.context = context;
        this.activity = activity;
        this.coin = coin;
    }

    /**
     * Activates the coin by id through the data controller and then sends the scratch analytics
     * event for the same coin.
     */
    private void recordScratch() {
        CoinsRewardsDataController.activateCoin(coin.getCoinId());
        SharedPrefApp.getCoinsMap();
        reportCoinScratched(coin);
    }

    /**
     * The coin's purpose is used both as the event name and as a property, and userType is either
     * "Gold" or "Non Gold". Every property is read from ApplicationValues.patient, so a patient
     * must be loaded.
     */
    private void reportCoinScratched(Coin coin) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("PatientId", ApplicationValues.patient.getId());
        hashMap.put("Mobile", ApplicationValues.patient.getPhonenumber());
        hashMap.put("Version", ApplicationValues.getAppVersion());
        hashMap.put("OS", ApplicationValues.os);
        hashMap.put("coinScratched", true);
        hashMap.put("purpose", coin.getPurpose());
        hashMap.put("coinValue", coin.getCoinValue());
        hashMap.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
        EventReporterUtilities.trackCleverTapEvent(coin.getPurpose(), hashMap);
    }

    /**
     * Needs binding to be set already, so it runs only from onCreate after inflation. A null coin
     * dismisses the dialog with no views bound.
     */
    private void bindCoinViews() {
        if (coin != null) {
            binding.ivClose.setOnClickListener(this);
            binding.btnInviteFrnds.setOnClickListener(this);
            binding.btnInviteFrndsShowSingle.setOnClickListener(this);
            // The rewards-page flag decides which buttons show: the relFromCoins group, which
            // holds the invite and go-to-rewards buttons, or the single invite button alone.
            if (coin.isGoToRewardsPage()) {
                binding.relFromCoins.setVisibility(View.VISIBLE);
                binding.btnInviteFrnds.setOnClickListener(this);
            } else {
                binding.btnInviteFrndsShowSingle.setVisibility(View.VISIBLE);
            }
            binding.btnGoToRewards.setOnClickListener(this);

            // Status 2 is treated as already scratched, so the scratch layer is removed and the
            // final value and earned message are shown directly.
            if (coin.getCoinUsageStatus() == 2) {
                // Coin already scratched, show the revealed layout
                binding.scratchView.setVisibility(View.GONE);
                // The value text is the rupee icon string followed by the number; for example, a
                // coin value of 50 gives the icon followed by "50".
                binding.tvCoinValue.setText(context.getString(R.string.icon_rupee) + String.valueOf(coin.getCoinValue()));
                binding.ivAfterScratch.setVisibility(View.VISIBLE);
                binding.tvCoinValue.setVisibility(View.VISIBLE);
                binding.tvScratchTopText.setText("");
                binding.tvScratchBottomText.setText(context.getString(R.string.wohoo_u_hv_earned, String.valueOf(coin.getCoinValue())));
                if (coin.isGoToRewardsPage()) {
                    binding.relFromCoins.setVisibility(View.VISIBLE);
                    binding.btnInviteFrnds.setOnClickListener(this);
                } else {
                    binding.btnInviteFrndsShowSingle.setVisibility(View.VISIBLE);
                }
            } else {
                binding.tvScratchTopText.setText(coin.getHeader());
                binding.tvScratchBottomText.setText(coin.getBottomText());
                // Expiry is tested before the start date. A coin whose end date has passed
                // therefore shows the expired layout even if its start date also lies in the
                // future.
                if (!TextUtils.isEmpty(coin.getValidTill()) && CoinUtil.isPast(coin.getValidTill())) {
                    // Expired coin scenario
                    binding.ivScratchBeforeExpire.setVisibility(View.VISIBLE);
                    binding.scratchView.setVisibility(View.GONE);
                    binding.tvCoinValue.setText(context.getString(R.string.icon_rupee) + String.valueOf(coin.getCoinValue()));
                    binding.tvScratchTopText.setText(context.getString(R.string.scratch_coin_expired_top_msg));
                    // The end date is formatted by CoinUtil as a day with suffix and a month
                    // before being put into the message.
                    binding.tvScratchBottomText.setText(context.getString(R.string.coin_expired_msg, CoinUtil.formatDayWithSuffixAndMonth(coin.getValidTill())));
                } else if (!TextUtils.isEmpty(coin.getValidFrom()) && CoinUtil.isFuture(coin.getValidFrom())) {
                    // Coin not yet available for scratching
                    binding.scratchView.setVisibility(View.GONE);
                    binding.tvCoinValue.setVisibility(View.GONE);
                    binding.ivAfterScratch.setVisibility(View.VISIBLE);
                    binding.ivAfterScratch.setImageResource(R.drawable.ic_scratch_before_lock_big);
                    binding.tvScratchTopText.setText(context.getString(R.string.earn_upto_1000));
                    // The locked message gets both the start and end dates, each in the same
                    // day-and-month format.
                    binding.tvScratchBottomText.setText(context.getString(R.string.coin_available_after_some_time_msg, CoinUtil.formatDayWithSuffixAndMonth(coin.getValidFrom()), CoinUtil.formatDayWithSuffixAndMonth(coin.getValidTill())));
                } else {
                    // Scratchable case: the value is written under the scratch layer now, and the
                    // listener below makes it visible once scratching starts.
                    binding.tvCoinValue.setText(context.getString(R.string.icon_rupee) + String.valueOf(coin.getCoinValue()));
                }
                // The listener is attached in every non-scratched branch, including the expired
                // and locked ones where the scratch view is hidden.
                binding.scratchView.setRevealListener(new ScratchView.IRevealListener() {
                    @Override
                    public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                        // Reveal the rest once 60% has been scratched
                        if (percent >= 0.6) {
                            scratchView.reveal();
                        }
                        // Runs on every progress callback, not only past the threshold, so the
                        // value and image become visible under the layer from the first stroke.
                        binding.tvCoinValue.setVisibility(View.VISIBLE);
                        binding.ivAfterScratch.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRevealed(ScratchView scratchView) {
                        // Expiry is checked again at reveal time. If the end date has passed by
                        // then, the texts and buttons stay as they were, but the scratch is still
                        // recorded below.
                        if (TextUtils.isEmpty(coin.getValidTill()) || !CoinUtil.isPast(coin.getValidTill())) {
                            binding.tvScratchTopText.setText("");
                            // A value of zero or less counts as no win and shows the better-luck
                            // message instead of the earned amount.
                            if (coin.getCoinValue() > 0)
                                binding.tvScratchBottomText.setText(context.getString(R.string.wohoo_u_hv_earned, String.valueOf(coin.getCoinValue())));
                            else
                                binding.tvScratchBottomText.setText(context.getString(R.string.sorry_better_luck_next_time));
                            if (coin.isGoToRewardsPage()) {
                                binding.relFromCoins.setVisibility(View.VISIBLE);
                            } else {
                                binding.btnInviteFrndsShowSingle.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs whether or not the result texts were updated, so an opened card is
                        // always activated and reported.
                        recordScratch();
                        // The event report sits inside its own try so that a reporting failure is
                        // logged and does not break the reveal handling.
                        try {
                            EventReporterUtilities.reportEvent("sCoinScratched", ApplicationValues.patient.getPatId(), String.valueOf(coin.getCoinValue()), TAG);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }
                });
            }

            // The gradient runs vertically from y = 0 to the text size, so it spans one line of
            // the value text, and CLAMP holds the end colours beyond that. It is set on the text
            // view's own Paint, so it applies in every branch.
            Shader shader = new LinearGradient(0, 0, 0, binding.tvCoinValue.getTextSize(), Color.parseColor("#f5af27"), Color.parseColor("#da5943"), Shader.TileMode.CLAMP);
            Paint paint = binding.tvCoinValue.getPaint();
            paint.setShader(shader);

        } else {
            dismiss();
        }
    }

    /**
     * The only way to create the dialog. The caller passes the same activity as context and host
     * in the shown call sites.
     */
    public static void showDialog(Context context, AppCompatActivity activity, Coin coin) {
        CoinScratchPopupDialog dialog = new CoinScratchPopupDialog(context, activity, coin);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Both invite buttons open the same share bottom sheet under the same fragment tag.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_invite_frnds:
                CoinsRewardsShareBottomSheetDialogFragment.newInstance("").show(activity.getSupportFragmentManager(), "coins_reward_fragment");
                break;
            case R.id.btn_invite_frnds_show_single:
                CoinsRewardsShareBottomSheetDialogFragment.newInstance("").show(activity.getSupportFragmentManager(), "coins_reward_fragment");
                break;
            case R.id.btn_go_to_rewards:
                // Membership in the refer-and-earn experiment chooses the newer rewards screen
                // over the older one; both get the same source string.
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
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_dialog_coin_scratch, null, false);
        setContentView(binding.getRoot());
        // Makes the window fill the screen with a transparent background and no dimming, so only
        // the card layout is visible over the screen behind.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Called last because it reads the binding created above.
        bindCoinViews();
    }


}
