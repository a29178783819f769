/*
 * Renders a gold store benefits card by inflating one row per benefit into leftList. bind is the
 * BaseViewHolder entry point: it casts the row model to BenefitsModel and the holder's context to
 * Activity, then calls bindBenefits with the full-size row layout. bindSmallBenefits hides the
 * title and reuses bindBenefits with a smaller row layout. bindBenefitsList and
 * bindFilteredBenefits build a different row set whose first row carries a fair-policy link, and
 * the filtered variant can drop one specific benefit. Every bind method clears leftList first, so
 * rebinding a recycled holder does not stack rows.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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
import com.quatevio.patients.app.gold.store.goldpurchase.model.BenefitsModel;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Utilities;

public class BenefitsViewHolder extends BaseViewHolder<GoldStoreDataModel> {

    int layoutRes = R.layout.layout_gstore_benefits;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.leftList)
    LinearLayout leftList;
    View rootView;

    public BenefitsViewHolder(View v) {
        super(v);
        rootView = v;
        ButterKnife.bind(this, v);
    }

    public BenefitsViewHolder bindBenefits(Activity activity, BenefitsModel model, Animation animation, boolean isSmall, int benefitItemLayoutRes) {
        // Each bind entry point makes the whole card visible and, when an animation is given,
        // starts it on the card root.
        rootView.setVisibility(View.VISIBLE);
        if (animation != null) rootView.startAnimation(animation);
        tvTitle.setText(model.getTitle());
        if (!isSmall) {
            // For the full-size card the title paint gets a vertical two-color gradient spanning
            // y=0 to the text size. CLAMP holds the end colors beyond that span. The small card
            // skips this step.
            tvTitle.getPaint().setShader(new LinearGradient(0, 0, 0, tvTitle.getTextSize(),
                    new int[]{
                            Color.parseColor("#f5af27"),
                            Color.parseColor("#ce7419"),
                    }, null, Shader.TileMode.CLAMP));
        }

        //Benefits
        leftList.removeAllViews();

       
            // Each row is inflated with no parent, so the row root's layout_ attributes are not
            // applied; addView later gives it the container's default params.
            for (int i = 0; i < model.getBenefitsList().size(); i++) {
                LinearLayout layoutView=(LinearLayout) LayoutInflater.from(activity).inflate(benefitItemLayoutRes, null);
                
                ImageView icon = (ImageView) layoutView.findViewById(R.id.icon);
                TextView text = (TextView) layoutView.findViewById(R.id.text);
                // The icon URL goes to the Picasso helper with grey_plus_placeholder as the
                // placeholder drawable.
                ImageHelpers.loadImagePicasso(ApplicationValues.appContext, model.getBenefitsList().get(i).getIconUrl(), icon, R.drawable.grey_plus_placeholder);
                text.setText(model.getBenefitsList().get(i).getText());

                // Small cards always use black text and ignore per-benefit colors. Large cards
                // apply the benefit's color only when it is non-empty and otherwise keep the
                // layout's color. A malformed color makes Color.parseColor throw
                // IllegalArgumentException, which nothing here catches.
                if (isSmall) {
                   
                        text.setTextColor(Color.parseColor("#000000"));
                } else if (!TextUtils.isEmpty(model.getBenefitsList().get(i).getTextColor()))
                    text.setTextColor(Color.parseColor(model.getBenefitsList().get(i).getTextColor()));

                // Start and end colors are parsed without an emptiness check, so every benefit
                // must supply two parseable color strings.
                int colors[] = new int[]{Color.parseColor(model.getBenefitsList().get(i).getGradientStartColor()),
                        Color.parseColor(model.getBenefitsList().get(i).getGradientEndColor())};
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                // GradientDrawable takes this radius in pixels, not dp.
                gd.setCornerRadius(20.0f);
                layoutView.findViewById(R.id.bgLL).setBackground(gd);

                // only items at even positions are shown
                if ((i % 2) == 0) {
                   
                    // Rows at odd indices are still inflated and styled above but never attached.
                    // For a list of five, indices 0, 2 and 4 appear.
                    leftList.addView(layoutView);
                    
                }
            }
        

        return this;
    }


    /**
     * Only the icon and text are set on each row; this method applies no title, text colors or
     * gradients.
     */
    public BenefitsViewHolder bindBenefitsList(Activity activity, BenefitsModel model, Animation animation, LinearLayout container) {
        rootView.setVisibility(View.VISIBLE);
        if (animation != null) rootView.startAnimation(animation);


        //Benefits
        leftList.removeAllViews();
        for (int i = 0; i < model.getBenefitsList().size(); i++) {
            View layoutView;
            // Index 0 uses the fair-policy layout with its subtext hidden and its fair_policy view
            // opening the policy. Every later index uses the plain benefit row.
            if (i != 0) {

                layoutView = LayoutInflater.from(activity).inflate(R.layout.layout_gold_benefits_itemview, null);


            } else {
                layoutView = LayoutInflater.from(activity).inflate(R.layout.item_gold_benefit_v80_fairpolicy, null);
                layoutView.findViewById(R.id.subtext).setVisibility(View.GONE);
                layoutView.findViewById(R.id.fair_policy).setOnClickListener(view -> openFairPolicy(view));

            }

            ImageView icon = (ImageView) layoutView.findViewById(R.id.icon);
            TextView text = (TextView) layoutView.findViewById(R.id.text);
            ImageHelpers.loadImagePicasso(ApplicationValues.appContext, model.getBenefitsList().get(i).getIconUrl(), icon, R.drawable.grey_plus_placeholder);
            text.setText(model.getBenefitsList().get(i).getText());

            leftList.addView(layoutView);


        }

        return this;
    }


    public BenefitsViewHolder bindFilteredBenefits(Activity activity, BenefitsModel model, Animation animation, LinearLayout container, boolean isVideoLimittedDisplay) {
        rootView.setVisibility(View.VISIBLE);
        if (animation != null) rootView.startAnimation(animation);


        //Benefits
        leftList.removeAllViews();
        for (int i = 0; i < model.getBenefitsList().size(); i++) {
            View layoutView;
            if (i != 0) {

                layoutView = LayoutInflater.from(activity).inflate(R.layout.layout_gold_benefits_itemview, null);


            } else {
                layoutView = LayoutInflater.from(activity).inflate(R.layout.item_gold_benefit_v80_fairpolicy, null);
                layoutView.findViewById(R.id.subtext).setVisibility(View.GONE);
                layoutView.findViewById(R.id.fair_policy).setOnClickListener(view -> openFairPolicyInfo(view));

            }

            // A benefit matches when its trimmed text equals either literal, ignoring case.
            // getText must not return null here because trim is called on it.
            String text1 = "Unlimited FREE consultations for 1 year";
            String text2 = "पूरे 1 साल तक अंगिनत परामर्श";
            // the unlimited-consultation benefit is hidden when the display is limited
            if (model.getBenefitsList().get(i).getText().trim().equalsIgnoreCase(text1) || model.getBenefitsList().get(i).getText().trim().equalsIgnoreCase(text2)) {
                // When isVideoLimittedDisplay is true, the matched row is inflated but never
                // added. If that benefit is at index 0, the fair-policy link is dropped with it.
                if(!isVideoLimittedDisplay){
                    ImageView icon = (ImageView) layoutView.findViewById(R.id.icon);
                    TextView text = (TextView) layoutView.findViewById(R.id.text);
                    ImageHelpers.loadImagePicasso(ApplicationValues.appContext, model.getBenefitsList().get(i).getIconUrl(), icon, R.drawable.grey_plus_placeholder);
                    text.setText(model.getBenefitsList().get(i).getText());

                    leftList.addView(layoutView);
                }
               
            } else {
                ImageView icon = (ImageView) layoutView.findViewById(R.id.icon);
                TextView text = (TextView) layoutView.findViewById(R.id.text);
                ImageHelpers.loadImagePicasso(ApplicationValues.appContext, model.getBenefitsList().get(i).getIconUrl(), icon, R.drawable.grey_plus_placeholder);
                text.setText(model.getBenefitsList().get(i).getText());

                leftList.addView(layoutView);

            }

        }

        return this;
    }

    public BenefitsViewHolder bindSmallBenefits(Activity activity, BenefitsModel model, Animation animation) {
        tvTitle.setVisibility(View.GONE);
        // The title is hidden before delegating, and none of the other bind methods here set it
        // back to visible.
        return bindBenefits(activity, model, animation, true, R.layout.item_gold_benefit_smaller);
    }

    /**
     * Both fair-policy handlers ignore the clicked view and open the policy from the holder's own
     * context.
     */
    private void openFairPolicy(View view) {
        Utilities.openGoldFairPolicy(itemView.getContext());
    }

    private void openFairPolicyInfo(View view) {
        Utilities.openGoldFairPolicy(itemView.getContext());
    }


    @Override
    public void bind(GoldStoreDataModel model) {
        // Needs the item view to have been inflated with an Activity context and the data model to
        // hold a BenefitsModel, or the casts throw ClassCastException. No animation is passed, and
        // the full-size row layout is used.
        bindBenefits((Activity) rootView.getContext(), (BenefitsModel) model.getModel(), null, false, R.layout.item_gold_benefit);
    }
}
