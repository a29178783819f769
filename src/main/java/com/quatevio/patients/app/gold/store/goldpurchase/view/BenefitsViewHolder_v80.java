/*
 * Renders the v80 benefits card: a title plus one row per benefit in leftList, each row with an
 * icon, text and subtext. bind casts the row model to BenefitsModel_v80 and delegates to
 * bindBenefits. bindFilteredBenefits builds the same rows but keeps or drops one fee benefit
 * depending on a flag. Both methods then ask GlobalExperimentController whether to append a
 * video-consultation row and, when it answers yes, queue a videoStoreVisit event. Clearing
 * leftList at the start of each bind keeps a recycled holder from stacking rows.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.store.goldpurchase.model.BenefitsModel_v80;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;

public class BenefitsViewHolder_v80 extends BaseViewHolder<GoldStoreDataModel> {

    int layoutRes = R.layout.layout_gstore_benefits_v80;

    @BindView(R.id.tvTitle)
    CustomSexyTextView tvTitle;

    @BindView(R.id.leftList)
    LinearLayout leftList;
    View rootView;

    public BenefitsViewHolder_v80(View v) {
        super(v);
        rootView = v;
        ButterKnife.bind(this, v);
    }

    public BenefitsViewHolder_v80 bindBenefits(Activity activity, BenefitsModel_v80 model, Animation animation, boolean isSmall) {
        rootView.setVisibility(View.VISIBLE);
        if (animation != null) rootView.startAnimation(animation);
        tvTitle.setText(model.getTitle());
        

        //Benefits
        leftList.removeAllViews();
        for (int i = 0; i < model.getBenefitsList().size(); i++) {
            View layoutView;
            // The first row uses the fair-policy layout, whose fair_policy view opens the policy.
            // Unlike in BenefitsViewHolder, its subtext stays visible and is filled below, so both
            // layouts must contain a subtext view.
            if (i != 0) {

                layoutView = LayoutInflater.from(activity).inflate(R.layout.item_gold_benefit_v80, null);


            } else {
                layoutView = LayoutInflater.from(activity).inflate(R.layout.item_gold_benefit_v80_fairpolicy, null);

                layoutView.findViewById(R.id.fair_policy).setOnClickListener(view -> openFairPolicy(view));

            }


            ImageView icon = (ImageView) layoutView.findViewById(R.id.icon);
            TextView text = (TextView) layoutView.findViewById(R.id.text);
            TextView subtext = (TextView) layoutView.findViewById(R.id.subtext);
            ImageHelpers.loadImagePicasso(ApplicationValues.appContext, model.getBenefitsList().get(i).getIconUrl(), icon, R.drawable.grey_plus_placeholder);
            text.setText(model.getBenefitsList().get(i).getText());
            subtext.setText(model.getBenefitsList().get(i).getSubtext());

            leftList.addView(layoutView);


        }
        // This check runs after the loop, so the video row always comes last. Each bind that finds
        // the user eligible adds the row again and queues one more report.
        if (GlobalExperimentController.isVideoConsultationEligibleForNonGold("", "")) {

            View layoutView = LayoutInflater.from(activity).inflate(R.layout.item_gold_benefit_video_v80, null);
            leftList.addView(layoutView);
            // A failure to queue the report is logged and swallowed, so the card still renders.
            try {
                EventReporterUtilities.queueReport("videoStoreVisit", "", "", ChatScreen.class.getName());
            } catch (Exception e) {
                Lg.d(e);
            }


        }


        return this;
    }


    public BenefitsViewHolder_v80 bindFilteredBenefits(Activity activity, BenefitsModel_v80 model, Animation animation, boolean isSmall, String productName, boolean isVideoLimittedDisplay) {
        rootView.setVisibility(View.VISIBLE);
        if (animation != null) rootView.startAnimation(animation);
        tvTitle.setText(model.getTitle());


        //Benefits
        leftList.removeAllViews();
        for (int i = 0; i < model.getBenefitsList().size(); i++) {
            View layoutView;
            if (i != 0) {

                layoutView = LayoutInflater.from(activity).inflate(R.layout.item_gold_benefit_v80, null);


            } else {
                layoutView = LayoutInflater.from(activity).inflate(R.layout.item_gold_benefit_v80_fairpolicy, null);

                layoutView.findViewById(R.id.fair_policy).setOnClickListener(view -> openFairPolicyInfo(view));


            }
            // A benefit matches when its trimmed text equals either literal, ignoring case.
            // getText must not return null because trim is called on it.
            String text1 = "One-time Yearly Fee";
            String text2 = "सिर्फ ₹999 का खर्च";

            // the fee benefit is only shown when the display is limited
            if (model.getBenefitsList().get(i).getText().trim().equalsIgnoreCase(text1) || model.getBenefitsList().get(i).getText().trim().equalsIgnoreCase(text2)) {
                // This is the reverse of BenefitsViewHolder.bindFilteredBenefits: the matched row
                // is added only when isVideoLimittedDisplay is true. Otherwise it is dropped,
                // together with the fair-policy link if the benefit is at index 0.
                if(isVideoLimittedDisplay){
                    ImageView icon = (ImageView) layoutView.findViewById(R.id.icon);
                    TextView text = (TextView) layoutView.findViewById(R.id.text);
                    TextView subtext = (TextView) layoutView.findViewById(R.id.subtext);
                    ImageHelpers.loadImagePicasso(ApplicationValues.appContext, model.getBenefitsList().get(i).getIconUrl(), icon, R.drawable.grey_plus_placeholder);
                    text.setText(model.getBenefitsList().get(i).getText());
                    subtext.setText(model.getBenefitsList().get(i).getSubtext());

                    leftList.addView(layoutView);   
                }
               
            } else {

                ImageView icon = (ImageView) layoutView.findViewById(R.id.icon);
                TextView text = (TextView) layoutView.findViewById(R.id.text);
                TextView subtext = (TextView) layoutView.findViewById(R.id.subtext);
                ImageHelpers.loadImagePicasso(ApplicationValues.appContext, model.getBenefitsList().get(i).getIconUrl(), icon, R.drawable.grey_plus_placeholder);
                text.setText(model.getBenefitsList().get(i).getText());
                subtext.setText(model.getBenefitsList().get(i).getSubtext());

                leftList.addView(layoutView);

            }


        }
        if (GlobalExperimentController.isVideoConsultationEligibleForNonGold("", "")) {


            View layoutView = LayoutInflater.from(activity).inflate(R.layout.item_gold_benefit_video_v80, null);
            leftList.addView(layoutView);
            try {
                EventReporterUtilities.queueReport("videoStoreVisit", "", "", ChatScreen.class.getName());
            } catch (Exception e) {
                Lg.d(e);
            }


        }

        return this;
    }


    /**
     * Both fair-policy handlers open the policy from the holder's context and do not use the
     * clicked view.
     */
    private void openFairPolicy(View view) {
        Utilities.openGoldFairPolicy(itemView.getContext());
    }
    private void openFairPolicyInfo(View view) {
        Utilities.openGoldFairPolicy(itemView.getContext());
    }

    @Override
    public void bind(GoldStoreDataModel model) {
        // Needs an Activity context and a BenefitsModel_v80 in the data model, or the casts throw
        // ClassCastException. No animation is passed.
        bindBenefits((Activity) rootView.getContext(), (BenefitsModel_v80) model.getModel(), null, false);
    }
}
