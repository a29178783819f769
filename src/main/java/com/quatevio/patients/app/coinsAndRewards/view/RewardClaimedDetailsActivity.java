/*
 * Shows a claimed reward's coupon: its title, its code on a button tinted with the reward colour,
 * and the steps to redeem it, and copies the code to the clipboard when that button is tapped.
 * start packs the source tag and the parcelable claimed reward into the intent, and onCreate reads
 * them, fills the views and binds the listener in that order. attachBaseContext wraps the context
 * in the user's stored language so strings resolve in that language.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.databinding.ActivityRewardClaimedDetailsBinding;

public class RewardClaimedDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it and it holds the value from the most recently created
     * screen.
     */
    static String source = "";
    private ActivityRewardClaimedDetailsBinding binding;
    private ClaimedReward reward;

    private void readIntentExtras() {
        if (getIntent() != null) {
            try {
                // getStringExtra returns null when the extra is absent, so source can end up null
                // rather than empty.
                source = getIntent().getStringExtra(IntentConstants.source);
            } catch (Exception e) {
                source = "";
                e.printStackTrace();
            }

            // Read as a Parcelable under the same key start uses; when it is absent reward stays
            // null and populateViews leaves the reward views as laid out.
            reward = getIntent().getParcelableExtra("extra_reward_item");
        }
    }

    private void populateViews() {
        binding.ivToolbarBack.setImageResource(R.drawable.ic_back_arrow_green);
        binding.ivToolbarBack.setOnClickListener(view -> onBackPressed());

        if (reward != null) {
            binding.tvRewardTitle.setText(reward.getTitle());
            // Color.parseColor throws on a colour code it cannot parse.
            binding.btnRewardCode.setBackgroundColor(Color.parseColor(reward.getColourCode()));
            binding.btnRewardCode.setTextColor(getResources().getColor(R.color.white));
            binding.btnRewardCode.setText(reward.getCouponCode());
            binding.tvReward.setText(reward.getSteps());
        }
    }

    /**
     * The item is written as a Parcelable so readIntentExtras can read it back with
     * getParcelableExtra.
     */
    public static void start(Activity activity, String source, ClaimedReward item) {
        Intent intent = new Intent(activity, RewardClaimedDetailsActivity.class);
        intent.putExtra(IntentConstants.source, source);
        intent.putExtra("extra_reward_item", item);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The activity is the listener, so the id check limits copying to the code button.
        if (view.getId() == R.id.btn_reward_code) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the button's current text, which populateViews set to the coupon code.
            ClipData clip = ClipData.newPlainText("reward_code", binding.btnRewardCode.getText().toString());
            clipboard.setPrimaryClip(clip);
            UiUtils.showToast("Code copied!");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before populateViews and bindListeners use it, and the extras
        // must be read before populateViews.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reward_claimed_details);
        readIntentExtras();
        populateViews();
        bindListeners();

    }

    private void bindListeners() {
        binding.btnRewardCode.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.appContext)));
    }

}
