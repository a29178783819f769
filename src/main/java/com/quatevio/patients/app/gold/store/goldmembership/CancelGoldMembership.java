/*
 * Activity for cancelling the gold membership. On creation it inflates its layout and binds views
 * with ButterKnife. It then wires the toolbar and two action buttons, fills the plan summary from
 * PaymentGoldUpsellController, optionally replaces labels from experiment metadata, and reports a
 * landing event. The cancel button does not cancel by itself: it opens the reason bottom sheet,
 * which sends the request. The other button reports an event and opens support chat.
 */
package com.quatevio.patients.app.gold.store.goldmembership;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

public class CancelGoldMembership extends AppCompatActivity {

    @BindView(R.id.cardValidTillText)
    CustomSexyTextView cardValidTillText;

    @BindView(R.id.txt_usedConsults)
    CustomSexyTextView txt_usedConsults;

    @BindView(R.id.txt_savings)
    CustomSexyTextView txt_savings;

    @BindView(R.id.btn_changed_mind)
    CustomSexyTextView btn_changed_mind;

    @BindView(R.id.btn_cancel)
    CustomSexyTextView btn_cancel;

    @BindView(R.id.txt_refund)
    CustomSexyTextView txt_refund;

    @BindView(R.id.txt_cancellation)
    CustomSexyTextView txt_cancellation;


    /**
     * Passed as the screen argument of every event reported from this activity.
     */
    private static final String screenName = "CancelGoldMembership";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_gold_membership);
        // Binding has to precede initToolbar and bindPlanDetails, because both use the @BindView
        // fields, which are null until this call.
        ButterKnife.bind(this);
        initToolbar();
        bindPlanDetails();
        // Reads ApplicationValues.patient.getId(), so a patient must already be set when this
        // screen opens.
        EventReporterUtilities.reportEvent("landingCancellationPage", "", ApplicationValues.patient.getId(), screenName);

    }

    private void initToolbar() {
        // The toolbar title and back area are looked up directly instead of through ButterKnife
        // fields.
        CustomSexyTextView tv_title = findViewById(R.id.tv_title);
        LinearLayout back_layout = findViewById(R.id.back_layout);
        tv_title.setText(getResources().getString(R.string.cancel_gold_membership));
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping cancel only opens the reason sheet; the cancellation request is sent from that
        // sheet.
        btn_cancel.setOnClickListener(view -> showCancelReasonSheet( view));

        btn_changed_mind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("clickTalkToSupport", "",ApplicationValues.patient.getId(), screenName);
                ApplicationValues.openSupportChat(CancelGoldMembership.this);
            }
        });
    }


    private void showCancelReasonSheet(View view) {

        try {
            EventReporterUtilities.reportEvent("clickCancelWithoutRefund", "", ApplicationValues.patient.getId(), screenName);
            // getInstance returns one shared sheet object, so it may still be attached from an
            // earlier tap.
            CancelMembershipReasonBottomSheet cancelMembershipReasonBottomSheetInstance = CancelMembershipReasonBottomSheet.getInstance();
            // An attached instance is removed synchronously with commitNow, so the following show
            // adds it afresh instead of adding a fragment that is already added.
            if (cancelMembershipReasonBottomSheetInstance.isAdded())
                getSupportFragmentManager().beginTransaction().remove(cancelMembershipReasonBottomSheetInstance).commitNow();

            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(CancelMembershipReasonBottomSheet.fragmentTag);
            cancelMembershipReasonBottomSheetInstance.show(getSupportFragmentManager(), CancelMembershipReasonBottomSheet.fragmentTag);
            // Blocks dismissal by outside touch; the sheet's own key listener still dismisses it
            // on back.
            cancelMembershipReasonBottomSheetInstance.setCancelable(false);

        } catch (Exception e) {
            Lg.d(e);
        }


    }

    private void bindPlanDetails() {
        // Plan details come from static getters on PaymentGoldUpsellController.
        cardValidTillText.setText(PaymentGoldUpsellController.getEndDate());
        txt_usedConsults.setText(PaymentGoldUpsellController.getUsedCountText() + " Free\nConsults");
        // Both an empty string and "0" show "Rs. 0"; any other value is prefixed, so "450" shows
        // "Rs. 450".
        if (!PaymentGoldUpsellController.getSavedAmountText().equals("") && !PaymentGoldUpsellController.getSavedAmountText().equals("0")) {
            txt_savings.setText("Rs. " + PaymentGoldUpsellController.getSavedAmountText());
        } else {
            txt_savings.setText("Rs. 0");
        }
        // Labels are replaced only when the user is in the experiment and its metadata exist;
        // optString returns an empty string for a missing key, which blanks that label.
        if (DAGoldExperimentController.iBelongToExperiment("CANCEL_GOLD_MEMBERSHIP") &&
            DAGoldExperimentController.getExperimentMetaJson("CANCEL_GOLD_MEMBERSHIP") != null) {
            btn_changed_mind.setText(DAGoldExperimentController.getExperimentMetaJson("CANCEL_GOLD_MEMBERSHIP").optString("cta1"));
            btn_cancel.setText(DAGoldExperimentController.getExperimentMetaJson("CANCEL_GOLD_MEMBERSHIP").optString("cta2"));
            txt_refund.setText(DAGoldExperimentController.getExperimentMetaJson("CANCEL_GOLD_MEMBERSHIP").optString("cancel_refund"));
            txt_cancellation.setText(DAGoldExperimentController.getExperimentMetaJson("CANCEL_GOLD_MEMBERSHIP").optString("cancel_billing"));
        }
    }
}
