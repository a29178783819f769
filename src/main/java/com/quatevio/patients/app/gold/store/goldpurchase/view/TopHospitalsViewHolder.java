/*
 * Shows one hospital entry in the store list, made of an image loaded from a URL and a title.
 * bindHospital makes the row visible, optionally animates it, and fills both views. bind is the
 * generic entry point: it casts the wrapper's model to HospitalsItem, which throws
 * ClassCastException if the model is another type.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.store.goldpurchase.model.HospitalsItem;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;

public class TopHospitalsViewHolder extends BaseViewHolder<GoldStoreDataModel> { //showing top hospitals data to store offerList

    View rootView;
    @BindView(R.id.ivHospitals)
    ImageView ivHospitals;
    @BindView(R.id.tvTitle)
    CustomSexyTextView tvTitle;

    public TopHospitalsViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public TopHospitalsViewHolder bindHospital(HospitalsItem model, Animation animation) {
        rootView.setVisibility(View.VISIBLE);
        // A null animation skips only the animation; the row is still made visible.
        if(animation != null)
        rootView.startAnimation(animation);
        ImageHelpers.loadImage(ApplicationValues.appContext, model.getImageUrl(), ivHospitals);
        tvTitle.setText(model.getTitle());
        return this;
    }

	@Override
	public void bind(GoldStoreDataModel model) {
		// Rows bound through the generic path appear without animation.
		bindHospital((HospitalsItem) model.getModel(), null);
	}

}
