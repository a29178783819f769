/*
 * Shows a full-screen, undimmed dialog with a transparent background and a scratch card for a
 * reward coin. If the coin's usage status is 2, the card opens already uncovered with the value
 * and an earned message. Otherwise the user scratches it, and on reveal the coin is activated
 * through CoinsRewardsDataController, a tracking event is sent and service shortcuts appear.
 * Buttons and shortcuts open the invite bottom sheet, rewards, gold store, labs, medicines or
 * doctor-query screens. Most of them queue an event report carrying the coin value and then close
 * the dialog. The dialog is built only through show3, and onCreate inflates the binding before
 * setUpViews uses it.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.scratchview.ScratchView;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.products.store.labs.newLabstore.NewLabsStoreActivity;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.LayoutEarnedScratchCoinBinding;

import java.util.HashMap;

public class ReferralPopupNewUserDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = ReferralPopupNewUserDialog.class.getName();
    /**
     * Used to start follow-up screens and to supply the fragment manager for the invite bottom
     * sheet. context, by contrast, inflates the layout and resolves resources.
     */
    private AppCompatActivity activity;
    private Context context;
    /**
     * Coin shown on the card. When it is null, setUpViews dismisses the dialog straight away.
     */
    private Coin coin;
    private LayoutEarnedScratchCoinBinding binding;

    private ReferralPopupNewUserDialog(Context context, AppCompatActivity activity, Coin coin) {
        super(context, R.style.full_screen_dialog_without_animation);
        this.context = context;
        this.activity = activity;
        this.coin = coin;
    }

    /**
     * Activates the coin by its id, then tracks the scratch. It is called only from the reveal
     * callback, so coins opened already uncovered are never activated here.
     */
    private void markCoinScratched() {
        CoinsRewardsDataController.activateCoin(coin.getCoinId());
        logCoinScratched(coin);

    }

    /**
     * The event name is the coin's purpose. Patient, version and platform properties are read
     * before the null check, but nothing is sent when coin is null.
     */
    private void logCoinScratched(Coin coin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("PatientId", ApplicationValues.patient.getId());
        props.put("Mobile", ApplicationValues.patient.getPhonenumber());
        props.put("Version", ApplicationValues.getAppVersion());
        props.put("OS", ApplicationValues.platform);
        props.put("coinScratched", true);
        if (coin != null) {
            props.put("purpose", coin.getPurpose() );
            props.put("coinValue", coin.getCoinValue());
            props.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");

            EventReporterUtilities.trackCleverTapEvent(coin.getPurpose() , props);
        }
    }

    /**
     * Needs the binding created in onCreate. It wires all listeners, then picks between the
     * already-uncovered card and a scratchable one, and finally shades the value text.
     */
    private void setUpViews() {
        if (coin != null) {
            binding.ivClose.setOnClickListener(this);
            binding.btnInviteFrndsShowSingle.setOnClickListener(this);
            binding.layoutServices
                    .findViewById(R.id.lin_talk_to_doctor_enabled)
                    .setOnClickListener(this);
            binding.layoutServices.findViewById(R.id.lin_get_gold_enabled)
                    .setOnClickListener(this);
            binding.layoutServices.findViewById(R.id.lin_medicine_enabled)
                    .setOnClickListener(this);
            binding.layoutServices
                    .findViewById(R.id.lin_lab_test_enabled)
                    .setOnClickListener(this);
            binding.btnInviteFrndsShowSingle.setVisibility(View.VISIBLE);
            // A usage status of 2 skips scratching: the scratch layer is hidden, the value and
            // earned text show at once, and no reveal listener is set.
            if (coin.getCoinUsageStatus() == 2) {
                binding.scratchView.setVisibility(View.GONE);
                // The text is the Rupees string followed by the number; a coin value of 50 gives
                // that string plus "50".
                binding.tvCoinValue.setText(context.getString(R.string.Rupees) + String.valueOf(coin.getCoinValue()));
                binding.ivAfterScratch.setVisibility(View.VISIBLE);
                binding.tvCoinValue.setVisibility(View.VISIBLE);
                binding.tvScratchTopText.setText("");
                String bottomText = context.getString(R.string.wohoo_u_hv_earned, String.valueOf(coin.getCoinValue()));
                binding.tvScratchBottomText.setText(bottomText);
                binding.btnInviteFrndsShowSingle.setVisibility(View.VISIBLE);
            } else {
                binding.tvScratchTopText.setText(coin.getHeader());
                binding.tvScratchBottomText.setText(coin.getBottomText());
                binding.tvCoinValue.setText(context.getString(R.string.Rupees) + String.valueOf(coin.getCoinValue()));
                binding.scratchView.setRevealListener(new ScratchView.IRevealListener() {
                    @Override
                    public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                        // Once 60% or more is scratched, reveal() clears the whole layer; at 0.45
                        // the card stays partly covered. The value and the after-scratch image are
                        // made visible on every change, starting with the first stroke.
                        if (percent >= 0.6) {
                            scratchView.reveal();
                        }
                        binding.tvCoinValue.setVisibility(View.VISIBLE);
                        binding.ivAfterScratch.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRevealed(ScratchView scratchView) {
                        binding.ivScratchBeforeExpire
                                .setVisibility(View.GONE);
                        binding.layoutServices.
                                setVisibility(View.VISIBLE);
                        binding.tvScratchTopText.setText(context.getString(R.string.Congarts));
                        // Positive values fill both format arguments of you_have_won_today with
                        // the same number. Zero or less shows the better-luck text instead.
                        if (coin.getCoinValue() > 0) {
                            binding.tvScratchBottomText.setText(context.getString(R.string.you_have_won_today, String.valueOf(coin.getCoinValue()), String.valueOf(coin.getCoinValue())));
                        } else {
                            binding.tvScratchBottomText.setText(context.getString(R.string.sorry_better_luck_next_time));
                        }
                        binding.btnInviteFrndsShowSingle.setVisibility(View.VISIBLE);
                        markCoinScratched();
                        try {
                            String source = "referralCoinScreen_coinScratched";
                            // A reporting failure is logged so it cannot interrupt the reveal
                            // handling.
                            EventReporterUtilities.queueReport(source, ApplicationValues.patient.getPatId(), String.valueOf(coin.getCoinValue()), TAG);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }

                    }
                });
            }
            // Vertical gradient from orange at y 0 to red at one text-size height. CLAMP keeps the
            // colour red below that height.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0,
                    binding.tvCoinValue.getTextSize(),
                    context.getResources().getColor(R.color.coin_value_orange),
                    context.getResources().getColor(R.color.coin_value_red),
                    Shader.TileMode.CLAMP);
            binding.tvCoinValue.getPaint().setShader(linearGradient);
        } else {
            this.dismiss();
        }

    }

    /**
     * The only way to create the dialog. context handles inflation and strings, activity handles
     * navigation, and a caller may pass the same object for both.
     */
    public static void show3(Context context, AppCompatActivity activity, Coin coin) {
        new ReferralPopupNewUserDialog(context, activity, coin).show();
    }


    @Override
    public void onClick(View v) {
        String source = "";
        switch (v.getId()) {
            // Both invite ids open the same bottom sheet. The dialog is not dismissed, so it stays
            // behind the sheet.
            case R.id.btn_invite_frnds:
            case R.id.btn_invite_frnds_show_single:
                ReferEarnShareBottomSheet.create().show(activity.getSupportFragmentManager(), "coins_reward_fragment");
                source = "referralCoinScreen_inviteFriends";
                EventReporterUtilities.queueReport(source, ApplicationValues.patient.getPatId(), String.valueOf(coin.getCoinValue()), TAG);
                break;
            case R.id.btn_go_to_rewards:
                // Picks the newer rewards screen for users in the REFER_EARN_TO_FRIENDS
                // experiment. This branch neither reports an event nor dismisses the dialog.
                if (GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                    CoinsAndRewardsActivityNew.launch(activity, "labs_meds_coins_scree");
                } else {
                    CoinsAndRewardsActivity.start(activity, "labs_meds_coins_scree");
                }
                break;
            case R.id.iv_close:
                source = "referralCoinScreen_dismissDialogScreen";
                EventReporterUtilities.queueReport(source, ApplicationValues.patient.getPatId(), String.valueOf(coin.getCoinValue()), TAG);
                this.dismiss();
                break;
            case R.id.lin_talk_to_doctor_enabled:
                Intent intent  =  null;
                try {
                    // The target activity is loaded by name at run time, and the event is reported
                    // only if the class is found.
                    intent = new Intent(activity, Class.forName("com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity"));
                    source = "referralCoinScreen_talkToDcotor";
                    EventReporterUtilities.queueReport(source, ApplicationValues.patient.getPatId(), String.valueOf(coin.getCoinValue()), TAG);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                activity.startActivity(intent);
                this.dismiss();
                break;
            case R.id.lin_get_gold_enabled:
                // Opens the gold store with this popup named as the entry point, then reports and
                // closes.
                GoldStoreActivity.startGoldStore(activity, "quatevio-gold", "","ReferInstallScratchCoinPopUp");
                source = "referralCoinScreen_buyGold";
                EventReporterUtilities.queueReport(source, ApplicationValues.patient.getPatId(), String.valueOf(coin.getCoinValue()), TAG);
                this.dismiss();
                break;
            case R.id.lin_lab_test_enabled:
                Intent intentLabs = new Intent(activity, NewLabsStoreActivity.class);
                activity.startActivity(intentLabs);
                source = "referralCoinScreen_buyLabTest";
                EventReporterUtilities.queueReport(source, ApplicationValues.patient.getPatId(), String.valueOf(coin.getCoinValue()), TAG);
                this.dismiss();
                break;
            case R.id.lin_medicine_enabled:
                MedicineHomeActivity.start(activity);
                source = "referralCoinScreen_buyMeds";
                EventReporterUtilities.queueReport(source, ApplicationValues.patient.getPatId(), String.valueOf(coin.getCoinValue()), TAG);
                this.dismiss();
                break;

        }
    }

    /**
     * The title feature must be requested before setContentView, or the window throws. The window
     * is then stretched to full screen with a transparent background and no dimming, and
     * setUpViews runs last because it needs the binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_earned_scratch_coin, null, false);
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setUpViews();
    }
}
