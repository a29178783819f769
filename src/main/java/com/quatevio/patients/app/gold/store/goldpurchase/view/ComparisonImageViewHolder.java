/*
 * Shows one comparison image with a title. Binding makes the item view visible, plays the
 * animation if one is given, loads the image URL through ImageHelpers with a drawable passed
 * alongside, and sets the title text.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.model.ComparisonImageModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;

public class ComparisonImageViewHolder extends BaseViewHolder<GoldStoreModel> {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivComparison)
    ImageView ivComparison;

    int layoutId = R.layout.layout_gstore_comparison_healthimage;
    View rootView;

    public ComparisonImageViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }



    public ComparisonImageViewHolder bindImage(Activity activity, ComparisonImageModel model, Animation animation) {

        rootView.setVisibility(View.VISIBLE);
        if (animation != null) {
            rootView.startAnimation(animation);
        }

        // Uses the application context rather than the activity argument, with
        // R.drawable.gold_benefits as the drawable handed to the loader.
        ImageHelpers.loadImagePicasso(ApplicationValues.appContext,model.getImageUrl(),ivComparison,R.drawable.gold_benefits);
        tvTitle.setText(model.getTitle());

        return this;
    }

    @Override
    public void bind(GoldStoreModel model) {
        // Passes the model's comparison image section with no animation. The item view's context
        // must be an Activity for the cast to succeed.
        bindImage((Activity) rootView.getContext(), model.getComparisonImageModel(), null);
    }
}
