/*
 * A dialog that asks the user to refer friends, offering a share action and an underlined link
 * that both lead away from the current activity. onCreate inflates a data-binding layout, sets the
 * message and wires the views. Both the share action and the link dismiss the dialog and finish
 * the activity that opened it.
 */
package com.quatevio.patients.app.newreferral;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.helpers.ShareHelper;
import com.quatevio.patients.databinding.DialogShouldReferBinding;

public class ShouldReferDialog extends Dialog {


    Activity activity;

    DialogShouldReferBinding binding;

    public ShouldReferDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated from the application context and kept in binding so the click listeners can
        // reach the views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity.getApplicationContext()), R.layout.dialog_should_refer, null, false);
        setContentView(binding.getRoot());
        setCancelable(true);

        binding.setText("WOW! Seems like our Doctors took good care of you \n\n Share this with your friends and gift them good health. Also earn ₹ 100 for each friend who consults our Doctors for first time");
        // Both buttons start hidden; only whatsAppButton is shown again at the end of onCreate, so
        // button and its share-then-open handler stay unseen.
        binding.button.setVisibility(View.GONE);
        binding.whatsAppButton.setVisibility(View.GONE);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareReferral(NewReferralActivity.shareContent, "ShouldReferDialog");
                openReferralScreen();
            }
        });

        binding.whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the app, then closes both the dialog and the host activity.
                ShareHelper.shareApp(activity, "ShouldReferDialog", "ShouldReferDialog");
                dismiss();
                activity.finish();
            }
        });

        // Takes titleText's paint flags and adds underline, so the action text is drawn as a link.
        binding.actionText.setPaintFlags(binding.titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openReferralScreen();
            }
        });

        binding.whatsAppButton.setVisibility(View.VISIBLE);

    }

    /**
     * Only the default stop handling runs; no state is released here.
     */
    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * In the _4R_COINS_REWARDS_v2_4_09 experiment, REFER_EARN_TO_FRIENDS chooses
     * CoinsAndRewardsActivityNew and otherwise CoinsAndRewardsActivity; outside it,
     * NewReferralActivity opens. The dialog and host activity are then closed, so the user lands
     * on the chosen screen.
     */
    private void openReferralScreen(){
        if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
            if(GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS"))
            {
                CoinsAndRewardsActivityNew.launch(activity, "ShouldReferDialog");
            }else {
                CoinsAndRewardsActivity.start(activity, "ShouldReferDialog");
            }
        } else {
            NewReferralActivity.start(activity, "ShouldReferDialog");
        }
        dismiss();
        activity.finish();

    }


}
