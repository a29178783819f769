/*
 * Shows one banner image in a gold store row, taking its URL from the experiment controller first
 * and from the row's payload only when the controller has none.
 */
package com.quatevio.patients.app.goldstorenewmvvm.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;

public class BannerViewHolder extends BaseViewHolder<GoldStoreDataModel> {
    @BindView(R.id.ivBuyNow)
    ImageView bannerImg;
    View view;
    public BannerViewHolder(View itemView) {
        super(itemView);
        view=itemView;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(GoldStoreDataModel item) {
        // Visibility is set on every bind, so the image shows even if this holder's view was
        // hidden earlier.
        bannerImg.setVisibility(View.VISIBLE);
        String banner_ref = GoldExperimentController.getBannerRef(GoldExperimentController.BannerType.GOLD_STORE_BANNER);
        // Only null triggers the fallback; an empty string from the controller is used as is. The
        // row's model must then be a String, or the cast throws ClassCastException.
        if(banner_ref==null){
            banner_ref = (String) item.getModel();
        }

        ImageHelpers.loadImagePicasso(ApplicationValues.appContext ,banner_ref, bannerImg,R.drawable.blur_gold_store_project_sexy);

    }

}
