/*
 * Shows one reward before it is claimed (title, worth, description, image and a validity line) and
 * decides what claiming it leads to. A claim tap compares the wallet with the reward amount and
 * opens either the confirm sheet or the insufficient-balance sheet. The activity also serves as
 * the listener for the sheets it hosts: the confirm callback opens the redeem sheet, and a redeem
 * success or a RewardClaimedEvent from the event bus finishes the screen. It registers on the
 * event bus in onCreate and unregisters in onDestroy.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.callbacks.EarnMoreScratchCoinsListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnInviteClickListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnPaytmRedeemSuccessListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardConfirmClickListener;
import com.quatevio.patients.app.coinsAndRewards.events.RewardClaimedEvent;
import com.quatevio.patients.app.coinsAndRewards.model.Reward;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.databinding.ActivityRewardDetailsBinding;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        OnInviteClickListener, OnRewardConfirmClickListener, OnPaytmRedeemSuccessListener, EarnMoreScratchCoinsListener {
    private static final String logTag = RewardDetailsActivity.class.getName();
    /**
     * Static, so all instances share it and it holds the value from the most recently created
     * screen.
     */
    static String source = "";

    private ActivityRewardDetailsBinding binding;

    private Reward reward;

    /**
     * Multiplies the claim background by the reward colour; Color.parseColor throws on a code it
     * cannot parse.
     */
    private Drawable buildTintedBackground(String colourCode) {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_claim_now);
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colourCode), PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    private void readIntentExtras() {
        try {
            source = getIntent().getStringExtra(IntentConstants.source);
        } catch (Exception e) {
            source = "";
            e.printStackTrace();
        }

        // Read as Serializable, matching how start puts the Reward, under the same key.
        reward = (Reward) getIntent().getSerializableExtra("extra_reward_item");
    }

    /**
     * Both dates are formatted only when validFrom is set; otherwise both stay empty and the
     * condition below leaves the validity text and button as laid out.
     */
    private void bindValidityText() {
        String validFrom = "";
        String validTill = "";
        if(reward!=null && reward.getValidFrom()!=null) {
            validFrom = Utilities.formatDateTimeUtc(reward.getValidFrom());
            validTill = Utilities.formatDateTimeUtc(reward.getValidTill());
        }
        if(reward.getActive()!=null && !validFrom.equalsIgnoreCase("") && !validTill.equalsIgnoreCase("")) {
            // An active reward gets a tinted, enabled, clickable button and only the end date, for
            // example "Valid till" followed by the formatted validTill; an inactive one gets the
            // full date range and its button is left as in the layout.
            if (reward.getActive()) {
                binding.rewardCodeButton.setBackground(buildTintedBackground(reward.getColourCode()));
                // The click listener is attached only here, so an inactive reward's button never
                // reaches onClick.
                binding.rewardCodeButton.setOnClickListener(this);
                binding.rewardCodeButton.setEnabled(true);
                String text = "";
                /**
                 * Check language to pick the text to set
                 */
                if (!LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {

                    text = String.format("Valid till %s", validTill);

                } else {

                    text = String.format("%s तक मान्य है", validTill);

                }
                binding.validityText.setText(text);

            } else {
                String text = "";
                /**
                 * Check language to pick the text to set
                 */
                if (!LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {

                    text = String.format("Available from %s to %s", validFrom, validTill);

                } else {

                    text = String.format("%s से %s तक उपलब्ध है", validFrom, validTill);

                }
                binding.validityText.setText(text);
            }
        }
    }


    private void populateViews() {
        binding.backImageView.setImageResource(R.drawable.ic_back_arrow_green);
        // The whole toolbar layout acts as the back button, not only the arrow image.
        binding.linearLayout.setOnClickListener(view -> onBackClicked(view));
        if(reward!=null) {
            binding.rewardTitleText.setText(reward.getTitle());

            binding.worthText.setText(getString(R.string.worth_rs, String.valueOf(reward.getAmount())));

            binding.descriptionText.setText(reward.getDescription());

            // INVISIBLE keeps the image's space when there is no URL, so the layout does not
            // shift.
            if(!TextUtils.isEmpty(reward.getImageUrl())) {
                Picasso.get().load(reward.getImageUrl()).into(binding.rewardImageView);
                binding.rewardImageView.setVisibility(View.VISIBLE);
            }
            else {
                binding.rewardImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void start(Activity activity, String source, Reward item) {
        Intent intent = new Intent(activity, RewardDetailsActivity.class);
        intent.putExtra(IntentConstants.source, source);
        intent.putExtra("extra_reward_item", item);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_claim_now_bottom) {
            int requiredAmount = reward.getAmount();
            // An equal balance is enough: with an amount of 50, a wallet of 50 opens the confirm
            // sheet and a wallet of 40 opens the insufficient-balance sheet.
            if (ApplicationValues.currentPatient.getWallet() >= requiredAmount) {
                RewardClaimConfirmBottomSheetDialogFragment fragment = RewardClaimConfirmBottomSheetDialogFragment.newInstance(reward);
                fragment.show(getSupportFragmentManager(), "reward_claim_confirm_dialog_fragment");
            } else {
                InsufficientBottomSheetDialogFragment fragment = InsufficientBottomSheetDialogFragment.newInstance();
                fragment.show(getSupportFragmentManager(), "invite_dialog_fragment");
            }
            try {
                // Reported for both outcomes; any exception, including a null current patient, is
                // only logged.
                EventReporterUtilities.reportEvent("claimNowClicked", ApplicationValues.currentPatient.getPatId(), String.valueOf(reward.getRewardId()), logTag);
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reward_details);
        try {
            // Registration comes first so the RewardClaimedEvent posted by the confirm sheet after
            // a successful claim finishes this screen.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        readIntentExtras();
        populateViews();
        bindValidityText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering stops events from being delivered to a destroyed activity.
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.appContext)));
    }

    @Override
    public void onInviteClicked() {
        CoinsRewardsShareBottomSheetDialogFragment fragment = CoinsRewardsShareBottomSheetDialogFragment.newInstance("");
        fragment.show(getSupportFragmentManager(), "coins_reward_fragment");
    }

    @Override
    public void onPaytmRedeemSuccess() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardClaimedEvent(RewardClaimedEvent event) {
        // Runs on the main thread because it finishes the activity.
        finish();
    }

    @Override
    public void onScratchCoinsClicked() {
        AskQuery.startAskQueryForSource(this, logTag, false);
    }

    @Override
    public void onScratchCoinsInfoClicked() {

    }

    @Override
    public void onRewardConfirmClicked(Reward reward) {
        // Reached after the confirm sheet has dismissed itself, so the redeem sheet opens on its
        // own.
        PaytmRewardRedeemBottomSheetDialogFragment fragment = PaytmRewardRedeemBottomSheetDialogFragment.newInstance(reward);
        fragment.show(getSupportFragmentManager(), "paytm_reward_redeem_bottom_sheet");
    }
}
