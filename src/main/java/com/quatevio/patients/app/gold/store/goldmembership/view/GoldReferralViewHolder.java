/*
 * Shows a referral row with a heading, a description and a refer button. bindReferral copies
 * fallback description and button text from referralModel and sets its action. A click on the
 * button opens the coins and rewards share bottom sheet through the activity's fragment manager.
 * No method here assigns activity or referralModel, so the caller must set these package-private
 * fields before bindReferral or a click, or a NullPointerException follows.
 */
package com.quatevio.patients.app.gold.store.goldmembership.view;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsRewardsShareBottomSheetDialogFragment;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldReferralModel;
import com.quatevio.patients.app.helpers.CallbackInterface;

import org.json.JSONArray;

public class GoldReferralViewHolder extends  RecyclerView.ViewHolder implements CallbackInterface {

    @BindView(R.id.referral_heading)
    AppCompatTextView referralHeading;
    @BindView(R.id.referral_description)
    CustomSexyTextView referralDesciption;
    @BindView(R.id.refer_button)
    CustomSexyTextView referButton;
    public static JSONArray emptyJsonArray=new JSONArray();
    AppCompatActivity activity;
    GoldReferralModel referralModel;



    public void bindReferral(){
        referralDesciption.setText(referralModel.getFallbackDescription());
        referButton.setText(referralModel.getFallbackButton());
        // The action is written to the shared model after the text, so whoever holds referralModel
        // sees "whatsapp" once the row is bound.
        referralModel.setAction("whatsapp");
    }
    @OnClick(R.id.refer_button)
    public void shareReferral(){
        // The tag "coins_reward_fragment" names the sheet in the fragment manager, where it can be
        // found again by that tag.
        CoinsRewardsShareBottomSheetDialogFragment.newInstance("")
                .show(activity.getSupportFragmentManager(), "coins_reward_fragment");

    }

    public GoldReferralViewHolder(View itemView) {
        super(itemView);
        // Binding also attaches the debounced click listener that calls shareReferral.
        ButterKnife.bind(this, itemView);
    }
}
