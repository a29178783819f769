/*
 * A full-screen exit dialog that shows one of three panels, chosen by the GoldDialogType given to
 * the constructor. GOLD_COSTLY shows a price comparison, GOLD_BENEFITS shows a benefits list, and
 * GOLD_USEFUL shows a free-text feedback form. onCreate inflates the data-binding layout, reports
 * analytics, sets which panels are visible and starts a GoldStoreController fetch for the costly
 * and benefits types. The fetch callbacks either bind a view holder into the panel or hide the
 * panel. The CTA sends feedback (for GOLD_USEFUL only) and dismisses. The footer and toolbar back
 * button open the home screen and finish the host activity, while the system back button only
 * dismisses.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.BenefitsModel_v80;
import com.quatevio.patients.app.gold.store.goldpurchase.model.PriceComparisonModel;
import com.quatevio.patients.app.gold.store.goldpurchase.view.BenefitsViewHolder_v80;
import com.quatevio.patients.app.gold.store.goldpurchase.view.PriceComparisonViewHolder;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.CustomGoldExitDialogBinding;

public class GoldExitDialog extends Dialog {
    /**
     * Inflated through DataBindingUtil in onCreate; binding stays null until then, and every panel
     * callback reads binding or findViewById.
     */
    int layoutId = R.layout.custom_gold_exit_dialog;
    GoldDialogType dialogType;
    private Activity activity;
    CustomGoldExitDialogBinding binding;

    BenefitsViewHolder_v80 benefitsViewHolder;
    PriceComparisonViewHolder priceComparisonViewHolder;

    public enum GoldDialogType {
        GOLD_COSTLY,
        GOLD_BENEFITS,
        GOLD_USEFUL
    }

    /**
     * dialogType must be non-null: onCreate switches on it and the submit listener calls equals on
     * it.
     */
    public GoldExitDialog(final Activity activity, GoldDialogType dialogType) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        this.dialogType = dialogType;
    }

    /**
     * Only GOLD_USEFUL sends anything; empty or whitespace-only comments skip both the request and
     * the toast, and the dialog is dismissed in every case.
     */
    View.OnClickListener feedbackSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialogType.equals(GoldDialogType.GOLD_USEFUL)) {
                EditText feedbackCommentsField = (EditText) findViewById(R.id.feedback_comments);
                String comments = feedbackCommentsField.getText().toString();
                if (comments != null && !comments.trim().equals("")) {
                    // Same argument order as the bottom sheet's sendFeedback (topic, consultation
                    // id, reason, feedback text, exit type); here every argument except the typed
                    // comments is fixed.
                    RestAPIUtilsV2.sendPaymentFeedback(
                            "package",
                            "0",
                            activity.getResources().getString(R.string.not_useful),
                            comments,
                            "EXIT_GOLD_1");
                    Toast.makeText(activity, activity.getResources().getString(R.string.txt_feedback_nps), Toast.LENGTH_SHORT).show();
                }
            }
            dismiss();
        }
    };

    /**
     * Leaves the flow entirely by opening home and finishing the host activity, unlike
     * onBackPressed, which only dismisses the dialog.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Utilities.openHomeScreen(activity);
            activity.finish();
        }
    };

    /**
     * The trailing flag is true when LocaleHelper reports the language code "hi",
     * case-insensitively. A fetch error or a binding failure hides the benefits panel instead of
     * leaving it empty.
     */
    void loadBenefits() {
        GoldStoreController.loadBenefitsV80(new GoldStoreController.DataFetchedCallback<BenefitsModel_v80>() {
            @Override
            public void dataFetched(BenefitsModel_v80 data) {
                try {
                    showBenefits(data);
                } catch (Exception exception) {
                    binding.benefitsBinding.getRoot().setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                try {
                    // Failures while hiding the panel are swallowed so an error callback cannot
                    // throw.
                    binding.benefitsBinding.getRoot().setVisibility(View.GONE);
                } catch (Exception ignored) {

                }
            }
        },LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"));
    }

    /**
     * Same pattern as loadBenefits, but it binds into R.id.ll_price through findViewById and keeps
     * the resulting holder in priceComparisonViewHolder.
     */
    void loadPriceComparison() {
        GoldStoreController.loadPriceComparison(new GoldStoreController.DataFetchedCallback<PriceComparisonModel>() {
            @Override
            public void dataFetched(PriceComparisonModel data) {
                try {
                    Animation animFadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    // Overrides the duration from the fade_in resource, so the fade always lasts
                    // 1000 ms.
                    animFadeIn.setDuration(1000);
                    priceComparisonViewHolder = new PriceComparisonViewHolder(findViewById(R.id.ll_price), activity, false).bindPriceComparison(activity, data, animFadeIn);
                } catch (Exception exception) {
                    findViewById(R.id.ll_price).setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                try {
                    findViewById(R.id.ll_price).setVisibility(View.GONE);
                } catch (Exception ignored) {

                }
            }
        },LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"));

    }

    /**
     * Any exception during binding hides the benefits root, so loadBenefits' outer catch only sees
     * failures from inside this hide step.
     */
    void showBenefits(BenefitsModel_v80 data) {
        try {
            Animation animFadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            animFadeIn.setDuration(1000);
            benefitsViewHolder = new BenefitsViewHolder_v80(binding.benefitsBinding.getRoot()).bindBenefits(activity, data, animFadeIn,false);
        } catch (Exception exception) {
            binding.benefitsBinding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Event name is the prefix plus the enum name, e.g. GOLD_COSTLY gives
        // "TrustSystemDialogGOLD_COSTLY"; the same name is sent from onCreate.
        Utilities.sendBackPressEvent("TrustSystemDialog" + dialogType.toString());
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or the window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent and not attached; setContentView attaches the root on the next
        // line.
        binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
        setContentView(binding.getRoot());
        // Applied after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            Utilities.sendOnCreateEvent("TrustSystemDialog" + dialogType.toString());
            // Each case leaves one panel shown. For GOLD_BENEFITS the benefits root keeps its
            // layout visibility, and loadBenefits hides it if loading fails.
            switch (dialogType) {
                case GOLD_COSTLY:
                    EventReporterUtilities.reportEvent("exit_dialog_gold_store_option", ApplicationValues.currentPatient.getPatId(), "costly", "GoldStoreActivity");
                    loadPriceComparison();
                    binding.benefitsBinding.getRoot().setVisibility(View.GONE);
                    findViewById(R.id.sv_price).setVisibility(View.VISIBLE);
                    findViewById(R.id.sv_feedback).setVisibility(View.GONE);
                    break;
                case GOLD_USEFUL:
                    EventReporterUtilities.reportEvent("exit_dialog_gold_store_option", ApplicationValues.currentPatient.getPatId(), "useful", "GoldStoreActivity");
                    findViewById(R.id.sv_feedback).setVisibility(View.VISIBLE);
                    findViewById(R.id.sv_price).setVisibility(View.GONE);
                    binding.benefitsBinding.getRoot().setVisibility(View.GONE);
                    break;
                case GOLD_BENEFITS:
                    EventReporterUtilities.reportEvent("exit_dialog_gold_store_option", ApplicationValues.currentPatient.getPatId(), "benefits", "GoldStoreActivity");
                    loadBenefits();
                    findViewById(R.id.sv_feedback).setVisibility(View.GONE);
                    findViewById(R.id.sv_price).setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            // Any failure here, such as a missing current patient, is only logged, so the
            // listeners below are still attached.
            Lg.logException(e);
        }
        try {
            binding.ctaText.setOnClickListener(feedbackSubmitListener);
            binding.footerText.setOnClickListener(closeListener);
            binding.toolbarBinding.ivToolbarBack.setOnClickListener(closeListener);
            // OR-ing keeps the existing paint flags and adds underlining to the footer text.
            binding.footerText.setPaintFlags(binding.footerText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
